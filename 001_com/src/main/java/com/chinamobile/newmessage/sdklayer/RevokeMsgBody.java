/*
 * Fields of one recall request, sent by RevokeMsgManager as form parameters when they are
 * non-empty.
 */
package com.chinamobile.newmessage.sdklayer;

public class RevokeMsgBody {

    String recall_uuid;
    String uuid;
}
