package com.jalrator.android.framework.data.annotation;

import com.jalrator.android.framework.data.entity.ResultEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * POST service
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface POST {

    /**
     * api path
     */
    String path();

    /**
     * type of result
     */
    Class<? extends ResultEntity> resultType();

}
