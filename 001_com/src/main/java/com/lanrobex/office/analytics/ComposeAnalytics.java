/*
 * Fans every analytics hook out to two Analytics instances, first and then second, with the same
 * arguments. Since either part may itself be a ComposeAnalytics, nesting combines any number of
 * back ends. Instances are built only through newInstance.
 */
package com.lanrobex.office.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import javax.annotation.Nonnull;

public class ComposeAnalytics extends Analytics {

    /**
     * Both targets are set once in the constructor and never replaced.
     */
    private Analytics first;
    private Analytics second;

    public static ComposeAnalytics newInstance(@Nonnull Analytics first,
            @Nonnull Analytics second) {
        return new ComposeAnalytics(first, second);
    }

    private ComposeAnalytics(@Nonnull Analytics first, @Nonnull Analytics second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Order matters on failure: if first throws, second is skipped and the exception goes up to
     * the static wrapper in Analytics, which catches it. The other overrides follow the same
     * first-then-second order.
     */
    @Override
    protected void onStartImpl(Activity activity) {
        first.onStartImpl(activity);
        second.onStartImpl(activity);
    }

    @Override
    protected void onResumeImpl(Activity activity) {
        first.onResumeImpl(activity);
        second.onResumeImpl(activity);
    }

    @Override
    protected void onPageStartImpl(Context context, String page) {
        first.onPageStartImpl(context, page);
        second.onPageStartImpl(context, page);
    }

    /**
     * The same args map object, possibly null, goes to both targets, so changes one makes to it
     * are seen by the other.
     */
    @Override
    protected void trackEventImpl(Context context, Category category,
            Event event, String company, Map<String, String> args) {
        first.trackEventImpl(context, category, event, company, args);
        second.trackEventImpl(context, category, event, company, args);
    }

    @Override
    protected void trackExceptionImpl(Context context, Exception e) {
        first.trackExceptionImpl(context, e);
        second.trackExceptionImpl(context, e);
    }

    @Override
    protected void onPageEndImpl(Context context, String page) {
        first.onPageEndImpl(context, page);
        second.onPageEndImpl(context, page);
    }

    @Override
    protected void onPauseImpl(Activity activity) {
        first.onPauseImpl(activity);
        second.onPauseImpl(activity);
    }

    @Override
    protected void onStopImpl(Activity activity) {
        first.onStopImpl(activity);
        second.onStopImpl(activity);
    }
}
