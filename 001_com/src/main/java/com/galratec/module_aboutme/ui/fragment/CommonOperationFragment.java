/*
 * Shows a bottom sheet with unsubscribe, cancel and forward actions. The type argument decides
 * which actions are visible, and taps are reported through a ClickCall callback. A type of 0, or
 * no arguments at all, keeps the layout's default visibility. Any other type shows unsubscribe and
 * forward and hides cancel, and TYPE_AUDIO then hides forward again. Unsubscribe reports
 * TYPE_CLICK_CANCEL and forward reports TYPE_CLICK_FORWARD, and each then dismisses the sheet.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_aboutme.R;

public class CommonOperationFragment extends BottomSheetDialogFragment {
    /**
     * TYPE_CLICK_FORWARD and TYPE_CLICK_CANCEL are the values passed to ClickCall.action, while
     * TYPE_AUDIO is one of the values passed through newInstance(int).
     */
    public static final int TYPE_CLICK_FORWARD = 0x11;
    public static final int TYPE_CLICK_CANCEL = 0x22;
    public static final int TYPE_AUDIO = 0x33;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.common_operation_bottom_sheet, container, false);
        // When there are no arguments, or no "type" key, the type is 0 and the default visibility
        // is kept.
        int type = getArguments()==null?0:getArguments().getInt("type",0);
        if (type != 0) {
            v.findViewById(R.id.unsubscribe).setVisibility(View.VISIBLE);
            v.findViewById(R.id.cancel).setVisibility(View.GONE);
            v.findViewById(R.id.forward).setVisibility(View.VISIBLE);
            switch (type){
                case TYPE_AUDIO:
                    v.findViewById(R.id.forward).setVisibility(View.GONE);
                    break;
            }
        }
        v.findViewById(R.id.unsubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback has to be set through addCilckAction before a tap, because it is
                // called without a null check.
                mClickCall.action(TYPE_CLICK_CANCEL);
                dismiss();
            }
        });
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        v.findViewById(R.id.forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_FORWARD);
                dismiss();
            }
        });
        return v;
    }

    public interface ClickCall {
        void action(int type);
    }

    /**
     * Held only in this field and not in the arguments bundle, so an instance recreated by the
     * system has no callback.
     */
    private ClickCall mClickCall;

    public void addCilckAction(ClickCall clickCall) {
        mClickCall = clickCall;
    }

    public static CommonOperationFragment newInstance() {
        CommonOperationFragment fragment = new CommonOperationFragment();
        return fragment;
    }
    /**
     * Stores param1 under the "type" key that onCreateView reads.
     */
    public static CommonOperationFragment newInstance(int param1) {
        CommonOperationFragment fragment = new CommonOperationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", param1);
        fragment.setArguments(bundle);
        return fragment;
    }

}
