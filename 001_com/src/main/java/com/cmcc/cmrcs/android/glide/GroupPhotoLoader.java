/*
 * Builds a combined avatar for a group chat as a Glide ModelLoader. For any GroupGlideUrl, the
 * loader hands Glide a fetcher whose loadData gathers up to four member photos, draws them into
 * one 1024-pixel square and passes it back as a JPEG stream. Each member photo comes from the
 * local contact path or, failing that, from a profile lookup that tries the Glide disk cache and
 * then a network request whose XML answer carries the image. Alongside the image, a status code
 * and a list of the phones served by the profile lookup are stored on the url object through
 * setGroupBitmap, so callers can read why tiles fell back to the default image.
 */
package com.cmcc.cmrcs.android.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.cap.ChinasoftInterface;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.profilejar.util.Utils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDao;
import com.ixvono.core.db.LoginDaoImpl;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GroupPhotoLoader implements ModelLoader<GroupGlideUrl, InputStream> {
    private static final String TAG = GroupPhotoLoader.class.getSimpleName();

    @Override
    @Nullable
    public LoadData<InputStream> buildLoadData(@NonNull GroupGlideUrl groupGlideUrl, int width, int height, @NonNull Options options) {
        // The model itself is the cache key, so Glide's cache matching rests on GroupGlideUrl's
        // equals and hashCode. Width, height and options are not passed to the fetcher, so every
        // request yields the same 1024-square composite.
        return new LoadData<>(groupGlideUrl, new GroupDataFetcher(groupGlideUrl));
    }

    @Override
    public boolean handles(@NonNull GroupGlideUrl groupUrl) {
        // Accepts every GroupGlideUrl, so this loader serves all of them.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GroupGlideUrl, InputStream> {
        @Override
        @NonNull
        public ModelLoader<GroupGlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // A fresh loader per build; the loader keeps no per-request state, so teardown has
            // nothing to release.
            return new GroupPhotoLoader();
        }

        @Override
        public void teardown() {

        }
    }

    public Bitmap loadContactPhoto(Context context, long rawContactId, boolean cropSquare, boolean asyncLoad, boolean highRes) {
        Bitmap bitmap = null;
        return bitmap;
    }

    /**
     * A fetcher is created per request. cleanup and cancel do nothing, so a started load runs to
     * the end even if Glide cancels it.
     */
    private class GroupDataFetcher implements DataFetcher<InputStream> {

        GroupGlideUrl groupGlideUrl;

        public GroupDataFetcher(GroupGlideUrl groupGlideUrl) {
            this.groupGlideUrl = groupGlideUrl;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                // A member list already on the url is used as is. The list is fetched by group id
                // only when it is null, so an empty but non-null list skips the fetch and ends in
                // the no-members result.
                List<String> groupMembers = groupGlideUrl.getGroupMember();
                if (groupMembers == null) {
                    groupMembers = ChinasoftInterface.getInstance().getMemberListTwenty(MyApplication.getAppContext(), groupGlideUrl.getGroupId());
                }

                GroupBitmap groupBitmap = loadGroupPhoto(MyApplication.getAppContext(), groupMembers);
                // Stored before the null check so the code and phone list also reach the caller
                // when the load fails.
                groupGlideUrl.setGroupBitmap(groupBitmap);
                Bitmap bitmap = groupBitmap.getmBitmap();
                // A null bitmap results from no members, no gathered bitmaps, or a one-member
                // group with its one photo; Glide then reports a failed load.
                if (bitmap == null) {
                    callback.onLoadFailed(new Exception("group bitmap is null"));
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 20 keeps the stream small. Glide decodes it again downstream, so the
                    // view receives a lossy copy of the composite.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                    InputStream is = new ByteArrayInputStream(baos.toByteArray());
                    callback.onDataReady(is);
                }

            } catch (Exception e) {
                // Any exception becomes a load failure; when loadGroupPhoto itself throws,
                // setGroupBitmap has not been called for this request.
                LogF.e(TAG, "load group photo fail:" + e.getMessage());
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {

        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as REMOTE, which Glide uses when deciding which cache strategies store the
            // result.
            return DataSource.REMOTE;
        }

        /**
         * Walks members in order, keeping at most four bitmaps, and returns the composite with a
         * status code. A 401 or 403 from a profile lookup stops the walk and is kept, the fill-in
         * rules below set -2, -1 or -3, and 0 can remain when none applied. A null or empty list
         * returns a null bitmap with code -1.
         */
        private GroupBitmap loadGroupPhoto(Context mContext, List<String> groupMembers) {
            if (groupMembers != null) {
                LogF.d(TAG, "start loadGroupPhoto groupMembers size:" + groupMembers.size());
            }
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            if (groupMembers == null || groupMembers.size() == 0) {
                LogF.e(TAG, "cc_chat_group_default 2");
                return new GroupBitmap(null, -1, "");
            }
            int groupMemberSize = groupMembers.size();
            Bitmap mBitmap = null;
            String phone = null;
            String tempPhone = null;
            String loginNum = null;
            LoginDao groupLoginDaoImpl = LoginDaoImpl.getInstance();
            // The signed-in user's own number is compared below, so their photo always goes
            // through the profile lookup rather than the contact path.
            loginNum = groupLoginDaoImpl.queryLoginUser(mContext);
            String groupPhone = "";
            int code = 0;
            for (int i = 0; i < groupMemberSize; i++) {
                phone = groupMembers.get(i);
                // Two forms of one number: tempPhone, with country code, for profile lookups and
                // the groupPhone list; phone, in stored form, for the contact cache search and the
                // login comparison.
                tempPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
                phone = NumberUtils.getNumForStore(phone);
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phone);
                if (contact == null || phone.equals(loginNum)) {
                    LogF.d(TAG, "loadGroupPhoto contact == null phone:" + phone);
                    ProfileBitmap mProfileBitmap = getProfilePhotoResponse(mContext, tempPhone);
                    if (mProfileBitmap.getmBitmap() == null || mProfileBitmap.getmBitmap().isRecycled()) {
                        // The first 401 or 403 stops the walk and keeps that code; bitmaps
                        // gathered so far are still used.
                        if (mProfileBitmap.getErrorCode() == 403 || mProfileBitmap.getErrorCode() == 401) {
                            code = mProfileBitmap.getErrorCode();
                            break;
                        }
                        // Sets -2 once the members left, this one included, can no longer fill the
                        // empty slots. With 5 members, 1 bitmap and i = 3: 5 - 3 = 2 is at most 4
                        // - 1 = 3, so code becomes -2.
                        if ((groupMemberSize - i) <= (4 - bitmaps.size())) {
                            code = -2;
                        }
                        continue;
                    }
                    LogF.i(TAG, "loadGroupPhoto contact == null getProfileBitmapByPhone mBitmap != null");
                    bitmaps.add(mProfileBitmap.getmBitmap());
                    // Only photos from the profile lookup add their number to groupPhone; the
                    // contact-photo branch below adds nothing.
                    groupPhone = groupPhone + tempPhone + ";";
                    // Four bitmaps fill the grid, so later members are not looked up.
                    if (bitmaps.size() >= 4) {
                        break;
                    }
                } else {
                    // The contact's own number replaces phone for the log only; the profile lookup
                    // in this branch still uses tempPhone.
                    phone = NumberUtils.getNumForStore(contact.getNumber());
                    LogF.d(TAG, "loadGroupPhoto contact != null phone:" + phone);
                    long rawId = contact.getRawId();
                    mBitmap = loadContactPhoto(mContext, rawId, false, true, true);
                    // A missing or recycled contact photo falls back to the same profile lookup as
                    // above, with the same stop and -2 rules.
                    if (mBitmap == null || mBitmap.isRecycled()) {
                        ProfileBitmap mProfileBitmap = getProfilePhotoResponse(mContext, tempPhone);
                        if (mProfileBitmap.getmBitmap() == null) {
                            if (mProfileBitmap.getErrorCode() == 403 || mProfileBitmap.getErrorCode() == 401) {
                                code = mProfileBitmap.getErrorCode();
                                break;
                            }
                            if ((groupMemberSize - i) <= (4 - bitmaps.size())) {
                                code = -2;
                            }
                            continue;
                        } else {
                            bitmaps.add(mProfileBitmap.getmBitmap());
                            groupPhone = groupPhone + tempPhone + ";";
                            if (bitmaps.size() >= 4) {
                                break;
                            }
                        }
                    } else {
                        bitmaps.add(mBitmap);
                        if (bitmaps.size() >= 4) {
                            break;
                        }
                    }
                }
            }
            LogF.i(TAG, "groupPhone is :" + groupPhone);
            int membersCount = groupMembers.size();
            int bitmapsCount = bitmaps.size();
            // With no bitmaps at all, a held 401 or 403 is passed on and anything else becomes -2.
            // The bitmap stays null, so loadData fails.
            if (bitmapsCount == 0) {
                if (code == 403 || code == 401) {
                    return new GroupBitmap(null, code, groupPhone);
                }
                return new GroupBitmap(null, -2, groupPhone);
            }

            // A one-member group that got its one photo also returns no bitmap, with -2.
            if (membersCount == 1 && bitmapsCount == 1) {
                return new GroupBitmap(null, -2, groupPhone);
            }

            // With fewer than four members, each member without a photo gets the default drawable,
            // so the tile count equals the member count. For example, 3 members and 2 bitmaps add
            // one default and set -2, unless a 401 or 403 is held.
            if (membersCount < 4) {
                LogF.i(TAG, "loadGroupPhoto membersCount < 4 membersCount - bitmapsCount:" + (membersCount - bitmapsCount));
                for (int i = 0; i < (membersCount - bitmapsCount); i++) {
                    Bitmap defalutBitmap = BitmapFactory.decodeResource(
                            mContext.getResources(), R.drawable.cc_chat_multi_default_video);
                    bitmaps.add(defalutBitmap);
                    if (code == 403 || code == 401) {
                        continue;
                    }
                    code = -2;
                }
                // Every member had a photo and no code was set, so -3 is returned.
                if (membersCount == bitmapsCount && code == 0) {
                    code = -3;
                }
            } else {//if membersCount >= 4
                LogF.i(TAG, "loadGroupPhoto membersCount >= 4 4 - bitmapsCount:" + (4 - bitmapsCount));
                // With four or more members, empty slots up to four get the default drawable. Each
                // fill sets -1 when there are more than 10 members and -2 otherwise, unless a 401
                // or 403 is held. For example, 12 members and 3 bitmaps add one default and set
                // -1. With four bitmaps the walk's code is kept.
                if (bitmapsCount < 4) {
                    for (int i = 0; i < (4 - bitmapsCount); i++) {
                        Bitmap defalutBitmap = BitmapFactory.decodeResource(
                                mContext.getResources(), R.drawable.cc_chat_multi_default_video);
                        bitmaps.add(defalutBitmap);
                        if (code == 403 || code == 401) {
                            continue;
                        }
                        if (membersCount > 10) {
                            code = -1;
                        } else {
                            code = -2;
                        }
                    }
                }
            }

            // bitmaps holds two to four entries here, each a fetched photo or the default
            // drawable.
            return new GroupBitmap(createGroupAvatars(bitmaps), code, groupPhone);

        }

        /**
         * Returns a member's photo with a code. The code is 204 when the photo loader says no
         * reload is needed, and 0 with a bitmap from the disk cache or the network. Otherwise it
         * is the failing HTTP status, 200 for an undecodable payload, or 403, 999 or 204 taken
         * from an exception message. Both Glide's get() and OkHttp's execute() block the calling
         * thread.
         */
        private ProfileBitmap getProfilePhotoResponse(Context context, String phone) {
            Bitmap bitmap = null;
            boolean needReload = GlidePhotoLoader.getInstance(context).checkNeedReloadBitmap(phone);
            if (!needReload) {
                LogF.i(TAG, "getProfilePhotoResponse not reload photo:" + phone);
                return new ProfileBitmap(null, 204);
            } else {
                String etag = GlidePhotoLoader.getInstance(context).getETag(phone, true);

                MyGlideUrl glideUrl = GlidePhotoLoader.getInstance(context).buildMyGlideUrl(phone, true, etag);

                // A cache-only request keyed by the ETag signature, so a changed ETag misses the
                // cache and leads to the network path.
                RequestOptions options = new RequestOptions().onlyRetrieveFromCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .signature(new ObjectKey(etag));
                Bitmap cacheBitmap = null;
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's original-size value. A cache
                    // miss makes get() throw ExecutionException, which leaves cacheBitmap null.
                    cacheBitmap = GlideApp.with(context).asBitmap().apply(options).load(glideUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                    LogF.i(TAG, "getProfilePhotoResponse from cache:" + phone);
                    return new ProfileBitmap(cacheBitmap, 0);
                } else {
                    LogF.i(TAG, "getProfilePhotoResponse from net:" + phone);
                    final Request.Builder requestBuilder = new Request.Builder()
                            .url(glideUrl.toStringUrl());
                    // Copies the url object's headers onto the OkHttp request, so the direct fetch
                    // carries the same headers.
                    for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
                        String key = headerEntry.getKey();
                        requestBuilder.addHeader(key, headerEntry.getValue());
                    }
                    Request request = requestBuilder.build();

                    Call.Factory client = SSLOkHttpClientUtils.getClientForUrl(request.url().toString());
                    InputStream is = null;
                    int code = 0;
                    // try-with-resources closes the response and its body on every path, including
                    // the throws below.
                    try (Response response = client.newCall(request).execute()) {

                        // A non-2xx status is kept in code and thrown as OkHttpException, which
                        // the first catch only logs, so that status is what the caller receives.
                        if (!response.isSuccessful()) {
                            code = response.code();
                            LogF.i(TAG, "response not success " + phone + ",code is:" + code);
                            throw new OkHttpException(response.code(), "fail load:" + phone);
                        }

                        code = response.code();
                        // Only 200 is parsed; any other 2xx goes to the else branch and is
                        // returned as its own code.
                        if (code == 200) {
                            is = response.body().byteStream();
                            // XStream starts from no permitted types and then allows only null,
                            // primitives, String, PhotoResponseBean and its nested classes, so XML
                            // naming any other class fails to parse. The name coder reads '$' as
                            // '_-' and an underscore as a single '_'.
                            XStream xstream = new XStream(new DomDriver(null, new XmlFriendlyNameCoder("_-", "_")));
                            xstream.addPermission(NoTypePermission.NONE);
                            xstream.addPermission(NullPermission.NULL);
                            xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
                            xstream.allowTypes(new Class[]{PhotoResponseBean.class, String.class});
                            xstream.allowTypesByWildcard(new String[]{PhotoResponseBean.class.getName() + "$*"});
                            xstream.processAnnotations(PhotoResponseBean.class);
                            PhotoResponseBean photoBean = (PhotoResponseBean) xstream.fromXML(is);
                            String str = photoBean.getData();
                            byte[] datas = Utils.base64StrToByteArray(str);
                            InputStream bitmapStream;
                            bitmapStream = ContentLengthInputStream.obtain(new ByteArrayInputStream(datas), datas.length);
                            bitmap = BitmapFactory.decodeStream(bitmapStream);
                            // The data field holds the photo as Base64 and is decoded to bytes and
                            // then to a Bitmap. code becomes 0 only when decoding yields a bitmap,
                            // so an undecodable payload returns null with 200.
                            if (bitmap != null) {
                                code = 0;
                            }
                        } else {
                            LogF.i(TAG, "fail,code is:" + response.code() + ",phone:" + phone);
                            throw new OkHttpException(response.code(), "load photo fail,code is:" + response.code());
                        }
                    } catch (OkHttpException e) {
                        // Thrown here only for HTTP failures, where code already holds the status,
                        // so it is just logged.
                        LogF.e(TAG, "OkHttpException glide load fail :" + e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.e(TAG, "load profile photo fail:" + e.getMessage());

                        // Other failures are classed by message text: one containing "Request
                        // failed 403" gives 403, one containing "timeout" gives 999, and anything
                        // else, including a null message, gives 204.
                        String errorStr = e.getMessage();
                        if (!TextUtils.isEmpty(errorStr) && errorStr.contains("Request failed 403")) {
                            code = 403;
                        } else if (!TextUtils.isEmpty(errorStr) && errorStr.contains("timeout")) {
                            code = 999;
                        } else {
                            code = 204;
                        }
                    }

                    // Every outcome except success, 401, 403 and 999 is passed to
                    // markUpdateFailBitmap for this number. For example, a 404 or an undecodable
                    // 200 is marked, but a timeout is not.
                    if (code != 0 && code != 403 && code != 401 && code != 999) {
                        GlidePhotoLoader.getInstance(context).markUpdateFailBitmap(phone);
                    }

                    return new ProfileBitmap(bitmap, code);
                }
            }
        }
    }

    /**
     * Draws one to four bitmaps into a 1024 by 1024 RGB_565 square. One bitmap fills it. Two take
     * the left and right halves, each showing the middle half of its source width. Three put the
     * first as the left half and the other two stacked on the right. Four form a 2x2 grid filled
     * top-left, bottom-left, top-right, bottom-right. Bars 10 pixels wide in the whites colour
     * resource cover the seams.
     */
    private Bitmap createGroupAvatars(List<Bitmap> bitmaps) {
        if (bitmaps.size() == 0) {
            return null;
        }
        int targetLength = 1024;
        Bitmap mBitmap = Bitmap.createBitmap(targetLength, targetLength, Bitmap.Config.RGB_565);
        mBitmap.eraseColor(Color.parseColor("#00000000"));
        Canvas canvas = new Canvas(mBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#2196F3"));
        paint.setAntiAlias(true);
        RectF dstRectF = new RectF(0, 0, targetLength, targetLength);
        canvas.drawRect(dstRectF, paint);

        // The square is filled opaque first, so drawing with SRC_IN keeps each source pixel
        // everywhere inside its tile rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        List<Bitmap> newList = new ArrayList<Bitmap>();
        for (Bitmap bitmap : bitmaps) {
            newList.add(getScaleBitmap(bitmap, targetLength, targetLength));
        }

        if (newList.size() == 1) {

            Bitmap bitmap1 = newList.get(0);

            canvas.drawBitmap(bitmap1, new Rect(0, 0, bitmap1.getWidth(),
                    bitmap1.getHeight()), dstRectF, paint);
        }

        if (newList.size() == 2) {

            Bitmap bitmap1 = newList.get(0);

            // Scaled sources are 1024 wide, so the source span from 256 to 768, 512 pixels, lands
            // on a 512-wide half without horizontal stretch.
            canvas.drawBitmap(bitmap1, new Rect(bitmap1.getWidth() / 4, 0,
                            (bitmap1.getWidth() / 4 * 3), bitmap1.getHeight()),
                    new RectF(0, 0, mBitmap.getWidth() / 2,
                            mBitmap.getHeight()), paint);
            Bitmap bitmap2 = newList.get(1);
            canvas.drawBitmap(bitmap2, new Rect(bitmap2.getWidth() / 4, 0,
                            (bitmap2.getWidth() / 4 * 3), bitmap2.getHeight()),
                    new Rect(mBitmap.getWidth() / 2, 0, mBitmap.getWidth(),
                            mBitmap.getHeight()), paint);

            paint.reset();
            paint.setColor(MyApplication.getAppContext().getResources().getColor(R.color.whites));
            // The bar runs from x 507 to 517 over the full height, covering the seam between the
            // halves.
            canvas.drawRect(mBitmap.getWidth() / 2 - 5, 0, mBitmap.getWidth() / 2
                    + 5, mBitmap.getHeight(), paint);

        }
        if (newList.size() == 3) {
            Bitmap bitmap1 = newList.get(0);

            canvas.drawBitmap(bitmap1, new Rect(bitmap1.getWidth() / 4, 0,
                            (bitmap1.getWidth() / 4 * 3), bitmap1.getHeight()),
                    new RectF(0, 0, mBitmap.getWidth() / 2,
                            mBitmap.getHeight()), paint);
            Bitmap bitmap2 = newList.get(1);
            // The right-hand tiles take the whole source into a 512 by 512 quarter, halving it in
            // both directions.
            canvas.drawBitmap(bitmap2, new Rect(0, 0, bitmap2.getWidth(),
                            bitmap2.getHeight()),
                    new RectF(mBitmap.getWidth() / 2, 0, mBitmap.getWidth(),
                            mBitmap.getHeight() / 2), paint);
            Bitmap bitmap3 = newList.get(2);
            canvas.drawBitmap(bitmap3, new Rect(0, 0, bitmap3.getWidth(),
                            bitmap3.getHeight()),
                    new RectF(mBitmap.getWidth() / 2, mBitmap.getHeight() / 2,
                            mBitmap.getWidth(), mBitmap.getHeight()), paint);
            paint.reset();
            paint.setColor(MyApplication.getAppContext().getResources().getColor(R.color.whites));
            canvas.drawRect(mBitmap.getWidth() / 2 - 5, 0, mBitmap.getWidth() / 2 + 5, mBitmap.getHeight(), paint);
            // The horizontal bar starts at x 517, right of the vertical bar, and spans y 507 to
            // 517 on the right half only.
            canvas.drawRect(mBitmap.getWidth() / 2 + 5, mBitmap.getHeight() / 2 - 5, mBitmap.getWidth(), mBitmap.getHeight() / 2 + 5, paint);

        }
        if (newList.size() == 4) {
            Bitmap bitmap1 = newList.get(0);
            // The fill order goes down columns: the second bitmap goes bottom-left and the third
            // top-right.
            canvas.drawBitmap(bitmap1, new Rect(0, 0, bitmap1.getWidth(),
                            bitmap1.getHeight()),
                    new RectF(0, 0, mBitmap.getWidth() / 2,
                            mBitmap.getHeight() / 2), paint);
            Bitmap bitmap2 = newList.get(1);
            canvas.drawBitmap(bitmap2, new Rect(0, 0, bitmap2.getWidth(),
                            bitmap2.getHeight()),
                    new RectF(0, mBitmap.getHeight() / 2, mBitmap.getWidth() / 2,
                            mBitmap.getHeight()), paint);
            Bitmap bitmap3 = newList.get(2);
            canvas.drawBitmap(bitmap3, new Rect(0, 0, bitmap3.getWidth(),
                            bitmap3.getHeight()),
                    new RectF(mBitmap.getWidth() / 2, 0, mBitmap.getWidth(),
                            mBitmap.getHeight() / 2), paint);
            Bitmap bitmap4 = newList.get(3);
            canvas.drawBitmap(bitmap4, new Rect(0, 0, bitmap4.getWidth(),
                            bitmap4.getHeight()),
                    new RectF(mBitmap.getWidth() / 2, mBitmap.getHeight() / 2,
                            mBitmap.getWidth(), mBitmap.getHeight()), paint);
            paint.reset();
            paint.setColor(MyApplication.getAppContext().getResources().getColor(R.color.whites));
            canvas.drawRect(mBitmap.getWidth() / 2 - 5, 0, mBitmap.getWidth() / 2
                    + 5, mBitmap.getHeight(), paint);
            canvas.drawRect(0, mBitmap.getHeight() / 2 - 5, mBitmap.getWidth(),
                    mBitmap.getHeight() / 2 + 5, paint);
        }
        return mBitmap;
    }

    /**
     * Scales to the target only when the width and the height both differ from it. A 512x512
     * source gets factors 2.0 and 2.0 and becomes 1024x1024, while a 1024x512 source is returned
     * unchanged because its width already matches. Null gives null.
     */
    private Bitmap getScaleBitmap(Bitmap bitmap, int newWidth, int newHeigh) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() != newWidth
                && bitmap.getHeight() != newHeigh) {
            int width = bitmap.getWidth();
            int heigh = bitmap.getHeight();

            float scaleWidth = (float) newWidth / width;
            float scaleHeigh = (float) newHeigh / heigh;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeigh);
            return Bitmap.createBitmap(bitmap, 0, 0, width, heigh, matrix,
                    true);
        } else {
            return bitmap;
        }
    }
}
