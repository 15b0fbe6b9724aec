/*
 * Declares how a profile response stream is parsed into a ProfileModel and how a ProfileModel is
 * serialized into request text, either whole or limited to the field named by eps_field.
 */
package com.welravio.rcs.util.profile;

import com.welravio.rcs.business.model.profile.ProfileModel;

import java.io.InputStream;

/**
 * Profile的解析及请求序列化接口
 */
public interface ProfileParser {

    public ProfileModel parseProfile(InputStream input) throws Exception;

    public String serializeProfileReq(ProfileModel profileModel) throws Exception;
    
    public String serializePartProfileReq(ProfileModel profileModel,String eps_field) throws Exception;
}
