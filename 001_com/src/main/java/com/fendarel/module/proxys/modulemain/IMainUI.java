/*
 * Declares the main module's navigation and home-screen operations. These cover starting the
 * welcome, login, device, agreement and home screens, building their Intents, and setting tab,
 * badge, T9 keypad, scroll and workbench state. Most calls take a Context rather than a specific
 * activity, and three predicates test which kind of screen a given Activity is.
 */
package com.fendarel.module.proxys.modulemain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.cmcc.cmrcs.android.ui.view.dragbubble.DragBubbleView;

public interface IMainUI {
    void goWelcomeActivity(Context c, Bundle bundle);

    void welcomeActivityToMainActivity(Activity activity);

    Intent getHomeActivityIntent(Context c);

    Intent getWelcomeActivityIntent(Context c);

    void setCurrentTab(Context c, HomeTab.BottomTab bottomTab);

    HomeTab.BottomTab getCurrentTab(Context c);

    FragmentManager getSupportFragmentManager(Context c);

    void setMessageBadge(Context c, int unreadCount);

    /**
     * Has a matching resetMultiLanChange that takes the same Context.
     */
    boolean getMultiLanChange(Context c);

    boolean isHomeActivity(Activity activity);

    DragBubbleView getDragBubble(Context c);

    void setShowT9Key(Context c, boolean isT9KeyShow);

    void setScrollable(Context c, boolean scroll);

    void setWorkbenchTitle(Context c, String s);

    void setWorkbenchIcon(Context c, String s);

    boolean isWelcomeActivity(Activity activity);

    void resetMultiLanChange(Context c);

    boolean isSplashActivity(Activity activity);

    void goDeviceActivity(Context c, String deviceFrom, String tag);

    /**
     * The one-key login, SMS login and home entries share the isSimChange and isSimSame flags.
     */
    void goOneKeyLoginActivity(Context c, boolean isSimChange, boolean isSimSame);

    void goSmsLoginActivity(Context c, boolean isSimChange, boolean isSimSame);

    void goHomeActivity(Context c, boolean isSimChange, boolean isSimSame);

    void goToAgreementPage(Activity activity);

    /**
     * This overload takes a channel and a home flag, while the next one takes a single path.
     */
    void goToWorkPlatform(Activity activity, String channel, boolean home);

    void goToWorkPlatform(Activity activity, String path);

    Intent getHandUpShowAdActivityIntent(Context context);
}
