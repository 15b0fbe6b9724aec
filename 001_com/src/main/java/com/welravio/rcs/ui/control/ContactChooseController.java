package com.welravio.rcs.ui.control;

import com.welravio.rcs.business.model.ContactModel;

import java.util.Comparator;

/**
 * The controller that the older contact-choosing pages (PublicAccountFragment, ContactChooseListFragment) are made
 * with; the pages keep it for the choosing screen.
 */
public class ContactChooseController {

    /** Contacts by their section letter, A to Z, those under "#" last. */
    public Comparator<ContactModel> getPinyinComparator() {
        return new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel a, ContactModel b) {
                boolean aOther = "#".equals(a.getSortLetters());
                boolean bOther = "#".equals(b.getSortLetters());
                // "#" contacts go after all others, whatever their letters.
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                // Plain String order, so "A" < "B" < "a".
                return a.getSortLetters().compareTo(b.getSortLetters());
            }
        };
    }
}
