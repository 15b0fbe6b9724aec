package com.cmcc.cmrcs.android.glide;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

@GlideExtension
public class MyGlideExtension {

    private MyGlideExtension() {
    }

    /**
     * Generated Glide option that caches only the fetched source data on disk and turns off
     * hardware bitmaps. Hardware bitmaps cannot be read or drawn from Java code, which the
     * composite drawing in this package needs.
     */
    @GlideOption
    public static void commonConfig(RequestOptions options) {
        options
                .diskCacheStrategy(DiskCacheStrategy.DATA)//磁盘缓存策略
                /**
                 *  Bitmap.Config.ALPHA_8       ：          Each pixel is stored on 1 byte. Only the alpha level is stored
                 *  Bitmap.Config.ARGB_4444     ：          Each pixel is stored on 2 bytes and only the RGBA channels are encoded: red, green, blue and alpha are stored with 4 bits each.
                 *  Bitmap.Config.ARGB_8888     ：          Each pixel is stored on 4 bytes. Each channel (RGB and alpha for translucency) is stored with 8 bits of precision (256 possible values).
                 *  Bitmap.Config.RGB_565       ：          Each pixel is stored on 2 bytes and only the RGB channels are encoded: red is stored with 5 bits of precision (32 possible values), green is stored with 6 bits of precision 64 possible values and blue is stored with 5 bits of precision.
                 */
                .disallowHardwareConfig(); //硬件成像是java层无法处理 RGBA_F16 8, 8, 8, 8, 64)这种liao图片格式
    }
}
