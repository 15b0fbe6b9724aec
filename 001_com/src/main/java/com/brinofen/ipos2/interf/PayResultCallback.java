/*
 * Serializable listener interface that receives a payment result as a single string.
 */
package com.brinofen.ipos2.interf;

import java.io.Serializable;

/**支付结果监听
 */
public interface PayResultCallback extends Serializable{
	void payResult(String result);

}
