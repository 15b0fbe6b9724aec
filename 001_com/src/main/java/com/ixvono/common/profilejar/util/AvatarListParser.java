/*
 * Declares the contract for turning an AvatarModel into request text and reading a stream back as
 * a list of avatar query results.
 */
package com.ixvono.common.profilejar.util;

import com.ixvono.common.profilejar.model.AvatarModel;
import com.ixvono.common.profilejar.model.QueryAvatarResult;

import java.io.InputStream;
import java.util.List;

/**
 * Implementations may throw any Exception; callers in Utils catch it and return null.
 */
public interface AvatarListParser {

    public abstract String serializeAvatarsReq(AvatarModel model) throws Exception;

    public abstract List<QueryAvatarResult> parseAvatars(InputStream is) throws Exception;

}
