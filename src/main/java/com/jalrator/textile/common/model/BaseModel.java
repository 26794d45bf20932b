package com.jalrator.textile.common.model;

/**
 * 数据模型的标记接口（与 com.pririvel.textile.base.BaseBean 同一角色, BaseBean 实现它）
 */
public interface BaseModel {
}
