/*
 * Model of an update check; every field, including the need-update flag, is a String.
 */
package com.pririvel.textile.model;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 更新 model
 *
 */

public class UpdateModel implements BaseModel {

    public String needUpdate;// 是否需要更新
    public String updateurl;// 下载地址
    public String apkurl;

    public String message; // 更新的内容
}
