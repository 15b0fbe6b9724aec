/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.galratec.module_contact.bean;

public class ContactPcBean {
}
