/*
 * Bottom-anchored dialog where the user types a keyword and picks a brand from the matching list.
 * A search starts from the search button or from the keyboard's search action, and both go through
 * search(), which reveals the list and hands a non-blank keyword to DaiFaBrandListView. Tapping a
 * result reports it through CallBack, if one is set, and then dismisses the dialog. show() opens
 * the soft keyboard on the input 300 ms after the dialog appears and attaches a dismiss listener
 * that hides it again.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.daifa.GoodsBranBean;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.util.KeyboardUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.dialog.DialogView;

public class SearchBrandDialog extends DialogView implements View.OnClickListener {
    /**
     * Optional; with no callback set, tapping an item still dismisses the dialog.
     */
    private CallBack callBack;
    private EditText searchText;
    private DaiFaBrandListView brandListView;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public SearchBrandDialog(Context context) {
        super(context, R.style.DialogThemeDefalut, R.layout.daifa_dialog_search_bran);
        setAnimationStyle(R.style.BottomToTopAnim);
        setGravity(Gravity.BOTTOM);
        // The views are looked up once here from the inflated layout, so every other method relies
        // on these fields being set.
        initView(getContentView());
    }

    private void initView(View contentView) {
        searchText = (EditText) ViewUtil.findView(contentView, R.id.search_text);
        brandListView = (DaiFaBrandListView) ViewUtil.findView(contentView, R.id.data_view);
        ViewUtil.findView(contentView, R.id.cancel).setOnClickListener(this);
        ViewUtil.findView(contentView, R.id.search_btn).setOnClickListener(this);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        brandListView.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<GoodsBranBean>() {
            @Override
            public void onItemClick(View itemView, GoodsBranBean data, int position) {
                if (callBack != null) {
                    callBack.onBrandSelected(data);
                }
                // Dismisses whether or not a callback is registered.
                dismiss();
            }
        });

        // Hidden with INVISIBLE rather than GONE because search() reveals the list only when it is
        // exactly INVISIBLE; INVISIBLE also keeps the list's space in the layout.
        brandListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.search_btn) {
            search();
        }
    }

    private void search() {
        // The list is revealed before the keyword check, so even a blank first search shows it; a
        // blank keyword then shows a toast and leaves the list's contents unchanged.
        if (brandListView.getVisibility() == View.INVISIBLE) {
            brandListView.setVisibility(View.VISIBLE);
        }
        String keyword = searchText.getText().toString();
        if (StringUtil.isBlank(keyword)) {
            ToastUtil.showAsync(getContentView().getContext(), "搜索关键词不能为空");
            return;
        }
        brandListView.setKeyword(keyword);
    }

    @Override
    public DialogView show() {
        // super.show() must run first, because getDialog() is used below to attach the dismiss
        // listener and to get the keyboard's context.
        DialogView dialogView = super.show();
        dialogView.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtil.hideKeyboard(searchText);
            }
        });
        // The 300 ms delay lets the dialog's window come up before the keyboard is requested for
        // the input.
        TaskUtil.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(getDialog().getContext(), searchText);
            }
        }, 300);
        return dialogView;
    }

    public interface CallBack {
        void onBrandSelected(GoodsBranBean branBean);
    }

}
