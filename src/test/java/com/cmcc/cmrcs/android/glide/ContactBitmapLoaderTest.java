package com.cmcc.cmrcs.android.glide;

import static org.junit.Assert.assertArrayEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.chinamobile.icloud.im.sync.platform.PhoneContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A list shows two contacts' avatars: each fetcher loads the photo of the contact it was built for. */
@RunWith(RobolectricTestRunner.class)
public class ContactBitmapLoaderTest {

    @Test
    public void eachFetcherLoadsItsOwnContactsPhoto() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        PhoneContactsProvider.install();
        long first = PhoneContactsProvider.add(resolver, "张三", "13800000001");
        long second = PhoneContactsProvider.add(resolver, "李四", "13800000002");
        addPhoto(resolver, first, new byte[] {1, 1, 1});
        addPhoto(resolver, second, new byte[] {2, 2, 2});

        ContactBitmapLoader loader = new ContactBitmapLoader();
        ModelLoader.LoadData<InputStream> firstLoad = loader.buildLoadData(new ContactIdGlideModel(first), 0, 0, new Options());
        loader.buildLoadData(new ContactIdGlideModel(second), 0, 0, new Options());

        final InputStream[] ready = new InputStream[1];
        firstLoad.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                ready[0] = data;
            }

            @Override
            public void onLoadFailed(Exception e) {
            }
        });
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        for (int b; (b = ready[0].read()) != -1; ) {
            photo.write(b);
        }
        assertArrayEquals(new byte[] {1, 1, 1}, photo.toByteArray());
    }

    private static void addPhoto(ContentResolver resolver, long rawContactId, byte[] photo) {
        ContentValues row = new ContentValues();
        row.put("raw_contact_id", rawContactId);
        row.put("mimetype", ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
        resolver.insert(Uri.parse("content://com.android.contacts/data"), row);
    }
}
