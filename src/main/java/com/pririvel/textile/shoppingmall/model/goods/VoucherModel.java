/*
 * Groups a title with a list of Voucher entries for one display row. The list is null until it is
 * set, and the getter hands back that same list, so edits made through it change this object.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import com.jalrator.textile.common.model.BaseModel;
import java.util.ArrayList;

/**
 * The voucher row of a goods detail: its title and the store's vouchers.
 */
public class VoucherModel implements BaseModel {
    private String title;
    private ArrayList<Voucher> vouchers;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Voucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(ArrayList<Voucher> vouchers) {
        this.vouchers = vouchers;
    }
}
