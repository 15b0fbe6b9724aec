/*
 * Builds the per-level list properties for one text master style. Each style level's paragraph
 * exception is converted into paragraph properties, which also carry that level's span properties,
 * converted from its character exception. The font map and colour scheme given at construction go
 * unchanged to the paragraph and span convertors.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;

import java.util.Map;

public class ListPropertiesConvertor {
    private Map<Integer, FontProperties> m_fontMap;
    private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom; // 主题，从主题中获取颜色指定


    public ListPropertiesConvertor(Map<Integer, FontProperties> fontMap, SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
        m_fontMap = fontMap;
        m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
    }

    /**
     * Only textMasterStyleAtom supplies the levels converted here; textType and the title, body
     * and other atoms are just forwarded to the paragraph and span convertors.
     */
    public ListProperties convertListProperties(int textType, TextMasterStyleAtom textMasterStyleAtom, TextMasterStyleAtom titleTextMasterStyleAtom, TextMasterStyleAtom bodyTextMasterStyleAtom, TextMasterStyleAtom otherTextMasterStyleAtom) {
        ListProperties listProperties = new ListProperties();
        // One paragraph convertor and one span convertor are created per call and reused for every
        // level.
        ParagraphPropertiesConvertor ppConvertor = new ParagraphPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);
        SpanPropertiesConvertor spConvertor = new SpanPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);
        // Only the first getCLevels() entries of the level array are read.
        int lvlCount = textMasterStyleAtom.getCLevels();
        TextMasterStyleLevel[] textMasterStyleLevels = textMasterStyleAtom.getTextMasterStyleLevels();
        for (int i = 0; i != lvlCount; i++) {
            // property ids of the level 1 to level 5 paragraph properties
            int propName = -1;
            // Levels 0 to 4 map to ids 805 to 809; for example, the third level (i = 2) is stored
            // under 807.
            switch (i) {
                case 0: {
                    propName = 805;
                    break;
                }
                case 1: {
                    propName = 806;
                    break;
                }
                case 2: {
                    propName = 807;
                    break;
                }
                case 3: {
                    propName = 808;
                    break;
                }
                case 4: {
                    propName = 809;
                    break;
                }
            }

            // Java evaluates the arguments first, so the span properties from the character
            // exception are built before the paragraph exception is converted; the paragraph
            // result holds them and is wrapped in a ContainerProperty.
            listProperties.setProperty(propName, new ContainerProperty<>(ppConvertor.convertParagraphProperties(i, textType, textMasterStyleLevels[i].getTextPFException(), spConvertor.convertSpanProperties(i, textType, textMasterStyleLevels[i].getTextCFException(), titleTextMasterStyleAtom, bodyTextMasterStyleAtom, otherTextMasterStyleAtom), titleTextMasterStyleAtom, bodyTextMasterStyleAtom, otherTextMasterStyleAtom)));

        }

        return listProperties;
    }


}
