package com.welravio.rcs.ui.fragment.message;

import android.text.TextUtils;

/**
 * One recipient of a message being written: a number and the name shown for it. Two items are the same recipient
 * when their numbers are (the recipient editor drops a repeated one).
 */
public class RecipientItem implements Comparable<RecipientItem> {

    private String number;
    private String name;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /** The recipient of this number. */
    public void addRecipient(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The recipient as text, as the screens read it back: its number. */
    public String getText() {
        return number;
    }

    /** The recipient's number. */
    public void addNumber(String number) {
        this.number = number;
    }

    /** Recipients sort by number (the screens join a sorted list into one address). */
    @Override
    public int compareTo(RecipientItem o) {
        // String.valueOf turns a null number into "null", so it sorts as that text.
        return String.valueOf(number).compareTo(String.valueOf(o.number));
    }

    @Override
    public boolean equals(Object o) {
        // Names are not compared, so two items with the same number and different names are equal.
        return o instanceof RecipientItem && TextUtils.equals(number, ((RecipientItem) o).number);
    }

    @Override
    public int hashCode() {
        // The hash is consistent with equals: it depends on the number alone.
        return number == null ? 0 : number.hashCode();
    }
}
