/*
 * Reads the three list-with-text containers (slides, masters, notes) out of the single document
 * record at the "DocumentContainer" path. The class holds no state: each method repeats the same
 * lookup, type check and cast, and then asks the DocumentContainer for one list. Each method
 * returns null when the path is missing, when the record there is not a DocumentContainer, or when
 * the document has no such list. Callers must therefore handle null on every call.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;

public class SlideListWithTextConvertor {

	/**
	 * Returns the document's slide list, the one read by getSlideListWithTextContainer on
	 * DocumentContainer.
	 */
	public SlideListWithTextContainer getSlideListWithTextContainer(
			ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		if (resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity) resourceEntityContainer
					.get(documentPath);
			Record record = documentEntity.getResource();

			// The instanceof test guards the cast; a record of another type yields null rather
			// than a ClassCastException.
			if (record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer) record;

				SlideListWithTextContainer slideListWithTextContainer = document
						.getSlideListWithTextContainer();
				if (slideListWithTextContainer != null) {
					return slideListWithTextContainer;
				}
			}
		}
		return null;
	}

	/**
	 * Same lookup as above, but returns the list from getMasterListWithTextContainer.
	 */
	public SlideListWithTextContainer getMasterListWithTextContainer(
			ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		if (resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity) resourceEntityContainer
					.get(documentPath);
			Record record = documentEntity.getResource();

			if (record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer) record;

				SlideListWithTextContainer masterListWithTextContainer = document
						.getMasterListWithTextContainer();
				if (masterListWithTextContainer != null) {
					return masterListWithTextContainer;
				}
			}
		}
		return null;
	}

	/**
	 * Same lookup again, returning the list from getNotesListWithTextContainer; none of the three
	 * results are cached.
	 */
	public SlideListWithTextContainer getNotesListWithTextContainer(
			ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		if (resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity) resourceEntityContainer
					.get(documentPath);
			Record record = documentEntity.getResource();

			if (record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer) record;

				SlideListWithTextContainer notesListWithTextContainer = document
						.getNotesListWithTextContainer();
				if (notesListWithTextContainer != null) {
					return notesListWithTextContainer;
				}
			}
		}
		return null;
	}
}
