/*
 * Configures the message proxy with the module class name to look for and a fresh DefaultModule as
 * fallback, exposed through one shared static instance.
 */
package com.fendarel.module.proxys.modulemessage;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class MessageProxy extends Proxy<IMessageUI, IMessageServer> {

    public static MessageProxy instance = new MessageProxy();

    @Override
    public String getModuleClassName() {
        return "com.galratec.module_message.MessageModule";
    }

    @Override
    public Module<IMessageUI, IMessageServer> getDefaultModule() {
        return new DefaultModule();
    }

}
