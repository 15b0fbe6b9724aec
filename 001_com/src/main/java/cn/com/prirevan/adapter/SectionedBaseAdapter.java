package cn.com.prirevan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections: each section is its header row followed by its rows. Subclasses give the
 * sections, their rows and their views; the flat positions of the list are worked out here.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Each section adds one header row: sections of 2 and 3 rows give 1 + 2 + 1 + 3 = 7.
     */
    @Override
    public final int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getCountForSection(s);
        }
        return count;
    }

    /** The section of a flat position. */
    public final int getSectionForPosition(int position) {
        // With sections of 2 and 3 rows, positions 0–2 are section 0 (0 its header) and 3–6 are
        // section 1 (3 its header). Each lookup walks the sections from the first.
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + 1 + getCountForSection(s);
            if (position < end) {
                return s;
            }
            start = end;
        }
        // Positions past the end fall in the last section; with no sections the result is -1.
        return getSectionCount() - 1;
    }

    /** The row in its section of a flat position; -1 for the section's header. */
    public final int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + 1 + getCountForSection(s);
            if (position < end) {
                // Position 4 gives 4 - 3 - 1 = 0, the first row of section 1.
                return position - start - 1;
            }
            start = end;
        }
        // Past the end, or with no sections, a position reads as a header.
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int row = getPositionInSectionForPosition(position);
        // Headers have no item: null here, and -1 as their id.
        return row == -1 ? null : getItem(getSectionForPosition(position), row);
    }

    @Override
    public final long getItemId(int position) {
        int row = getPositionInSectionForPosition(position);
        return row == -1 ? -1 : getItemId(getSectionForPosition(position), row);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so header views are recycled only as headers and rows only as rows.
        // TYPE_HEADER and TYPE_ITEM must stay below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int row = getPositionInSectionForPosition(position);
        return row == -1 ? getSectionHeaderView(section, convertView, parent)
                : getItemView(section, row, convertView, parent);
    }
}
