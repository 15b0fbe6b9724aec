/*
 * Builds a group avatar on demand as a byte stream for Glide. loadData takes the member numbers
 * from the GroupGlideUrl, or from ChinasoftInterface by group id, and fetches each member's
 * circular avatar synchronously through getBitmapByPhone. Missing avatars are padded with the
 * default drawable, and the bitmaps are merged by ImageUtils.createGroupAvatars. The merged bitmap
 * is written as an error code, width, height and byte-count header followed by pixels, which
 * GroupImageDecoder parses. An error code of 0 means every avatar is real and -1 means
 * placeholders were used. A 403 from any member aborts the load with an OkHttpException.
 */
package com.chinamobile.rcs.contacts.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bumptech.rcsglide.c.a.b;
import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c.b.s;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.g_2;
import com.bumptech.rcsglide.request.e;
import com.cmcc.cmrcs.android.glide.ProfileBitmap;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ImageUtils;
import com.welravio.rcs.util.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a combined group avatar from the members' avatars and serves it as an {@link InputStream}.
 */
public class GroupImageFetcher implements b<InputStream> {

    private static final String TAG = "GroupImageFetcher";
    /**
     * Carries the group id and, optionally, a ready member list that avoids the ChinasoftInterface
     * lookup.
     */
    private final GroupGlideUrl url;
    private Context context;

