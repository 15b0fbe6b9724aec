/*
 * Avatar upload payload: portraitdata plus its content type, which defaults to image/jpeg.
 */
package com.obvalin.circles.model;

import java.io.Serializable;

public class ModifyUserAvatarModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String contenttype = "image/jpeg";
    public String portraitdata;

}
