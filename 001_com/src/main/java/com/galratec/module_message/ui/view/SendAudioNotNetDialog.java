/*
 * A dialog in the dialog_style theme whose confirm text closes it; the style comes from
 * module_base resources, while the layout and the button id come from this module's.
 */
package com.galratec.module_message.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cmic.module_base.R;

public class SendAudioNotNetDialog extends Dialog {
    
    public SendAudioNotNetDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);

        setContentView(com.galratec.module_message.R.layout.dialog_send_audio_not_net_layout);

        mConfitmBtn = (TextView) findViewById(com.galratec.module_message.R.id.confirm);
        mConfitmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Has no initializer, so the value assigned in the constructor stays.
     */
    private TextView  mConfitmBtn;
    
}
