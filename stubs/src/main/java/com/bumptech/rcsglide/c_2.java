// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.bumptech.rcsglide.c.b.k;
import com.bumptech.rcsglide.d.c;
import com.bumptech.rcsglide.request.e;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Glide: the process's one loader, set up by the GlideModules that the manifest names (meta-data valued "RcsGlideModule", apart from the served Glide's). */
public final class c_2 {
    private static final String TAG = "RcsGlide";
    private static c_2 instance;

    private final Context context;
    private final h registry = new h();
    private k engine;

    private c_2(Context context) {
        this.context = context;
    }

    /** get. */
    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            c_2 glide = new c_2(app);
            d_2 builder = new d_2();
            List<c> modules = modules(app);
            for (c module : modules) {
                module.applyOptions(app, builder);
            }
            for (c module : modules) {
                module.registerComponents(app, glide, registry(glide));
            }
            File folder = builder.diskCache != null ? builder.diskCache.a()
                    : new File(app.getCacheDir(), "image_manager_disk_cache");
            glide.engine = new k(app, glide.registry, folder);
            instance = glide;
        }
        return instance;
    }

    private static h registry(c_2 glide) {
        return glide.registry;
    }

    /** with. */
    public static i b(Context context) {
        // A new request manager for each call with no lifecycle tracking, unlike Glide's
        // per-activity managers.
        return new i(a(context));
    }

    /** with, for an activity. */
    public static i a(android.app.Activity activity) {
        return b(activity);
    }

    /** The engine that runs the loads. */
    public k i() {
        return engine;
    }

    Drawable placeholder(e options) {
        return options.placeholder(context);
    }

    private static List<c> modules(Context context) {
        List<c> modules = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    if ("RcsGlideModule".equals(String.valueOf(meta.get(key)))) {
                        modules.add((c) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            // One bad module ends the scan and keeps those found before it; Glide's manifest
            // parser throws instead.
            Log.e(TAG, "GlideModule not loaded", e);
        }
        return modules;
    }
}
