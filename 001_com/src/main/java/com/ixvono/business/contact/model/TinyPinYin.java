/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvono.business.contact.model;

public class TinyPinYin {}
