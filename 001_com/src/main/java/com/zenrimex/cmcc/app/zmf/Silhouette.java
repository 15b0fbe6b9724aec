/*
 * Compiles a GL effect that draws dark edges over the input texture. The fragment shader runs a
 * 3x3 Sobel filter on grey values using the standard luma weights, and where the squared gradient
 * exceeds off.z it writes black RGB, otherwise the original colour. compile sets default offsets
 * and threshold, and upload_param overrides them from the layer's effect parameters.
 */
package com.zenrimex.cmcc.app.zmf;

class Silhouette extends EffectFx {
	/**
	 * Holds x and y sample offsets in texture units and z as the squared-gradient threshold.
	 */
	float[] _off = new float[3];

	boolean compile(GLView.Layer layer) {
		// Texture coordinates come from clip position: -1..1 maps to 0..1.
		boolean ret = load(
				"attribute vec4 aPosition;\n"
						+ "uniform mat4 _mvp;\n"
						+ "varying vec2 vTextureCoord;\n"
						+ "void main() {\n"
						+ "  gl_Position = _mvp*aPosition;\n"
						+ "  vTextureCoord = gl_Position.xy*0.5+0.5;\n" + "}\n",
				"precision mediump float;\n"
						+ "uniform sampler2D _tex;\n"
						+ "varying vec2 vTextureCoord;\n"
						+ "uniform vec3 off;\n"
						+ "float grey(vec4 c) {\n"
						+ " return dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
						+ "}\n"
						+ "void main(){\n"
						+ "  float p00,p01,p02,p10,p12,p20,p21,p22,gx,gy,edgeSqr;\n"
						+ "  p00 = grey(texture2D( _tex, vTextureCoord + vec2(-off.x, -off.y)));\n"
						+ "  p01 = grey(texture2D( _tex, vTextureCoord + vec2( 0.0,   -off.y)));\n"
						+ "  p02 = grey(texture2D( _tex, vTextureCoord + vec2( off.x, -off.y)));\n"
						+ "  p10 = grey(texture2D( _tex, vTextureCoord + vec2(-off.x, 0.0)));\n"
						+ "  p12 = grey(texture2D( _tex, vTextureCoord + vec2( off.x, 0.0)));\n"
						+ "  p20 = grey(texture2D( _tex, vTextureCoord + vec2(-off.x, off.y)));\n"
						+ "  p21 = grey(texture2D( _tex, vTextureCoord + vec2( 0.0,   off.y)));\n"
						+ "  p22 = grey(texture2D( _tex, vTextureCoord + vec2( off.x, off.y)));\n"
						+ "  gx = (p00 + 2.0*p10 + p20) - (p02 + 2.0*p12 + p22);\n"
						+ "  gy = (p00 + 2.0*p01 + p02) - (p20 + 2.0*p21 + p22);\n"
						+ "  edgeSqr = gx*gx + gy*gy;\n"
						+ "  if(edgeSqr > off.z)\n"
						+ "      gl_FragColor.rgb = vec3(0.0,0.0,0.0);\n"
						+ "  else\n"
						+ "      gl_FragColor = texture2D( _tex, vTextureCoord);\n"
						+ "}\n");

		if (!ret)
			ZmfVideo.logError("can't load Silhouette shader");

		// The default is two texels, so a 640-wide texture gives 2/640 = 0.003125.
		_off[0] = 2.0f / layer.texWidth;
		_off[1] = 2.0f / layer.texHeight;
		_off[2] = 0.5f;
		return ret;
	}

	/**
	 * A "threshold" parameter is used as given, so fractional values such as 0.7 are kept.
	 */
	boolean upload_param(int pass, GLView.Layer layer) {
		// hoffset and voffset are given in pixels and divided by the texture size. For example, 3
		// on a 480-high texture gives 0.00625. Unknown names are skipped.
		EffectParam param = layer.effect_param;
		for (int i = 0; i < param.argc; i++)
			if (param.name[i].equals("hoffset"))
				_off[0] = param.value[i] / layer.texWidth;
			else if (param.name[i].equals("voffset"))
				_off[1] = param.value[i] / layer.texHeight;
			else if (param.name[i].equals("threshold"))
				_off[2] = param.value[i];
		return true;
	}

	/**
	 * Returns the one _off array for every name, so values written by compile and upload_param are
	 * what it hands out.
	 */
	float[] manual_ptr(String name) {
		return _off;
	}
}
