/*
 * Compiles a GL effect that box-blurs the input texture. The vertex shader computes the centre
 * coordinate and its eight neighbours at singleStepOffset, and the fragment shader averages all
 * nine samples with equal weight 1/9. compile sets a default step of four texels. upload_param
 * lets the layer's effect parameters change the step and _iterate, an EffectFx field, but only on
 * pass 0.
 */
package com.zenrimex.cmcc.app.zmf;

class SimpleBlur extends EffectFx {
	/**
	 * Step sizes in texture units for x and y, shared with manual_ptr.
	 */
	float[] _offset = new float[2];

	boolean compile(GLView.Layer layer) {
		// Neighbour coordinates are computed per vertex and interpolated, which saves the fragment
		// shader from computing them.
		boolean ret = load(
				"attribute vec4 aPosition;\n" +
				"uniform mat4 _mvp;\n" +
				"uniform vec2 singleStepOffset;\n" +
				"varying vec2 blurCoordinates[9];\n" +
				"void main(){\n" +
				"  gl_Position = _mvp*aPosition;\n" +
				"  blurCoordinates[0] = gl_Position.xy*0.5+0.5;\n" +
				"  blurCoordinates[1] = blurCoordinates[0]+vec2(-singleStepOffset.x,-singleStepOffset.y);\n" +
				"  blurCoordinates[2] = blurCoordinates[0]+vec2( 0.0,               -singleStepOffset.y);\n" +
				"  blurCoordinates[3] = blurCoordinates[0]+vec2( singleStepOffset.x,-singleStepOffset.y);\n" +
				"  blurCoordinates[4] = blurCoordinates[0]+vec2( singleStepOffset.x, 0.0);\n" +
				"  blurCoordinates[5] = blurCoordinates[0]+vec2( singleStepOffset.x, singleStepOffset.y);\n" +
				"  blurCoordinates[6] = blurCoordinates[0]+vec2( 0.0,                singleStepOffset.y);\n" +
				"  blurCoordinates[7] = blurCoordinates[0]+vec2(-singleStepOffset.x, singleStepOffset.y);\n" +
				"  blurCoordinates[8] = blurCoordinates[0]+vec2(-singleStepOffset.x, 0.0);\n" +
				"}\n"
				, "precision mediump float;\n" +
				"uniform sampler2D _tex;\n" +
				"varying vec2 blurCoordinates[9];\n" +
				"void main(){\n" +
				"  vec4 sum = vec4(0.0);\n" +
				"  sum += texture2D(_tex, blurCoordinates[0])/9.0;\n" +
				"  sum += texture2D(_tex, blurCoordinates[1])/9.0;\n" +
				"  sum += texture2D(_tex, blurCoordinates[2])/9.0;\n" +
				"  sum += texture2D(_tex, blurCoordinates[3])/9.0;\n" +
				"  sum += texture2D(_tex, blurCoordinates[4])/9.0;\n" +
				"  sum += texture2D(_tex, blurCoordinates[5])/9.0;\n" +
				"  sum += texture2D(_tex, blurCoordinates[6])/9.0;\n" +
				"  sum += texture2D(_tex, blurCoordinates[7])/9.0;\n" +
				"  sum += texture2D(_tex, blurCoordinates[8])/9.0;\n" +
				"  gl_FragColor = sum;\n" +
				"}\n"
				);
		
		if(!ret)
			ZmfVideo.logError("can't load simple blur shader");
		
		// Four texels by default. A 720-wide texture gives 4/720 ≈ 0.00556.
		_offset[0] = 4.0f / layer.texWidth;
		_offset[1] = 4.0f / layer.texHeight;
		return ret;
	}
	
	boolean upload_param(int pass, GLView.Layer layer) {
		EffectParam param = layer.effect_param;
		
		// Parameters are read only on pass 0, so later passes reuse the offsets and _iterate set
		// then. hoffset and voffset are in pixels, and the iterate value is truncated to an int.
		if(pass == 0) {
			for(int i=0; i<param.argc; i++)
				if(param.name[i].equals("hoffset"))
					_offset[0] = param.value[i] / layer.texWidth;
				else if(param.name[i].equals("voffset"))
					_offset[1] = param.value[i] / layer.texHeight;
				else if(param.name[i].equals("iterate"))
					_iterate = (int)param.value[i];
		}
		
		return true;
	}

	/**
	 * Returns the same _offset array for any name.
	 */
	float[] manual_ptr(String name) {
		return _offset;
	}
}
