/*
 * Turns the parsed presentation, presentation-properties and view-properties parts of a PPTX
 * package into one PresentationProperties map keyed by integer property ids. convert creates a
 * fresh map, runs setPresentation, setPresentationProperties and setViewProperties on it in that
 * order, and only then stores it in the field that getPresentationProperties returns. Each setter
 * finds its part in the ResourceEntityContainer by path and does nothing when the part is absent.
 * Otherwise it casts the entity to XMLResourceEntity and its resource to the expected CT_ type.
 * Paragraph and run defaults are converted by a SlideConvertor, and recently used colours are
 * flattened into a list by setColorMostRecentlyUsed.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMRU;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_HslColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PresetColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SRgbColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ScRgbColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SchemeColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SystemColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextListStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Presentation;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_PresentationProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ViewProperties;
import com.lanrobex.office.powerpoint.properties.ArrayProperty;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LanguageID;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SlideShowEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A convertor to convert ppt presentation properties to common presentation properties
 * {@link PresentationProperties}
 *
 */

public class PresentationPropertiesConvertor {
	
	/**
	 * Result of the last convert call; null until convert has run, and replaced as a whole on each
	 * later call.
	 */
	private PresentationProperties presentationProperties;
	
	/**
	 * The three setters write disjoint property ids, so none overwrites another's values. Because
	 * the map is built in a local and assigned at the end, a setter that throws leaves the field
	 * with its previous value, not a half-filled map.
	 */
	public void convert(ResourceEntityContainer entities,ResourcePath presentationPath, ResourcePath presentationPropertiesPath, ResourcePath viewPropertiesPath){
		PresentationProperties presentationProperties = new PresentationProperties();
		
		setPresentation(presentationProperties, presentationPath, entities);
		setPresentationProperties(presentationProperties, presentationPropertiesPath, entities);
		setViewProperties(presentationProperties, viewPropertiesPath, entities);
		this.presentationProperties = presentationProperties;
	}
	
	/**
	 * Needs a non-null container, since contain is called on it directly; a missing presentation
	 * part leaves the map untouched. Scalar attributes are copied as they are, while slide size,
	 * kinsoku and the default text style are copied only when their elements are present.
	 */
	public void setPresentation(PresentationProperties presentationProperties,ResourcePath presentationPath,ResourceEntityContainer entities){
		
		if(entities.contain(presentationPath)){
			
			XMLResourceEntity entity = (XMLResourceEntity)(entities.get(presentationPath));
			CT_Presentation ct_presentation = (CT_Presentation)(entity.getResource());
			
			presentationProperties.setProperty(2201, IntProperty.create(ct_presentation.firstSlideNum));
			
			if(ct_presentation.sldSz != null){
				// Slide width and height go in as 2202 and 2203 through WidthProperty.create, with
				// the same first argument later used for the notes size; the size type 2204 is
				// added only when its attribute is present.
				presentationProperties.setProperty(2202, WidthProperty.create(2, ct_presentation.sldSz.cx));
				presentationProperties.setProperty(2203, WidthProperty.create(2, ct_presentation.sldSz.cy));
				
				if(ct_presentation.sldSz.type != null){
					presentationProperties.setProperty(2204, EnumProperty.create(Utils.getSlideSizeType(ct_presentation.sldSz.type)));
				}
			}
			
			// The notes dimensions are narrowed to int with explicit casts before they are
			// wrapped.
			presentationProperties.setProperty(2205, WidthProperty.create(2, (int)ct_presentation.notesSz.cx));
			presentationProperties.setProperty(2206, WidthProperty.create(2, (int)ct_presentation.notesSz.cy));
			presentationProperties.setProperty(2207, BooleanProperty.create(ct_presentation.embedTrueTypeFonts));
			presentationProperties.setProperty(2208, BooleanProperty.create(ct_presentation.saveSubsetFonts));
			presentationProperties.setProperty(2209, PercentageProperty.create(ct_presentation.serverZoom));
			presentationProperties.setProperty(2210, BooleanProperty.create(ct_presentation.rtl));
			presentationProperties.setProperty(2212, BooleanProperty.create(ct_presentation.showSpecialPlsOnTitleSld));
			presentationProperties.setProperty(2213, BooleanProperty.create(ct_presentation.compatMode));
			presentationProperties.setProperty(2214, BooleanProperty.create(ct_presentation.strictFirstAndLastChars));
			presentationProperties.setProperty(2215, BooleanProperty.create(ct_presentation.removePersonalInfoOnSave));
			presentationProperties.setProperty(2216, BooleanProperty.create(ct_presentation.autoCompressPictures));
			// bookmarkIdSeed is narrowed to int with an explicit cast before it is stored as 2217.
			presentationProperties.setProperty(2217, IntProperty.create((int)(ct_presentation.bookmarkIdSeed)));
			
			// Language 2218 needs lang to be present, but the two character strings 2219 and 2220
			// are wrapped whenever the kinsoku element exists, whatever their values.
			if(ct_presentation.kinsoku != null){
				if(ct_presentation.kinsoku.lang != null){
					presentationProperties.setProperty(2218, new LanguageID(ct_presentation.kinsoku.lang));
				}
				presentationProperties.setProperty(2219, new StringProperty(ct_presentation.kinsoku.invalStChars));
				presentationProperties.setProperty(2220, new StringProperty(ct_presentation.kinsoku.invalEndChars));
			}
			
			// Each of the ten optional levels, defPPr and then lvl1pPr to lvl9pPr, goes through
			// the same steps. setParaProperties fills its paragraph properties, and its defRPr, if
			// any, becomes span properties nested under id 220. The result goes into
			// listProperties under 804 for the default level and 805 to 813 for levels one to
			// nine.
			if(ct_presentation.defaultTextStyle != null){
				ListProperties listProperties = new ListProperties();
				
				CT_TextListStyle defaultTextStyle = ct_presentation.defaultTextStyle;
				
				// Only the paragraph and run helpers of this SlideConvertor are used; it is built
				// with the no-argument constructor, and one instance serves all ten levels.
				SlideConvertor convertor = new SlideConvertor();
				
				if(defaultTextStyle.defPPr != null){
					ParagraphProperties defaultParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.defPPr, defaultParaProperties);

					if(defaultTextStyle.defPPr.defRPr != null){
						SpanProperties defaultSpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.defPPr.defRPr, defaultSpanProperties);
						// The run defaults are wrapped in a ContainerProperty and nested in this
						// level's paragraph properties under 220, not stored at list level.
						defaultParaProperties.setProperty(220, ContainerProperty.create(defaultSpanProperties));
					}
					
					listProperties.setProperty(804, ContainerProperty.create(defaultParaProperties));
				}
				
				if(defaultTextStyle.lvl1pPr != null){
					ParagraphProperties listLevel1ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl1pPr, listLevel1ParaProperties);
					
					if(defaultTextStyle.lvl1pPr.defRPr != null){
						SpanProperties listLevel1SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl1pPr.defRPr, listLevel1SpanProperties);
						listLevel1ParaProperties.setProperty(220, ContainerProperty.create(listLevel1SpanProperties));
					}
					
