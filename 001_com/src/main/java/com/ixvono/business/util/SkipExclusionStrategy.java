package com.ixvono.business.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A Gson exclusion strategy that leaves out the fields marked {@link SkipSerialize} (such as a request's
 * listener).
 */
public class SkipExclusionStrategy implements ExclusionStrategy {

    /**
     * Runtime retention is needed because Gson reads the annotation by reflection. With class
     * retention, getAnnotation would return null and nothing would be skipped.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface SkipSerialize {
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(SkipSerialize.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // Whole classes are never left out, only marked fields.
        return false;
    }
}
