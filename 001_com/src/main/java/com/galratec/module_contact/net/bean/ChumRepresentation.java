package com.galratec.module_contact.net.bean;

/**
 * A chum (a friend's entry) as the chum requests carry it. Absent from this tree, and no code
 * reads or fills one: only the type the beans beside it name.
 */
public class ChumRepresentation {
}
