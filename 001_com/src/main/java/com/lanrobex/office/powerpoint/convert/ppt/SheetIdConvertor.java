/*
 * Collects persist ids of slides, masters and notes from the document record at
 * "/DocumentContainer". Each public method re-reads the document, walks one of its lists in order,
 * and returns the ids as an array, also storing it in its own field. Slide ids come from the slide
 * list and notes ids from the notes list. The other three methods all read the master list: main
 * master ids take every entry, while layout and master ids keep only entries whose persist id
 * resolves to a SlideContainer or a MainMasterContainer respectively. A missing document, a record
 * of the wrong type or an absent list gives an empty array.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlidePersistAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;

import java.util.ArrayList;

public class SheetIdConvertor {
	/**
	 * Each array holds the last result of the matching getter and stays null until that getter is
	 * called.
	 */
	private Integer[] m_slideIds;
	private Integer[] m_mainMasterIds;
	private Integer[] m_slideLayoutIds;
	private Integer[] m_slideMasterIds;
	private Integer[] m_notesIds;
	
	public SheetIdConvertor() {}
	
	/**
	 * Ids keep the slide list's order, and duplicates are kept as they appear.
	 */
	public Integer[] getSlideIds(ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		ArrayList<Integer> slideIdList = new ArrayList<Integer>();
		if(resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity)resourceEntityContainer.get(documentPath);
			Record record = documentEntity.getResource();
			if(record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer)record;
				SlideListWithTextContainer slwt = document.getSlideListWithTextContainer();
				if(slwt != null) {
					SlideListWithTextContainer.SlideAtomsSet[] sas = slwt.getSlideAtomsSets();
					for(int i = 0; i != sas.length; ++i) {
						SlidePersistAtom s = sas[i].getSlidePersistAtom();
						// The persist reference is taken as is, without checking that a slide
						// record exists at that id, unlike the layout and master methods.
						slideIdList.add(new Integer(s.getPersistIdRef()));
					}
				}
			}
		}
		// The list is copied into an array of exactly its size, so an empty list gives a
		// zero-length array rather than null.
		m_slideIds = slideIdList.toArray(new Integer[slideIdList.size()]);
		return m_slideIds;
	}
	
	/**
	 * Takes every master-list entry with no record type check, so the result contains every id
	 * returned by getSlideLayoutIds and getSlideMasterIds, plus entries of neither type.
	 */
	public Integer[] getMainMasterIds(ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		ArrayList<Integer> mainMasterIdList = new ArrayList<Integer>();
		if(resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity)resourceEntityContainer.get(documentPath);
			Record record = documentEntity.getResource();
			if(record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer)record;
				SlideListWithTextContainer mlwt = document.getMasterListWithTextContainer();
				if(mlwt != null) {
					SlideListWithTextContainer.SlideAtomsSet[] sas = mlwt.getSlideAtomsSets();
					for(int i = 0; i != sas.length; ++i) {
						SlidePersistAtom m = sas[i].getSlidePersistAtom();
						mainMasterIdList.add(new Integer(m.getPersistIdRef()));
					}
				}
			}
		}
		m_mainMasterIds = mainMasterIdList.toArray(new Integer[mainMasterIdList.size()]);
		return m_mainMasterIds;
	}

	public Integer[] getSlideLayoutIds(ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		ArrayList<Integer> slideLayoutIdList = new ArrayList<Integer>();
		if(resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity)resourceEntityContainer.get(documentPath);
			Record record = documentEntity.getResource();
			if(record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer)record;
				SlideListWithTextContainer mlwt = document.getMasterListWithTextContainer();
				if(mlwt != null) {
					SlideListWithTextContainer.SlideAtomsSet[] sas = mlwt.getSlideAtomsSets();
					for(int i = 0; i != sas.length; ++i) {
						SlidePersistAtom mpa = sas[i].getSlidePersistAtom();
						// check slide path
						int persistId = mpa.getPersistIdRef();
						// An entry is kept only if a resource exists at "/SlideContainer" with
						// this persist id and its record is a SlideContainer.
						ResourcePath slidePath = new ResourcePath("/", "SlideContainer", persistId);
						//put into id list
						if(resourceEntityContainer.contain(slidePath)) {
							PersistResourceEntity slideEntity = (PersistResourceEntity)resourceEntityContainer.get(slidePath);
							Record slideRecord = slideEntity.getResource();
							if(slideRecord instanceof SlideContainer) {
								slideLayoutIdList.add(persistId);
							}
						}
					}
				}
			}
		}
		m_slideLayoutIds = slideLayoutIdList.toArray(new Integer[slideLayoutIdList.size()]);
		return m_slideLayoutIds;
	}

	public Integer[] getSlideMasterIds(ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		ArrayList<Integer> slideMasterIdList = new ArrayList<Integer>();
		if(resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity)resourceEntityContainer.get(documentPath);
			Record record = documentEntity.getResource();
			if(record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer)record;
				SlideListWithTextContainer mlwt = document.getMasterListWithTextContainer();
				if(mlwt != null) {
					SlideListWithTextContainer.SlideAtomsSet[] sas = mlwt.getSlideAtomsSets();
					for(int i = 0; i != sas.length; ++i) {
						SlidePersistAtom mpa = sas[i].getSlidePersistAtom();
						// check master path
						int persistId = mpa.getPersistIdRef();
						// Uses the same test as getSlideLayoutIds, but against
						// "/MainMasterContainer" paths and MainMasterContainer records, so it
						// picks out a different subset of the same master list.
						ResourcePath masterPath = new ResourcePath("/", "MainMasterContainer", persistId);
						//put into id list
						if(resourceEntityContainer.contain(masterPath)) {
							PersistResourceEntity masterEntity = (PersistResourceEntity)resourceEntityContainer.get(masterPath);
							Record masterRecord = masterEntity.getResource();
							if(masterRecord instanceof MainMasterContainer) {
								slideMasterIdList.add(persistId);
							}
						}
					}
				}
			}
		}
		m_slideMasterIds = slideMasterIdList.toArray(new Integer[slideMasterIdList.size()]);
		return m_slideMasterIds;
	}
	
	/**
	 * Reads the notes list in order; as in getSlideIds, no record lookup confirms each id.
	 */
	public Integer[] getNotesIds(ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		ArrayList<Integer> notesIdList = new ArrayList<Integer>();
		if(resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity)resourceEntityContainer.get(documentPath);
			Record record = documentEntity.getResource();
			if(record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer)record;
				SlideListWithTextContainer nlwt = document.getNotesListWithTextContainer();
				if(nlwt != null) {
					SlideListWithTextContainer.SlideAtomsSet[] sas = nlwt.getSlideAtomsSets();
					for(int i = 0; i != sas.length; ++i) {
						SlidePersistAtom m = sas[i].getSlidePersistAtom();
						notesIdList.add(new Integer(m.getPersistIdRef()));
					}
				}
			}
		}
		m_notesIds = notesIdList.toArray(new Integer[notesIdList.size()]);
		return m_notesIds;		
	}
}
