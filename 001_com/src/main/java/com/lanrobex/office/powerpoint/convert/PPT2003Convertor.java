/*
 * Converts a binary presentation's records, already extracted into a resource container, into the
 * presentation model held by a PPT context. convertContent works in a fixed order: embedded fonts,
 * pictures, presentation properties, slide masters, slide layouts, the notes master, notes pages
 * and finally slides. Each later step looks up keys that an earlier step recorded in this object's
 * maps, which relate document persist ids and id references to the model keys made for them. Keys
 * come lazily from scoped generators in the context's ID factory, and progress is reported on a 0
 * to 10000 scale.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.convert.ppt.FontConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.NotesConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.NotesMasterConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.PictureConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.PresentationPropertiesConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.SlideConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.SlideLayoutConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.SlideMasterConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.Utils;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlidePersistAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.objects.NoteMaster;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PPT2003Convertor extends DocumentConvertor {
	// Map<Integer, Key>: 第一个int为文档中原来的id, KEY为转换后生成的对应于原来id的Key
	private Map<Integer, Key> SlideMaster_PersistId_Key = new HashMap<Integer, Key>();
	/**
	 * Layout keys. In the master-list pass they are keyed by a master's id reference, and in the
	 * slide fallback by a master's persist id, so the two kinds of value share one map.
	 */
	private Map<Integer, Key> SlideLayout_PersistId_Key = new HashMap<Integer, Key>();
	/**
	 * Notes-page keys by notes persist id, filled only through getNotesKey/appendNotesKey.
	 */
	private Map<Integer, Key> Notes_PersistId_Key = new HashMap<Integer, Key>();
	/**
	 * Notes-master keys by persist id; the document atom names a single notes master, so this
	 * normally holds at most one entry.
	 */
	private Map<Integer, Key> NotesMaster_PersistId_Key = new HashMap<Integer, Key>();
	/**
	 * Maps a notes list entry's identifier to its notes key, so that a slide's notesIdRef can find
	 * its notes page; the first entry for an identifier wins.
	 */
	private Map<Integer, Key> Notes_NotesIdRef_Key = new HashMap<Integer, Key>();
	/**
	 * One map handed to the picture convertor and then to every sheet convertor, so all of them
	 * share the same blip index state.
	 */
	private Map<Integer, Key> Blip_Index_Key = new HashMap<Integer, Key>();
	// Map<Key, Key>:第一个KEY是SlideMasterID，第二个KEY是SlideLayoutID
	private Map<Key, Key> SlideMaster_SlideLayout_Key = new HashMap<Key, Key>();
	// SlideMasterRefId
	private Map<Integer, Key> SlideMaster_MasterIdRef_Key = new HashMap<Integer, Key>();
	/**
	 * Maps the identifier of a master-list entry that turned out to be a layout to that layout's
	 * key; slides resolve their masterIdRef here first.
	 */
	private Map<Integer, Key> SlideLayout_MasterIdRef_Key = new HashMap<Integer, Key>();
	// 当slide引用到masterIdRef没有对应的slideLayout时，通过该
	// map找到slideMaster的persistId并生成空的slideLayout
	private Map<Integer, Integer> SlideMaster_MasterIdRef_PersistId = new HashMap<Integer, Integer>();

	/**
	 * Returns early without reaching 10000 when either argument or the context is null, after
	 * reporting 0 and running the cancel check.
	 */
	@Override
	public void convertContent(PPTContextAccessor contextAccessor,
			ResourceEntityContainer res) throws Exception {
		setProgress(0);
		checkCancel();

		if (contextAccessor == null || res == null) {
			return;
		}
		PPTContext pptContext = contextAccessor.getPPTContext();
		if (pptContext == null) {
			return;
		}
		// FontFace
		FontConvertor fontConvertor = new FontConvertor(pptContext);
		Map<String, EmbedFontResource> embedFontMap = fontConvertor
				.getEmbedFontFromDocument(res);
		// Each embedded font is appended to the context; the map keys are typeface names and are
		// used only to fetch the values.
		if (embedFontMap != null && embedFontMap.size() > 0) {
			Iterator<String> iterFont = embedFontMap.keySet().iterator();
			while (iterFont.hasNext()) {
				String strTypeFace = iterFont.next();
				contextAccessor.appendEmbedTypeface(embedFontMap
						.get(strTypeFace));
			}
		}
		setProgress(1000);
		// Blip
		PictureConvertor pictureConvertor = new PictureConvertor(pptContext,
				Blip_Index_Key);
		Map<Key, BlipResource> blipMap = pictureConvertor
				.getPictureResourceMapFromDocument(res);

		if (blipMap != null && blipMap.size() > 0) {
			Iterator<Key> iterBlip = blipMap.keySet().iterator();
			while (iterBlip.hasNext()) {
				Key blipID = iterBlip.next();
				contextAccessor.appendBlipResource(blipID, blipMap.get(blipID));
			}
		}
		setProgress(2000);
		// PresentationProperties
		Map<Integer, FontProperties> fontMap = fontConvertor
				.getFontFromDocument(res);
		PresentationPropertiesConvertor presentationPropertiesConvertor = new PresentationPropertiesConvertor(
				fontMap);
		PresentationProperties presentationProperties = presentationPropertiesConvertor
				.convertFromDocument(res);
		if (presentationProperties != null) {
			contextAccessor.setPresentationProperties(presentationProperties);
		}

		// Slide numbering starts from integer property 2201 of the presentation properties, or
		// from 1 when that property or the properties object is absent.
		int firstSlideNumber = 1;
		if (presentationProperties != null)
			firstSlideNumber = presentationProperties.getIntProperty(
					2201, 1);
		setProgress(3000);
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		// Everything from masters to slides depends on the document container; without it only
		// fonts, pictures and properties are converted.
		if (res.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity) res
					.get(documentPath);
			if (documentEntity != null) {
				Record record = documentEntity.getResource();
				if (record instanceof DocumentContainer) {
					DocumentContainer document = (DocumentContainer) record;
					SlideListWithTextContainer slwt = document
							.getSlideListWithTextContainer();
					SlideListWithTextContainer mlwt = document
							.getMasterListWithTextContainer();
					SlideListWithTextContainer nlwt = document
							.getNotesListWithTextContainer();

					DocumentAtom da = document.getDocumentAtom();

					// Two passes over the same master list: the first converts real masters, so
					// that the second can resolve each layout's master through
					// SlideMaster_MasterIdRef_Key.
					if (mlwt != null) { // masterList
						SlideListWithTextContainer.SlideAtomsSet[] masterSets = mlwt.getSlideAtomsSets();
						for (int i = 0; i != masterSets.length; i++) {
							SlidePersistAtom mm = masterSets[i].getSlidePersistAtom();
							int slideMasterPersistId = mm.getPersistIdRef();
							int masterIdRef = mm.getIdentifier();
							ResourcePath slideMasterPath = new ResourcePath("/",
									"MainMasterContainer",
									slideMasterPersistId);
							// Only entries whose persist id resolves to a MainMasterContainer are
							// treated as masters here; the others are handled by the layout pass
							// below.
							if (res.contain(slideMasterPath)) {
								Key slideMasterID = getSlideMasterKey(
										slideMasterPersistId, pptContext,
										PPTContext.SLIDE_MASTER_KEY);
								// A master whose key is already in the context is neither
								// converted again nor added to the id-reference maps.
								if (contextAccessor.getPPTContext()
										.getSlideMaster(slideMasterID) == null) {
									SlideMaster slideMaster = new SlideMasterConvertor(
											slideMasterPersistId, pptContext,
											Blip_Index_Key, fontMap, res, Utils.SheetType.SlideMaster)
											.convertFromDocument();

									contextAccessor.appendSlideMaster(
											slideMasterID, slideMaster);

									// The first master registered for an identifier wins, because
									// later ones are not put over it.
									if (this.SlideMaster_MasterIdRef_Key
											.get(new Integer(masterIdRef)) == null) {
										this.SlideMaster_MasterIdRef_Key.put(
												new Integer(masterIdRef),
												slideMasterID);
									}
									if (this.SlideMaster_MasterIdRef_PersistId
											.get(new Integer(masterIdRef)) == null) {
										this.SlideMaster_MasterIdRef_PersistId
												.put(new Integer(masterIdRef),
														new Integer(
																slideMasterPersistId));
									}
								}
							}
						}
						setProgress(5000);
						// Second pass: a master-list entry stored as a SlideContainer is treated
						// as a layout, and the master it points to must have been registered in
						// the first pass.
						for (int j = 0; j != masterSets.length; j++) {
							SlidePersistAtom ml = masterSets[j]
									.getSlidePersistAtom();
							int slideLayoutPersistId = ml.getPersistIdRef();
							int masterIdRef = ml.getIdentifier();
							ResourcePath slideLayoutPath = new ResourcePath(
									"/", "SlideContainer", slideLayoutPersistId);
							if (res.contain(slideLayoutPath)) {
								Record slideLayoutRecord = ((PersistResourceEntity) res
										.get(slideLayoutPath)).getResource();
								if (slideLayoutRecord instanceof SlideContainer) {
									int slideMasterIdRef = ((SlideContainer) slideLayoutRecord)
											.getSlideAtom().getMasterIdRef();
									// Layouts whose master id reference matches no registered
									// master are skipped silently.
									if (SlideMaster_MasterIdRef_Key
											.get(new Integer(slideMasterIdRef)) != null) {
										Key slideMasterID = SlideMaster_MasterIdRef_Key
												.get(new Integer(
														slideMasterIdRef));

										// The layout key is looked up by the referenced master's
										// id reference. For example, two layouts that both point
										// at master id 7 get the same key, so only the first is
										// converted and the second fails the null check below.
										Key slideLayoutID = getSlideLayoutKey(
												slideMasterIdRef, pptContext,
												contextAccessor
														.getPPTContext()
														.getSlideMaster(
																slideMasterID)
														.getLayoutScope());

										// The getLayoutScope call above dereferences the master
										// found in the context, which the first pass put there for
										// every key in SlideMaster_MasterIdRef_Key.
										if (contextAccessor.getPPTContext()
												.getSlideLayout(slideLayoutID) == null) {
											SlideLayout slideLayout = new SlideLayoutConvertor(
													slideLayoutPersistId,
													slideMasterID, pptContext,
													Blip_Index_Key, res, Utils.SheetType.SlideLayout)
													.convertFromDocument();
											contextAccessor.appendSlideLayout(
													slideLayoutID, slideLayout);

											// masterIdRef here is the layout entry's own
											// identifier, the value that a slide's SlideAtom will
											// carry when the slide uses this layout.
											if (SlideLayout_MasterIdRef_Key
													.get(new Integer(masterIdRef)) == null) {
												SlideLayout_MasterIdRef_Key
														.put(new Integer(
																masterIdRef),
																slideLayoutID);
											}

											// Records only the first layout converted for each
											// master key.
											if (this.SlideMaster_SlideLayout_Key
													.get(slideMasterID) == null) {
												this.SlideMaster_SlideLayout_Key
														.put(slideMasterID,
																slideLayoutID);
											}
										}
									}
								}
							}
						}
					}

					setProgress(7000);
					Key notesMasterID = null;
					// The notes master's persist id comes from the document atom, and it must
					// resolve to a NotesContainer before any key is made.
					if (da != null) {
						int notesMasterPersistId = da
								.getNotesMasterPersistIdRef();
						ResourcePath notesMasterPath = new ResourcePath("/",
								"NotesContainer", notesMasterPersistId);
						if (res.contain(notesMasterPath)) {
							Record notesMasterRecord = ((PersistResourceEntity) res
									.get(notesMasterPath)).getResource();
							if (notesMasterRecord instanceof NotesContainer) {
								notesMasterID = getNotesMasterKey(
										notesMasterPersistId, pptContext,
										PPTContext.NOTE_MASTER_KEY);
								if (contextAccessor.getPPTContext()
										.getNoteMaster(notesMasterID) == null) {
									NoteMaster notesMaster = new NotesMasterConvertor(
											notesMasterPersistId, pptContext,
											Blip_Index_Key, res, Utils.SheetType.NotesMaster)
											.convertFromNotes();

									contextAccessor.appendNoteMaster(
											notesMasterID, notesMaster);
								}
							}
						}
					}

					// Notes pages are converted only after a notes master key was obtained,
					// because each notes key comes from that master's note scope.
					if (nlwt != null && notesMasterID != null) { // nlwt
						SlideListWithTextContainer.SlideAtomsSet[] notesSets = nlwt.getSlideAtomsSets();
						for (int n = 0; n != notesSets.length; n++) {
							SlidePersistAtom nt = notesSets[n]
									.getSlidePersistAtom();
							int notesPersistId = nt.getPersistIdRef();
							int notesIdRef = nt.getIdentifier();
							ResourcePath notesPath = new ResourcePath("/",
									"NotesContainer", notesPersistId);
							if (res.contain(notesPath)) {
								Record notesRecord = ((PersistResourceEntity) res
										.get(notesPath)).getResource();
								if (notesRecord instanceof NotesContainer) {
									// getNoteMaster is dereferenced directly, so this relies on
									// the notes master having been appended under notesMasterID
									// above.
									Key notesID = getNotesKey(notesPersistId,
											pptContext, contextAccessor
													.getPPTContext()
													.getNoteMaster(
															notesMasterID)
													.getNoteScope());
									if (contextAccessor.getPPTContext()
											.getNote(notesID) == null) {
										Note notes = new NotesConvertor(
												notesPersistId, notesMasterID,
												pptContext, Blip_Index_Key, res, Utils.SheetType.Notes)
												.convertFromNotes();

										contextAccessor.appendNote(notesID,
												notes);

										if (this.Notes_NotesIdRef_Key
												.get(new Integer(notesIdRef)) == null) {
											this.Notes_NotesIdRef_Key.put(
													new Integer(notesIdRef),
													notesID);
										}
									}
								}
							}
						}
					}
					setProgress(8000);

					if (slwt != null) { // slwt
						SlideListWithTextContainer.SlideAtomsSet[] slideSets = slwt.getSlideAtomsSets();
						// slideNumber rises only for slides that are actually converted. With
						// firstSlideNumber 1 and three convertible slides the numbers are 1, 2 and
						// 3; a skipped entry uses no number.
						int slideNumber = firstSlideNumber - 1;
						for (int k = 0; k != slideSets.length; k++) {
							int slidePersistId = slideSets[k]
									.getSlidePersistAtom().getPersistIdRef();
							ResourcePath slidePath = new ResourcePath("/",
									"SlideContainer", slidePersistId);
							if (res.contain(slidePath)) {
								Record slideRecord = ((PersistResourceEntity) res
										.get(slidePath)).getResource();

								if (slideRecord instanceof SlideContainer) {
									SlideContainer slideContainer = (SlideContainer) slideRecord;
									int masterIdRef = slideContainer
											.getSlideAtom().getMasterIdRef();
									int notesIdRef = slideContainer
											.getSlideAtom().getNotesIdRef();
									// First choice: the slide's masterIdRef names a layout entry
									// recorded in the second master pass.
									if (SlideLayout_MasterIdRef_Key
											.get(new Integer(masterIdRef)) != null) {
										Key slideLayoutID = SlideLayout_MasterIdRef_Key
												.get(new Integer(masterIdRef));
										// notesID is null when the slide has no notes or its notes
										// page was not converted; it is passed on as is.
										Key notesID = Notes_NotesIdRef_Key
												.get(new Integer(notesIdRef));
										slideNumber++;

										Slide slide = new SlideConvertor(
												slidePersistId, slideLayoutID,
												notesID, pptContext,
												Blip_Index_Key, res, Utils.SheetType.Slide,
												slideNumber)
												.convertFromSlide();

										contextAccessor.appendSlide(slide);
									} else if (SlideMaster_MasterIdRef_Key
											.get(new Integer(masterIdRef)) != null) { // 通过无效的SlideLayout缺省引用实现
										Key smID = SlideMaster_MasterIdRef_Key
												.get(new Integer(masterIdRef));
										if (SlideMaster_MasterIdRef_PersistId
												.get(new Integer(masterIdRef)) != null) {
											int slideMasterPersistId = SlideMaster_MasterIdRef_PersistId
													.get(new Integer(
															masterIdRef))
													.intValue();
											// The key here is made from the master's persist id,
											// so all slides falling back to the same master share
											// one layout.
											Key slID = getSlideLayoutKey(
													slideMasterPersistId,
													pptContext,
													contextAccessor
															.getPPTContext()
															.getSlideMaster(smID)
															.getLayoutScope());

											if (contextAccessor
													.getPPTContext()
													.getSlideLayout(slID) == null) { // 创建空的layout

												// The empty layout's root shape takes its key from
												// the "03_Slide_Shape" scope, whose generator is
												// created starting at 1 if the factory has none yet.
												KeyFactory.Scope rootShapeScope = KeyFactory.Scope
														.get(Shape.class,
																"03_Slide_Shape");
												if (pptContext.getIDFactory()
														.getKeyGenerator(
																rootShapeScope) == null) {
													pptContext
															.getIDFactory()
															.setKeyGenerator(
																	rootShapeScope,
																	new KeyFactory.KeyGenerator(
																			1L));
												}
												// The new root shape key is created with the
												// master's persist id as a string argument.
												Key rootShapeID = pptContext
														.getIDFactory()
														.getKeyGenerator(
																rootShapeScope)
														.createNewKey(
																String.valueOf(slideMasterPersistId));
												RootShape.Builder rootShapeBuilder = new RootShape.Builder(
														rootShapeID,
														"EmptyRootShape");
												SlideLayout sl = new SlideLayout(
														pptContext,
														(RootShape) rootShapeBuilder
																.build(pptContext),
														smID);
												contextAccessor.appendSlideLayout(
														slID, sl);
											}
											// A slide is converted only when a layout key was
											// obtained; getSlideLayoutKey returns null when the
											// layout scope has no generator.
											if (slID != null) {
												Key notesID = Notes_NotesIdRef_Key
														.get(new Integer(
																notesIdRef));
												slideNumber++;
												Slide slide = new SlideConvertor(
														slidePersistId, slID,
														notesID, pptContext,
														Blip_Index_Key, res, Utils.SheetType.Slide,
														slideNumber)
														.convertFromSlide();

												contextAccessor
														.appendSlide(slide);
											}
										}
									}
								}
							}
						}
					}

				}
			}
		}
		// Reached after a full run or after a document with no usable container; only the early
		// null returns skip it.
		setProgress(10000);
	}

	/**
	 * Plain lookup with no allocation; returns null until a key is recorded for this persist id.
	 */
	private Key getSlideMasterKey(int persistId) {
		return SlideMaster_PersistId_Key.get(new Integer(persistId));
	}

	private Key getSlideLayoutKey(int persistId) {
		return SlideLayout_PersistId_Key.get(new Integer(persistId));
	}

	private Key getNotesMasterKey(int persistId) {
		return NotesMaster_PersistId_Key.get(new Integer(persistId));
	}

	private Key getNotesKey(int persistId) {
		return Notes_PersistId_Key.get(new Integer(persistId));
	}

	/**
	 * Returns the key for a notes persist id and allocates one from the scope's generator on first
	 * use. If that scope has no generator it records nothing and returns null, so a later call may
	 * still allocate. Once recorded, the key is returned for any scope passed in.
	 */
	public Key getNotesKey(int persistId, PPTContext pptContext,
			KeyFactory.Scope notesScope) {
		if (this.getNotesKey(persistId) == null) {
			if (pptContext.getIDFactory().getKeyGenerator(notesScope) != null) {
				Key notesID = pptContext.getIDFactory()
						.getKeyGenerator(notesScope).applyNewKey();
				this.appendNotesKey(persistId, notesID);
			}
		}
		return this.getNotesKey(persistId);
	}

	/**
	 * Same lazy allocation as getNotesKey, stored in the notes-master map.
	 */
	public Key getNotesMasterKey(int persistId, PPTContext pptContext,
			KeyFactory.Scope notesMasterScope) {
		if (this.getNotesMasterKey(persistId) == null) {
			if (pptContext.getIDFactory().getKeyGenerator(notesMasterScope) != null) {
				Key notesMasterID = pptContext.getIDFactory()
						.getKeyGenerator(notesMasterScope).applyNewKey();
				this.appendNotesMasterKey(persistId, notesMasterID);
			}
		}
		return this.getNotesMasterKey(persistId);
	}

	/**
	 * Same lazy allocation, for masters; repeated calls for one persist id return the same key,
	 * which is how convertContent spots a master it has already converted.
	 */
	public Key getSlideMasterKey(int persistId, PPTContext pptContext,
			KeyFactory.Scope slideMasterScope) {
		if (this.getSlideMasterKey(persistId) == null) {
			if (pptContext.getIDFactory().getKeyGenerator(slideMasterScope) != null) {
				Key masterID = pptContext.getIDFactory()
						.getKeyGenerator(slideMasterScope).applyNewKey();
				this.appendSlideMasterKey(persistId, masterID);
			}
		}
		return this.getSlideMasterKey(persistId);
	}

	/**
	 * Same lazy allocation, for layouts. Callers pass either a master id reference or a master
	 * persist id, so both kinds of value land in the same map.
	 */
	public Key getSlideLayoutKey(int persistId, PPTContext pptContext,
			KeyFactory.Scope slideLayoutScope) {
		if (this.getSlideLayoutKey(persistId) == null) {
			if (pptContext.getIDFactory().getKeyGenerator(slideLayoutScope) != null) {
				Key layoutID = pptContext.getIDFactory()
						.getKeyGenerator(slideLayoutScope).applyNewKey();
				this.appendSlideLayoutKey(persistId, layoutID);
			}
		}
		return this.getSlideLayoutKey(persistId);
	}

	/**
	 * Records a notes key once; a second key for the same persist id throws
	 * IllegalArgumentException and the first key is kept. getNotesKey only calls this after
	 * finding no entry.
	 */
	public void appendNotesKey(int persistId, Key ID) {
		if (this.Notes_PersistId_Key.get(new Integer(persistId)) == null) {
			this.Notes_PersistId_Key.put(new Integer(persistId), ID);
		} else {
			throw new IllegalArgumentException("Notes persistId : Key ["
					+ persistId + " : " + ID.getValue() + "] already exists!");
		}
	}

	/**
	 * Same write-once rule as appendNotesKey, for the notes-master map.
	 */
	public void appendNotesMasterKey(int persistId, Key ID) {
		if (this.NotesMaster_PersistId_Key.get(new Integer(persistId)) == null) {
			this.NotesMaster_PersistId_Key.put(new Integer(persistId), ID);
		} else {
			throw new IllegalArgumentException("NotesMaster persistId : Key ["
					+ persistId + " : " + ID.getValue() + "] already exists!");
		}
	}

	/**
	 * Same write-once rule, for slide-master keys.
	 */
	public void appendSlideMasterKey(int persistId, Key ID) {
		if (this.SlideMaster_PersistId_Key.get(new Integer(persistId)) == null) {
			this.SlideMaster_PersistId_Key.put(new Integer(persistId), ID);
		} else {
			throw new IllegalArgumentException("SlideMaster persistId : Key ["
					+ persistId + " : " + ID.getValue() + "] already exists!");
		}
	}

	/**
	 * Same write-once rule, for slide-layout keys.
	 */
	public void appendSlideLayoutKey(int persistId, Key ID) {
		if (this.SlideLayout_PersistId_Key.get(new Integer(persistId)) == null) {
			this.SlideLayout_PersistId_Key.put(new Integer(persistId), ID);
		} else {
			throw new IllegalArgumentException("SlideLayout persistId : Key ["
					+ persistId + " : " + ID.getValue() + "] already exists!");
		}
	}

	/**
	 * Forwards the value to the status listener on the convertor's 0 to 10000 scale;
	 * convertContent reports it in rising steps.
	 */
	private void setProgress(int newProgress) {
		getConvertStatusListener().onConvertProgressChanged(newProgress);
	}
}
