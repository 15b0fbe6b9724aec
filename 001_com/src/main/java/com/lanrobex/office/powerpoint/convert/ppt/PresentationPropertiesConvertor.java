/*
 * Builds a PresentationProperties set from the document record stored at path "/DocumentContainer"
 * in a resource container. convertFromDocument reads the document atom for the first slide number,
 * slide and notes sizes, zoom and display flags. It then reads the font collection, bookmark seed,
 * kinsoku data, slide show info and master text styles, storing each value under a numeric
 * property id. Master text levels go through ParagraphPropertiesConvertor and
 * SpanPropertiesConvertor, both built with the font map passed to the constructor. The finished
 * set is also kept in a field, so getPresentationProperties can return it after a conversion.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkSeedAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowDocInfoAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DocumentTextInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontCollectionEntry;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.KinsokuContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LanguageID;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SlideShowEnum;
import com.lanrobex.office.powerpoint.properties.ext.ViewMode;

import java.util.Map;

public class PresentationPropertiesConvertor {
	/**
	 * Font map keyed by Integer, passed unchanged to every paragraph and span convertor created
	 * during conversion.
	 */
	private Map<Integer, FontProperties> m_fontMap;
	/**
	 * Null until a conversion finds a document atom; each such call replaces it with a new
	 * instance.
	 */
	private PresentationProperties m_presentationProperties;

	public PresentationPropertiesConvertor(Map<Integer,FontProperties> fontMap) {
		m_fontMap = fontMap;
	}
	
	/**
	 * Returns a filled property set only when the path exists, holds a DocumentContainer and that
	 * container has a document atom. In any other case it returns a new empty set.
	 */
	public PresentationProperties convertFromDocument(ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		if(resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity)resourceEntityContainer.get(documentPath);
			Record record = documentEntity.getResource();
			if(record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer)record;
				DocumentAtom documentAtom = document.getDocumentAtom();
				if(documentAtom != null) {
					// The sizes below are multiplied by 1587.5 and truncated to int, so a width of
					// 5760 becomes 9144000.
					m_presentationProperties = new PresentationProperties();
					//FirstSlideNumber
					m_presentationProperties.setProperty(
							2201, IntProperty.create(documentAtom.getFirstSlideNum()));
					//SlideWidth
					m_presentationProperties.setProperty(
							2202, WidthProperty.create(2,(int)(documentAtom.getSlideSizeX()*1587.5F)));
					//SlideHeight
					m_presentationProperties.setProperty(
							2203, WidthProperty.create(2,(int)(documentAtom.getSlideSizeY()*1587.5F)));
					//SlideSizeType
					m_presentationProperties.setProperty(
							2204, EnumProperty.create(Utils.getSlideSizeType(documentAtom.getSlideSizeType())));
					//NotesWidth
					m_presentationProperties.setProperty(
							2205, WidthProperty.create(2,(int)(documentAtom.getNotesSizeX()*1587.5F)));
					//NotesHeight
					m_presentationProperties.setProperty(
							2206, WidthProperty.create(2,(int)(documentAtom.getNotesSizeY()*1587.5F)));
					//EmbedTrueTypeFonts and subset
					boolean isEmbedTrueTypeFont = false;
					// Both flags start false, so a missing text info or font collection still
					// stores false under 2207 and 2208.
					boolean isEmbedSubsetFont = false;
					if(document.getDocumentTextInfoContainer() != null &&
							document.getDocumentTextInfoContainer().getFontCollectionContainer() != null) {
						FontCollectionEntry[] fontColEntry = document.getDocumentTextInfoContainer().getFontCollectionContainer().getFontCollectionEntrySet();
						int i;
						// Each scan stops at the first entry with the flag set; an empty entry
						// array leaves the flag false.
						for(i = 0; i != fontColEntry.length; i++) {
							if(fontColEntry[i].getFontEntityAtom().isTruetypeFontType()) {
								isEmbedTrueTypeFont = true;
								break;
							}
						}
						for(i = 0; i != fontColEntry.length; i++) {
							if(fontColEntry[i].getFontEntityAtom().isEmbedSubsetted()) {
								isEmbedSubsetFont = true;
								break;
							}
						}
					}
					// These two properties are set whenever the atom exists, unlike the zoom
					// above, which is skipped when its divisor is zero.
					m_presentationProperties.setProperty(2207, BooleanProperty.create(isEmbedTrueTypeFont));
					m_presentationProperties.setProperty(2208, BooleanProperty.create(isEmbedSubsetFont));
					//DefaultZoom
					if(documentAtom.getServerZoomTo() != 0) {
						// The ratio is stored in thousandths of a percent, so a from of 1 and
						// to of 2 gives 50000 (50%). The guard above skips the property when the
						// divisor is zero.
						m_presentationProperties.setProperty(2209,
								PercentageProperty.create((int)(documentAtom.getServerZoomFrom() * 100000L / documentAtom.getServerZoomTo())));
					}
					//RightToLeft
					m_presentationProperties.setProperty(
							2210, BooleanProperty.create(documentAtom.getRightToLeft()));
					//ShowComments
					m_presentationProperties.setProperty(
							2211, BooleanProperty.create(documentAtom.getShowComments()));
					//NextBookmarkAvailable
					if(document.getSummaryContainer() != null &&
							document.getSummaryContainer().getBookmarkCollectionContainer() != null) {
						// Property 2217 is set only when the summary, its bookmark collection and
						// the seed atom are all present.
						if(document.getSummaryContainer().getBookmarkCollectionContainer().getBookmarkSeedAtom() != null) {
							BookmarkSeedAtom bookmarkSeedAtom = document.getSummaryContainer().getBookmarkCollectionContainer().getBookmarkSeedAtom();
							m_presentationProperties.setProperty(2217,
									IntProperty.create(bookmarkSeedAtom.getBookmarkIdSeed()));
						}
					}
					//KinsokuInfo
					if(document.getDocumentTextInfoContainer() != null &&
							document.getDocumentTextInfoContainer().getKinsokuContainer() != null) {
						KinsokuContainer kinsoku = document.getDocumentTextInfoContainer().getKinsokuContainer();
						if(kinsoku.getKinsokuAtom() != null) {
							// The numeric level is stored as decimal text, so a level of 2 becomes
							// the LanguageID "2".
							int level = kinsoku.getKinsokuAtom().getLevel();
							m_presentationProperties.setProperty(2218, new LanguageID(String.valueOf(level)));
						}
						// The leading and following strings are set independently, so either can
						// be present without the other.
						if(kinsoku.getKinsokuLeadingAtom() != null) {
							m_presentationProperties.setProperty(2219,
									new StringProperty(kinsoku.getKinsokuLeadingAtom().getTextString()));
						}
						if(kinsoku.getKinsokuFollowingAtom() != null) {
							m_presentationProperties.setProperty(2220,
									new StringProperty(kinsoku.getKinsokuFollowingAtom().getTextString()));
						}
					}
					//SlideShow
					SlideShowDocInfoAtom slideShowDocInfoAtom = document.getSlideShowDocInfoAtom();
					if(slideShowDocInfoAtom != null) {
						//IsPresent
						SlideShowEnum sse = SlideShowEnum.Browse;
						// The check order sets precedence: the browse flag wins even if kiosk is
						// also set, and Present is used only when neither flag is set. Every
						// branch overwrites the initial value.
						if(slideShowDocInfoAtom.isBrowseMode()) {
							sse = SlideShowEnum.Browse;
						} else if(slideShowDocInfoAtom.isKioskMode()) {
							sse = SlideShowEnum.Kiosk;
						} else {
							sse = SlideShowEnum.Present;
						}
						// Color.rgb packs the pen colour's red, green and blue into a fully opaque
						// ARGB int.
						m_presentationProperties.setProperty(2224,
								EnumProperty.create(sse));
						
						//PenColor
						m_presentationProperties.setProperty(2226,
								ColorProperty.formARGBBase(Color.rgb(slideShowDocInfoAtom.getPenColor().getRed(),
										slideShowDocInfoAtom.getPenColor().getGreen(), slideShowDocInfoAtom.getPenColor().getBlue())));
					}
					//ViewMode
					m_presentationProperties.setProperty(2228, EnumProperty.create(ViewMode.SlideView));
					//ListStyle
					DocumentTextInfoContainer documentTextInfo = document.getDocumentTextInfoContainer();
					// Property 2228 above is always SlideView, whatever the document holds; the
					// list styles below need the text info container.
					if(documentTextInfo != null) {
						ParagraphPropertiesConvertor ppConvertor = new ParagraphPropertiesConvertor(m_fontMap, null);
						SpanPropertiesConvertor spConvertor = new SpanPropertiesConvertor(m_fontMap, null);
						ListProperties listProperties = new ListProperties();
						if(documentTextInfo.getTextMasterStyleAtom() != null) {
							TextMasterStyleAtom textMasterStyleAtom = documentTextInfo.getTextMasterStyleAtom();
							// The loop runs cLevels times and indexes textMasterStyleLevels
							// directly, so that array must have at least cLevels entries.
							int lvlCount = textMasterStyleAtom.getCLevels();
							TextMasterStyleLevel[] textMasterStyleLevels = textMasterStyleAtom.getTextMasterStyleLevels();
							for(int i = 0; i != lvlCount; ++i) {
								int propName = -1;
								// Levels 0 to 4 map to ids 805 to 809; any higher index matches no
								// case and leaves propName at -1.
								switch(i) {
								case 0:
									propName = 805;
									break;
								case 1:
									propName = 806;
									break;
								case 2:
									propName = 807;
									break;
								case 3:
									propName = 808;
									break;
								case 4:
									propName = 809;
									break;
								default:
									break;
								}
								// The level's span properties are converted first and passed into
								// the paragraph conversion together with its paragraph exception.
								// The result is wrapped in a ContainerProperty.
								listProperties.setProperty(propName, 
										new ContainerProperty<>(ppConvertor.convertParagraphProperties(i, 
												textMasterStyleAtom.getTextType(), textMasterStyleLevels[i].getTextPFException(),
												spConvertor.convertSpanProperties(i, textMasterStyleAtom.getTextType(), 
														textMasterStyleLevels[i].getTextCFException(), null, null, null), null, null, null)));
							}
							// Property 2229 is stored only when a master style atom exists, even
							// though the convertors and list were already created.
							m_presentationProperties.setProperty(2229,
									ContainerProperty.create(listProperties));
						}
					}
					return m_presentationProperties;
				}
			}
		}
		// This fallback is not stored in the field, so getPresentationProperties keeps returning
		// the previous result, or null.
		return new PresentationProperties();
	}

	/**
	 * Returns the set from the last successful conversion, or null if there has been none.
	 */
	public PresentationProperties getPresentationProperties() {
		return m_presentationProperties;
	}
}
