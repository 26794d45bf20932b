/*
 * Full-screen pager that shows a list of image URIs, one zoomable photo per page, starting at a
 * given index, with an optional dot indicator and a save button. Callers build the intent with
 * createIntent; parseIntent reads the extras into fields that onCreate uses to set up the
 * indicator, the pager and the save button. Saving runs in the background. When the current page
 * has loaded that very URI, its cached image is copied into the photo directory; otherwise the
 * image is downloaded, with a fallback to the cache if the download fails. A tap on the photo or
 * the back key closes the screen with the pop_win_content_fade_out exit animation.
 */
package com.jalrator.textile.common.ui.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.image.ZImage;
import com.jalrator.android.framework.image.ZPhotoView;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.widget.DotIndicator;
import com.jalrator.android.framework.util.ImageUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class PreviewImageActivity extends BaseActivity implements ZPhotoView.OnPhotoTapListener {

    /**
     * The extra keys written here are the ones parseIntent reads back; the overload below adds a
     * thumbnails list on top of these.
     */
    public static Intent createIntent(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("startPosition", position);
        intent.putStringArrayListExtra("images", images);
        return intent;
    }

    public static Intent createIntent(Context context, ArrayList<String> images, ArrayList<String> thumbnails, int position) {
        Intent intent = createIntent(context, images, position);
        intent.putStringArrayListExtra("thumbnails", thumbnails);
        return intent;
    }

    int startPosition;
    ArrayList<String> images;
    ArrayList<String> thumbnails;
    boolean showDot;

    @Override
    protected void parseIntent(Intent intent) {
        startPosition = intent.getIntExtra("startPosition", 0);
        images = intent.getStringArrayListExtra("images");
        thumbnails = intent.getStringArrayListExtra("thumbnails");
        // Neither createIntent sets is_show_dot, so the indicator is shown unless a caller adds
        // that extra as false; a missing startPosition opens page 0.
        showDot = intent.getBooleanExtra("is_show_dot", true);
    }

    int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    DotIndicator dotIndicator;
    protected ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏显示
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The code below reads startPosition, images, thumbnails and showDot after this call, so
        // they must be filled by then.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        dotIndicator = (DotIndicator) ViewUtil.findView(this, R.id.dot_indicator);
        if (showDot) {
            dotIndicator.setVisibility(View.VISIBLE);
            // The indicator is sized to the image count and placed on the start page; after that
            // it follows page changes only while it is visible.
            dotIndicator.setCount(ListUtil.getSize(images));
            dotIndicator.setPosition(startPosition);
            dotIndicator.setDotColors(Color.GRAY, Color.WHITE);
        } else {
            dotIndicator.setVisibility(View.GONE);
        }
        viewPager = (ViewPager) ViewUtil.findView(this, R.id.view_pager);
        viewPager.setAdapter(new BasePagerAdapter() {
            @Override
            protected View createView(Context context, int i) {
                ZPhotoView zPhotoView = new ZPhotoView(context);
                // When present, thumbnails is indexed with the same page index, so it needs at
                // least as many entries as images.
                zPhotoView.loadImage(images.get(i), thumbnails != null ? thumbnails.get(i) : null);
                zPhotoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                zPhotoView.setOnPhotoTapListener(PreviewImageActivity.this);
                return wrapPageView(zPhotoView, i);
            }

            @Override
            public int getCount() {
                return ListUtil.getSize(images);
            }
        });
        // The start page is selected before the change listener is added, so onPageSelected does
        // not fire for it; the indicator position was already set above.
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 更新指示器
                if (dotIndicator.isShown()) dotIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupSaveButton();
    }

    void setupSaveButton() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The current page's view is read here, on the main thread.
                final String loadedUri = getCurrentImageUri();
                // The URI read above on the main thread is compared in the background task with
                // the list entry, to choose between copying from the cache and downloading.
                TaskUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        String imageUri = images.get(viewPager.getCurrentItem());
                        if ("https".equalsIgnoreCase(Uri.parse(imageUri).getScheme())) {
                            imageUri = "http" + imageUri.substring(5);
                        }
                        // After the rewrite above, every https URI contains http, so it passes
                        // this check along with plain http ones.
                        if (!imageUri.contains("http")) {
                            // 本地资源，直接显示提示，无须下载
                            ToastUtil.showAsync(PreviewImageActivity.this, "本地图片无需下载");
                            return;
                        }
                        final String uri = imageUri;
                        // When the page has loaded exactly this URI, the image comes from the
                        // image cache instead of a second download. A null file means nothing was
                        // cached or copied, and the storage failure toast is shown.
                        if (StringUtil.equalsNullSafe(uri, loadedUri)) {
                            final File file = getImageFile(loadedUri);
                            ToastUtil.showAsync(getApplicationContext(), file == null ? "保存失败，无可用存储空间" : "图片已保存到：" + file.getAbsolutePath());
                            if (file != null) {
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageUtil.notifyMediaScan(getApplicationContext(), file);
                                    }
                                });
                            }
                        } else {
                            // A fresh file in the photo directory is created before downloading;
                            // if it is null there is nowhere to save, so no download starts.
                            final File photoFile = ImageUtil.createPhotoFile();
                            if (photoFile == null) {
                                ToastUtil.showAsync(getApplicationContext(), "保存失败，无可用存储空间");
                            } else {
                                // Downloads the image with a GET into photoFile, showing a loading
                                // dialog on this activity while it runs.
                                new DataMiner.DataMinerBuilder().setHttpMethod("GET").setUrl(uri).setObserver(new DataMiner.DataMinerObserver() {
                                    @Override
                                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                                        final File file = getImageFile(loadedUri);
                                        if (file != null) {
                                            ToastUtil.showAsync(getApplicationContext(), "图片已保存到：" + file.getAbsolutePath());
                                            TaskUtil.runOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageUtil.notifyMediaScan(getApplicationContext(), file);
                                                }
                                            });
                                            return true;
                                        }
                                        return false;
                                    }

                                    @Override
                                    public void onDataArrived(DataMiner dataMiner) {
                                        // photoFile now holds the download; the toast shows its
                                        // path, and the media scan is posted to the main thread as
                                        // in the cache path.
                                        ToastUtil.showAsync(getApplicationContext(), "图片已保存到：" + photoFile.getAbsolutePath());
                                        TaskUtil.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ImageUtil.notifyMediaScan(getApplication(), photoFile);
                                            }
                                        });
                                    }
                                }).build().showLoading(PreviewImageActivity.this, "正在保存图片...").download(photoFile);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up the image cache for arg and copies the hit into the photo directory; returns null
     * on a cache miss, otherwise whatever copyFileToPhotoDir returns.
     */
    private File getImageFile(String arg) {
        File result;
        File file = ZImage.getCachedFile(arg);
        if (file == null) {
            result = null;
        } else {
            result = ImageUtil.copyFileToPhotoDir(file);
        }
        return result;
    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {
    }

    @Override
    protected boolean shouldInterceptBackPressed() {
        // Handles the back key itself: it finishes with the same exit animation as onPhotoTap and
        // returns true.
        finish();
        overridePendingTransition(0, R.anim.pop_win_content_fade_out);
        return true;
    }

    protected String getCurrentImageUri() {
        // Gets the current page's view through getOrCreateView and casts it to ZPhotoView.
        BasePagerAdapter adapter = (BasePagerAdapter)viewPager.getAdapter();
        View view = adapter.getOrCreateView(viewPager.getContext(), viewPager.getCurrentItem());
        ZPhotoView zPhotoView = (ZPhotoView)view;
        return zPhotoView.getUri();
    }

    @Override
    public void onPhotoTap(ZPhotoView view) {
        // A single tap on the photo closes the preview the same way as the back key.
        finish();
        overridePendingTransition(0, R.anim.pop_win_content_fade_out);
    }

    /**
     * Hook for subclasses to wrap each page. Here it returns the photo view unchanged, which
     * getCurrentImageUri relies on when it casts the page view to ZPhotoView.
     */
    protected View wrapPageView(ZPhotoView view, int i) {
        return view;
    }

}
