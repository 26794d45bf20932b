/*
 * Defines the codes passed to result callbacks, mixing local codes (-1 to 3) with HTTP statuses,
 * and classifies and describes them.
 */
package com.jalrator.android.framework.data;

/**
 * 错误代码
 */
public class NetworkError
{

    public static final int CODE_REQUESTING = -1;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP_FAIL = 2;
    public static final int ERROR_REQUEST_MUCH = 3;//请求太多
    public static final int ERROR_NO_PERMISSION = 403;
    public static final int ERROR_UNLOGGED = 401;
    public static final int ERROR_INTERNAL = 500;

    public static final int ERROR_PARAM = 422;

    public static boolean isNetworkError(int errorCode)
    {
        // True only for codes 1 to 3: ERROR_HTTP_FAIL (2) gives true and 401 gives false.
        return errorCode >= ERROR_NETWORK && errorCode <= ERROR_REQUEST_MUCH;
    }

    public static boolean isHandledCode(int errorCode)
    {
        // Any 2xx status plus 401, 403 and 422 count as handled; 500 and 404 return false.
        return (errorCode >= 200 && errorCode <= 299)
                || errorCode == ERROR_UNLOGGED
                || errorCode == ERROR_NO_PERMISSION
                || errorCode == ERROR_PARAM;
    }

    public static String getDescription(int errorCode)
    {
        // ERROR_NETWORK and ERROR_HTTP_FAIL share one message. Unlisted codes such as 418 get a
        // generic message ending in '[code: 418]'.
        switch (errorCode) {
            case NetworkError.CODE_REQUESTING: return "请求中...";
            case 200 : return "请求成功";
            case NetworkError.ERROR_NETWORK: return "网络出错啦";
            case NetworkError.ERROR_HTTP_FAIL: return  "网络出错啦";
            case NetworkError.ERROR_REQUEST_MUCH: return "太多请求，请稍等";
            case NetworkError.ERROR_UNLOGGED: return "请先登录";
            case NetworkError.ERROR_NO_PERMISSION: return "请求失败：非法访问";
            case 404: return "接口不存在, 请检查接口地址";

            case NetworkError.ERROR_PARAM: return "请求参数错误";
            case NetworkError.ERROR_INTERNAL:{
                return "连接失败，请检查手机是否联网";
            }
            default:{
                return "未知网路错误！[code: " + errorCode + "]";
            }
        }
    }
}
