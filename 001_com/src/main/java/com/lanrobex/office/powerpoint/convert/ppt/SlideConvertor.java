/*
 * Turns one slide record, found by persist id under "/SlideContainer", into a Slide model object
 * that carries the layout and notes keys given at construction. convertFromSlide calls the
 * inherited prepare first, builds the shape tree from the slide's drawing, then uses the slide
 * atom's inherit flags to decide whether to read the slide's own background and whether master
 * shapes are shown. It returns null when the record is missing or of another type.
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
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

public class SlideConvertor extends SheetConvertor {
	private Slide m_slide;
	private Key m_slideLayoutID;
	private Key m_notesID;
	
	public SlideConvertor(int slideId, Key slideLayoutID, Key notesID, PPTContext pptContext,
			Map<Integer, Key> blipIndexKeyMap,
			ResourceEntityContainer resourceEntityContainer, Utils.SheetType sheetType, int slideNumber) {
		super(slideId, pptContext, blipIndexKeyMap, resourceEntityContainer, sheetType);
		m_slideLayoutID = slideLayoutID;
		m_notesID = notesID;
		// The slide number goes into the field inherited from SheetConvertor.
		m_slideNumber = slideNumber;
	}

	/**
	 * The record is looked up by m_persistId, so calling setSlideId first makes this convert a
	 * different slide; the result is also kept in m_slide.
	 */
	public Slide convertFromSlide() {
		//preprocess sheet
		prepare();
		//local variables
		ResourcePath slidePath = new ResourcePath("/", "SlideContainer", m_persistId);
		if(m_resourceEntityContainer.contain(slidePath)) {
			PersistResourceEntity slideEntity = (PersistResourceEntity)m_resourceEntityContainer.get(slidePath);
			Record slideRecord = slideEntity.getResource();
			if(slideRecord instanceof SlideContainer) {
				SlideContainer slide = (SlideContainer)slideRecord;
				DrawingContainer drawing = slide.getDrawingContainer();
				
				RootShape rootShape = createRootShape(drawing);
				SlideAtom slideAtom = slide.getSlideAtom();
				m_slide = new Slide(m_pptContext,
						rootShape, m_slideLayoutID, m_notesID);

				Background bg = null;
				// The slide's own background is read when it does not inherit the master scheme,
				// or inherits the scheme but not the background. When both are inherited, bg stays
				// null and no background is set here. The first shape container of the drawing
				// group is used as the background shape.
				if(!slideAtom.inheritsMasterScheme()) {
					//use self definition
					if(drawing.getDgContainer() != null &&
							drawing.getDgContainer().getFirstSpContainerFromDgContainer() != null) {
						OliveArtContainer bgSpContainer = drawing.getDgContainer().getFirstSpContainerFromDgContainer();
						bg = createBackground(bgSpContainer);
					}
				} else {
					if(!slideAtom.inheritsMasterBackground()) {
						//use self definition
						if(drawing.getDgContainer() != null &&
								drawing.getDgContainer().getFirstSpContainerFromDgContainer() != null) {
							OliveArtContainer bgSpContainer = drawing.getDgContainer().getFirstSpContainerFromDgContainer();
							bg = createBackground(bgSpContainer);
						}
					}
				}
				if(bg != null) {
					m_slide.setBackground(bg);
				}
				// Whether master shapes are shown follows the inheritsMasterObjects flag directly.
				m_slide.setShowMasterShapes(slideAtom.inheritsMasterObjects());
				return m_slide;
			}
		}
		// On this path m_slide is not touched, so getSlide still returns any earlier result.
		return null;
	}

	public Slide getSlide() {
		return m_slide;
	}
	
	public int getSlideId() {
		return m_persistId;
	}
	
	/**
	 * Changes the persist id that the next convertFromSlide call looks up.
	 */
	public void setSlideId(int slideId) {
		this.m_persistId = slideId;
	}
}
