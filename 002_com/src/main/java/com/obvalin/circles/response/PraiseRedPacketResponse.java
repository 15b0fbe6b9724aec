/*
 * Response whose data list holds PraiseRedPacketModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.PraiseRedPacketModel;

public class PraiseRedPacketResponse extends GenericResponse<PraiseRedPacketModel>{
    
}
