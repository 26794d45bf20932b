/*
 * Downloads a batch of images and then hands them, with a caption, to a fixed external activity as
 * one multi-image send intent. The URLs arrive as one string joined by "|||". Each image is
 * fetched on its own AsyncTask and saved to a share folder, and its file Uri is collected in
 * mUris. onImageDownloaded counts successful downloads on the main thread and starts the share
 * when the count reaches the number of URLs. The single instance holds the batch state (context,
 * text, last URL string, Uris, count), and mHandler shows and dismisses a loading dialog around
 * the work.
 */
package com.pririvel.textile.utillities;

import com.jalrator.android.framework.data.util.NetworkStatus;
import com.jalrator.android.framework.util.StringUtil;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pririvel.textile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {
    /**
     * Message codes read by mHandler: STATUS_LOADING shows the loading dialog and STATUS_LAOD_DONE
     * dismisses it.
     */
    public static final int STATUS_LOADING=1;
    public static final int STATUS_LAOD_DONE=2;
    public static final int UPDATE_DIALOG=3;

    Context context;
    Dialog mLoadingView;
    String text;
    boolean isLoadDone = true;
    /**
     * Raw URL string of the last batch, compared by initData to decide whether the collected Uris
     * can be reused.
     */
    String imags = "";
    boolean isDelFile = true;
    /**
     * Successful downloads in the current batch, compared with the size of imageUrlArray to know
     * when every image is ready.
     */
    private int count = 0;
    public static ShareUtil mShareUtil;
    private ShareUtil(){
    }
    /**
     * Lazily creates the one shared instance; since all batch state lives on it, each new batch
     * overwrites the previous one's fields.
     */
    public static ShareUtil getInstance(){
        if (mShareUtil==null){
            mShareUtil=new ShareUtil();
        }
        return mShareUtil;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the instance, so
     * dialog show and dismiss run on that thread.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case STATUS_LOADING:
                    // A new dialog is built for each batch from the context that share saved.
                    mLoadingView = DialogUtil.createLoadingDialog(context, "");
                    mLoadingView.show();
                    break;
                case STATUS_LAOD_DONE:
                    if (mLoadingView!=null){
                        mLoadingView.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Starts a batch only while isLoadDone is true, otherwise the call does nothing; imagesURL
     * holds one or more URLs joined by "|||", each possibly URL-encoded.
     */
    public void share(Context mContext, String text, String imagesURL) {
        if (isLoadDone) {
            this.context = mContext;
            initData(text,imagesURL);
        }
    }

    private void initData(String text, String imagesURL) {
        // The dialog is requested first so it also covers the reuse path, where share dismisses it
        // again.
        mHandler.sendEmptyMessage(STATUS_LOADING);

        this.text = text;
        // Reuse needs the exact previous URL string, so only a repeat of the last batch reuses
        // the cached Uris.
        if (imags.equals(imagesURL) && mUris.size()>0) {
            share(context, text, mUris);
        } else {
            // Removes earlier images from both share folders before the new batch is downloaded.
            delAllShareImage(context);
            imageUrlArray.clear();
            mUris.clear();
            // The pipes are escaped because | is regex alternation; "a.png|||b.gif" yields two
            // entries, and split drops trailing empty entries.
            String[] imgs = imagesURL.split("\\|\\|\\|");
            for (String img : imgs) {
                imageUrlArray.add(img);
            }
            isDelFile = true;
            // Reset so onImageDownloaded can count successful downloads for this batch.
            count = 0;
            for (int i = 0; i < imageUrlArray.size(); i++) {
                // Each entry is URL-decoded with the platform default charset before download, so
                // "a%20b.png" becomes "a b.png".
                loadImageFromUrl(URLDecoder.decode(imageUrlArray.get(i)));
            }
        }
        // Saved after the downloads start, so a later call with the identical string can take the
        // reuse path once mUris is non-empty.
        imags = imagesURL;
    }

    private List<String> imageUrlArray = new ArrayList<>();
    ArrayList<Uri> mUris = new ArrayList<>();

    public void share(Context context, String text, ArrayList<Uri> imagePathList) {

        mHandler.sendEmptyMessage(STATUS_LAOD_DONE);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagePathList);
        intent.setType("image/*");
        intent.putExtra("Kdescription", text);
        context.startActivity(intent);
    }

    /**
     * With no network a toast is shown and the loading dialog dismissed, and an empty URL is
     * skipped; neither counts toward the batch.
     */
    private void loadImageFromUrl(String url) {

        if (!NetworkStatus.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.network_enable), Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessage(STATUS_LAOD_DONE);
        } else if (!StringUtil.isEmpty(url)) {
            // Each URL gets its own task: doInBackground runs off the main thread, and
            // onPostExecute runs back on the main thread, where the success count is updated.
            new AsyncTask<String, Integer, JSONObject>() {

                @Override
                protected JSONObject doInBackground(String... params) {
                    JSONObject obj = new JSONObject();
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {

                        URL m = new URL(url);
                        java.net.HttpURLConnection con = (HttpURLConnection) m.openConnection();
                        con.connect();
                        File file;
                        // Only a URL ending in .gif keeps that extension; any other, such as .jpg,
                        // is saved under a .png name.
                        if (url.endsWith(".gif")) {
                            file = getFile(context,".gif");
                        } else {
                            file = getFile(context,".png");
                        }
                        // The parent folder is cut at the last separator, e.g.
                        // ".../PririVel/share/x.png" gives ".../PririVel/share", and is created if
                        // absent so createNewFile can succeed.
                        int end = file.getPath().lastIndexOf(File.separator);
                        String _filePath = file.getPath().substring(0, end);
                        File filePath = new File(_filePath);
                        if (!filePath.exists()) {
                            filePath.mkdirs();
                        }
                        file.createNewFile();
                        fos = new FileOutputStream(file);
                        is = con.getInputStream();
                        // getContentLength gives -1 when the server sends no length; the value
                        // only feeds publishProgress, whose handler is empty.
                        int max = con.getContentLength();
                        byte[] buf = new byte[1024];
                        int processBarNum = 0;
                        while (true) {
                            int len = is.read(buf);
                            if (len != -1) {
                                fos.write(buf, 0, len);
                                processBarNum += len;
                                publishProgress(processBarNum, max);
                            } else {
                                break;
                            }
                        }

                        fos.close();
                        is.close();
                        // Status 0 and the saved path mark success for onPostExecute.
                        obj.accumulate("ResponseStatus", 0);
                        obj.accumulate("SavePath", file.getPath());

                        // The file Uri is collected here for the share intent that starts once the
                        // whole batch is done.
                        mUris.add(Uri.fromFile(file));
                        return obj;
                    } catch (IOException e) {
                        // On an I/O failure the dialog is dismissed, the streams are closed and
                        // status is set to -1, so this image is never counted.
                        mHandler.sendEmptyMessage(STATUS_LAOD_DONE);
                        e.printStackTrace();
                        try {
                            if (fos!=null)
                                fos.close();
                            if (is!=null)
                                is.close();
                            obj.accumulate("ResponseStatus", -1);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } catch (JSONException e) {
                        // A JSON failure leaves no status, which optInt in onPostExecute reads as
                        // -1.
                        mHandler.sendEmptyMessage(STATUS_LAOD_DONE);
                        e.printStackTrace();
                    }
                    return obj;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                }

                @Override
                protected void onPostExecute(JSONObject result) {
                    super.onPostExecute(result);
                    if (result != null && result.optInt("ResponseStatus", -1) == 0) {
                        result.optString("SavePath", "");
                        onImageDownloaded();
                    }
                }
            }.execute("");
        }
    }

    /**
     * Runs once per successful download; when count equals the number of URLs, e.g. the third
     * success out of three, the collected Uris are shared.
     */
    private void onImageDownloaded() {
        count += 1;
        if (count == imageUrlArray.size()) {
            isLoadDone = true;
            share(context, text, mUris);
        }
    }

    /**
     * When external storage is mounted, the file goes under PririVel/share on it; otherwise it
     * goes under share in the app's files directory.
     */
    private File getFile(Context context,String suffix) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/PririVel/share/"
                    + Util.getImgName(suffix));
        } else {
            file = new File(context.getFilesDir().getPath()
                    + "/share/" + Util.getImgName());
        }
        return file;
    }

    /**
     * Clears both folders getFile can write to, so earlier images are removed whichever storage
     * was used.
     */
    public static void delAllShareImage(Context context) {
        File file = new File(Environment.getExternalStorageDirectory()
                .getPath()
                + "/PririVel/share/");
        Util.deleteFile(file);


        File file_internal = new File(context.getFilesDir().getPath()
                + "/share/");
        Util.deleteFile(file_internal);
    }
}
