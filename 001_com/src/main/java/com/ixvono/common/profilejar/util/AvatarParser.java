/*
 * Declares the contract for turning one AvatarModel into request text and parsing one avatar back
 * from a stream.
 */
package com.ixvono.common.profilejar.util;

import com.ixvono.common.profilejar.model.AvatarModel;

import java.io.InputStream;

public interface AvatarParser {

    public abstract String serializeAvatarReq(AvatarModel model) throws Exception;

    public abstract AvatarModel parseAvatar(InputStream is) throws Exception;

}
