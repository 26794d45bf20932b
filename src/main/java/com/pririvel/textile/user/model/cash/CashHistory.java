/*
 * Data holder for one cash record: ids and the add time are ints, and the amount, serial number,
 * bank details, payment state and explanation are strings. Three bank getters never return null:
 * an empty or null field comes back as "". Every other getter returns the raw field, so unset
 * strings are null and unset ints are 0.
 */
package com.pririvel.textile.user.model.cash;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

public class CashHistory implements BaseModel {
    private int pdc_id;
    private String pdc_sn;
    private int pdc_member_id;
    private String pdc_member_name;
    /**
     * Kept as a string, so callers must parse it before doing arithmetic.
     */
    private String pdc_amount;
    private String pdc_bank_name;
    private String pdc_bank_no;
    private String pdc_bank_user;
    /**
     * Stored as an int as given. No conversion or formatting happens in this class.
     */
    private int pdc_add_time;
    private String pdc_payment_state;
    private String pdc_explant;
    private int subdomain_storeid;

    public int getPdc_id() {
        return pdc_id;
    }

    public void setPdc_id(int pdc_id) {
        this.pdc_id = pdc_id;
    }

    public String getPdc_sn() {
        return pdc_sn;
    }

    public void setPdc_sn(String pdc_sn) {
        this.pdc_sn = pdc_sn;
    }

    public int getPdc_member_id() {
        return pdc_member_id;
    }

    public void setPdc_member_id(int pdc_member_id) {
        this.pdc_member_id = pdc_member_id;
    }

    public String getPdc_member_name() {
        return pdc_member_name;
    }

    public void setPdc_member_name(String pdc_member_name) {
        this.pdc_member_name = pdc_member_name;
    }

    public String getPdc_amount() {
        return pdc_amount;
    }

    public void setPdc_amount(String pdc_amount) {
        this.pdc_amount = pdc_amount;
    }

    /**
     * StringUtil.isEmpty picks the fallback. Example: a field left null returns "", while "" also
     * returns "", so callers can concatenate or display the result without a null check.
     */
    public String getPdc_bank_name() {
        return StringUtil.isEmpty(pdc_bank_name) ? "" : pdc_bank_name;
    }

    public void setPdc_bank_name(String pdc_bank_name) {
        this.pdc_bank_name = pdc_bank_name;
    }

    /**
     * Same empty-to-"" fallback as the bank name; the stored field itself stays null.
     */
    public String getPdc_bank_no() {
        return StringUtil.isEmpty(pdc_bank_no) ? "" : pdc_bank_no;
    }

    public void setPdc_bank_no(String pdc_bank_no) {
        this.pdc_bank_no = pdc_bank_no;
    }

    /**
     * Same fallback again. The setters for these three fields still accept null, and only the
     * getters substitute "".
     */
    public String getPdc_bank_user() {
        return StringUtil.isEmpty(pdc_bank_user) ? "" : pdc_bank_user;
    }

    public void setPdc_bank_user(String pdc_bank_user) {
        this.pdc_bank_user = pdc_bank_user;
    }

    public int getPdc_add_time() {
        return pdc_add_time;
    }

    public void setPdc_add_time(int pdc_add_time) {
        this.pdc_add_time = pdc_add_time;
    }

    /**
     * Returns the raw field with no fallback, so this may be null, unlike the three bank getters.
     */
    public String getPdc_payment_state() {
        return pdc_payment_state;
    }

    public void setPdc_payment_state(String pdc_payment_state) {
        this.pdc_payment_state = pdc_payment_state;
    }

    public String getPdc_explant() {
        return pdc_explant;
    }

    public void setPdc_explant(String pdc_explant) {
        this.pdc_explant = pdc_explant;
    }

    public int getSubdomain_storeid() {
        return subdomain_storeid;
    }

    public void setSubdomain_storeid(int subdomain_storeid) {
        this.subdomain_storeid = subdomain_storeid;
    }
}
