/*
 * Declares one callback, onLoadFinish, which receives an AvatarModel.
 */
package com.chinamobile.rcs.contacts.glide;

import com.welravio.rcs.business.model.profile.AvatarModel;

public interface ProfilePhotoListener {
    void onLoadFinish(AvatarModel model);
}
