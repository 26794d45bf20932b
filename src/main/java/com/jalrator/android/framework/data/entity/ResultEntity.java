/*
 * Base response entity that carries the server's status code and message; isSuccess compares the
 * code with RESPONSE_STATUS_SUCCESS.
 */
package com.jalrator.android.framework.data.entity;

/**
 * 服务端响应的数据 几乎所有数据都包含
 */
public class ResultEntity {

    /**
     * 服务端定义的状态码常量
     */
    public static final int RESPONSE_STATUS_ERROR_INTERNAL = -1;//服务端内部异常
    public static final int RESPONSE_STATUS_SUCCESS = 0;//请求成功
    public static final int RESPONSE_STATUS_ERROR_USER = 1;//用户使用异常
    private String ResponseMsg;//服务端响应提示信息
    private int ResponseStatus;//服务端响应请求状态码，0：成功；1：失败

    /**
     * Only status 0 counts as success, and -1, 1 or any other code is a failure. A missing status
     * keeps the int default of 0, so it reads as success.
     */
    public boolean isSuccess() {
        return ResponseStatus == RESPONSE_STATUS_SUCCESS;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        ResponseStatus = responseStatus;
    }

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        ResponseMsg = responseMsg;
    }
}
