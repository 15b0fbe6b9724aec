/*
 * Response whose data list holds AppUpdateInfoModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.AppUpdateInfoModel;

public class AppUpdateInfoResponse extends GenericResponse<AppUpdateInfoModel> {

}
