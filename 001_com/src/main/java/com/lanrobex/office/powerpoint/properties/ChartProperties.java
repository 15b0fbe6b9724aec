/*
 * Defines the integer keys for chart-level properties, the property class each key must hold, and
 * a DEFAULT set of values for them, all filled once in the static block. isValidProperty checks a
 * key and value against that type table; DEFAULT starts the container entries as Property.NULL,
 * sets the booleans to true and DisplayBlankAs to Zero.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.DisplayBlankEnum;

public class ChartProperties extends HashMapElementProperties {
    private static final long serialVersionUID = 3647116393510548456L;

    /**
     * Maps each key to its required property class; keys absent from it are rejected by
     * isValidProperty.
     */
    private static final SparseArray<Class<? extends Property>> ValidPropertyTypes;

    public static final ChartProperties DEFAULT;

    public static final int Title = 2801;

    /**
     * Every key from here on follows Title in sequence, so each one has its own SparseArray slot
     * and its own entry in DEFAULT.
     */
    public static final int Legend = 2802;

    public static final int PlotArea = 2803;

    public static final int AutoTitleIsDeleted = 2804;

    public static final int PivotFormats = 2805;

    public static final int ViewIn3d = 2806;

    public static final int Floor = 2807;

    public static final int SideWall = 2808;

    public static final int BackWall = 2809;

    public static final int PlotVisibleOnly = 2810;

    public static final int DisplayBlankAs = 2811;

    public static final int ShowDataLabelsOverMaximum = 2812;

    static {
        ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
        // Passes this class and 2800, one below Title, to the shared PropertyNames instance before
        // any table or default entry is written.
        PropertyNames.getInstance().addFromClass(ChartProperties.class, 2800);

        // Keys are appended in ascending order, which is the cheap case for SparseArray.append.
        ValidPropertyTypes.append(Title, ContainerProperty.class);
        ValidPropertyTypes.append(Legend, ContainerProperty.class);
        ValidPropertyTypes.append(PlotArea, ContainerProperty.class);
        ValidPropertyTypes.append(AutoTitleIsDeleted, BooleanProperty.class);
        ValidPropertyTypes.append(PivotFormats, ContainerProperty.class);
        ValidPropertyTypes.append(ViewIn3d, ContainerProperty.class);
        ValidPropertyTypes.append(Floor, ContainerProperty.class);
        ValidPropertyTypes.append(SideWall, ContainerProperty.class);
        ValidPropertyTypes.append(BackWall, ContainerProperty.class);
        ValidPropertyTypes.append(PlotVisibleOnly, BooleanProperty.class);
        ValidPropertyTypes.append(DisplayBlankAs, EnumProperty.class);
        ValidPropertyTypes.append(ShowDataLabelsOverMaximum, BooleanProperty.class);

        // Built only after the type table is complete, since isValidProperty reads that table.
        DEFAULT = new ChartProperties();
        DEFAULT.setProperty(Title, Property.NULL);
        DEFAULT.setProperty(Legend, Property.NULL);
        DEFAULT.setProperty(PlotArea, Property.NULL);
        DEFAULT.setProperty(AutoTitleIsDeleted, BooleanProperty.create(true));
        DEFAULT.setProperty(PivotFormats, Property.NULL);
        DEFAULT.setProperty(ViewIn3d, Property.NULL);
        DEFAULT.setProperty(Floor, Property.NULL);
        DEFAULT.setProperty(SideWall, Property.NULL);
        DEFAULT.setProperty(BackWall, Property.NULL);
        DEFAULT.setProperty(PlotVisibleOnly, BooleanProperty.create(true));
        DEFAULT.setProperty(DisplayBlankAs, EnumProperty.create(DisplayBlankEnum.Zero));
        DEFAULT.setProperty(ShowDataLabelsOverMaximum, BooleanProperty.create(true));
    }

    @Override
    public boolean isValidProperty(int name, Property value) {
        Class<? extends Property> expectedProperty = ValidPropertyTypes.get(name);

        // An unknown key returns null here and so fails; isInstance also fails for a null value,
        // so a known key still rejects null.
        if (expectedProperty == null)
            return false;
        return expectedProperty.isInstance(value);
    }
}
