/*
 * Declares the service side of the about-me module. It covers profile name, company and contact
 * lookups and head-portrait storage, plus badge and update flags. It also covers call-duration
 * queries that report through a MultiCallQueryListener, payment history, intent building, an
 * environment flag and cache clearing. Implementations are reached through getServiceInterface.
 */
package com.fendarel.module.proxys.moduleaboutme;

import android.content.Context;
import android.content.Intent;

import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;

public interface IAboutMeServer
{
    public void showHasNewTag(boolean isShow);

    public String getMyProfileGiveName(Context context);

    public String getMyProfileFamilyName(Context context);

    RawContact getPersonalRawContact(Context context);

    public String getProfileStrPath();

    public void writeHeadPortraitToDisk(Context context, byte[] data);

    public String getMeCompany(Context context);

    public void showUpdateMark(boolean isNeedShow);

    public void showCopyWriting(Context context);

    /**
     * The duration queries report through the listener, not a return value; the two enterprise
     * variants also take an enterprise id.
     */
    public void requestMultiCallDuration(Context context, MultiCallQueryListener durationQueryListener);

    public void requestDuration(Context context, MultiCallQueryListener durationQueryListener);

    public void requestEntDuration(Context context, String entid, MultiCallQueryListener durationQueryListener);

    public void requestEntDurationForSuperMeeting(Context context, String entid, MultiCallQueryListener durationQueryListener);

    public void queryPayHistory(Context context);

    public Intent getIntentToActivity(Context context, int which);

    boolean isTestEnvirmonent();

    void clearAllCache(Context context);
}
