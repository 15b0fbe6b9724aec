package com.galratec.module_aboutme.model.xml;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The <reslutmsg> element of the voicemail server's vvm reply: its text.
 */
@Root(name = "reslutmsg", strict = false)
public class ReslutMsg {
    /**
     * Optional, so an empty <reslutmsg/> element still parses and leaves text null instead of
     * failing.
     */
    @Text(required = false)
    public String text;

    @Override
    public String toString() {
        return "ReslutMsg{text=" + text + "}";
    }
}
