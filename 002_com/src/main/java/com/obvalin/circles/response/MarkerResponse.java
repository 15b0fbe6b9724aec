/*
 * Response whose data list holds Marker entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.Marker;

public class MarkerResponse extends GenericResponse<Marker> {

}
