/*
 * Builds and runs a multi-pass Gaussian blur shader for a GL layer. compile reads the varying
 * limit and any radius or sigma parameters, then asks buildShader to generate and load matching
 * shaders, retrying with smaller radii after a failed load. Before each pass, upload_param rotates
 * the step vector in _offset, which manual_ptr hands out. With the default three passes, the blur
 * runs along directions spread over half a turn.
 */
package com.zenrimex.cmcc.app.zmf;

import android.opengl.GLES20;

import java.util.Locale;

class GaussianBlur extends EffectFx
{
    /**
     * Step length in texture coordinates along x and y. compile sets it to two texels, and pass 0
     * of upload_param may replace it.
     */
    float _hoffset;
    float _voffset;
    float _offset[] = new float[2];
    
    /**
     * Samples the centre texel plus mirrored pairs of taps, merging each two neighbouring taps
     * into one linearly filtered fetch. maxSampleNum is the budget of varying vectors, and one of
     * them holds the centre coordinate.
     */
    private boolean buildShader(int radius, float sigma, int maxSampleNum)
    {
        StringBuilder vert = new StringBuilder(1024);
        StringBuilder frag = new StringBuilder(1024);
        float weights[] = new float[radius + 1];
        float total;
        int n;
        
        // The sum counts every non-zero offset twice because the kernel is mirrored. With sigma 19
        // the weight at offset 16 is still about 0.0147, so the default radius is not cut.
        for (n = 0, total = 0; n <= radius; n++) {
            weights[n] = (float)(1.0 / Math.sqrt(2.0 * Math.PI * sigma * sigma)
                    * Math.exp(-n*n / (2.0f * sigma*sigma)));
            // Tails at or below 1e-4 shrink the radius to the last useful tap.
            if (weights[n] <= 1e-4f) {
                radius = n - 1;
                break;
            }
            total += n == 0 ? weights[n] : 2 * weights[n];
        }
        for (n = 0; n <= radius; n++)
            weights[n] /= total;
        
        // halfr counts tap pairs (1,2),(3,4),…. For the even radii compile passes it equals
        // radius/2. mop is how many pairs get varyings: radius 16 with 8 varyings gives halfr 8
        // and mop 7, leaving one pair for the fragment loop.
        int halfr = (radius+1) / 2;
        int mop = Math.min(halfr, maxSampleNum - 1);
        
        // The centre coordinate is the clip-space position remapped from [-1,1] to [0,1], not a
        // texture-coordinate attribute.
        vert.append(String.format("attribute vec4 aPosition;\n"
                + "uniform mat4 _mvp;\n"
                + "uniform mediump vec2 singleStepOffset;\n"
                + "varying vec2 blurCoordinates0;\n"
                + "varying vec4 blurCoordinates[%d];\n"
                + "void main(){\n"
                + "  gl_Position = _mvp*aPosition;\n"
                + "  blurCoordinates0 = gl_Position.xy*0.5+0.5;\n", mop));
        // Locale.US keeps %f writing a dot, which GLSL requires. A comma-decimal locale would
        // produce a shader that fails to compile.
        frag.append(String.format(Locale.US, "precision mediump float;\n"
                + "uniform sampler2D _tex;\n"
                + "uniform vec2 singleStepOffset;\n"
                + "varying vec2 blurCoordinates0;\n"
                + "varying vec4 blurCoordinates[%d];\n"
                + "void main(){\n"
                + "  gl_FragColor = texture2D(_tex, blurCoordinates0) * %f;\n", mop, weights[0]));
        
        for (n = 0; n < mop; n++) {
            final float w1 = weights[n*2 + 1];
            final float w2 = weights[n*2 + 2];
            float wsum = w1 + w2;
            // A fetch at 2n+1 + w2/wsum returns (w1·tap1 + w2·tap2)/wsum under linear filtering,
            // so multiplying by wsum gives both weights at once. Equal weights put g at 2n+1.5.
            float g = (w1*(2*n+1) + w2*(2*n+2)) / wsum;
            // Each vec4 holds both mirrored coordinates, positive in xy and negative in wz.
            vert.append(String.format(Locale.US, "  blurCoordinates[%d].xy = blurCoordinates0 + singleStepOffset * %f;\n"
                    + "  blurCoordinates[%d].wz = blurCoordinates0 - singleStepOffset * %f;\n", n, g, n, g));
            frag.append(String.format(Locale.US, "  gl_FragColor += texture2D(_tex, blurCoordinates[%d].xy) * %f;\n"
                    + "  gl_FragColor += texture2D(_tex, blurCoordinates[%d].wz) * %f;\n", n, wsum, n, wsum));
        }
        vert.append("}");
        
        // remaining taps that do not fit into varyings are sampled directly in the fragment shader
        for (; n < halfr; n++) {
            final float w1 = weights[n*2 + 1];
            final float w2 = weights[n*2 + 2];
            float wsum = w1+w2;
            float g = (w1*(2*n+1) + w2*(2*n+2)) / wsum;
            frag.append(String.format(Locale.US, "  gl_FragColor += texture2D(_tex, blurCoordinates0 + singleStepOffset * %f) * %f;\n"
                    + "  gl_FragColor += texture2D(_tex, blurCoordinates0 - singleStepOffset * %f) * %f;\n", g, wsum, g, wsum));
        }
        frag.append("}");

        return this.load(vert.toString(), frag.toString());
    }
    
