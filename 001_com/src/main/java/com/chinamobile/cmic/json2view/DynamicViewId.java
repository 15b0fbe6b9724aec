/*
 * Runtime-visible field annotation carrying a string id, which is empty when not given.
 */
package com.chinamobile.cmic.json2view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DynamicViewId {
	String id() default "";
}
