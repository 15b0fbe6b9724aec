/*
 * Draws a layer in grey by copying a single channel of the bound texture into all three colour
 * channels.
 */
package com.zenrimex.cmcc.app.zmf;

class GreyRender extends EffectFx {

	GreyRender() {
		_texId = new int[]{-4};
	}
	
	@Override
	boolean compile(final GLView.Layer layer) {
        // Only the red channel is read, and alpha is forced to 1, so any source transparency is
        // dropped.
        boolean rv = this.load(
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "uniform mat4 _mvp;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position = _mvp*aPosition;\n" +
            "  vTextureCoord = aTextureCoord;\n" +
            "}",
            "precision mediump float;\n" +
            "uniform sampler2D _tex;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main(){\n" +
            "   float y = texture2D( _tex, vTextureCoord).r;\n" +
            "    gl_FragColor = vec4(y,y,y,1.0);\n" +
            "}\n"
        );
        if (!rv) ZmfVideo.logError("can't load Grey shader");
        return rv;
	}

}