    @Override
    boolean compile(final GLView.Layer layer)
    {
        int radius = 16;
        float sigma = 19;
        final int[] maxVaryings = {0};
        // Needs a current GL context. With 8 or fewer varyings the radius becomes (limit-1)·2,
        // e.g. 8 gives 14, so all 7 pairs fit beside the centre coordinate.
        GLES20.glGetIntegerv(GLES20.GL_MAX_VARYING_VECTORS, maxVaryings, 0);
        if (maxVaryings[0] == 0)
            return false;
        else if (maxVaryings[0] > 8)
            radius = 16;
        else
            radius = (maxVaryings[0] - 1) * 2;
        
        final EffectParam effect_param = layer.effect_param;
        // The radius parameter counts pairs and is doubled, keeping the radius even.
        for (int i = 0; i < effect_param.argc; i++) {
            if (effect_param.name[i].equals("radius"))
                radius = (int)effect_param.value[i] * 2;
            else if (effect_param.name[i].equals("sigma"))
                sigma = effect_param.value[i];
        }
        
        boolean rv = false;
        // A radius of 2 or less never builds a shader and leaves rv false.
        while (radius > 2) {
            rv = buildShader(radius, sigma, maxVaryings[0]);
            if (rv) break;
            radius -= 2;
            ZmfVideo.logWarn("try gaussion radius2:" + radius);
        }
        if (!rv)
            ZmfVideo.logError("can't load gaussion blur shader");
        
        _hoffset = 2.0f / layer.texWidth;
        _voffset = 2.0f / layer.texHeight;
        
        _iterate = 3;
        return rv;
    }

    /**
     * On pass 0 only, the hoffset and voffset parameters (in texels) and iterate override the
     * defaults. Each pass then aims _offset at angle pass·π/_iterate: with 3 passes that is 0°,
     * 60° and 120°, so pass 1 gives (0.5·h, 0.866·v). _iterate must stay positive.
     */
    @Override
    boolean upload_param(int pass, final GLView.Layer layer)
    {
        final EffectParam effect_param = layer.effect_param;
        if (pass == 0) {
            for (int i = 0; i < effect_param.argc; i++) {
                if (effect_param.name[i].equals("hoffset"))
                    _hoffset = effect_param.value[i] / layer.texWidth;
                else if (effect_param.name[i].equals("voffset"))
                    _voffset = effect_param.value[i] / layer.texHeight;
                else if (effect_param.name[i].equals("iterate"))
                    _iterate = (int)effect_param.value[i];
            }
        }
        
        _offset[0] = (float) (_hoffset * Math.cos(pass * Math.PI / _iterate));
        _offset[1] = (float) (_voffset * Math.sin(pass * Math.PI / _iterate));
        
        return true;
    }
    
    /**
     * Returns the same live array for any name, holding what the latest upload_param wrote.
     */
    @Override
    float[] manual_ptr(String name)
    {
        return _offset;
    }
}
