/*
 * Page-view event that adds pi, rf and an optional du to the shared fields.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.b.r;
import com.tencent.wxop.stat.x;

import org.json.JSONException;
import org.json.JSONObject;

public final class h extends d
{
  Long a = null;
  String m;
  String n;

  public h(Context context, String n, String m, int sessionIndex, Long a, x info)
  {
    super(context, sessionIndex, info);
    // The second constructor argument is written as rf and the third as pi. For example, h(ctx,
    // "home", "detail", ...) gives rf "home" and pi "detail".
    this.n = n;
    this.m = m;
    this.a = a;
  }

  @Override
  public final boolean a(JSONObject json)
    throws JSONException
  {
    r.a(json, "pi", this.m);
    r.a(json, "rf", this.n);
    if (this.a != null)
      json.put("du", this.a);
    return true;
  }

  @Override
  public final e b()
  {
    return e.PAGE_VIEW;
  }
}
