package com.jalrator.android.framework.data.entity;

/**
 * 该接口用于标记MetaData类型.
 * MetaData负责记录附加信息(如:分页信息), 以用于网络接口的辅助处理和操作.
 */
public interface MetaData {
}
