/*
 * Static bridge to native code, where three wrappers pass surface add, remove and rotate straight
 * to JNI methods; nlInit and nlTerm are declared for direct calls.
 */
package com.zenrimex.cmcc.app.zmf;

import android.view.Surface;

class RenderNative
{
	static int renderRemove(String s)
	{
		return nlRenderRemove(s);
	}
	static int renderAdd(Surface v, String s)
	{
		return nlRenderAdd(v, s);
	}
	static int renderRotate(String s, int r)
	{
		return nlRenderRotate(s, r);
	}
	
	static native  int nlInit(String tag, int level);
	static native  int nlTerm();
	static native  int nlRenderAdd(Surface v, String s);
	static native  int nlRenderRemove(String s);
    static native int nlRenderRotate(String s, int r);
}
