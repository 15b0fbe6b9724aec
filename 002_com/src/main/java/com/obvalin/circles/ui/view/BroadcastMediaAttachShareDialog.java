/*
 * Share dialog for one broadcast that tells its parent dialog what to preview: a kind (picture,
 * video, audio or text), a media URL and a caption. getShowInfo picks the kind by priority, first
 * card, then first voice, first video, first image, and then builds the caption from the card, the
 * broadcast text or a per-kind default string. The broadcast and context are kept from
 * construction for this lookup.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.ShareCards;

public class BroadcastMediaAttachShareDialog extends MediaAttachShareDialog {

    private Broadcast broadcast;
    private Context context;

    public BroadcastMediaAttachShareDialog(Context context, Broadcast broadcast) {
        super(context, R.style.CircleTheme_Dialog);
        this.broadcast = broadcast;
        this.context = context;
    }

    @Override
    @SuppressWarnings("unused")
    public AttachType getShowInfo() {

        AttachType attachType = AttachType.Text;
        String attachdataUrl = "";
        // A card outranks every attachment list and only the first card is read. Its thumbnail URL
        // is used when present, falling back to its plain uri.
        if (broadcast.cards != null && broadcast.cards.size() > 0) {
            // 卡片信息
            ShareCards shreCards = broadcast.cards.get(0);
            if (!TextUtils.isEmpty(shreCards.thumburi))
                attachdataUrl = shreCards.thumburi;
            else
                attachdataUrl = shreCards.uri;

            // Card types 1, 2 and 3 map to picture, video and audio; any other value leaves the
            // kind as Text and the URL is not stored.
            switch (shreCards.attachmenttype) {
                case 1:
                    attachType = AttachType.Pic;
                    attachType.setPicInfo(attachdataUrl);
                    break;
                case 2:
                    attachType = AttachType.Video;
                    attachType.setVideoInfo(attachdataUrl);

                    break;
                case 3:
                    attachType = AttachType.Audio;
                    attachType.setAudioInfo(attachdataUrl);
                    break;
            }
        }
        else if(broadcast.voices != null && !broadcast.voices.isEmpty()){
            Attachment voice = broadcast.voices.get(0);
            attachType = AttachType.Audio;
            // A voice always makes the kind Audio, but the URL is set only when it has a small or
            // medium thumbnail.
            if(voice != null && (!TextUtils.isEmpty(voice.thumburi_s) || !TextUtils.isEmpty(voice.thumburi_m))){
                attachType.setAudioInfo(voice.getThumbUrl());
            }
        }else if(broadcast.videos != null && !broadcast.videos.isEmpty()){
            Attachment video = broadcast.videos.get(0);
            attachType = AttachType.Video;
            // A null first video or image still sets the kind but leaves its URL unset.
            if(video != null){
                attachType.setVideoInfo(video.getThumbUrl());
            }
        }
        else if(broadcast.images != null && !broadcast.images.isEmpty()){
            attachType = AttachType.Pic;
            Attachment image = broadcast.images.get(0);
            if(image != null){
                attachType.setPicInfo(image.getThumbUrl());
            }
        }
        else{
            attachType = AttachType.Text;
        }

        // For media kinds the caption is the first card's content, else non-empty broadcast text,
        // else the kind's default string. For example, a picture card with empty content skips the
        // broadcast text and ends with broadcast_share_pic_text.
        String dataTip = "";
        switch (attachType) {
            case Pic:
                if (broadcast.cards != null && !broadcast.cards.isEmpty() && broadcast.cards.size() > 0) {
                    dataTip = broadcast.cards.get(0).content;
                }else if(!TextUtils.isEmpty(broadcast.content)){
                    dataTip = broadcast.content;
                }
                else {
                     dataTip = context.getString(R.string.broadcast_share_pic_text);
                }
                // This second check catches card content that is empty.
                if(TextUtils.isEmpty(dataTip)){
                     dataTip = getContext().getString(R.string.broadcast_share_pic_text);
                }
                break;
            case Audio:
                if (broadcast.cards != null && !broadcast.cards.isEmpty() && broadcast.cards.size() > 0) {
                    dataTip = broadcast.cards.get(0).content;
                }else if(!TextUtils.isEmpty(broadcast.content)){
                    dataTip = broadcast.content;
                }
                else {
                    dataTip = context.getString(R.string.broadcast_share_audio_text);
                }
                if(TextUtils.isEmpty(dataTip)){
                    dataTip = getContext().getString(R.string.broadcast_share_audio_text);
                }
                break;
            case Video:
                if (broadcast.cards != null && !broadcast.cards.isEmpty() && broadcast.cards.size() > 0) {
                    dataTip = broadcast.cards.get(0).content;
                }else if(!TextUtils.isEmpty(broadcast.content)){
                    dataTip = broadcast.content;
                }
                else {
                    dataTip = context.getString(R.string.broadcast_share_video_text);
                }
                 if(TextUtils.isEmpty(dataTip)){
                     dataTip = getContext().getString(R.string.broadcast_share_video_text);
                 }
                break;
            case Text:
                // Text has no default string, so the caption is the card content or the broadcast
                // text exactly as it is, even when empty.
                if (broadcast.cards != null && !broadcast.cards.isEmpty() && broadcast.cards.size() > 0) {
                    dataTip = broadcast.cards.get(0).content;
                }else{
                    dataTip = broadcast.content;
                }
                break;

        }
        // The caption is stored on the returned kind together with the URL set above.
        attachType.setTextInfo(dataTip);
        return attachType;
    }
}
