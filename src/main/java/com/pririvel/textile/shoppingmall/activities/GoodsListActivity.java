/*
 * Lists goods in one of two modes. Keyword search shows an order bar, a filter drawer and an
 * editable search box. Image search, used when the intent carries an image URI, hides the box and
 * the order bar. GoodsListView pages through results by calling back into this activity:
 * fetchMiner builds a request from buildQueryParams, fetchGoods unpacks a page and records
 * hasMore, and hasMore tells whether another page exists. Every change of keyword, order or
 * filters only updates fields and calls reload, so the next request carries the new state.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsFilterListView;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsListOrderBar;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsListView;
import com.pririvel.textile.shoppingmall.view.goods.list.ImageCropDialog;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.ui.EditTextWithDelete;

import java.util.ArrayList;

public class GoodsListActivity extends BaseActivity implements GoodsListOrderBar.OnOrderCallBack, GoodsListView.MinerProvider{
    @BindView(R.id.iv_search_image)
    ZImageView ivSearchImage;
    @BindView(R.id.search_edit)
    EditTextWithDelete searchEdit;
    @BindView(R.id.rv_goods_list)
    GoodsListView      rvGoodsList;
    @BindView(R.id.filter_View)
    GoodsFilterListView filterView;
    @BindView(R.id.bar_filter)
    GoodsListOrderBar barOrderView;
    @BindView(R.id.drawer_layout)
    DrawerLayout       drawerLayout;
    @BindView(R.id.ll_search)
    LinearLayout        llSearch;
    @BindView(R.id.tv_search_image_tip)
    TextView tvSearchImageTip;


    /**
     * Created on first use and reused after that.
     */
    ImageCropDialog cropDialog;


    /**
     * 0 means grid and 1 means list, as the show-type toggle applies them.
     */
    private int                     showType = 1;
    // 搜索关键字
    private String keyword;
    private String  gcId;
    private  String storeId;
    private  String stcId;
    private String brandId;
    private String channel;
    /**
     * Decoded from param_image_uri; when set, the screen works as an image search.
     */
    private String  imageUri;

    private String orderKey;
    private String orderValue;
    /**
     * Filter drawer choices, read when the confirm button is tapped. They are merged last into the
     * query and so replace any same-named key.
     */
    private ArrayMap<String, String> filterParams;

    /**
     * Updated from each fetched page by fetchGoods.
     */
    private boolean hasMore = false;


    public static Intent createIntent(Context context, String keyword){
        Intent intent = new Intent(context,GoodsListActivity.class);
        intent.putExtra("param_keyword", keyword);
        return intent;
    }

    /**
     * Adds a store id, which buildQueryParams sends as store_id.
     */
    public static Intent createIntentWithStore(Context context, String keyword, String storeId){
        Intent intent = new Intent(context,GoodsListActivity.class);
        intent.putExtra("param_keyword", keyword);
        intent.putExtra("param_storeid", storeId);
        return intent;
    }

    @Override
    protected void parseIntent(Intent data)
    {
        this.keyword = data.getStringExtra("param_keyword");
        // The image URI extra is URL-decoded before use; a missing or empty extra leaves imageUri
        // null, which selects keyword mode in onCreate.
        String encodedImageUri = data.getStringExtra("param_image_uri");
        if(StringUtil.isNotEmpty(encodedImageUri)){
            imageUri = Uri.decode(encodedImageUri);
        }

        gcId = data.getStringExtra("param_gcid");
        orderKey = data.getStringExtra("param_orderkey");
        orderValue = data.getStringExtra("param_ordervalue");

        storeId = data.getStringExtra("param_storeid");
        stcId = data.getStringExtra("param_stcid");
        brandId = data.getStringExtra("param_brandid");
        channel = data.getStringExtra("param_channel");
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

        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_goods_list);
        ButterKnife.bind(this);
        // The provider is set before loadData at the end of onCreate.
        rvGoodsList.setProvider(this);

        barOrderView.setFilterViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterDrawer();
            }
        });
        barOrderView.setOnOrderCallBack(GoodsListActivity.this);


        // The drawer cannot be swiped open. It opens only through the filter button, via
        // openFilterDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Image mode hides the search box and order bar and shows the searched image with its tip.
        if(StringUtil.isNotEmpty(imageUri)){
            llSearch.setVisibility(View.GONE);
            barOrderView.setVisibility(View.GONE);
            ivSearchImage.setImageUri(imageUri);
            tvSearchImageTip.setVisibility(View.VISIBLE);
        }else{
            ivSearchImage.setVisibility(View.GONE);
            tvSearchImageTip.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            barOrderView.setVisibility(View.VISIBLE);

            // In keyword mode a blank keyword is not written into the box; the filter options load
            // and the search action is wired up.
            if(StringUtil.isNotBlank(keyword)){
                searchEdit.setText(keyword);
            }
            filterView.load();
            initSearchEdit();
        }
        AppStoreManager manager = AppStoreManager.getInstance();
        // With no store id from the intent and a store other than the default, the query is
        // limited to that store's id. This runs before loadData, so the first page already carries
        // store_id.
        if(StringUtil.isEmpty(storeId) && manager.isOtherStore()){
            storeId = manager.getAppStoreInfo().getStoreId();
        }
        rvGoodsList.loadData();
    }



    @OnClick(R.id.iv_search)
    public void onSearchViewClick(){
        // Reads the box at tap time; empty text removes the keyword from the query, because
        // buildQueryParams skips blank values.
        keyword = searchEdit.getText().toString();
        rvGoodsList.reload();
    }

    private void initSearchEdit(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; other actions return false and keep their
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = textView.getText().toString();
                    rvGoodsList.reload();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_show_type, R.id.tv_sure, R.id.iv_search_image})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.pririvel.textile.shoppingmall.R.id.iv_back) {
            finish();
        } else if (id == com.pririvel.textile.shoppingmall.R.id.iv_show_type) {
            // Flips 1 to 0 and back: 0 sets the grid icon and grid mode, 1 the list icon and list
            // mode.
            showType = showType == 0 ? 1 : 0;
            ImageView showTypeIcon = (ImageView) view;

            if (showType == 0) {
                showTypeIcon.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.ic_goods_type_grid);
                rvGoodsList.showGridMode();
            } else {
                showTypeIcon.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.ic_goods_type_list);
                rvGoodsList.showListMode();
            }
        } else if (id == com.pririvel.textile.shoppingmall.R.id.tv_sure) {
            // Filters are read only on confirm; then the drawer closes and the list reloads.
            this.filterParams = filterView.getFilterParams();
            drawerLayout.closeDrawer(Gravity.LEFT);
            rvGoodsList.reload();
        } else if (id == com.pririvel.textile.shoppingmall.R.id.iv_search_image) {
            // The crop dialog's result replaces the keyword and reloads the list.
            showImageCropDialog(imageUri);
        }
    }

    private void showImageCropDialog(String imageUrl){
        if(cropDialog == null){
            cropDialog = ImageCropDialog.create(this);
            // The URL is set only when the dialog is first created.
            cropDialog.setImageUrl(imageUrl);
            cropDialog.setActionCallBack(new ImageCropDialog.ActionCallBack() {
                @Override
                public void onResult(String keyword) {
                    GoodsListActivity.this.keyword = keyword;
                    rvGoodsList.reload();
                }
            });
        }
        cropDialog.show();
    }





    @Override
    public void onOrderChanged(String orderKey, String orderValue) {
        this.orderKey = orderKey;
        this.orderValue = orderValue;
        rvGoodsList.reload();
    }

    /**
     * Order and keyword are added only when non-blank, the ids only when non-empty, and filters
     * then overwrite matching keys. Example: orderKey "price" and keyword "shirt" give
     * {orderkey=price, keyword=shirt}. With nothing set it returns null instead of an empty map.
     */
    public ArrayMap<String, String> buildQueryParams()
    {
        ArrayMap<String,String> param = new ArrayMap<>();
        if(StringUtil.isNotBlank(orderKey)){
            param.put("orderkey", orderKey);
        }
        if(StringUtil.isNotBlank(orderValue)){
            param.put("order", orderValue);
        }
        if(StringUtil.isNotBlank(keyword)){
            param.put("keyword",keyword);
        }
        if(StringUtil.isNotEmpty(gcId)){
            param.put("gc_id", gcId);
        }
        if(StringUtil.isNotEmpty(storeId)){
            param.put("store_id", storeId);
        }
        if(StringUtil.isNotEmpty(channel)){
            param.put("mallchannel", channel);
        }
        if(StringUtil.isNotEmpty(stcId)){
            param.put("stc_id",stcId);
        }
        if(StringUtil.isNotEmpty(brandId)){
            param.put("brandid",brandId);
        }

        if(filterParams != null && filterParams.size() > 0){
            for(String key : filterParams.keySet()){
                param.put(key, filterParams.get(key));
            }
        }
        return param.size() > 0 ? param : null;
    }

    @Override
    public DataMiner fetchMiner(int pageIndex, DataMiner.DataMinerObserver observer) {
        // Requests pages of 10 with a new parameter map built from the current fields.
        return ZData.getMinerFactory(GoodsMiners.class).fetchGoodsList(pageIndex, 10, buildQueryParams(), observer);
    }

    @Override
    public ArrayList<Goods> fetchGoods(DataMiner miner) {
        GoodsMiners.GoodsListEntity result = (GoodsMiners.GoodsListEntity) miner.getData();
        if(result == null){
            // A null result returns null and leaves hasMore at its previous value.
            return null;
        }
        hasMore = result.hasMore();
        return result.getResponseData();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
    /**
     * Opens the left drawer only if it is not already open; the filter button is the only way in,
     * since swiping is locked.
     */
    void openFilterDrawer(){
        if(!drawerLayout.isDrawerOpen(Gravity.LEFT)){
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }
}
