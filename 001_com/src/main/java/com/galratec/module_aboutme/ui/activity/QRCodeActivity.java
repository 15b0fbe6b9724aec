package com.galratec.module_aboutme.ui.activity;

import android.support.v4.app.Fragment;

import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.presenter.QRCodePresenter;
import com.galratec.module_aboutme.ui.fragment.QRCodeFragment;

/**
 * My QR card: QRCodeFragment with its presenter, which fetches the card's code.
 */
public class QRCodeActivity extends AboutMeHostActivity {

    @Override
    protected Fragment createFragment() {
        QRCodeFragment fragment = QRCodeFragment.newInstance();
        // The presenter is attached before the fragment goes to the host, which only does this on
        // first creation.
        fragment.setPresenter(new QRCodePresenter(fragment, this));
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.p3_title_qr_card;
    }
}
