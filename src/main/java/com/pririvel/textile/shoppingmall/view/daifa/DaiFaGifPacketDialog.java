/*
 * Centered dialog that wraps a DaiFaGifPacketListView for picking gift or packet goods. create
 * inflates the layout and sets the theme, fade animation and gravity. setGift chooses which list
 * is loaded, and setSelectedData pre-checks items. The confirm button hands the list view's
 * current selection to OnCallBack and then dismisses. Reset clears the selection and counts
 * without closing, and cancel closes without calling back.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.daifa.GiftAndPacketBean;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.dialog.DialogView;

import java.util.ArrayList;

public class DaiFaGifPacketDialog extends DialogView implements View.OnClickListener {

    private DaiFaGifPacketListView listView;

    private OnCallBack callBack;
    private boolean gift;

    /**
     * Private so instances come from create, which supplies the inflated layout whose ids are
     * looked up here.
     */
    private DaiFaGifPacketDialog(Context context, int themeResId, View contentView) {
        super(context, themeResId, contentView);

        ViewUtil.findView(contentView, R.id.tv_sure).setOnClickListener(this);
        ViewUtil.findView(contentView, R.id.iv_cancel).setOnClickListener(this);
        ViewUtil.findView(contentView, R.id.view_reset).setOnClickListener(this);

        listView = ViewUtil.findView(contentView, R.id.data_view);
    }

    public static DaiFaGifPacketDialog create(Context context){
        View view = View.inflate(context, R.layout.daifa_dialog_gift_packet, null);

        DaiFaGifPacketDialog dialog = new DaiFaGifPacketDialog(context,
                R.style.DialogThemeDefalut,
                view);
        dialog.setAnimationStyle(com.jalrator.textile.common.R.style.AlphaAnim);
        dialog.setGravity(Gravity.CENTER);

        return dialog;
    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each call makes the list view reload, switching between gift and packet goods.
     */
    public void setGift(boolean gift){
        this.gift = gift;
        listView.setShowGift(this.gift);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        } else if (id == R.id.view_reset) {
            listView.resetSelection();
        } else if (id == R.id.tv_sure) {
            if (callBack != null)
                callBack.onSelected(listView.getSelectedData());
            dismiss();
        }
    }

    public void setSelectedData(ArrayList<GiftAndPacketBean.Goods> goods) {
        listView.setSelectedData(goods);
    }

    /**
     * Receives the goods checked when the confirm button is pressed, possibly an empty list.
     */
    public interface OnCallBack{
        void onSelected(ArrayList<GiftAndPacketBean.Goods> select);
    }
}
