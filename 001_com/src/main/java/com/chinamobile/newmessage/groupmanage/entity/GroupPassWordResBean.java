/*
 * Holds an XML reply rooted at entry, with XStream aliases binding the command-text, command and
 * expires elements to three string fields. No conversion is done, so expires stays a raw string
 * and any field not set stays null.
 */
package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("entry")
public class GroupPassWordResBean {
    @XStreamAlias("command-text")
    private String commandText;
    @XStreamAlias("command")
    private String command;
    @XStreamAlias("expires")
    private String expires;

    public String getCommandText() {
        return commandText;
    }

    public void setCommandText(String commandText) {
        this.commandText = commandText;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }
}
