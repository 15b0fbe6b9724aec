/*
 * Serializes objects to JSON and parses JSON back with Gson. The two convertObj2Json variants
 * build a new Gson on every call so that fields named by the caller are left out, and the second
 * variant also renames one field. Both return an empty string when anything throws. toJson and the
 * two convertJson2Obj overloads share one static Gson with default settings; the parsers log a
 * failure and then rethrow it.
 */
package com.obvalin.circles.utils;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class GsonUtil {
    
    static String tag = "GsonUtil";
    /**
     * Default-configured instance used only by toJson and the two parse methods, so exclusions and
     * renames never apply to them.
     */
    private static final Gson gson = new GsonBuilder().create();
    
    public static String convertObj2Json(Object obj, String[] fieldNames){
        // Returned unchanged when building or serializing throws, so callers get "" instead of an
        // exception.
        String json = "";
        try {
            BroadcastExclusionStrategy broadcastExclusionStrategy = new BroadcastExclusionStrategy(fieldNames);
            // A new Gson is built per call because exclusion strategies are fixed once a Gson is
            // created.
            Gson gson = new GsonBuilder().setExclusionStrategies(broadcastExclusionStrategy).create();
            json = gson.toJson(obj);
        } catch (Exception e) {
            Log.e(tag, "convertObj2Json error:"+e.getStackTrace());
        }
        return json;
    }
    
    public static String convertObj2JsonReplaceJson(Object obj, String[] fileNames, String oldFileName, String newFileName) {
        String json = "";
        try {
            BroadcastExclusionStrategy broadcastExclusionStrategy = new BroadcastExclusionStrategy(fileNames);
            TopicIncludeStrategy topicIncludeStrategy = new TopicIncludeStrategy(oldFileName, newFileName);
            // Exclusion compares Java field names, not the renamed keys, so fileNames must list
            // Java names; e.g. fileNames {"id"}, old "title", new "topic" turns {id=1,title="a"}
            // into {"topic":"a"}.
            Gson gson = new GsonBuilder().setExclusionStrategies(broadcastExclusionStrategy).setFieldNamingStrategy(topicIncludeStrategy).create();
            json = gson.toJson(obj);
        } catch (Exception e) {
            Log.e(tag, "convertObj2Json error:"+e);
        }
        return json;
    }
    
    /**
     * Leaves out every field, in any class reached during serialization, whose Java name equals an
     * entry of fieldNames; whole classes are never skipped.
     */
    static class BroadcastExclusionStrategy implements ExclusionStrategy {

        private String[] fieldNames;

        public BroadcastExclusionStrategy(String[] fieldNames) {
            this.fieldNames = fieldNames;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes attributes) {
            String fileName = attributes.getName();
            // A null or empty array leaves out nothing; matching is exact and case-sensitive.
            if (fieldNames != null && fieldNames.length > 0) {
                for (String str : fieldNames) {
                    if (fileName.equals(str)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
    
    /**
     * Gives one Java field name a new JSON key and keeps all other names; the rename applies to
     * every class serialized, nested objects included.
     */
    static class TopicIncludeStrategy implements FieldNamingStrategy {

        private String oldFileName;
        private String newFileName;

        public TopicIncludeStrategy(String oldFileName, String newFileName) {
            this.oldFileName = oldFileName;
            this.newFileName = newFileName;
        }
        
        @Override
        public String translateName(Field field) {
            // A null oldFileName throws NullPointerException here, which the caller's catch turns
            // into an empty result.
            if (oldFileName.equals(field.getName())) {
                return newFileName;
            }
            return field.getName();
        }
    }
    
    /**
     * Logs with the stack trace and rethrows the same exception, so callers still see the original
     * failure.
     */
    public static <T> T convertJson2Obj(String json, Class<T> classOfT) throws Exception{
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Log.e(tag, "convertJson2Obj error:" ,e);
            throw e;
        }
    }
    
    /**
     * Uses Java field names with no exclusions and lets exceptions reach the caller.
     */
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
    
    /**
     * For generic targets such as a List of a model class, pass a Type; the result is an Object
     * the caller must cast.
     */
    public static Object convertJson2Obj(String json, Type type) throws Exception {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Log.e(tag, "convertJson2Obj error:" ,e);
            throw e;
        }
    }
}
