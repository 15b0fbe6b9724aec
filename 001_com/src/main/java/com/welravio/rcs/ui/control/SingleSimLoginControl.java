package com.welravio.rcs.ui.control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.ui.activity.MainRCSActivity;

/**
 * The one-card login on the guide's last page ({@code login_single_view}): shows the card's number
 * and logs in with it.
 */
public class SingleSimLoginControl {

    public void bind(final Activity activity, View view, final SimInfo simInfo) {
        TextView number = (TextView) view.findViewById(R.id.login_single_number);
        // The number shown is the card's getNum1().
        number.setText(simInfo.getNum1());
        view.findViewById(R.id.login_single_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single-card page always logs in with slot 1.
                login(activity, simInfo, 1);
                // The main screen opens right after the broadcast is sent. The broadcast is
                // delivered asynchronously, so the login may still be running.
                openMain(activity);
            }
        });
    }

    /**
     * Logs in with the card in slot (1 or 2): the card is kept as the login card and the login
     * broadcast "dmlogin" goes to this app's login with its slot.
     */
    public static void login(Context context, SimInfo simInfo, int slot) {
        // The slot is set before saving, so the kept SimInfo carries the login slot.
        simInfo.setLoginSimId(slot);
        AccountManager2.getInstance().saveSimInfo(context, simInfo);
        Intent intent = new Intent("dmlogin");
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("simId", slot);
        context.sendBroadcast(intent);
    }

    /** The main screen after the login, in place of the page the login was on. */
    static void openMain(Activity activity) {
        // If a MainRCSActivity is already in the task, it is reused and the screens above it are
        // cleared. Finishing this one removes the login page from the back stack.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(activity, MainRCSActivity.class))
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
