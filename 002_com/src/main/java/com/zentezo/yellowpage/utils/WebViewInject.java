/*
 * Exposes Java objects to WebView pages through prompt() instead of a platform bridge. For each
 * object in mJsInterfaceMap, genJavascriptInterfacesString builds one "javascript:" URL that
 * defines window.<name>, with a stub for each public method. Each stub calls prompt with "MyApp:"
 * plus JSON naming the object, the method and its arguments. handleJsInterface parses such a
 * prompt, finds the method by reflection, invokes it, and confirms the prompt with the result as a
 * string. The generated script is cached, so objects must be registered before the first
 * injection, or the cache must be reset through setmJsStringCache.
 */
package com.zentezo.yellowpage.utils;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 为WebView注入JavaScript接口，并通过prompt方式回调注册的java方法
 */
public class WebViewInject {

    //Java与JavaScript交互的前缀，必须按其格式生成方法，以便于拦截
    private static final String MSG_PROMPT_HEADER = "MyApp:";

    //以下用于JSON解析时的Keys
    private static final String KEY_INTERFACE_NAME = "obj";
    /**
     * These keys must match the property names written by createJsMethod; otherwise
     * handleJsInterface cannot read them.
     */
    private static final String KEY_FUNCTION_NAME = "func";
    private static final String KEY_ARG_ARRAY = "args";
    //生成JS函数参数名的前缀
    private static final String VAR_ARG_PREFIX = "arg";

    //默认过滤的方法，不自动加载
    private static final String[] mFilterMethods = {
            "getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"
    };

    //缓存加载的JS字符串，以便于每次注入
    private String mJsStringCache = null;
    /**
     * Maps each JavaScript global name to its Java object. The same map drives both stub
     * generation and call dispatch.
     */
    private HashMap<String, Object> mJsInterfaceMap = new HashMap<>();
    private static WebViewInject mInstance = null;

    //用于调试
    private static final boolean DEBUG = true;

    /**
     * Creates the instance lazily on first use, with no locking.
     */
    public static WebViewInject getInstance() {
        if (mInstance == null) {
            mInstance = new WebViewInject();
        }
        return mInstance;
    }

    public HashMap<String, Object> getmJsInterfaceMap() {
        return mJsInterfaceMap;
    }

    /**
     * Replacing the map does not clear mJsStringCache, so later injections keep the old stubs.
     * Dispatch, however, uses the new map immediately.
     */
    public void setmJsInterfaceMap(HashMap<String, Object> mJsInterfaceMap) {
        this.mJsInterfaceMap = mJsInterfaceMap;
    }

    public String getmJsStringCache() {
        return mJsStringCache;
    }

    public void setmJsStringCache(String mJsStringCache) {
        this.mJsStringCache = mJsStringCache;
    }

    /***************************************************************************
     * 过滤方法
     ********************************************************************************/
    //过滤掉以上默认方法
    private boolean filterMethods(String methodName) {
        // The Object methods listed here get no stubs and are refused at dispatch, so a page
        // cannot reach them by name.
        for (String name : mFilterMethods) {
            if (name.equals(methodName)) {
                return true;
            }
        }
        return false;
    }


    /*************************************************************************************************
     * JavaScript接口的注册
     ********************************************************************************/
    private void loadJavascriptInterfaces(WebView view) {
        // loadUrl with a "javascript:" URL runs the script in the page the view currently shows.
        view.loadUrl(mJsStringCache);
    }

    /**
     * 注入JavaScript接口
     *
     * @param view
     */
    public void injectJavascriptInterfaces(WebView view) {
        // A null or empty cache triggers generation. Otherwise the same cached script is reused
        // for every view.
        if (!TextUtils.isEmpty(mJsStringCache)) {
            loadJavascriptInterfaces(view);
        } else {
            mJsStringCache = genJavascriptInterfacesString();
            loadJavascriptInterfaces(view);
        }
    }

