/*
 * Response whose data list holds RecommendFriend entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.RecommendFriend;

public class RecommendFriendResponse extends GenericResponse<RecommendFriend>{

}
