/*
 * Common view of an order that Order and OrderDetail both provide: id, payable amount, shipping
 * code and payments.
 */
package com.pririvel.textile.shoppingmall.model.order;

import com.pririvel.textile.user.pay.model.Payment;

import java.util.ArrayList;

public interface OrderInterface {
    public String getOrderId();
    public String getPayMoney();
    public String getShippingCode();
    public ArrayList<Payment> getPaymentList();
}
