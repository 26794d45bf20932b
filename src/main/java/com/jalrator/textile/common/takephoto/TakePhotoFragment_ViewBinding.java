/*
 * Connects TakePhotoFragment's layout to its code. The constructor finds five required views and
 * stores the shutter in ibShooting. It attaches debouncing click listeners that call the matching
 * fragment methods, casting the clicked view to ImageView where the method takes one. unbind
 * reverses all of it and can succeed only once.
 */
package com.jalrator.textile.common.takephoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrator.textile.common.R;

public class TakePhotoFragment_ViewBinding implements Unbinder {
    private TakePhotoFragment fragment;
    private View shootingView;
    private View flashView;
    private View transformView;
    private View cancelView;
    private View photoView;
    @UiThread
    public TakePhotoFragment_ViewBinding(final TakePhotoFragment target, View source) {
        this.fragment = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_shooting, "field 'ibShooting' and method 'takePhotograph'");
        target.ibShooting = Utils.castView(view, R.id.ib_shooting, "field 'ibShooting'", ImageButton.class);
        shootingView = view;
        // The debouncing listener drops repeat clicks that arrive before it resets, so a rapid
        // double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhotograph();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flash, "method 'setFlash'");
        flashView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam throws if the clicked view is not an ImageView, because setFlash
                // expects one.
                target.setFlash(Utils.castParam(p0, "doClick", 0, "setFlash", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_transfor, "method 'oerturnPhotograph'");
        transformView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oerturnPhotograph(Utils.castParam(p0, "doClick", 0, "oerturnPhotograph", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancle, "method 'cancleTake'");
        cancelView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancleTake();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo, "method 'pickFromGallery'");
        photoView= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickFromGallery(Utils.castParam(p0, "doClick", 0, "pickFromGallery", 0, ImageView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TakePhotoFragment target = this.fragment;
        // A second unbind throws, because the first clears the fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.ibShooting = null;

        // Clearing each listener removes the views' references to the fragment held by the
        // anonymous listeners.
        this.shootingView.setOnClickListener(null);
        this.shootingView = null;
        this.flashView.setOnClickListener(null);
        this.flashView = null;
        this.transformView.setOnClickListener(null);
        this.transformView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.photoView.setOnClickListener(null);
        this.photoView = null;

    }
}
