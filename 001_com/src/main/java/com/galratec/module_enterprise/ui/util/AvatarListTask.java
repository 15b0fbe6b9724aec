/*
 * Builds a map from each employee's regMobile to a Base64 JPEG of their profile photo. getAvatars
 * sizes a latch to the list and starts one Task per employee. Each Task converts the loaded bitmap
 * with bitmapToBase64 and hands it to a callback that stores it and counts the latch down.
 * getAvatars waits on the latch before returning the map.
 */
package com.galratec.module_enterprise.ui.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.Base64;
import android.util.Log;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.LogF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AvatarListTask {
    private static final String TAG = "AvatarListTask";
    private ArrayList<Employee> mEmployees;

    public AvatarListTask(ArrayList<Employee> employees) {
        mEmployees = employees;
    }

    /**
     * Returns only after one onAccept has arrived for every employee. An empty list gives a
     * zero-count latch, so await returns at once with an empty map; a null list skips loading and
     * also returns an empty map.
     */
    public Map<String, String> getAvatars() {
        Map<String, String> map = new HashMap<>();
        if (mEmployees != null) {
            int size = mEmployees.size();
            CountDownLatch countDownLatch = new CountDownLatch(size);

            for (Employee e : mEmployees) {
                new Task(e.regMobile).call(new Callback() {
                    @Override
                    public void onAccept(String phone, String avatar) {
                        Log.d(TAG, "onAccept: phone -- " + phone + " avatar --" + avatar);
                        // Employees who share a regMobile overwrite each other's entry, yet each
                        // still counts the latch down, so the map can hold fewer keys than there
                        // are employees.
                        map.put(phone, avatar);
                        // Counting down after the put makes the write visible to the waiting
                        // thread once await returns.
                        countDownLatch.countDown();
                    }
                });
            }
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag so the caller can see the interruption.
                Thread.currentThread().interrupt();
            }
        }
        return map;
    }

    private static class Task {
        private String phone;
        /**
         * Lets the callback fire at most once per Task, even if onLoadDone is delivered more than
         * once.
         */
        private boolean isReady;

        public Task(@NonNull String phone) {
            this.phone = phone;
        }

        public void call(final Callback callback) {
            isReady = false;
            GlidePhotoLoader.getInstance(MyApplication.getApplication()).loadProfilePhotoOnlyCallback(MyApplication.getApplication(),
                    phone, new GlidePhotoLoader.LoadPhotoCallback() {
                        @Override
                        public void onLoadDone(Bitmap bmp) {
                            String s = bitmapToBase64(bmp);
                            if (!isReady) {
                                if (callback != null) {
                                    callback.onAccept(phone, s);
                                }
                                isReady = true;
                            }
                        }
                    });
        }

    }

    private interface Callback {
        void onAccept(String phone, String avatar);
    }

    /**
     * A null bitmap yields null, and that null is stored as the phone's avatar. Base64.DEFAULT
     * inserts line breaks into the output.
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            LogF.e(TAG, e.getMessage());
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                LogF.e(TAG, e.getMessage());
            }
        }
        return result;
    }
}
