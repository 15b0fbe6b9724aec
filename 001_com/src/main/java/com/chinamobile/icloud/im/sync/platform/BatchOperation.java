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

/** Contact-provider operations collected and applied in one batch. */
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

    /** Applies the collected operations; the uri of each result (null for an update or delete), empty when the batch failed. */
    public List<Uri> execute() {
        List<Uri> uris = new ArrayList<>();
        // An empty batch returns at once without touching the provider.
        if (mOperations.isEmpty()) {
            return uris;
        }
        try {
            for (ContentProviderResult result : mResolver.applyBatch(ContactsContract.AUTHORITY, mOperations)) {
                uris.add(result.uri);
            }
        } catch (Exception e) {
            Log.e(TAG, "execute: " + e);
        }
        // The list is cleared whether or not the batch succeeded, so a failed batch is never
        // applied again by the next execute.
        mOperations.clear();
        return uris;
    }
}
