package com.welravio.rcs.ui.control;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.welravio.rcs.R;
import com.welravio.rcs.core.sim.model.SimInfo;

/**
 * The two-card login on the guide's last page ({@code login_double_view}): one button a card, by its
 * number; the chosen card logs in.
 */
public class DoubleSimLoginControl {

    public void bind(final Activity activity, View view, final SimInfo simInfo) {
        // Cards are numbered 1 and 2, matching SingleSimLoginControl's slot.
        bindCard(activity, (Button) view.findViewById(R.id.login_double_sim1), simInfo, 1, simInfo.getNum1());
        bindCard(activity, (Button) view.findViewById(R.id.login_double_sim2), simInfo, 2, simInfo.getNum2());
    }

    private void bindCard(final Activity activity, Button button, final SimInfo simInfo, final int slot,
            String number) {
        // The format gets the slot and then the number, for example 2 and the second card's
        // number.
        button.setText(activity.getString(R.string.login_sim_card, slot, number));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs in before opening the main screen, so the main screen starts with the
                // chosen card.
                SingleSimLoginControl.login(activity, simInfo, slot);
                SingleSimLoginControl.openMain(activity);
            }
        });
    }
}
