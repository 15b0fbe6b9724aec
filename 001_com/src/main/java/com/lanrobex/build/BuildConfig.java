package com.lanrobex.build;

import com.lanrobex.office.analytics.Analytics;
import com.lanrobex.office.analytics.NoneAnalytics;

/**
 * Settings chosen per build. This build sends analytics to no service.
 */
public final class BuildConfig {

	public static final Analytics INIT_ANALYTICS = new NoneAnalytics();

	private BuildConfig() {
	}
}
