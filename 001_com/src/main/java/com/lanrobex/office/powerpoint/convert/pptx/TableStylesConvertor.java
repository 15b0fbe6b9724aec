/*
 * Converts table styles parsed from a presentation's table-style XML part into
 * TableStyleProperties objects whose entries are keyed by fixed numeric property ids. The
 * resource-path convert looks up the parsed CT_TableStyleList, runs the single-style convert on
 * each entry in list order and appends each result to tableStyleList, which getTableStyleList
 * hands out. A style's background and each table part it defines go through convertTablePart,
 * which uses convertThemeableLineStyle for cell borders. Fills and lines are stored either as
 * direct values or as references that look up a Theme only when getProperty is called. The list is
 * never cleared, so a second convert call on the same instance appends the styles again.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TablePartStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyleList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ThemeableLineStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.TablePartProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.ThemeableReferenceProperty;
import com.lanrobex.office.powerpoint.properties.UUIDProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.CheckForNull;

/**
 * 转换表格的样式
 */
public class TableStylesConvertor {
    /** 转换后的表格样式列表 */
    private List<TableStyleProperties> tableStyleList = new ArrayList<TableStyleProperties>();

    /**
     * Builds one style: id 2401 from styleId, 2402 from the name, 2403 from the background, and
     * 2405 to 2417 for the table parts; a part that is null leaves its id unset.
     */
    public TableStyleProperties convert(CT_TableStyle ct_tbl) {
        // The styleId step that follows turns each brace into a space and trims, so a value
        // written as {uuid} becomes bare text that UUID.fromString accepts; a styleId not in
        // 8-4-4-4-12 hex form makes fromString throw IllegalArgumentException and stops this
        // style's conversion.
        TableStyleProperties tableStyleProperties = new TableStyleProperties();

        // 去掉styleId两边的大括号后解析为UUID
        tableStyleProperties.setProperty(2401,
                new UUIDProperty(UUID.fromString(ct_tbl.styleId.replace(
                        '{', ' ').replace('}', ' ').trim())));

        tableStyleProperties.setProperty(2402,
                new StringProperty(ct_tbl.styleName));

        // A direct fill takes precedence over fillRef; when the background has neither, 2403 stays
        // unset.
        if (ct_tbl.tblBg != null) {
            if (ct_tbl.tblBg.fill != null) {
                FillConvertor convertor = new FillConvertor();
                FillProperty property = convertor.convert(ct_tbl.tblBg.fill);
                tableStyleProperties.setProperty(2403,
                        ThemeableReferenceProperty.create(ReferenceProperty
                                .createDirectRef(property)));
            } else {
                // The theme is not known here, so a reference is stored and resolved later by
                // whoever supplies a Theme.
                if (ct_tbl.tblBg.fillRef != null) {

                    // 当填充不是直接指定是引用继承主题的颜色时
                    final int idx = (int) ct_tbl.tblBg.fillRef.idx;
                    final CT_StyleMatrixReference ct_ref = ct_tbl.tblBg.fillRef;

                    // idx and ct_ref are copied into final locals so the anonymous class can
                    // capture them; idx is narrowed with an int cast before capture.
                    ReferenceProperty<FillProperty> property = new ReferenceProperty<FillProperty>() {

                        private static final long serialVersionUID = 1L;

                        @Override
                        @CheckForNull
                        public FillProperty getProperty(Theme theme) {
                            // Resolution happens on each call against the Theme passed in, and may
                            // yield null, as the annotation allows.
                            return theme.getFillPropertyById(idx);
                        }

                        @Override
                        @CheckForNull
                        public ColorProperty getStyleColor() {
                            // The color carried on the reference element itself is converted on
                            // each call, not once at construction.
                            return ColorConvertor.convertCTColor(ct_ref);
                        }
                    };

                    tableStyleProperties.setProperty(2403,
                            ThemeableReferenceProperty.create(property));
                }
            }

        }

        // Each part present in the XML is converted separately and wrapped in a ContainerProperty
        // under its own id.
        if (ct_tbl.wholeTbl != null) {
            tableStyleProperties
                    .setProperty(2405,
                            ContainerProperty.create(convertTablePart(ct_tbl.wholeTbl)));
        }

        if (ct_tbl.band1H != null) {
            tableStyleProperties
                    .setProperty(2406,
                            ContainerProperty.create(convertTablePart(ct_tbl.band1H)));
        }
        if (ct_tbl.band2H != null) {
            tableStyleProperties
                    .setProperty(2407,
                            ContainerProperty.create(convertTablePart(ct_tbl.band2H)));
        }

        if (ct_tbl.band1V != null) {
            tableStyleProperties
                    .setProperty(2408,
                            ContainerProperty.create(convertTablePart(ct_tbl.band1V)));
        }
        if (ct_tbl.band2V != null) {
            tableStyleProperties
                    .setProperty(2409,
                            ContainerProperty.create(convertTablePart(ct_tbl.band2V)));
        }

        // The ids follow no element order: lastCol is 2410 while firstCol is 2411, and firstRow is
        // 2415. Code reading these styles must use the same constants.
        if (ct_tbl.lastCol != null) {
            tableStyleProperties
                    .setProperty(2410,
                            ContainerProperty.create(convertTablePart(ct_tbl.lastCol)));
        }

        if (ct_tbl.firstCol != null) {
            tableStyleProperties
                    .setProperty(2411,
                            ContainerProperty.create(convertTablePart(ct_tbl.firstCol)));
        }

        if (ct_tbl.lastRow != null) {
            tableStyleProperties
                    .setProperty(2412,
                            ContainerProperty.create(convertTablePart(ct_tbl.lastRow)));
        }

        if (ct_tbl.seCell != null) {
            tableStyleProperties
                    .setProperty(2413,
                            ContainerProperty.create(convertTablePart(ct_tbl.seCell)));
        }

        if (ct_tbl.swCell != null) {
            tableStyleProperties
                    .setProperty(2414,
                            ContainerProperty.create(convertTablePart(ct_tbl.swCell)));
        }

        if (ct_tbl.firstRow != null) {
            tableStyleProperties
                    .setProperty(2415,
                            ContainerProperty.create(convertTablePart(ct_tbl.firstRow)));
        }

        if (ct_tbl.neCell != null) {
            tableStyleProperties
                    .setProperty(2416,
                            ContainerProperty.create(convertTablePart(ct_tbl.neCell)));
        }

        if (ct_tbl.nwCell != null) {
            tableStyleProperties
                    .setProperty(2417,
                            ContainerProperty.create(convertTablePart(ct_tbl.nwCell)));
        }

        return tableStyleProperties;
    }

