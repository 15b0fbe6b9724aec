/*
 * Turns a parsed slide master, looked up by path in a resource container, into fields read through
 * the getters: the preserve flag, name, a Background built from an explicit fill or from a
 * theme-style reference resolved later, the root shape of the shape tree, and the title, body and
 * other text styles. Colour mapping is handled apart from convert: setColorOverMap writes the
 * master's clrMap into a scheme passed in, while setColorMapOver applies a given mapping to the
 * scheme stored earlier by setColorScheme. Methods that take a path do nothing when the container
 * lacks it.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommonSlideData;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideMaster;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public class SlideMasterConvertor extends SheetConvertor {

	private int slideMasterId;
	private String slideMasterName;
	private boolean preserve;
	private ListProperties titleStyle;
	private ListProperties bodyStyle;
	private ListProperties otherStyle;
	private ColorSchemeOverride colorScheme;

	public SlideMasterConvertor(PPTContext pptContext, ResourcePath path,
			XMLResourceEntity relsEntity, HashMap<ResourcePath, Key> imageMap,
			Class<?> majorClass, String identify) {
		super(pptContext, majorClass, identify, path, relsEntity, imageMap);
	}

	/**
	 * Delegates to the shared constructor, passing imagePartEntities on as the image map, then
	 * records the master id; the other constructor leaves it at 0. The argument order differs from
	 * SlideLayoutConvertor's, with path before majorClass.
	 */
	public SlideMasterConvertor(int slideMasterId, PPTContext pptContext,
			ResourcePath path, XMLResourceEntity relsEntity,
			HashMap<ResourcePath, Key> imagePartEntities, Class<?> majorClass,
			String identify) {
		this(pptContext, path, relsEntity, imagePartEntities, majorClass,
				identify);
		this.slideMasterId = slideMasterId;
	}

	public void convert(ResourceEntityContainer entities,
			ResourcePath slideMasterPath) {
		if (entities.contain(slideMasterPath)) {
			XMLResourceEntity slideMasterEntity = (XMLResourceEntity) entities
					.get(slideMasterPath);
			CT_SlideMaster ct_slideMaster = (CT_SlideMaster) slideMasterEntity
					.getResource();
			preserve = ct_slideMaster.preserve;
			CT_CommonSlideData cSld = ct_slideMaster.cSld;
			// A null name leaves slideMasterName as it was; cSld itself is read without a null
			// check, so the master must carry common slide data.
			if (cSld.name != null) {
				slideMasterName = cSld.name;
			}
			// bgPr wins over bgRef; a bg with neither sets background to null, while a missing bg
			// leaves it untouched.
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
					// Copied into final locals for the anonymous class; the fill is looked up by
					// this index only when getProperty is called with a theme.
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
							return ColorConvertor.convertCTColor(bgRef);
						}
					};
					background.setFillProperty(ref);
				}
				this.background = background;
			}

			CT_GroupShape spTree = cSld.spTree;
			rootShape = getRootShape(spTree);

			// Each style gets a fresh ListProperties only when present, so an absent style keeps
			// its previous value, null before the first call.
			if (ct_slideMaster.txStyles != null) {
				if (ct_slideMaster.txStyles.titleStyle != null) {
					titleStyle = new ListProperties();
					setListProperties(titleStyle, ct_slideMaster.txStyles.titleStyle);
				}
				if (ct_slideMaster.txStyles.bodyStyle != null) {
					bodyStyle = new ListProperties();
					setListProperties(bodyStyle, ct_slideMaster.txStyles.bodyStyle);
				}
				if (ct_slideMaster.txStyles.otherStyle != null) {
					otherStyle = new ListProperties();
					setListProperties(otherStyle, ct_slideMaster.txStyles.otherStyle);
				}
			}
		}

	}
	
	/**
	 * Reads the colorScheme field, which is null until setColorScheme has run, so that call must
	 * come first.
	 */
	public void setColorMapOver(CT_ColorMapping clrMap){
		setColorShceme(colorScheme, clrMap);
	}
	
	/**
	 * The colorScheme parameter shadows the field, so the mapping is written into the caller's
	 * scheme, not the one stored by setColorScheme.
	 */
	public void setColorOverMap(ResourceEntityContainer entities, ResourcePath slideMasterPath, ColorSchemeOverride colorScheme){
		if (entities.contain(slideMasterPath)) {
			XMLResourceEntity slideMasterEntity = (XMLResourceEntity) entities
					.get(slideMasterPath);
			CT_SlideMaster ct_slideMaster = (CT_SlideMaster) slideMasterEntity
					.getResource();
			if (ct_slideMaster.clrMap != null) {
				setColorShceme(colorScheme, ct_slideMaster.clrMap);
			}
		}
	}

	public void setColorScheme(ColorSchemeOverride colorScheme) {
		this.colorScheme = colorScheme;
	}

	public int getSlideMasterId() {
		return slideMasterId;
	}

	public String getSlideMasterName() {
		return slideMasterName;
	}

	public boolean isPreserve() {
		return preserve;
	}

	public ListProperties getTitleStyle() {
		return titleStyle;
	}

	public ListProperties getBodyStyle() {
		return bodyStyle;
	}

	public ListProperties getOtherStyle() {
		return otherStyle;
	}

}
