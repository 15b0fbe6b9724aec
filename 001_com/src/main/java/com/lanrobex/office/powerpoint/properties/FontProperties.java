/*
 * A property set extending HashMapElementProperties for font attributes, whose ids are
 * Text_FontProperties plus offsets 1 to 13. Static initializers register the ids with
 * PropertyNames and build a table from each id to the one Property class it accepts.
 * isValidProperty checks a property against that table. The AUTO_FONT instance reports
 * isFollowText true and so accepts no property at all.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class FontProperties extends HashMapElementProperties implements FollowTextProperty {

    private static final long serialVersionUID = 1289161048118342378L;

    /**
     * Only this anonymous instance follows the text. Because isValidProperty checks isFollowText
     * first, it rejects every property.
     */
    public static final FontProperties AUTO_FONT = new FontProperties() {
        private static final long serialVersionUID = -1L;

        @Override
        public boolean isFollowText() {
            return true;
        }
    };

    /**
     * Offsets are not in declaration order: Panose is +3, Pitch +4 and Family +5. For example,
     * Typeface is 1700 + 1 = 1701.
     */
    public static final int Typeface = ElementProperties.Text_FontProperties + 1;
    public static final int Charset = ElementProperties.Text_FontProperties + 2;
    public static final int Family = ElementProperties.Text_FontProperties + 5;
    public static final int Pitch = ElementProperties.Text_FontProperties + 4;
    public static final int Panose = ElementProperties.Text_FontProperties + 3;
    public static final int FontSignature = ElementProperties.Text_FontProperties + 6;
    public static final int AlternativeName = ElementProperties.Text_FontProperties + 7;
    public static final int IsTrueType = ElementProperties.Text_FontProperties + 8;
    public static final int IsRasterType = ElementProperties.Text_FontProperties + 9;
    public static final int IsDeviceType = ElementProperties.Text_FontProperties + 10;
    public static final int IsEmbedSubsetted = ElementProperties.Text_FontProperties + 11;
    public static final int IsNoFontSubstitution = ElementProperties.Text_FontProperties + 12;
    public static final int Script = ElementProperties.Text_FontProperties + 13;

    static {
        PropertyNames.getInstance().addFromClass(FontProperties.class, ElementProperties.Text_FontProperties);
    }

    /**
     * Maps each id to the one class it accepts; SparseArray.get returns null for any id not
     * appended here, so such ids are rejected.
     */
    private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

    static {
        ValidPropertyTypes.append(Typeface, StringProperty.class);
        ValidPropertyTypes.append(Charset, IntProperty.class);
        ValidPropertyTypes.append(Panose, PanoseProperty.class);
        // Pitch accepts any EnumProperty, whatever enum it wraps, because isInstance checks only
        // the raw class.
        ValidPropertyTypes.append(Pitch, EnumProperty.class);
        ValidPropertyTypes.append(Family, IntProperty.class);
        ValidPropertyTypes.append(FontSignature, FontSignatureProperty.class);
        ValidPropertyTypes.append(AlternativeName, StringProperty.class);
        ValidPropertyTypes.append(IsTrueType, BooleanProperty.class);
        ValidPropertyTypes.append(IsRasterType, BooleanProperty.class);
        ValidPropertyTypes.append(IsDeviceType, BooleanProperty.class);
        ValidPropertyTypes.append(IsEmbedSubsetted, BooleanProperty.class);
        ValidPropertyTypes.append(IsNoFontSubstitution, BooleanProperty.class);
        ValidPropertyTypes.append(Script, StringProperty.class);
    }

    @Override
    public boolean isValidProperty(final int id, Property p) {
        Class<?> type = ValidPropertyTypes.get(id);
        // Example: Charset with an IntProperty passes, while Charset with a StringProperty, or any
        // property under id 1799, fails. A null property also fails, since isInstance(null) is
        // false.
        return !isFollowText() && type != null && type.isInstance(p);
    }

    public boolean isFollowText() {
        return false;
    }
}
