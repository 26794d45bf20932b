/*
 * Lets the user pick product images from a list and either save them to local files or pass them,
 * with a text, to a share dialog. ShareImageListView loads the images for commonId and reports
 * selection changes, which update the selected-count label. imagePathMap links each source image
 * URL to the local file it was saved to. Entries come from downloads here and from the dialog's
 * onImageSaved, so getSelectedImagePaths can hand local copies to the dialog when they exist.
 * Downloads run one at a time, and each success callback starts the next.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.pririvel.textile.shoppingmall.view.goods.ShareImageListView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.ImageUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;
import com.jalrator.textile.common.share.ShareImageSortDialog;

import java.io.File;
import java.util.ArrayList;

public class GoodsImageShareActivity extends MoreMenuTitleBarActivity
{
    @BindView(R.id.tv_selected_num)
    TextView          tvSelectedNum;
    @BindView(R.id.rv_data)
    ShareImageListView rvData;
    /**
     * Created on the first share and reused after that; its callback is set only once.
     */
    private ShareImageSortDialog sortDialog;
    private   String                  commonId;
    private  String shareText;
    /**
     * Source URL to local file path; entries are only added, so a saved image stays mapped for the
     * life of the activity.
     */
    private ArrayMap<String,String> imagePathMap;
    /**
     * shareText is added only when non-null; for a missing extra, parseIntent then reads null.
     */
    public static Intent createIntent(Context context, String commonId, String shareText){
        Intent intent = new Intent(context,GoodsImageShareActivity.class);
        intent.putExtra("CommonId", commonId);
        if(shareText != null){
            intent.putExtra("ShareText", shareText);
        }
        return intent;
    }

    @Override
    protected void parseIntent(Intent data)
    {
        commonId = data.getStringExtra("CommonId");
        shareText = data.getStringExtra("ShareText");
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState)
    {
        
    }

    @Override
    protected void saveState2(Bundle savedInstanceState)
    {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        ButterKnife.bind(this);
        setTitle("一键转发");
        // The label starts at zero and is rewritten with the count the list reports on each
        // selection change.
        tvSelectedNum.setText(getResources().getString(R.string.text_selected_img_num,0));
        rvData.setRefreshEnable(false);
        rvData.setOnSelectedCallBack(new ShareImageListView.OnSelectedCallBack() {
            @Override
            public void onSelectedChanged(boolean selected, String url, int selectedCount) {
                tvSelectedNum.setText(getResources().getString(R.string.text_selected_img_num, selectedCount));
            }
        });
        // The list loads images for commonId; pull-to-refresh was turned off just above.
        rvData.setCommonId(commonId);
        rvData.loadData();
        imagePathMap = new ArrayMap<>();
    }

    @OnClick({R.id.tv_dowload, R.id.tv_share, R.id.tv_selected_num})
    public void onViewClicked(View view) {
        // Download and share both require at least one selected image; tapping the count label
        // clears the selection.
        int id = view.getId();
        if (id == R.id.tv_dowload) {
            if(checkSelection()){
                // Starts the chain at index 0 over a snapshot of the selected paths, already
                // replaced by local files where a mapping exists.
                downloadImage(0, getSelectedImagePaths());
            }
        } else if (id == R.id.tv_share) {
            if(checkSelection()){
                showShareDialog();
            }
        } else if (id == R.id.tv_selected_num) {
            rvData.clearSelection();
        }
    }

    /**
     * The dialog is reused across shares but gets fresh text and image paths each time it is
     * shown.
     */
    private void showShareDialog(){
        if(sortDialog == null){
            sortDialog = ShareImageSortDialog.create(this);
            sortDialog.setCallBack(new ShareImageSortDialog.OnCallBack() {
                @Override
                public void onImageSaved(String source, String local) {
                    // A saved image whose local path differs from its source is recorded, so later
                    // selections use the local copy and downloads skip it.
                    if(!StringUtil.equalsNullSafe(source, local)){
                        imagePathMap.put(source, local);
                    }
                }

                @Override
                public void onShare(String imagePath) {

                    // Each share the dialog performs sends shareGoods with the common id; the
                    // result is not used.
                    ZData.getMinerFactory(GoodsMiners.class).shareGoods(commonId, "1", new DataMiner.DataMinerObserver() {
                        @Override
                        public void onDataArrived(DataMiner dataMiner) {

                        }

                        @Override
                        public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                            return false;
                        }
                    }).start();
                }
            });
        }
        sortDialog.setData(shareText, getSelectedImagePaths());
        sortDialog.show();
    }

    /**
     * Example: the selection [a, "", b] with imagePathMap {a -> /x.jpg} gives [/x.jpg, b]; empty
     * entries are dropped and order is kept.
     */
    private ArrayList<String> getSelectedImagePaths(){
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> selectedImage = rvData.getSelectedImage();
        for(String imageStr : selectedImage){
            if(!StringUtil.isEmpty(imageStr)){
                if(imagePathMap.containsKey(imageStr)){
                    result.add(imagePathMap.get(imageStr));
                }else{
                    result.add(imageStr);
                }
            }
        }
        return result;
    }

    /**
     * Checks the raw list selection, not the mapped paths.
     */
    private boolean checkSelection() {
        if(ListUtil.isEmpty(rvData.getSelectedImage())){
            ToastUtil.showAsync(this, "请先选择图片");
            return false;
        }
        return true;
    }


    // Saves the images one after another, skipping non-http ones and ones already saved.
    private void downloadImage(final int index, final ArrayList<String> urls){
        // Example: with 3 URLs, index 3 ends the chain and shows the completion toast.
        if(index >= ListUtil.getSize(urls)){
            ToastUtil.showAsync(this,"下载完成");
        }else{
            String url = urls.get(index);
            Uri uri = Uri.parse(url);
            // Local paths returned by getSelectedImagePaths have no http scheme, so they are skipped
            // here along with mapped URLs.
            if(uri == null || uri.getScheme() == null || imagePathMap.containsKey(url)
                || !uri.getScheme().toLowerCase().startsWith("http")){
                downloadImage(index + 1, urls);
                return;
            }
            // For https only the scheme prefix is replaced by http; the rest of the URL is kept.
            if("https".equalsIgnoreCase(uri.getScheme())){
                url = "http" + url.substring("https".length());
            }
            // Each image gets a new target file; if none can be created, a toast is shown and
            // downloadImage is not called for the next index.
            final File photoFile = ImageUtil.createPhotoFile();
            if(photoFile == null){
                ToastUtil.showAsync(getApplicationContext(),"无可用存储空间,无法生成图片进行转发");
            }else{
                new DataMiner.DataMinerBuilder()
                        .setHttpMethod("GET")
                        .setUrl(url)
                        .setObserver(new DataMiner.DataMinerObserver() {
                    @Override
                    public void onDataArrived(DataMiner dataMiner) {
                        // The map update, the toast and the step to the next index all run through
                        // runOnMainThread.
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The key is the original URL from the list, not the rewritten
                                // one, so getSelectedImagePaths and the skip check find it.
                                imagePathMap.put(urls.get(index), photoFile.getAbsolutePath());
                                ToastUtil.showAsync(getApplicationContext(),"图片已保存到："+ photoFile.getAbsolutePath());
                                ImageUtil.notifyMediaScan(getApplication(),photoFile);
                                downloadImage(index + 1, urls);
                            }
                        });
                    }

                    @Override
                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showAsync(getApplicationContext(),"第"+index+"张图片保存失败");
                            }
                        });
                        return false;
                    }
                }).build().download(photoFile);
            }
        }
    }
}
