/*
 * Reads a notes slide from the resource container into state inherited from SheetConvertor: its
 * background and root shape tree. It also stores the slide's own name and its two
 * master-visibility flags. convert does the loading and must run before the getters return
 * anything but their defaults. setColorOverMap separately applies the slide's color-map override
 * to a caller-supplied ColorSchemeOverride. Both methods look the path up first and do nothing
 * when it is absent.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_NotesSlide;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public class NoteConvertor extends SheetConvertor {
	/**
	 * Copied from showMasterSp on each successful convert; it stays false until then.
	 */
	private boolean showMasterShapes;
	private boolean showMasterPlaceholderAnimations;
	private String name;

	public NoteConvertor(PPTContext context, Class<?> colorClass, String colorFileName, ResourcePath colorPath,
			XMLResourceEntity materialEntity, HashMap<ResourcePath, Key> imageMap, ResourceEntityContainer entities) {
		super(context, colorClass, colorFileName, colorPath, materialEntity, imageMap, entities);
	}

	@Override
	public void convert(ResourceEntityContainer entities, ResourcePath notePath) {
		if (entities.contain(notePath)) {
			XMLResourceEntity noteEntity = (XMLResourceEntity) entities.get(notePath);
			CT_NotesSlide ctNoteSlide = (CT_NotesSlide) noteEntity.getResource();
			showMasterShapes = ctNoteSlide.showMasterSp;
			showMasterPlaceholderAnimations = ctNoteSlide.showMasterPhAnim;

			// name and background are overwritten only when present, so running convert again on
			// another path can keep values from the earlier slide.
			if (ctNoteSlide.cSld.name != null) {
				name = ctNoteSlide.cSld.name;
			}
			if (ctNoteSlide.cSld.bg != null) {
				Background background = null;
				// An explicit bgPr takes precedence over bgRef. If bg has neither, background ends
				// up null.
				if (ctNoteSlide.cSld.bg.bgPr != null) {
					FillConvertor fillConvertor = new FillConvertor(relsEntity, path, imageMap);
					FillProperty fillProperty = fillConvertor.convert(ctNoteSlide.cSld.bg.bgPr);
					background = new Background(pptContext, ctNoteSlide.cSld.bg.bgPr.shadeToTitle);
					background.setFillProperty(fillProperty);
				} else if (ctNoteSlide.cSld.bg.bgRef != null) {
					background = new Background(pptContext, false);
					// The index is cast to int and held in final locals so the anonymous class can
					// capture them. The theme fill is looked up only when getProperty is later
					// called with a Theme, not at this point.
					final int idx = (int) ctNoteSlide.cSld.bg.bgRef.idx;
					final CT_StyleMatrixReference bgRef = ctNoteSlide.cSld.bg.bgRef;
					ReferenceProperty<FillProperty> ref = new ReferenceProperty<FillProperty>() {

						private static final long serialVersionUID = -8650011361603805998L;

						@CheckForNull
						@Override
						public FillProperty getProperty(Theme theme) {
							return theme.getFillPropertyById(idx);
						}

						@CheckForNull
						@Override
						public ColorProperty getStyleColor() {
							return ColorConvertor.convertCTColor(bgRef);
						}
					};
					background.setFillProperty(ref);
				}
				this.background = background;
			}
			CT_GroupShape spTree = ctNoteSlide.cSld.spTree;
			rootShape = getRootShape(spTree);
		}
	}

	public void setColorOverMap(ResourceEntityContainer entities, ResourcePath notePath,
			ColorSchemeOverride colorScheme) {
		if (entities.contain(notePath)) {
			XMLResourceEntity slideMasterEntity = (XMLResourceEntity) entities.get(notePath);
			CT_NotesSlide ctSlideMaster = (CT_NotesSlide) slideMasterEntity.getResource();
			// Uses the slide's clrMapOvr, so a slide without an override leaves colorScheme
			// untouched. The entity at notePath must hold a CT_NotesSlide, or the cast throws
			// ClassCastException.
			if (ctSlideMaster.clrMapOvr != null) {
				setColorShceme(colorScheme, ctSlideMaster.clrMapOvr);
			}
		}
	}

	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	public boolean isShowMasterPlaceholderAnimations() {
		return showMasterPlaceholderAnimations;
	}

	public String getName() {
		return name;
	}

}
