// Stand-in for the strange-calls SDK's obfuscated (and renamed) entry classes, which its jar held and this source
// lacks: they hand on to the SDK's own manager under its other name, PureStrangeCallsManager, its MarkNumber
// bean and its update controller.
package com.zentezo.strangecallssdk.a;

import com.zentezo.strangecallssdk.bean.MarkNumber;

/** A number's mark: a the number, b the mark's text, c its source, d how many marked it, g its type. */
public class b {
    /** The type of a yellow-page name (no mark of the SDK's). */
    public static final int i = 0;
    /** The type of the user's own mark. */
    public static final int k = 3;

    public String a;
    public String b;
    public String c;
    public int d;
    public int g;

    public static b of(MarkNumber mark) {
        if (mark == null) {
            return null;
        }
        b m = new b();
        m.a = mark.number;
        m.b = mark.markContent;
        m.c = mark.markSource;
        m.d = mark.markTotal;
        m.g = mark.type;
        return m;
    }
}
