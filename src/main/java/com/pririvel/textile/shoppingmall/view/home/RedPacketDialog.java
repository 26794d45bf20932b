/*
 * Shows a centred red-packet promotion dialog. Once bound, its image opens the packet's href
 * through Router and then closes the dialog, while the close icon only dismisses it. Instances
 * come from create, which applies the dialog theme, layout, fade animation and centre gravity.
 * bind stores the bean that the image click reads and loads the bean's image url.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.home.RedPacketBean;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.router.RouterHelper;
import com.jalrator.textile.common.ui.dialog.DialogView;

public class RedPacketDialog extends DialogView implements Bindable<RedPacketBean> {

    private ImageView closeButton;
    private ZImageView imageView;
    private RedPacketBean data;

    private RedPacketDialog(Context context, int themeResId, int resLayoutId) {
        super(context, themeResId, resLayoutId);

        imageView = (ZImageView) ViewUtil.findView(getContentView(), R.id.iv_image);
        closeButton = (ImageView) ViewUtil.findView(getContentView(), R.id.iv_close);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until bind has run, data is null and tapping the image does nothing.
                if (data!=null){
                    // RouterHelper remaps the href before Router opens it, and the dialog is
                    // dismissed only after the route has been opened.
                    Router.openUri(v.getContext(), RouterHelper.remapLegacyUri(data.href));
                    dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static RedPacketDialog create(Context context) {
        RedPacketDialog dialog = new RedPacketDialog(context, R.style.DialogThemeDefalut, R.layout.dialog_red_packet);
        dialog.setAnimationStyle(R.style.CenterFadeAnim);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }


    @Override
    public void bind(RedPacketBean data) {
        this.data = data;
        imageView.setImageUri(data.imgurl);
    }
}
