/*
 * Data holder for a recharge listing: a total held as text and a list of nested Recharge records,
 * each made only of string fields. No constructor sets defaults, so every field is null until its
 * setter is called. The total is stored as given; nothing here adds it up from the details.
 */
package com.pririvel.textile.user.model.account;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class RechargeModel implements BaseModel {
    private String total;
    /**
     * Null until setDetails. The getter returns this same list reference, so callers that change
     * it change the model.
     */
    private ArrayList<Recharge> details;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<Recharge> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Recharge> details) {
        this.details = details;
    }

    /**
     * One recharge record of seven strings. Amount, time and payment state are kept as raw text,
     * and no parsing or validation is done here.
     */
    public static class Recharge implements BaseModel{
        private String pdr_sn;
        /**
         * A string, so any arithmetic on it needs explicit parsing by the caller.
         */
        private String pdr_amount;
        private String pdr_payment_name;
        private String pdr_add_time;
        private String pdr_payment_state;
        private String pdr_domain;
        private String pdr_card;

        public String getPdr_sn() {
            return pdr_sn;
        }

        public void setPdr_sn(String pdr_sn) {
            this.pdr_sn = pdr_sn;
        }

        public String getPdr_amount() {
            return pdr_amount;
        }

        public void setPdr_amount(String pdr_amount) {
            this.pdr_amount = pdr_amount;
        }

        public String getPdr_payment_name() {
            return pdr_payment_name;
        }

        public void setPdr_payment_name(String pdr_payment_name) {
            this.pdr_payment_name = pdr_payment_name;
        }

        public String getPdr_add_time() {
            return pdr_add_time;
        }

        public void setPdr_add_time(String pdr_add_time) {
            this.pdr_add_time = pdr_add_time;
        }

        public String getPdr_payment_state() {
            return pdr_payment_state;
        }

        public void setPdr_payment_state(String pdr_payment_state) {
            this.pdr_payment_state = pdr_payment_state;
        }

        public String getPdr_domain() {
            return pdr_domain;
        }

        public void setPdr_domain(String pdr_domain) {
            this.pdr_domain = pdr_domain;
        }

        public String getPdr_card() {
            return pdr_card;
        }

        public void setPdr_card(String pdr_card) {
            this.pdr_card = pdr_card;
        }
    }
}
