/*
 * Carries one refund request: the amount, a type, a reason id with free text, the return
 * shipment's express id and invoice number, the buyer's message, picture info and the goods being
 * returned. It only holds values, and nothing is checked or derived. The getters give back exactly
 * what the setters or a JSON mapper put in. Each RefundGoods entry pairs a rec_id with a
 * goods_num.
 */
package com.pririvel.textile.user.model.refund;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

/**
 * 提交的退款申请, sent as JSON in the "refund" param
 */
public class ReqRefund implements BaseModel {
    /**
     * Nothing is required: numbers left unset stay 0 and references stay null, so callers must set
     * each field the server expects.
     */
    private float refund_amount;
    private int type;
    private String reason_id;
    private String reason_info;
    private int express_id;
    private String invoice_no;
    private String buyer_message;
    private String pic_info;
    /**
     * Null until setGoods_list. The list passed in is stored as is, not copied, so later changes
     * to that list show here.
     */
    private ArrayList<RefundGoods> goods_list;

    public ReqRefund() {
    }

    public float getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(float refund_amount) {
        this.refund_amount = refund_amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason_info() {
        return reason_info;
    }

    public void setReason_info(String reason_info) {
        this.reason_info = reason_info;
    }

    public int getExpress_id() {
        return express_id;
    }

    public void setExpress_id(int express_id) {
        this.express_id = express_id;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getBuyer_message() {
        return buyer_message;
    }

    public void setBuyer_message(String buyer_message) {
        this.buyer_message = buyer_message;
    }

    public String getPic_info() {
        return pic_info;
    }

    public void setPic_info(String pic_info) {
        this.pic_info = pic_info;
    }

    public ArrayList<RefundGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<RefundGoods> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * 退换的商品与数量
     */
    public static class RefundGoods implements BaseModel {
        /**
         * rec_id is kept as a string and goods_num as an int. Neither is checked, so a count of 0
         * or below passes through unchanged.
         */
        private String rec_id;
        private int goods_num;

        public RefundGoods() {
        }

        public String getRec_id() {
            return rec_id;
        }

        public void setRec_id(String rec_id) {
            this.rec_id = rec_id;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }
    }
}
