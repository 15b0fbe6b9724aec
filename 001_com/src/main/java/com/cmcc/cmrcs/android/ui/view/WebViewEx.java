package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's web view, as the authorisation dialog lays it out. The older client's web screens also reach the
 * objects they add with {@link #addJavascriptInterface} through the page's prompt(): where the page has no such
 * object, {@link #injectJavascriptInterfaces} defines it with methods that call prompt(), and the screens' chrome
 * client hands those prompts to {@link #handleJsInterface}, which calls the object's method.
 */
public class WebViewEx extends WebView {

    private static final String PROMPT_PREFIX = "WebViewEx:";
    private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        jsInterfaces.put(name, object);
        super.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        jsInterfaces.remove(name);
        super.removeJavascriptInterface(name);
    }

    /** Defines, in the page of this view, each added object that the page doesn't have. */
    public void injectJavascriptInterfaces(WebView view) {
        if (jsInterfaces.isEmpty()) {
            return;
        }
        StringBuilder js = new StringBuilder("javascript:(function(){");
        for (Map.Entry<String, Object> e : jsInterfaces.entrySet()) {
            String name = e.getKey();
            js.append("if(typeof(window.").append(name).append(")=='undefined'){var o={};");
            for (Method m : e.getValue().getClass().getMethods()) {
                if (m.getDeclaringClass() == Object.class) {
                    continue;
                }
                js.append("o.").append(m.getName()).append("=function(){return prompt('").append(PROMPT_PREFIX)
                        .append("'+JSON.stringify({obj:'").append(name).append("',func:'").append(m.getName())
                        .append("',args:Array.prototype.slice.call(arguments)}));};");
            }
            js.append("window.").append(name).append("=o;}");
        }
        view.loadUrl(js.append("})()").toString());
    }

    /** Whether the prompt was a call of an added object: then the method ran and the result has its answer. */
    public boolean handleJsInterface(WebView view, String url, String message, String defaultValue,
                                     JsPromptResult result) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return false;
        }
        try {
            JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
            Object target = jsInterfaces.get(call.getString("obj"));
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            if (target != null) {
                for (Method m : target.getClass().getMethods()) {
                    Class<?>[] types = m.getParameterTypes();
                    if (m.getName().equals(call.getString("func")) && types.length == count
                            && m.isAnnotationPresent(JavascriptInterface.class)) {
                        Object[] values = new Object[count];
                        for (int i = 0; i < count; i++) {
                            values[i] = argument(types[i], args.get(i));
                        }
                        Object answer = m.invoke(target, values);
                        result.confirm(answer == null ? "" : String.valueOf(answer));
                        return true;
                    }
                }
            }
        } catch (JSONException | ReflectiveOperationException | IllegalArgumentException | ClassCastException e) {
            // an unknown object or method, or arguments of other types: no answer
        }
        result.cancel();
        return true;
    }

    private static Object argument(Class<?> type, Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        return value;
    }
}
