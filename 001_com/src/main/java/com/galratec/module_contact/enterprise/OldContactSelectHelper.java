/*
 * Singleton variant of ContactSelectHelperImpl that mirrors each change to the selection into
 * SelectedContactsData. The parent's toggleSelected and refreshDepartment2Employee call these
 * overridden methods, so toggles and department expansion are mirrored as well.
 */
package com.galratec.module_contact.enterprise;

import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;

public class OldContactSelectHelper extends ContactSelectHelperImpl {

    /**
     * Separate from the parent's instance field; clear resets both.
     */
    private static OldContactSelectHelper instance;

    public static OldContactSelectHelper getInstance(){
        if (instance == null) {
            synchronized (OldContactSelectHelper.class) {
                if (instance == null) {
                    instance = new OldContactSelectHelper();
                }
            }
        }
        return instance;
    }

    private OldContactSelectHelper() {

    }


    @Override
    public boolean addSelected(Employee bean) {
        boolean result = super.addSelected(bean);
        // Mirrors only the additions that passed the cap check.
        if (result) {
            SelectedContactsData.getInstance().addSelectedContact(bean.toBaseContact());
        }
        return result;
    }

    @Override
    public void removeSelected(String number) {
        super.removeSelected(number);
        // The mirror receives the number as passed, not its getMinMatchNumber form.
        BaseContact contact = new BaseContact();
        contact.setNumber(number);
        SelectedContactsData.getInstance().removeSelectedContact(contact);
    }

    @Override
    public boolean addSelectedD(Department bean) {
        boolean result = super.addSelectedD(bean);
        if (result) {
            SelectedContactsData.getInstance().addSelectedD(bean);
        }
        return result;
    }

    @Override
    public void removeSelectedD(String number) {
        super.removeSelectedD(number);
        SelectedContactsData.getInstance().removeSelectedD(number);

    }

    @Override
    public void clearD() {
        super.clearD();
        SelectedContactsData.getInstance().clearD();
    }

    @Override
    public void clear() {
        super.clear();
        instance = null;
    }
}
