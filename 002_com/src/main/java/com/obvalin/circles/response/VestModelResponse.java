/*
 * Response whose data list holds VestModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.VestModel;

public class VestModelResponse extends GenericResponse<VestModel> {
    
}
