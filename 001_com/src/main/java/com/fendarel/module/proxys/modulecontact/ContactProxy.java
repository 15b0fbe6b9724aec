/*
 * Binds the contact module's UI and service interfaces to the Proxy base through one static
 * instance, a module class name string and a new DefaultModule per call.
 */
package com.fendarel.module.proxys.modulecontact;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class ContactProxy extends Proxy<IContactUI, IContactServer> {
    public static ContactProxy instance = new ContactProxy();

    @Override
    public Module<IContactUI, IContactServer> getDefaultModule() {
        return new DefaultModule();
    }

    @Override
    public String getModuleClassName() {
       return "com.galratec.module_contact.ContactModule";
    }
}
