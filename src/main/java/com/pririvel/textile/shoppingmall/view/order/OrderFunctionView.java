/*
 * A TextView that works as an order action button, wired to act only after both setFunction and
 * setOrder have been called, because performFunction returns early while either is null. A click
 * first notifies the optional external click listener and then dispatches on the function's tag. A
 * payment tag hands a ZPayOrder to ZPayManage, copy tags put an order field on the clipboard, and
 * link tags open an href parsed from the function params. Every other tag, known or not, goes
 * through a confirmation dialog that calls OrderMiners.operateOrder. A successful payment or
 * operation reports the tag through OnAllCallBack.
 */
package com.pririvel.textile.shoppingmall.view.order;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.Function;
import com.pririvel.textile.shoppingmall.model.FunctionParam;
import com.pririvel.textile.shoppingmall.model.order.OrderInterface;
import com.pririvel.textile.shoppingmall.service.OrderMiners;
import com.pririvel.textile.user.pay.action.PayResultCallBack;
import com.pririvel.textile.user.pay.action.ZPayManage;
import com.pririvel.textile.user.pay.model.PayResult;
import com.pririvel.textile.user.pay.model.ZPayOrder;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.ZJson;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.Utils;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;

public class OrderFunctionView extends TextView {
    /**
     * Selects the action: its tag picks the branch in performFunction, and its params string is
     * JSON parsed into FunctionParam.
     */
    private Function function;
    private OrderInterface order;

    public OrderFunctionView(Context context) {
        this(context, null);
    }

