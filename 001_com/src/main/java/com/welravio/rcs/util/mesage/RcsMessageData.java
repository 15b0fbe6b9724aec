/*
 * Immutable conversation contact record built only through its Builder. action and the group chat
 * id are required by the Builder constructor, while subject, name and uri default to empty strings
 * unless set. Each build() copies the Builder's current values into a new instance, so one Builder
 * can produce several objects.
 */
package com.welravio.rcs.util.mesage;

/**
 * 会话联系人信息
 *
 */
public class RcsMessageData {

    /**
     * Reads the Builder's fields at call time; later changes to the Builder do not affect this
     * instance.
     */
    public RcsMessageData(Builder builder) {
        action = builder.action;
        pcGroupChatId = builder.pcGroupChatId;
        pcSubject = builder.pcSubject;
        pcName = builder.pcName;
        pcUri = builder.pcUri;
    }

    private final int action;
    private final String pcGroupChatId;
    private final String pcSubject;
    private final String pcName;
    private final String pcUri;

    public int getAction() {
        return action;
    }

    public String getPcGroupChatId() {
        return pcGroupChatId;
    }

    public String getPcSubject() {
        return pcSubject;
    }

    public String getPcName() {
        return pcName;
    }

    public String getPcUri() {
        return pcUri;
    }

    public static class Builder {
        private int action;
        private String pcGroupChatId;
        /**
         * The optional fields start as empty strings rather than null, so getters return "" when
         * they are not set.
         */
        private String pcSubject = "";
        private String pcName = "";
        private String pcUri = "";

        /**
         * 首先构造必须的两个参数
         */
        public Builder(int action, String pcGroupChatId) {
            this.action = action;
            this.pcGroupChatId = pcGroupChatId;
        }

        //设置可选参数
        public Builder pcSubject(String pcSubject) {
            this.pcSubject = pcSubject;
            return this;
        }

        public Builder pcName(String pcName) {
            this.pcName = pcName;
            return this;
        }

        public Builder pcUri(String pcUri) {
            this.pcUri = pcUri;
            return this;
        }

        public RcsMessageData build() {
            return new RcsMessageData(this);
        }

    }

}
