package com.pririvel.textile.user.pay.model;

import com.jalrator.textile.common.h5.H5PayInfo;

/**
 * 支付信息: the same model as the H5 pay info (paymentcode is the Alipay order string, or the
 * WeChat pay params as JSON).
 */
public class PayInfo extends H5PayInfo {
}
