/*
 * Parses an XML string held in memory with a pull parser and collects the userLevel and userStatus
 * texts into a UserInfo. The UserInfo is created only when a subscribeResponse start tag is seen;
 * without one the result is null. Any parse or read error also returns null, even if some values
 * had already been read.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取用户等级和状态
 * @Package:com.cmcc.cmrcs.android.ui.utils
 * @FileName:UserStatusXmlParser.java
 */

public class UserStatusXmlParser {

    /**
     *解析XML 获取用户等级和状态
     * @param filePath xml 内容
     * @return 用户信息，解析失败或没有 subscribeResponse 节点时为 null
     */
    public static UserInfo parseUserStatusXml(String filePath) {
        UserInfo info = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The argument is read as XML text through a StringReader, not opened as a file.
            xmlPullParser.setInput(new StringReader(filePath));
            int event = xmlPullParser.getEventType();// 产生第一个事件
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("subscribeResponse".equals(xmlPullParser.getName())) {
                            // A second subscribeResponse start tag replaces the object and drops
                            // the values read before it.
                            info = new UserInfo();
                        }else if("userLevel".equals(xmlPullParser.getName())){
                            // Tags that appear before any subscribeResponse are skipped because
                            // info is still null. nextText moves the parser to the matching end
                            // tag, so the following next() continues after that tag.
                            if(info!=null){
                                info.setUserLevel(xmlPullParser.nextText()); // 用户等级
                            }
                        }else if("userStatus".equals(xmlPullParser.getName())){
                            if (info != null) {
                                info.setUserStatus(xmlPullParser.nextText()); // 用户状态
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            info = null;
        } catch (IOException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * 用户等级、状态
     */
    public static class UserInfo{
        /**
         * Both fields default to the empty string, so a response missing one of the tags yields ""
         * for it rather than null.
         */
        private String userLevel ="";//用户等级
        private String userStatus="";//用户状态

        public void setUserLevel(String userLevel){
            this.userLevel = userLevel;
        }

        public String getUserLevel(){
            return userLevel;
        }

        public void setUserStatus(String userStatus){
            this.userStatus = userStatus;
        }

        public String getUserStatus(){
            return userStatus;
        }
    }
}
