/*
 * Response whose data list holds Server4CreateOneCricleGroupModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.Server4CreateOneCricleGroupModel;

public class Response4CreateOneCircle extends GenericResponse<Server4CreateOneCricleGroupModel>{

}
