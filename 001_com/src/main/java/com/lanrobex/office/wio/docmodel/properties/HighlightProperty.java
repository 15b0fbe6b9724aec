/*
 * Models a text highlight as an int index from 0 to 16 into a fixed table of ARGB colors, with one
 * shared instance per index. create returns that instance by index, createByColor finds the index
 * for a color, and the static converters turn an index into a raw color or a ColorProperty. Index
 * 0 means no highlight: it maps to a zero color, converts to ColorProperty.AUTOCOLOR, and
 * getHighlightColor refuses it.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class HighlightProperty extends IntProperty {
    private static final long serialVersionUID = 7053639565347613459L;

    public static final int HIGHLIGHT_NONE = 0;

    public static final int HIGHLIGHT_BLACK = 1;

    public static final int HIGHLIGHT_BLUE = 2;

    public static final int HIGHLIGHT_CYAN = 3;

    public static final int HIGHLIGHT_GREEN = 4;

    public static final int HIGHLIGHT_MAGENTA = 5;

    public static final int HIGHLIGHT_RED = 6;

    public static final int HIGHLIGHT_YELLOW = 7;

    public static final int HIGHLIGHT_WHITE = 8;

    public static final int HIGHLIGHT_DARKBLUE = 9;

    public static final int HIGHLIGHT_DARKCYAN = 10;

    public static final int HIGHLIGHT_DARKGREEN = 11;

    public static final int HIGHLIGHT_DARKMAGENTA = 12;

    public static final int HIGHLIGHT_DARKRED = 13;

    public static final int HIGHLIGHT_DARKYELLOW = 14;

    public static final int HIGHLIGHT_DARKGRAY = 15;

    public static final int HIGHLIGHT_LIGHTGRAY = 16;

    /**
     * Entries follow the order of the HIGHLIGHT_ constants, so entry i is the color for constant
     * i, with alpha in the top byte.
     */
    private static final int _colors[] = {
            0x00000000, // none
            0xff000000, // black
            0xff0000ff, // blue
            0xff00ffff, // cyan
            0xff00ff00, // green
            0xffff00ff, // magenta
            0xffff0000, // red
            0xffffff00, // yellow
            0xffffffff, // white
            0xff000080, // dark blue
            0xff008080, // dark cyan
            0xff008000, // dark green
            0xff800080, // dark magenta
            0xff800000, // dark red
            0xff808000, // dark yellow
            0xff808080, // dark gray
            0xffc0c0c0 // light grey
    };

    /**
     * Only the upper bound is checked: an index of 17 or more returns 0, while a negative index
     * fails on the array access.
     */
    public static final int convertHighlightColor(int color) {
        if (color < _colors.length) {
            return _colors[color];
        } else {
            return 0x00000000; // none
        }
    }

    /**
     * Index 0 and out-of-range values both give AUTOCOLOR instead of a color. Example: 6 gives a
     * ColorProperty holding the red entry.
     */
    public static final ColorProperty convertHighlightToColorProperty(int color) {
        if (color < _colors.length && color > 0) {
            return new ColorProperty(_colors[color]);
        } else {
            return ColorProperty.AUTOCOLOR;
        }
    }

    /**
     * The constructor is private, so these seventeen constants are the only instances, one for
     * each index.
     */
    public static final HighlightProperty None = new HighlightProperty(HIGHLIGHT_NONE);

    public static final HighlightProperty Black = new HighlightProperty(HIGHLIGHT_BLACK);

    public static final HighlightProperty Blue = new HighlightProperty(HIGHLIGHT_BLUE);

    public static final HighlightProperty Cyan = new HighlightProperty(HIGHLIGHT_CYAN);

    public static final HighlightProperty Green = new HighlightProperty(HIGHLIGHT_GREEN);
    public static final HighlightProperty Magenta = new HighlightProperty(HIGHLIGHT_MAGENTA);

    public static final HighlightProperty Red = new HighlightProperty(HIGHLIGHT_RED);

    public static final HighlightProperty Yellow = new HighlightProperty(HIGHLIGHT_YELLOW);

    public static final HighlightProperty White = new HighlightProperty(HIGHLIGHT_WHITE);

    public static final HighlightProperty DarkBlue = new HighlightProperty(HIGHLIGHT_DARKBLUE);

    public static final HighlightProperty DarkCyan = new HighlightProperty(HIGHLIGHT_DARKCYAN);

    public static final HighlightProperty DarkGreen = new HighlightProperty(HIGHLIGHT_DARKGREEN);

    public static final HighlightProperty DarkMagenta = new HighlightProperty(HIGHLIGHT_DARKMAGENTA);

    public static final HighlightProperty DarkRed = new HighlightProperty(HIGHLIGHT_DARKRED);

    public static final HighlightProperty DarkYellow = new HighlightProperty(HIGHLIGHT_DARKYELLOW);

    public static final HighlightProperty DarkGray = new HighlightProperty(HIGHLIGHT_DARKGRAY);

    public static final HighlightProperty LightGray = new HighlightProperty(HIGHLIGHT_LIGHTGRAY);

    private HighlightProperty(int hl) {
        super(hl);
    }

    /**
     * Static fields initialise in textual order, so the constants above already exist when this
     * array is built; moving it above them would fill it with nulls.
     */
    private static final HighlightProperty _highlights[] = {
            None, Black, Blue, Cyan, Green, Magenta, Red, Yellow, White, DarkBlue, DarkCyan, DarkGreen,
            DarkMagenta, DarkRed, DarkYellow, DarkGray, LightGray
    };

    /**
     * Out-of-range indices always throw AssertionError, because this is a plain throw and not an
     * assert statement that can be switched off.
     */
    public static final HighlightProperty create(int index) {
        if (index < 0 || index >= _highlights.length) {
            throw new AssertionError();
        }
        return _highlights[index];
    }

    /**
     * Uses a linear search with an exact match on all 32 bits, alpha included; any color not in
     * the table falls back to None. Example: 0xffff0000 matches index 6 and returns Red.
     */
    public static final HighlightProperty createByColor(int color) {
        int off = 0;
        int count = _colors.length;
        for (int i = 0; i < count; i++) {
            if (color == _colors[i]) {
                off = i;
                break;
            }
        }
        return _highlights[off];
    }

    @Override
    public boolean equals(Property property) {
        if (!(property instanceof HighlightProperty))
            return false;
        if (getValue() != ((HighlightProperty) property).getValue())
            return false;
        return true;
    }

    public int getHighlight() {
        return getValue();
    }

    public int getHighlightColor() {
        // Index 0 has no highlight color, so asking for one throws.
        if (getValue() == 0) {
            throw new AssertionError();
        }
        return _colors[getValue()];
    }

    @Override
    public String toString() {
        // Values of 0 or less print "none" instead of calling getHighlightColor, which would throw
        // for 0.
        return getValue() <= 0 ? ("Highlight(" + getValue() + "/ none )") : ("Highlight(" + getValue() + "/" + Integer
                .toHexString(getHighlightColor()) + ")");
    }

}
