/*
 * Contract for a checkable list row that exposes a name and its backing Enterprise.
 */
package com.galratec.module_contact.sichuan;

import com.ixvono.business.model.Enterprise;

public interface ITeamManagerViewItem {
    boolean checked();

    String name();

    void setChecked(boolean isChecked);

    Enterprise wrapper();
}
