/*
 * Shows one product's details. It reads a product id from the intent extras, requests goods_detail
 * from the server, parses the datas object into a GoodsBean, and fills the title, the prices and a
 * three-column grid of images. Tapping a grid image opens a preview at that position, and the
 * download button saves every image URL. The spec button builds a bottom popup of options grouped
 * by spec type. Choosing a new option there joins the selected keys, looks up the matching product
 * id in the spec list and reloads this page with it; mButtons, seleced and mSelecedSpec carry the
 * state that step needs.
 */
package com.pririvel.textile.activities;

import com.jalrator.textile.common.tools.Utils;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.StringUtil;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.pririvel.textile.R;
import com.pririvel.textile.base.BaseActivity;
import com.pririvel.textile.enties.ExtraBean;
import com.pririvel.textile.enties.GoodsBean;
import com.pririvel.textile.enties.GoodsInfoBean;
import com.pririvel.textile.service.NetworkService;
import com.pririvel.textile.service.NormalPostRequest;
import com.pririvel.textile.utillities.NormalResponse;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.ui.image.PreviewImageActivity;
import com.pririvel.textile.utillities.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView mImageView;
    LinearLayout mImageListLayout;
    PopupWindow mPopupWindow;
    private LayoutInflater mLayoutInflater;
    ProgressBar mProgressBar;
    ScrollView mScrollView;
    ArrayList<String> mImages;


    //弹出popupwindow时依附的View
    private View mainLayout;
    private TextView mGoodsTitle;
    private TextView mOriPrice;
    private TextView mPrice;
    private LinearLayout mSpceContentLayout;
    private View mCopy;
    /**
     * One entry per option view in the open popup. initPopupWindow resets it and
     * addTextViewToParent fills it; the click handler finds the tapped option by comparing view
     * references.
     */
    ArrayList<MyButton> mButtons;
    LinkedHashMap<String, String> mSelecedSpec;
    /**
     * The chosen spec key for each spec type, indexed by the type's position in the spec name map.
     * The entries are joined with "|" to look up a product in the spec list.
     */
    String[] seleced;

    private View noDataLayout;
    NetworkService mNetworkService;
    final String KEY_PARAM_PRODUCTID = "param_productid";
    String goodsId = "";

    /**
     * onCreate replaces this with the display width in pixels; 480 holds only until then.
     */
    int mScreenWidth = 480;
    /**
     * Converted from dp with dip2px for the image grid, but used directly as pixels in the spec
     * button width math.
     */
    int margin = 15;
    private int textSize = 12;
    private int padding = 20;
    /**
     * Number of spec buttons per row assumed when the minimum button width is worked out.
     */
    private int maxNum = 5;
    private int marginSpec = 10;
    private int textblackcolor = Color.parseColor("#34414a");
    private int textgarycolor = Color.parseColor("#bbbbbb");
    private int textorange = Color.parseColor("#ff6627");
    GoodsBean mGoodsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        initView();
    }

    void initView() {
        noDataLayout = findViewById(R.id.noDataLayout);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mainLayout = findViewById(R.id.mainLayout);
        findViewById(R.id.downLoad).setOnClickListener(this);
        findViewById(R.id.spec).setOnClickListener(this);
        mLayoutInflater = LayoutInflater.from(this);
        mCopy = findViewById(R.id.copyGoodsInfo);
        mCopy.setOnClickListener(this);
        mGoodsTitle = (TextView) findViewById(R.id.titleGoods);
        mOriPrice = (TextView) findViewById(R.id.oriPrice);
        mPrice = (TextView) findViewById(R.id.price);
        mNetworkService = NetworkService.getInstance(this);
        mImageView = (ImageView) findViewById(R.id.imageTop);
        mImageListLayout = (LinearLayout) findViewById(R.id.imageList);
        findViewById(R.id.back).setOnClickListener(this);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The extras carry a map of ExtraBean entries keyed by name. Only the product id entry
            // is read, and when it is absent no request is made.
            HashMap<String, ExtraBean> mHashMap = (HashMap<String, ExtraBean>) mBundle.getSerializable(ExtraBean.KYE_BEANS);
            ExtraBean mBean = mHashMap.get(KEY_PARAM_PRODUCTID);
            if (mBean != null) {
                goodsId = mBean.getValue();
                getGoodsDetail(goodsId);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.downLoad:
                // mImages is filled only after a successful detail load, so until then this button
                // does nothing.
                if (mImages != null && mImages.size() > 0) {
                    for (int i = 0; i < mImages.size(); i++) {
                        String url = mImages.get(i);
                        ActivityFunction.saveImage(this, url);
                    }
                }
                break;
            case R.id.spec:
                if (mGoodsBean != null) {
                    initPopupWindow(mGoodsBean);
                }

                break;
            case R.id.copyGoodsInfo:
                if (mGoodsBean != null && mGoodsBean.getGoods_info() != null) {
                    GoodsInfoBean mInfo = mGoodsBean.getGoods_info();
                    // The clipboard text is the goods name and the mobile body separated by " | ".
                    String content = mInfo.getGoods_name() + " | " + mInfo.getMobile_body();
                    Utils.copyToClipboard(content, this);
                    ShowToast(getString(R.string.copy_suc));
                }
                break;
        }
    }


    /**
     * Hides the error view, shows progress, builds the request URL with Util.setRequestParams and
     * also passes the same params to the request. The spec popup calls this too, to switch the
     * page to another product.
     */
    private void getGoodsDetail(String id) {
        noDataLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        final HashMap<String, String> params = mNetworkService.getGoodsDetailData("goods", "goods_detail", id);
        String url = Util.setRequestParams(getApp().getHost() + "/mobile/index.php", params);
        getApp().getQueue().add(new NormalPostRequest(0, url,
                new NormalResponse(this, new NormalResponse.IResponseListener() {
            @Override
            public void Success(JSONObject response) {
                if (response != null) {
                    JSONObject mData = response.optJSONObject("datas");
                    // A response without datas leaves the progress bar showing and the content
                    // unchanged.
                    if (mData != null) {
                        mProgressBar.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                        mCopy.setVisibility(View.VISIBLE);
                        mGoodsBean = JSON.parseObject(mData.toString(), GoodsBean.class);
                        mGoodsTitle.setText(mGoodsBean.getGoods_info().getGoods_name());
                        mOriPrice.setText(getString(R.string.goods_marketprice, mGoodsBean.getGoods_info().getGoods_marketprice()));
                        mPrice.setText(getString(R.string.goods_price, mGoodsBean.getGoods_info().getGoods_price()));
                        initImageListData(mGoodsBean.getGoods_image());
                    }
                }
            }

            @Override
            public void Fail(int code, String msg) {
                mScrollView.setVisibility(View.GONE);
                mCopy.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                if (StringUtil.isBlank(msg)) {
                    ShowToast(getString(R.string.msg_error));
                } else ShowToast(msg);
            }
        }), params));
    }

    /**
     * Splits the comma-separated URLs, shows the first as the top image and lays all of them out
     * three per row. A new horizontal row is added at indexes 0, 3, 6 and so on, and each image
     * goes into the last row. For 5 URLs, rows are added at i=0 and i=3, giving rows of 3 and 2
     * images. mImages is replaced, so preview and download use the latest product.
     */
    private void initImageListData(String images) {
        mImageListLayout.removeAllViews();
        if (!StringUtil.isBlank(images)) {
            String array[] = images.split(",");
            if (array != null && array.length > 0) {
                mImages = new ArrayList<>();
                Glide.with(this).load(array[0]).into(mImageView);
                for (int i = 0; i < array.length; i++) {
                    mImages.add(array[i]);
                    if (i % 3 == 0) {
                        mImageListLayout.addView(getLinearLayout());
                    }
                    LinearLayout ll = (LinearLayout) mImageListLayout.getChildAt(mImageListLayout.getChildCount() - 1);
                    ll.addView(getImageView(array[i], i));
                }
            }
        }
    }

    private LinearLayout getLinearLayout() {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtil.dip2px(this, margin), 0, 0);
        ll.setLayoutParams(lp);
        return ll;
    }

    private ImageView getImageView(final String url, final int index) {
        // Three squares share the screen width minus four margins: one to the left of each image
        // and one left over at the right. For example, at 1080 px with a 45 px margin: (1080 -
        // 180) / 3 = 300 px per side.
        int width = (mScreenWidth - DensityUtil.dip2px(this, margin) * 4) / 3;
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(url).into(imageView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
        lp.setMargins(DensityUtil.dip2px(this, margin), 0, 0, 0);
        imageView.setLayoutParams(lp);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mImages != null && mImages.size() > 0) {
                    // index is the image's position in the full list, so the preview opens at the
                    // tapped image.
                    startActivity(PreviewImageActivity.createIntent(GoodsDetailActivity.this, mImages, index));
                }
            }
        });
        return imageView;
    }

    /**
     * Builds a new popup on every call and resets mButtons before initSpec adds option buttons.
     * Tapping the popup's root view or anywhere outside it dismisses it. The popup shows the
     * price, the goods id and the first image, then opens anchored to the bottom of mainLayout.
     */
    private void initPopupWindow(GoodsBean goods) {
        if (goods != null) {
            mButtons = new ArrayList<>();
            View popupView = mLayoutInflater.inflate(R.layout.popup_goods_info, null);
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

            //设置popupwindow的样式
            mPopupWindow.setOutsideTouchable(true);//点击外部能够消失
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            //设置可获得焦点
            mPopupWindow.setFocusable(true);
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            ImageView mImage = (ImageView) popupView.findViewById(R.id.goodsImage);
            TextView mPrice = (TextView) popupView.findViewById(R.id.price);
            TextView mGoodsNo = (TextView) popupView.findViewById(R.id.goodsNo);
            mSpceContentLayout = (LinearLayout) popupView.findViewById(R.id.contentLayout);
            mPrice.setText(getString(R.string.goods_price2, goods.getGoods_info().getGoods_price()));
            mGoodsNo.setText(getString(R.string.goods_no, goods.getGoods_info().getGoods_id()));
            if (!StringUtil.isBlank(goods.getGoods_image())) {
                String array[] = goods.getGoods_image().split(",");
                if (array != null && array.length > 0) {
                    Glide.with(this).load(array[0]).into(mImage);
                }
            }
            initSpec(goods);
            mPopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * spec_name maps each type key to its display name, and spec_value maps each type key to a map
     * from option key to name; LinkedHashMap keeps both in JSON order. For each type the method
     * adds a title and a vertical container, then one button per option. An option whose key is in
     * the product's current goods_spec starts selected and is recorded in seleced at that type's
     * index.
     */
    void initSpec(GoodsBean goodsBean) {
        mSpceContentLayout.removeAllViews();
        if (goodsBean != null && goodsBean.getGoods_info() != null) {
            mSelecedSpec = goodsBean.getGoods_info().getGoods_spec();
            LinkedHashMap<String, String> mSpecTypes = JSON.parseObject(goodsBean.getGoods_info().getSpec_name(), new TypeReference<LinkedHashMap<String, String>>() {
            });
            // Sized to the number of types. A slot stays null when none of that type's options
            // appears in goods_spec.
            seleced = new String[mSpecTypes.size()];
            Iterator<String> itType = mSpecTypes.keySet().iterator();
            int typeIndex = 0;
            while (itType.hasNext()) {
                String keyType = itType.next();
                String nameType = mSpecTypes.get(keyType);
                addTitle(nameType);
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);
                mSpceContentLayout.addView(ll);
                // spec_value is parsed again for every type, and only the entry for keyType is
                // used.
                LinkedHashMap<String, LinkedHashMap<String, String>> SpecList = JSON.parseObject(goodsBean.getGoods_info().getSpec_value(), new TypeReference<LinkedHashMap<String, LinkedHashMap<String, String>>>() {
                });
                LinkedHashMap<String, String> mSpecs = SpecList.get(keyType);
                Iterator<String> itSpec = mSpecs.keySet().iterator();
                while (itSpec.hasNext()) {
                    String keySpec = itSpec.next();
                    String nameSpec = mSpecs.get(keySpec);
                    if (mSelecedSpec.containsKey(keySpec)) {
                        seleced[typeIndex] = keySpec;
                        addSpec(nameSpec, keySpec, keyType, typeIndex, true);
                    } else
                        addSpec(nameSpec, keySpec, keyType, typeIndex, false);
                }
                typeIndex++;
            }
        }
    }


    void addTitle(String name) {
        TextView title = new TextView(this);
        title.setTextColor(textblackcolor);
        title.setText(name);
        title.setTextSize(16.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(marginSpec, marginSpec, marginSpec, 0);
        title.setLayoutParams(lp);
        mSpceContentLayout.addView(title);
    }


    /**
     * State for one option. typeKey groups it with its siblings, and typeIndx picks the seleced
     * slot it writes. addTextViewToParent sets enable to true on every button it creates.
     */
    public class MyButton {
        boolean selected;
        boolean enable;
        String typeKey;
        String spceKey;
        int typeIndx;
        TextView view;
    }

    /**
     * When setButtonsSingleChoose reports a change, the selected keys are joined in type order
     * (["a","b","c"] gives "a|b|c") and in reverse order ("c|b|a"). The spec list is looked up
     * with the forward key first, then with the reverse key. A match reloads the page with that
     * product id and closes the popup. No match shows a toast and leaves the new choice
     * highlighted.
     */
    private View.OnClickListener mSpceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView txt = (TextView) view;
            boolean isChange = setButtonsSingleChoose(mButtons, txt);
            if (mGoodsBean != null && isChange) {
                String key = "", key2 = "";
                for (int i = 0; i < seleced.length; i++) {
                    if (i == seleced.length - 1) {
                        key += seleced[i];
                        key2 += seleced[seleced.length - 1 - i];
                    } else {
                        key += seleced[i] + "|";
                        key2 += seleced[seleced.length - 1 - i] + "|";
                    }
                }
                String goodsId = mGoodsBean.getSpec_list().get(key);
                String goodsId2 = mGoodsBean.getSpec_list().get(key2);
                if (!StringUtil.isBlank(goodsId) || !StringUtil.isBlank(goodsId2)) {
                    if (!StringUtil.isBlank(goodsId))
                        getGoodsDetail(goodsId);
                    else getGoodsDetail(goodsId2);
                    mPopupWindow.dismiss();
                } else ShowToast(getString(R.string.no_spce));
            }
        }
    };

    /**
     * Finds the tapped view's type key, then walks only the buttons of that type. On reaching the
     * tapped option, it returns false at once if that option is already selected. Otherwise it
     * marks the tapped option selected, colours it orange and writes its key into seleced, and
     * clears and greys every other option of that type. Buttons of other types are left alone. In
     * all other cases it returns true.
     */
    public boolean setButtonsSingleChoose(ArrayList<MyButton> tempButtons, TextView text) {
        String typeKey = "";
        boolean isChnage = true;
        for (int i = 0; i < tempButtons.size(); i++) {
            MyButton btn = tempButtons.get(i);
            if (btn.view == text) {
                typeKey = btn.typeKey;
                break;
            }
        }
        for (int i = 0; i < tempButtons.size(); i++) {
            MyButton btn = tempButtons.get(i);
            if (btn.typeKey.equals(typeKey)) {
                if (btn.enable) {
                    if (btn.selected && btn.view == text) {
                        return false;
                    } else if (btn.selected == false && btn.view == text) {
                        btn.selected = true;
                        btn.view.setTextColor(textorange);
                        seleced[btn.typeIndx] = btn.spceKey;
                    } else {
                        btn.selected = false;
                        btn.view.setTextColor(textgarycolor);
                    }
                }
            }
        }
        return isChnage;
    }

    /**
     * Builds one option view and stores its spec key, type key and type index as tags.
     * addTextViewToParent reads these tags back into a MyButton, so they must be set before
     * addItemToLayout runs.
     */
    void addSpec(String name, String keySpec, String keyType, int indexType, boolean isSeleced) {
        TextView mTxt = new TextView(this);
        if (isSeleced)
            mTxt.setTextColor(textorange);
        else
            mTxt.setTextColor(textgarycolor);
        mTxt.setBackgroundResource(R.drawable.bg_box);
        mTxt.setTextSize(textSize);
        mTxt.setTag(R.id.tag_id_spec, keySpec);
        mTxt.setTag(R.id.tag_id_type, keyType);
        mTxt.setTag(R.id.tag_id_index, indexType);
        mTxt.setOnClickListener(mSpceClickListener);
        mTxt.setSingleLine(true);
        mTxt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mTxt.setPadding(padding, padding, padding, padding);
        mTxt.setText(name);
        mTxt.setGravity(Gravity.CENTER);
        // For example, with a 1080 px screen: (1080 - 15) / 5 - 10 = 203 px minimum width.
        mTxt.setMinWidth((mScreenWidth - margin) / maxNum - marginSpec);
        addItemToLayout(mTxt, isSeleced);
    }

    /**
     * Wraps option views into rows. The last child of mSpceContentLayout is the current type's
     * vertical container, and its last child is the current row. The method sums the widths of the
     * row's texts plus the new one, each measured at textSize, passed through dip2px, padded by
     * twice the padding and raised to at least minWidth. It starts a new row when marginSpec ×
     * (maxNum + 1) plus that sum reaches the screen width. An empty row always takes the item.
     */
    void addItemToLayout(TextView mTxt, boolean isSeleced) {
        LinearLayout mParentLayout = (LinearLayout) mSpceContentLayout.getChildAt(mSpceContentLayout.getChildCount() - 1);
        int num = mParentLayout.getChildCount();
        LinearLayout mLayout;
        if (num > 0) {
            mLayout = (LinearLayout) mParentLayout.getChildAt(num - 1);
        } else {
            mLayout = new LinearLayout(this);
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            addLayoutToParent(mParentLayout, mLayout);
        }
        int width = 0;
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(textSize);
        mPaint.setColor(textblackcolor);
        // For example, with 1080 px: (1080 - 15) / 5 - 15 = 198, a little below the minimum width
        // set on the view itself.
        int minWidth = (mScreenWidth - margin) / maxNum - margin;
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            TextView v = (TextView) mLayout.getChildAt(i);
            int measureWidth = (int) mPaint.measureText(v.getText().toString());
            measureWidth = DensityUtil.dip2px(this, measureWidth) + padding * 2;
            if (measureWidth <= minWidth)
                measureWidth = minWidth;
            width = width + measureWidth;
        }


        int newWith = (int) mPaint.measureText(mTxt.getText().toString());
        newWith = DensityUtil.dip2px(this, newWith) + padding * 2;
        if (newWith <= minWidth)
            newWith = minWidth;
        width = width + newWith;
        if (mLayout.getChildCount() == 0)
            addTextViewToParent(mLayout, mTxt, isSeleced);
        else {
            // With 1080 px and options of 198 px each, the fixed part is 10 × 6 = 60. Five options
            // give 60 + 990 = 1050, which still fits. A sixth gives 60 + 1188 = 1248 and opens a
            // new row.
            if (marginSpec * (maxNum + 1) + width < mScreenWidth)
                addTextViewToParent(mLayout, mTxt, isSeleced);
            else {
                LinearLayout l2 = new LinearLayout(this);
                l2.setOrientation(LinearLayout.HORIZONTAL);
                addLayoutToParent(mParentLayout, l2);
                addTextViewToParent(l2, mTxt, isSeleced);
            }
        }
    }

    private void addLayoutToParent(ViewGroup parent, View child) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(marginSpec, marginSpec, 0, marginSpec);
        parent.addView(child, lp);
    }

    /**
     * Registers each placed option in mButtons with the selected flag that initSpec chose. The
     * click handler depends on this list to find the tapped option.
     */
    private void addTextViewToParent(ViewGroup parent, TextView child, boolean isSeleced) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, marginSpec, 0);
        parent.addView(child, lp);
        MyButton btn = new MyButton();
        btn.selected = isSeleced;
        btn.enable = true;
        btn.view = child;
        btn.spceKey = (String) child.getTag(R.id.tag_id_spec);
        btn.typeKey = (String) child.getTag(R.id.tag_id_type);
        btn.typeIndx = (int) child.getTag(R.id.tag_id_index);
        mButtons.add(btn);

    }
}
