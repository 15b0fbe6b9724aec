/*
 * Contract for a one-to-one voice or video call screen. The presenter covers setup through
 * initManager, connecting through call or answerCall, ending through declineCall, refuseCall or
 * termCall, and teardown through releaseManager and finish. It also handles speaker, mute,
 * Bluetooth, volume, voice-video switching, the floating window and saving the call log. The view
 * mirrors that state and switches between call-out, call-in, pickup and normal-choice layouts. It
 * also hands out its Chronometer, video container and doodle layer.
 */
package com.galratec.module_call.contract;

import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;

public interface IVoiceCallContract {

    interface IVoiceCallView {
        /**
         * 对方是否为非 RCS 用户
         */
        boolean isUserNotRcs();

        Chronometer getChronometer();

        void setSpeakerOn(boolean isSpeakerOn);

        void setIsTakeUp(boolean isTakeUp, boolean showAd);

        void setNearByLayout(boolean isTakeUp);

        void setSpeakMuteView(boolean isSetEnable, boolean isMute);

        void loadUserInfo();

        void setHintText(String text);

        void startCountTime();

        void setBlueToothHeadSet(boolean state);

        void setHeadsetConnected(boolean b);

        void setVoiceSwitchBtn(boolean isHeadSet);

        void disableButtons();

        void setRingCancelCard(boolean fullWindow);

        void setHasVideo(boolean hasVideo);

        void enableSpeaker(boolean needShow);

        void stopRippleAnimation();

        void stopChronometer();

        void normalCall();

        /**
         * 显示拨打电话选择页面
         */
        void showNormalCallChooseView();

        void showCallInView(String number);

        void showCallPickupView();

        void showShareLayout(boolean show, String text);

        /**
         * number is an int here, unlike the String taken by showCallInView.
         */
        void showCallOutView(int number);

        void switchVoiceOrVideo(int callType);

        void showStatusHint(String text);

        /**
         * The container that video output is placed into.
         */
        ViewGroup getVideoShowView();

        void showBadCallQualityHint(boolean show);

        void showDoodleEntrance(boolean show);//显示涂鸦入口

        /**
         * The layer that doodle drawing goes into, paired with showDoodleEntrance and
         * setDoodleVisibility.
         */
        FrameLayout getDoodleLayer();

    }

    interface ICallPresenter {

        void setSpeaker(boolean isSpeakerOn);

        void setBlueToothState(boolean hasBlueTooth);

        /**
         * isMultiParty is an int flag, matching init in the multiparty contract.
         */
        void initManager(final int isMultiParty, String rawContact, boolean isSignRegister);

        void setUserName(String name);

        void declineCall();

        void dealResumeState();

        void dealCall();

        void voiceUp();

        void voiceDown();

        void removeNotification(int notificationId);

        /**
         * mode is an int selector passed together with the visibility flag.
         */
        void setDoodleVisibility(int mode, boolean visible);

        void checkFloat();

        void setIsIncomingCall(boolean isIncomingCall);

        void call();

        void switchToVideo();

        void onSwitchCamera();

        void switchToVoice();

        void answerCall();

        void dealPause();

        /**
         * The end reason is passed as an int code.
         */
        void termCall(int reason);

        void setMute(boolean isMute);

        void finish();

        void refuseCall();

        void releaseManager();

        void createPhoneListener();

        void saveCallLog();

        void findName();

        void showFloat();

        void videoCallSwitchVoice();
    }
}
