package com.huawei.tep.component.net.http;

import java.util.ArrayList;
import java.util.List;

/** A multipart form POST (HttpFormTask). */
public class FormRequest extends Request {
    private final List<FormPart> mParts = new ArrayList<FormPart>();

    public FormRequest() {
        setRequestMethod("POST");
    }

    public List<FormPart> getParts() {
        // The live list: parts are added through it and written in its order.
        return mParts;
    }
}
