/*
 * Response whose data list holds Attachment entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.Attachment;

public class AttachmentResponse extends GenericResponse<Attachment>{
    
}
