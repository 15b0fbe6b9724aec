/*
 * Response whose data list holds Server4RcsCirclesModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.Server4RcsCirclesModel;

public class CircleGroupResponse extends GenericResponse<Server4RcsCirclesModel>{
    
}
