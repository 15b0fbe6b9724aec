package com.galratec.module_aboutme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.ui.fragment.FavoriteFragment;
import com.ixvono.business.model.Favorite;

/**
 * My favourites: the list (FavoriteFragment), whose detail pages open over it in the same frame.
 * The favourite last picked can be forwarded to contacts or removed from the favourites.
 */
public class FavoriteActivity extends AboutMeHostActivity {
    private Favorite mFavorite;

    @Override
    protected Fragment createFragment() {
        return new FavoriteFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.p3_title_favorites;
    }

    @Override
    protected void init() {
        super.init();
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setFavoriteTitle(getString(getTitleRes()));
                }
            }
        });
    }

    public void setFavorite(Favorite favorite) {
        mFavorite = favorite;
    }

    public void setFavoriteTitle(String title) {
        ((Toolbar) getToolBar()).setTitle(title);
    }

    /** Removes the picked favourite (the list reloads from the store). */
    public void cancelCollect() {
        if (mFavorite != null) {
            FavoriteUtil.getInstance().deleteByMsgId(this, mFavorite.getMsgId(), mFavorite.getBoxType(), mFavorite.getType());
        }
    }

    /** Opens the contact picker to send the picked favourite again, as the message it came from. */
    public void forward() {
        if (mFavorite == null) {
            return;
        }
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(this, 2, 1);
        intent.putExtras(forwardExtras(mFavorite));
        startActivity(intent);
    }

    /**
     * The extras the contact picker's forward reads: the type to send (the favourite's kind as a
     * sent message: its low four bits set to 2, the location types as they are) and that kind's
     * content.
     */
    static Bundle forwardExtras(Favorite favorite) {
        int type = favorite.getType();
        int base = type >> 4 << 4;
        int sendType = (type == 257 || type == 258 || base == 192) ? type : base | 2;
        Bundle bundle = new Bundle();
        bundle.putInt("MESSAGE_TYPE", sendType);
        String body = favorite.getBody();
        bundle.putString("MESSAGE_TEXT_BODY", body);
        bundle.putString("MESSAGE_TEXT_BODY_SIZE", body == null ? "0" : String.valueOf(body.length()));
        bundle.putString("MESSAGE_FILE_PATH", favorite.getExtFilePath());
        bundle.putString("MESSAGE_FILE_THUMB_PATH", favorite.getExtThumbPath());
        bundle.putString("MESSAGE_XML_CONTENT", favorite.getXml_content());
        return bundle;
    }
}
