/*
 * Draws an I420 frame from three plane textures, with a circle of the frame magnified around a
 * chosen point. compile records the texture size and builds the shaders, and upload_param turns
 * normalized effect parameters into pixel units for the uniforms. manual_ptr chooses which float
 * array feeds each uniform by name.
 */
package com.zenrimex.cmcc.app.zmf;

class MagnifierRender extends EffectFx
{
	/**
	 * Holds the magnifier centre x and y, the radius, and the zoom factor, in that order.
	 */
	float[] _param = new float[]{0.2f, 0.2f, 0.2f, 2.0f};
	float[] _texSize = new float[4];
	float[] _off = new float[]{ 0.0f, 0.0f, 0.0f ,0.0f};

	MagnifierRender()
	{
		_texId = new int[]{ -4, -3, -2};
	}

	@Override
	float[] manual_ptr(String name)
	{
		// Chooses by second character: "_texSize" gets _texSize, "_off" gets _off, and any other
		// name, such as "_param", gets _param.
		if(name.charAt(1) == 't')
			return _texSize;
		else if(name.charAt(1) == 'o')
			return _off;
		else
			return _param;
	}

	@Override
	boolean compile(GLView.Layer l)
	{
		_texSize[0] = l.texWidth;
		_texSize[1] = l.texHeight;

		String common =
			"attribute vec4 aPosition;\n" + 
			"attribute vec2 aTextureCoord;\n" +
			"uniform mat4 _mvp;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"  gl_Position = _mvp*aPosition;\n" +
			"  vTextureCoord = aTextureCoord;\n" +
			"}";

		// A radius at least the texture width magnifies the whole frame; a sample that leaves the
		// 0 to _texSize.zw bounds becomes transparent black. With zoom 2, a point 10 px from the
		// centre samples 5 px from it.
		String fragment =
			"precision mediump float;" +
			"uniform sampler2D _tex[3];" +
			"uniform vec4 _param;" +
			"uniform vec4 _texSize;" +
			"uniform vec2 _off;" +
			"varying vec2 vTextureCoord;" +
			"vec2 getZoomPosition(){" +
			"   return _param.xy + (vTextureCoord - _param.xy) / _param.w;" +
			"}" +
			"float getDistance(){" +
			"   vec2 delta = (vTextureCoord - _param.xy)*_texSize.xy;" +
			"   return sqrt(dot(delta, delta));" +
			"}" +
			"float getYUV(int i, vec2 txl, float r, float g, float b, float a) {" +
			"   float data_00 = texture2D(_tex[i], txl/_texSize.xy).r;" +
			"   float data_01 = texture2D(_tex[i], vec2(txl.x,txl.y+1.0)/_texSize.xy).r;" +
			"   float data_10 = texture2D(_tex[i], vec2(txl.x+1.0,txl.y)/_texSize.xy).r;" +
			"   float data_11 = texture2D(_tex[i], vec2(txl.x+1.0,txl.y+1.0)/_texSize.xy).r;" +
			"   return r * data_00 + g * data_01 + b * data_10 + a * data_11;" +
			"}" +
			"void main(void) {" +
			"  float r,g,b,a, y,u,v;" +
			"  vec2 txl = vTextureCoord;" +
			"  if (_param.z >= _texSize.x || getDistance() < _param.z){" +
			"     txl = getZoomPosition()+_off;" +
			"     if (txl.x <= 0.0 || txl.y <= 0.0 || txl.x >= _texSize.z || txl.y >= _texSize.w) {" +
			"       gl_FragColor = vec4(0.0);" +
			"       return;" +
			"     }" +
			"  }" +
			"  y=texture2D(_tex[0],txl).r;" +
			"  u=texture2D(_tex[1],txl).r;" +
			"  v=texture2D(_tex[2],txl).r;" +
			"  y=1.1643*(y-0.0625);" +
			"  u=u-0.5;" +
			"  v=v-0.5;" +
			"  r=y+1.5958*v;" +
			"  g=y-0.39173*u-0.81290*v;" +
			"  b=y+2.017*u;" +
			"  gl_FragColor=vec4(r,g,b,1.0);" + 
			"}";

		boolean ret = load(common, fragment);
		if(!ret)
		{
			ZmfVideo.logError("can't load magnifier shader");
		}
		return ret;
	}

	@Override
	boolean upload_param(int stage, GLView.Layer l)
	{
		int i;
		EffectParam p = l.effect_param;
		// The display rectangle is inset by sx and sy on both sides, so its width is sw - 2*sx.
		float display_x = l.sx, display_y = l.sy, display_w = (l.sw - display_x*2), display_h = (l.sh - display_y*2);
		float scaleMin = Math.min ( (float)l.texWidth*display_w, (float)l.texHeight*display_h);

		_texSize[0] = l.texWidth;
		_texSize[1] = l.texHeight;
		_texSize[2] = l.sw;
		_texSize[3] = l.sh;

		for(i=0; i<p.argc; i++)
		{
			if(p.name[i].equals("x"))
			{
				// Normalized x becomes a pixel position inside the display rectangle; when
				// mirrored it is reflected about sw.
				_param[0] = l.sx + (p.value[i]*display_w);
				if(l.flipMirror == 1)
				{
					_param[0] =  l.sw - _param[0];
				}
			}
			else if(p.name[i].equals("y"))
			{
				_param[1] = l.sy + (p.value[i]*display_h);
			}
			else if(p.name[i].equals("radius"))
			{
				// The radius scales by the smaller of texture width times display width and
				// texture height times display height.
				_param[2] = p.value[i]*scaleMin;
			}
			else if(p.name[i].equals("zoom"))
			{
				_param[3] = p.value[i];
			}
			else if(p.name[i].equals("dx"))
			{
				// Offsets are negated and scaled to display pixels before the shader adds them to
				// the zoomed position.
				_off[0] = -p.value[i]*display_w;
			}
			else if(p.name[i].equals("dy"))
			{
				_off[1] = -p.value[i]*display_h;
			}
		}

		return true;
	}
}
