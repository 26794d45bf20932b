/*
 * Adapts Volley JSON callbacks to the two-method IResponseListener. initListener, run by every
 * constructor, builds a success and an error listener exposed through getListener and
 * getErrorListener. Both drop the result when the owning activity is finishing or destroyed,
 * unless the ignore flag was set, and show any error text as a toast before forwarding. A reply
 * counts as success only when its code field equals Constants.Response.RESPONSE_OK; every other
 * reply and every transport error goes to Fail.
 */
package com.pririvel.textile.utillities;

import com.jalrator.android.framework.util.StringUtil;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class NormalResponse {

    public static interface IResponseListener {
        void Success(JSONObject response);

        void Fail(int code, String message);
    }

    public Response.Listener<JSONObject> mListener;
    public Response.ErrorListener mError;
    public IResponseListener mIListener;

    Toast mToast;
    Context mContext;
    /**
     * When true, callbacks run even after the activity is gone; the two-argument constructors
     * leave it false.
     */
    boolean mIsIgnore = false;

    public NormalResponse(Activity context, IResponseListener listener) {
        mContext = context;
        initListener(listener);
    }

    /**
     * @param context  Context
     * @param listener         成功失败监听器
     * @param isIgnoreDestroyed 是否忽略销毁
     */
    public NormalResponse(Activity context, IResponseListener listener, boolean isIgnoreDestroyed) {
        mIsIgnore = isIgnoreDestroyed;
        mContext = context;
        initListener(listener);
    }

    public NormalResponse(FragmentActivity context, IResponseListener listener) {
        mContext = context;
        initListener(listener);
    }

    /**
     * @param context  FragmentActivity
     * @param listener         成功失败监听器
     * @param isIgnoreDestroyed 是否忽略销毁
     */
    public NormalResponse(FragmentActivity context, IResponseListener listener, boolean isIgnoreDestroyed) {
        mIsIgnore = isIgnoreDestroyed;
        mContext = context;
        initListener(listener);
    }

    /**
     * 创建activity 是否存活
     *
     * @param context 需判断是否存活或销毁的Activity
     * @return 是否存活或销毁
     */
    private boolean isDestroyed(Context context) {
        // Starts from true, so a null context or a non-Activity counts as destroyed and its
        // callbacks are dropped. From API 17, a destroyed activity reports true; otherwise, and on
        // older versions without isDestroyed, the result is isFinishing().
        boolean destroy = true;
        if (context != null) {
            Activity newContext = null;
            if (context instanceof FragmentActivity) {
                newContext = (FragmentActivity) context;
            } else if (context instanceof Activity) {
                newContext = (Activity) context;
            } else {
                return destroy;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (newContext.isDestroyed()) {
                    destroy = newContext.isDestroyed();
                } else {
                    destroy = newContext.isFinishing();
                }
            } else {
                destroy = newContext.isFinishing();
            }
        }


        return destroy;
    }


    /**
     * @param listener 成功失败监听器
     */
    private void initListener(IResponseListener listener) {
        this.mIListener = listener;
        mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (mIsIgnore || !isDestroyed(mContext)) {
                    // A reply without a numeric code reads as -1 and is handled as a failure.
                    int code = response.optInt("code", -1);
                    if (code == Constants.Response.RESPONSE_OK) {
                        // showError also runs on success, so a successful reply carrying
                        // datas.error still shows that text before Success is called.
                        showError(response);
                        mIListener.Success(response);
                    } else {
                        showError(response);
                        JSONObject data = response.optJSONObject("datas");
                        // Fail gets the reply's code and datas.error, or an empty string when
                        // datas is missing.
                        mIListener.Fail(code, data == null ? "" : data.optString("error", ""));
                    }
                }
            }
        };

        mError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mIsIgnore || !isDestroyed(mContext)) {
                    // The defaults of -1 and empty text remain when there is no HTTP response,
                    // such as a timeout or no connection; otherwise the status code and raw body,
                    // decoded with the platform charset, are reported.
                    int code = -1;
                    String msg = "";
                    if (error != null) {
                        if (error.networkResponse != null) {
                            if (error.networkResponse.data != null) {
                                code = error.networkResponse.statusCode;
                                msg = new String(error.networkResponse.data);
                            }
                        }
                    }

                    if (!StringUtil.isBlank(msg)) {
                        showToast(msg);
                    }
                    mIListener.Fail(code, msg);
                }
            }
        };
    }

    /**
     * 显示错误信息
     */
    void showError(JSONObject response) {
        JSONObject data = response.optJSONObject("datas");
        if (data != null) {
            String msg = data.optString("error", "");
            showToast(msg);
        }
    }

    /**
     * 提示信息
     */
    void showToast(final String msg) {
        // One Toast is reused, so a new message replaces the text on screen instead of stacking;
        // blank text shows nothing.
        if (!StringUtil.isBlank(msg)) {
            if (mToast == null) {
                mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
            }
            mToast.setText(msg);
            mToast.show();
        }
    }

    /**
     * 请求成功返回监听
     *
     * @return listener
     */
    public Response.Listener<JSONObject> getListener() {
        return mListener;
    }

    /**
     * 请求失败返回监听
     *
     * @return listener
     */
    public Response.ErrorListener getErrorListener() {
        return mError;
    }

}
