/*
 * Lets the user pick one of two service channels by tapping an image, stores the choice as "1" or
 * "2" on the app's store bean, saves it through SettingManager under SERVICE_CHANNEL and then
 * replaces itself with MainActivity. openActivity starts this screen and closes the calling one.
 */
package com.pririvel.textile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririvel.textile.R;
import com.pririvel.textile.base.BaseActivity;
import com.jalrator.textile.common.setting.SettingManager;

public class ChooseTypeActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type);
        findViewById(R.id.image_tb).setOnClickListener(this);
        findViewById(R.id.image_wx).setOnClickListener(this);
    }

    /**
     * Finishes the caller, so pressing back from this screen does not return to the activity that
     * opened it.
     */
    public static void openActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseTypeActivity.class));
        activity.finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_tb:
                getApp().getmStoreBean().setServiceChannel("1");
                break;
            case R.id.image_wx:
                getApp().getmStoreBean().setServiceChannel("2");
                break;
            default:
                break;
        }
        // Any click goes on to the main page; a view id that matches neither case keeps whatever
        // channel the bean already held.
        toMainPage();
    }

    void toMainPage() {

        SettingManager.putString("SERVICE_CHANNEL", getApp().getmStoreBean().getServiceChannel());
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.putExtra("MAIN_DATA", getApp().getBarBean());
        startActivity(mIntent);
        finish();
    }

}
