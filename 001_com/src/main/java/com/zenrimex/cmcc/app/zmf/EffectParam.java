/*
 * Plain holder of effects, argument names, float values, argc and objects.
 */
package com.zenrimex.cmcc.app.zmf;

class EffectParam {
	EffectFx[] effect = null;
	int argc = 0;
	String[] name = null;
	float[] value = null;
	Object[] objects = null;
}
