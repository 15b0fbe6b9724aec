/*
 * Response whose data list holds LoginModel entries.
 */
package com.obvalin.circles.response;

import com.obvalin.circles.model.LoginModel;

public class LoginResponse extends GenericResponse<LoginModel>{

}
