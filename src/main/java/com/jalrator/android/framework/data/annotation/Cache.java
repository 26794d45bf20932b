/*
 * Runtime method annotation holding two millisecond durations for a cached result: how long it
 * stays fresh and when it expires.
 */
package com.jalrator.android.framework.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Cache
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cache {

    /**
     * 0-freshTime 之前，结果直接从缓存中取
     * freshTime-expireTime 之间，先返回缓存结果，然后自动刷新再发起一次远程请求
     * 超过expireTime 缓存无效
     */
    long freshTime() default 20 * 1000;

    /**
     * Default is 30 days, 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms; the L suffix keeps the
     * product from overflowing int.
     */
    long expireTime() default 30L * 24 * 60 * 60 * 1000;

}
