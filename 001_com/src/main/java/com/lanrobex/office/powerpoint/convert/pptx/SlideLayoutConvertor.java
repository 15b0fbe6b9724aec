/*
 * Turns a parsed slide layout, looked up by its path in a resource container, into fields that
 * other code reads through the getters. convert copies the layout's flags, name and type, builds a
 * Background either from an explicit fill or from a theme-style reference resolved later, and
 * builds the root shape from the shape tree. setColorOverMap separately writes the layout's colour
 * map override into a scheme the caller supplies. Both methods do nothing when the path is absent,
 * and every getter returns its field's default (0, null or false) until convert has run.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommonSlideData;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideLayout;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public class SlideLayoutConvertor extends SheetConvertor {

	private int slideLayoutId;
	private String slideLayoutName;
	private boolean showMasterShapes;
	private boolean showMasterPlaceholderAnimations;
	private String matchingName;
	private SlideLayout.SlideLayoutType type;
	private boolean preserve;
	private boolean userDrawn;

	

	/**
	 * Delegates to the shared constructor and then records the layout id; the other constructor
	 * leaves the id at 0.
	 */
	public SlideLayoutConvertor(int slideLayoutId, PPTContext pptContext,
			Class<?> majorClass, String identify, ResourcePath path,
			XMLResourceEntity relsEntity, HashMap<ResourcePath, Key> imageMap) {
		this(pptContext, majorClass, identify, path, relsEntity, imageMap);
		this.slideLayoutId = slideLayoutId;
	}

	public SlideLayoutConvertor(PPTContext pptContext, Class<?> majorClass,
			String identify, ResourcePath path, XMLResourceEntity relsEntity,
			HashMap<ResourcePath, Key> imageMap) {
		super(pptContext, majorClass, identify, path, relsEntity, imageMap);
	}

	/**
	 * The entity at slideLayoutPath is cast to XMLResourceEntity and its resource to
	 * CT_SlideLayout, so the path must name a parsed slide layout part.
	 */
	public void convert(ResourceEntityContainer entities, ResourcePath slideLayoutPath) {
		if (entities.contain(slideLayoutPath)) {

			XMLResourceEntity slideLayoutEntity = (XMLResourceEntity) entities
					.get(slideLayoutPath);
			CT_SlideLayout ct_slideLayout = (CT_SlideLayout) slideLayoutEntity
					.getResource();

			showMasterShapes = ct_slideLayout.showMasterSp;
			showMasterPlaceholderAnimations = ct_slideLayout.showMasterPhAnim;

			// Null attributes are skipped, so the field keeps its earlier value (null before the
			// first call) instead of being cleared.
			if (ct_slideLayout.matchingName != null) {
				matchingName = ct_slideLayout.matchingName;
			}
			if (ct_slideLayout.type != null) {
				type = Utils.getSlideLayoutTypeByValue(ct_slideLayout.type);
			}
			preserve = ct_slideLayout.preserve;
			userDrawn = ct_slideLayout.userDrawn;
			// cSld is read without a null check, so the layout must carry common slide data.
			CT_CommonSlideData cSld = ct_slideLayout.cSld;
			if (cSld.name != null) {
				slideLayoutName = cSld.name;
			}

			// An explicit fill (bgPr) wins over a style reference (bgRef); if bg holds neither,
			// the inherited background is overwritten with null, while a missing bg leaves it
			// untouched.
			if (cSld.bg != null) {
				Background background = null;
				if (cSld.bg.bgPr != null) {
					FillConvertor fillConvertor = new FillConvertor(relsEntity,
							path, imageMap);
					FillProperty fillProperty = fillConvertor
							.convert(cSld.bg.bgPr);
					background = new Background(pptContext,
							cSld.bg.bgPr.shadeToTitle);
					background.setFillProperty(fillProperty);

				} else if (cSld.bg.bgRef != null) {
					background = new Background(pptContext,false);
					// The index and reference are copied into final locals so the anonymous class
					// can capture them; the theme lookup waits until getProperty receives a theme,
					// so one layout resolves against whichever theme is passed, e.g. an idx of 3
					// asks that theme for fill 3.
					final int idx = (int) cSld.bg.bgRef.idx;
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
							// The reference's own colour is converted on each call rather than
							// once when the reference is built.
							return ColorConvertor.convertCTColor(bgRef);
						}
					};
					background.setFillProperty(ref);
				}
				this.background = background;
			}
			
			CT_GroupShape spTree = cSld.spTree;
			rootShape = getRootShape(spTree);
		}
	}
	
	/**
	 * Unlike convert, only the colour map override is read here, and the supplied colorScheme is
	 * passed on only when the layout has one.
	 */
	public void setColorOverMap(ResourceEntityContainer entities, ResourcePath slideLayoutPath, ColorSchemeOverride colorScheme){
		if (entities.contain(slideLayoutPath)) {
			
			XMLResourceEntity slideLayoutEntity = (XMLResourceEntity) entities
					.get(slideLayoutPath);
			CT_SlideLayout ct_slideLayout = (CT_SlideLayout) slideLayoutEntity
					.getResource();
			if (ct_slideLayout.clrMapOvr != null) {
				setColorShceme(colorScheme, ct_slideLayout.clrMapOvr);
			}
		}
	}


	public int getSlideLayoutId() {
		return slideLayoutId;
	}

	public String getSlideLayoutName() {
		return slideLayoutName;
	}

	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	public boolean isShowMasterPlaceholderAnimations() {
		return showMasterPlaceholderAnimations;
	}

	public String getMatchingName() {
		return matchingName;
	}

	public SlideLayout.SlideLayoutType getType() {
		return type;
	}

	public boolean isPreserve() {
		return preserve;
	}

	public boolean isUserDrawn() {
		return userDrawn;
	}

}