    public GroupImageFetcher(Context context, GroupGlideUrl url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void loadData(g_2 priority, final b.a_2<? super InputStream> callback) {
        loadTypeGroup(callback);
    }

    private void loadTypeGroup(b.a_2<? super InputStream> callback) {
        List<String> members = url.getGroupMembers();
        if (members == null) {
            members = ChinasoftInterface.getInstance().getMemberListTwenty(context, url.getGroupId());
        }
        // At least two members are needed; a null list or a list of one or zero goes to the
        // failure callback.
        if (members != null && members.size() > 1) {
            List<Bitmap> bitmaps = new ArrayList<>();
            int errorCode = 0;
            for (int i = 0; i < members.size(); i++) {
                ProfileBitmap bitmap = getBitmapByPhone(members.get(i));
                // The check runs after the fetch, so once five avatars are collected the next
                // member is still fetched, then the loop stops; at most five real avatars are
                // kept.
                if (bitmaps.size() > 4) {
                    break;
                }
                if (bitmap.getmBitmap() != null) {
                    bitmaps.add(bitmap.getmBitmap());
                } else if (bitmap.getErrorCode() == 403) {
                    errorCode = 403;
                    break;
                }
            }
            if (errorCode == 403) {
                callback.a(new OkHttpException("group request fail error code is " + errorCode));
                return;
            }
            final int membersCount = members.size();
            final int bitmapsCount = bitmaps.size();
            // Padding targets the member count when there are fewer than four members, otherwise
            // four. For example, 3 members with 2 avatars get 1 default; 10 members with 2 avatars
            // get 2 defaults; 5 collected avatars get none.
            if (membersCount < 4) {

                Log.e(TAG, "loadGroupPhoto membersCount < 4 membersCount - bitmapsCount:" + (membersCount - bitmapsCount));

                for (int j = 0; j < membersCount - bitmapsCount; j++) {
                    bitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.asp_details_default_avatar));
                    // -1 marks the image as incomplete, which makes GroupImageEncoder skip writing
                    // it to the disk cache.
                    if (errorCode != 403) {
                        errorCode = -1;
                    }
                }
            } else {
                Log.e(TAG, "loadGroupPhoto membersCount >= 4 4 - bitmapsCount:" + (4 - bitmapsCount));
                if (bitmapsCount < 4) {
                    for (int j = 0; j < 4 - bitmapsCount; j++) {
                        bitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.asp_details_default_avatar));
                        if (errorCode != 403) {
                            errorCode = -1;
                        }
                    }
                }
            }
            Bitmap bitmap = ImageUtils.createGroupAvatars(bitmaps);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                // The header field order must match GroupImageDecoder.decode.
                os.write(AndroidUtil.intToBytes(errorCode));
                os.write(AndroidUtil.intToBytes(bitmap.getWidth()));
                os.write(AndroidUtil.intToBytes(bitmap.getHeight()));
                int byteCount = bitmap.getByteCount();
                os.write(AndroidUtil.intToBytes(byteCount));
                ByteBuffer buffer = ByteBuffer.allocate(byteCount);
                bitmap.copyPixelsToBuffer(buffer);
                os.write(buffer.array());
            } catch (IOException e) {
                e.printStackTrace();
                callback.a(e);
            }
            ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
            callback.a(is);
        } else {
            callback.a(new OkHttpException("members size is null or less than 1"));
        }
    }

    /**
     * Finds the contact in ContactsCache to use its raw id and stored number, normalises the
     * number with getMinMatchNumber, and builds an RcsGlideUrl with default headers. A null token
     * in the Authorization header returns code 403 without loading anything. Otherwise the avatar
     * is loaded synchronously through Glide. A null result gives -1, and an exception gives its
     * own code when it is a com.bumptech.rcsglide.c.e, otherwise -1.
     */
    private ProfileBitmap getBitmapByPhone(String phone) {
        long rawId = 0;
        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(phone);
        if (simpleContact != null) {
            rawId = simpleContact.getRawId();
            phone = simpleContact.getNumber();
        }
        phone = PhoneNumUtilsEx.getMinMatchNumber(phone);
        GlidePhotoLoader loader = GlidePhotoLoader.getInstance(context);
        RcsGlideUrl rcsGlideUrl = loader.generateGlideUrl(rawId, phone, loader.generateDefaultHeaders(phone, "120"));
        if ("UA token=null".equals(rcsGlideUrl.getHeaders().get("Authorization"))) {
            return new ProfileBitmap(null, 403);
        }
        e options = new e()
                .b(h.d)
                .b(false);
        // 135 matches the size used when the result is circled by hand below, and CircleTransform
        // is attached for AvatarModel.
        options.b(135).a(AvatarModel.class, new CircleTransform()).h();

        RcsDecoder decoder = new RcsDecoder();
        try {
            // The local avatar path is keyed by the MD5 of the normalised number under BASE_PATH.
            String path = GlidePhotoLoader.BASE_PATH + "/RCS/EnrichedCall/" + MD5Util.getMD5(phone);
            // The returned array holds the decoded resource at index 0 and its data source at
            // index 1.
            Object[] objects = c_2.a(context).i().a(context, rcsGlideUrl, options, AvatarModel.class, h.d, decoder, rawId, phone, path);
            if (objects != null) {
                s decodeResource = (s) objects[0];
                com.bumptech.rcsglide.c.a_2 dataSource = (com.bumptech.rcsglide.c.a_2) objects[1];
                // Results from the remote, local contact and local yellow sources are circled here
                // with CircleTransform; results from any other source are used as they are.
                if (dataSource != com.bumptech.rcsglide.c.a_2.REMOTE
                        && dataSource != com.bumptech.rcsglide.c.a_2.LOCAL_CONTACT
                        && dataSource != com.bumptech.rcsglide.c.a_2.LOCAL_YELLOW) {
                    return new ProfileBitmap(((AvatarModel) decodeResource.get()).getBitmap(), 0);
                } else {
                    CircleTransform circleTransform = new CircleTransform();
                    decodeResource = circleTransform.transform(context, decodeResource, 135, 135);

                    return new ProfileBitmap(((AvatarModel) decodeResource.get()).getBitmap(), 0);
                }
            }
            return new ProfileBitmap(null, -1);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "getBitmapByPhone IOException " + e.getMessage(), e);
            }
            int errorCode = -1;
            if (e instanceof com.bumptech.rcsglide.c.e) {
                errorCode = ((com.bumptech.rcsglide.c.e) e).a();
            }
            return new ProfileBitmap(null, errorCode);
        }


    }

    /**
     * Nothing to release: all work finishes inside loadData, so neither cleanup nor cancel can
     * interrupt a load.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    /**
     * Glide sees GROUP as the source of this stream, and the encoder and decoder receive it as
     * dataSource.
     */
    @Override
    public com.bumptech.rcsglide.c.a_2 getDataSource() {
        return com.bumptech.rcsglide.c.a_2.GROUP;
    }
}
