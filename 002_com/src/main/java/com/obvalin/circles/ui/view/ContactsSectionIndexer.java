package com.obvalin.circles.ui.view;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Maps list positions to section headers; section i starts at the sum of the counts before it.
 */
public class ContactsSectionIndexer implements SectionIndexer {
        
        private final String[] mSections;
        private final int[] mPositions;
        private final int mCount;
        
        @SuppressWarnings("null")
        public ContactsSectionIndexer(String[] sections, int[] counts, int itemCount) {
                if (sections == null || counts == null) {
                        throw new NullPointerException();
                }
                
                if (sections.length != counts.length) {
                        throw new IllegalArgumentException("The sections and counts arrays must have the same length");
                }
                
                // The caller's sections array is kept and edited in place: null becomes " " and
                // every other entry is trimmed.
                mSections = sections;
                mPositions = new int[counts.length];
                int position = 0;
                for (int i = 0; i < counts.length; i++) {
                        if (mSections [i] == null) {
                                mSections [i] = " ";
                        } else {
                                mSections[i] = mSections[i].trim();
                        }
                        
                        // With counts 3, 2, 4 the start positions are 0, 3, 5 and mCount is 9.
                        mPositions[i] = position;
                        position += counts[i];
                }
                mCount = position;
        }
        
        @Override
        public Object[] getSections() {
                return mSections;
        }

        @Override
        public int getPositionForSection(int section) {
                if (section < 0 || section >= mSections.length) {
                        return -1;
                }
                
                return mPositions[section];
        }
        
        public int getPositionForSection(String section) {
            for (int i = 0; i < mSections.length; i++) {
                    // Needs an exact match with the trimmed name, and a null section throws.
                    if (section.equals(mSections[i])) {
                            return mPositions[i];
                    }
            }
            return -1;
    }


        @Override
        public int getSectionForPosition(int position) {
                if (position < 0 || position >= mCount) {
                        return -1;
                }
                
                // If a count is zero, two starts are equal and binarySearch may return either
                // matching index.
                int index = Arrays.binarySearch(mPositions, position);
                
                /*
                 * Consider this example: section positions are 0, 3, 5; the supplied
                 * position is 4. The section corresponding to position 4 starts at
                 * position 3, so the expected return value is 1. Binary search will not
                 * find 4 in the array and thus will return -insertPosition-1, i.e. -3.
                 * To get from that number to the expected value of 1 we need to negate
                 * and subtract 2.
                 */
                return index >= 0 ? index : -index - 2;
        }
}
