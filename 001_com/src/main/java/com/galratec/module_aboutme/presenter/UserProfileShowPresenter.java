package com.galratec.module_aboutme.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galratec.module_aboutme.contract.UserProfileShowContract;
import com.galratec.module_aboutme.model.MyProfileModel;
import com.galratec.module_aboutme.utils.MyProfileUtils;
import com.ixvono.core.db.LoginDaoImpl;

/**
 * My profile page: shows the profile cached for the logged-in user, and refreshes the page when
 * the cache has changed (after editing, or after a download).
 */
public class UserProfileShowPresenter implements UserProfileShowContract.Presenter {
    private final UserProfileShowContract.View mView;
    private final Context mContext;
    private MyProfileModel mProfile;

    public UserProfileShowPresenter(UserProfileShowContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void start() {
        // Only loads the cache and draws nothing. A checkData() that follows finds no change
        // unless the cache has moved since.
        mProfile = MyProfileUtils.readDataFromLocal(mContext);
    }

    /** Re-reads the cache; the page is redrawn when it differs from what is shown. */
    @Override
    public void checkData() {
        if (updateDataIfNeed()) {
            mView.updateHeadPhoto();
        }
    }

    @Override
    public boolean updateDataIfNeed() {
        MyProfileModel latest = MyProfileUtils.readDataFromLocal(mContext);
        // Compares with null in mind: two null reads count as unchanged, so there is no redraw
        // while nothing is cached yet.
        if (latest == null ? mProfile == null : latest.equals(mProfile)) {
            return false;
        }
        // Stored before updateView(), so anything the view reads back through this presenter
        // already sees the new profile.
        mProfile = latest;
        mView.updateView();
        return true;
    }

    @Override
    public String getPhoneNum() {
        return LoginDaoImpl.getInstance().queryLoginUser(mContext);
    }

    /** Where the number belongs is not known here. */
    @Override
    public String getPhoneAddress() {
        return "";
    }

    @Override
    public String getName() {
        // With no cached profile, the login number stands in for the name.
        if (mProfile == null) {
            return getPhoneNum();
        }
        // Family name first, then given name, joined with no separator; "A" and "B" give "AB". A
        // missing part counts as empty.
        String name = (mProfile.getFamilyName() == null ? "" : mProfile.getFamilyName())
                + (mProfile.getGivenName() == null ? "" : mProfile.getGivenName());
        // Both parts empty also falls back to the login number.
        return TextUtils.isEmpty(name) ? getPhoneNum() : name;
    }

    /**
     * Same positions as the edit page: 0 name, 1 number, 2 company, 3 job, 4 email, 5 school,
     * 6 college, 7 profession, 8 grade, 9 article, 10 sex.
     */
    @Override
    public String[] getUserData() {
        // Null, not an array of nulls, when nothing is cached; callers must check for it.
        if (mProfile == null) {
            return null;
        }
        // Company splits into the school and college slots, and job into profession, grade and
        // article, by position.
        String[] company = split(mProfile.getCompany(), 2);
        String[] job = split(mProfile.getJob(), 3);
        return new String[]{getName(), getPhoneNum(), mProfile.getCompany(), mProfile.getJob(),
                mProfile.getEmail(), company[0], company[1], job[0], job[1], job[2], mProfile.getSex()};
    }

    private static String[] split(String value, int parts) {
        // Left all null for a null or empty value, so slots with no token stay null.
        String[] out = new String[parts];
        if (!TextUtils.isEmpty(value)) {
            // Splits on single spaces. "a  b" gives "a", "", "b", and tokens past the requested
            // count are dropped: a job of "w x y z" yields w, x, y.
            String[] tokens = value.split(" ");
            System.arraycopy(tokens, 0, out, 0, Math.min(parts, tokens.length));
        }
        return out;
    }
}
