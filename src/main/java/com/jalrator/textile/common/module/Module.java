/*
 * Base for a screen piece that builds its view once: initView calls the subclass's createView and
 * then onViewCreated, and getView returns the stored view. The lifecycle hooks do nothing by
 * default.
 */
package com.jalrator.textile.common.module;

import android.content.Context;
import android.view.View;

public abstract class Module {

    public Context context;

    private View view;

    private boolean initialized = false;

    /**
     * Later calls are ignored, even when they pass a different context.
     */
    public void initView(Context context) {
        if (!initialized) {
            this.initialized = true;
            this.view = createView(context);
            onViewCreated();
        }
    }

    public abstract int getLayoutId();

    public boolean isInitialized() {
        return initialized;
    }

    protected abstract View createView(Context context);

    public View getView() {
        return view;
    }

    public void onViewCreated() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }
}
