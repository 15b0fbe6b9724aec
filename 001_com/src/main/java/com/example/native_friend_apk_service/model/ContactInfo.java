package com.example.native_friend_apk_service.model;

/** One friend of the user on the friends server. */
public class ContactInfo {

	private String phone;

	public String getPhone() {
		return phone;
	}
}
