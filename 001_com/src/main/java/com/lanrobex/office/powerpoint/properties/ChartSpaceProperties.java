/*
 * Defines consecutive integer keys from 2601 for chart-space properties, a table of the property
 * class each registered key must hold, and a DEFAULT set of values, all built once in the static
 * block. isValidProperty accepts a value only when its key is in the table and the value is an
 * instance of the listed class.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class ChartSpaceProperties extends HashMapElementProperties {
    private static final long serialVersionUID = -4664544190068698916L;

    private static final SparseArray<Class<? extends Property>> ValidPropertyTypes;

    public static final ChartSpaceProperties DEFAULT;

    public static final int Date1904System = 2601;
    /**
     * Every later key is Date1904System plus an offset, so Shape3d ends at 2616; adding a key
     * means taking the next offset and, for it to be accepted, adding a table entry.
     */
    public static final int EditingLanguage = Date1904System + 1;
    public static final int RoundedCorners = Date1904System + 2;

    // 选择哪一个样式
    public static final int Style = Date1904System + 3;

    // ColorMapping
    public static final int ColorMapOverride = Date1904System + 4;

    public static final int PivotSource = Date1904System + 5;

    public static final int Protection = Date1904System + 6;

    // Chart
    public static final int Chart = Date1904System + 7;

    public static final int BlackAndWhiteMode = Date1904System + 8;

    public static final int TransformProperties = Date1904System + 9;

    public static final int Geometry = Date1904System + 10;

    public static final int ShapeFill = Date1904System + 11;

    // 这个和DrawingML的Line属性很像。
    public static final int Outline = Date1904System + 12;

    public static final int EffectProperties = Date1904System + 13;

    public static final int Scene3d = Date1904System + 14;
    public static final int Shape3d = Date1904System + 15;

    static {
        ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
        PropertyNames.getInstance().addFromClass(ChartSpaceProperties.class, 2600);

        // Only keys through Outline get a type here; EffectProperties, Scene3d and Shape3d have
        // none, so isValidProperty returns false for them.
        ValidPropertyTypes.append(Date1904System, BooleanProperty.class);
        ValidPropertyTypes.append(EditingLanguage, StringProperty.class);
        ValidPropertyTypes.append(RoundedCorners, BooleanProperty.class);
        ValidPropertyTypes.append(Style, IntProperty.class);
        ValidPropertyTypes.append(ColorMapOverride, ContainerProperty.class);
        ValidPropertyTypes.append(PivotSource, ContainerProperty.class);
        ValidPropertyTypes.append(Protection, ContainerProperty.class);
        ValidPropertyTypes.append(Chart, ContainerProperty.class);
        ValidPropertyTypes.append(BlackAndWhiteMode, ContainerProperty.class);
        ValidPropertyTypes.append(TransformProperties, ContainerProperty.class);
        ValidPropertyTypes.append(Geometry, ContainerProperty.class);
        ValidPropertyTypes.append(ShapeFill, FillProperty.class);
        ValidPropertyTypes.append(Outline, ContainerProperty.class);

        // DEFAULT sets no value for ColorMapOverride, PivotSource or the last three keys;
        // Date1904System and RoundedCorners start true, and EditingLanguage starts as
        // StringProperty.EMPTY.
        DEFAULT = new ChartSpaceProperties();
        DEFAULT.setProperty(Date1904System, BooleanProperty.create(true));
        DEFAULT.setProperty(EditingLanguage, StringProperty.EMPTY);
        DEFAULT.setProperty(RoundedCorners, BooleanProperty.create(true));
        DEFAULT.setProperty(Style, Property.NULL);
        DEFAULT.setProperty(Protection, Property.NULL);
        DEFAULT.setProperty(Chart, Property.NULL);
        DEFAULT.setProperty(BlackAndWhiteMode, Property.NULL);
        DEFAULT.setProperty(TransformProperties, Property.NULL);
        DEFAULT.setProperty(Geometry, Property.NULL);
        DEFAULT.setProperty(ShapeFill, FillProperty.NoFill.getInstance());
        // The default outline wraps the LineProperties.DEFAULT object itself, as ContainerProperty
        // keeps the reference it is given.
        DEFAULT.setProperty(Outline, ContainerProperty.create(LineProperties.DEFAULT));
    }

    @Override
    public boolean isValidProperty(int name, Property value) {
        Class<? extends Property> expectedProperty = ValidPropertyTypes.get(name);
        // The null check comes first so an unknown key never reaches isInstance; a null value also
        // fails.
        return expectedProperty != null && expectedProperty.isInstance(value);
    }
}
