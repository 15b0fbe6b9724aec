/*
 * Builds URL strings by adding or replacing query parameters, and uses that to tag a URL with the
 * selected language. Builder.url trims the input into a UrlBuilder, and addOrUpdateQueryParameter
 * queues key/value pairs. build applies the pairs in one pass and returns an immutable HttpUrl
 * whose url() gives the text. addLocaleParam runs this chain with at most one parameter, chosen
 * from the locale setting.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.support.annotation.NonNull;

import com.cmcc.cmrcs.android.ui.App;
import com.fendarel.constvalue.LocalManageUtil;

import java.util.ArrayList;
import java.util.List;

public class HttpUrl {
    private final String url;

    private HttpUrl(String url) {
        this.url = url;
    }

    public String url() {
        return this.url;
    }

    public static class Builder {
        public Builder() {
        }

        public UrlBuilder url(@NonNull String url) {
            return new UrlBuilder(url.trim());
        }
    }

    public static class UrlBuilder {
        private String mUrl;

        /**
         * Pairs are kept in call order and applied only in build. A repeated key is queued twice:
         * the first copy is appended and the second then replaces its value.
         */
        private final List mArrayMap = new ArrayList();

        UrlBuilder(String url) {
            this.mUrl = url;
        }

        public UrlBuilder addOrUpdateQueryParameter(String key, String val) {
            mArrayMap.add(new KeyValue(key, val));

            return this;
        }

        public HttpUrl build() {
            StringBuilder temp = new StringBuilder();

            boolean hasArgs = mUrl.contains("=");
            boolean endBySymbol = hasArgs ? mUrl.contains("?") : mUrl.endsWith("?");
            boolean endByAnd = mUrl.endsWith("&");
            int symbolIndex = mUrl.indexOf("#");
            // The fragment is split off when "#" comes after any "?" (or there is no "?"), so new
            // parameters are inserted before it and not inside it.
            boolean haveSymbol = symbolIndex > mUrl.indexOf("?");
            String laterSymbol = "";
            if(haveSymbol){
            	laterSymbol = mUrl.substring(symbolIndex);
                mUrl = mUrl.substring(0,symbolIndex);
            }

            temp.append(mUrl);
            if (!endBySymbol) {
                temp.append("?");
            } else if (hasArgs && !endByAnd) {
                temp.append("&");
            }

            int count = -1;
            for (Object o : mArrayMap) {
                KeyValue entry = (KeyValue) o;
                String key = entry.key;
                String value = entry.value;
                count++;

                int pos = temp.indexOf("&" + key +"=");
                if (pos == -1) {
                    pos = temp.indexOf("?" + key +"=");
                }
                if (pos == -1) {
                    // The separator after the base was written above, so the first queued pair
                    // goes in without '&'.
                    if (count != 0) {
                        temp.append("&");
                    }
                    temp.append(key);
                    temp.append("=");
                    temp.append(value);
                } else {
                    ++pos;
                    String tem = temp.substring(pos, temp.length());
                    int ampIndex = tem.indexOf("&");
                    int posEnd = ampIndex == -1 ? temp.length() : ampIndex + pos;
                    temp.replace(pos, posEnd, key + "=" + value);
                }
            }

            // Removes a trailing '&' left by the separator step, as happens when every pair only
            // updated an existing key; a trailing '?' stays.
            int len = temp.length();
            if(len > 0){
            	String lastStr = temp.substring(len - 1,len);
            	if(lastStr.equalsIgnoreCase("&")){
            	    temp.deleteCharAt(len - 1);
            	}
            }

            if(haveSymbol)temp.append(laterSymbol);

            return new HttpUrl(temp.toString());
        }
    }

    private static class KeyValue {
        String key;
        String value;
        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * @Description: 向URL地址附加当前账号语言环境
     */
    public static String addLocaleParam(String url) {
        UrlBuilder urlBuilder = new Builder().url(url);
        // Status 2 adds ver=traditional and status 3 adds ver=english. Any other status still goes
        // through build, so a URL with no '?' comes back ending in '?'.
        int selectStatus = LocalManageUtil.getSelectStatus(App.getAppContext());
        if(selectStatus == 2) {
            urlBuilder.addOrUpdateQueryParameter("ver","traditional");
        }else if(selectStatus == 3) {
            urlBuilder.addOrUpdateQueryParameter("ver","english");
        }
        return urlBuilder.build().url();
    }
}
