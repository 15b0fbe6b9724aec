/*
 * Builds the card top-up request and routes its outcome back to the view. cardPay creates a
 * BusinessBean from the view's context, wraps it with the phone number and password in a
 * CardPayBean, and turns that into a string map. The map goes to the CardPayDatasource singleton,
 * whose callback sends onResponse to doCardPaySuccess and onFailue to doCardPayFailue.
 */
package com.obvalin.onlinehall.mvp.cardpay;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.datasource.CardPayDatasource;
import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.CardPayBean;
import com.obvalin.onlinehall.http.response.ServerResponse;

import java.util.Map;

public class CardPayPresenter implements CardPayContract.Presenter {

	private CardPayContract.View view;
	private CardPayDatasource cardPayDatasource;

	public CardPayPresenter(CardPayContract.View view) {
		this.view = view;
		// getActivityContext is called during construction, so the view must already be able to
		// return a context when it creates this presenter.
		cardPayDatasource = CardPayDatasource.getInstance(view.getActivityContext());
	}

	@Override
	public void cardPay(String phoneNumber, String password) {
		BusinessBean createBusinessBean = CreateBusinessBean.createBusinessBean(view.getActivityContext());
		CardPayBean cardPayBean = new CardPayBean(createBusinessBean,phoneNumber,password);
		// setRequestBean is called before getRequestBody, and the map sent is whatever that call
		// produced.
		cardPayBean.setRequestBean();
		Map<String, String> requestBody = cardPayBean.getRequestBody();
		cardPayDatasource.cardPay(requestBody, new ISource.LoadDataCallback<ServerResponse.RespInfo>() {
			@Override
			public void onResponse(ServerResponse.RespInfo response) {
				view.doCardPaySuccess(response);
			}

			@Override
			public void onFailue(String errorMessage) {
				view.doCardPayFailue(errorMessage);
			}
		});
	}

	@Override
	public void start() {

	}
}
