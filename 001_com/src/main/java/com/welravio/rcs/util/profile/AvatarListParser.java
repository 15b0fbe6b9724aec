/*
 * Declares the contract for reading a multi-avatar query response from a stream into
 * QueryAvatarResult entries and for turning an AvatarModel into request text.
 */
package com.welravio.rcs.util.profile;

import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.business.model.profile.QueryAvatarResult;

import java.io.InputStream;
import java.util.List;

/**
 * Parser 查询头像列表接口
 */
public interface AvatarListParser {

	    public List<QueryAvatarResult> parseAvatars(InputStream input) throws Exception;
	    
	    public String serializeAvatarsReq(AvatarModel avatarModel) throws Exception;
}
