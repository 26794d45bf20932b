/*
 * Shows the settings page: the app version (plus the build flavor outside production), the image
 * disk-cache size in a tap-to-clear row, a switch stored under the "wifiOnly" key, and a logout
 * button shown only while logged in. onCreate fills every view once, after ButterKnife.bind, so
 * the views must be bound before any of them is touched. Taps on the cache row and the logout
 * button arrive through onViewClicked. Logout goes through a confirmation dialog before
 * LoginManager.logout and finish.
 */
package com.pririvel.textile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrator.android.framework.image.ZImage;
import com.jalrator.android.framework.ui.widget.SwitchButton;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.VersionUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.config.Config;
import com.jalrator.textile.common.setting.SettingManager;
import com.jalrator.textile.common.ui.CustomBarView;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;
import com.jalrator.textile.common.user.LoginManager;

import java.math.BigDecimal;

/**
 * 设置页面
 *
 */

public class SettingActivity extends TitleBarActivity {

    @BindView(R.id.bar_wifi_show)
    CustomBarView barWifiShow;
    @BindView(R.id.bar_clea)
    CustomBarView barClea;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_out_login)
    Button btnOutLogin;


    /**
     * Left empty, like the two state hooks below: the page reads no intent extras and saves or
     * restores nothing, so every value is rebuilt in onCreate.
     */
    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void restoreState2(Bundle saveInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle(R.string.setting);
        // E.g. version name 1.2.0 gives "版本：V1.2.0"; in a non-production build the flavor name is
        // appended after a full-width comma.
        String versionText = "版本：V" + VersionUtil.getVersionName(this);
        if (!Config.isProd){
            versionText += "，编译方式：" + Config.buildFlavor;
        }
        tvVersion.setText(versionText);
        // Visibility is decided only here, so it does not follow a change in login state while the
        // page stays open.
        btnOutLogin.setVisibility(LoginManager.isLoggedIn() ? View.VISIBLE : View.GONE);

        //缓存
        barClea.setContentText(formatSize(ZImage.getDiskCacheSize()));

        //wifi
        boolean isOnlyWifiShow = SettingManager.getBoolean("wifiOnly");
        // The saved value is applied before the listener is attached, so restoring it neither
        // writes the setting back nor calls ZImage.
        barWifiShow.setChecked(isOnlyWifiShow);
        barWifiShow.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton compactButtonView, boolean checked) {
                // The same checked value goes to ZImage and to the stored setting, which keeps the
                // two in step.
                ZImage.setDiskCacheOnMobile(checked);
                // 只在WiFi下显示大图
                SettingManager.putBoolean("wifiOnly", checked);
            }
        });
    }

    @OnClick({R.id.bar_clea, R.id.btn_out_login})
    public void onViewClicked(View view) {
        // Both ids are wired by @OnClick; any other id falls to the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.bar_clea:
                ZImage.clearCache();
                ToastUtil.showResource(this, R.string.clear_cache);
                // The label is set to "0M" directly rather than measured again, which matches what
                // formatSize returns for an empty cache.
                barClea.setContentText("0M");
                break;
            case R.id.btn_out_login:
                confirmLogout();
                break;
            default:
                break;
        }
    }

    /**
     * Logout runs only from the OK listener; no cancel listener is set, so nothing here logs out
     * on cancel.
     */
    private void confirmLogout() {
        ZAlertDialog.create(this)
                .setTitle(getString(R.string.dialog_alert_title))
                .addContent(getString(R.string.logout_account))
                .setCancelText(getString(R.string.dialog_alert_cancel))
                .setOkText(getString(R.string.dialog_alert_ok))
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginManager.logout();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Divides the byte count by 1024 per step and stops at the first unit where the value drops
     * below 1, rounding half up to two decimals. E.g. 1536 gives 1.5 KB, printed "1.50KB"; 5242880
     * gives "5.00MB"; 500 stays "500Byte(s)"; zero or a negative size gives "0M".
     */
    private String formatSize(long size) {
        double kiloByte = size / 1024.0;
        if (kiloByte <= 0) {
            return "0M";
        }

        if (kiloByte < 1) {
            return size + "Byte(s)";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString gives it the short decimal form of the
            // double, so rounding works on the printed digits.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
