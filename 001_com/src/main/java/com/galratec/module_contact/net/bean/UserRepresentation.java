package com.galratec.module_contact.net.bean;

/**
 * A user with their chums, as the chums reply carries it. Absent from this tree, and no code
 * reads or fills one: only the type the beans beside it name.
 */
public class UserRepresentation {
}
