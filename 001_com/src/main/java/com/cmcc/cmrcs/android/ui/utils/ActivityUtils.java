package com.cmcc.cmrcs.android.ui.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts a screen's fragments into its frame: the first one, or one over another that comes back with
 * the back key.
 */
public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // This is not put on the back stack, so back does not remove the first fragment.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /** Shows {@code to} in place of {@code from}; the back key brings {@code from} back. */
    public static void addFragmentUseStack(FragmentManager fragmentManager, Fragment from, Fragment to,
                                           int frameId, String tag) {
        over(fragmentManager.beginTransaction(), from, to, frameId, tag).commit();
    }

    /** As addFragmentUseStack. */
    public static void addFragmentUseStackReverse(FragmentManager fragmentManager, Fragment from, Fragment to,
                                                  int frameId, String tag) {
        addFragmentUseStack(fragmentManager, from, to, frameId, tag);
    }

    /** As addFragmentUseStack, {@code to} coming in with enterAnim and leaving with exitAnim. */
    public static void addFragmentUseStackWithAnim(FragmentManager fragmentManager, Fragment from, Fragment to,
                                                   int enterAnim, int exitAnim, int frameId, String tag) {
        // The arguments are (enter, exit, popEnter, popExit). So {@code to} enters with enterAnim,
        // and when back pops it, it leaves with exitAnim; {@code from} is not animated either way.
        FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(enterAnim, 0, 0, exitAnim);
        over(transaction, from, to, frameId, tag).commit();
    }

    private static FragmentTransaction over(FragmentTransaction transaction, Fragment from, Fragment to,
                                            int frameId, String tag) {
        // {@code from} is hidden, not removed, so its views and state survive. Popping the entry
        // removes {@code to} and shows {@code from} again. The tag names both the fragment and the
        // back-stack entry.
        return transaction.hide(from).add(frameId, to, tag).addToBackStack(tag);
    }
}
