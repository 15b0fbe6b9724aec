/*
 * Iterates slide numbers, always clipped to the inclusive bounds from getMinSlideNumber and
 * getMaxSlideNumber, which are 1 and 10. All walks every number between the bounds. Custom walks a
 * list built with its Builder, and Range walks a run of consecutive numbers. Each subclass keeps
 * its own cursor, which reset rewinds, and remove is not supported.
 */
package com.lanrobex.office.powerpoint.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class SlideShowOrder implements Iterator<Integer> {
    public static class All extends SlideShowOrder {
        public All() {
            super();
            reset();
        }

        @Override
        protected void reset() {
            nextSlide = getMinSlideNumber();
        }

        @Override
        public boolean hasNext() {
            return nextSlide <= getMaxSlideNumber();
        }

        @Override
        public Integer next() {
            if (nextSlide > getMaxSlideNumber()) {
                throw new NoSuchElementException();
            } else {
                return nextSlide++;
            }
        }

        private int nextSlide;
    }

    /**
     * Out-of-range entries are skipped rather than ending the walk, and duplicates are returned
     * each time they appear; the list 3, 12, 5 yields 3 and then 5.
     */
    public static class Custom extends SlideShowOrder {


        /**
         * Scans ahead without moving the cursor, so calling it any number of times does not change
         * what next returns.
         */
        @Override
        public boolean hasNext() {
            if (nextIndex < slides.size()) {
                for(int i = nextIndex; i < slides.size(); i++) {
                    final int nextSlide = slides.get(i);
                    if (nextSlide >= getMinSlideNumber() && nextSlide <= getMaxSlideNumber()) {
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public Integer next() {
            for(int i = nextIndex; i < slides.size(); i++) {
                final int nextSlide = slides.get(i);
                if (nextSlide >= getMinSlideNumber() && nextSlide <= getMaxSlideNumber()) {
                    // Moving the cursor past the returned entry also drops any out-of-range
                    // entries skipped before it.
                    nextIndex = i + 1;
                    return nextSlide;
                }
            }

            throw new NoSuchElementException();
        }

        @Override
        protected void reset() {
            nextIndex = 0;
        }

        private Custom(List<Integer> slides) {
            this.slides = slides;
            reset();
        }

        private int nextIndex;
        private List<Integer> slides;

        public static class Builder {
            public Builder append(int slideNumber) {
                slides.add(slideNumber);
                return this;
            }

            public Custom build() {
                return new Custom(slides);
            }

            List<Integer> slides = new ArrayList<Integer>();
        }
    }

    /**
     * The walk covers max(start, min) through min(start + pages - 1, max). For Range(8, 5) that is
     * 8, 9 and 10, and a pages value of 0 or less yields nothing.
     */
    public static class Range extends SlideShowOrder {
        public Range(int start, int pages) {
            this.start = start;
            this.pages = pages;
            nextSlide = Math.max(this.start, getMinSlideNumber());
        }

        @Override
        public boolean hasNext() {
            return nextSlide <= Math.min(start + pages - 1, getMaxSlideNumber());
        }

        @Override
        public Integer next() {
            if (getMinSlideNumber() > nextSlide) {
                nextSlide = getMinSlideNumber();
            } else if (nextSlide > Math.min(start + pages - 1, getMaxSlideNumber())) {
                throw new NoSuchElementException();
            }

            return nextSlide++;
        }

        /**
         * Rewinds to start itself, which may lie below the minimum. The next call then lifts the
         * cursor to the minimum before returning, so Range(-2, 5) after reset still yields 1 and
         * then 2.
         */
        @Override
        protected void reset() {
            nextSlide = start;
        }

        private int nextSlide;
        private int start;
        private int pages;
    }


    protected int getMinSlideNumber() {
        return 1;
    }

    protected int getMaxSlideNumber() {
        return 10;
    }

    abstract protected void reset();

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
