/*
 * A plain mutable holder for one email entry, with public fields and their defaults.
 */
package com.chinamobile.email.emailtext;

public class EmailObject {

    public String name = null;

    public int status = 0;
    public int priority = 0;

    public boolean read = false;
    public boolean starred = false;

    public TextBubbleDrawable folder = null;

    public String outKey = null;
}
