/*
 * Supplies an avatar image as an InputStream for a RcsGlideUrl, picking a chain of sources by
 * url.getType(). Type 2 goes straight to an asynchronous network request. Type 3 tries the contact
 * photo, then a logo URL fetched synchronously, then local icon files. Every other type tries the
 * contact photo and then local icon files. When a chain finds nothing it falls back to the network
 * request, and the source that was used is recorded in dataSource for getDataSource. The opened
 * stream and response body are kept in fields so cleanup can close them.
 */
package com.chinamobile.rcs.contacts.glide;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.rcsglide.c.a.b;
import com.bumptech.rcsglide.c.a.h;
import com.bumptech.rcsglide.g_2;
import com.welravio.rcs.util.MD5Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements b<InputStream>, Callback {
  private static final String TAG = "OkHttpFetcher";
  private final Call.Factory client;
  private final RcsGlideUrl url;
  /**
   * Set only by loadFromNetEnqueue, and read only by onResponse and onFailure, so local-source
   * loads never use it; cleanup clears it.
   */
  private b.a_2<? super InputStream> callback;
  /**
   * Volatile so that a cancel on another thread reads the latest Call written by
   * loadFromNetExecute or loadFromNetEnqueue.
   */
  private volatile Call call;
  ResponseBody responseBody;
  InputStream stream;
  /**
   * Each branch that tries a source overwrites this, so after a local hit it names the last source
   * tried, which is the one that opened the stream.
   */
  private com.bumptech.rcsglide.c.a_2 dataSource = com.bumptech.rcsglide.c.a_2.REMOTE;
  private Context context;

  public OkHttpStreamFetcher(Context context,Call.Factory client, RcsGlideUrl url) {
    this.context = context;
    this.client = client;
    this.url = url;
  }

  @Override
  public void loadData(g_2 priority, final b.a_2<? super InputStream> callback) {
    // Any type other than 2 or 3 takes the same path as type 1.
    switch (url.getType()){
      case 1:
        loadTypeAll(callback);
        break;

      case 2:
        loadFromNetEnqueue(callback);
        break;

      case 3:
        loadTypeEnterprise(callback);
        break;

      default:
        loadTypeAll(callback);
        break;
    }
  }

  private void loadTypeAll(b.a_2<? super InputStream> callback){
    InputStream inputStream = null;
    long rawId = url.getRawId();
    // A rawId of 0 or below skips the contact lookup, so the search starts at the local icon
    // files.
    if (rawId > 0){
      inputStream = loadFromContentUri(context,rawId);
      dataSource = com.bumptech.rcsglide.c.a_2.LOCAL_CONTACT;
    }
    if (inputStream == null){
      inputStream = loadFromLocalUri(context,url.getPhone());
      dataSource = com.bumptech.rcsglide.c.a_2.LOCAL_YELLOW;
    }

    // The hit is kept in stream so cleanup closes it; a null from every local source falls through
    // to the network request.
    if (inputStream != null){
      stream = inputStream;
      callback.a(inputStream);
    }else {
      loadFromNetEnqueue(callback);
    }
  }

  private void loadTypeEnterprise(b.a_2<? super InputStream> callback){
    InputStream inputStream = null;
    long rawId = url.getRawId();
    if (rawId > 0){
      inputStream = loadFromContentUri(context,rawId);
      dataSource = com.bumptech.rcsglide.c.a_2.LOCAL_CONTACT;
    }
    if (inputStream == null){
      // A non-empty logo URL is wrapped in a new RcsGlideUrl, so its request uses that object's
      // URL and headers rather than the model's, and blocks this thread until it completes.
      String logoUrl = GlidePhotoLoader.enterpriseLogo(context, url.getPhone(), null);
      if (!TextUtils.isEmpty(logoUrl)){
        inputStream = loadFromNetExecute(new RcsGlideUrl(logoUrl));
        dataSource = com.bumptech.rcsglide.c.a_2.LOCAL_LOGO;
      }
    }
    if (inputStream == null){
      inputStream =loadFromLocalUri(context,url.getPhone());
      dataSource = com.bumptech.rcsglide.c.a_2.LOCAL_YELLOW;
    }
    if (inputStream != null){
      stream = inputStream;
      callback.a(inputStream);
    }else {
      loadFromNetEnqueue(callback);
    }
  }

  /**
   * Blocks on call.execute() and returns the body stream wrapped in a BufferedInputStream; an
   * IOException gives null, so the enterprise chain moves on to the local icon files.
   */
  private InputStream loadFromNetExecute(RcsGlideUrl rcsGlideUrl){
    Request.Builder requestBuilder = new Request.Builder().url(rcsGlideUrl.toStringUrl());
    for (Map.Entry<String, String> headerEntry : rcsGlideUrl.getHeaders().entrySet()) {
      requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
    }
    Request request = requestBuilder.build();
    call = client.newCall(request);
    InputStream inputStream = null;
    try {
      Response response = call.execute();
      responseBody = response.body();
      if (response.isSuccessful()) {
        long contentLength = responseBody.contentLength();
        stream = com.bumptech.rcsglide.g.b.a(responseBody.byteStream(), contentLength);
      }
      if (stream != null) {
        stream = new BufferedInputStream(stream);
      }
      inputStream = stream;
    }catch (IOException e){
      inputStream = null;
    }
    return inputStream;
  }

  private void loadFromNetEnqueue(final b.a_2<? super InputStream> callback){
    Map<String,String> headMap = url.getHeaders();
    // An Authorization header of exactly "UA token=null" reports a 403 OkHttpException without
    // sending any request.
    if ("UA token=null".equals(headMap.get("Authorization"))){
      callback.a(new OkHttpException("request failed response code is 403",403,url.getPhone()));
      return;
    }
    Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
    for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
      requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
    }
    dataSource = com.bumptech.rcsglide.c.a_2.REMOTE;
    Request request = requestBuilder.build();
    // Stored before the call starts because onResponse and onFailure read the field, not this
    // parameter.
    this.callback = callback;

    call = client.newCall(request);
    // On API 26 the request is executed synchronously instead of being enqueued.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      call.enqueue(this);
    } else {
      try {
        onResponse(call, call.execute());
      } catch (IOException e) {
        onFailure(call, e);
      } catch (ClassCastException e) {
        String workaround = "Workaround for framework bug on O";
        onFailure(call, new IOException(workaround, e));
      }
    }
  }

  /**
   * On yulong and qiku devices the rawId goes to a helper as a string. Elsewhere the rawId is
   * first resolved to its contact id, then used as a raw-contact id.
   */
  private InputStream loadFromContentUri(Context context, long id){
    InputStream inputStream = null;
    String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
    if ("yulong".equals(manufacturer) || "qiku".equals(manufacturer)) {
      inputStream = h.a(context.getContentResolver(), String.valueOf(id));// 通过rawId获取头像inputStream
    }else {
      long contactId = 0;
      // Resolves the raw contact to its CONTACT_ID; a null cursor or missing row leaves contactId
      // at 0, which skips the contact photo below.
      Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id),
          new String[]{ContactsContract.RawContacts.CONTACT_ID}, null, null, null);
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            contactId = cursor.getLong(0);
          }
        } finally {
          cursor.close();
        }
      }
      Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
      // With preferHighres true the provider is asked for the full-size photo before the
      // thumbnail.
      inputStream = contactId > 0 ? ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri, true) : null;
      // 联系人头像为空时，再从原始联系人的大图中读取
      if (inputStream == null) {
        Uri rawContactUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
        Uri displayPhotoUri = Uri.withAppendedPath(rawContactUri, ContactsContract.RawContacts.DisplayPhoto.CONTENT_DIRECTORY);
        try {
          // A raw contact with no display photo throws FileNotFoundException, which is turned into
          // null here.
          inputStream = context.getContentResolver().openInputStream(displayPhotoUri);
        } catch (FileNotFoundException fevent) {
          inputStream = null;
        }
      }
    }
    if (inputStream != null) {
      inputStream = new BufferedInputStream(inputStream);
    }
    return inputStream;
  }

  private InputStream loadFromLocalUri(Context context, String phone){
    InputStream inputStream = null;
    try {
      // Scans BASE_PATH/RCS/EnrichedCall/<MD5 of phone> for the first file whose name contains
      // "Icon-image"; listFiles returns null when the directory does not exist, so the loop is
      // skipped.
      String pathName = GlidePhotoLoader.BASE_PATH+ "/RCS/EnrichedCall/" + MD5Util.getMD5(phone);
      File localFile = new File(pathName);
      File[] files = localFile.listFiles();
      if (files != null){
        for (File file : files) {
          if (file.getName().contains("Icon-image")){
            inputStream = new FileInputStream(file);
            break;
          }
        }
      }
      if (inputStream == null){
        // Falls back to a bundled asset named after the phone; a missing asset throws, and the
        // catch below turns any exception into a null result.
        inputStream = context.getAssets().open("pulic_logo/asp_public_num_"+phone+".png");
      }
      if (inputStream != null){
        inputStream = new BufferedInputStream(inputStream);
      }
    }catch (Exception e){
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, e.getMessage());
      }
      return null;
    }
    return inputStream;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "OkHttp failed to obtain result", e);
    }

    // Reports the error through the callback stored by loadFromNetEnqueue.
    callback.a(e);
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException{
    responseBody = response.body();
    // Only a successful response passes its body stream on; any other status becomes an
    // OkHttpException that carries the status code and the model's phone.
    if (response.isSuccessful()) {
      long contentLength = responseBody.contentLength();
      stream = com.bumptech.rcsglide.g.b.a(responseBody.byteStream(), contentLength);
      callback.a(stream);
    } else {
      callback.a(new OkHttpException("request failed response code is "+response.code(), response.code(),url.getPhone()));
    }
  }

  @Override
  public void cleanup() {
    // The stream is closed before the response body, and an IOException from it is ignored so the
    // body is still closed.
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
      // Ignored
    }
    if (responseBody != null) {
      responseBody.close();
    }
    callback = null;
  }

  @Override
  public void cancel() {
    // Copied to a local so the null check and cancel() act on the same Call even if the field is
    // replaced in between.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public com.bumptech.rcsglide.c.a_2 getDataSource() {
    // Reports the source recorded by the last load branch; see the dataSource field.
    return dataSource;
  }
}
