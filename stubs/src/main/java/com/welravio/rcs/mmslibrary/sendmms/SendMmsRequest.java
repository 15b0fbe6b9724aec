// Stand-in for an MMS to send of the relocated MMS sending library (mmslibrary.sendmms, not served under this
// name): subject, recipients, texts (plain, and parts sent as they are) and pictures.
package com.welravio.rcs.mmslibrary.sendmms;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendMmsRequest {
    private String subject;
    private String[] recipients = new String[0];
    final List<String> texts = new ArrayList<>();
    final List<String> partTexts = new ArrayList<>();
    final List<Bitmap> images = new ArrayList<>();

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    public String[] getRecipients() {
        return recipients;
    }

    public void addText(String text) {
        texts.add(text);
    }

    public void addPartText(String text) {
        partTexts.add(text);
    }

    public void addImages(Bitmap[] bitmaps) {
        images.addAll(Arrays.asList(bitmaps));
    }
}
