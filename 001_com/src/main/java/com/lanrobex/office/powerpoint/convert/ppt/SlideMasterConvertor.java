/*
 * Builds one SlideMaster model from the MainMasterContainer stored under this convertor's persist
 * id. After prepare(), it converts the master's drawing into a root shape and builds a Theme
 * through ThemeConvertor from the same id and resource container. It then takes a background from
 * the drawing's first shape container, if one exists. Last, it converts the body, title and other
 * text master style atoms into list properties with one shared ListPropertiesConvertor. The result
 * is kept for getSlideMaster; null is returned when the path is absent or the record has another
 * type.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Map;

public class SlideMasterConvertor extends SheetConvertor {

	private SlideMaster m_slideMaster;
	/**
	 * Font table keyed by integer; the reference is stored as given and passed to
	 * ListPropertiesConvertor for every text style.
	 */
	private Map<Integer, FontProperties> m_fontMap;

	public SlideMasterConvertor(int slideMasterId, PPTContext pptContext,
			Map<Integer, Key> blipIndexKeyMap,
			Map<Integer, FontProperties> fontMap,
			ResourceEntityContainer resourceEntityContainer, Utils.SheetType sheetType) {
		super(slideMasterId, pptContext, blipIndexKeyMap,
				resourceEntityContainer, sheetType);

		this.m_fontMap = fontMap;
	}

	public SlideMaster convertFromDocument() {
		prepare();

		ResourcePath masterPath = new ResourcePath("/", "MainMasterContainer",
				m_persistId);
		if (m_resourceEntityContainer.contain(masterPath)) {
			// The cast to PersistResourceEntity runs before the instanceof check on the inner
			// record, so only the inner record's type is tested.
			Record masterRecord = ((PersistResourceEntity) m_resourceEntityContainer
					.get(masterPath)).getResource();
			if (masterRecord instanceof MainMasterContainer) {
				MainMasterContainer slideMaster = (MainMasterContainer) masterRecord;
				DrawingContainer drawing = slideMaster.getDrawingContainer();

				RootShape rootShape = createRootShape(drawing);

				// The theme gets the master's persist id and the whole resource container, so it
				// is resolved separately from the record fetched above.
				ThemeConvertor themeConvertor = new ThemeConvertor(
						m_persistId, m_pptContext);
				Theme theme = themeConvertor
						.convertFromMainMaster(m_resourceEntityContainer);

				this.m_slideMaster = new SlideMaster(m_pptContext, theme,
						rootShape);

				Background bg = null;

				// Unlike slide layouts, masters check no inherit flags: any drawing with a first
				// shape container yields a background attempt.
				if (drawing.getDgContainer() != null
						&& drawing.getDgContainer()
								.getFirstSpContainerFromDgContainer() != null) {
					OliveArtContainer bgSpContainer = drawing
							.getDgContainer()
							.getFirstSpContainerFromDgContainer();

					bg = createBackground(bgSpContainer);
				}

				if (bg != null) {
					m_slideMaster.setBackground(bg);
				}

				// The color scheme atom comes from an inherited field and is shared by all three
				// style conversions below.
				ListPropertiesConvertor lpConvertor = new ListPropertiesConvertor(
						this.m_fontMap, this.m_slideSchemeColorSchemeAtom);

				TextMasterStyleAtom bodyTextMasterStyleAtom = slideMaster
						.getBodyTextMasterStyleAtom();
				TextMasterStyleAtom titleTextMasterStyleAtom = slideMaster
						.getTitleTextMasterStyleAtom();
				TextMasterStyleAtom otherTextMasterStyleAtom = slideMaster
						.getOtherTextMasterStyleAtom();
				// When the master lacks its own "other" atom, the inherited fallback atom is used,
				// so the other style can still be set.
				if (otherTextMasterStyleAtom == null)
					otherTextMasterStyleAtom = this.m_otherTextMasterStyleAtom;

				// text types: 0 title, 1 body, 4 other
				if (bodyTextMasterStyleAtom != null) {
					// The first two arguments are the type and the atom being converted; the last
					// three are always title, body and other, in that order. For the body style
					// the call is (1, body, title, body, other). A missing title atom is passed as
					// null here.
					ListProperties prop = lpConvertor.convertListProperties(1,
							bodyTextMasterStyleAtom,
							titleTextMasterStyleAtom,
							bodyTextMasterStyleAtom,
							otherTextMasterStyleAtom);

					m_slideMaster.setBodyStyle(prop);
				}

				// Each style setter runs only when its atom is non-null, so a master without a
				// title atom keeps no title style.
				if (titleTextMasterStyleAtom != null) {
					ListProperties prop = lpConvertor.convertListProperties(0,
							titleTextMasterStyleAtom,
							titleTextMasterStyleAtom,
							bodyTextMasterStyleAtom,
							otherTextMasterStyleAtom);

					m_slideMaster.setTitleStyle(prop);
				}

				if (otherTextMasterStyleAtom != null) {
					ListProperties prop = lpConvertor.convertListProperties(4,
							otherTextMasterStyleAtom,
							titleTextMasterStyleAtom,
							bodyTextMasterStyleAtom,
							otherTextMasterStyleAtom);

					m_slideMaster.setOtherStyle(prop);
				}

				return this.m_slideMaster;
			}
		}
		return null;
	}

	public SlideMaster getSlideMaster() {
		return this.m_slideMaster;
	}

	public int getSlideMasterId() {
		return this.m_persistId;
	}

	/**
	 * Changes only the id used by the next convertFromDocument; the master already built is kept.
	 */
	public void setSlideMasterId(int slideMasterId) {
		this.m_persistId = slideMasterId;
	}

}
