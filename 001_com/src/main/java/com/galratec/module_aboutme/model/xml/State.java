package com.galratec.module_aboutme.model.xml;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The <state> element of the voicemail server's vvm reply: its text.
 */
@Root(name = "state", strict = false)
public class State {
    /**
     * Optional: an empty <state/> element leaves text null rather than failing the parse.
     */
    @Text(required = false)
    public String text;

    @Override
    public String toString() {
        return "State{text=" + text + "}";
    }
}
