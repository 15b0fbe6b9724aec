/*
 * Maps an XML element named vvm to three optional child objects; non-strict parsing skips unknown
 * elements, and absent children stay null.
 */
package com.galratec.module_aboutme.model.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "vvm", strict = false)
public class VVM {
    @Element(name = "result", required = false)
    public Result result;

    @Element(name = "state", required = false)
    public State state;

    /**
     * The tag is spelled "reslutmsg", and the incoming XML must use that exact spelling for this
     * field to fill.
     */
    @Element(name = "reslutmsg", required = false)
    public ReslutMsg reslutMsg;

    @Override
    public String toString() {
        return "VVM{" +
                "result=" + result +
                ", state=" + state +
                ", reslutMsg=" + reslutMsg +
                '}';
    }
}
