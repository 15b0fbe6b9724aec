package com.chinamobile.icloud.im.sync.platform;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Operations on the system contacts that are applied together. */
public class BatchOperation {

    private static final String TAG = "BatchOperation";
    private final ContentResolver mResolver;
    private final ArrayList<ContentProviderOperation> mOperations = new ArrayList<>();

    public BatchOperation(Context context, ContentResolver resolver) {
        mResolver = resolver;
    }

    public int size() {
        return mOperations.size();
    }

    public void add(ContentProviderOperation operation) {
        mOperations.add(operation);
    }

    /** Applies the operations; the uris of the rows written, none when the contacts can't be written. */
    public List<Uri> execute() {
        List<Uri> uris = new ArrayList<>();
        if (mOperations.isEmpty()) {
            return uris;
        }
        try {
            for (ContentProviderResult result : mResolver.applyBatch(ContactsContract.AUTHORITY, mOperations)) {
                if (result.uri != null) {
                    uris.add(result.uri);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "applyBatch failed: " + e);
        }
        mOperations.clear();
        return uris;
    }
}
