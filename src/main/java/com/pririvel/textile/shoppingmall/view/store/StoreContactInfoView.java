/*
 * Page that loads one store's contact information and shows it. initPage calls load, which goes
 * through fetchData with the stored id, and the resulting model is passed to bindView. bindView
 * fills in the avatar, name and info text, shows a code image block only when store_wx is
 * non-empty, and rebuilds one tappable row per contact. Long-pressing the code block saves that
 * image, and tapping a contact row opens its href.
 */
package com.pririvel.textile.shoppingmall.view.store;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.StoreContactModel;
import com.pririvel.textile.shoppingmall.service.StoreMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.SimpleDataView;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.ActivityFunction;

import java.util.ArrayList;

public class StoreContactInfoView extends SimpleDataView<StoreContactModel> implements Page {

    /**
     * fetchData uses this id, so it must be set before initPage triggers a load.
     */
    private String storeId;

    public StoreContactInfoView(Context context) {
        this(context, null);
    }

    public StoreContactInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver callback) {
        return ZData.getMinerFactory(StoreMiners.class).getStoreContactInfo(storeId, callback);
    }

    @Override
    protected View createView(Context context) {
        return View.inflate(context, R.layout.view_store_contact_info, null);
    }

    @Override
    protected void bindView(View view, final StoreContactModel model) {
        ZImageView ivStoreImage = ViewUtil.findView(view, R.id.iv_store_image);
        TextView tvStoreName = ViewUtil.findView(view, R.id.tv_store_name);
        TextView tvStoreInfo = ViewUtil.findView(view, R.id.tv_store_info);
        LinearLayout llContents = ViewUtil.findView(view, R.id.ll_contacts);

        View llCode = ViewUtil.findView(view, R.id.ll_code);
        ZImageView ivCode = ViewUtil.findView(view, R.id.iv_code);
        TextView tvTip = ViewUtil.findView(view, R.id.tv_tip);

        ivStoreImage.setImageUri(model.getStore_avatarurl());
        tvStoreName.setText(model.getStore_name());
        tvStoreInfo.setText(model.getStoreInfo());
        // An empty store_wx hides the whole code block, including its tip text.
        if (StringUtil.isNotEmpty(model.getStore_wx())){
            llCode.setVisibility(View.VISIBLE);
            ivCode.setImageUri(model.getStore_wx());
            tvTip.setText(model.getStore_wx_msg());
            llCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ArrayList<String> param = new ArrayList<>();
                    param.add(model.getStore_wx());
                    // Hands a one-item list, starting at index 0, to ActivityFunction for saving.
                    // Returning false leaves the long click unconsumed.
                    ActivityFunction.saveImagesSequentially(getContext(),0,param);
                    return false;
                }
            });
        } else {
            llCode.setVisibility(View.GONE);
        }
        // The container is cleared first so that binding again replaces the rows instead of adding
        // a second set.
        llContents.removeAllViews();
        int length = ListUtil.getSize(model.getStore_contacts());
        // 10 dp is converted to pixels once and used as every row's bottom margin.
        final int margin =DensityUtil.dip2px(getContext(), 10);
        // With zero contacts the container is hidden and the loop adds nothing.
        llContents.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < length; i++) {
            final StoreContactModel.ContactInfo contact = model.getStore_contacts().get(i);
            View itemView = View.inflate(getContext(), R.layout.item_store_contact, null);
            ZImageView ivIcon = ViewUtil.findView(itemView, R.id.iv_icon);
            TextView tvContent = ViewUtil.findView(itemView, R.id.tv_content);

            ivIcon.setImageUri(contact.getIcon());
            // A blank content value shows a placeholder text instead.
            tvContent.setText(StringUtil.isNotBlank(contact.getContent()) ? contact.getContent() : "暂无信息");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0,margin);
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row opens the href of its own contact, which is captured as a final
                    // variable in the loop.
                    Router.openUri(getContext(), contact.getHref());
                }
            });
            llContents.addView(itemView );
        }
    }

    @Override
    public void initPage() {
        load();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }
}
