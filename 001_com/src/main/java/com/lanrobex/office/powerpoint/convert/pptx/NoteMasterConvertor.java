/*
 * Loads a notes master into the inherited SheetConvertor state, following the same steps as the
 * notes-slide conversion for name, background and shape tree. It also converts the master's
 * notesStyle into a ListProperties. setColorOverMap applies the master's full clrMap, not an
 * override, to a caller-supplied ColorSchemeOverride. The getters return whatever the last
 * successful convert stored.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_NotesMaster;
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

public class NoteMasterConvertor extends SheetConvertor {
	private String name;
	/**
	 * Stays null when the master has no notesStyle, so callers of getNoteStyle must handle null.
	 */
	private ListProperties noteStyle;
	
	/**
	 * The master's own path goes to the super constructor, but no entities container is taken
	 * here. The container arrives later as an argument to convert.
	 */
	public NoteMasterConvertor(PPTContext context, ResourcePath noteMasterPath,
			XMLResourceEntity materialEntity,
			HashMap<ResourcePath, Key> imageMap, Class<?> colorClass,
			String colorFileName) {
		super(context, colorClass, colorFileName, noteMasterPath, materialEntity, imageMap);
	}
	
	

	@Override
	public void convert(ResourceEntityContainer entities,
			ResourcePath noteMasterPath) {
		if (entities.contain(noteMasterPath)) {
			XMLResourceEntity noteMasterEntity = (XMLResourceEntity) entities.get(noteMasterPath);
			CT_NotesMaster ctNoteMaster = (CT_NotesMaster) noteMasterEntity.getResource();
			if(ctNoteMaster.cSld.name != null) {
				name = ctNoteMaster.cSld.name;
			}
			if (ctNoteMaster.cSld.bg != null) {
				Background background = null;
				// bgPr wins over bgRef, and with neither present the background becomes null.
				// bgPr's shadeToTitle is passed to Background, while the bgRef branch always
				// passes false.
				if (ctNoteMaster.cSld.bg.bgPr != null) {
					FillConvertor fillConvertor = new FillConvertor(relsEntity,
							path, imageMap);
					FillProperty fillProperty = fillConvertor
							.convert(ctNoteMaster.cSld.bg.bgPr);
					background = new Background(pptContext,
							ctNoteMaster.cSld.bg.bgPr.shadeToTitle);
					background.setFillProperty(fillProperty);
				} else if (ctNoteMaster.cSld.bg.bgRef != null) {
					background = new Background(pptContext, false);
					// idx and bgRef are captured by the anonymous ReferenceProperty. It resolves
					// the fill from whatever Theme it is later given and takes its style color
					// from bgRef.
					final int idx = (int) ctNoteMaster.cSld.bg.bgRef.idx;
					final CT_StyleMatrixReference bgRef = ctNoteMaster.cSld.bg.bgRef;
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

			CT_GroupShape spTree = ctNoteMaster.cSld.spTree;
			rootShape = getRootShape(spTree);
			// A fresh ListProperties is created on each conversion and filled in place by the
			// inherited setListProperties.
			if(ctNoteMaster.notesStyle != null) {
				noteStyle = new ListProperties();
				setListProperties(noteStyle, ctNoteMaster.notesStyle);
			}
		}

	}

	public void setColorOverMap(ResourceEntityContainer entities, ResourcePath slideMasterPath,
			ColorSchemeOverride colorScheme) {
		if (entities.contain(slideMasterPath)) {
			XMLResourceEntity slideMasterEntity = (XMLResourceEntity) entities
					.get(slideMasterPath);
			CT_NotesMaster ctSlideMaster = (CT_NotesMaster) slideMasterEntity
					.getResource();
			// The master's clrMap is used directly; when it is absent, colorScheme is left as it
			// was. The entity at the path must be a CT_NotesMaster, or the cast throws
			// ClassCastException.
			if (ctSlideMaster.clrMap != null) {
				setColorShceme(colorScheme, ctSlideMaster.clrMap);
			}
		}
	}



	public String getName() {
		return name;
	}

	public ListProperties getNoteStyle() {
		return noteStyle;
	}
	
}
