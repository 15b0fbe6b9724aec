/*
 * Builds one SlideLayout model from the slide record stored under this convertor's persist id.
 * After prepare(), it looks up the "SlideContainer" path and converts the record's drawing into a
 * root shape. The layout type comes from the slide atom's geometry, and the atom's inherit flags
 * decide whether the layout gets its own background and whether master shapes are shown. The built
 * layout is kept in a field for getSlideLayout. The method returns null when the path is absent or
 * the record is not a SlideContainer.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

public class SlideLayoutConvertor extends SheetConvertor {

	/**
	 * Null until convertFromDocument succeeds; a later call that returns null leaves the previous
	 * value in place.
	 */
	private SlideLayout m_slideLayout;
	/**
	 * Key of the owning master, handed unchanged to the SlideLayout constructor.
	 */
	private Key m_slideMasterID;

	public SlideLayoutConvertor(int slideLayoutId, Key slideMasterID,
			PPTContext pptContext, Map<Integer, Key> blipIndexKeyMap,
			ResourceEntityContainer resourceEntityContainer, Utils.SheetType sheetType) {
		super(slideLayoutId, pptContext, blipIndexKeyMap,
				resourceEntityContainer, sheetType);
		this.m_slideMasterID = slideMasterID;
	}

	public SlideLayout convertFromDocument() {
		prepare();

		// The path carries the persist id, so each layout id resolves to its own slide record.
		ResourcePath slidePath = new ResourcePath("/", "SlideContainer",
				m_persistId);
		if (m_resourceEntityContainer.contain(slidePath)) {
			PersistResourceEntity slideEntity = (PersistResourceEntity) m_resourceEntityContainer
					.get(slidePath);
			Record slideRecord = slideEntity.getResource();
			// Any other record type skips the cast and falls through to return null.
			if (slideRecord instanceof SlideContainer) {
				SlideContainer slideContainer = (SlideContainer) slideRecord;
				DrawingContainer drawing = slideContainer.getDrawingContainer();

				RootShape rootShape = createRootShape(drawing);

				SlideAtom slideAtom = slideContainer.getSlideAtom();

				this.m_slideLayout = new SlideLayout(m_pptContext, rootShape,
						m_slideMasterID);
				this.m_slideLayout.setType(Utils.getSlideLayoutType(slideAtom
						.getGeom()));

				Background bg = null;
				// Both branches read the first shape container of the drawing as the background
				// source. Only when the slide inherits both the master scheme and the master
				// background does bg stay null. The null checks on the DgContainer and its first
				// shape container keep drawings without shapes from failing.
				if (!slideAtom
						.inheritsMasterScheme()) {
					if (drawing.getDgContainer() != null
							&& drawing.getDgContainer()
									.getFirstSpContainerFromDgContainer() != null) {
						OliveArtContainer bgSpContainer = drawing
								.getDgContainer()
								.getFirstSpContainerFromDgContainer();

						bg = createBackground(bgSpContainer);
					}
				} else if (!slideAtom
						.inheritsMasterBackground()) {
					if (drawing.getDgContainer() != null
							&& drawing.getDgContainer()
									.getFirstSpContainerFromDgContainer() != null) {
						OliveArtContainer bgSpContainer = drawing
								.getDgContainer()
								.getFirstSpContainerFromDgContainer();

						bg = createBackground(bgSpContainer);
					}
				}

				// When no background was built, setBackground is not called and the layout's
				// background stays unset.
				if (bg != null) {
					this.m_slideLayout.setBackground(bg);
				}
				m_slideLayout
						.setShowMasterShapes(slideAtom.inheritsMasterObjects());

				return this.m_slideLayout;
			}
		}
		return null;
	}

	public SlideLayout getSlideLayout() {
		return this.m_slideLayout;
	}

	public int getSlideLayoutId() {
		return this.m_persistId;
	}

	/**
	 * Changes only the id used by the next convertFromDocument; the layout already built is kept.
	 */
	public void setSlideLayoutId(int slideLayoutId) {
		this.m_persistId = slideLayoutId;
	}
}
