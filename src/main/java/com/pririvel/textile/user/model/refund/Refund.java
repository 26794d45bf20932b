/*
 * Data holder for one after-sale order: identifiers, numeric type and state codes, buyer, seller
 * and admin text, logistics details, and two lists, the progress steps and the goods involved. The
 * nested OpProgress type describes one progress step by its name, type, result text and background
 * colour. Nothing here validates or derives values; callers go through the accessors. The lists
 * are stored and returned as the same ArrayList objects, so a change made through a getter's
 * result is seen by this instance.
 */
package com.pririvel.textile.user.model.refund;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

/**
 * 逆向单实体
 */

public class Refund implements BaseModel {
    /**
     * Unlike Packet, the fields have no initial values: the int fields start at 0 and the String
     * and list fields at null, so callers must handle null text and null lists.
     */
    private int refund_id;
    private String refund_sn;
    private String href;
    /**
     * The type and state fields are int codes whose meanings are not defined in this class; 0 is
     * the default, so an unset field reads the same as a code of 0.
     */
    private int refund_type;
    private int refund_state;
    private int return_type;
    // 售后理由
    private String reason_info;
    //   退款金额
    private String refund_amount;
    // 申请说明
    private String buyer_message;
    // 卖家留言
    private String seller_message;
    //   物流公司
    private int express_id;
    //   物流单号
    private String invoice_no;
    // 图片信息
    private String pic_info;

    //   进度列表
    private ArrayList<OpProgress> op_list;
    // 商品列表
    private ArrayList<RefundGoods> goods_list;

    /**
     * order_sn links this record to its order by serial text; add_time is kept as raw text and is
     * not parsed here.
     */
    private String order_sn;
    private int seller_state;
    /**
     * admin_message is set and read independently of the buyer and seller messages.
     */
    private String admin_message;
    private String add_time;
    private int store_id;
    private String store_name;

    public int getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(int refund_id) {
        this.refund_id = refund_id;
    }

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }

    public int getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(int refund_state) {
        this.refund_state = refund_state;
    }

    public int getReturn_type() {
        return return_type;
    }

    public void setReturn_type(int return_type) {
        this.return_type = return_type;
    }

    public String getAdmin_message() {
        return admin_message;
    }

    public void setAdmin_message(String admin_message) {
        this.admin_message = admin_message;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReason_info() {
        return reason_info;
    }

    public void setReason_info(String reason_info) {
        this.reason_info = reason_info;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getBuyer_message() {
        return buyer_message;
    }

    public void setBuyer_message(String buyer_message) {
        this.buyer_message = buyer_message;
    }

    /**
     * express_id defaults to 0 when no carrier has been set; the tracking number lives separately
     * in invoice_no.
     */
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

    public String getPic_info() {
        return pic_info;
    }

    public void setPic_info(String pic_info) {
        this.pic_info = pic_info;
    }

    public int getSeller_state() {
        return seller_state;
    }

    public void setSeller_state(int seller_state) {
        this.seller_state = seller_state;
    }

    public String getSeller_message() {
        return seller_message;
    }

    public void setSeller_message(String seller_message) {
        this.seller_message = seller_message;
    }

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public ArrayList<OpProgress> getOp_list() {
        return op_list;
    }

    public void setOp_list(ArrayList<OpProgress> op_list) {
        this.op_list = op_list;
    }

    public ArrayList<RefundGoods> getGoods_list() {
        return goods_list;
    }

    /**
     * Keeps the passed list by reference, so later changes by the caller show through
     * getGoods_list.
     */
    public void setGoods_list(ArrayList<RefundGoods> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * All four fields of a progress step are free text, including the colour, which is held as
     * given and not checked for format.
     */
    public static class OpProgress implements  BaseModel{
        private String op_name;
        private String op_type;
        private String op_results;
        private String bg_color;

        public String getOp_name() {
            return op_name;
        }

        public void setOp_name(String op_name) {
            this.op_name = op_name;
        }

        public String getOp_type() {
            return op_type;
        }

        public void setOp_type(String op_type) {
            this.op_type = op_type;
        }

        public String getOp_results() {
            return op_results;
        }

        public void setOp_results(String op_results) {
            this.op_results = op_results;
        }

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }
    }
}
