/*
 * Names the four payment methods, each tied to its wire code, and the two outcomes a payment can
 * end in; PayResult.isPaySuc tests only for PAY_SUCCEED.
 */
package com.pririvel.textile.user.pay.model;

/**
 * 支付方式与支付结果
 */
public class PayEnum {

    /**
     * getType() is the server's payment_code, also sent as the "paytype" param.
     */
    public enum PayType {
        ALI_PAY("alipay"), WX_PAY("wxpay"), CARD_PAY("card"), BALANCE_PAY("predeposit");

        private final String type;

        PayType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum PayStatus {
        PAY_SUCCEED, PAY_FAILURE
    }
}
