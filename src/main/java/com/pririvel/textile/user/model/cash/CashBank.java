/*
 * Holds a single bank name string, null until setBankName is called.
 */
package com.pririvel.textile.user.model.cash;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 提现银行
 */
public class CashBank implements BaseModel {
    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
