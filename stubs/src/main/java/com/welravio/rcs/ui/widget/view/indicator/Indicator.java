// Stand-in for the tab indicator library (an open-source ViewPager indicator that the first commit holds relocated under
// the maker's package, not served): the members the older contacts tab calls, doing their work in plain views.
package com.welravio.rcs.ui.widget.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/** A row of tabs, one chosen. */
public interface Indicator {

	/** The tabs: their number and each tab's view. */
	abstract class IndicatorAdapter {
		public abstract View getTabView(int position);

		public abstract int getCount();

		public abstract View getView(int position, View convertView, ViewGroup container);
	}

	interface OnItemSelectListener {
		void onItemSelected(View selectItemView, int select, int preSelect);
	}

	/** Told a tab's choice, to colour it. */
	interface OnTransitionListener {
		void onTransition(View view, int position, float selectPercent);
	}
}
