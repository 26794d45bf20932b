/*
 * Hosts a web page in a Tencent X5 WebView with a native title bar, progress bar, share button and
 * more-menu. parseIntent reads the page URL and display flags from intent extras. onCreate then
 * wires the views, sets up the WebView in initWebView, and picks the title-bar style from those
 * extras and from the navtype and isshare query parameters of the URL. Every load goes through
 * loadPage, which adds common parameters. The page can send share data through the "control"
 * JavaScript bridge, the share button reads it, and the share result goes back to the page.
 */
package com.jalrator.textile.common.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalrator.android.framework.util.Logger;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.share.PlatformEnum;
import com.jalrator.textile.common.share.ShareListener;
import com.jalrator.textile.common.share.ShareUtil;
import com.jalrator.textile.common.tools.H5Helper;
import com.jalrator.textile.common.ui.CommonWevView;
import com.jalrator.textile.common.ui.MoreMenuView;

import java.util.HashMap;

/**
 * h5页面容器
 */
public class H5Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private View titleLine;

    private RelativeLayout webRoot;
    private View titleBar;
    private View titleBackground;
    private ImageView shareButton;
    private MoreMenuView moreMenu;
    private LinearLayout contentRoot;
    private ProgressBar progressBar;
    private CommonWevView webView;
    /**
     * Holds the extras read in parseIntent; title also takes the first page title when none was
     * passed.
     */
    private String url = "";
    private String title = "";
    private boolean hideNav;// 是否隐藏导航
    private boolean backCircle; // 导航返回键背景
    private boolean shareEnabled = false;
    /**
     * Float, so t / titleBarHeight in the scroll listener is a float division: t=30 over 90 gives
     * 0.33, where int division would give 0. onCreate replaces the 45 with the pixel size of
     * title_bar_height.
     */
    private float titleBarHeight = 45;
    /**
     * Icons last applied while scrolling, so images are reset only when they change. -1 matches no
     * resource, which forces the first update; lastShareIcon starts at 0, which is also never a
     * resource id.
     */
    private int lastBackIcon = -1;
    private int lastMoreIcon = -1;
    private int lastShareIcon;
    private JSActionInterface jsAction;

    /**
     * Filled by the page through setShareParameter. When the share button is tapped, empty ones
     * fall back to url, title or a default text.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImage;

    /**
     * Only the URL extra is set, so the title and navigation flags keep their defaults.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("phtml5url", url);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        title = intent.getStringExtra("ptitle");
        url = intent.getStringExtra("phtml5url");
        // The flags arrive as strings, and each is true only when its extra converts to 1.
        hideNav = NumberUtil.toInt(intent.getStringExtra("phidenav"), 0) == 1 ? true : false;
        backCircle = NumberUtil.toInt(intent.getStringExtra("pbackbtncircle"), 0) == 1 ? true : false;
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        contentRoot = ViewUtil.findView(this, R.id.ll_content_root);
        titleLine = ViewUtil.findView(this, R.id.v_title_line);
        progressBar = ViewUtil.findView(this, R.id.progress_bar);
        webRoot = ViewUtil.findView(this, R.id.rl_root_web);
        webView = ViewUtil.findView(this, R.id.web_view);
        titleBar = ViewUtil.findView(this, R.id.rl_title);
        titleView = ViewUtil.findView(this, R.id.tv_title);
        titleBackground = ViewUtil.findView(this, R.id.v_bg);
        moreMenu = ViewUtil.findView(this, R.id.menu_more);
        // Local only: its visibility is set once below, and its clicks go to onClick with iv_back.
        ImageView backCircleView = ViewUtil.findView(this, R.id.iv_back_circle);
        backButton = ViewUtil.findView(this, R.id.iv_back);
        shareButton = ViewUtil.findView(this, R.id.iv_share);
        moreMenu.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backCircleView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Sets the real pixel height before setupTransparentTitle can install the scroll listener
        // that divides by it.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        // Settings, bridge and clients are installed before any load, so the first page already
        // has the progress and title callbacks.
        initWebView();

        // With a blank URL nothing loads and the title bar keeps its layout state.
        if (!StringUtil.isBlank(url)) {
            if (StringUtil.isNotBlank(title)) {
                titleView.setText(title);
            }
            // 隐藏导航显示系统返回键按钮
            if (hideNav) {
                titleBar.setVisibility(View.GONE);
                // With the bar hidden, the floating back circle appears only when pbackbtncircle
                // was 1.
                backCircleView.setVisibility(backCircle ? View.VISIBLE : View.GONE);
                titleLine.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                // The flags come from the page URL itself. For example, "...?navtype=1&isshare=1"
                // shows the share button and switches to the overlay title.
                Uri uri = Uri.parse(url);
                String navType = uri.getQueryParameter("navtype");
                String isShare = uri.getQueryParameter("isshare");
                shareEnabled = StringUtil.isNotEmpty(isShare) && NumberUtil.toInt(isShare, 0) == 1;
                shareButton.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
                // navtype=1 takes effect only when the navigation bar is shown.
                if (StringUtil.isNotEmpty(navType) && NumberUtil.toInt(navType, 0) == 1) {
                    titleLine.setVisibility(View.GONE);
                    setupTransparentTitle();
                }
            }
            loadPage();
        }
    }

    /**
     * 配置相关信息
     */
    private void initWebView() {

        // 设置Web视图
        webView.getSettings().setJavaScriptEnabled(true); // 设置是否启用JavaScript
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false); // 设置是否显示缩放控件
        webView.getSettings().setDefaultTextEncodingName("UTF-8"); //设置网页编码
        webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath); // 支持应用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        /** KITKAT兼容问题*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat, images are held back until onPageFinished turns auto-loading on, so
            // text appears first.
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        /** LOLLIPOP兼容问题*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, lets an HTTPS page load some HTTP resources.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // This comes after LOAD_CACHE_ELSE_NETWORK above, so it is the cache mode in effect.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        // Page script calls control.setShareParameter(title, content, img, url); the values are
        // only stored here and are used when the share button is tapped.
        jsAction = new JSActionInterface(this, webView) {
            @Override
            @JavascriptInterface
            public void setShareParameter(String title, String content, String img, String url) {
                shareUrl = url;
                shareTitle = title;
                shareContent = content;
                shareImage = img;
            }
        };
        // "control" is the global name page script uses to reach jsAction.
        webView.addJavascriptInterface(jsAction, "control");
        webView.setWebViewClient(webViewClient);
        MWebChromeClient webChromeClient = new MWebChromeClient(this) {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Fills the title only when the intent gave none. Once it is set, later page
                // titles are ignored.
                if (StringUtil.isBlank(H5Activity.this.title)) {
                    H5Activity.this.title = title;
                    titleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Otherwise it is shown again if hidden and then advanced,
                // so a later navigation shows progress again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE)//开始加载网页时显示进度条
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);// 设置进度
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    private void loadPage() {
        // Every load, refresh included, loads the original url with common params added, not the
        // page currently shown.
        webView.loadUrl(H5Helper.appendCommonParams(url));
    }

    /**
     * 透明Title处理：标题栏覆盖在网页上，随滚动渐变
     */
    private void setupTransparentTitle() {
        // 兼容效果处理
        contentRoot.removeView(titleBar);
        // Moving titleBar out of contentRoot into webRoot lets it float over the web content
        // instead of pushing it down. The removal must come first because a view can have only one
        // parent.
        webRoot.addView(titleBar);
        // Starts fully transparent with white icons and text, to read over the top of the page.
        titleBackground.setAlpha(0);
        backButton.setImageResource(R.mipmap.btn_back_white);
        moreMenu.setIconImageResource(R.mipmap.more_white);
        titleView.setTextColor(getResources().getColor(R.color.common_white));

        webView.setOnScrollChangeListener(new CommonWevView.OnScrollChangeAdapter() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Within the first titleBarHeight pixels of scroll, the background fades in
                // linearly. With a 135px bar, t=90 gives alpha 0.67; that is above 0.5, so the
                // dark back and more icons and the common_text color are used.
                if (t <= titleBarHeight) {

                    float alpha = 0;
                    if (t <= 0) {
                        alpha = 0;
                    } else {
                        alpha = t / titleBarHeight;
                    }
                    titleBackground.setAlpha(alpha);
                    int menuIcon = R.mipmap.btn_back_white;
                    int moreIcon = R.mipmap.more_white;
                    int shareIcon = R.mipmap.btn_share_white;

                    if (alpha > 0.5) {
                        menuIcon = R.mipmap.ic_back;
                        moreIcon = R.mipmap.menu_more;
                        titleView.setTextColor(getResources().getColor(R.color.common_text));
                    } else {
                        titleView.setTextColor(getResources().getColor(R.color.common_white));
                    }

                    // Images are set only when they differ from the last applied ones, which saves
                    // work on every scroll event.
                    if (menuIcon != lastBackIcon) {
                        backButton.setImageResource(menuIcon);
                    }

                    if (lastMoreIcon != moreIcon) {
                        moreMenu.setIconImageResource(moreIcon);
                    }

                    // shareIcon is always the white share image, so it is applied once.
                    if (shareIcon != lastShareIcon) {
                        shareButton.setImageResource(shareIcon);
                    }
                    lastBackIcon = menuIcon;
                    lastMoreIcon = moreIcon;
                    lastShareIcon = shareIcon;
                } else {
                    // Past the bar height the background is forced fully opaque, even if a fast
                    // fling jumps from t=0 straight past the threshold.
                    if (titleBackground.getAlpha() < 1) {
                        titleBackground.setAlpha(1f);
                    }
                }
            }
        });
    }

    /**
     * Created as a field initializer, so it already exists when onCreate calls initWebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden here as well as in onProgressChanged at 100.
            progressBar.setVisibility(View.GONE);// 载入网页完成后让进度条消失
            // Turns image loading back on where it was held back below KitKat; on newer versions
            // it is already on.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Any certificate error cancels the load, so that page is not shown.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书无效时不继续加载
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // Errors are only logged; there is no error page or retry.
            Logger.debug("H5Activity", "错误码：" + i + "\n" + s + "\n" + s1);
        }
    };

    @Override
    protected void onDestroy() {
        // jsAction is set in initWebView, so the null check covers destruction before that ran.
        // The bridge's onDestroy runs before the activity's own teardown.
        if (jsAction != null) {
            jsAction.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // 发送请求
        loadPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both back controls close the activity instead of stepping back through web history.
        if (id == R.id.iv_back || id == R.id.iv_back_circle) {
            finish();
        } else if (id == R.id.menu_more) {
            moreMenu.showPopup();
        } else if (id == R.id.iv_share) {
            // Values sent by the page win. Otherwise the loaded url, the current title and a
            // default message are used, and common params are added to the url. The chosen values
            // are written back into the fields.
            shareUrl = StringUtil.isEmpty(shareUrl) ? url : shareUrl;
            shareUrl = H5Helper.appendCommonParams(shareUrl);
            shareTitle = StringUtil.isEmpty(shareTitle) ? title : shareTitle;
            shareContent = StringUtil.isEmpty(shareContent) ? "找到一款不错的商品，大家快来看一看" : shareContent;
            ShareUtil.shareOneKey(H5Activity.this, shareUrl, shareTitle, shareContent, shareImage, new ShareListener() {
                @Override
                public void onComplete(PlatformEnum platform, HashMap<String, Object> action) {
                    // On success the page's shareResult function gets "0"; errors and cancels are
                    // not passed to the page.
                    H5Helper.callJsFunction(webView, "shareResult", "0");
                }

                @Override
                public boolean onError(PlatformEnum platform, Throwable t) {
                    return false;
                }

                @Override
                public boolean onCancel(PlatformEnum platform) {
                    return false;
                }
            });
        }
    }
}
