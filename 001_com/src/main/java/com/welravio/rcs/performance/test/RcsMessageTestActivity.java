package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The message performance tests: one button a test screen (one-to-one, group, group send, timed
 * messages, public accounts). The screens are opened by name; a test the build does not hold is
 * shown disabled.
 */
public class RcsMessageTestActivity extends Activity {
    /**
     * The second entries are simple class names in this screen's own package, so renaming a test
     * screen means changing its entry here.
     */
    private static final String[][] TESTS = {
            {"One-to-one messages", "RcsTwoPersonMessageActivity"},
            {"Group messages", "RcsGroupMessageActivity"},
            {"Group send", "RcsMessageGroupSendActivity"},
            {"Timed messages", "TimeMessageTestActivity"},
            {"Public account messages", "ObleNixMessageActivity"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String[] test : TESTS) {
            Button button = new Button(this);
            button.setText(test[0]);
            final Intent intent = new Intent().setClassName(this, getClass().getPackage().getName() + "." + test[1]);
            // Disabled when no activity of that name is declared in the app, so a click never
            // starts a screen that isn't there.
            button.setEnabled(getPackageManager().resolveActivity(intent, 0) != null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent);
                }
            });
            list.addView(button);
        }
        setContentView(list);
    }
}
