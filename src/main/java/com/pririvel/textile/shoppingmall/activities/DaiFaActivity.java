/*
 * Shows the dai-fa home screen, a shopping-cart view built and filled by the nested DaiFaView.
 * DaiFaView fetches DaiFaInfo through DaiFaMiners and binds it to the cart's tip image. It also
 * hands the info back to the activity through OnCallback. The activity keeps that info to back a
 * title-bar service button, which opens a MoreWindow listing the info's contacts. Each onResume
 * asks the view to reload asset info in the cart.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.daifa.DaiFaInfo;
import com.pririvel.textile.shoppingmall.service.DaiFaMiners;
import com.pririvel.textile.shoppingmall.view.daifa.DaiFaShoppingCartView;
import com.pririvel.textile.shoppingmall.view.daifa.MoreWindow;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.SimpleDataView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenu;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenuItem;
import com.jalrator.textile.common.router.Router;

/**
 * des 代发主页
 */

public class DaiFaActivity extends MoreMenuTitleBarActivity {

    /**
     * Created on the first service tap that has info and then reused for every later tap.
     */
    private MoreWindow moreWindow ;
    /**
     * Null until the first bindView. Until then the service menu does nothing.
     */
    private DaiFaInfo info;
    /**
     * The content view, kept so that onResume can reach reloadAsset.
     */
    private DaiFaView view ;
    @Override
    protected void parseIntent(Intent intent) {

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
        setTitle("代发");
        view = new DaiFaView(this);
        setContentView(view);
        // The callback is set before load so that the first loaded result reaches info.
        view.setOnCallback(new DaiFaView.OnCallback() {
            @Override
            public void onInfoLoaded(DaiFaInfo daiFaInfo) {
                DaiFaActivity.this.info = daiFaInfo;
            }
        });
        view.load();
    }

    @Override
    public void onCreateMenu(TitleBarMenu menu) {

        // The service button is an ImageView with a non-null tag. That combination is exactly what
        // onTitleBarItemSelected checks before opening the contacts window.
        ImageView serviceView = new ImageView(this);
        serviceView.setTag("service");
        int padding = DensityUtil.dip2px(this, 5f);
        serviceView.setPadding(padding, padding, padding, padding);
        serviceView.setImageResource(R.mipmap.ic_daifa_service);
        menu.addActionView(serviceView);
        super.onCreateMenu(menu);
    }

    @Override
    public void onTitleBarItemSelected(TitleBarMenuItem item) {
        super.onTitleBarItemSelected(item);

        // Any selected item whose action view is an ImageView with some tag opens the window, not
        // only the one tagged "service".
        if (item.getActionView() instanceof ImageView && item.getActionView().getTag() != null) {
            showMoreWindow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asset info is reloaded each time the screen resumes. cartView is null before
        // createView, so that case is skipped.
        view.reloadAsset();
    }

    private void showMoreWindow() {
        if (info!=null){
            // The contact list is filled only when the window is first built. A later reload of
            // info does not change the contacts shown in an existing window.
            if (moreWindow==null){
                moreWindow = new MoreWindow(this);
                moreWindow.showContacts(info.getContactList());
            }
            // The window is anchored to the activity's content layout each time it is shown.
            moreWindow.show(getContentLayout());
        }
    }

    /**
     * A SimpleDataView that fetches DaiFaInfo, creates the cart view as its content, and binds the
     * info to that cart's tip image.
     */
    public static class DaiFaView extends SimpleDataView<DaiFaInfo> {

        public interface OnCallback {
            void onInfoLoaded(DaiFaInfo info);
        }

        private OnCallback callback;
        public void setOnCallback(OnCallback callback) {
            this.callback = callback;
        }

        /**
         * Set in createView. It stays null until then, which is why reloadAsset checks it.
         */
        DaiFaShoppingCartView cartView;

        public void reloadAsset(){
            if (cartView!=null){
                cartView.loadAssetInfo();
            }
        }

        public DaiFaView(Context context) {
            super(context);
        }

        @Override
        protected DataMiner fetchData(DataMiner.DataMinerObserver dataMinerObserver) {
            // The observer passed in by SimpleDataView receives the fetched info, and the returned
            // DataMiner is the request.
            return ZData.getMinerFactory(DaiFaMiners.class).fetchDaifaInfo(dataMinerObserver);
        }

        @Override
        protected View createView(Context context) {
           // The cart view is both the returned content view and the stored field that reloadAsset
           // and bindView use.
           cartView = new DaiFaShoppingCartView(context);
            cartView.setBackgroundResource(R.color.common_bg_dark);
            return cartView;
        }

        @Override
        protected void bindView(View view, final DaiFaInfo info) {
            // The activity is told first, so the service button works even when the cart has no
            // tip view.
            if (callback!=null){
                callback.onInfoLoaded(info);
            }

            // The tip shows only when the explain part exists and has a non-empty icon. Otherwise
            // it is hidden, so a reload that drops the icon also removes the tip.
            if(cartView.getDaiFaTipView()!=null){
                if(info.getDaifaExplain()!=null&& StringUtil.isNotEmpty(info.getDaifaExplain().getIcon())){
                    cartView.getDaiFaTipView().setVisibility(VISIBLE);
                    cartView.getDaiFaTipView().setImageUri(info.getDaifaExplain().getIcon());
                    cartView.getDaiFaTipView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only type 1 opens the href. For any other type the tip is shown but
                            // a tap does nothing.
                            if(info.getDaifaExplain().getType()==1){
                                Router.openUri(getContext(),info.getDaifaExplain().getHref());
                            }
                        }
                    });
                } else {
                    cartView.getDaiFaTipView().setVisibility(GONE);
                }
            }
        }

    }
}
