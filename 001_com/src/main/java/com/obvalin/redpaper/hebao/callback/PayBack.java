/*
 * Passes each payment result from the payment library to the app's MyCallBack held in the
 * MyPayBack singleton.
 */
package com.obvalin.redpaper.hebao.callback;

import android.content.Context;

import com.brinofen.ipos2.interf.PayResultCallback;

import java.io.Serializable;

public class PayBack implements PayResultCallback, Serializable {
	private static final long serialVersionUID = 1L;
	Context context;

	@Override
	public void payResult(String result) {

		// Requires setMyCallBack to have been called first, since the field is used directly.
		MyPayBack.getInstance().myCallBack.payResult(result);

	}

}
