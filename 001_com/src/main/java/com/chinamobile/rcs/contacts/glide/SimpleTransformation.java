/*
 * Returns each GroupBitmap resource unchanged, whatever the requested output size, and writes
 * nothing into the digest given to updateDiskCacheKey.
 */
package com.chinamobile.rcs.contacts.glide;

import android.content.Context;

import com.bumptech.rcsglide.c.b.s;
import com.bumptech.rcsglide.c.m;

import java.security.MessageDigest;

public class SimpleTransformation implements m<GroupBitmap> {


  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {

  }

  @Override
  public s<GroupBitmap> transform(Context context, s<GroupBitmap> resource, int outWidth, int outHeight) {

    return resource;
  }
}
