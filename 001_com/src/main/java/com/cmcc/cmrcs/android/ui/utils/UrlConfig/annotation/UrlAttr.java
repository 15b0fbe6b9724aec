/*
 * Runtime-visible field annotation that pairs a key name with a default URL; both are required
 * because neither has a default value.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置key名称的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UrlAttr {
    String spKeyName();
    String defaultUrl();
}
