package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/** The answer to a face-to-face group request: the command and its id, and the people who entered the same command nearby. */
@XStreamAlias("entry")
public class FTFaceaBuildGroupApplyBean {
    @XStreamAlias("command")
    private String command;
    @XStreamAlias("command-id")
    private String commandId;
    @XStreamAlias("list")
    private Member members;

    public String getCommand() {
        return command;
    }

    public String getCommandId() {
        return commandId;
    }

    public Member getMembers() {
        return members;
    }

    @XStreamAlias("list")
    public static class Member {
        /**
         * The "entry" elements sit directly under "list". Expect null when there are none.
         */
        @XStreamImplicit(itemFieldName = "entry")
        private ArrayList<Entry> list;

        public ArrayList<Entry> getList() {
            return list;
        }
    }

    /**
     * This has the same fields as CreateGroupReqBean.Entry but is a separate type. Here it is
     * reached only through the implicit list above, which decides the class of each "entry".
     */
    @XStreamAlias("entry")
    public static class Entry {
        @XStreamAlias("uri")
        private String uri;
        @XStreamAlias("display-name")
        private String displayName;

        public String getUri() {
            return uri;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
