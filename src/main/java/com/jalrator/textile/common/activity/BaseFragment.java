/*
 * Base fragment that registers itself for back-key handling with a host implementing
 * BackHandledInterface while it is started, and by default declines every press.
 */
package com.jalrator.textile.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 所有Fragment的基类，封装了一些统一处理的地方，主要是返回键的处理。
 */
public class BaseFragment extends Fragment {

    /**
     * Return true to consume the press; the host then stops asking other fragments and does not
     * finish.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BackHandledInterface) {
            ((BackHandledInterface) fragmentActivity).addBackHandledFragment(this);
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring registration after super.onStart, so only
        // started fragments are asked.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BackHandledInterface) {
            ((BackHandledInterface) fragmentActivity).removeBackHandledFragment(this);
        }
        super.onStop();
    }

}
