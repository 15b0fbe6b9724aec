/*
 * Declares the contract for serializing a whole ProfileModel or one named part of it, and for
 * parsing a profile from a stream.
 */
package com.ixvono.common.profilejar.util;

import com.ixvono.common.profilejar.model.ProfileModel;

import java.io.InputStream;

public interface ProfileParser {

    public abstract String serializeProfileReq(ProfileModel book) throws Exception;

    /**
     * fragmentName picks the part of the profile to write; Utils passes it through unchecked once
     * it is non-null.
     */
    public abstract String serializePartProfileReq(ProfileModel book, String fragmentName) throws Exception;

    public abstract ProfileModel parseProfile(InputStream is) throws Exception;

}
