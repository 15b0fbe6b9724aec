/*
 * Response whose data list holds MsgNotifyModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.MsgNotifyModel;

public class MsgNotifyResponse extends GenericResponse<MsgNotifyModel> {

}
