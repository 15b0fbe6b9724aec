/*
 * Runtime-visible field annotation that holds one required string, so the value can be read from
 * the field through reflection.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IsOpenKey {
    String value();
}
