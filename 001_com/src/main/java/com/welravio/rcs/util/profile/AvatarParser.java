/*
 * Declares how a single-avatar response stream becomes an AvatarModel and how an AvatarModel
 * becomes request text.
 */
package com.welravio.rcs.util.profile;

import com.welravio.rcs.business.model.profile.AvatarModel;

import java.io.InputStream;

/**
 * Parser 查询头像接口
 */
public interface AvatarParser {

	    public AvatarModel parseAvatar(InputStream input) throws Exception;
	    
	    public String serializeAvatarReq(AvatarModel model) throws Exception;
}
