/*
 * pay() attaches this listener when order fields are empty; onClick does nothing, so the button
 * only dismisses the dialog.
 */
package com.zentezo.yellowpage.pay;

import android.content.DialogInterface;

final class InvalidInfoClickListener implements DialogInterface.OnClickListener {
	
	final AlipayPayment payment;
	
	InvalidInfoClickListener(AlipayPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {

	}

}
