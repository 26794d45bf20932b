/*
 * Shows one product's detail screen: the intent supplies a goods id, onCreate hands it to a
 * GoodsDetailView2, and the view reports the loaded GoodsDetail back through onDetailLoaded. The
 * stored detail is what the share menu item needs, and until it arrives, tapping share only shows
 * a toast. After a share completes, shareGoods is called through GoodsMiners with the product's
 * common id. Back presses go to the view first, so its pull-to-next state can be undone before the
 * screen closes.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsDetail;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.pririvel.textile.shoppingmall.view.goods.detail.GoodsDetailView2;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenu;
import com.jalrator.textile.common.activity.titlebar.TitleBarMenuItem;
import com.jalrator.textile.common.share.PlatformEnum;
import com.jalrator.textile.common.share.ShareListener;
import com.jalrator.textile.common.share.ShareUtil;
import com.jalrator.textile.common.tools.AppStoreManager;

import java.util.HashMap;

public class GoodsDetailActivity extends MoreMenuTitleBarActivity implements GoodsDetailView2.OnDataCallBack
{
    /**
     * Product id taken from the intent; it is given to the view in onCreate and used again as the
     * shared product id.
     */
    private  String           goodsId;
    private GoodsDetailView2 goodsView;
    /**
     * Null until the view calls onDetailLoaded; the share handler checks it before reading any
     * field.
     */
    private GoodsDetail goodsDetail;

    /**
     * Puts the id under param_goodsid, the first key parseIntent reads.
     */
    public static Intent createIntent(Context context, String goodsId){
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("param_goodsid", goodsId);
        return intent;
    }

    @Override
    protected void parseIntent(Intent data)
    {
        this.goodsId = data.getStringExtra("param_goodsid");
        // Falls back to the params_goodsid key when param_goodsid is missing or empty, so intents
        // built with either key open the screen.
        if(StringUtil.isEmpty(goodsId)){
            goodsId = data.getStringExtra("params_goodsid");
        }
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState)
    {
        
    }

    @Override
    protected void saveState2(Bundle savedInstanceState)
    {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The content is a GoodsDetailView2 built in code; this activity is its data callback,
        // which is how the loaded detail reaches onDetailLoaded.
        goodsView = new GoodsDetailView2(this);
        setContentView(goodsView);
        goodsView.setOnDataCallBack(this);
        goodsView.setGoodsId(goodsId);
    }

    @Override
    public void onCreateMenu(TitleBarMenu menu) {
        // The share menu is inflated only for the default store; super.onCreateMenu runs
        // afterwards in both cases.
        if (AppStoreManager.getInstance().isDefaultStore()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_goods_detail, menu);
        }
        super.onCreateMenu(menu);
    }

    @Override
    public void onTitleBarItemSelected(TitleBarMenuItem item)
    {
        super.onTitleBarItemSelected(item);
        // The superclass handles the item first; only the share item gets extra handling here.
        int id = item.getItemId();
        if(R.id.menu_share == id){
            if(goodsDetail == null){
                ToastUtil.showAsync(this, "商品信息未获取到无法分享");
                return;
            }

            // The first product image, if there is one, becomes the share image; with no images
            // imagePath stays null.
            String imagePath = null;
            if(ListUtil.isNotEmpty(this.goodsDetail.goods_image)){
                imagePath = this.goodsDetail.goods_image.get(0);
            }
            ShareUtil.shareProduct(this, goodsId, goodsDetail.goods_name, goodsDetail.mobile_body, imagePath, new ShareListener(){

                @Override
                public void onComplete(PlatformEnum platform, HashMap<String, Object> data) {
                    // Runs once the share platform reports completion: shareGoods is sent with the
                    // common id and "1", and its result is ignored. The error and cancel callbacks
                    // below return false and do nothing else.
                    ZData.getMinerFactory(GoodsMiners.class).shareGoods(goodsDetail.goods_commonid, "1", new DataMiner.DataMinerObserver() {
                        @Override
                        public void onDataArrived(DataMiner dataMiner) {

                        }

                        @Override
                        public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                            return false;
                        }
                    }).start();
                }

                @Override
                public boolean onError(PlatformEnum platform, Throwable error) {
                    return false;
                }

                @Override
                public boolean onCancel(PlatformEnum platform) {
                    return false;
                }


            });
        }
    }

    @Override
    public void onDetailLoaded(GoodsDetail data)
    {
        // Kept for the share handler in onTitleBarItemSelected.
        this.goodsDetail = data;
    }

    @Override
    public void createCustomTitle(View view)
    {
        // Places the view's own title view in the activity title bar.
        setCustomTitle(view);
    }

    @Override
    protected boolean shouldInterceptBackPressed()
    {
       // At pull position 1, back is consumed only if resetPullToNext reports that it undid that
       // state; at any other position the superclass decides.
       if(goodsView.getPullToNextPosition() == 1){
           return goodsView.resetPullToNext();
       }else{
           return super.shouldInterceptBackPressed();
       }
    }
}
