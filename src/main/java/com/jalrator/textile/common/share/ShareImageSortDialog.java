/*
 * Downloads a list of images one at a time into local files, shows the local paths in a
 * drag-sortable grid, and on confirm passes them in grid order, with a share text, to
 * ActivityFunction.shareToWeChatTimeline. Callers get it from create(), may set an OnCallBack,
 * then call setData. setData clears the grid and starts the loadImage chain, where each finished
 * or failed image starts the next one. Reaching the end of the list reveals the confirm button.
 * The adapter and shareText are the state shared between loading and the confirm click.
 */
package com.jalrator.textile.common.share;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.widget.dynamicgrid.BaseDynamicGridAdapter;
import com.jalrator.android.framework.ui.widget.dynamicgrid.DynamicGridView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ImageUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.ui.dialog.DialogView;

import java.io.File;
import java.util.ArrayList;

/**
 * 朋友圈分享-图片排序-dialog
 */
public class ShareImageSortDialog extends DialogView {
    private TextView titleView;
    private TextView tipView;
    private DynamicGridView imageGrid;
    private ImageGridAdapter imageAdapter;
    private TextView sureView;
    private OnCallBack callBack;

    /**
     * Stored by setData but read only when confirm is clicked; a blank value makes the click use
     * the clipboard text instead.
     */
    private String shareText;

