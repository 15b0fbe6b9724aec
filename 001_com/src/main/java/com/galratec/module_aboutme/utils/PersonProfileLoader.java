/*
 * Loads the logged-in user's full profile: load gets an access token (cache first), then
 * loadPersonProfileInfo queries the profile with that token and the stored user id. A successful
 * result is converted with MyProfileUtils.toMyProfileModel and written to the per-user cache
 * before the listener is called, so the listener can read the cache at once. setListener can swap
 * the listener, which may be null; each call to it is null-checked.
 */
package com.galratec.module_aboutme.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galratec.module_aboutme.model.MyProfileModel;
import com.ixvono.business.logic.BusinessPersonalProfileLogic;
import com.ixvono.common.profilejar.model.QueryProfileResult;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2Helper;

public class PersonProfileLoader {

    /**
     * Only the application context is kept, so the loader holds no reference to a caller's
     * Activity.
     */
    private Context mContext;
    private LoadListener mListener;
    private static final String LOG_TAG = "PersonProfileLoader";
    public void setListener(LoadListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onError receives null when no token could be obtained, and receives the token when the
     * profile query failed.
     */
    public interface LoadListener{
        public void onError(String token);
        public void onSuccess(MyProfileModel profileModel, String token);
    }

    public PersonProfileLoader(Context context, LoadListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    public void load() {
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String accessTonken) {
                LogF.d(LOG_TAG, "onSuccess");
                // An exception thrown during the profile request is logged, and the listener is
                // not told.
                try {
                    loadPersonProfileInfo(accessTonken);
                } catch (Exception e) {
                    LogF.e(LOG_TAG, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode) {
                LogF.e(LOG_TAG, "get token fail " + errorCode);
                if (mListener != null) {
                    mListener.onError(null);
                }
            }
        });
    }

    private void loadPersonProfileInfo(final String token) {

        String userId = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        // With no token or no logged-in user, the method returns without calling the listener.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        BusinessPersonalProfileLogic.getInstance(mContext).getProfileAll(userId, token, new BusinessPersonalProfileLogic.ProfileCallBack() {
            @Override
            public void onProfileResponse(QueryProfileResult queryProfileResult) {
                // Success needs a non-null result, its success flag and a non-null profile;
                // anything else goes to onError with the token.
                if (queryProfileResult != null && queryProfileResult.isSuccess() && queryProfileResult.profileModel != null) {

                    MyProfileModel profileModel = MyProfileUtils.toMyProfileModel(mContext, queryProfileResult.getProfileModel());

                    // Cache is written before onSuccess, so readDataFromLocal already sees this
                    // profile when the listener runs.
                    MyProfileUtils.saveToLocal(mContext.getApplicationContext(), profileModel);
                    LogF.d(LOG_TAG, "profileModel " + profileModel);
                    if (mListener != null) {
                        LogF.d(LOG_TAG, "QueryProfileResult success, try to call listener->onSuccess");
                        mListener.onSuccess(profileModel,token);
                    }

                } else {
                    if (mListener != null) {
                        mListener.onError(token);
                    }
                }
            }
        });
    }

}
