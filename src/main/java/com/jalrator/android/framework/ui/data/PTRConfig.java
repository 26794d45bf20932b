/*
 * Applies one fixed set of pull tuning values to a PtrFrameLayout; PTRDataView calls it from its
 * constructor.
 */
package com.jalrator.android.framework.ui.data;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 默认配置
 */
public class PTRConfig {

    public static void applyDefaults(PtrFrameLayout ptrFrameLayout) {
        ptrFrameLayout.setResistance(1.7f);
        // A refresh triggers after a pull of 1.2 header heights.
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // The refresh starts on release rather than during the pull, and the header stays shown
        // while refreshing.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
    }
}
