/*
 * Base activity that wraps every screen's content in a vertical LinearLayout, runs subclass hooks
 * for reading the intent and for saving and restoring state, and passes lifecycle, back-key and
 * activity-result events on to others. Back presses go first to registered fragments, then to
 * shouldInterceptBackPressed, then to the platform. Results from launchForResult reach one-shot
 * listeners keyed by request code. Page start and end are reported to MobclickAgent on resume and
 * pause.
 */
package com.jalrator.textile.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.jalrator.android.framework.util.Logger;
import com.jalrator.android.framework.util.StatusBarFontHelper;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.router.Router;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseActivity extends AppCompatActivity implements BackHandledInterface {

    /**
     * Listeners are notified in registration order; the list is created on the first add, so null
     * means none were ever registered.
     */
    private ArrayList<OnActivityLifeCycleChangeListener> lifeCycleListeners;

    /**
     * Started BaseFragments that want back-key presses. It is a HashSet, so a fragment appears at
     * most once, and the order they are asked in is not their registration order.
     */
    private HashSet<BaseFragment> fragments;

    /**
     * Root view handed to the platform; it is vertical, so anything added here, such as a title
     * bar, stacks in call order above or below the content view.
     */
    private LinearLayout contentLayout;
    private View contentView;

    /**
     * Consulted only after no fragment consumed the press; returning true swallows it so the
     * activity is not finished.
     */
    protected boolean shouldInterceptBackPressed() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(lps);
        super.setContentView(contentLayout);
        StatusBarFontHelper.setStatusBarFontMode(this, contentLayout, false);
        // Subclass hooks run after the wrapper exists, so they may already call setContentView.
        // Listeners they register during these hooks still receive onCreate2 because
        // dispatchCreate runs last.
        parseIntent(getIntent());
        restoreState2(savedInstanceState);
        handleChainIntent(getIntent());
        dispatchCreate();
    }

    /**
     * Reads the "_chain_" extra, URI-decodes it and opens it through Router; a blank or missing
     * extra does nothing. It is called from both onCreate and onNewIntent, so a chained target
     * opens whether the activity is new or reused.
     */
    protected void handleChainIntent(Intent intent) {
        String chain = intent.getStringExtra("_chain_");
        if (StringUtil.isNotBlank(chain)) {
            Router.openUri(this, Uri.decode(chain));
        }
    }

    protected abstract void parseIntent(Intent intent);

    protected abstract void restoreState2(Bundle savedInstanceState);

    protected abstract void saveState2(Bundle outState);

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the chain is handled for a reused activity; parseIntent is not run again for the
        // new intent.
        handleChainIntent(intent);
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // Inflated without a parent, so the XML root's layout params are not kept and the View
        // overload gives it match-parent params.
        setContentView(View.inflate(this, layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        // Each call appends to contentLayout below earlier children; only the newest view becomes
        // contentView.
        if (view.getLayoutParams() == null) {
            ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lps);
        }
        contentView = view;
        contentLayout.addView(view);
    }

    @Override
    public View findViewById(@IdRes int id) {
        // Once content is set, lookups search only the content view, so views added straight to
        // contentLayout, such as the title bar, are not found here.
        return (contentView == null ? super.findViewById(id) : contentView.findViewById(id));
    }

    // 内容视图在onStop时移出视图树，在onStart时重新加入
    @Override
    protected void onStart() {
        super.onStart();
        if (contentView != null && contentView.getParent() == null) {
            contentLayout.addView(contentView);
        }
    }

    @Override
    protected void onStop() {
        if (contentView != null && contentView.getParent() == contentLayout) {
            contentLayout.removeView(contentView);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners hear resume after the platform's onResume and pause before its onPause, so
        // they run while the activity is fully active.
        dispatchResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        dispatchPause();
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        saveState2(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        dispatchDestroy();
        if (resultListeners != null) {
            resultListeners.clear();
            resultListeners = null;
        }

        super.onDestroy();
    }

    @Override
    public void addBackHandledFragment(BaseFragment fragment) {
        if (fragments == null) {
            fragments = new HashSet<>();
        }
        fragments.add(fragment);
    }

    @Override
    public void removeBackHandledFragment(BaseFragment fragment) {
        if (fragments != null) {
            fragments.remove(fragment);
        }
    }

    @Override
    public final void onBackPressed() {
        // Any Throwable from a fragment, the hook or the platform finishes the activity and is
        // logged instead of propagating; an error from finish itself is ignored.
        try {
            if (fragments != null) {
                for (BaseFragment fragment : fragments) {
                    // The first fragment returning true consumes the press, and later fragments
                    // are not asked.
                    if (fragment.handleBackPressed()) {
                        return;
                    }
                }
            }
            if (!shouldInterceptBackPressed()) {
                super.onBackPressed();
            }
        } catch (Throwable e) {
            try {
                finish();
            } catch (Throwable ig) {
            }
            Logger.errorWithThrowable("onback", "", e);
        }
    }


    public void addLifeCycleListener(OnActivityLifeCycleChangeListener listener) {
        if (lifeCycleListeners == null) {
            lifeCycleListeners = new ArrayList<>(3);
        }
        if (!lifeCycleListeners.contains(listener)) {
            lifeCycleListeners.add(listener);
        }
    }

    public void removeLifeCycleListener(OnActivityLifeCycleChangeListener listener) {
        if (lifeCycleListeners != null) {
            lifeCycleListeners.remove(listener);
        }
    }

    private void dispatchCreate() {
        if (lifeCycleListeners != null) {
            for (int i = 0, count = lifeCycleListeners.size(); i < count; i++) {
                lifeCycleListeners.get(i).onCreate2();
            }
        }
    }

    private void dispatchDestroy() {
        if (lifeCycleListeners != null) {
            for (int i = 0, count = lifeCycleListeners.size(); i < count; i++) {
                lifeCycleListeners.get(i).onDestroy2();
            }
        }
    }

    private void dispatchResume() {
        if (lifeCycleListeners != null) {
            for (int i = 0, count = lifeCycleListeners.size(); i < count; i++) {
                lifeCycleListeners.get(i).onResume2();
            }
        }
    }

    private void dispatchPause() {
        if (lifeCycleListeners != null) {
            for (int i = 0, count = lifeCycleListeners.size(); i < count; i++) {
                lifeCycleListeners.get(i).onPause2();
            }
        }
    }


    /**
     * One listener per request code; the array is created on first use and cleared in onDestroy.
     */
    private SparseArray<OnActivityResultListener> resultListeners;

    /**
     * 一个简单的onActivityResult回调处理
     */
    public void launchForResult(Intent intent, int requestCode, OnActivityResultListener listener) {
        // The listener is stored before launching so it is in place when the result returns;
        // reusing a request code replaces the earlier listener.
        putResultListener(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListeners != null) {
            OnActivityResultListener listener = resultListeners.get(requestCode);
            if (listener != null) {
                // Each listener is one-shot and is removed after its single call. super still runs
                // afterwards, so fragments and other handlers see the result too.
                listener.onActivityResult2(this, requestCode, resultCode, data);
                removeResultListener(requestCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void putResultListener(int requestCode, OnActivityResultListener listener) {
        if (resultListeners == null) {
            resultListeners = new SparseArray<>();
        }
        resultListeners.put(requestCode, listener);
    }

    private void removeResultListener(int requestCode) {
        if (resultListeners != null) {
            resultListeners.remove(requestCode);
        }
    }

    public interface OnActivityResultListener {
        void onActivityResult2(BaseActivity activity, int requestCode, int resultCode, Intent data);
    }

    public static class SimpleOnActivityLifeCycleChangedListener implements OnActivityLifeCycleChangeListener {

        @Override
        public void onPause2() {
        }

        @Override
        public void onResume2() {
        }

        @Override
        public void onCreate2() {
        }

        @Override
        public void onDestroy2() {
        }
    }

    public interface OnActivityLifeCycleChangeListener {
        void onPause2();

        void onResume2();

        void onCreate2();

        void onDestroy2();

    }

}
