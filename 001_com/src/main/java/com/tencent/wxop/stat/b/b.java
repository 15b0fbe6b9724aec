/*
 * Tagged wrapper around android.util.Log that prefixes each message with the calling thread and
 * source location. The tests compare c with Android priorities: 3 debug, 4 info, 5 warn, 6 error.
 * With c at 2, every level test passes. Calling a() clears flag b, which silences e, b(Throwable),
 * a(Object), c and g. d, a(Throwable), b(Object) and f keep logging.
 */
package com.tencent.wxop.stat.b;

import android.util.Log;

import com.tencent.wxop.stat.u;

public final class b
{
  // minimum Android log priority that gets written
  private int c = 2;
  private String a = "default";
  private boolean b = true;

  public b()
  {
    this.a = "default";
  }

  public b(String tag)
  {
    this.a = tag;
  }

  // describes the first stack frame outside this class and Thread
  private String b()
  {
    // Skips native frames, Thread's own getStackTrace frame and this class's frames, so the first
    // match is the caller. It is formatted like "[main(1): Foo.java:42]", and null is returned if
    // no frame matches.
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    if (stackTrace != null)
    {
      int count = stackTrace.length;
      for (int index = 0; index < count; index++)
      {
        StackTraceElement element = stackTrace[index];
        if ((!element.isNativeMethod()) && (!element.getClassName().equals(Thread.class.getName())) && (!element.getClassName().equals(getClass().getName())))
        {
          String str = "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + "): " + element.getFileName() + ":" + element.getLineNumber() + "]";
          return str;
        }
      }
    }
    return null;
  }

  public final void a()
  {
    this.b = false;
  }

  public final void d(Object message)
  {
    if (this.c <= 6)
    {
      String str = b();
      // Without a location only the message is logged; otherwise the location and the message are
      // joined by " - ".
      Log.e(this.a, str == null ? message.toString() : str + " - " + message);
      u.w();
    }
  }

  public final void a(Throwable throwable)
  {
    if (this.c <= 6)
    {
      Log.e(this.a, "", throwable);
      u.w();
    }
  }

  public final void e(Object message)
  {
    if (this.b)
      d(message);
  }

  public final void b(Throwable throwable)
  {
    if (this.b)
      a(throwable);
  }

  public final void a(Object message)
  {
    if ((this.b) && (this.c <= 4))
    {
      String str = b();
      Log.i(this.a, str == null ? message.toString() : str + " - " + message);
      u.w();
    }
  }

  public final void b(Object message)
  {
    if (this.c <= 5)
    {
      String str = b();
      Log.w(this.a, str == null ? message.toString() : str + " - " + message);
      u.w();
    }
  }

  public final void c(Object message)
  {
    if (this.b)
      b(message);
  }

  public final void f(Object message)
  {
    if (this.c <= 3)
    {
      String str = b();
      Log.d(this.a, str == null ? message.toString() : str + " - " + message);
      u.w();
    }
  }

  public final void g(Object message)
  {
    if (this.b)
      f(message);
  }
}
