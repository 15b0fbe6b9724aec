/*
 * Immutable holder for an action code, a group chat id and optional subject, name and URI. The
 * constructor takes a Builder and copies its fields: the Builder receives action and group chat id
 * up front, has chained setters for the rest, and build() creates the object.
 */
package com.cmcc.cmrcs.android.ui.utils.message;

public class RcsMessageData {
    private final int action;
    private final String pcGroupChatId;
    private final String pcSubject;
    private final String pcName;
    private final String pcUri;

    public RcsMessageData(Builder builder) {
        this.action = builder.action;
        this.pcGroupChatId = builder.pcGroupChatId;
        this.pcSubject = builder.pcSubject;
        this.pcName = builder.pcName;
        this.pcUri = builder.pcUri;
    }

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
         * Unset optional fields read as "" rather than null, though a setter given null stores
         * null.
         */
        private String pcSubject = "";
        private String pcName = "";
        private String pcUri = "";

        public Builder(int action, String pcGroupChatId) {
            this.action = action;
            this.pcGroupChatId = pcGroupChatId;
        }

        public Builder pcSubject(String val) {
            pcSubject = val;
            return this;
        }
        public Builder pcName(String val) {
            pcName = val;
            return this;
        }
        public Builder pcUri(String val) {
            pcUri = val;
            return this;
        }

        public RcsMessageData build() {
            return new RcsMessageData(this);
        }

    }
}
