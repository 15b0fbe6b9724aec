/*
 * Request body for a replace call that holds an original and a target ChumRepresentation. Both
 * stay null until their setters run, so each must be set before the body is sent.
 */
package com.galratec.module_contact.net.domain;

import com.galratec.module_contact.net.bean.ChumRepresentation;

public class ReplaceChumRequestBody {

    private ChumRepresentation original;
    private ChumRepresentation target;

    public ReplaceChumRequestBody() {
    }

    public ChumRepresentation getOriginal() {
        return original;
    }

    public void setOriginal(ChumRepresentation original) {
        this.original = original;
    }

    public ChumRepresentation getTarget() {
        return target;
    }

    public void setTarget(ChumRepresentation target) {
        this.target = target;
    }
}
