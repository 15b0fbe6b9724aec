package com.obvalin.onlinehall.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Denotes that the class, method or field has its visibility relaxed so
 * that unit tests can access it.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VisibleForTesting {

}
