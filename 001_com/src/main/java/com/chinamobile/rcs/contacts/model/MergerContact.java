package com.chinamobile.rcs.contacts.model;

/**
 * The choice state of one row of the combine dialog: its kind (1 a field that differs between the two
 * contacts) and state (which of the contacts' values, 1 to 4, the row shows).
 */
public class MergerContact {

    private int kind;
    private int state;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
