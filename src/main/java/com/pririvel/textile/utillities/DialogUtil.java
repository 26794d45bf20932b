/*
 * Builds two kinds of dialog. createLoadingDialog inflates a loading layout, starts the
 * progress_loading animation on its image with a 600 ms duration, and returns a Dialog that the
 * back key can't cancel; the caller must show and dismiss it. createDialog builds and shows a
 * NiftyDialogBuilder modal from a MessageBean with up to two buttons. Each button dismisses the
 * modal and, when a WebView is given, calls the page function onAlertClick with the message type
 * and 0 for the left button or 1 for the right.
 */
package com.pririvel.textile.utillities;

import com.jalrator.android.framework.util.StringUtil;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.NiftyDialogBuilder;
import com.pririvel.textile.R;
import com.pririvel.textile.enties.MessageBean;

public class DialogUtil {
    private static NiftyDialogBuilder mNiftyDialog;
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent. The layout params for the content view are supplied later, in
        // setContentView.
        View v = inflater.inflate(R.layout.include_dalog_layout, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        // Animation
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,R.anim.progress_loading);
        // Overrides whatever duration the animation resource declares.
        hyperspaceJumpAnimation.setDuration(600);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        tipTextView.setText(msg);// 设置加载信息
        // An empty message hides the text view, so only the animated image is shown.
        if(StringUtil.isEmpty(msg)){
            tipTextView.setVisibility(View.GONE);
        }
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // Only the inner dialog_view layout becomes the content, stretched to fill the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // Returned unshown; showing and dismissing it is left to the caller.
        return loadingDialog;
    }

    public static void createDialog(final MessageBean message, final Activity mActivity, final WebView mWebView){
        // Declared final so the two click listeners below can capture it and dismiss it.
        final NiftyDialogBuilder mNiftyDialog = NiftyDialogBuilder.getInstance(mActivity);

        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_soft,
                null);
        convertView.setClickable(true);
        TextView mTitle = (TextView) convertView.findViewById(R.id.title);
        mTitle.setText(message.getTitle());
        TextView mMsg = (TextView) convertView.findViewById(R.id.message);
        mMsg.setText(message.getContent());
        TextView mBtnLeft = (TextView) convertView.findViewById(R.id.btn_left);
        mBtnLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mNiftyDialog!=null){
                    mNiftyDialog.dismiss();
                }
                if(mWebView!=null){
                    // The argument embeds a quote-comma-quote separator, so for type 3 the text
                    // passed is 3','0. How it is wrapped into a JavaScript call is up to
                    // Util.CallFunctionForName.
                    Util.CallFunctionForName(mWebView, "onAlertClick", message.getType()+"','0");
                }
            }
        });
        // A blank label hides its button; the right button follows the same rule below.
        if(!StringUtil.isBlank(message.getBtn1Text())){
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText(message.getBtn1Text());

        }else{
            mBtnLeft.setVisibility(View.GONE);
        }

        TextView mBtnRight = (TextView) convertView.findViewById(R.id.btn_right);
        if(!StringUtil.isBlank(message.getBtn2Text())){
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText(message.getBtn2Text());

        }else{
            mBtnRight.setVisibility(View.GONE);
        }
        mBtnRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mNiftyDialog!=null){
                    mNiftyDialog.dismiss();
                }
                if(mWebView!=null){
                    Util.CallFunctionForName(mWebView, "onAlertClick", message.getType()+"','1");
                }
            }
        });

        // When both labels are blank, the left button is forced visible with its layout text.
        // Otherwise the dialog would have no way to close, because it can't be cancelled by back
        // or by an outside touch.
        if(StringUtil.isBlank(message.getBtn1Text())&&StringUtil.isBlank(message.getBtn2Text())){
            mBtnLeft.setVisibility(View.VISIBLE);
        }

        // The dialog slides in from the top over 800 ms, showing the inflated view as its body.
        mNiftyDialog.withDuration(800)
                .withEffect(Effectstype.Slidetop)
                .setCustomView(convertView, mActivity);
        // Only the two buttons can dismiss the dialog.
        mNiftyDialog.setCancelable(false);
        mNiftyDialog.setCanceledOnTouchOutside(false);
        mNiftyDialog.show();

    }
}
