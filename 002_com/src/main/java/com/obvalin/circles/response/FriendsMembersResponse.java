/*
 * Response whose data list holds FriendMembersModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.FriendMembersModel;

public class FriendsMembersResponse extends GenericResponse<FriendMembersModel>{
    
}