    /**
     * Nothing happens when the path is absent from the container. When it is present, the entity
     * must be an XMLResourceEntity holding a CT_TableStyleList, or the casts throw
     * ClassCastException.
     */
    public void convert(ResourceEntityContainer entities,
            ResourcePath tableStylesPath) {

        if (entities.contain(tableStylesPath)) {

            XMLResourceEntity entity = (XMLResourceEntity) entities
                    .get(tableStylesPath);

            CT_TableStyleList ct_tabelStyleList = (CT_TableStyleList) entity
                    .getResource();

            List<CT_TableStyle> tblStyle = ct_tabelStyleList.tblStyle;

            // An exception from convert propagates out of the loop, leaving the styles already
            // added in the list.
            for (CT_TableStyle ct_tbl : tblStyle) {

                TableStyleProperties tableStyleProperties = convert(ct_tbl);

                tableStyleList.add(tableStyleProperties);
            }

        }

    }

    /**
     * Maps one table part to TablePartProperties: text attributes from tcTxStyle become ids 2501
     * to 2504, and cell borders and fill from tcStyle become ids 2505 to 2513.
     */
    private TablePartProperties convertTablePart(CT_TablePartStyle ct_part) {

        TablePartProperties properties = new TablePartProperties();

        if (ct_part.tcTxStyle != null) {
            // Bold and italic are stored only when the attribute is present; getOnOff maps "on" to
            // true and both "off" and "def" to false.
            if (ct_part.tcTxStyle.b != null) {
                properties.setProperty(2501,
                        BooleanProperty.create(getOnOff(ct_part.tcTxStyle.b)));
            }

            if (ct_part.tcTxStyle.i != null) {
                properties.setProperty(2502,
                        BooleanProperty.create(getOnOff(ct_part.tcTxStyle.i)));
            }

            // Both the font and fontRef branches set 2503 to Property.NULL, so 2503 records only
            // that one of these elements was present, not which font it names.
            if (ct_part.tcTxStyle.font != null) {
                properties.setProperty(2503,
                        Property.NULL);
            } else if (ct_part.tcTxStyle.fontRef != null) {
                properties.setProperty(2503,
                        Property.NULL);
            }

            // convertTableStyleText is called once for the test and again for the stored value; a
            // null result leaves 2504 unset.
            if (ColorConvertor.convertTableStyleText(ct_part.tcTxStyle) != null) {

                properties
                        .setProperty(2504,
                                ColorConvertor
                                        .convertTableStyleText(ct_part.tcTxStyle));

            }
        }

        if (ct_part.tcStyle != null) {
            if (ct_part.tcStyle.tcBdr != null) {
                // Border ids are left 2505, top 2506, right 2507, bottom 2508, insideH 2509,
                // insideV 2510, tl2br 2511 and tr2bl 2512. The order of the statements does not
                // matter because each uses a distinct id.
                if (ct_part.tcStyle.tcBdr.left != null) {
                    properties.setProperty(2505,
                            convertThemeableLineStyle(ct_part.tcStyle.tcBdr.left));
                }

                if (ct_part.tcStyle.tcBdr.right != null) {
                    properties.setProperty(2507,
                            convertThemeableLineStyle(ct_part.tcStyle.tcBdr.right));
                }

                if (ct_part.tcStyle.tcBdr.top != null) {
                    properties.setProperty(2506,
                            convertThemeableLineStyle(ct_part.tcStyle.tcBdr.top));
                }

                if (ct_part.tcStyle.tcBdr.bottom != null) {
                    properties.setProperty(2508,
                            convertThemeableLineStyle(ct_part.tcStyle.tcBdr.bottom));
                }

                if (ct_part.tcStyle.tcBdr.insideH != null) {
                    properties.setProperty(2509,
                            convertThemeableLineStyle(ct_part.tcStyle.tcBdr.insideH));
                }

                if (ct_part.tcStyle.tcBdr.insideV != null) {
                    properties.setProperty(2510,
                            convertThemeableLineStyle(ct_part.tcStyle.tcBdr.insideV));
                }

                if (ct_part.tcStyle.tcBdr.tl2br != null) {
                    properties.setProperty(2511,
                            convertThemeableLineStyle(ct_part.tcStyle.tcBdr.tl2br));
                }

                if (ct_part.tcStyle.tcBdr.tr2bl != null) {
                    properties.setProperty(2512,
                            convertThemeableLineStyle(ct_part.tcStyle.tcBdr.tr2bl));
                }

            }

            // Same choice as the style background: a direct fill is converted immediately, and
            // otherwise fillRef becomes a reference resolved against a Theme later, both stored at
            // 2513.
            if (ct_part.tcStyle.fill != null) {
                FillConvertor convertor = new FillConvertor();
                properties.setProperty(2513,
                        ThemeableReferenceProperty.create(ReferenceProperty
                                .createDirectRef(convertor.convert(ct_part.tcStyle.fill))));
            } else if (ct_part.tcStyle.fillRef != null) {
                final int idx = (int) ct_part.tcStyle.fillRef.idx;
                final CT_StyleMatrixReference styleRef = ct_part.tcStyle.fillRef;

                ReferenceProperty<FillProperty> refProp = new ReferenceProperty<FillProperty>() {

                    private static final long serialVersionUID = 1L;

                    @Override
                    @CheckForNull
                    public FillProperty getProperty(Theme theme) {
                        return theme.getFillPropertyById(idx);
                    }

                    @Override
                    @CheckForNull
                    public ColorProperty getStyleColor() {
                        return ColorConvertor.convertCTColor(styleRef);
                    }
                };

                properties.setProperty(2513,
                        ThemeableReferenceProperty.create(refProp));
            }
        }

        return properties;
    }

