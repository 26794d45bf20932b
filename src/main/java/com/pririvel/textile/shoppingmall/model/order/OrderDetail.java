/*
 * Holds one full order for a detail view: its id, state, shipping code and amount, plus lists of
 * header blocks, goods, amount breakdown lines, footer lines, actions, payments and log entries.
 * It implements OrderInterface the same way Order does, with order_sn as the id and order_amount
 * as the payable amount, so code written against the interface accepts either class. The nested
 * TopInfo holds one header block and joins its text lines into a single newline-separated string.
 */
package com.pririvel.textile.shoppingmall.model.order;

import com.pririvel.textile.shoppingmall.model.Function;
import com.pririvel.textile.user.pay.model.Payment;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class OrderDetail implements OrderInterface,BaseModel {
    /**
     * Scalar fields default to empty strings; store_info and every list start null and stay null
     * until a setter assigns them.
     */
    private String order_sn   = "";
    private String order_state= "";
    private String shipping_code = "";
    private String order_amount  = "";

    private ArrayList<TopInfo> top_infos;
    private OrderStore store_info;
    private ArrayList<OrderGoods> extend_order_goods;
    private ArrayList<String>     amount_details;
    private ArrayList<String>     bottom_infos;
    private ArrayList<Function>   functions;
    private ArrayList<Payment> payment_list;
    private ArrayList<String>  order_logs;


    /**
     * Returns order_sn, matching Order's mapping so both classes expose the same id through the
     * interface.
     */
    @Override
    public String getOrderId() {
        return order_sn;
    }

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

    public String getShipping_code() {
        return shipping_code;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public ArrayList<TopInfo> getTop_infos() {
        return top_infos;
    }

    public void setTop_infos(ArrayList<TopInfo> top_infos) {
        this.top_infos = top_infos;
    }

    public OrderStore getStore_info() {
        return store_info;
    }

    public void setStore_info(OrderStore store_info) {
        this.store_info = store_info;
    }

    public ArrayList<OrderGoods> getExtend_order_goods() {
        return extend_order_goods;
    }

    public void setExtend_order_goods(ArrayList<OrderGoods> extend_order_goods) {
        this.extend_order_goods = extend_order_goods;
    }

    public ArrayList<String> getAmount_details() {
        return amount_details;
    }

    public void setAmount_details(ArrayList<String> amount_details) {
        this.amount_details = amount_details;
    }

    public ArrayList<String> getBottom_infos() {
        return bottom_infos;
    }

    public void setBottom_infos(ArrayList<String> bottom_infos) {
        this.bottom_infos = bottom_infos;
    }

    public ArrayList<Function> getFunctions() {
        return functions;
    }

    public void setFunctions(ArrayList<Function> functions) {
        this.functions = functions;
    }

    public ArrayList<Payment> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(ArrayList<Payment> payment_list) {
        this.payment_list = payment_list;
    }

    public ArrayList<String> getOrder_logs() {
        return order_logs;
    }

    public void setOrder_logs(ArrayList<String> order_logs) {
        this.order_logs = order_logs;
    }

    /**
     * One header block made of an icon, a title and lines of text; only icon has an empty-string
     * default, so info_title and items can be null.
     */
    public static class TopInfo implements BaseModel{
        private String icon       = "";
        private String info_title;
        private ArrayList<String> items;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getInfo_title() {
            return info_title;
        }

        public void setInfo_title(String info_title) {
            this.info_title = info_title;
        }

        public ArrayList<String> getItems() {
            return items;
        }

        public void setItems(ArrayList<String> items) {
            this.items = items;
        }

        /**
         * Builds the text with String += in a loop and puts a newline only after non-empty output,
         * so ["Paid","Shipped"] gives "Paid\nShipped" and ["","Shipped"] gives "Shipped"; it
         * returns "" when the ListUtil.isNotEmpty guard fails.
         */
        public String getInfo(){
            String info = "";
            if(ListUtil.isNotEmpty(getItems())){
                int count = ListUtil.getSize(getItems());
                for(int i=0; i < count; i++){
                    info += (info.length() > 0 ? "\n" : "") + getItems().get(i);
                }
            }
            return info;
        }

    }
}
