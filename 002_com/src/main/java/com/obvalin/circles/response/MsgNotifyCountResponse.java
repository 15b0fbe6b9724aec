/*
 * Response whose data list holds MsgNotifyCountModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.MsgNotifyCountModel;

public class MsgNotifyCountResponse extends GenericResponse<MsgNotifyCountModel> {

}