    /**
     * Returns a direct reference when the border has an ln element and a theme-deferred reference
     * when it has only lnRef. A border with neither throws RuntimeException, which ends the
     * conversion of the whole style.
     */
    private ThemeableReferenceProperty<? extends Property> convertThemeableLineStyle(
            CT_ThemeableLineStyle style) {
        if (style.ln != null) {
            LineProperties lineProperties = LineConvertor.convert(style.ln);
            return ThemeableReferenceProperty.create(ReferenceProperty
                    .createDirectRef(ContainerProperty.create(lineProperties)));
        } else if (style.lnRef != null) {

            final int idx = (int) style.lnRef.idx;
            final CT_StyleMatrixReference styleRef = style.lnRef;
            ReferenceProperty<ContainerProperty<LineProperties>> refProperty = new ReferenceProperty<ContainerProperty<LineProperties>>() {

                private static final long serialVersionUID = 1L;

                @Override
                @CheckForNull
                public ContainerProperty<LineProperties> getProperty(Theme theme) {

                    // The theme's line properties for idx are looked up on each call and wrapped
                    // so the result matches the type of the direct-line branch.
                    return ContainerProperty.create(theme.getLinePropertyById(idx));
                }

                @Override
                @CheckForNull
                public ColorProperty getStyleColor() {
                    return ColorConvertor.convertCTColor(styleRef);
                }
            };
            return ThemeableReferenceProperty.create(refProperty);
        } else {
            throw new RuntimeException();
        }

    }

    /**
     * Accepts exactly three strings: "on" gives true, "off" and "def" give false. Any other value,
     * such as "1" or "true", throws a RuntimeException whose message includes the value. Callers
     * pass only non-null values.
     */
    private boolean getOnOff(String value) {
        if ("def".equals(value)) {
            return false;
        } else {
            if ("on".equals(value)) {
                return true;
            }
            if ("off".equals(value)) {
                return false;
            }
        }
        throw new RuntimeException("Illgal type:" + value);
    }

    /**
     * Returns the field itself rather than a copy, so changes made by the caller show up in this
     * instance's list.
     */
    public List<TableStyleProperties> getTableStyleList() {
        return tableStyleList;
    }
}
