// Stand-in for a class of the strange-calls SDK that its jar held and this source lacks (its entry point and mark
// type constants); it hands on to the SDK's manager stand-in a_2 and the MarkNumber bean's types.
package com.zentezo.strangecallssdk;

import android.content.Context;

/** The SDK's entry point: initialised once with a context. */
public final class StrangeCallsSdk {
    private static final StrangeCallsSdk INSTANCE = new StrangeCallsSdk();

    private StrangeCallsSdk() {
    }

    public static StrangeCallsSdk getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return a_2.b() != null;
    }

    public void init(Context context) {
        a_2.a(context);
    }
}
