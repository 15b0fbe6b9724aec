/*
 * Pairs the card top-up presenter and view. The view calls cardPay with a phone number and
 * password, and the presenter answers with the server's RespInfo on success or an error message on
 * failure.
 */
package com.obvalin.onlinehall.mvp.cardpay;

import com.obvalin.onlinehall.base.BasePresenter;
import com.obvalin.onlinehall.base.BaseView;
import com.obvalin.onlinehall.http.response.ServerResponse;

public class CardPayContract {

	interface Presenter extends BasePresenter {
		void cardPay(String phoneNumber, String password);
	}

	interface View extends BaseView<Presenter> {
		void doCardPaySuccess(ServerResponse.RespInfo response);

		void doCardPayFailue(String errorMessage);
	}
}
