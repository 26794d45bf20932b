/*
 * Receives a payment's outcome: a success flag and the channel's message.
 */
package com.jalrator.textile.common.h5;

public interface H5PayCallBack {

    void onResult(boolean success, String msg);
}
