/*
 * Data holder for cash-withdrawal screen data: phone number, int flags, balances as floats, saved
 * banks, the last withdrawal record and two links. It has no logic beyond plain getters and
 * setters. Unset objects and strings stay null, and unset numbers stay 0.
 */
package com.pririvel.textile.user.model.cash;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class CashCommonInfo implements BaseModel {
    private String mobile;
    /**
     * Int flag, like hasPayPassword. This class stores it as given and does not interpret its
     * values.
     */
    private int isBindMobile;
    /**
     * Stored as float, unlike the string amounts in CashHistory. Reading it back before it is set
     * gives 0.0.
     */
    private float balance;
    private float freezePredeposit;
    private int hasPayPassword;

    /**
     * Null until set. The getter returns the same list reference, not a copy.
     */
    private ArrayList<CashBank> bankList;
    /**
     * A CashHistory record. Null when no setter call has stored one, so callers should check for
     * null before use.
     */
    private CashHistory lastWithdrawCash;

    private String settingHref;
    private String cashHistoryHref;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(int isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getFreezePredeposit() {
        return freezePredeposit;
    }

    public void setFreezePredeposit(float freezePredeposit) {
        this.freezePredeposit = freezePredeposit;
    }

    public int getHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(int hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    public String getSettingHref() {
        return settingHref;
    }

    public void setSettingHref(String settingHref) {
        this.settingHref = settingHref;
    }

    public String getCashHistoryHref() {
        return cashHistoryHref;
    }

    public void setCashHistoryHref(String cashHistoryHref) {
        this.cashHistoryHref = cashHistoryHref;
    }

    public ArrayList<CashBank> getBankList() {
        return bankList;
    }

    public void setBankList(ArrayList<CashBank> bankList) {
        this.bankList = bankList;
    }

    public CashHistory getLastWithdrawCash() {
        return lastWithdrawCash;
    }

    public void setLastWithdrawCash(CashHistory lastWithdrawCash) {
        this.lastWithdrawCash = lastWithdrawCash;
    }
}
