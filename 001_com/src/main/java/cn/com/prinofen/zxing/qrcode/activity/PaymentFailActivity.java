/*
 * Shows a payment-failure screen with no title bar, whose back image closes it and returns to the
 * previous screen.
 */
package cn.com.prinofen.zxing.qrcode.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.welravio.rcs.business.R;

public class PaymentFailActivity extends FragmentActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_fail_activity);
        // Cast assumes the layout's iab_back view is an ImageView.
        ImageView iabBack = (ImageView)findViewById(R.id.iab_back);
        iabBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentFailActivity.this.finish();
            }
        });
    }
}
