/*
 * Starts the screen or call needed to send a non-text message from a chat, chosen by a TYPE_*
 * code. sendExtFile prepares one ACTION_GET_CONTENT intent and launches it with the type as
 * request code. Cases that launch something themselves set startFlag instead: a permission
 * callback opening VideoRecordActivity or STMapActivity, or a voice or video call through
 * CallStateManager. Results therefore come back to the calling activity with requestCode equal to
 * the TYPE_* value. The conversation type is kept in a static field that sendExtFile and the two
 * update methods write and getConversationType reads.
 */
package com.welravio.rcs.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.gallery.ImageGalleryGridUI2;
import com.obvalin.circles.ui.activity.VideoRecordActivity;
import com.welravio.rcs.ui.activity.message.ChooseFileSendActivity;
import com.welravio.rcs.ui.activity.message.STMapActivity;
import com.welravio.rcs.ui.fragment.message.BaseConversationFragment;
import com.welravio.rcs.ui.fragment.message.BaseMessageFragment;
import com.welravio.rcs.ui.fragment.message.MessageRichFrament;
import com.welravio.rcs.ui.logic.CallStateManager;

/**
 * 富媒体发送帮助类
 */
public class MessageRichUtil {

    /**
     * One static value shared by every caller; it is -1 until sendExtFile or an update method sets
     * it, and whichever of them ran last decides what getConversationType returns.
     */
    private static int converType = -1;
    /**
     * The TYPE_* codes are distinct powers of two from 1 to 512. Each serves both as the switch
     * key and as the request code passed to startActivityForResult.
     */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_AUDIO_TALK = 1 << 7;
    public static final int TYPE_VIDEO = 1 << 2;
    public static final int TYPE_VIDEO_TALK = 1 << 8;
    public static final int TYPE_FILE = 1 << 3;
    public static final int TYPE_LOC = 1 << 4;
    public static final int TYPE_READ_BURN = 1 << 5;
    public static final int TYPE_CARD = 1 << 6;
    public static final int TYPE_BAG = 1 << 9;

    public static final String VOWIFI_ACTION = "com.bellarix.vowifi";

    public static int getConversationType() {
        return converType;
    }

