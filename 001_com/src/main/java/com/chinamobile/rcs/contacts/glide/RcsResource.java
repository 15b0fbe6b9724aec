/*
 * Wraps an AvatarModel as the resource that RcsDecoder.decode returns.
 */
package com.chinamobile.rcs.contacts.glide;

import com.bumptech.rcsglide.c.d.a_2;
import com.welravio.rcs.business.model.profile.AvatarModel;

public class RcsResource extends a_2<AvatarModel> {

    public RcsResource(AvatarModel data) {
        super(data);
    }
}
