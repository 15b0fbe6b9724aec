/*
 * Builds a ParagraphProperties object for one paragraph of PPT text by merging the paragraph's own
 * TextPFException with the master-style records of its text group. convertParagraphProperties
 * first picks, from the title, body or other TextMasterStyleAtom, the record for the paragraph's
 * list level and, for body and other text, the level-0 record as well. For each property it then
 * takes the paragraph's own value, else the level record, else the level-0 record, else a fixed
 * default. The results are scaled and stored under integer keys in the range 201 to 219. The font
 * map and colour-scheme atom given to the constructor are read only while resolving bullets, in
 * the bullet font lookup and in getBulletColor.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TabStop;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Both fields are set only in the constructor and the conversion method never writes them, so one
 * instance can convert any number of paragraphs that share the same font map and colour scheme.
 */
public class ParagraphPropertiesConvertor {

	/**
	 * The font map is keyed by the bullet font reference read from the records, and the scheme
	 * atom supplies colours when a bullet colour names a scheme index. A null scheme atom only
	 * turns off that scheme lookup, but the font map is dereferenced whenever a bullet character
	 * is found.
	 */
	public ParagraphPropertiesConvertor(Map<Integer, FontProperties> fontMap, SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_fontMap = fontMap;
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}
	
	
	//textType：0、6 为标题；1、5、7、8 为正文；4 为其它
	public ParagraphProperties convertParagraphProperties(int listLevel, int textType, TextPFException pf , SpanProperties defaultSpanProperties,
			TextMasterStyleAtom titleTextMasterStyleAtom , 
			TextMasterStyleAtom bodyTextMasterStyleAtom,
			TextMasterStyleAtom otherTextMasterStyleAtom)
	{
		//父容器段落水平下段落属性
		//标题
		TextPFException pTitleTxPFException = null;
		// Title text (types 0 and 6) looks up only the record for listLevel and keeps no level-0
		// fallback, unlike body and other text. If listLevel matches no index, the title record
		// stays null and every title property falls to its default.
		if((6 == textType || 0 == textType) && null != titleTextMasterStyleAtom)
		{
			TextMasterStyleLevel[] titletextMasterLevels = titleTextMasterStyleAtom.getTextMasterStyleLevels(); 
			// The loop scans indices 0 to getCLevels()-1 and stops at the first index equal to
			// listLevel, so a negative or too-large listLevel matches nothing.
			for ( int i = 0 ; i != titleTextMasterStyleAtom.getCLevels() ; ++i )
			{
				if ( listLevel == i )
				{
					pTitleTxPFException = titletextMasterLevels[i].getTextPFException();
					break;
				}
			}
		}
		//正文
		TextPFException pBodyTxPFException = null;
		// This is the level-0 body record, used as a second fallback when the current level's
		// record lacks a property. When listLevel is 0, both variables end up holding the same
		// record.
		TextPFException pBodyTxPFException_ = null;
		// Both lookups need a matching type and a non-null atom; with a null body atom both
		// records stay null and body paragraphs get only their own values or the defaults.
		if((5 == textType || 7 == textType || 8 == textType || 1 == textType) && null != bodyTextMasterStyleAtom)
		{
			TextMasterStyleLevel[] bodytextMasterLevels = bodyTextMasterStyleAtom.getTextMasterStyleLevels(); 
			for ( int i = 0 ; i != bodyTextMasterStyleAtom.getCLevels() ; ++i )
			{
				// Level 0 is captured before the listLevel test so the fallback is set even when
				// the loop breaks on its first pass. For listLevel 2 the loop stores index 0 as
				// the fallback, skips index 1, then breaks at index 2.
				if ( i == 0 )
				{
					pBodyTxPFException_ = bodytextMasterLevels[i].getTextPFException();
				}
				if ( listLevel == i )
				{
					pBodyTxPFException = bodytextMasterLevels[i].getTextPFException();
					break;
				}
			}
		}
		//其它
		TextPFException pOtherTxPFException = null;
		// This is the same pair of records for "other" text (type 4): the listLevel record and the
		// level-0 fallback.
		TextPFException pOtherTxPFException2 = null;
		if(4 == textType && null != otherTextMasterStyleAtom)
		{
			TextMasterStyleLevel[] othertextMasterLevels = otherTextMasterStyleAtom.getTextMasterStyleLevels(); 
			for ( int i = 0 ; i != otherTextMasterStyleAtom.getCLevels() ; ++i )
			{
				if ( i == 0 )
				{
					pOtherTxPFException2 = othertextMasterLevels[i].getTextPFException();
				}
				if ( listLevel == i )
				{
					pOtherTxPFException = othertextMasterLevels[i].getTextPFException();
					break;
				}
			}
		}
		 

		ParagraphProperties ret = new ParagraphProperties();
		
		//左边距
		int iLeftMargin = 0;
		// Every property below is resolved in this order: the paragraph's own record if it carries
		// the flag, then the list-level master record, then (for body and other text) the level-0
		// master record. If none of them has it, the initial value stays. Text types outside 0, 1,
		// 4, 5, 6, 7 and 8 only ever see the paragraph's own value.
		if(null != pf && pf.hasLeftMarginProp())
		{
			iLeftMargin = pf.getLeftMargin();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasLeftMarginProp())
					iLeftMargin = pTitleTxPFException.getLeftMargin();
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasLeftMarginProp())
					iLeftMargin = pBodyTxPFException.getLeftMargin();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasLeftMarginProp())
					iLeftMargin = pBodyTxPFException_.getLeftMargin();
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasLeftMarginProp())
					iLeftMargin = pOtherTxPFException.getLeftMargin();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasLeftMarginProp())
					iLeftMargin = pOtherTxPFException2.getLeftMargin();
			}
		}
		
		
		//首行缩进
		int iIndent = 0;
		if(null != pf && pf.hasIndentProp())
		{
			iIndent = pf.getIndent();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasIndentProp())
					iIndent = pTitleTxPFException.getIndent();

			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasIndentProp())
					iIndent = pBodyTxPFException.getIndent();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasIndentProp())
					iIndent = pBodyTxPFException_.getIndent();
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasIndentProp())
					iIndent = pOtherTxPFException.getIndent();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasIndentProp())
					iIndent = pOtherTxPFException2.getIndent();
			}
			
		}
		
		// Both margins are multiplied by 1587.5 and truncated to int, so a left margin of 576
		// becomes 914400.
		ret.setProperty(201, WidthProperty.create(2, (int) (iLeftMargin * 1587.5F)));
		// Key 204 gets the first-line indent measured from the left margin, not the raw indent.
		// For example, indent 0 with margin 288 gives (0 - 288) * 1587.5 = -457200.
		ret.setProperty(204, WidthProperty.create(2, (int) ((iIndent - iLeftMargin) * 1587.5F)));
		// The list level is passed through unchanged, even when no master record exists for it.
		ret.setProperty(203, IntProperty.create(listLevel));		

		//水平对齐
		if(null != pf && pf.hasParagraphAlignProp())
		{
			// Alignment codes are mapped through Utils.getTextParagraphAlign. Key 205 is written
			// only here and in the three group branches below, so for any other text type with no
			// alignment of its own the key is never set.
			ret.setProperty(205, EnumProperty.create(Utils.getTextParagraphAlign(pf.getTextAlignment())));
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				// Titles default to Center, while body and other text default to Left when no
				// record supplies an alignment.
				ParagraphStyle.Alignment txtAlignment = ParagraphStyle.Alignment.Center;
				if(null != pTitleTxPFException && pTitleTxPFException.hasParagraphAlignProp())
					txtAlignment = Utils.getTextParagraphAlign(pTitleTxPFException.getTextAlignment());

				ret.setProperty(205, EnumProperty.create(txtAlignment));
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				ParagraphStyle.Alignment txtAlignment = ParagraphStyle.Alignment.Left;
				if(null != pBodyTxPFException && pBodyTxPFException.hasParagraphAlignProp())
					txtAlignment = Utils.getTextParagraphAlign(pBodyTxPFException.getTextAlignment());
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasParagraphAlignProp())
					txtAlignment = Utils.getTextParagraphAlign(pBodyTxPFException_.getTextAlignment());

				ret.setProperty(205, EnumProperty.create(txtAlignment));
			}
			else if(4 == textType)	
			{
				ParagraphStyle.Alignment txtAlignment = ParagraphStyle.Alignment.Left;
				if(null != pOtherTxPFException && pOtherTxPFException.hasParagraphAlignProp())
					txtAlignment = Utils.getTextParagraphAlign(pOtherTxPFException.getTextAlignment());
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasParagraphAlignProp())
					txtAlignment = Utils.getTextParagraphAlign(pOtherTxPFException2.getTextAlignment());

				ret.setProperty(205, EnumProperty.create(txtAlignment));
			}
				
		}
		
		
		//TabStop
		int iDefaultTabSize = 0;
		// The default tab size follows the same lookup order but, unlike the margins, is not
		// scaled.
		if(null != pf && pf.hasDefaultTabSizeProp())
		{
			iDefaultTabSize = pf.getDefaultTabSize();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasDefaultTabSizeProp())
					iDefaultTabSize = pTitleTxPFException.getDefaultTabSize();
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasDefaultTabSizeProp())
					iDefaultTabSize = pBodyTxPFException.getDefaultTabSize();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasDefaultTabSizeProp())
					iDefaultTabSize = pBodyTxPFException_.getDefaultTabSize();
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasDefaultTabSizeProp())
					iDefaultTabSize = pOtherTxPFException.getDefaultTabSize();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasDefaultTabSizeProp())
					iDefaultTabSize = pOtherTxPFException2.getDefaultTabSize();
			}
		}
		// The first argument is 2, as for the margins, but the raw value is stored, so a tab size
		// of 576 stays 576.
		ret.setProperty(206, WidthProperty.create(2, iDefaultTabSize));

		//正文方向
		boolean bTextDirection = false;
		if(null != pf && pf.hasTextDirectionProp())
		{
			// Only the value 1 counts as set; any other stored direction, including 0, resolves to
			// false.
			if(1 == pf.getTextDirection())  
				bTextDirection = true;
			else
				bTextDirection = false;
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasTextDirectionProp())
				{
					if(1 == pTitleTxPFException.getTextDirection())  
						bTextDirection = true;
					else
						bTextDirection = false;

				}
					
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasTextDirectionProp())
				{
					if(1 == pBodyTxPFException.getTextDirection())  
						bTextDirection = true;
					else
						bTextDirection = false;
				}
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasTextDirectionProp())
				{
					if(1 == pBodyTxPFException_.getTextDirection())  
						bTextDirection = true;
					else
						bTextDirection = false;
				}
					
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasTextDirectionProp())
				{
					if(1 == pOtherTxPFException.getTextDirection())  
						bTextDirection = true;
					else
						bTextDirection = false;
				}
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasTextDirectionProp())
				{
					if(1 == pOtherTxPFException2.getTextDirection())  
						bTextDirection = true;
					else
						bTextDirection = false;
				}
			}
		}
		ret.setProperty(207, BooleanProperty.create(bTextDirection ? true : false));
		
		//字符换行
		boolean bCharWrap = true; 
		if(null != pf && pf.hasCharWrapProp())
		{
			bCharWrap = pf.isCharWrap();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasCharWrapProp())
					bCharWrap = pTitleTxPFException.isCharWrap();
					
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasCharWrapProp())
					bCharWrap = pBodyTxPFException.isCharWrap();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasCharWrapProp())
					bCharWrap = pBodyTxPFException_.isCharWrap();
					
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasCharWrapProp())
					bCharWrap = pOtherTxPFException.isCharWrap();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasCharWrapProp())
					bCharWrap = pOtherTxPFException2.isCharWrap();
			}
		}
		ret.setProperty(208, BooleanProperty.create(bCharWrap ? true : false));
		
		//字体对齐
		ParagraphStyle.TextAlignment fontAlign = ParagraphStyle.TextAlignment.Automatic;
		if(null != pf && pf.hasFontAlignProp())
		{
			// Font-align codes are translated by Utils.getTextFontAlign; Automatic is kept when no
			// record carries the flag.
			fontAlign = Utils.getTextFontAlign(pf.getFontAlign());
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(pTitleTxPFException.getFontAlign());
					
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(pBodyTxPFException.getFontAlign());
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(pBodyTxPFException_.getFontAlign());
					
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(pOtherTxPFException.getFontAlign());
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasFontAlignProp())
					fontAlign = Utils.getTextFontAlign(pOtherTxPFException2.getFontAlign());
			}
		}
		
		ret.setProperty(209, EnumProperty.create(fontAlign));
		
		//单词换行
		boolean bWordWrap = true; 
		if(null != pf && pf.hasWordWrapProp())
		{
			bWordWrap = pf.isWordWrap();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasWordWrapProp())
					bWordWrap = pTitleTxPFException.isWordWrap();
					
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasWordWrapProp())
					bWordWrap = pBodyTxPFException.isWordWrap();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasWordWrapProp())
					bWordWrap = pBodyTxPFException_.isWordWrap();
					
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasWordWrapProp())
					bWordWrap = pOtherTxPFException.isWordWrap();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasWordWrapProp())
					bWordWrap = pOtherTxPFException2.isWordWrap();
			}
		}
		
		ret.setProperty(210, BooleanProperty.create(bWordWrap ? true : false));
		
		//超出文本让它自动溢出
		boolean bOverFlow = false; 
		// Overflow is resolved the same way as the wrap flags, but a missing value leaves false.
		if(null != pf && pf.hasOverflowProp())
		{
			bOverFlow = pf.isOverFlow();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasOverflowProp())
					bOverFlow = pTitleTxPFException.isOverFlow();
					
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasOverflowProp())
					bOverFlow = pBodyTxPFException.isOverFlow();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasOverflowProp())
					bOverFlow = pBodyTxPFException_.isOverFlow();
					
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasOverflowProp())
					bOverFlow = pOtherTxPFException.isOverFlow();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasOverflowProp())
					bOverFlow = pOtherTxPFException2.isOverFlow();
			}
		}
		
		ret.setProperty(211, BooleanProperty.create(bOverFlow ? true : false));
		
		//段落行距
		int lineSpace = 0;
		if(null != pf && pf.hasLineSpacingProp())
		{
			lineSpace = pf.getLineSpacing();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasLineSpacingProp())
					lineSpace = pTitleTxPFException.getLineSpacing();
					
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasLineSpacingProp())
					lineSpace = pBodyTxPFException.getLineSpacing();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasLineSpacingProp())
					lineSpace = pBodyTxPFException_.getLineSpacing();
					
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasLineSpacingProp())
					lineSpace = pOtherTxPFException.getLineSpacing();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasLineSpacingProp())
					lineSpace = pOtherTxPFException2.getLineSpacing();
			}
		}
		// The sign of the spacing picks the form it is stored in. A negative value is negated,
		// multiplied by 12 and stored with first argument 3, so -20 gives 240. Zero or a positive
		// value is multiplied by 1000 and stored with first argument 1, so 100 gives 100000.
		if(lineSpace < 0)
			ret.setProperty(212, WidthProperty.create(3, -(lineSpace * 12)));
		else
			ret.setProperty(212, WidthProperty.create(1, lineSpace * 1000));
		
		//段前空格
		int spSpaceBefore = 0;
		if(null != pf && pf.hasSpaceBeforeProp())
		{
			spSpaceBefore = pf.getSpaceBefore();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasSpaceBeforeProp())
					spSpaceBefore = pTitleTxPFException.getSpaceBefore();
					
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasSpaceBeforeProp())
					spSpaceBefore = pBodyTxPFException.getSpaceBefore();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasSpaceBeforeProp())
					spSpaceBefore = pBodyTxPFException_.getSpaceBefore();
					
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasSpaceBeforeProp())
					spSpaceBefore = pOtherTxPFException.getSpaceBefore();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasSpaceBeforeProp())
					spSpaceBefore = pOtherTxPFException2.getSpaceBefore();
			}
		}
		// This uses the same sign rule as line spacing: -10 gives 120 with first argument 3, and
		// 50 gives 50000 with first argument 1.
		if(spSpaceBefore < 0)
			ret.setProperty(213, WidthProperty.create(3, -(spSpaceBefore * 12)));
		else 
			ret.setProperty(213, WidthProperty.create(1, spSpaceBefore * 1000));
		
		//段后空格
		int spSpaceAfter = 0;
		if(null != pf && pf.hasSpaceAfterProp())
		{
			spSpaceAfter = pf.getSpaceAfter();
		}
		else
		{
			if(6 == textType || 0 == textType)
			{
				if(null != pTitleTxPFException && pTitleTxPFException.hasSpaceAfterProp())
					spSpaceAfter = pTitleTxPFException.getSpaceAfter();
					
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasSpaceAfterProp())
					spSpaceAfter = pBodyTxPFException.getSpaceAfter();
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasSpaceAfterProp())
					spSpaceAfter = pBodyTxPFException_.getSpaceAfter();
					
			}
			else if(4 == textType)
			{
				if(null != pOtherTxPFException && pOtherTxPFException.hasSpaceAfterProp())
					spSpaceAfter = pOtherTxPFException.getSpaceAfter();
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasSpaceAfterProp())
					spSpaceAfter = pOtherTxPFException2.getSpaceAfter();
			}
		}
		// Space after follows the same rule, so 0 is stored as 0 with first argument 1.
		if(spSpaceAfter < 0)
			ret.setProperty(214, WidthProperty.create(3, -(spSpaceAfter * 12)));
		else
			ret.setProperty(214, WidthProperty.create(1, spSpaceAfter * 1000));
		
		//bullet颜色
		ColorProperty bulletColor = ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor);
		//bullet大小
		int  bulletSize = 100;
		//bullet字体
		int bulletFont = 0;
		// The bullet character is the only bullet value with no default; colour starts as the
		// scheme text colour, size as 100 and the font reference as 0.
		Character bulletChar = null;
		//标题不带bullet；段落自身没有的属性依次从当前级别和第一级别的母版样式中查找
		if(0 != textType && 6 != textType)
		{
			// The bullet chain runs only when the paragraph's own record has the bullet flag.
			// Without it, master records are never consulted for bullets and bulletChar stays
			// null. As a result, pf is non-null whenever bulletChar is set, which the flag test
			// after the chain relies on.
			if(null != pf && pf.hasBulletProp()) 
			{	
				if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
				{	
					if(null != pf && pf.hasBulletCharProp())
					{
						// The stored character code is narrowed to a char, which keeps only its
						// low 16 bits.
						bulletChar = (char) pf.getBulletChar();
					}
					else if(null != pBodyTxPFException && pBodyTxPFException.hasBulletCharProp())
					{
						bulletChar = (char) pBodyTxPFException.getBulletChar();
					}
					else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasBulletCharProp())
					{
						bulletChar = (char) pBodyTxPFException_.getBulletChar();
					}
					
					if(null != pf && pf.hasBulletColorProp())
					{
						// A colour from any record goes through getBulletColor, which resolves
						// scheme indices and swaps red and blue, before it is turned into a
						// ColorProperty from its RGB value.
						bulletColor = ColorProperty.formARGBBase(getBulletColor(pf.getBulletColor().getColorValue()).getRGB()); 
					}
					else if(null != pBodyTxPFException && pBodyTxPFException.hasBulletColorProp())
					{
						bulletColor = ColorProperty.formARGBBase(getBulletColor(pBodyTxPFException.getBulletColor().getColorValue()).getRGB());
					}
					else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasBulletColorProp())
					{
						bulletColor = ColorProperty.formARGBBase(getBulletColor(pBodyTxPFException_.getBulletColor().getColorValue()).getRGB());
					}
					
					// A size of 0 from a record is kept here; it is replaced by 100 only when the
					// size is written.
					if(null != pf && pf.hasBulletSizeProp())
					{
						bulletSize = pf.getBulletSize();
					}
					else if(null != pBodyTxPFException && pBodyTxPFException.hasBulletSizeProp())
					{
						bulletSize = pBodyTxPFException.getBulletSize();
					}
					else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasBulletSizeProp())
					{
						bulletSize = pBodyTxPFException_.getBulletSize();
					}
					
					if(null != pf && pf.hasBulletFontProp())
					{
						bulletFont = pf.getBulletFontRef();
					}
					else if(null != pBodyTxPFException && pBodyTxPFException.hasBulletFontProp())
					{
						bulletFont = pBodyTxPFException.getBulletFontRef();
					}
					else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasBulletFontProp())
					{
						bulletFont = pBodyTxPFException_.getBulletFontRef();
					}
				}
				else if(4 == textType)
				{	
					// Other text uses the same four-step chain for bullets, with its own level
					// record and level-0 record in place of the body ones.
					if(null != pf && pf.hasBulletCharProp())
					{
						bulletChar = (char) pf.getBulletChar();
					}
					else if(null != pOtherTxPFException && pOtherTxPFException.hasBulletCharProp())
					{
						bulletChar = (char) pOtherTxPFException.getBulletChar();
					}
					else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasBulletCharProp())
					{
						bulletChar = (char) pOtherTxPFException2.getBulletChar();
					}
				
					if(null != pf && pf.hasBulletColorProp())
					{
						bulletColor = ColorProperty.formARGBBase(getBulletColor(pf.getBulletColor().getColorValue()).getRGB());
					}
					else if(null != pOtherTxPFException && pOtherTxPFException.hasBulletColorProp())
					{
						bulletColor = ColorProperty.formARGBBase(getBulletColor(pOtherTxPFException.getBulletColor().getColorValue()).getRGB());
					}
					else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasBulletColorProp())
					{
						bulletColor = ColorProperty.formARGBBase(getBulletColor(pOtherTxPFException2.getBulletColor().getColorValue()).getRGB());
					}
					
					if(null != pf && pf.hasBulletSizeProp())
					{
						bulletSize = pf.getBulletSize();
					} 
					else if(null != pOtherTxPFException && pOtherTxPFException.hasBulletSizeProp())
					{
						bulletSize = pOtherTxPFException.getBulletSize();
					}
					else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasBulletSizeProp())
					{
						bulletSize = pOtherTxPFException2.getBulletSize();
					}
					
					if(null != pf && pf.hasBulletFontProp())
					{
						bulletFont = pf.getBulletFontRef();
					}
					else if(null != pOtherTxPFException && pOtherTxPFException.hasBulletFontProp())
					{
						bulletFont = pOtherTxPFException.getBulletFontRef();
					}
					else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasBulletFontProp())
					{
						bulletFont = pOtherTxPFException2.getBulletFontRef();
					}
				}
				else
				{
					// Text types outside the body and other groups (titles never reach this point)
					// use only the paragraph's own bullet values, with no master fallback.
					if(null != pf && pf.hasBulletCharProp())
					{
						bulletChar = (char) pf.getBulletChar();
					}
					
					if(null != pf && pf.hasBulletColorProp())
					{
						bulletColor = ColorProperty.formARGBBase(getBulletColor(pf.getBulletColor().getColorValue()).getRGB());
					}
					
					if(null != pf && pf.hasBulletSizeProp())
					{
						bulletSize = pf.getBulletSize();
					}
					
					if(null != pf && pf.hasBulletFontProp())
					{
						bulletFont = pf.getBulletFontRef();
					}
				}
			}
		}
		
		// A bullet is emitted only when a bullet character was found somewhere in the chain and
		// the paragraph's own record does not turn the bullet off. Without a character the
		// paragraph gets an explicit "no bullet" value, even if colour or size were set.
		if(bulletChar != null )
		{
				// Colour, size and font are written whenever a character was found, even in the
				// case below where no bullet kind is written.
				ret.setProperty(215, bulletColor);				
				// The size is multiplied by 1000 after 0 is turned into 100, so 0 and 100 both
				// give 100000 and 75 gives 75000.
				ret.setProperty(216, WidthProperty.create(1, (bulletSize == 0 ? 100 : bulletSize) * 1000));
				// The resolved font reference is boxed and looked up in the map; a reference
				// missing from the map passes null into the ContainerProperty.
				ret.setProperty(217, new ContainerProperty<FontProperties>(m_fontMap.get(new Integer(bulletFont))));
				
				// The character bullet is written when pf's fHasBullet flag is clear or
				// isBulletPropValid reports true. If the flag is set and that check fails, key 218
				// is left unset rather than set to the none bullet.
				if(!pf.getFlag(TextPFException.fHasBullet) || pf.isBulletPropValid()) 
					ret.setProperty(218, TextBulletProperty.CharBullet.create(bulletChar));		
		} 
		else
				ret.setProperty(218, TextBulletProperty.NoneBullet.getInstance());

		// The tab list starts empty, so key 219 is always written, even when no record has tab
		// stops.
		TabsProperty tabsProperty = new TabsProperty(new ArrayList<TabElement>());
		//TabStop下的TabElement
		if(null != pf && pf.hasTabStopsProp()) 
		{	
			List<TabElement> elements = new ArrayList<TabElement>();
			// Exactly getCount() stops are copied from the array, in order. Positions are kept
			// unscaled and each type code is mapped by Utils.getTextTabType.
			int count = pf.getTabStops().getCount();
			TabStop[] tabs = pf.getTabStops().getTabStops();
			for(int j = 0; j != count; ++j)
			{
				int tabPosition = tabs[j].getPosition();
				TabElement.Alignment type = Utils.getTextTabType(tabs[j].getType());
				TabElement element = new TabElement(tabPosition, type);
				elements.add(element);				
			}
			
			// The paragraph's own tab list replaces the master lists entirely instead of being
			// merged with them.
			tabsProperty = new TabsProperty(elements);
		} else {
			
			if(6 == textType || 0 == textType)
			{
				// The same conversion is applied to the title level record; titles have no level-0
				// fallback for tabs either.
				if(null != pTitleTxPFException && pTitleTxPFException.hasTabStopsProp() ) 
				{	
					List<TabElement> elements = new ArrayList<TabElement>();
					int count = pTitleTxPFException.getTabStops().getCount();
					TabStop[] tabs = pTitleTxPFException.getTabStops().getTabStops();
					for(int j = 0; j != count; ++j)
					{
						int tabPosition = tabs[j].getPosition();
						TabElement.Alignment type = Utils.getTextTabType(tabs[j].getType());
						TabElement element = new TabElement(tabPosition, type);
						elements.add(element);				
					}
					
					tabsProperty = new TabsProperty(elements); 	
				}	
			}
			else if(5 == textType || 7 == textType || 8 == textType || 1 == textType)
			{
				if(null != pBodyTxPFException && pBodyTxPFException.hasTabStopsProp()) 
				{	
					List<TabElement> elements = new ArrayList<TabElement>();
					int count = pBodyTxPFException.getTabStops().getCount();
					TabStop[] tabs = pBodyTxPFException.getTabStops().getTabStops();
					for(int j = 0; j != count; ++j)
					{
						int tabPosition = tabs[j].getPosition();
						TabElement.Alignment type = Utils.getTextTabType(tabs[j].getType());
						TabElement element = new TabElement(tabPosition, type);
						elements.add(element);				
					}
					
					tabsProperty = new TabsProperty(elements);	
				}			
				else if(null != pBodyTxPFException_ && pBodyTxPFException_.hasTabStopsProp()) 
				{	
					List<TabElement> elements = new ArrayList<TabElement>();
					int count = pBodyTxPFException_.getTabStops().getCount();
					TabStop[] tabs = pBodyTxPFException_.getTabStops().getTabStops();
					for(int j = 0; j != count; ++j)
					{
						int tabPosition = tabs[j].getPosition();
						TabElement.Alignment type = Utils.getTextTabType(tabs[j].getType());
						TabElement element = new TabElement(tabPosition, type);
						elements.add(element);				
					}
					
					tabsProperty = new TabsProperty(elements);	
				}
			}
			else if(4 == textType)
			{
				// Other text repeats the body pattern: its level record first, then its level-0
				// record.
				if(null != pOtherTxPFException && pOtherTxPFException.hasTabStopsProp()) 
				{	
					List<TabElement> elements = new ArrayList<TabElement>();
					int count = pOtherTxPFException.getTabStops().getCount();
					TabStop[] tabs = pOtherTxPFException.getTabStops().getTabStops();
					for(int j = 0; j != count; ++j)
					{
						int tabPosition = tabs[j].getPosition();
						TabElement.Alignment type = Utils.getTextTabType(tabs[j].getType());
						TabElement element = new TabElement(tabPosition, type);
						elements.add(element);				
					}
					
					tabsProperty = new TabsProperty(elements);	
				}	
				else if(null != pOtherTxPFException2 && pOtherTxPFException2.hasTabStopsProp()) 
				{	
					List<TabElement> elements = new ArrayList<TabElement>();
					int count = pOtherTxPFException2.getTabStops().getCount();
					TabStop[] tabs = pOtherTxPFException2.getTabStops().getTabStops();
					for(int j = 0; j != count; ++j)
					{
						int tabPosition = tabs[j].getPosition();
						TabElement.Alignment type = Utils.getTextTabType(tabs[j].getType());
						TabElement element = new TabElement(tabPosition, type);
						elements.add(element);				
					}
					
					tabsProperty = new TabsProperty(elements);	
				}	
			}
		}
		
		ret.setProperty(219, tabsProperty);
		
		// A new ParagraphProperties object is built on every call, so callers may change the
		// result without affecting later conversions.
		return ret;
	}
	

	// 将bullet颜色转换为Color，高字节为0～7的方案颜色索引时从配色方案中取色
	private Color getBulletColor(int nBulletColor)
	{
		Color color = null;
		// The value -1 is returned as null before any decoding.
		if(nBulletColor == -1)
			return null;
		
		// The high byte, taken with a signed shift, is the candidate scheme index; values with the
		// top bit set give a negative index and are never looked up.
		int nThemeColorIndex = nBulletColor >> 24;
		int nNewColor = nBulletColor;
		// A scheme colour is used only when the low 24 bits are all zero, the value is non-zero,
		// the index is 0 to 7 and a scheme atom was supplied. For example, 0x03000000 reads scheme
		// entry 3, while 0x03000010 and 0 are kept as literal colours.
		if(nBulletColor != 0 && nBulletColor % (256 * 256 * 256) == 0 && nThemeColorIndex >= 0 && nThemeColorIndex <= 7 && null != m_slideSchemeColorSchemeAtom)
			nNewColor = m_slideSchemeColorSchemeAtom.getColor(nThemeColorIndex);

		// The value is read once with its alpha byte, then rebuilt below with blue and red
		// exchanged and green unchanged; the alpha read here is dropped because the rebuilt colour
		// always gets 255.
		Color newColor = new Color(nNewColor, true);// PowerPoint 存的是 bgr 格式 
		color = new Color(newColor.getBlue(), newColor.getGreen(), newColor.getRed(), 255);
		
		return color;
	}
	
	/**
	 * This is the bullet font lookup table, keyed by the font reference taken from the records.
	 */
	private Map<Integer, FontProperties> m_fontMap;
	/**
	 * This is the slide colour scheme; when it is null, scheme-indexed bullet colours are
	 * converted as literal values.
	 */
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
}