    /**
     * Copies the type held by BaseMessageFragment; updateBaseConversationType below copies
     * BaseConversationFragment's type instead.
     */
    public static void updateConversationType() {
        converType = BaseMessageFragment.getConversationType();
    }
    public static void updateBaseConversationType() {
        converType = BaseConversationFragment.getConversationType();
    }
    /**
     * 发送非文本信息
     *
     * @param type 富媒体类型，取 TYPE_* 常量
     */
    public static boolean sendExtFile(final Activity activity, final int type,
                                      final String phoneNumber, final int converType) {
        // Returns false with no side effects for a null activity. Otherwise it returns true,
        // except when video recording is refused during a call, or a call case receives converType
        // -1.
        if (null == activity) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Stored before the switch, so the call cases test the argument and TYPE_IMAGE forwards it
        // to the gallery as key_conversation_type.
        MessageRichUtil.converType = converType;

        // Set by cases that start their own screen, permission flow or call; while it stays false,
        // the prepared intent is launched at the end.
        boolean startFlag = false;
        switch (type) {
            case TYPE_AUDIO:
                // Only a MIME type is set, so the system resolves the implicit GET_CONTENT intent
                // to apps that provide audio.
                intent.setType("audio/*");
                break;
            case TYPE_VIDEO:
                YoushuUtil.onEventVersionNew(activity, "msg", "000157");
                // With converType 22 the gallery is opened with key_media_type 1 by the shared
                // launch below; any other type goes to camera recording instead.
                if(converType == 22){
                    intent.setClass(activity, ImageGalleryGridUI2.class);
                    intent.putExtra("key_media_type", 1);
                }else {
                    // Recording is refused while CallStateManager reports a call; a toast is shown
                    // and false returned.
                    if (CallStateManager.getInstance().isInCall()) {
                        Toast.makeText(activity, "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        // Here the activity must be a BaseActivity, unlike TYPE_LOC. After the
                        // camera and audio permission check, either granted callback opens
                        // VideoRecordActivity with type as request code.
                        startFlag = true;
                        ((BaseActivity) activity).checkPermissionStatus(new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO}, new String[]{
                                activity.getResources().getString(
                                        R.string.permission_camera), activity
                                .getResources().getString(
                                        R.string.permission_record_audio)},
                                new int[]{4 * 256 + 1, 4 * 256 + 1},
                                new PermissionCallback2() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Intent intent = new Intent(
                                                activity,
                                                VideoRecordActivity.class);
                                        activity.startActivityForResult(intent, type);
                                    }

                                    @Override
                                    public void onPermissionGrantedByUser() {
                                        Intent intent = new Intent(
                                                activity,
                                                VideoRecordActivity.class);
                                        activity.startActivityForResult(intent, type);
                                    }
                                });
                    }
                }
                break;
            case TYPE_IMAGE:
                intent.putExtra("key_conversation_type", MessageRichUtil.converType);
                intent.setClass(activity, ImageGalleryGridUI2.class);
                // For type 22 this only adds an extra event; the gallery opens the same way either
                // way.
                if(converType == 22){
                    YoushuUtil.onEventVersionNew(activity, "pub", "000063");
                }
                break;
            case TYPE_FILE:
                YoushuUtil.onEventVersionNew(activity, "msg", "000165");
                intent.setType("*/*");
                intent.setClass(activity, ChooseFileSendActivity.class);
                break;
            case TYPE_AUDIO_TALK:
                // Both call cases return false for a converType argument of -1 before touching
                // call state.
                if (MessageRichUtil.converType == -1) {
                    return false;
                }
                // During a call only a toast is shown, but startFlag is still set and true
                // returned, so no picker opens.
                if (CallStateManager.getInstance().isInCall()) {
                    Toast.makeText(RcsApplication.getApplication(), "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // The voice and video call cases differ only in the last argument: false here,
                    // true in TYPE_VIDEO_TALK.
                    CallStateManager.getInstance().startCall(activity, phoneNumber, true, false);
                }
                startFlag = true;
                break;
            case TYPE_VIDEO_TALK:
                if (MessageRichUtil.converType == -1) {
                    return false;
                }
                if (CallStateManager.getInstance().isInCall()) {
                    Toast.makeText(RcsApplication.getApplication(), "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
                } else {
                    CallStateManager.getInstance().startCall(activity, phoneNumber, true, true);
                }
                startFlag = true;
                break;
            case TYPE_LOC:
                YoushuUtil.onEventVersionNew(activity, "msg", "000159");
                // BaseActivity callers use its own permission check; any other Activity sends an
                // equivalent PermissionRequest through PermissionManager. Both paths open the map
                // through startAct once permission is granted.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).checkPermissionStatus(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                             Manifest.permission.ACCESS_COARSE_LOCATION
                    }, new String[]{
                            activity.getResources().getString(
                                    R.string.permission_read_location), activity
                            .getResources().getString(
                                    R.string.permission_read_location)},
                             new int[]{1026, 1026},
                            new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    startAct(activity,type);
                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    startAct(activity,type);
                                }
                            });
                } else {
                    PermissionRequest permissionRequest =
                            new PermissionRequest(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, new String[]{
                            activity.getResources().getString(
                                    R.string.permission_read_location), activity
                            .getResources().getString(
                                    R.string.permission_read_location)},
                            1026, new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    startAct(activity,type);
                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    startAct(activity,type);
                                }
                            });
                    PermissionManager.getInstance().request(permissionRequest);
                }
                // Set while permission may still be pending, so the bare GET_CONTENT intent is
                // never launched for a location send.
                startFlag = true;
                break;
            case TYPE_CARD:
                YoushuUtil.onEventVersionNew(activity, "msg", "000162");
                // The prepared intent is replaced by the contact picker's own intent, which then
                // receives the animation extra and is launched below.
                intent = ContactSelectActivity.createIntentForVcardSend(
                        activity, MessageRichFrament.VCARD_EXPORT, null);
                break;
            // An unknown type still launches the bare ACTION_GET_CONTENT intent with no MIME type
            // and returns true.
            default:
                break;
        }
        if (!startFlag) {
            // Every intent launched here carries ACTIVITY_ANIMATION_TYPE 0 and uses the TYPE_*
            // value as request code.
            intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
            activity.startActivityForResult(intent, type);
        }
        return true;
    }

    /**
     * Opens STMapActivity with flags cleared and the GET_CONTENT action kept. type is the request
     * code, so the result comes back under TYPE_LOC.
     */
    private static void startAct(Activity activity,int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setFlags(0);
        intent.setClass(activity, STMapActivity.class);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
        activity.startActivityForResult(intent, type);
    }
}
