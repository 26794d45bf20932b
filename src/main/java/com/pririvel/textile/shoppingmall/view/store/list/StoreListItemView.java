/*
 * Renders one store as a list row with its icon, name, follow button, info lines, extra text and
 * three contact icons. bind fills all of these from a Store. The follow button's callback writes
 * the follow state back into the Store, and populateInfo rebuilds the info lines on each bind. The
 * iv_wx, iv_qq and phone icons each appear only when the Store holds the matching link or phone
 * number.
 */
package com.pririvel.textile.shoppingmall.view.store.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.Store;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.tools.ActivityFunction;

public class StoreListItemView extends RelativeLayout implements Bindable<Store> {

    @BindView(R.id.iv_icon) ZImageView ivIcon;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.view_follow) FavoriteButton viewFollow;
    @BindView(R.id.ll_store_info) LinearLayout llStoreInfo;
    @BindView(R.id.tv_other_info) TextView tvOtherInfo;
    @BindView(R.id.iv_wx) ZImageView ivWx;
    @BindView(R.id.iv_qq) ZImageView ivQq;
    @BindView(R.id.iv_phone) ZImageView ivPhone;


    public StoreListItemView(Context context) {
        this(context, null);
    }

    public StoreListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_store_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final Store store) {
        ivIcon.setImageUri(store.getStore_avatarurl());
        tvName.setText(store.getStore_name());

        // Sets the two texts the button shows for its follow states, then its current state and
        // the store it acts on.
        viewFollow.setFollowTexts("取消关注","关注");
        viewFollow.setFollowed(store.isCollection());
        viewFollow.bindTarget(FavoriteButton.TYPE_STORE,store.getStore_id());
        viewFollow.setCallBack(new FavoriteButton.FollowCallBack() {
            @Override
            public void onFollowChanged(boolean collect) {
                store.setIscollection(collect);
            }
        });
        populateInfo(llStoreInfo,store.getStore_infos());
        tvOtherInfo.setText(store.getStore_otherinfo());

        // Visibility depends on the href, while the image comes from a separate icon URL.
        ivWx.setVisibility(StringUtil.isNotEmpty(store.getStore_weixin_href()) ? VISIBLE : GONE);
        ivWx.setImageUri(store.getStore_weixin_icon());
        ivWx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Shown only when a link is present; a tap passes that link to ActivityFunction.openUrl.
        ivQq.setVisibility(StringUtil.isNotEmpty(store.getStore_qq_href()) ? VISIBLE : GONE);
        ivQq.setImageUri(store.getStore_qq_icon());
        ivQq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityFunction.openUrl(getContext(), store.getStore_qq_href());
            }
        });


        // The phone icon appears only when a phone number is present, and a tap hands that number
        // to ActivityFunction.dialPhone.
        ivPhone.setVisibility(StringUtil.isNotEmpty(store.getStore_tel()) ? VISIBLE : GONE);
        ivPhone.setImageUri(store.getStore_tel_icon());
        ivPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityFunction.dialPhone(getContext(),store.getStore_tel());
            }
        });
    }

    private void populateInfo(LinearLayout container, String[] data) {
        // Lines from the previous bind are removed first because rows are reused; a null or empty
        // array then hides the whole block.
        llStoreInfo.removeAllViews();
        if (data == null || data.length == 0) {
            llStoreInfo.setVisibility(GONE);
            return;
        }

        llStoreInfo.setVisibility(View.VISIBLE);
        for (String item : data) {
            TextView infoItem = new TextView(getContext());
            infoItem.setText(item);
            infoItem.setTextSize(12);
            infoItem.setMaxLines(1);
            infoItem.setGravity(Gravity.CENTER_VERTICAL);
            infoItem.setEllipsize(TextUtils.TruncateAt.END);
            infoItem.setTextColor(getResources().getColor(R.color.color_5a));
            container.addView(infoItem, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
