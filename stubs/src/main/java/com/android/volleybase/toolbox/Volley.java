// Stand-in for com.android.volleybase.toolbox.Volley: Volley relocated under another package (not served);
// builds a started queue over the served Volley's cache and network.
package com.android.volleybase.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volleybase.RequestQueue;

import java.io.File;

public class Volley {

    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(stack));
        queue.start();
        return queue;
    }
}
