/*
 * Base of the analytics events. The constructor snapshots app, device and session values from the
 * context and lets a non-null x override some of them; g() then serialises the event. g() calls
 * b(json), which writes the shared fields, then calls the subclass's a(json) and returns its
 * result. b(json) catches any Throwable, so g() returns whatever was written before a failure.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.an;
import com.tencent.wxop.stat.b.l;
import com.tencent.wxop.stat.b.r;
import com.tencent.wxop.stat.u;
import com.tencent.wxop.stat.x;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class d
{
  protected String b = null;
  protected String i = null;
  protected String h_2 = null;
  protected Context l_2;
  protected String g = null;
  private x a = null;
  protected int f;
  protected boolean k = false;
  // shared by all events, resolved once
  protected static String j = null;
  protected int d;
  // creation time in seconds
  protected long c;
  protected com.tencent.wxop.stat.b.c e_3 = null;

  d(Context context, int sessionIndex, x info)
  {
    this.l_2 = context;
    this.c = (System.currentTimeMillis() / 1000L);
    this.d = sessionIndex;
    this.h_2 = u.b(context);
    this.i = l.j(context);
    this.b = u.a(context);
    // values supplied by the caller override the defaults
    if (info != null)
    {
      this.a = info;
      // Each override applies only when l.c accepts the supplied value; otherwise the value taken
      // from the context stays.
      if (l.c(info.c()))
        this.b = info.c();
      if (l.c(info.d()))
        this.h_2 = info.d();
      if (l.c(info.b()))
        this.i = info.b();
      this.k = info.e();
    }
    this.g = u.d(context);
    this.e_3 = an.a(context).b(context);
    // NETWORK_DETECTOR events store the negated a() of that type in f instead of the l.q value.
    if (b() != e.NETWORK_DETECTOR)
      this.f = l.q(context);
    else
      this.f = (-e.NETWORK_DETECTOR.a());
    // u.e is consulted only while h.b(j) is false, because the && stops before the assignment
    // otherwise. If l.c then rejects the result, j falls back to "0".
    if ((!com.tencent.a.a.a.a.h.b(j)) && (!l.c(j = u.e(context))))
      j = "0";
  }

  private boolean b(JSONObject json)
  {
    try
    {
      r.a(json, "ky", this.b);
      json.put("et", b().a());
      if (this.e_3 != null)
      {
        json.put("ui", this.e_3.a());
        r.a(json, "mc", this.e_3.b());
        int type = this.e_3.d();
        json.put("ut", type);
        // ia is added only when ut is 0 and l.t returns 1.
        if ((type == 0) && (l.t(this.l_2) == 1))
          json.put("ia", 1);
      }
      r.a(json, "cui", this.g);
      // SESSION_ENV events leave out av and ch.
      if (b() != e.SESSION_ENV)
      {
        r.a(json, "av", this.i);
        r.a(json, "ch", this.h_2);
      }
      if (this.k)
        json.put("impt", 1);
      r.a(json, "mid", j);
      json.put("idx", this.f);
      json.put("si", this.d);
      json.put("ts", this.c);
      json.put("dts", l.a(this.l_2, false));
      boolean bool = a(json);
      return bool;
    }
    catch (Throwable throwable)
    {
    }
    // False also covers a Throwable from any put or from the subclass's a(json).
    return false;
  }

  public abstract boolean a(JSONObject json)
    throws JSONException;

  public abstract e b();

  public final Context e()
  {
    return this.l_2;
  }

  public final x d()
  {
    return this.a;
  }

  public final long c()
  {
    return this.c;
  }

  public final boolean f()
  {
    return this.k;
  }

  public final String g()
  {
    try
    {
      JSONObject json = new JSONObject();
      b(json);
      String str = json.toString();
      return str;
    }
    catch (Throwable throwable)
    {
    }
    return "";
  }
}
