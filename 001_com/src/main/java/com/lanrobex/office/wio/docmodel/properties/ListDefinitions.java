/*
 * Builds preset ListProperties for the list styles chosen by the int constants. Each preset sets
 * property 801 (1 for the two multilevel builders, 0 for the single-level ones) and nine level
 * definitions. getLevelProps makes each level: numbering fields plus a nested paragraph indent.
 * createList is the entry point, and any unknown type falls back to the multilevel default.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.util.UnitConverter;

public class ListDefinitions {

    public static final int DECIMAL = 0;

    public static final int BULLET = 1;

    public static final int UPPER_CASE_LETTER = 2;

    public static final int LOWER_CASE_LETTER = 3;

    public static final int UPPER_CASE_ROMAN = 4;

    public static final int LOWER_CASE_ROMAN = 5;

    public static final int DECIMAL_WITH_PARENTHESIS = 6;

    public static final int LOWER_CASE_LETTER_WITH_PARENTHESIS = 7;

    public static final int MULTILEVEL_DEFAULT = 8;

    public static final int MULTILEVEL_DECIMAL = 9;

    public static final int WHITE_BULLET = 10;

    public static final int SQUARE_BULLET = 11;

    /**
     * The first argument to the builders is the per-type number, for example 2 for
     * LOWER_CASE_ROMAN and 1 for UPPER_CASE_ROMAN. The two roman types also pass startAt 2, which
     * makes the single-level builder add 18pt of indent to every level.
     */
    public static ListProperties createList(int type) {
        switch (type) {
        case DECIMAL:
            return createSingleLevelList(0, 0, 0, "%1.");
        case LOWER_CASE_ROMAN:
            return createSingleLevelList(2, 2, 0, "%1.");
        case UPPER_CASE_ROMAN:
            return createSingleLevelList(1, 2, 0, "%1.");
        case LOWER_CASE_LETTER:
            return createSingleLevelList(4, 0, 0, "%1.");
        case UPPER_CASE_LETTER:
            return createSingleLevelList(3, 0, 0, "%1.");
        case DECIMAL_WITH_PARENTHESIS:
            return createSingleLevelList(0, 0, 0, "%1)");
        case LOWER_CASE_LETTER_WITH_PARENTHESIS:
            return createSingleLevelList(4, 0, 0, "%1)");
        case MULTILEVEL_DEFAULT:
            return createMultiLevelDefaultList();
        case MULTILEVEL_DECIMAL:
            return createMultiLevelDecimalList();
        case WHITE_BULLET:
            // The three bullet types share the number 23 and differ only in the level-0 character,
            // which is a white bullet, a bullet or a small black square.
            return createSingleLevelBulletList(23, 0, 0, "\u25E6");

        case BULLET:
            return createSingleLevelBulletList(23, 0, 0, "\u2022");
        case SQUARE_BULLET:
            return createSingleLevelBulletList(23, 0, 0, "\u25AA");
        // An unrecognised type still yields a usable list, the multilevel default, instead of
        // failing.
        default:
            return createMultiLevelDefaultList();
        }
    }

    // Property ids 804-812 hold the level definitions for levels 0-8.
    private static ListProperties createMultiLevelDecimalList() {
        // Every level passes 0 as its number and repeats all parent counters in its text, so level
        // 2 reads "%1.%2.%3.".
        ListProperties properties = new ListProperties();
        properties.setProperty(801, IntProperty.create(1));

        properties.setProperty(804, new LvlDefinitionProperty(
                getLevelProps(0, 0, 0, 0, 0, "%1.")));
        properties.setProperty(805, new LvlDefinitionProperty(
                getLevelProps(1, 0, 0, 0, 0, "%1.%2.")));
        properties.setProperty(806, new LvlDefinitionProperty(
                getLevelProps(2, 0, 0, 0, 0, "%1.%2.%3.")));
        properties.setProperty(807, new LvlDefinitionProperty(
                getLevelProps(3, 0, 0, 0, 0, "%1.%2.%3.%4.")));
        properties.setProperty(808, new LvlDefinitionProperty(
                getLevelProps(4, 0, 0, 0, 0, "%1.%2.%3.%4.%5.")));
        properties.setProperty(809, new LvlDefinitionProperty(
                getLevelProps(5, 0, 0, 0, 0, "%1.%2.%3.%4.%5.%6.")));
        properties.setProperty(810, new LvlDefinitionProperty(
                getLevelProps(6, 0, 0, 0, 0, "%1.%2.%3.%4.%5.%6.%7.")));

        properties.setProperty(811, new LvlDefinitionProperty(
                getLevelProps(7, 0, 0, 0, 0, "%1.%2.%3.%4.%5.%6.%7.%8.")));
        properties.setProperty(812, new LvlDefinitionProperty(
                getLevelProps(8, 0, 0, 0, 0, "%1.%2.%3.%4.%5.%6.%7.%8.%9.")));
        return properties;
    }

    /**
     * Levels cycle through the numbers 0, 4 and 2 every three levels, and the levels with 2 also
     * start at 2. The text pattern changes every three levels, from "%n)" to "(%n)" to "%n.". The
     * offset is always passed as 0, so startAt here never adds indent.
     */
    private static ListProperties createMultiLevelDefaultList() {
        ListProperties properties = new ListProperties();
        properties.setProperty(801, IntProperty.create(1));

        properties.setProperty(804, new LvlDefinitionProperty(
                getLevelProps(0, 0, 0, 0, 0, "%1)")));
        properties.setProperty(805, new LvlDefinitionProperty(
                getLevelProps(1, 4, 0, 0, 0, "%2)")));
        properties.setProperty(806, new LvlDefinitionProperty(
                getLevelProps(2, 2, 2, 0, 0, "%3)")));
        properties.setProperty(807, new LvlDefinitionProperty(
                getLevelProps(3, 0, 0, 0, 0, "(%4)")));
        properties.setProperty(808, new LvlDefinitionProperty(
                getLevelProps(4, 4, 0, 0, 0, "(%5)")));
        properties.setProperty(809, new LvlDefinitionProperty(
				getLevelProps(5, 2, 2, 0, 0, "(%6)")));
        properties.setProperty(810, new LvlDefinitionProperty(
                getLevelProps(6, 0, 0, 0, 0, "%7.")));
        properties.setProperty(811, new LvlDefinitionProperty(
				getLevelProps(7, 4, 0, 0, 0, "%8.")));
        properties.setProperty(812, new LvlDefinitionProperty(
                getLevelProps(8, 2, 2, 0, 0, "%9.")));
        return properties;
    }

    /**
     * Only level 0 uses the caller's values. Levels 1 to 8 cycle through three bullet characters
     * and start at 2 on every third level. The offset comes from the caller's startAt and applies
     * to all nine levels; createList always passes 0, so it stays 0 for bullets.
     */
    private static ListProperties createSingleLevelBulletList(int levelJcNumber, int startAt, int jcNumberSuffix,
            String levelTextNumbering) {
        ListProperties properties = new ListProperties();
        properties.setProperty(801, IntProperty.create(0));

        int offsetIndent = 0;
        if (startAt != 0) {
            offsetIndent = 18;
        }

        properties.setProperty(804,
                new LvlDefinitionProperty(getLevelProps(0, levelJcNumber, startAt, jcNumberSuffix, offsetIndent, levelTextNumbering)));
        properties.setProperty(805, new LvlDefinitionProperty(
                getLevelProps(1, 23, 0, 0, offsetIndent, "\u25E6")));
		properties.setProperty(806, new LvlDefinitionProperty(
				getLevelProps(2, 23, 2, 0, offsetIndent, "\u25AA")));
		properties.setProperty(807, new LvlDefinitionProperty(
				getLevelProps(3, 23, 0, 0, offsetIndent, "\u2022")));
		properties.setProperty(808, new LvlDefinitionProperty(
				getLevelProps(4, 23, 0, 0, offsetIndent, "\u25E6")));
		properties.setProperty(809, new LvlDefinitionProperty(
				getLevelProps(5, 23, 2, 0, offsetIndent, "\u25AA")));
		properties.setProperty(810, new LvlDefinitionProperty(
				getLevelProps(6, 23, 0, 0, offsetIndent, "\u2022")));
		properties.setProperty(811, new LvlDefinitionProperty(
				getLevelProps(7, 23, 0, 0, offsetIndent, "\u25E6")));
		properties.setProperty(812, new LvlDefinitionProperty(
				getLevelProps(8, 23, 2, 0, offsetIndent, "\u25AA")));
        return properties;

    }

    /**
     * Levels 1 to 8 use the same 4, 2, 0 cycle as the multilevel default, but with "%n." text.
     * Example: LOWER_CASE_ROMAN passes startAt 2, so offsetIndent becomes 18 and every level moves
     * 18pt right.
     */
    private static ListProperties createSingleLevelList(int levelJcNumber, int startAt, int jcNumberSuffix,
            String levelTextNumbering) {
        ListProperties properties = new ListProperties();
        properties.setProperty(801, IntProperty.create(0));

        int offsetIndent = 0;
        if (startAt != 0) {
            offsetIndent = 18;
        }

        properties.setProperty(804,
                new LvlDefinitionProperty(getLevelProps(0, levelJcNumber, startAt, jcNumberSuffix, offsetIndent, levelTextNumbering)));
        properties.setProperty(805, new LvlDefinitionProperty(
                getLevelProps(1, 4, 0, 0, offsetIndent, "%2.")));
		properties.setProperty(806, new LvlDefinitionProperty(
				getLevelProps(2, 2, 2, 0, offsetIndent, "%3.")));
		properties.setProperty(807, new LvlDefinitionProperty(
				getLevelProps(3, 0, 0, 0, offsetIndent, "%4.")));
		properties.setProperty(808, new LvlDefinitionProperty(
				getLevelProps(4, 4, 0, 0, offsetIndent, "%5.")));
		properties.setProperty(809, new LvlDefinitionProperty(
				getLevelProps(5, 2, 2, 0, offsetIndent, "%6.")));
		properties.setProperty(810, new LvlDefinitionProperty(
				getLevelProps(6, 0, 0, 0, offsetIndent, "%7.")));
		properties.setProperty(811, new LvlDefinitionProperty(
				getLevelProps(7, 4, 0, 0, offsetIndent, "%8.")));
		properties.setProperty(812, new LvlDefinitionProperty(
				getLevelProps(8, 2, 2, 0, offsetIndent, "%9.")));
        return properties;

    }

    private static LvlProperties getLevelProps(int level, int levelJcNumber, int startAt, int jcNumberSuffix,
            int offsetIndent, String levelTextNumbering) {
        LvlProperties properties = new LvlProperties();

        // 900, 903 and 905 get the same fixed values at every level; only 902, 906 and 908 vary
        // with the caller.
        properties.setProperty(900, IntProperty.create(1));
        properties.setProperty(902, IntProperty.create(levelJcNumber));
        properties.setProperty(903, IntProperty.create(0));
        properties.setProperty(905, BooleanProperty.FALSE);
        properties.setProperty(906, IntProperty.create(jcNumberSuffix));
        properties.setProperty(908, IntProperty.create(startAt));

        // Every caller here passes non-null text, so 907 is always set in these presets.
        if (levelTextNumbering != null) {
            properties.setProperty(907, new StringProperty(levelTextNumbering));
        }

        // Each level is indented 18pt further, with an 18pt hanging first line.
        ParagraphProperties paraProps = new ParagraphProperties();
        // Worked numbers: level 2 with offset 18 gives (2+1)*18+18 = 72pt before conversion, and
        // the -18pt first line brings the first line back to 54pt.
        int currentLevelIndent = UnitConverter.PointsToTwips((level + 1) * 18 + offsetIndent);
        int firstLineIndent = UnitConverter.PointsToTwips(-18);
        paraProps.setProperty(200, IntProperty.create(currentLevelIndent));
        paraProps.setProperty(202, IntProperty.create(firstLineIndent));

        // The paragraph indents are stored inside the level under 909, wrapped as a
        // ContainerProperty.
        properties.setProperty(909, new ContainerProperty(paraProps));
        return properties;
    }

}
