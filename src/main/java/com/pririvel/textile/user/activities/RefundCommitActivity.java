/*
 * Lets a buyer file a refund for an order. The RefundableModel and the order number arrive as
 * intent extras. The first refund type in the model picks the title and which input blocks are
 * shown, and the goods list sets the highest refundable amount, which is shown in a tip. The
 * reason and courier come from dialogs built on first use, and a voucher photo comes from the
 * photo picker. On confirm, validateInput checks the fields for the refund type and submitRefund
 * builds a ReqRefund. If a photo is set it is uploaded first and its file name is added, then the
 * JSON body is sent and the app routes to Home.
 */
package com.pririvel.textile.user.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.user.model.refund.RefundExpress;
import com.pririvel.textile.user.model.refund.RefundGoods;
import com.pririvel.textile.user.model.refund.RefundReason;
import com.pririvel.textile.user.model.refund.RefundableModel;
import com.pririvel.textile.user.model.refund.ReqRefund;
import com.pririvel.textile.user.service.RefundMiners;
import com.pririvel.textile.user.view.refund.RefundExpressDialog;
import com.pririvel.textile.user.view.refund.RefundReasonDialog;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.UploadFile;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.ZJson;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;
import com.jalrator.textile.common.model.UploadImage;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.service.UploadMiners;
import com.jalrator.textile.common.takephoto.TakePhotoActivity;
import com.jalrator.textile.common.takephoto.bean.Point;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

public class RefundCommitActivity extends MoreMenuTitleBarActivity{