    /**
     * Private; use create(), which inflates the layout.
     */
    private ShareImageSortDialog(Context context, int theme, View contentView) {
        super(context, theme, contentView);
        // Set before initDialog, which applies them when it builds the dialog.
        setAnimationStyle(R.style.AlphaAnim);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        initDialog();
        imageGrid = (DynamicGridView) ViewUtil.findView(contentView, R.id.grid_images);
        titleView = (TextView) ViewUtil.findView(contentView, R.id.tv_title);
        tipView = (TextView) ViewUtil.findView(contentView, R.id.tv_tip);
        sureView = (TextView) ViewUtil.findView(contentView, R.id.tv_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is read at click time, so the URIs follow the order the user left
                // after dragging, not the input order; each item is a local path made into a file
                // URI.
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < imageAdapter.getCount(); i++) {
                    Object o = imageAdapter.getItem(i);
                    if (o != null) {
                        uris.add(Uri.parse("file://" + o.toString()));
                    }
                }
                String text = StringUtil.isNotBlank(shareText) ? shareText : ActivityFunction.getClipboardText(getDialog().getContext());
                ActivityFunction.shareToWeChatTimeline(v.getContext(), text, uris);
                // Reports "1" as soon as the share call returns, without knowing whether the user
                // finished sharing.
                if (callBack != null) {
                    callBack.onShare("1");
                }
                dismiss();
            }
        });
        imageAdapter = new ImageGridAdapter(context);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press starts drag mode at the pressed cell so images can be reordered;
                // returning true consumes the event.
                imageGrid.startEditMode(position);
                return true;
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                imageGrid.stopEditMode();
            }
        });
    }

    /**
     * Inflates the layout and builds the dialog with the default theme; the grid stays empty until
     * setData is called.
     */
    public static ShareImageSortDialog create(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_share_image_order, null);
        ShareImageSortDialog dialog = new ShareImageSortDialog(context, R.style.DialogThemeDefalut, contentView);
        return dialog;
    }

    /**
     * 设置接口监听
     *
     * @param callBack
     */
    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * An empty list gives a zero minimum height, and loadImage(0) then finishes at once with the
     * confirm button shown and nothing to share.
     */
    public void setData(String shareText, ArrayList<String> urls) {
        this.shareText = shareText;
        int count = ListUtil.getSize(urls);
        int columnCount = imageGrid.getNumColumns();
        // 网格最小高度 = 行数 × 单元格宽度
        int row = count % columnCount == 0 ? count / columnCount : count / columnCount + 1;
        // For example, on a 1080 px screen at density 3, (1080 - 300) / 3 = 260 px per cell, so 3
        // rows reserve 780 px.
        int width = (DensityUtil.getScreenWidth(getContentView().getContext()) - DensityUtil.dip2px(getContentView().getContext(), 100.0F)) / columnCount;
        int height = row * width;
        imageGrid.setMinimumHeight(height);
        // Clearing first keeps images from an earlier setData call out of the new list.
        imageAdapter.clearItems();
        imageAdapter.notifyDataSetChanged();
        loadImage(0, urls);
    }

    /**
     * Handles the image at position and then calls itself with the next position. Local paths
     * continue directly; remote images continue from the main-thread download callbacks. Images
     * therefore join the grid in input order, less any whose download fails. The tip shows a
     * 1-based counter while loading.
     */
    private void loadImage(final int position, final ArrayList<String> images) {
        // Past the last index the chain ends, the tip is hidden and the confirm button appears.
        if (position >= ListUtil.getSize(images)) {
            tipView.setVisibility(View.INVISIBLE);
            sureView.setVisibility(View.VISIBLE);
            return;
        }
        sureView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(getContentView().getContext().getString(R.string.text_download_image, position + 1));
        String url = images.get(position);
        Uri uri = Uri.parse(url);
        // Only schemes starting with "http", so https too, are downloaded; a plain file path has
        // no scheme and is used as the local path as it is.
        if (uri == null || uri.getScheme() == null || !uri.getScheme().toLowerCase().startsWith("http")) {
            onImageReady(url, position, images);
            return;
        }
        final File file = ImageUtil.createPhotoFile();
        // With no file to write to, the toast shows and the chain stops at this position, so the
        // confirm button stays hidden.
        if (file == null) {
            ToastUtil.showAsync(getContentView().getContext().getApplicationContext(), "无可用存储空间,无法生成图片进行转发");
            return;
        }
        DataMiner dataMiner = new DataMiner.DataMinerBuilder()
                .setHttpMethod("GET")
                .setUrl(url)
                .setObserver(new DataMiner.DataMinerObserver() {
                    @Override
                    public boolean onDataFailed(DataMiner pDataMiner, DataMiner.DataMinerError error) {
                        // Skip the failed image and carry on with the next one on the main thread.
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                loadImage(position + 1, images);
                            }
                        });
                        return false;
                    }

                    @Override
                    public void onDataArrived(DataMiner pDataMiner) {
                        // Posting to the main thread lets onImageReady change the adapter and
                        // views, which Android allows only there.
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onImageReady(file.getAbsolutePath(), position, images);
                                ImageUtil.notifyMediaScan(getContentView().getContext().getApplicationContext(), file);
                            }
                        });
                    }
                }).build();
        dataMiner.download(file);
    }

    /**
     * Sends the source address and local path to the callback, appends the path to the grid, and
     * advances. For a local input, both arguments carry the same path.
     */
    private void onImageReady(String imageLocalPath, int position, ArrayList<String> images) {
        if (callBack != null) {
            callBack.onImageSaved(images.get(position), imageLocalPath);
        }
        imageAdapter.addItem(imageLocalPath);
        imageAdapter.notifyDataSetChanged();
        loadImage(position + 1, images);
    }

    public interface OnCallBack {
        /**
         * 分享了图片
         *
         * @param status "1"成功
         */
        void onShare(String status);

        /**
         * 图片已保存
         *
         * @param sourcePath 原路径
         * @param savePath   本地路径
         */
        void onImageSaved(String sourcePath, String savePath);
    }

    /**
     * Items are the local paths added by onImageReady; getItem, addItem and clearItems come from
     * the base class.
     */
    public static class ImageGridAdapter extends BaseDynamicGridAdapter {

        public ImageGridAdapter(Context context) {
            super(context, 3);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder and view are built on every call, ignoring convertView; the view
            // returned is the holder's image view.
            ImageViewHolder holder = new ImageViewHolder(parent.getContext());
            ZImageView imageView = holder.imageView;

            holder.bind((String) getItem(position));

            return imageView;
        }

        private class ImageViewHolder {
            ZImageView imageView;

            public ImageViewHolder(Context context) {
                imageView = new ZImageView(context);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setRatio(1.0f);
                imageView.setPlaceholder(R.drawable.bg_default);
            }

            public void bind(String path) {
                imageView.setImageUri(path);
            }
        }
    }
}
