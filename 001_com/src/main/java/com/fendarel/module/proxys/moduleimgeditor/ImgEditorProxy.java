/*
 * Binds the image editor's UI and server interfaces to a proxy, naming the module class by its
 * fully qualified name and supplying DefaultModule as the fallback.
 */
package com.fendarel.module.proxys.moduleimgeditor;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class ImgEditorProxy extends Proxy<ImgEditorUI, ImgEditorServer> {

    public static ImgEditorProxy instance = new ImgEditorProxy();

    public ImgEditorProxy() {
    }

    @Override
    public String getModuleClassName() {
        return "com.zenrimex.imgeditor.moduleimgeditor.ImageEditorMoudle";
    }

    @Override
    public Module<ImgEditorUI, ImgEditorServer> getDefaultModule() {
        // Each call builds a new DefaultModule.
        return new DefaultModule();
    }
}
