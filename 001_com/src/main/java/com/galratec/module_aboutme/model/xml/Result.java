package com.galratec.module_aboutme.model.xml;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The <result> element of the voicemail server's vvm reply: its text.
 */
@Root(name = "result", strict = false)
public class Result {
    /**
     * Optional: an empty <result/> element leaves text null rather than failing the parse.
     */
    @Text(required = false)
    public String text;

    @Override
    public String toString() {
        return "Result{text=" + text + "}";
    }
}
