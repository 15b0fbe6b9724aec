/*
 * Session-environment event. Because its type is SESSION_ENV, the base leaves out av and ch.
 * a(json) adds ut, the optional cfg object and an ncts flag when l.v holds, then hands the object
 * to the helper a built in the constructor.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.b.l;
import com.tencent.wxop.stat.x;

import org.json.JSONException;
import org.json.JSONObject;

public final class i extends d
{
  private com.tencent.wxop.stat.b.d a;
  private JSONObject m = null;

  public i(Context context, int sessionIndex, JSONObject m, x info)
  {
    super(context, sessionIndex, info);
    this.a = new com.tencent.wxop.stat.b.d(context);
    this.m = m;
  }

  @Override
  public final boolean a(JSONObject json)
    throws JSONException
  {
    if (this.e_3 != null)
      json.put("ut", this.e_3.d());
    if (this.m != null)
      json.put("cfg", this.m);
    if (l.v(this.l_2))
      json.put("ncts", 1);
    this.a.a(json, null);
    return true;
  }

  @Override
  public final e b()
  {
    return e.SESSION_ENV;
  }
}
