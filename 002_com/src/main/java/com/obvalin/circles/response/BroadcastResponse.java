/*
 * Response whose data list holds Broadcast entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.Broadcast;

public class BroadcastResponse extends GenericResponse<Broadcast> {

}
