/*
 * Display and feedback helpers: a cached screen density for dp conversion, toasts by text or
 * resource id, and simple dialogs. initFromContext should run before computeDP, which otherwise
 * scales by the default density of 1.0. dipToPixel reads the density from its context on every
 * call instead.
 */
package com.lanrobex.office.word.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.lanrobex.office.word.resource.ResourceCenter;

public class UIUtils {
    private static float sDisplayDensity = 1.0f;

    public static void initFromContext(Context ctx) {
        sDisplayDensity = ctx.getResources().getDisplayMetrics().density;
    }

    public static float getDisplayDensity() {
        return sDisplayDensity;
    }

    /**
     * Rounds half up for positive input: at density 1.5, 3 becomes 4.5 + 0.5 = 5.
     */
    @Deprecated
    public static int computeDP(int dimension) {
        return (int) (dimension * sDisplayDensity + 0.5f);
    }

    /**
     * Returns the unrounded product, so 10 dip at density 2.75 gives 27.5.
     */
    public static float dipToPixel(Context ctx, int dip) {
        float pixel = dip * ctx.getResources().getDisplayMetrics().density;
        return pixel;
    }

    public static void toast(Context ctx, int rid) {
        toast(ctx, null, rid, true);
    }

    public static void longToast(Context ctx, int rid) {
        toast(ctx, null, rid, false);
    }

    public static void toast(Context ctx, String text) {
        toast(ctx, text, 0, true);
    }

    /**
     * Shows text when it is non-empty and otherwise the string resource rid. shortDuration picks
     * LENGTH_SHORT over LENGTH_LONG.
     */
    public static void toast(Context ctx, String text, int rid,
            boolean shortDuration) {
        int duration = shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;

        if (SUtils.isEmpty(text)) {
            Toast.makeText(ctx, rid, duration).show();
        } else {
            Toast.makeText(ctx, text, duration).show();
        }
    }

    /**
     * The message is resource rid. listener runs only on the positive button, and the negative
     * button's empty listener just lets the dialog dismiss.
     */
    public static void confirm(Context ctx, int rid,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(ctx)
                .setTitle(ResourceCenter.getText(ctx, 3))
                .setMessage(rid)
                .setPositiveButton(
                        ResourceCenter.getText(ctx, 1), listener)
                .setNegativeButton(
                        ResourceCenter.getText(ctx, 4),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {

                            }
                        }).show();
    }

    /**
     * Single-button dialog whose empty listener only lets the dialog close.
     */
    public static void alert(Context ctx, String title, String msg) {
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(
                        ResourceCenter.getText(ctx, 5),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
    }

}