					listProperties.setProperty(805, ContainerProperty.create(listLevel1ParaProperties));
				}
				
				if(defaultTextStyle.lvl2pPr != null){
					ParagraphProperties listLevel2ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl2pPr, listLevel2ParaProperties);
					
					if(defaultTextStyle.lvl2pPr.defRPr != null){
						SpanProperties listLevel2SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl2pPr.defRPr, listLevel2SpanProperties);
						listLevel2ParaProperties.setProperty(220, ContainerProperty.create(listLevel2SpanProperties));
					}
					
					listProperties.setProperty(806, ContainerProperty.create(listLevel2ParaProperties));
				}
				
				if(defaultTextStyle.lvl3pPr != null){
					ParagraphProperties listLevel3ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl3pPr, listLevel3ParaProperties);
					
					if(defaultTextStyle.lvl3pPr.defRPr != null){
						SpanProperties listLevel3SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl3pPr.defRPr, listLevel3SpanProperties);
						listLevel3ParaProperties.setProperty(220, ContainerProperty.create(listLevel3SpanProperties));
					}
					
					listProperties.setProperty(807, ContainerProperty.create(listLevel3ParaProperties));
				}
				
				if(defaultTextStyle.lvl4pPr != null){
					ParagraphProperties listLevel4ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl4pPr, listLevel4ParaProperties);
					
					if(defaultTextStyle.lvl4pPr.defRPr != null){
						SpanProperties listLevel4SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl4pPr.defRPr, listLevel4SpanProperties);
						listLevel4ParaProperties.setProperty(220, ContainerProperty.create(listLevel4SpanProperties));
					}
					
					listProperties.setProperty(808, ContainerProperty.create(listLevel4ParaProperties));
				}
				
				if(defaultTextStyle.lvl5pPr != null){
					ParagraphProperties listLevel5ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl5pPr, listLevel5ParaProperties);
					
					if(defaultTextStyle.lvl5pPr.defRPr != null){
						SpanProperties listLevel5SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl5pPr.defRPr, listLevel5SpanProperties);
						listLevel5ParaProperties.setProperty(220, ContainerProperty.create(listLevel5SpanProperties));
					}
					
					listProperties.setProperty(809, ContainerProperty.create(listLevel5ParaProperties));
				}
				
				if(defaultTextStyle.lvl6pPr != null){
					ParagraphProperties listLevel6ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl6pPr, listLevel6ParaProperties);
					
					if(defaultTextStyle.lvl6pPr.defRPr != null){
						SpanProperties listLevel6SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl6pPr.defRPr, listLevel6SpanProperties);
						listLevel6ParaProperties.setProperty(220, ContainerProperty.create(listLevel6SpanProperties));
					}
					
					listProperties.setProperty(810, ContainerProperty.create(listLevel6ParaProperties));
				}
				
				if(defaultTextStyle.lvl7pPr != null){
					ParagraphProperties listLevel7ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl7pPr, listLevel7ParaProperties);
					
					if(defaultTextStyle.lvl7pPr.defRPr != null){
						SpanProperties listLevel7SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl7pPr.defRPr, listLevel7SpanProperties);
						listLevel7ParaProperties.setProperty(220, ContainerProperty.create(listLevel7SpanProperties));
					}
					
					listProperties.setProperty(811, ContainerProperty.create(listLevel7ParaProperties));
				}
				
				if(defaultTextStyle.lvl8pPr != null){
					ParagraphProperties listLevel8ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl8pPr, listLevel8ParaProperties);
					
					if(defaultTextStyle.lvl8pPr.defRPr != null){
						SpanProperties listLevel8SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl8pPr.defRPr, listLevel8SpanProperties);
						listLevel8ParaProperties.setProperty(220, ContainerProperty.create(listLevel8SpanProperties));
					}
					
					listProperties.setProperty(812, ContainerProperty.create(listLevel8ParaProperties));
				}
				
				if(defaultTextStyle.lvl9pPr != null){
					ParagraphProperties listLevel9ParaProperties = new ParagraphProperties();
					convertor.setParaProperties(defaultTextStyle.lvl9pPr, listLevel9ParaProperties);
					
					if(defaultTextStyle.lvl9pPr.defRPr != null){
						SpanProperties listLevel9SpanProperties = new SpanProperties();
						convertor.setSpanProperties(defaultTextStyle.lvl9pPr.defRPr, listLevel9SpanProperties);
						listLevel9ParaProperties.setProperty(220, ContainerProperty.create(listLevel9SpanProperties));
					}
					
					listProperties.setProperty(813, ContainerProperty.create(listLevel9ParaProperties));
				}
			}			
		}
	}
	
	/**
	 * Unlike setPresentation, this accepts a null container and then does nothing. The HTML
	 * publish, web and print elements are stored only as markers: ids 2221, 2222 and 2223 get
	 * Property.NULL when the element exists and stay unset otherwise.
	 */
	public void setPresentationProperties(PresentationProperties presentationProperties, ResourcePath presentationPropertiesPath, ResourceEntityContainer entities){
		
		if((entities != null) && (entities.contain(presentationPropertiesPath))){
			XMLResourceEntity entity = (XMLResourceEntity)(entities.get(presentationPropertiesPath));
			CT_PresentationProperties ct_properties = (CT_PresentationProperties)(entity.getResource());
			
			if(ct_properties.htmlPubPr != null){
				presentationProperties.setProperty(2221, Property.NULL);
			}
			
			if(ct_properties.webPr != null){
				presentationProperties.setProperty(2222, Property.NULL);
			}
			
			if(ct_properties.prnPr != null){
				presentationProperties.setProperty(2223, Property.NULL);
			}
			
			// Show type 2224 comes from the first child found in the order present, browse, kiosk.
			// If several are set, present wins, and if none is set, 2224 stays unset. Example:
			// browse and kiosk both present gives Browse.
			if(ct_properties.showPr != null){
				
				SlideShowEnum showType;
				
				if(ct_properties.showPr.present != null){
					showType = SlideShowEnum.Present;
					presentationProperties.setProperty(2224, EnumProperty.create(showType));
				}else{
					if(ct_properties.showPr.browse != null){
						showType = SlideShowEnum.Browse;
						presentationProperties.setProperty(2224, EnumProperty.create(showType));
					}else{
						if(ct_properties.showPr.kiosk != null){
							showType = SlideShowEnum.Kiosk;
							presentationProperties.setProperty(2224, EnumProperty.create(showType));
						}
					}
				}
				
				// The pen colour goes through ColorConvertor.convertCTColor and is stored as 2226
				// with whatever that call returns.
				if(ct_properties.showPr.penClr != null){
					ColorProperty colorProperty = ColorConvertor.convertCTColor(ct_properties.showPr.penClr);
					presentationProperties.setProperty(2226, colorProperty);
				}
			}
			
			// Recently used colours become id 2225, an ArrayProperty over the list filled by
			// setColorMostRecentlyUsed; an empty clrMru element still yields 2225 with an empty
			// list.
			if(ct_properties.clrMru != null){
				List<ColorProperty> colorList = new ArrayList<ColorProperty>();
		
				setColorMostRecentlyUsed(colorList, ct_properties.clrMru);
	
				// ArrayProperty is used as a raw type here, so its unchecked and rawtypes warnings
				// are suppressed.
				@SuppressWarnings({ "unchecked", "rawtypes" })
				ArrayProperty arrayProperty = new ArrayProperty(colorList);
				presentationProperties.setProperty(2225, arrayProperty);
			}			
		}
	}
	
	/**
	 * Here the path may be null, and then nothing is read, but entities must be non-null whenever
	 * the path is set.
	 */
	public void setViewProperties(PresentationProperties presentationProperties,ResourcePath viewPropertiesPath,ResourceEntityContainer entities){
		
		if((viewPropertiesPath != null) && (entities.contain(viewPropertiesPath))){
			XMLResourceEntity entity = (XMLResourceEntity)(entities.get(viewPropertiesPath));
			CT_ViewProperties ct_view = (CT_ViewProperties)(entity.getResource());
			
			// 2228 is set only when lastView is present, while 2211 is always written from
			// showComments once the view part is found.
			if(ct_view.lastView != null){
				presentationProperties.setProperty(2228, EnumProperty.create(Utils.getViewMode(ct_view.lastView)));
			}
			
			presentationProperties.setProperty(2211, BooleanProperty.create(ct_view.showComments));
		}
	}
	
	/**
	 * Appends one ColorProperty per colour element, grouped by kind in a fixed order: scRGB, sRGB,
	 * HSL, system, scheme, then preset. Colours are added to the caller's list, which is not
	 * cleared first. Each of the six lists on clrMru must be non-null because isEmpty is called on
	 * it; the isEmpty guards only skip loops that would not run.
	 */
	public void setColorMostRecentlyUsed(List<ColorProperty> colorList,CT_ColorMRU clrMru){
		List<CT_ScRgbColor> scrgbClr = clrMru.scrgbClr;
		if(!scrgbClr.isEmpty()){
			for(CT_ScRgbColor ct_color : scrgbClr){
				
				// scRGB components are passed straight to formRGBPercentageBase, with red read
				// from the field r2.
				ColorProperty colorProperty = ColorProperty.formRGBPercentageBase(ct_color.r2, ct_color.g, ct_color.b);
				colorList.add(colorProperty);
			}
		}
		
		List<CT_SRgbColor> srgbClr = clrMru.srgbClr;
		if(!srgbClr.isEmpty()){
			for(CT_SRgbColor ct_color : srgbClr){
				
				byte[] val = ct_color.val;
				// val must hold hexadecimal digits as bytes. It becomes a String in the platform
				// default charset and is parsed in base 16. Example: the bytes of FF8000 give
				// 0xFF8000, that is 16744448. Non-hex content makes Integer.valueOf throw
				// NumberFormatException.
				ColorProperty colorProperty = ColorProperty.formRGBBase(Integer.valueOf(new String(val), 16));
				colorList.add(colorProperty);
			}
		}
		
		List<CT_HslColor> hslClr = clrMru.hslClr;
		if(!hslClr.isEmpty()){
			for(CT_HslColor ct_color : hslClr){
				ColorProperty colorProperty = ColorProperty.fromHSL(ct_color.hue, ct_color.sat, ct_color.lum);
				colorList.add(colorProperty);
			}
		}
		
		List<CT_SystemColor> sysClr = clrMru.sysClr;
		if(!sysClr.isEmpty()){
			for(CT_SystemColor ct_color : sysClr){
				// System colours go through the same Utils.getColorSchemeByValue lookup as scheme
				// colours below, and both become ColorProperty values built by fromColorScheme.
				ColorProperty colorProperty = ColorProperty.fromColorScheme(Utils.getColorSchemeByValue(ct_color.val));
				colorList.add(colorProperty);
			}
		}
		
		List<CT_SchemeColor> schemeClr = clrMru.schemeClr;
		if(!schemeClr.isEmpty()){
			for(CT_SchemeColor ct_color : schemeClr){
				ColorProperty colorProperty = ColorProperty.fromColorScheme(Utils.getColorSchemeByValue(ct_color.val));
				colorList.add(colorProperty);
			}
		}
		
		List<CT_PresetColor> prstClr = clrMru.prstClr;
		if(!prstClr.isEmpty()){
			for(CT_PresetColor ct_color : prstClr){
				// Preset colour values are resolved with Utils.getPresetColorByValue before
				// fromPresetColor wraps them.
				ColorProperty colorProperty = ColorProperty.fromPresetColor(Utils.getPresetColorByValue(ct_color.val));
				colorList.add(colorProperty);
			}
		}
	}
	
	/**
	 * Returns null before the first convert call.
	 */
	public PresentationProperties getPresentationProperties(){
		return presentationProperties;
	}
}
