package com.brinofen.ipos2.activity;

/**
 * The holder's details of a quick-pay card, asked from the payment screen
 * ({@link MinimumDetailsPaymentActivity}); the same form as {@link KJInputUserInfoActivity}.
 */
public class KJInputUserInfoActivityFromMinimum extends KJInputUserInfoActivity {
}
