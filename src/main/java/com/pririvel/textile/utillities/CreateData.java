/*
 * A standalone command-line generator. main splits the embedded data string into shop records on
 * ";", then splits each record into fields on "&". It maps each record's fields into a JsonData
 * bean and prints two things with fastjson: first the raw record array, then the list of beans as
 * a JSON string. JsonData is a plain serializable bean. Its packageX field is written under the
 * JSON key "package".
 */
package com.pririvel.textile.utillities;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateData {

    /**
     * Each record holds five fields by position: name, store id, WeChat app id, WeChat app secret
     * and a lowercase code. main reads indexes 0 to 4 directly, so a record with fewer than five
     * fields throws ArrayIndexOutOfBoundsException.
     */
    public static String data = "店铺A&802&WX_APP_ID_A&WX_APP_SECRET_A&shopa;店铺B&787&WX_APP_ID_B&WX_APP_SECRET_B&shopb;店铺C&794&WX_APP_ID_C&WX_APP_SECRET_C&shopc;店铺D&797&WX_APP_ID_D&WX_APP_SECRET_D&shopd;店铺E&801&WX_APP_ID_E&WX_APP_SECRET_E&shope;店铺F&800&WX_APP_ID_F&WX_APP_SECRET_F&shopf;店铺G&798&WX_APP_ID_G&WX_APP_SECRET_G&shopg;店铺H&792&WX_APP_ID_H&WX_APP_SECRET_H&shoph;店铺I&791&WX_APP_ID_I&WX_APP_SECRET_I&shopi;店铺J&793&WX_APP_ID_J&WX_APP_SECRET_J&shopj;店铺K&790&WX_APP_ID_K&WX_APP_SECRET_K&shopk;店铺L&788&WX_APP_ID_L&WX_APP_SECRET_L&shopl;店铺M&777&WX_APP_ID_M&WX_APP_SECRET_M&shopm;店铺N&786&WX_APP_ID_N&WX_APP_SECRET_N&shopn";


    public static void main(String[] args) {
        String[] shops = data.split(";");

        ArrayList<JsonData> array = new ArrayList<JsonData>();
        // Prints the split records before they are mapped, so the split can be checked against the
        // bean output.
        System.out.print(JSON.toJSON(shops)+"\n");
        if (shops != null && shops.length > 0) {
            for(int i=0;i<shops.length;i++){

                // For the first record, shop[0] is "店铺A", shop[1] is "802" and shop[4] is "shopa".
                String[] shop = shops[i].split("&");


                JsonData bean = new JsonData();

                // The store id in field 1 fills both APPID and appSTOREID.
                bean.setAPPID(shop[1]);
                // For the first record this gives the scheme "appshopa", the name "APP店铺A" and,
                // below, the store code "SHOPA".
                bean.setAppUrlScheme("app" + shop[4]);
                bean.setAppNAME("APP" + shop[0]);
                bean.setAppSTOREID(shop[1]);
                bean.setAppSTORENAME(shop[0]);
                bean.setPackageX(shop[4]);
                bean.setAppSTORECODE(shop[4].toUpperCase());
                bean.setTencentWXAppID(shop[2]);
                bean.setTencentWXAppSecret(shop[3]);
                // These two WeChat Pay values are the same fixed text for every shop; only the
                // WeChat app id and secret vary per record.
                bean.setWxpayopenid("WXPAY_APP_ID");
                bean.setWxpaypartnerid("WXPAY_PARTNER_ID");

                array.add(bean);


            }
            // Prints all the beans as one JSON array after the loop, with no newline after it.
            System.out.print(JSON.toJSONString(array));
        }


    }

    /**
     * One output entry per shop, filled only through its setters in main.
     */
    public static class JsonData implements Serializable {
        private String APPID;
        private String appNAME;
        private String appSTORECODE;
        private String appSTOREID;
        private String appSTORENAME;
        private String appUrlScheme;
        /**
         * "package" is a Java keyword and can't be a field name, so the field is renamed in Java
         * and mapped back to that key in the JSON.
         */
        @JSONField(name = "package")
        private String packageX;
        private String tencentWXAppID;
        private String tencentWXAppSecret;
        private String wxpayopenid;
        private String wxpaypartnerid;

        public String getAPPID() {
            return APPID;
        }

        public void setAPPID(String APPID) {
            this.APPID = APPID;
        }

        public String getAppUrlScheme() {
            return appUrlScheme;
        }

        public void setAppUrlScheme(String appUrlScheme) {
            this.appUrlScheme = appUrlScheme;
        }

        public String getAppNAME() {
            return appNAME;
        }

        public void setAppNAME(String appNAME) {
            this.appNAME = appNAME;
        }

        public String getAppSTOREID() {
            return appSTOREID;
        }

        public void setAppSTOREID(String appSTOREID) {
            this.appSTOREID = appSTOREID;
        }

        public String getAppSTORENAME() {
            return appSTORENAME;
        }

        public void setAppSTORENAME(String appSTORENAME) {
            this.appSTORENAME = appSTORENAME;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getAppSTORECODE() {
            return appSTORECODE;
        }

        public void setAppSTORECODE(String appSTORECODE) {
            this.appSTORECODE = appSTORECODE;
        }

        public String getTencentWXAppID() {
            return tencentWXAppID;
        }

        public void setTencentWXAppID(String tencentWXAppID) {
            this.tencentWXAppID = tencentWXAppID;
        }

        public String getTencentWXAppSecret() {
            return tencentWXAppSecret;
        }

        public void setTencentWXAppSecret(String tencentWXAppSecret) {
            this.tencentWXAppSecret = tencentWXAppSecret;
        }

        public String getWxpayopenid() {
            return wxpayopenid;
        }

        public void setWxpayopenid(String wxpayopenid) {
            this.wxpayopenid = wxpayopenid;
        }

        public String getWxpaypartnerid() {
            return wxpaypartnerid;
        }

        public void setWxpaypartnerid(String wxpaypartnerid) {
            this.wxpaypartnerid = wxpaypartnerid;
        }

    }

}
