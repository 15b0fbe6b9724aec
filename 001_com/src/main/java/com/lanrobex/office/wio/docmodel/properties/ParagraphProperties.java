package com.lanrobex.office.wio.docmodel.properties;

/**
 * Paragraph property ids start at PP (200); values are in twips unless noted.
 */
public class ParagraphProperties extends HashMapElementProperties {

    /**
     * Base id for paragraph properties; ids are offsets from it, e.g. PP + 8 = 208.
     */
    private static final int PP = 0xC8;

    /**
     * Property containing the valid list left indent in twips and the default is 0.
     */
    public static final int LeftIndent = 200;
    /**
     * Property containing the valid list right indent in twips and the default is 0.
     */
    public static final int RightIndent = PP + 1;
    /**
     * Property containing the valid list first line indent in twips and the default is 0.
     */
    public static final int FirstLineIndent = PP + 2;

    /**
     * Property containing paragraph's Horizontal Alignment
     * <li>0 = left </li>
     * <li>1 = Center </li>
     * <li>2 = Right </li>
     * <li>3 = Justify </li>
     * <p/>
     * Default is left aligned.
     */
    public static final int Alignment = PP + 8;

    /**
     * Property containing the space before the paragraph and the default is 0.
     */
    public static final int SpaceBefore = PP + 3;
    /**
     * Property containing the space after the paragraph and the default is 0.
     */
    public static final int SpaceAfter = PP + 4;

    /**
     * Selects how LineSpacing is read; the default rule is 0.
     */
    public static final int LineSpaceRule = PP + 5;

    /**
     * Property containing line spacing, interpreted according to {@link #LineSpaceRule}
     */
    public static final int LineSpacing = PP + 6;

    /**
     * Boolean; defaults to false.
     */
    public static final int ContextualSpacing = PP + 7;

    /**
     * Property containing the foreground pattern color
     */
    public static final int ShadeForegroundColor = PP + 11;

    /**
     * Property containing the background fill color
     */
    public static final int ShadeBackgroundColor = PP + 12;

    /**
     * Property containing the shading pattern
     */
    public static final int ShadePattern = PP + 13;

    /**
     * Property specifying the border on the top side of the paragraph
     */
    public static final int TopBorder = PP + 14;

    /**
     * Property specifying the border on the bottom side of the paragraph
     */
    public static final int BottomBorder = PP + 15;

    /**
     * Property specifying the border on the left side of the paragraph
     */
    public static final int LeftBorder = PP + 16;

    /**
     * Property specifying the border on the right side of the paragraph
     */
    public static final int RightBorder = PP + 17;

    /**
     * Property specifying the border between paragraphs
     */
    public static final int BetweenBorder = PP + 18;

    /**
     * Property specifying the bar border
     */
    public static final int BarBorder = PP + 19;

    /**
     * Property containing right-to-left flag. If true, then
     * RightIndent holds the left indent, and LeftIndent holds the
     * right indent, and everything is reversed
     */
    public static final int RightToLeft = PP + 20;

    /**
     * Takes offset 96, leaving room for further ids above ListLevel (210).
     */
    public static final int PWall = PP + 96;

    /**
     * Property containing revision changed date
     */
    public static final int PPrChangeDate = PP + 97;

    /**
     * Property containing revision changed author index
     */
    public static final int PPrChangeAuthor = PP + 98;

    /**
     * Property containing revision changed id
     */
    public static final int PPrChangeId = PP + 99;

    /**
     * Property containing the list id of a list paragraph
     */
    public static final int ListId = PP + 9;

    /**
     * Level within the list
     */
    public static final int ListLevel = PP + 10;

    /**
     * Written as a literal; it equals PP + 21, one past RightToLeft (220).
     */
    public static final int Tabs = 221;

    private static final long serialVersionUID = 1L;
    public static int DEFAULT_LISTTAB_SPACE = 0;
    public static int DEFAULT_TAB_SPACE = 0;
    public static int MIN_TAB_SPACE = 0;

    static {
        DEFAULT_TAB_SPACE = 720;
        DEFAULT_LISTTAB_SPACE = 720;
        MIN_TAB_SPACE = 360;
    }

    static {
        // Registers this class's id constants with PropertyNames, and must run before DEFAULTS is
        // filled.
        PropertyNames.addFromClass(ParagraphProperties.class);
    }

    public static final ParagraphProperties DEFAULTS = new ParagraphProperties();

    static {
        DEFAULTS.setProperty(LeftIndent/*200*/, IntProperty.ZERO);
        DEFAULTS.setProperty(RightIndent/*201*/, IntProperty.ZERO);
        DEFAULTS.setProperty(FirstLineIndent/*202*/, IntProperty.ZERO);
        DEFAULTS.setProperty(Alignment/*208*/, IntProperty.create(0));

        DEFAULTS.setProperty(SpaceBefore/*203*/, IntProperty.ZERO);
        DEFAULTS.setProperty(SpaceAfter/*204*/, IntProperty.ZERO);
        DEFAULTS.setProperty(LineSpaceRule/*205*/, IntProperty.create(0));
        // 240 is the default line spacing value under rule 0.
        DEFAULTS.setProperty(LineSpacing/*206*/, IntProperty.create(240));
        DEFAULTS.setProperty(ContextualSpacing/*207*/, BooleanProperty.FALSE);
        // Shading colors start as auto, and every border starts as nil.
        DEFAULTS.setProperty(ShadeForegroundColor, ColorProperty.AUTOCOLOR);
        DEFAULTS.setProperty(ShadeBackgroundColor, ColorProperty.AUTOCOLOR);
        DEFAULTS.setProperty(ShadePattern, IntProperty.create(0));
        DEFAULTS.setProperty(TopBorder, BorderProperty.NIL_BORDER);

        DEFAULTS.setProperty(BottomBorder, BorderProperty.NIL_BORDER);

        DEFAULTS.setProperty(LeftBorder, BorderProperty.NIL_BORDER);

        DEFAULTS.setProperty(RightBorder, BorderProperty.NIL_BORDER);

        DEFAULTS.setProperty(BetweenBorder, BorderProperty.NIL_BORDER);

        DEFAULTS.setProperty(BarBorder, BorderProperty.NIL_BORDER);

        DEFAULTS.setProperty(RightToLeft, BooleanProperty.FALSE);

    }

}
