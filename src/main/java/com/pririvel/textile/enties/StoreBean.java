/*
 * Holds one store's app and payment identifiers as String fields with plain getters and setters.
 * There is no constructor, so every field is null until it is set. BaseApplication loads one
 * instance at startup through StoreInfoHelper and shares it through getmStoreBean and
 * setmStoreBean. No accessor validates, trims or copies its value.
 */
package com.pririvel.textile.enties;

import com.pririvel.textile.base.BaseBean;

public class StoreBean  extends BaseBean {
	  /**
	   * The field names mix cases, such as APPID, appNAME and appSTOREID, so the accessor names
	   * follow them exactly: getAPPID, getAppNAME and getAppSTOREID.
	   */
	  private String APPID;
	  private String appUrlScheme;
	  private String appNAME;
	  private String appSTOREID;
	  private String appSTORENAME;
	  private String appSTORECODE;
	  /**
	   * The tencentWX and wxpay fields have no defaults and are read back unchanged from whatever
	   * was set.
	   */
	  private String tencentWXAppID;
	  private String tencentWXAppSecret;
	  private String wxpayopenid;
	  private String wxpaypartnerid;
	  private String serviceChannel;

    public String getTencentWXAppSecret() {
        return tencentWXAppSecret;
    }

    public void setTencentWXAppSecret(String tencentWXAppSecret) {
        this.tencentWXAppSecret = tencentWXAppSecret;
    }

    public String getAPPID() {
		return APPID;
	}
	public void setAPPID(String aPPID) {
		// The parameter aPPID differs from the field by case, so the assignment needs no this
		// prefix.
		APPID = aPPID;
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
	/**
	 * Like every other field, serviceChannel is null until setServiceChannel is called.
	 */
	public String getServiceChannel() {
		return serviceChannel;
	}
	public void setServiceChannel(String serviceChannel) {
		this.serviceChannel = serviceChannel;
	}
	  
}
