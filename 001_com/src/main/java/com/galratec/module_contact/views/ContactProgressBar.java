/*
 * Compound progress view that inflates its own layout holding a title, a progress bar and a
 * percentage label. Every constructor calls init, so the three child views are found before
 * setProgress or setTitle can be used.
 */
package com.galratec.module_contact.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galratec.module_contact.R;

public class ContactProgressBar extends ConstraintLayout {

    private TextView tvProgressBarTitle;
    private ProgressBar progressBarContact;
    private TextView progressText;

    public ContactProgressBar(Context context) {
        super(context);
        init();
    }

    public ContactProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.contact_progress_bar, this);
        tvProgressBarTitle = findViewById(R.id.tv_progress_bar_title);
        progressBarContact = findViewById(R.id.progress_bar_contact);
        progressText = findViewById(R.id.tv_progress_text);
    }

    /**
     * Example: 45 sets the bar to 45 and the label to "45%"; the label shows the raw number, so it
     * matches the bar only within the bar's range.
     */
    public void setProgress(int pro) {
        progressBarContact.setProgress(pro);
        String progress = pro + "%";
        progressText.setText(progress);
    }

    public void setTitle(CharSequence title) {
        tvProgressBarTitle.setText(title);
    }

}
