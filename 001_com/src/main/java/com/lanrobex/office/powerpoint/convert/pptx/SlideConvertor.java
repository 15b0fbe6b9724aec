/*
 * Converts one parsed slide part into slide-level state: visibility flags, name, background fill
 * and the root of its shape tree. The background and shape tree are kept in fields inherited from
 * SheetConvertor. convert must run before the getters return anything but defaults.
 * setColorOverMap separately applies the slide's colour map override to a given
 * ColorSchemeOverride. PresentationPropertiesConvertor builds instances with the no-argument
 * constructor only to use their paragraph and run helpers.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommonSlideData;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Slide;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;

import javax.annotation.CheckForNull;

/**
 * A convertor to convert ppt slide to common slide.
 */

public class SlideConvertor extends SheetConvertor{

	/**
	 * Set only by the constructors; convert never touches slideId or slideNum.
	 */
	private int slideId;
	private int slideNum;
	private String slideName;
	private boolean showMasterShapes;
	private boolean showMasterPlaceholderAnimations;
	private boolean showSlide;
	
	public SlideConvertor(int slideId,int slideNum, PPTContext pptContext, Class<?> majorClass, String identify, ResourcePath path,
			XMLResourceEntity relsEntity, HashMap<ResourcePath, Key> imageMap) {
		super(pptContext, majorClass, identify, path, relsEntity, imageMap);
		this.slideId = slideId;
		this.slideNum = slideNum;
	}
	
	/**
	 * Same as the constructor above, but also passes the entity container to SheetConvertor.
	 */
	public SlideConvertor(int slideId,int slideNum, PPTContext pptContext, Class<?> majorClass, String identify, ResourcePath path,
			XMLResourceEntity relsEntity, HashMap<ResourcePath, Key> imageMap,final ResourceEntityContainer entities) {
		super(pptContext, majorClass, identify, path, relsEntity, imageMap, entities);
		this.slideId = slideId;
		this.slideNum = slideNum;
	}
	
	public SlideConvertor(){
		
	}

	/**
	 * A missing slide part leaves every field unchanged. slideName is overwritten only when the
	 * slide has a name, so a reused instance can keep an earlier name.
	 */
	@Override
	public void convert(ResourceEntityContainer entities, ResourcePath slidePath) {
		if (entities.contain(slidePath)) {
			XMLResourceEntity slideEntity = (XMLResourceEntity) (entities.get(slidePath));
			
			CT_Slide ct_slide = (CT_Slide) (slideEntity.getResource());

			this.showMasterPlaceholderAnimations = ct_slide.showMasterPhAnim;
			this.showSlide = ct_slide.show;
			this.showMasterShapes = ct_slide.showMasterSp;

			CT_CommonSlideData cSld = ct_slide.cSld;
			
			if (cSld.name != null) {
				this.slideName = cSld.name;
			}

			// A bg element with neither bgPr nor bgRef still replaces the background with null.
			if (cSld.bg != null) {
				Background background = null;	
				
				// An explicit bgPr fill is converted at once, using this slide's relationships and
				// image map, and its shadeToTitle flag goes to the Background.
				if (cSld.bg.bgPr != null) {
					FillConvertor fillConvertor = new FillConvertor(this.relsEntity,this.path,this.imageMap);
					FillProperty fillProperty = fillConvertor.convert(cSld.bg.bgPr);
					background = new Background(pptContext, cSld.bg.bgPr.shadeToTitle);
					background.setFillProperty(fillProperty);		
				} else if (cSld.bg.bgRef != null) {
					background = new Background(pptContext, false);
					
					// A bgRef can only be resolved against a theme. idx and bgRef are copied into
					// finals so the anonymous ReferenceProperty can look up the fill by index when
					// a Theme is passed in, and can return the reference's own colour as its style
					// colour.
					final int idx = (int) (cSld.bg.bgRef.idx);
					final CT_StyleMatrixReference bgRef = cSld.bg.bgRef;
					ReferenceProperty<FillProperty> ref = new ReferenceProperty<FillProperty>() {
						private static final long serialVersionUID = -8650011361603805998L;

						@Override
						@CheckForNull
						public FillProperty getProperty(Theme theme) {
							return theme.getFillPropertyById(idx);
						}
						
						@Override
						@CheckForNull						
						public ColorProperty getStyleColor() {
							return ColorConvertor.convertCTColor(bgRef);
						}
					};
					background.setFillProperty(ref);
				}		
				this.background = background;		
			}

			// The shape tree is converted last, after the background, through getRootShape.
			CT_GroupShape spTree = cSld.spTree;
			this.rootShape = getRootShape(spTree);	

		}
	}

	/**
	 * Reads the slide part again on its own, so it does not depend on convert having run; nothing
	 * happens if the part is missing or has no clrMapOvr.
	 */
	public void setColorOverMap(ResourceEntityContainer entities,ResourcePath slidePath,ColorSchemeOverride colorScheme){
		if(entities.contain(slidePath)){
			XMLResourceEntity slideEntity = (XMLResourceEntity)(entities.get(slidePath));
			CT_Slide ct_slide = (CT_Slide)(slideEntity.getResource());
			
			if(ct_slide.clrMapOvr != null){
				setColorShceme(colorScheme, ct_slide.clrMapOvr);
			}
		}
	}

	public int getSlideId() {
		return this.slideId;
	}
	
	public String getSlideName() {
		return this.slideName;
	}
	
	public int getSlideNum() {
		return this.slideNum;
	}
	
	public boolean isShowMasterShapes(){
		return showMasterShapes;
	}
	
	public boolean isShowMasterPlaceholderAnimations(){
		return showMasterPlaceholderAnimations;
	}
	
	public boolean isShowSlide(){
		return showSlide;
	}

}
