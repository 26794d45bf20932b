/*
 * Holds one order from an order list as plain fields and reports its id, payable amount, shipping
 * code and payments through OrderInterface. Three derived methods build display values:
 * getOtherInfoText joins the extra info lines with newlines, getOrderGoodsCounts adds up the goods
 * quantities, and getOrderInfoText puts that count, the amount and the shipping fee into one
 * summary line. String fields start as empty strings and list and object fields start null, so the
 * text methods print null only if a setter stores it.
 */
package com.pririvel.textile.shoppingmall.model.order;

import com.pririvel.textile.shoppingmall.model.Function;
import com.pririvel.textile.user.pay.model.Payment;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class Order implements OrderInterface, BaseModel {
    public static final String FUNCTION_TYPE_ORDER_DEL              = "orderdelete";
    public static final String FUNCTION_TYPE_ORDER_PAY              = "orderpay";
    public static final String FUNCTION_TYPE_COPY_ORDER_SN          = "copyordersn";
    public static final String FUNCTION_TYPE_ORDER_CANCEL           = "ordercancel";
    /**
     * The empty-string default keeps getOrderInfoText from printing the word null for an amount or
     * fee that was never set.
     */
    private             String order_sn                             = "";
    private             String order_state                          = "";
    private             String order_amount                         = "";
    private             String shipping_fee                         = "";
    private             String shipping_code                        = "";

    /**
     * Goods lines of the order; getOrderGoodsCounts takes its loop bound from ListUtil.getSize
     * rather than calling size() on this list.
     */
    private ArrayList<OrderGoods> extend_order_goods;
    private ArrayList<Function>   functions;
    private OrderStore                    store_info;
    private ArrayList<String>             otherinfos;
    private ArrayList<Payment>            payment_list;

    /**
     * The order serial number doubles as the interface's order id, so getOrderId and getOrder_sn
     * always return the same value.
     */
    @Override
    public String getOrderId() {
        return order_sn;
    }

    /**
     * The payable amount is the stored amount text, passed through without parsing or formatting.
     */
    @Override
    public String getPayMoney() {
        return order_amount;
    }

    @Override
    public String getShippingCode() {
        return shipping_code;
    }

    @Override
    public ArrayList<Payment> getPaymentList() {
        return payment_list;
    }

    public OrderStore getStore_info() {
        return store_info;
    }

    public void setStore_info(OrderStore store_info) {
        this.store_info = store_info;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public ArrayList<OrderGoods> getExtend_order_goods() {
        return extend_order_goods;
    }

    public void setExtend_order_goods(ArrayList<OrderGoods> extend_order_goods) {
        this.extend_order_goods = extend_order_goods;
    }

    public ArrayList<Function> getFunctions() {
        return functions;
    }

    public void setFunctions(ArrayList<Function> functions) {
        this.functions = functions;
    }

    public ArrayList<String> getOtherinfos() {
        return otherinfos;
    }

    public void setOtherinfos(ArrayList<String> otherinfos) {
        this.otherinfos = otherinfos;
    }

    public ArrayList<Payment> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(ArrayList<Payment> payment_list) {
        this.payment_list = payment_list;
    }

    /**
     * Puts a newline only before entries that follow non-empty output, so ["a","b"] gives "a\nb",
     * ["","b"] gives "b" with no leading newline, and an empty list gives "".
     */
    public String getOtherInfoText() {
        StringBuilder result = new StringBuilder();
        int count = ListUtil.getSize(otherinfos);
        if (count > 0) {
            for (String info : otherinfos) {
                result.append(result.length() > 0 ? "\n" : "").append(info);
            }
        }
        return result.toString();
    }

    /**
     * Adds up getGoods_num over every goods line, so two lines with quantities 2 and 3 give 5; the
     * running total is a plain int.
     */
    public int getOrderGoodsCounts(){
        int goodsCount = 0;
        int len = ListUtil.getSize(extend_order_goods);
        for(int i=0; i<len; i++){
            goodsCount += extend_order_goods.get(i).getGoods_num();
        }
        return goodsCount;
    }

    /**
     * Concatenates the count, the amount and the fee exactly as stored, so 5 items, "99.00" and
     * "10.00" give 共计5件商品  合计:99.00(含运费10.00).
     */
    public String getOrderInfoText() {
        return "共计" + getOrderGoodsCounts() + "件商品  合计:" + order_amount + "(含运费" + shipping_fee + ")";
    }
}
