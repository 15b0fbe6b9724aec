/*
 * Request body for adding one chum: it holds a single ChumRepresentation, which stays null until
 * setNewChum is called.
 */
package com.galratec.module_contact.net.domain;

import com.galratec.module_contact.net.bean.ChumRepresentation;

/**
 * 亲情号新增成员请求体
 */

public class NewChumRequestBody {
    private ChumRepresentation newChum;

    public NewChumRequestBody() {
    }

    public ChumRepresentation getNewChum() {
        return newChum;
    }

    public void setNewChum(ChumRepresentation newChum) {
        this.newChum = newChum;
    }
}
