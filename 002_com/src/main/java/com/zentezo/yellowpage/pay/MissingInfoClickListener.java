/*
 * pay() attaches this listener when merchant credentials are empty; onClick does nothing, so the
 * button only dismisses the dialog.
 */
package com.zentezo.yellowpage.pay;

import android.content.DialogInterface;

final class MissingInfoClickListener implements DialogInterface.OnClickListener {
	
	final AlipayPayment payment;
	
	MissingInfoClickListener(AlipayPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		
	}
}
