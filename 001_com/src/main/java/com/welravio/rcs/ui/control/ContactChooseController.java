package com.welravio.rcs.ui.control;

/**
 * The controller that the older contact-choosing pages (PublicAccountFragment, ContactChooseListFragment) are made
 * with; the pages keep it for the choosing screen.
 */
public class ContactChooseController {
}
