/*
 * Activity that loads the serialized report passed in its launching intent into the inherited
 * report field.
 */
package com.obvalin.circles.ui.activity;

import android.os.Bundle;

import com.obvalin.circles.model.ReportModel;

public class BroadcastReportActivity extends BaseReportActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent, and set only after super.onCreate returns.
        mReport = (ReportModel)getIntent().getSerializableExtra("basereportactivity_report");
    }
    
}
