package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.util.Global;

/**
 * The upgrade of a bound card to quick pay: the card's details are asked again on the fill-in
 * screen of its kind (credit or debit card), with the card ("recItem") and the payment
 * ("payOrderReqBean") handed on.
 */
public class PayUpgradeActivity extends android.app.Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KJRecItem item = (KJRecItem) getIntent().getSerializableExtra("recItem");
        // A missing card, or any type other than credit, goes to the debit card screen.
        boolean credit = item != null && Global.CONSTANTS_CARDTYPE_CREDIT.equals(item.getCRDTYPE());
        Intent intent = new Intent(this, credit ? KJCreditCardInfoFillActivity.class : KJDebitCardInfoFillActivity.class);
        // All extras are handed on, including "recItem" and "payOrderReqBean".
        intent.putExtras(getIntent());
        startActivity(intent);
        // This screen only forwards, so it closes and Back skips it.
        finish();
    }
}