    /***
     * 注册JavaScriptInterfaces
     * */
    private String genJavascriptInterfacesString() {
        // With nothing registered, the cache stays null and no script is built.
        if (mJsInterfaceMap.size() == 0) {
            mJsStringCache = null;
            return mJsStringCache;
        }
        Iterator<Map.Entry<String, Object>> it = mJsInterfaceMap.entrySet()
                .iterator();

        StringBuilder jsToInject = new StringBuilder();

        jsToInject.append("javascript:");
        // Wrapping everything in one immediately invoked function lets a single loadUrl define
        // every interface.
        jsToInject.append("(function JsAddJavascriptInterface_(){");

        try {
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                createJsMethod(entry.getKey(), entry.getValue(), jsToInject);
            }
        } catch (Exception e) {
            // An exception is only printed. The script built so far is still closed and returned,
            // so some interfaces may be missing.
            e.printStackTrace();
        }

        jsToInject.append("})()");

        return jsToInject.toString();
    }


    /**
     * 根据JavaObject及其对应的方法，创建可以被JavaScript调用的方法
     *
     * @param jsInterfaceName
     * @param object
     * @param jsSB
     */
    private void createJsMethod(String jsInterfaceName, Object object,
                                StringBuilder jsSB) {
        // Invalid entries are skipped silently and add no text.
        if (TextUtils.isEmpty(jsInterfaceName) || object == null || jsSB == null) {
            return;
        }
        Class<?> cls = object.getClass();
        /**
         * 将要生成的JavaScript如下：
         *
         if(typeof(window.Android)!='undefined'){ // typeof判断有对象定义就不再添加
         console.log('window.Android_js_interface_name is exist!!');
         }else {
         window.Android = {
         test: function(arg0, arg1) {
         return prompt('MyApp:'+
         JSON.stringify({
         obj: 'Android',
         func: 'test',
         args: [arg0, arg1]
         })
         );
         },
         toast2: function(arg0) {
         return prompt('MyApp:'+
         JSON.stringify({
         obj: 'Android',
         func: 'toast2',
         args: [arg0]
         })
         );
         },
         };
         }
         */
        jsSB.append("if(typeof(window." + jsInterfaceName + ")!='undefined'){");
        // If window.<name> already exists, it is left as is, so injecting again into the same page
        // does not overwrite the earlier object.
        jsSB.append("    console.log('window." + jsInterfaceName + "_js_interface_name is exist!!');");
        jsSB.append("}else {");
        jsSB.append("    window." + jsInterfaceName + "={");
        //遍历方法字典进行拼装
        for (Method method : cls.getMethods()) {
            String mName = method.getName();

            //过滤掉默认的，不需要插入到JS中的方法
            if (filterMethods(mName)) {
                continue;
            }
            jsSB.append("        " + mName + ":function(");

            // Parameters are named arg0 to argN-1, with no comma after the last. For example,
            // three parameters produce "arg0,arg1,arg2".
            int argCount = method.getParameterTypes().length;
            if (argCount > 0) {
                int endCount = argCount - 1;
                for (int i = 0; i < endCount; i++) {
                    jsSB.append(VAR_ARG_PREFIX + i + ",");
                }
                jsSB.append(VAR_ARG_PREFIX + endCount);
            }

            jsSB.append(") {");
            // Stubs for non-void methods return prompt's value. That value is the string passed to
            // result.confirm, so JavaScript always receives the result as a string.
            if (method.getReturnType() != Void.TYPE) {
                jsSB.append("            return prompt('" + MSG_PROMPT_HEADER + "'+");
            } else {
                jsSB.append("            prompt('" + MSG_PROMPT_HEADER + "'+");
            }
            jsSB.append("JSON.stringify({");

            jsSB.append("obj:'" + jsInterfaceName + "',");
            jsSB.append("func:'" + mName + "',");
            jsSB.append("args:[");

            // The same names are repeated inside args, so the argument values travel to Java by
            // position.
            if (argCount > 0) {
                int endCount = argCount - 1;
                int i = 0;
                for (; i < endCount; i++) {
                    jsSB.append(VAR_ARG_PREFIX + i + ",");
                }
                jsSB.append(VAR_ARG_PREFIX + endCount);
            }
            jsSB.append("]})");
            jsSB.append(");");
            // Every stub, including the last, ends with a comma, which the object literal syntax
            // allows.
            jsSB.append("        }, ");
        }
        jsSB.append("    };");
        jsSB.append("}");
    }
    /*************************************************************************************************
     * JavaScript接口的调用
     ********************************************************************************/

    private Class<?> getClassFromJsonObject(Object obj) {
        // Maps each parsed JSON value to a parameter type for the reflective lookup: Integer
        // becomes int, Boolean becomes boolean, and anything else becomes String. For example,
        // args [5, true] look up a method taking (int, boolean).
        Class type;
        Class<?> cls = obj.getClass();
        if (cls == Integer.class)
            type = Integer.TYPE;
        else if (cls == Boolean.class)
            type = Boolean.TYPE;
        else
            type = String.class;
        return type;
    }

    /**
     * 调用指定的JavaScript接口的方法
     *
     * @param result
     * @param jsInterfaceName
     * @param methodName
     * @param args
     * @return
     */
    private boolean invokeJSInterfaceMethod(JsPromptResult result,
                                            String jsInterfaceName, String methodName, Object[] args) {
        boolean succeed = true;
        // An unknown interface, a null method name, or a filtered name cancels the prompt and
        // reports failure.
        Object jsInterface = mJsInterfaceMap.get(jsInterfaceName);
        if (jsInterface == null || methodName == null || filterMethods(methodName)) {
            result.cancel();
            return false;
        }
        // With no arguments, types stays null, and getMethod then looks for a method with no
        // parameters.
        int count = args != null ? args.length : 0;
        Class[] types = null;
        if (count > 0) {
            types = new Class[count];
            for (int i = 0; i < count; i++) {
                types[i] = getClassFromJsonObject(args[i]);
            }
        }
        try {
            // getMethod finds only public methods whose parameter types match exactly, so a method
            // declaring Integer or long will not be found.
            Method injectedMethod = jsInterface.getClass().getMethod(
                    methodName, types);
            Object ret = injectedMethod.invoke(jsInterface, args);
            String r = "";
            // A null return, whether from a void method or a null value, is confirmed as an empty
            // string. Any other value is confirmed with its toString().
            boolean voidReturn = (ret == null || ret.getClass() == void.class);
            if (!voidReturn) {
                r = ret.toString();
            }
            result.confirm(r);
        } catch (NoSuchMethodException nsme) {
            // A lookup or invocation failure is reported only through the return value and a
            // printed stack trace.
            succeed = false;
            nsme.printStackTrace();
        } catch (Exception e) {
            succeed = false;
            e.printStackTrace();
        }
        result.cancel();
        return succeed;
    }

    public boolean handleJsInterface(WebView view, String url, String message,
                                     String defaultValue, JsPromptResult result) {
        /**
         * message是拼装的JSON字符串，其格式如下：
         {
         obj: 'Android',
         func: 'test',
         args: [
         {
         age: 29
         },
         false
         ]
         }
         */
        if (message.startsWith(MSG_PROMPT_HEADER)) {
            // The prefix is removed so that only the JSON text is parsed.
            String jsonString = message.substring(MSG_PROMPT_HEADER.length());
            try {
                JSONObject json = new JSONObject(jsonString);
                String jsInterfaceName = json.getString(KEY_INTERFACE_NAME);
                String methodName = json.getString(KEY_FUNCTION_NAME);
                // If "obj", "func" or "args" is missing, an exception is thrown and caught below,
                // and the prompt is cancelled.
                JSONArray methodArray = json.getJSONArray(KEY_ARG_ARRAY);
                Object[] args = null;
                if (methodArray != null) {
                    int count = methodArray.length();
                    if (count > 0) {
                        args = new Object[count];
                        for (int i = 0; i < count; i++) {
                            args[i] = methodArray.get(i);
                        }
                    }
                }
                // Returning true tells the caller this prompt was consumed by the bridge.
                if (invokeJSInterfaceMethod(result, jsInterfaceName, methodName,
                        args)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.cancel();
            return false;
        }
        // A prompt without the prefix is not a bridge call. The result is left untouched so the
        // caller can handle it normally.
        return false;
    }
}
