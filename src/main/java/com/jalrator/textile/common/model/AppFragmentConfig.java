package com.jalrator.textile.common.model;

/**
 * /fragment/appconfig 的结果
 */
public class AppFragmentConfig implements BaseModel {
}
