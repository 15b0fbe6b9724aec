/*
 * A bottom sheet offers unsubscribe, clear-messages and cancel buttons, and each click reports its
 * type constant to a ClickCall before dismissing the sheet. newInstance(int) stores a type in the
 * arguments. When the view is built, a nonzero type makes both action buttons visible and then
 * hides the one that matches TYPE_CLICK_UNSUBSCRIBE or TYPE_CLEAR_MSG. The caller must register
 * the callback through addCilckAction before the user can click.
 */
package com.galratec.module_message.oblenix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmic.module_base.R;

public class UnSubscribeDialogFragment extends BottomSheetDialogFragment {

    /**
     * These values are passed to the callback and also choose which button newInstance(int) hides.
     */
    public static final int TYPE_CLICK_UNSUBSCRIBE = 0x11;
    public static final int TYPE_CLICK_CANCEL = 0x22;
    public static final int TYPE_CLEAR_MSG = 0x33;
    /**
     * Kept only in this field, not in the arguments, so each instance needs its own addCilckAction
     * call before a click.
     */
    private ClickCall mClickCall;

    public void addCilckAction(ClickCall clickCall) {
        this.mClickCall = clickCall;
    }

    public UnSubscribeDialogFragment() {
    }

    public static UnSubscribeDialogFragment newInstance() {
        UnSubscribeDialogFragment fragment = new UnSubscribeDialogFragment();
        return fragment;
    }

    public static UnSubscribeDialogFragment newInstance(int buttom) {
        UnSubscribeDialogFragment fragment = new UnSubscribeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", buttom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog with a BottomSheetDialog that uses the base module's style.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.galratec.module_message.R.layout.unsubscribe_bottom_sheet, container, false);

        // With no arguments the type is 0 and the layout's own visibility stands.
        // newInstance(TYPE_CLEAR_MSG) hides clear_msg and the divider, and any other nonzero value
        // leaves both buttons shown.
        int top = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        if (top != 0) {
            v.findViewById(com.galratec.module_message.R.id.unsubscribe).setVisibility(View.VISIBLE);
            v.findViewById(com.galratec.module_message.R.id.clear_msg).setVisibility(View.VISIBLE);
            switch (top) {
                case TYPE_CLICK_UNSUBSCRIBE:
                    v.findViewById(com.galratec.module_message.R.id.unsubscribe).setVisibility(View.GONE);
                    v.findViewById(com.galratec.module_message.R.id.v_center_divider).setVisibility(View.GONE);
                    // The button that is left takes the head-item selector background in place of
                    // the hidden one.
                    v.findViewById(com.galratec.module_message.R.id.clear_msg).setBackgroundResource(com.galratec.module_message.R.drawable.selector_menu_head_item_bg);
                    break;
                case TYPE_CLEAR_MSG:
                    v.findViewById(com.galratec.module_message.R.id.clear_msg).setVisibility(View.GONE);
                    v.findViewById(com.galratec.module_message.R.id.v_center_divider).setVisibility(View.GONE);
                    v.findViewById(com.galratec.module_message.R.id.unsubscribe).setBackgroundResource(com.galratec.module_message.R.drawable.selector_menu_head_item_bg);
                    break;
            }
        }
        v.findViewById(com.galratec.module_message.R.id.unsubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the sheet still attached.
                mClickCall.action(TYPE_CLICK_UNSUBSCRIBE);
                dismiss();
            }
        });
        v.findViewById(com.galratec.module_message.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_CANCEL);
                dismiss();
            }
        });
        v.findViewById(com.galratec.module_message.R.id.clear_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLEAR_MSG);
                dismiss();
            }
        });
        return v;
    }

    /**
     * The action method receives one of the three TYPE_ constants, depending on which button was
     * pressed.
     */
    public interface ClickCall {
        void action(int type);
    }
}
