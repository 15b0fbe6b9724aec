package com.example.native_friend_apk_service.model;

/** A group of the user's friends on the friends server. */
public class ContactGroup {
}
