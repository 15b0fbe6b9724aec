/*
 * Response whose data list holds Friend entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.Friend;

public class FriendsResponse  extends GenericResponse<Friend> {

}
