/*
 * Response whose data list holds RelationModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.RelationModel;

public class RelationResponse extends GenericResponse<RelationModel> {
    
}
