/*
 * Feeds contact photos into Glide. The Factory builds a loader, buildLoadData pairs each
 * ContactIdGlideModel with a fetcher, and the fetcher reads photo blobs from the Android contacts
 * provider and hands them back as in-memory streams. The fetcher first tries each raw contact id
 * of the model in list order. If none of them has a photo and the model carries a phone number, it
 * then tries other contacts found for that number. Every miss ends in onLoadFailed with the same
 * message, and all data is reported as local.
 */
package com.cmcc.cmrcs.android.glide;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.ApplicationUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactBitmapLoader implements ModelLoader<ContactIdGlideModel, InputStream> {

    /**
     * One loader instance holds the last model given to buildLoadData, and each fetcher copies this
     * field when it is built, so it reads the model it was built for.
     */
    private ContactIdGlideModel contactIdGlideModel;

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ContactIdGlideModel contactIdGlideModel, int width, int height, @NonNull Options options) {
        // This has to be set before the fetcher below is created, because that fetcher's field
        // initializer copies the value.
        this.contactIdGlideModel = contactIdGlideModel;
        return new LoadData<InputStream>(contactIdGlideModel, new ContactBitmapFetcher());
    }

    @Override
    public boolean handles(@NonNull ContactIdGlideModel contactIdGlideModel) {
        // Every model is accepted, and a missing photo only shows up later as a load failure.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<ContactIdGlideModel, InputStream> {

        @NonNull
        @Override
        public ModelLoader<ContactIdGlideModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ContactBitmapLoader();
        }

        @Override
        public void teardown() {

        }
    }

    public class ContactBitmapFetcher implements DataFetcher<InputStream> {

        private final ContactIdGlideModel contactIdGlideModel = ContactBitmapLoader.this.contactIdGlideModel;

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // A null id list goes straight to failure, while an empty list falls through to the
            // phone lookup.
            ArrayList<Long> listRawIds = contactIdGlideModel.getRawContactIds();
            if (listRawIds != null) {
                // The empty array stands for nothing found yet, and the length check below treats
                // it as a miss.
                byte[] data = new byte[0];
                // The first raw id whose blob is non-null wins. For example, with ids [5, 9] where
                // only 9 has a photo, 9's bytes are used. A non-null but empty blob also stops
                // this loop and is then counted as a miss.
                for (long rawContactId : listRawIds) {
                    byte[] tempData = queryPhotoData(rawContactId);
                    if (tempData != null) {
                        data = tempData;
                        break;
                    }
                }
                if (data != null && data.length > 0) {
                    InputStream is = new ByteArrayInputStream(data);
                    // The stream wraps a byte array, so nothing here needs closing.
                    callback.onDataReady(is);
                    return;
                } else {
                    // 本地未找到头像时, 按号码查找其他联系人的头像
                    if (!TextUtils.isEmpty(contactIdGlideModel.getPhone())) {
                        // Other contacts stored under the same number may supply the photo.
                        List<PureContact> list = ContactsCache.getInstance().TryToGetPureContactsByNumber(contactIdGlideModel.getPhone());
                        for (PureContact pureContact : list) {
                            // This skips raw ids already tried in the first loop. Unlike that
                            // loop, it returns any non-null blob, even an empty one, as data.
                            if (!contactIdGlideModel.getRawContactIds().contains(pureContact.getRawContactID())) {
                                byte[] tempData = queryPhotoData(pureContact.getRawContactID());
                                if (tempData != null) {
                                    InputStream is = new ByteArrayInputStream(tempData);
                                    callback.onDataReady(is);
                                    return;
                                }
                            }
                        }
                        callback.onLoadFailed(new Exception("not found contact bitmap"));
                        return;
                    } else {
                        callback.onLoadFailed(new Exception("not found contact bitmap"));
                        return;
                    }
                }
            } else {
                callback.onLoadFailed(new Exception("not found contact bitmap"));
                return;
            }
        }

        /**
         * There is nothing to release or abort, because loadData answers the callback before it
         * returns and holds only byte arrays.
         */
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
            return DataSource.LOCAL;
        }

        /**
         * Returns the PHOTO blob from the first Data row of photo MIME type for this raw contact,
         * or null when the query gives no cursor or no rows.
         */
        private byte[] queryPhotoData(long rawContactId) {
            byte[] data = null;
            Cursor cursor = MyApplication.getAppContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO},
                    ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
                    new String[]{String.valueOf(rawContactId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                data = cursor.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
            }

            // The cursor is closed on every path, including the case with no rows.
            if (cursor != null) {
                cursor.close();
            }
            return data;
        }

        /**
         * Loads a bitmap through the legacy Contacts.People API by contact id and logs whether one
         * was found. It crops the bitmap through ApplicationUtils only when isCrop is true, and
         * any exception is logged and gives null.
         */
        public Bitmap loadContactPhoto(Context context, long contactId, boolean needOrange, boolean isCrop) {
            Bitmap photo = null;
            try {
                Bitmap loaded = Contacts.People.loadContactPhoto(context, ContentUris.withAppendedId(Contacts.People.CONTENT_URI, contactId), 0, null);
                if (loaded != null) {
                    Log.e("rcs", "loadSqlContactPhoto is Ok" + contactId);
                } else {
                    Log.e("rcs", "loadSqlContactPhoto null" + contactId);
                }
                if (isCrop)
                    loaded = ApplicationUtils.getCroppedBitmap(loaded, needOrange);
                photo = loaded;
            } catch (Exception e) {
                Log.e("rcs", "loadSqlContactPhoto Exception" + contactId);
                e.printStackTrace();
            }
            return photo;
        }
    }
}
