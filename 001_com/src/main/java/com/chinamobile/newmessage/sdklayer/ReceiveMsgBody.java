/*
 * Holds a sender value with a page number and page size as public fields.
 */
package com.chinamobile.newmessage.sdklayer;

@SuppressWarnings("unused")
public class ReceiveMsgBody
{
    public String from;
    public int page;
    public int size;
}
