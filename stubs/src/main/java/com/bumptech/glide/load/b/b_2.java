// Stand-in for Glide 3's DiskCacheStrategy as the product's shrunk build named it (not served under this name):
// each value names the served Glide 4 strategy that it stands for.
package com.bumptech.glide.load.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum b_2 {
    /**
     * Only ALL here; Glide 3 also has NONE, SOURCE and RESULT.
     */
    ALL(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    b_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
