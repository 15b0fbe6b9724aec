// Stand-in for the MMS sender of the relocated MMS sending library (mmslibrary.sendmms, not served under this
// name): makes the M-Send.req of a request (texts, then pictures as JPEG), keeps it in the phone's MMS outbox and
// hands it to the system's SmsManager#sendMultimediaMessage.
package com.welravio.rcs.mmslibrary.sendmms;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.google.android.mms.ContentType;
import com.google.android.mms.InvalidHeaderValueException;
import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.CharacterSets;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduComposer;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendReq;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class MmsSender {
    private final Context context;
    private final SendMmsConfig config;

    public MmsSender(Context context, SendMmsConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Sends the request (its thread is that of its recipients). Returns the outbox message's uri. */
    public Uri send(SendMmsRequest request, long threadId) throws MmsException {
        SendReq req = new SendReq();
        EncodedStringValue[] to = EncodedStringValue.extract(TextUtils.join(";", request.getRecipients()));
        if (to != null) {
            req.setTo(to);
        }
        if (!TextUtils.isEmpty(request.getSubject())) {
            req.setSubject(new EncodedStringValue(request.getSubject()));
        }
        req.setDate(System.currentTimeMillis() / 1000L);
        try {
            req.setReadReport(config.getReadReport() ? PduHeaders.VALUE_YES : PduHeaders.VALUE_NO);
        } catch (InvalidHeaderValueException e) {
            throw new MmsException(e);
        }
        PduBody body = new PduBody();
        int n = 0;
        n = addTexts(body, request.texts, ContentType.TEXT_PLAIN, n);
        n = addTexts(body, request.partTexts, ContentType.TEXT_HTML, n);
        for (Bitmap bitmap : request.images) {
            if (bitmap == null) {
                continue;
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            body.addPart(part(ContentType.IMAGE_JPEG, "image" + n++ + ".jpg", jpeg.toByteArray()));
        }
        req.setBody(body);
        Uri uri = PduPersister.getPduPersister(context).persist(req, Telephony.Mms.Outbox.CONTENT_URI, true,
                false, null);
        File file = new File(context.getCacheDir(), "send_" + System.currentTimeMillis() + ".pdu");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new PduComposer(context, req).make());
        } catch (IOException e) {
            throw new MmsException(e);
        }
        SmsManager.getDefault().sendMultimediaMessage(context, Uri.fromFile(file), null, null, null);
        return uri;
    }

    private static int addTexts(PduBody body, List<String> texts, String type, int n) {
        for (String text : texts) {
            if (text != null) {
                PduPart part = part(type, "text" + n++ + ".txt", text.getBytes(StandardCharsets.UTF_8));
                part.setCharset(CharacterSets.UTF_8);
                body.addPart(part);
            }
        }
        return n;
    }

    private static PduPart part(String type, String name, byte[] data) {
        PduPart part = new PduPart();
        part.setContentType(type.getBytes(StandardCharsets.US_ASCII));
        part.setContentLocation(name.getBytes(StandardCharsets.US_ASCII));
        part.setContentId(("<" + name + ">").getBytes(StandardCharsets.US_ASCII));
        part.setData(data);
        return part;
    }
}
