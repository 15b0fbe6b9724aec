/*
 * Response whose data list holds Server4RcsFriendsModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.Server4RcsFriendsModel;

public class Friends4RcsResponse extends GenericResponse<Server4RcsFriendsModel>{

}
