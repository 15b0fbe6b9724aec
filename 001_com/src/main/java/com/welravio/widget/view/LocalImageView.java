/*
 * Shows an image decoded from a local file path and sizes itself to the picture. setUrl shows a
 * placeholder in a fixed square, then loadImage runs a LoadImageTask on the supplied executor or
 * on a new thread. The task decodes the file with the current BitmapFactory.Options and posts
 * either the bitmap or a failure to a handler on the main looper. The handler passes the decoded
 * bitmap or the failure picture to setBitmap, which scales the view's layout params to fit
 * mDefaultRect. The options and the executor must be set before setUrl to affect that load.
 */
package com.welravio.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welravio.rcs.R;
import com.welravio.rcs.util.bitmap.CacheManager;

import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;

public class LocalImageView
  extends ImageView
{
  /**
   * Message codes. The task posts them as the literals 256, 257 and 258, and only ON_FAIL and
   * ON_END are acted on, so ON_START falls to the default branch.
   */
  private static final int ON_END = 258;
  private static final int ON_FAIL = 257;
  private static final int ON_START = 256;

  private Drawable mDefaultDrawable;
  /**
   * Side length in dp of the box that setBitmap fits the picture into.
   */
  private int mDefaultRect = 120;
  private Drawable mFailureDrawable;
  private Bitmap mBitmap;
  private ExecutorService mExecutor;
  /**
   * Bound to the main looper so decode results reach the view on the UI thread, whichever thread
   * ran the task.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper())
  {
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case ON_FAIL:
        setFailureImage();
        break;
      case ON_END:
        addBitmap((Bitmap)msg.obj);
        break;
      default:
        break;
      }
    }
  };
  private BitmapFactory.Options mOptions;
  private String mUrl;
  private CacheManager mCache;

  public LocalImageView(Context context)
  {
    this(context, null);
  }

  public LocalImageView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public LocalImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // Attribute index 2 is read as the decode density and index 1 as the path. Since setExecutor
    // cannot have run yet, a path given in XML loads on a new thread.
    TypedArray locTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LocalImageView, defStyle, 0);
    this.mDefaultDrawable = context.getResources().getDrawable(R.drawable.chat_pic_default);
    this.mFailureDrawable = context.getResources().getDrawable(R.drawable.chat_pic_failure);
    this.mCache = CacheManager.getInstance();
    int locInDensity = locTypedArray.getInt(2, -1);
    if (locInDensity != -1)
      setInDensity(locInDensity);
    setUrl(locTypedArray.getString(1));
    locTypedArray.recycle();
  }

  public void setExecutor(ExecutorService executor)
  {
    this.mExecutor = executor;
  }

  public void setInDensity(int density)
  {
    // The options are built once, targeting the screen dpi, and later calls only change inDensity.
    // With inDensity 160 on a 320 dpi screen, decoding doubles each side.
    if (this.mOptions == null)
    {
      this.mOptions = new BitmapFactory.Options();
      this.mOptions.inDither = true;
      this.mOptions.inScaled = true;
      this.mOptions.inTargetDensity = getContext().getResources().getDisplayMetrics().densityDpi;
    }
    this.mOptions.inDensity = density;
  }

  public void setOptions(BitmapFactory.Options options)
  {
    // Takes effect on the next setUrl; a load already running keeps the options it was started
    // with.
    this.mOptions = options;
  }

  public void setImageCache(CacheManager cache)
  {
    this.mCache = cache;
  }

  public void setUrl(String url)
  {
    if (TextUtils.isEmpty(url))
      return;
    // The same path with a bitmap already shown does nothing, but the same path before any bitmap
    // has arrived loads again.
    if ((this.mBitmap != null) && (url.equals(this.mUrl)))
      return;
    this.mUrl = url;
    // A different path while a bitmap is held drops the old bitmap and loads the new path.
    if (this.mBitmap != null)
    {
      this.mBitmap = null;
    }
    setDefaultImage();
    loadImage(url, this.mOptions);
  }

  private void setDefaultImage()
  {
    // Uses a fixed 120 dp square, not mDefaultRect, while the load is pending.
    float f = getContext().getResources().getDisplayMetrics().density * 120.0F;
    setLayoutParams(new RelativeLayout.LayoutParams((int)f, (int)f));
    setImageDrawable(this.mDefaultDrawable);
  }

  private void setFailureImage()
  {
    // The failure picture goes through the same sizing as a decoded one, which requires it to be a
    // BitmapDrawable.
    if (this.mFailureDrawable != null)
    {
      Bitmap bitmap = ((BitmapDrawable)this.mFailureDrawable).getBitmap();
      addBitmap(bitmap);
    }
  }

  private void addBitmap(Bitmap bitmap)
  {
    setBitmap(bitmap);
  }

  public void setDefulatRect(int rect) {
	  mDefaultRect = rect;
  }
  
  // Sizes the view so the bitmap fits within the default rect (in dp)
  private void setBitmap(Bitmap bitmap)
  {
    this.mBitmap = bitmap;
    float f1 = getContext().getResources().getDisplayMetrics().density;
    // Pixel sizes are scaled by density as if they were dp. At density 2 and rect 120 the box is
    // 240: a 300x200 bitmap becomes 600x400, both over, wider, so factor 0.4 and a 240x160 view;
    // 200x100 becomes 400x200, only the width over, factor 0.6, 240x120; 50x40 stays 100x80.
    float f2 = mDefaultRect * f1;
    float f3 = bitmap.getWidth() * f1;
    float f4 = bitmap.getHeight() * f1;
    float f5 = f2 / f3;
    float f6 = f2 / f4;
    if ((f3 > f2) && (f4 > f2))
    {
      if (!(f3 > f4))
        f5 = f6;
      setLayoutParams(new RelativeLayout.LayoutParams((int)(f3 * f5), (int)(f5 * f4)));
    }
    else if (f3 > f2)
    {
      if (f5 > 1.0F)
        setLayoutParams(new RelativeLayout.LayoutParams((int)f2, (int)f4));
      else
        setLayoutParams(new RelativeLayout.LayoutParams((int)(f3 * f5), (int)(f5 * f4)));
    }
    else if (f4 > f2)
    {
      if (f6 > 1.0F)
        setLayoutParams(new RelativeLayout.LayoutParams((int)f3, (int)f2));
      else
        setLayoutParams(new RelativeLayout.LayoutParams((int)(f3 * f6), (int)(f6 * f4)));
    }
    else
      setLayoutParams(new RelativeLayout.LayoutParams((int)f3, (int)f4));
    setImageBitmap(bitmap);
  }

  public void loadImage(String url)
  {
    // Without options the file decodes at its own density, with no scaling to the screen.
    loadImage(url, null);
  }

  public void loadImage(String url, BitmapFactory.Options options)
  {
    if (this.mExecutor == null)
      new Thread(new LoadImageTask(url, options)).start();
    else
      this.mExecutor.execute(new LoadImageTask(url, options));
  }

  private class LoadImageTask
  implements Runnable
  {
    private BitmapFactory.Options options;
    private String url;

    public LoadImageTask(String url, BitmapFactory.Options options)
    {
      this.url = url;
      this.options = options;
    }

    public void run()
    {
      // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND; on an executor thread it stays in
      // effect for later tasks on that thread.
      Process.setThreadPriority(10);
      LocalImageView.this.mHandler.sendMessage(Message.obtain(LocalImageView.this.mHandler, 256));
      try
      {
        // An empty path, a missing or unreadable file and undecodable data all end in the same
        // ON_FAIL message.
        if (TextUtils.isEmpty(url))
          throw new Exception("The given URL cannot be null or empty");
        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(url), null, options);
        if (bitmap == null)
          throw new Exception("bitmap is null");
        LocalImageView.this.mHandler.sendMessage(Message.obtain(LocalImageView.this.mHandler, 258, bitmap));
      }
      catch (Exception e)
      {
        LocalImageView.this.mHandler.sendMessage(Message.obtain(LocalImageView.this.mHandler, 257));
      }
    }
  }
}