    /**
     * Puts the model under "data" and the order number under "order_sn"; parseIntent reads the
     * same keys, so both must change together.
     */
    public static Intent createIntent(Context context, RefundableModel model,String orderSn){
        Intent intent = new Intent(context,RefundCommitActivity.class);
        intent.putExtra("data",model);
        intent.putExtra("order_sn",orderSn);
        return intent;
    }

    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_total_amount)
    EditText etTotalAmount;//退款金额
    @BindView(R.id.tv_refund_tip)
    TextView tvRefundTip;//可退款金额说明
    @BindView(R.id.et_invoice_no)
    EditText etInvoiceNo;//物流编号输入框
    @BindView(R.id.tv_invoice_name)
    TextView tvInvoiceName;//物品物流公司选择
    @BindView(R.id.et_remark)
    EditText etRemark;//买家留言
    @BindView(R.id.iv_img)
    ZImageView ivImg;//图片上传
    @BindView(R.id.iv_del_pic)
    ImageView ivDelPic;//图片删除
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;//物流相关布局
    @BindView(R.id.ll_refund_amount)
    LinearLayout llRefundAmount;//退款信息布局

    /**
     * Both dialogs are built on first use by showReasonDialog and showExpressDialog and then
     * reused, so their options are loaded only once per screen.
     */
    RefundReasonDialog reasonDialog;
    RefundExpressDialog expressDialog;

    private RefundableModel model;
    private String orderSn;
    /**
     * Highest amount the buyer may enter, set by showRefundAmountTip as goods total plus shipping;
     * it stays 0 when the goods list is empty.
     */
    private float maxRefundAmount = 0;
    /**
     * Current choices from the two dialogs; submitRefund copies their ids into the request only
     * when they are set.
     */
    private RefundReason reason;
    private RefundExpress express;

    @Override
    protected void parseIntent(Intent intent) {
        model = intent.getParcelableExtra("data");
        orderSn = intent.getStringExtra("order_sn");
    }

    /**
     * Nothing is written to or read from the bundle here, so the form depends only on the intent
     * extras.
     */
    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pririvel.textile.user.R.layout.activity_refund_commit);
        ButterKnife.bind(this);

        // model is expected from parseIntent; without it the screen closes instead of building the
        // form.
        if (model == null){
            finish();
        }else{
            // Only the first entry of the refund type list matters, so that list must hold at
            // least one item. Type 1 hides the logistics block, type 3 retitles the screen and
            // hides the amount block, and any other type shows both.
            String refundType = String.valueOf(model.getRefund_type().get(0).getType());
            String title = "退款申请";
            if (StringUtil.equalsNullSafe(refundType,"1")){
                llInvoice.setVisibility(View.GONE);
            }else if(StringUtil.equalsNullSafe(refundType,"3")){
                title = "物流单号退款";
                llRefundAmount.setVisibility(View.GONE);
            }
            setTitle(title);
            // Runs after the views are bound because it writes the tip text and sets the
            // maxRefundAmount that validateInput compares against.
            showRefundAmountTip();
        }
    }

    private void showRefundAmountTip() {
        // With no goods, neither the tip nor maxRefundAmount is set.
        if (!ListUtil.isEmpty(model.getGoods_list())){
            float goods_total_price = 0;
            int goods_total_num = 0;
            for (int i = 0; i < ListUtil.getSize(model.getGoods_list()); i++) {
                RefundGoods goodsInfo = model.getGoods_list().get(i);
                // Each line is price times quantity, and the running total is added the same way.
                // Going through String.valueOf into BigDecimal does the arithmetic on the decimal
                // form of each float. Example: goods at 12.5 x 2 and 10 x 1 give 25 + 10 = 35 over
                // 3 items.
                float price = new BigDecimal(String.valueOf(goodsInfo.getGoods_price())).multiply(new BigDecimal(String.valueOf(goodsInfo.getGoods_num()))).floatValue();
                goods_total_num += goodsInfo.getGoods_num();
                goods_total_price = new BigDecimal(String.valueOf(goods_total_price)).add(new BigDecimal(String.valueOf(price))).floatValue();
            }
            //退款金额为商品金额+运费
            maxRefundAmount = new BigDecimal(String.valueOf(goods_total_price)).add(new BigDecimal(String.valueOf(model.getShipping_fee()))).floatValue();

            // With the 35 from above and a shipping fee of 6, maxRefundAmount is 41. The tip
            // string gets the item count, that maximum and the fee as its three arguments.
            tvRefundTip.setText(getResources().getString(com.pririvel.textile.user.R.string.tip_refund_amount,goods_total_num,maxRefundAmount,model.getShipping_fee()));
        }
    }

    @OnClick({R.id.rl_reason, R.id.rl_invoice_name,R.id.tv_sure, R.id.iv_del_pic,R.id.iv_img})
    public void onViewClicked(View view) {
        // All five clickable views share this handler and are told apart by id.
        if (view.getId() == com.pririvel.textile.user.R.id.rl_reason) {
            showReasonDialog();
        }else if (view.getId() == com.pririvel.textile.user.R.id.rl_invoice_name){
            showExpressDialog();
        }else if (view.getId() == com.pririvel.textile.user.R.id.tv_sure) {
            // Submission goes ahead only if validateInput passes; it shows a toast for the first
            // rule that fails.
            if (validateInput())
                submitRefund();
        }else if (view.getId() == com.pririvel.textile.user.R.id.iv_del_pic) {//删除图片
            // Hides the delete icon and clears the image URI, which submitRefund checks to decide
            // whether to upload a voucher.
            ivDelPic.setVisibility(View.GONE);
            ivImg.setImageUri("");
        }else if (view.getId() == com.pririvel.textile.user.R.id.iv_img){//选择照片
            // Opens the photo picker with request code 4. A non-empty result URI is shown and
            // makes the delete icon visible, while an empty result leaves the current image as it
            // is.
            launchForResult(TakePhotoActivity.createIntent(new Point(),RefundCommitActivity.this), 4, new OnActivityResultListener() {
                @Override
                public void onActivityResult2(BaseActivity activity, int requestCode, int resultCode, Intent data) {
                    String imageUrl = TakePhotoActivity.getResultUri(data);
                    if (StringUtil.isNotEmpty(imageUrl)) {
                        ivDelPic.setVisibility(View.VISIBLE);
                        ivImg.setImageUri(imageUrl);
                    }
                }});
        }
    }

    //退款申请原因
    private void showReasonDialog() {
        // Created and loaded once; later taps only show the same dialog again.
        if (reasonDialog == null){
            reasonDialog = RefundReasonDialog.create(this);
            reasonDialog.setCallBack(new RefundReasonDialog.OnCallBack() {
                @Override
                public void onSelected(RefundReason modelList) {
                    // reason is replaced even with null, which makes validateInput refuse to
                    // submit; the label changes only for a non-null choice.
                    reason = modelList;
                    if (modelList!=null){
                        tvReason.setText(modelList.getReason_info());
                    }
                }
            });
            reasonDialog.reload();
        }
        reasonDialog.show();
    }

    //退款申请快递
    private void showExpressDialog(){
        if (expressDialog == null){
            expressDialog = RefundExpressDialog.create(this);
            expressDialog.setOnCallBack(new RefundExpressDialog.OnCallBack() {
                @Override
                public void onExpressSelected(RefundExpress model) {
                    // express is optional: validation never checks it, and submitRefund adds its
                    // id only when it is set.
                    express = model;
                    if (model!=null){
                        tvInvoiceName.setText(model.getExpress_name());
                    }
                }
            });
            expressDialog.reload();
        }
        expressDialog.show();
    }

    /**
     * 数据校验规则
     * 1.退款原因必填
     * 2.退货退款，必选商品
     * 3.退货退款，退款金额必填,退款金额不能大于商品价格总价
     * 3.仅退款,必选商品
     * 4.仅退款,退款金额必填,退款金额不能大于商品价格总价
     * 5.退款/退货时，物流单号必填
     */
    private boolean validateInput(){
        // The same first refund type as in onCreate selects which rule set applies, and a missing
        // reason fails for every type.
        String refundType = String.valueOf(model.getRefund_type().get(0).getType());
        // A negative value, including the -1 fallback passed here, counts as no amount entered.
        float refundAmount = NumberUtil.toFloat(etTotalAmount.getText().toString(),-1);
        if (reason==null){
            ToastUtil.show(RefundCommitActivity.this,"请先选择退款原因");
            return false;
        }else if (StringUtil.equalsNullSafe(refundType,"1")){
            if (ListUtil.isEmpty(model.getGoods_list())){
                ToastUtil.show(RefundCommitActivity.this,"请先选择需要退换的商品");
                return false;
            }else if (refundAmount<0){
                ToastUtil.show(RefundCommitActivity.this,"请输入退款金额");
                return false;
            }else if (refundAmount > maxRefundAmount){
                ToastUtil.show(RefundCommitActivity.this,"输入的退款金额不能大于最大退款金额");
                return false;
            }
        }else if (StringUtil.equalsNullSafe(refundType,"3")){
            if (StringUtil.isEmpty(etInvoiceNo.getText().toString())){
                ToastUtil.show(RefundCommitActivity.this,"请输入物流编号");
                return false;
            }
        }else {
            if (ListUtil.isEmpty(model.getGoods_list())){
                ToastUtil.show(RefundCommitActivity.this,"请先选择需要退换的商品");
                return false;
            }else if (refundAmount<0){
                ToastUtil.show(RefundCommitActivity.this,"请输入退款金额");
                return false;
            }else if (refundAmount > maxRefundAmount){
                ToastUtil.show(RefundCommitActivity.this,"输入的退款金额不能大于最大退款金额");
                return false;
            }else if (StringUtil.isEmpty(etInvoiceNo.getText().toString())){
                ToastUtil.show(RefundCommitActivity.this,"请输入物流编号");
                return false;
            }
        }
        return true;
    }

    /**
     * 提交退款申请
     */
    private void submitRefund(){
        int type = model.getRefund_type().get(0).getType();
        // The fallback here is 0, so for type 3, whose amount field is hidden, the request
        // normally carries 0.
        float refundAmount = NumberUtil.toFloat(etTotalAmount.getText().toString(),0);

        ReqRefund reqRefund = new ReqRefund();
        reqRefund.setRefund_amount(refundAmount);//退款金额,
        reqRefund.setType(type);
        if (reason!=null) {
            reqRefund.setReason_id(reason.getReason_id());//退款原因ID
            reqRefund.setReason_info(reason.getReason_info());//退款原因
        }
        if (express!=null){
            reqRefund.setExpress_id(express.getExpress_id());
        }
        // Type 1 hides the logistics block, so its number is left out of the request.
        if (type!=1) {//退款没有物品
            reqRefund.setInvoice_no(etInvoiceNo.getText().toString());//物流编码
        }
        reqRefund.setBuyer_message(etRemark.getText().toString());//买家留言

        // Each goods line sends only its rec id and quantity.
        if (type != 3) {//物流单号退款时不提交商品信息
            ArrayList<ReqRefund.RefundGoods> list = new ArrayList<>();
            for (int i = 0; i < ListUtil.getSize(model.getGoods_list()); i++) {
                RefundGoods goodsInfo = model.getGoods_list().get(i);
                ReqRefund.RefundGoods refundGoods = new ReqRefund.RefundGoods();
                refundGoods.setRec_id(goodsInfo.getRec_id());
                refundGoods.setGoods_num(goodsInfo.getGoods_num());
                list.add(refundGoods);
            }
            reqRefund.setGoods_list(list);
        }
        // With a picked image the upload runs first and the submit follows from its callback;
        // otherwise the JSON is sent at once.
        if (StringUtil.isNotEmpty(ivImg.getImageUri())){
            uploadVoucherAndSubmit(ivImg.getImageUri(),orderSn,reqRefund);
        }else{
            submitRefundRequest(orderSn,ZJson.toJson(reqRefund));
        }
    }

    private void uploadVoucherAndSubmit(String filePath,String orderSn,ReqRefund refund){
        // The image URI is turned into a filesystem path so a File can be built for the upload.
        String imagePath = Uri.parse(filePath).getPath();
        // Uploads under the "refund_voucher" node as image/jpeg, with a loading message while it
        // runs.
        ZData.getMinerFactory(UploadMiners.class).uploadNodeResource("refund_voucher",
                new UploadFile("image/jpeg", new File(imagePath))
                ,new DataMiner.DataMinerObserver() {
                    @Override
                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure only the loading dialog is closed, and the refund is
                                // not submitted.
                                LoadingDialog.dismiss();
                            }
                        });
                        return false;
                    }

                    @Override
                    public void onDataArrived(DataMiner dataMiner) {
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                UploadMiners.UploadImageNodeEntity entity = (UploadMiners.UploadImageNodeEntity)dataMiner.getData();
                                // If the entity or its data is null, nothing is submitted.
                                // Otherwise the uploaded file name goes into pic_info before the
                                // request is serialized.
                                if (entity!=null && entity.getResponseData()!=null){
                                    UploadImage uploadImage = entity.getResponseData();
                                    refund.setPic_info(uploadImage.getFilename());
                                    submitRefundRequest(orderSn,ZJson.toJson(refund));
                                }
                            }
                        });
                    }
                }).showLoading(this,"正在上传图片请稍后...").start();
    }

    private void submitRefundRequest(String orderSn,String jsonBody){
        // Posts the JSON body for this order number with a loading message; on success the app
        // opens the "Home" route on the main thread.
        ZData.getMinerFactory(RefundMiners.class).commitRefund(orderSn,jsonBody,new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Router.open(RefundCommitActivity.this,"Home");
                    }
                });
            }
        }).showLoading(this,"正在提交请稍后...").start();
    }
}
