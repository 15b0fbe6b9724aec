package com.welravio.rcs.core.wrapper;

import com.ixvono.core.juphoonwrapper.IFileWrapper;
import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.welravio.rcs.core.wrapper.impl.zenrimex.ZenrimexMsWrapper;
import com.welravio.rcs.core.wrapper.impl.zenrimex.ZenrimexMultiConfCallWrapper;

/**
 * The older client's access to the engine's wrappers: its message store ({@link ZenrimexMsWrapper}); the
 * location and file settings are the running program's wrappers
 * ({@link com.ixvono.core.juphoonwrapper.SdkWrapperManager}).
 */
public class SdkWrapperManager {

    /** The older conference screen's wrapper: the older SDK's multi-party voice call. */
    public static ConfCallWrapper getInstance() {
        return ZenrimexMultiConfCallWrapper.getInstance();
    }

    public static ImApi getImApi() {
        return ZenrimexMsWrapper.getInstance();
    }

    /** The engine's conference calls: the running multi-party call wrapper. */
    public static com.ixvono.core.juphoonwrapper.IMultipartyCallWrapper getConfCallWrapper() {
        // Fully qualified, because this class shares its simple name with the class it hands on
        // to.
        return com.ixvono.core.juphoonwrapper.SdkWrapperManager.getMultipartyCallWrapper();
    }

    public static IGeolocationWrapper getGeoApi() {
        return com.ixvono.core.juphoonwrapper.SdkWrapperManager.getGeolocationWrapper();
    }

    /** The engine's settings of the message store (its cache folder): the running file wrapper holds them. */
    public static IFileWrapper getImDbApi() {
        return com.ixvono.core.juphoonwrapper.SdkWrapperManager.getFileWrapper();
    }
}
