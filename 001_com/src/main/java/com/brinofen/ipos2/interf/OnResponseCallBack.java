/*
 * Generic callback interface that hands a ResponseBean to its implementer.
 */
package com.brinofen.ipos2.interf;

import com.brinofen.ipos2.sys.ResponseBean;

/**基础的callback
 */
public interface OnResponseCallBack {
	public void onCallBack(ResponseBean responseBean);
}