    /**
     * The click listener is installed here, and the one-argument constructor delegates to this
     * one, so both construction paths get it.
     */
    public OrderFunctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The external listener runs before the action, so it still sees clicks that
                // performFunction ignores.
                if (onClickCallBack != null) onClickCallBack.onClick(view);
                performFunction();
            }
        });
    }

    private OnCallBack onCallBack;
    /**
     * The only callback this class invokes, after a successful payment or a successful confirmed
     * operation.
     */
    private OnAllCallBack onAllCallBack;
    private OnClickListener onClickCallBack;

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public void setOnAllCallBack(OnAllCallBack onAllCallBack) {
        this.onAllCallBack = onAllCallBack;
    }

    public void setOnClickCallBack(OnClickListener onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public void setFunction(Function function) {
        this.function = function;
    }

    public void setOrder(OrderInterface order) {
        this.order = order;
    }

    public void performFunction() {

        // A click made before both setters have run is silently ignored.
        if (function == null || order == null) return;

        // The tag is compared against fixed strings in order, and the first match wins.
        if (StringUtil.equalsNullSafe("orderpay", function.getFunc_tag())) {
            // The params supply pay_key and pay_sn; if parsing yields null, the click does nothing
            // and shows no message.
            FunctionParam params = ZJson.parseObject(function.getFunc_params(), FunctionParam.class);
            if (params != null) {
                final ZPayOrder zPayOrder = new ZPayOrder();
                zPayOrder.setPayments(order.getPaymentList());
                zPayOrder.setPayMoney(order.getPayMoney());
                zPayOrder.setPayKey(params.getPay_key());
                zPayOrder.setPaySn(params.getPay_sn());
                // getContext() must be an Activity here, or the cast throws ClassCastException.
                ZPayManage.payAfterLogin((Activity) getContext(), zPayOrder, new PayResultCallBack() {

                    @Override
                    public void onPayResult(PayResult payResult) {

                        // A null result shows nothing, and a failed result shows the message
                        // carried by the result; only success reaches onAllCallBack.
                        if (payResult != null) {
                            if (payResult.isPaySuc()) {
                                ToastUtil.showAsync(getContext(), "支付成功");
                                if (onAllCallBack != null) {
                                    onAllCallBack.onFunctionExecuted(function.getFunc_tag());
                                }
                            } else {
                                ToastUtil.showAsync(getContext(), payResult.getMsg());
                            }
                        }
                    }
                });
            }
        } else if (StringUtil.equalsNullSafe("orderdelete", function.getFunc_tag())) {
            // Delete and cancel use fixed string resources as the confirmation text.
            confirmOperation(getContext(), function.getFunc_params(), getContext().getString(R.string.tip_order_del));
        } else if (StringUtil.equalsNullSafe("ordercancel", function.getFunc_tag())) {
            confirmOperation(getContext(), function.getFunc_params(), getContext().getString(R.string.tip_order_cancel));
        } else if (StringUtil.equalsNullSafe("remindsendorder", function.getFunc_tag())) {
            // Passing null makes confirmOperation build a generic question from the function name.
            confirmOperation(getContext(), function.getFunc_params(), null);
        } else if (StringUtil.equalsNullSafe("logistics", function.getFunc_tag())) {
            // Logistics, refund and comment only navigate, so they never reach onAllCallBack.
            openHref(function.getFunc_params());
        } else if (StringUtil.equalsNullSafe("orderrefund", function.getFunc_tag())) {
            openHref(function.getFunc_params());
        } else if (StringUtil.equalsNullSafe("orderok", function.getFunc_tag())) {
            confirmOperation(getContext(), function.getFunc_params(), "亲，您确定已经收到货物了吗");
        } else if (StringUtil.equalsNullSafe("ordercomment", function.getFunc_tag())) {
            openHref(function.getFunc_params());
        } else if (StringUtil.equalsNullSafe("copyordersn", function.getFunc_tag())) {
            // Copies the order id from the order, not anything from the params, and nothing is
            // reported to onAllCallBack.
            Utils.copyToClipboard(order.getOrderId(), getContext());
            ToastUtil.showAsyncResource(getContext(), R.string.tip_copy_suc);
        } else if (StringUtil.equalsNullSafe("copyshippingcode", function.getFunc_tag())) {
            Utils.copyToClipboard(order.getShippingCode(), getContext());
            ToastUtil.showAsyncResource(getContext(), R.string.tip_copy_suc);
        } else {
            // Unknown tags are treated as server operations, so their params must carry a
            // non-empty op or the user gets the missing-parameter toast.
            confirmOperation(getContext(), function.getFunc_params(), null);
        }
    }


    /**
     * Does nothing when the params fail to parse or the href is empty.
     */
    private void openHref(String params) {
        FunctionParam param = ZJson.parseObject(params, FunctionParam.class);
        if (param != null && StringUtil.isNotEmpty(param.getHref())) {
            Router.openUri(getContext(), param.getHref());
        }
    }

    /**
     * Parses op and an optional order_sn, shows a confirmation dialog, and on OK shows the loading
     * dialog and starts operateOrder. For example, with msg null and func_name "X", the dialog
     * reads "您确定要进行 X 操作吗？".
     */
    private void confirmOperation(final Context context, String params, String msg) {
        final FunctionParam param = ZJson.parseObject(params, FunctionParam.class);
        if (param == null || StringUtil.isEmpty(param.getOp())) {
            ToastUtil.show(getContext(), "参数丢失");
            return;
        }
        // An order_sn in the params takes precedence; when it is empty, the order's id is used
        // instead.
        String orderSn = StringUtil.isEmpty(param.getOrder_sn()) ? order.getOrderId() : param.getOrder_sn();
        String contentMsg = StringUtil.isEmpty(msg) ? "您确定要进行 " + function.getFunc_name() + " 操作吗？" : msg;
        // A final copy so the anonymous OK listener can capture it.
        final String sn = orderSn;
        ZAlertDialog.create(context)
                .addContent(contentMsg)
                .setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shown before the request starts; both observer paths dismiss it on the
                        // main thread.
                        LoadingDialog.show(context);
                        ZData.getMinerFactory(OrderMiners.class)
                                .operateOrder(param.getOp(), sn, new DataMiner.DataMinerObserver() {
                                    @Override
                                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                                        // Failure only dismisses the loading dialog; no message is
                                        // shown here.
                                        TaskUtil.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.dismiss();
                                            }
                                        });

                                        return false;
                                    }

                                    @Override
                                    public void onDataArrived(DataMiner dataMiner) {
                                        // UI work is posted to the main thread through TaskUtil.
                                        TaskUtil.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.dismiss();
                                                ToastUtil.showAsync(context, "操作成功");
                                                if (onAllCallBack != null) {
                                                    // The function field is read when the response
                                                    // arrives, so if setFunction has been called again
                                                    // since the click, the newer tag is reported.
                                                    onAllCallBack.onFunctionExecuted(function.getFunc_tag());
                                                }
                                            }
                                        });
                                    }
                                })
                                .start();
                    }
                })
                .show();
    }

    public interface OnCallBack {

    }


    /**
     * Receives the func_tag of the action that completed.
     */
    public interface OnAllCallBack {
        void onFunctionExecuted(String tag);
    }
}
