/*
 * Invokes methods on objects or classes by name through java.lang.reflect, turning lookup and call
 * failures into a null result, and reads a named field up the class chain.
 */
package com.chinamobile.precall.permission;

import java.lang.reflect.Method;

public class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    public static Object callMethod(Object target, String method_name, Class<?>[] parameterTypes, Object[] args) {
        Object result = null;

        if (target != null) {
            Class<?> clazz = target.getClass();
            Method method;
            try {
                // getMethod finds only public methods, inherited ones included; a missing method
                // returns null without logging, and other failures are printed and also return
                // null, the same as a void method.
                method = clazz.getMethod(method_name, parameterTypes);
                result = method.invoke(target, args);
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result;
    }
    
    public static Object callStaticMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args) {
        Object result = null;

        try {
            // getDeclaredMethod searches only clazz itself, not its superclasses, and
            // setAccessible lets private methods be called; invoke gets a null receiver because
            // the method is static.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            result = method.invoke(null, args);
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /** The value of the target's field of that name (its class's or a superclass's); throws where it has none. */
    public static Object getFieldValue(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // the superclass's
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
