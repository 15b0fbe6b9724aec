/*
 * Builds text listings of an object's fields and methods by reflection, and calls instance or
 * static methods by name. Parameter types are matched by argument count only, never by the runtime
 * types of the arguments. The two listing methods only read and format. Load and LoadFromStatice
 * find a Method through getParamTypes, invoke it, and return its result, or null when lookup or
 * invocation throws. No state is kept between calls.
 */
package com.cmcc.sso.dualsim;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** 
 * 对象的reflection工具类. 
 */  
public class ReflectionUtils {

  /**
   * 列出obj所有声明字段的修饰符、类型、名称和值
   * @param obj
   * @return
   */
  public static String get_Reflection_Field_Value(Object obj) {
    // This line sits outside the try, so a null obj throws NullPointerException to the caller
    // instead of being caught below. Only fields declared by the runtime class itself are listed,
    // not inherited ones.
    Class<?> temp = obj.getClass();  
    StringBuffer sb = new StringBuffer();
    sb.append("value 属性\n");
    try { 
      Field s[] = temp.getDeclaredFields();
      for (int i = 0; i < s.length; i++) {
        Class<?> cType = s[i].getType();
        int m = s[i].getModifiers();
        // The same field is looked up again by name, then made accessible so private fields can be
        // read as well.
        Field f = temp.getDeclaredField(s[i].getName());
        f.setAccessible(true);
        Object value = f.get(obj);
        // A null value prints without the " = value" part, for example "private class
        // java.lang.String : name".
        if(value == null)
          sb.append(Modifier.toString(m) + " " + cType + " : " + s[i].getName() + "\n");
        else
          sb.append(Modifier.toString(m) + " " + cType + " : " + s[i].getName() + " = " + value.toString() + "\n");
      }
    }  
    catch (Exception e) {
      // The first exception ends the loop, but the text built so far is still returned, so the
      // listing can be partial.
      e.printStackTrace();
    }
    return sb.toString();
  }

  /**
   * 列出obj声明的方法和所有公有方法的签名
   * @param obj
   * @return
   */
  public static String get_Reflection_Method(Object obj) {
    Class<?> temp = obj.getClass();
    @SuppressWarnings("rawtypes")
    Class[] parType;
    StringBuffer sb = new StringBuffer();
    sb.append("获取的所有反射方法\n");
    // The first pass lists every method the class declares, at any access level. The second pass,
    // from getMethods, lists every public method including inherited ones, so a public declared
    // method appears in both sections.
    Method s[] = temp.getDeclaredMethods();  
    for (int i = 0; i < s.length; i++) {  
      int m = s[i].getModifiers();
      sb.append(Modifier.toString(m) + " ");
      sb.append(s[i].getReturnType().getName());
      sb.append(" " + s[i].getName() + "(");
      parType =  s[i].getParameterTypes();
      for (int j = 0; j < parType.length; j++) {  
        sb.append(parType[j].getName());
        // A separator is written only between types, so two parameters print as "(int,
        // java.lang.String)".
        if (parType.length > (j + 1))
          sb.append(", ");
      }
      sb.append(")\n");
    }
    s = temp.getMethods();
    for (int i = 0; i < s.length; i++) {
      int m = s[i].getModifiers();
      sb.append(Modifier.toString(m) + " ");
      sb.append(s[i].getReturnType().getName());
      sb.append(" " + s[i].getName() + "(");
      parType =  s[i].getParameterTypes();
      for (int j = 0; j < parType.length; j++) {
        sb.append(parType[j].getName());
        if (parType.length > (j + 1))
          sb.append(", ");        
      }
      sb.append(")\n");
    }
    return sb.toString();
  }
  
  /** 
   * 通过反射调用obj对象的MethodName方法
   * @param obj
   * @param MethodName
   * @param args
   * @return 方法返回值，失败时为null
   */
  public static Object Load(Object obj, String MethodName, Object[] args) {
    Object retObject = null;
    Method method;
    try {
      Class<?> cls = obj.getClass();
      // A null args array throws here and is caught, giving null. With no arguments only a public
      // method can be found.
      if(args.length == 0)
        method = cls.getMethod(MethodName);
      else {
        // The parameter types come from the declared method with this name and number of
        // arguments, or else from a public method of that name and arity that the class inherits.
        Class<?>[] paramTypes = getParamTypes(cls, MethodName, args.length);
        // The fallback scan has no break either, so the last public match of that arity wins.
        if (paramTypes == null)
          for (Method m : cls.getMethods())
            if (m.getName().equals(MethodName) && m.getParameterTypes().length == args.length)
              paramTypes = m.getParameterTypes();
        // getMethod only returns public methods, so a non-public declared match from getParamTypes
        // ends in NoSuchMethodException and a null result.
        method = cls.getMethod(MethodName, paramTypes);
      }
      if(null == method)
        Log.e("ReflectionUtils", "无法获该函数");
      method.setAccessible(true);
      // Primitive return values come back boxed. An exception thrown by the target is wrapped and
      // caught, so null can mean a void or null return as well as a failure.
      retObject = method.invoke(obj, args);
    } catch (Exception e) {
      System.err.println(e);
    }
    return retObject;
  }

  /**
   * 通过反射调用classname类的静态方法MethodName
   * @param classname
   * @param MethodName
   * @param args
   * @return 方法返回值，失败时为null
   */
  public static Object LoadFromStatice(String classname, String MethodName, Object[] args) {
    Object retObject = null;
    Method method;
    try {
      Class<?> cls = Class.forName(classname);
      if(args.length==0)
        method = cls.getMethod(MethodName);
      else {
        // Unlike Load, only methods the class itself declares are tried here; there is no fallback
        // to inherited public methods.
        Class<?>[] paramTypes = getParamTypes(cls, MethodName, args.length);
        method = cls.getMethod(MethodName, paramTypes);
      }
      if(null == method)
        Log.e("ReflectionUtils", "无法获该函数");
      method.setAccessible(true);
      // The null receiver works only for a static method; for an instance method invoke throws and
      // the result is null.
      retObject = method.invoke(null, args);
    } catch (Exception e) {
      System.err.println(e);
    }
    return retObject;
  }
  
  // 返回同名且参数个数相同的声明方法的参数类型，找不到时为null
  public static Class<?>[] getParamTypes(Class<?> cls, String mName, int paramCount) {
    Class<?>[] cs=null;
    Method[] mtd=cls.getDeclaredMethods();
    // There is no break, so the last match wins among overloads of the same arity.
    for (int i=0; i<mtd.length; i++) {
      String name=mtd[i].getName();
      // Only the name and the parameter count are compared, so foo(int) and foo(String) both match
      // a count of 1. Which one wins depends on the order getDeclaredMethods returns, and that
      // order is not specified.
      if(name.equals(mName) && mtd[i].getParameterTypes().length == paramCount) {
        cs=mtd[i].getParameterTypes();
      }
    }
    return cs;
  }

}
