/*
 * Shows a bottom-sheet dialog with a single exit action for one enterprise entry. newInstance
 * stores the entry and a callback in the arguments Bundle, onAttach reads both back into fields,
 * and onViewCreated chooses the button label and wires the tap. A tap hands the entry to the
 * callback and then closes the sheet. The callback has to be Serializable because it travels
 * through the Bundle.
 */
package com.galratec.module_enterprise.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.module_enterprise.R;
import com.ixvono.business.model.EDropListDataBean;

import java.io.Serializable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ExitEnterpriseFragment extends BottomSheetDialogFragment {
    public static final String TAG = "ExitEnterpriseFragment";
    private static final String BUNDLE_KEY_ENTERPRISE = "ExitEnterpriseFragment.enterpriseId";
    private static final String BUNDLE_KEY_EXIT = "ExitEnterpriseFragment.EXIT";
    private OnExitListener mOnExitListener;
    private EDropListDataBean mEDropListDataBean;

    /**
     * Extending Serializable is what lets a listener instance be stored with putSerializable in
     * newInstance.
     */
    public interface OnExitListener extends Serializable {
        void onExited(EDropListDataBean EDropListDataBean);
    }

    /**
     * Either argument may be null; a null listener leaves the tap with nothing to do except close
     * the sheet.
     */
    public static ExitEnterpriseFragment newInstance(EDropListDataBean EDropListDataBean,
                                                     OnExitListener onExitListener) {
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_ENTERPRISE, EDropListDataBean);
        args.putSerializable(BUNDLE_KEY_EXIT, onExitListener);
        ExitEnterpriseFragment fragment = new ExitEnterpriseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are missing only when the fragment was built without newInstance, and then
        // both fields stay null.
        if (getArguments() != null) {
            mOnExitListener = (OnExitListener) getArguments().getSerializable(BUNDLE_KEY_EXIT);
            mEDropListDataBean = (EDropListDataBean) getArguments().getSerializable(BUNDLE_KEY_ENTERPRISE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_exit_enterprise, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit_enterprise);
        // The dissolve wording is used when isEnterpriseCreator returns true for the entry;
        // otherwise the plain exit wording is shown.
        tvExit.setText(EnterpriseNativeFragment.isEnterpriseCreator(mEDropListDataBean) ? R.string
                .s_exit_enterprise_dissolve : R.string.s_exit_enterprise);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExitListener != null) {
                    mOnExitListener.onExited(mEDropListDataBean);
                }
                // The sheet closes on every tap, after the callback has run if one was given.
                dismiss();
            }
        });
    }
}
