package cn.com.prirevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.prirevan.adapter.SectionedBaseAdapter;

/**
 * A list of sections (a {@link SectionedBaseAdapter}) whose current section's header stays drawn
 * at the top while the section's rows scroll under it. Clicks are told by section and row.
 */
public class PinnedHeaderListView extends ListView {

	/** Told a click on a row (by section and row in it) or on a section's header. */
	public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
			// The listener only works on a PinnedHeaderListView, because parent is cast to one.
			PinnedHeaderListView list = (PinnedHeaderListView) parent;
			SectionedBaseAdapter adapter = list.sectionedAdapter();
			if (adapter == null) {
				return;
			}
			// List header views come before the adapter's rows. Clicks on them, and on footers,
			// are ignored here.
			int position = rawPosition - list.getHeaderViewsCount();
			if (position < 0 || position >= adapter.getCount()) {
				return;
			}
			int section = adapter.getSectionForPosition(position);
			int inSection = adapter.getPositionInSectionForPosition(position);
			// -1 is how the adapter marks a section's header row.
			if (inSection == -1) {
				onSectionClick(parent, view, section, id);
			} else {
				onItemClick(parent, view, section, inSection, id);
			}
		}

		public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
	}

	private View pinned;
	private int pinnedSection = -1;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This overload accepts only the sectioned listener, so clicks arrive split by section.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	private SectionedBaseAdapter sectionedAdapter() {
		ListAdapter adapter = getAdapter();
		// addHeaderView wraps the adapter in a HeaderViewListAdapter, so it is unwrapped to reach
		// the sectioned one.
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children are drawn first so the pinned header lies over them.
		super.dispatchDraw(canvas);
		SectionedBaseAdapter adapter = sectionedAdapter();
		// This is negative while a list header view is on top, and then nothing is pinned.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
			return;
		}
		int section = adapter.getSectionForPosition(first);
		// The header view is built again only when the section changes, or when none exists yet.
		if (section != pinnedSection || pinned == null) {
			pinned = adapter.getSectionHeaderView(section, section == pinnedSection ? pinned : null, this);
			pinnedSection = section;
			// The pinned header is not a child view, so it is measured at full width and its own
			// height and laid out by hand.
			pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinned.layout(0, 0, getWidth(), pinned.getMeasuredHeight());
		}
		// the next section's header pushes the pinned one up
		float offset = 0;
		// When the row after the first is the next section's header and overlaps, the pinned one
		// moves up by the overlap. A height of 40 with that top at 25 gives -15.
		View second = getChildAt(1);
		if (second != null && first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1)
				&& second.getTop() < pinned.getHeight()) {
			offset = second.getTop() - pinned.getHeight();
		}
		// Save and restore keep the translation from reaching later drawing.
		int save = canvas.save();
		canvas.translate(0, offset);
		pinned.draw(canvas);
		canvas.restoreToCount(save);
	}
}
