package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextProps9Container;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.util.Key;
import java.util.List;
import java.util.Map;

/**
 * Base for converting a single slide, master or notes sheet. prepare() must run before the
 * converted fields are used. It resolves inherited styles, color scheme, background and
 * placeholders by following references from the sheet to its layout or master and to
 * document-level defaults.
 */
public abstract class SheetConvertor {

	private enum LOCKNAME {
		noAdjustHandles,
		noChangeArrowheads,
		noChangeAspect,
		noChangeShapeType,
		noEditPoints,
		noGroup,
		noMove,
		noResize,
		noRotation,
		noSlection,
		noCrop,
		noTextEdit
	}

	/**
	 * The id is a persist id. Depending on the sheet type, it is looked up as a slide, main master
	 * or notes container.
	 */
	public SheetConvertor(int mainMasterOrLayoutMasterOrSlideId, PPTContext pptContext,
			Map<Integer, Key> blipKeyMap,
			ResourceEntityContainer resourceEntityContainer,
			Utils.SheetType searchSheetTypeEnum
			)
	{
		this.m_persistId = mainMasterOrLayoutMasterOrSlideId;
		this.m_pptContext = pptContext;
		this.m_resourceEntityContainer = resourceEntityContainer;
		this.m_blipIndexKeyMap = blipKeyMap;
		this.m_sheetType = searchSheetTypeEnum;
	}

	protected Map<Integer, Key> m_blipIndexKeyMap;
	protected PPTContext m_pptContext;
	protected int m_persistId;

	protected TextMasterStyleAtom m_otherTextMasterStyleAtom;
	protected TextMasterStyleAtom m_notesTextMasterStyleAtom;
	protected TextMasterStyleAtom[] m_textMasterStyleAtoms;
	protected int m_slideNumber;
	protected Utils.SheetType m_sheetType;
	protected OliveArtContainer m_solverContainer;
	private OliveArtContainer m_slideNumberSpContainer;
	private OutlineTextProps9Container m_outlineTextProps9Container;
	protected SlideListWithTextContainer m_masterListWithTextContainer;
	protected SlideListWithTextContainer m_slideListWithTextContainer;
	protected ResourceEntityContainer m_resourceEntityContainer;
	protected List<OliveArtBSE> m_bseList;
	private OliveArtContainer m_genericDateSpContainer;
	private OliveArtContainer m_dateTimeSpContainer;
	private OliveArtContainer m_footerSpContainer;
	protected SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	private HeadersFootersContainer m_slideHeadersFootersContainer;
	protected OliveArtContainer m_bgSpContainer;

	protected 	TextTreeConvertor	m_textTreeConvertor;
	public void prepare() {
		// get main master and layout master.
		// 先取DocumentRecord中的一些信息作为默认值
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		if(m_resourceEntityContainer.contain(documentPath)){
			PersistResourceEntity documentEntity = (PersistResourceEntity)m_resourceEntityContainer.get(documentPath);
			Record record = documentEntity.getResource();
			if(record instanceof DocumentContainer){
				DocumentContainer document = (DocumentContainer)record;
				DocumentAtom da = document.getDocumentAtom();
				if(document.getMasterListWithTextContainer() != null)
					m_masterListWithTextContainer = document.getMasterListWithTextContainer(); 
				if(document.getSlideListWithTextContainer() != null)
					m_slideListWithTextContainer = document.getSlideListWithTextContainer();
				if(document.getSlideHeadersFootersContainer() != null){
					m_slideHeadersFootersContainer = document.getSlideHeadersFootersContainer();
				}

				// Every link in this chain may be absent. Any missing link leaves
				// m_outlineTextProps9Container null.
				if(	document.getDocInfoListContainer() != null && 
						document.getDocInfoListContainer().getDocProgTagsContainer() != null && 
						document.getDocInfoListContainer().getDocProgTagsContainer().getPP9ProgBinaryTagContainer() != null &&
						document.getDocInfoListContainer().getDocProgTagsContainer().getPP9ProgBinaryTagContainer().
					getBinaryTagDataBlob() != null
						){
					m_outlineTextProps9Container = document.getDocInfoListContainer().getDocProgTagsContainer().
						getPP9ProgBinaryTagContainer().getBinaryTagDataBlob().getOutlineTextProps9Container();
				}

				if(document.getDocumentTextInfoContainer() != null && document.getDocumentTextInfoContainer().getTextMasterStyleAtom() != null){
					TextMasterStyleAtom tmsa = document.getDocumentTextInfoContainer().getTextMasterStyleAtom();
					// Only a text master style atom whose text type is 4 is kept as the "other"
					// style; atoms of any other type leave the field null.
					if(4 == tmsa.getTextType()){
						m_otherTextMasterStyleAtom = tmsa;
					}
				}

				// The blip store entries are kept in m_bseList only when the drawing group and its
				// Dgg container are present; otherwise the list stays null.
				if(	document.getDrawingGroupContainer() != null && 
						document.getDrawingGroupContainer().getDggContainer() != null &&
						document.getDrawingGroupContainer().getDggContainer().getBStoreContainerFromDggContainer() != null){
					OliveArtContainer bStoreContainer = document.getDrawingGroupContainer().getDggContainer().getBStoreContainerFromDggContainer();
					if(bStoreContainer != null){
						m_bseList = bStoreContainer.getBSElistFromBStoreContainer();
					}
				}

				// Notes and notes-master sheets get their color scheme, background and notes text
				// style here. Slide and master sheets get theirs from the lookups after the
				// document block.
				if(Utils.SheetType.Notes == m_sheetType){
					ResourcePath notesPath = new ResourcePath("/", "NotesContainer", m_persistId);
					if(m_resourceEntityContainer.contain(notesPath)){
						Record notesRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(notesPath)).getResource();
						if(notesRecord instanceof NotesContainer){
							NotesContainer notes = (NotesContainer) notesRecord;

							NotesAtom notesAtom = notes.getNotesAtom();
							boolean colorSchemeIsGet = false;

							// A notes page that does not inherit the master scheme uses its own.
							// Otherwise the notes master's scheme is used, and the flag keeps that
							// fallback from replacing the notes page's own scheme.
							if(notesAtom.inheritsMasterScheme() == false){
								m_slideSchemeColorSchemeAtom = notes.getSlideSchemeColorSchemeAtom();
								colorSchemeIsGet = true;
							}

							// The notes master is located through the document atom's persist
							// reference, not through the notes page. So this depends on the
							// DocumentAtom read above; a document without one would fail here.
							int notesMasterPersistId = da.getNotesMasterPersistIdRef();

							ResourcePath nmPath = new ResourcePath("/", "NotesContainer", notesMasterPersistId);
							if(m_resourceEntityContainer.contain(nmPath)){
								Record nmRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(nmPath)).getResource();
								if(nmRecord instanceof NotesContainer){
									NotesContainer nm = (NotesContainer)nmRecord;
									if(colorSchemeIsGet == false){
										m_slideSchemeColorSchemeAtom = nm.getSlideSchemeColorSchemeAtom();
										colorSchemeIsGet = true;
									}

									// The notes master's slide id reference is mapped to the main
									// master that holds the notes text master style.
									int masterIdRef = nm.getNotesAtom().getSlideIdRef();

									int masterPersistId = getMainMasterPersistId(masterIdRef);

									ResourcePath mainMasterPath = new ResourcePath("/", "MainMasterContainer", masterPersistId);
									if(m_resourceEntityContainer.contain(mainMasterPath)){
										Record mainMasterRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(mainMasterPath)).getResource();
										if(mainMasterRecord instanceof MainMasterContainer)
										{
											m_notesTextMasterStyleAtom = ((MainMasterContainer)mainMasterRecord).getNotesTextMasterStyleAtom();
										}
									}
								}
							}

							// A notes page with its own background falls back to its own scheme
							// only if no scheme was chosen earlier. Its first drawing shape
							// container becomes the background.
							if(notesAtom.inheritsMasterBackground() == false){
								if(colorSchemeIsGet == false){
									m_slideSchemeColorSchemeAtom = notes.getSlideSchemeColorSchemeAtom();
								}

								if(		notes.getDrawingContainer() != null &&
										notes.getDrawingContainer().getDgContainer() != null &&
										notes.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer() != null){
									m_bgSpContainer = notes.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer();
								}
							}
						}
					}
				}
				else if(Utils.SheetType.NotesMaster == m_sheetType)
				{
					ResourcePath notesMasterPath = new ResourcePath("/", "NotesContainer", m_persistId);
					if(m_resourceEntityContainer.contain(notesMasterPath)){
						Record  notesMasterRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(notesMasterPath)).getResource();
						if(notesMasterRecord instanceof NotesContainer){
							NotesContainer notesMaster = (NotesContainer) notesMasterRecord;
							m_slideSchemeColorSchemeAtom = notesMaster.getSlideSchemeColorSchemeAtom();

							if(		notesMaster.getDrawingContainer() != null &&
									notesMaster.getDrawingContainer().getDgContainer() != null &&
									notesMaster.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer() != null){
								m_bgSpContainer = notesMaster.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer();
							}

							int masterIdRef = notesMaster.getNotesAtom().getSlideIdRef();
							int masterPersistId = getMainMasterPersistId(masterIdRef);

							ResourcePath mainMasterPath = new ResourcePath("/", "MainMasterContainer", masterPersistId);
							if(m_resourceEntityContainer.contain(mainMasterPath)){
								Record mainMasterRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(mainMasterPath)).getResource();
								if(mainMasterRecord instanceof MainMasterContainer){
									m_notesTextMasterStyleAtom = ((MainMasterContainer)mainMasterRecord).getNotesTextMasterStyleAtom();
								}
							}
						}
					}
				}
			}
		}	

		// A persist id is looked up first as a SlideContainer. Only when no slide exists under
		// that id is it treated as a main master, so a master that shares an id with a slide is
		// never reached.
		ResourcePath slidePath = new ResourcePath("/", "SlideContainer", m_persistId);
		if(m_resourceEntityContainer.contain(slidePath)){
			Record  sr = ((PersistResourceEntity)m_resourceEntityContainer.get(slidePath)).getResource();
			if(sr instanceof SlideContainer){
				SlideContainer slide = (SlideContainer) sr;

				if(slide.getDrawingContainer() != null && slide.getDrawingContainer().getDgContainer() != null){
					m_solverContainer = slide.getDrawingContainer().getDgContainer().getSolverContainer();
				}
				// A slide's own headers and footers replace the document-wide container read
				// earlier. That is why the document is processed before the slide.
				if(slide.getPerSlideHeadersFootersContainer() != null){
					m_slideHeadersFootersContainer = slide.getPerSlideHeadersFootersContainer();
				}
				SlideAtom slideAtom = slide.getSlideAtom();
				int mId = slideAtom.getMasterIdRef();

				// Despite the name, the id can resolve to either a main master or a slide used as
				// a layout. The MainMasterContainer path is tried first and the SlideContainer
				// path is the fallback.
				int layoutOrMasterPersistId = getMainMasterPersistId(mId);

				ResourcePath mPath = new ResourcePath("/", "MainMasterContainer", layoutOrMasterPersistId);
				if(m_resourceEntityContainer.contain(mPath)){
					Record mRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(mPath)).getResource();
					if(mRecord instanceof MainMasterContainer){
						MainMasterContainer mc = (MainMasterContainer)mRecord;
						if(mc.getTextMasterStyleAtomSet() != null){
							m_textMasterStyleAtoms = mc.getTextMasterStyleAtomSet();
						}
						if(mc.getDrawingContainer() != null){
							DrawingContainer mcDrawing = mc.getDrawingContainer();
							m_genericDateSpContainer = mcDrawing.getGenericDateSpContainer();
							m_dateTimeSpContainer = mcDrawing.getDateTimeSpContainer();
							m_footerSpContainer = mcDrawing.getFooterSpContainer();
							m_slideNumberSpContainer = mcDrawing.getSlideNumberSpContainer();
						}
					}
				}
				else{
					// The master reference points at a slide acting as a layout. Its own date,
					// footer and slide number placeholders are taken first, and the layout's
					// master only fills those still left null.
					ResourcePath sPath = new ResourcePath("/", "SlideContainer", layoutOrMasterPersistId);
					if(m_resourceEntityContainer.contain(sPath)){
						Record slRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(sPath)).getResource();
						if(slRecord instanceof SlideContainer){
							SlideContainer sl = (SlideContainer)slRecord;
							if(sl.getDrawingContainer() != null){
								DrawingContainer slDrawing = sl.getDrawingContainer();
								m_genericDateSpContainer = slDrawing.getGenericDateSpContainer();
								m_dateTimeSpContainer = slDrawing.getDateTimeSpContainer();
								m_footerSpContainer = slDrawing.getFooterSpContainer();
								m_slideNumberSpContainer = slDrawing.getSlideNumberSpContainer();
							}
							if(sl.getSlideAtom() != null){
								int slmId = sl.getSlideAtom().getMasterIdRef();
								int slmPersistId = getMainMasterPersistId(slmId);
								ResourcePath slmPath = new ResourcePath("/", "MainMasterContainer", slmPersistId);
								if(m_resourceEntityContainer.contain(slmPath)){
									Record slmRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(slmPath)).getResource();
									if(slmRecord instanceof MainMasterContainer){
										MainMasterContainer slmc = (MainMasterContainer)slmRecord;
										if(slmc.getTextMasterStyleAtomSet() != null){		
											m_textMasterStyleAtoms = slmc.getTextMasterStyleAtomSet();
										}
										if(slmc.getDrawingContainer() != null){
											DrawingContainer slmcDrawing = slmc.getDrawingContainer();
											// The null checks give the layout's placeholders
											// precedence over its master's. Dropping them would
											// let the master overwrite what the layout defined.
											if(m_genericDateSpContainer == null){
												m_genericDateSpContainer = slmcDrawing.getGenericDateSpContainer();
											}
											if(m_dateTimeSpContainer == null){
												m_dateTimeSpContainer = slmcDrawing.getDateTimeSpContainer();
											}
											if(m_footerSpContainer == null){
												m_footerSpContainer = slmcDrawing.getFooterSpContainer();
											}
											if(m_slideNumberSpContainer == null){
												m_slideNumberSpContainer = slmcDrawing.getSlideNumberSpContainer();
											}
										}
									}
								}
							}
						}
					}
				}

				// The color scheme is resolved in a fixed order: the slide's own scheme when it
				// does not inherit, otherwise the scheme of the master or layout that supplies the
				// background. The flag stops a later step from overwriting an earlier choice.
				boolean colorSchemeIsGet = false;

				if(slideAtom.inheritsMasterScheme() == false){
					m_slideSchemeColorSchemeAtom = slide.getSlideSchemeColorSchemeAtom();
					colorSchemeIsGet = true;
				}

				// A slide with its own background also takes its own scheme here, so the
				// background and its colors come from the same sheet.
				if(slideAtom.inheritsMasterBackground() == false){
					if(colorSchemeIsGet == false){
						m_slideSchemeColorSchemeAtom = slide.getSlideSchemeColorSchemeAtom();
					}

					if(		slide.getDrawingContainer() != null &&
							slide.getDrawingContainer().getDgContainer() != null &&
							slide.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer() != null){
						m_bgSpContainer = slide.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer();
					}
				}
				else{
					
					// An inherited background is taken from the first shape container of the
					// master's drawing. When the id names a layout slide instead, that slide
					// supplies both the background and, if still unset, the scheme.
					int masterIdRef = slideAtom.getMasterIdRef();
					int mainMasterPersistId = getMainMasterPersistId(masterIdRef);

					ResourcePath mainMasterPath = new ResourcePath("/", "MainMasterContainer", mainMasterPersistId);
					if(m_resourceEntityContainer.contain(mainMasterPath)){
						Record  mainMasterRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(mainMasterPath)).getResource();
						if(mainMasterRecord instanceof MainMasterContainer){
							MainMasterContainer mainMaster = (MainMasterContainer)mainMasterRecord;

							if(colorSchemeIsGet == false){
								m_slideSchemeColorSchemeAtom = mainMaster.getSlideSchemeColorSchemeAtom();
							}
							if(		mainMaster .getDrawingContainer() != null &&
									mainMaster.getDrawingContainer().getDgContainer() != null &&
									mainMaster.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer() !=null){
								m_bgSpContainer =  mainMaster.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer();
							}
						}
					}
					else{
						ResourcePath slideLayoutPath = new ResourcePath("/", "SlideContainer", mainMasterPersistId);
						if(m_resourceEntityContainer.contain(slideLayoutPath)){
							Record slideLayoutRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(slideLayoutPath)).getResource();
							if(slideLayoutRecord instanceof SlideContainer){
								SlideContainer slideLayout = (SlideContainer)slideLayoutRecord;
								if(colorSchemeIsGet == false){
									m_slideSchemeColorSchemeAtom = slideLayout.getSlideSchemeColorSchemeAtom();
								}
								if( slideLayout.getDrawingContainer() != null &&
										slideLayout.getDrawingContainer().getDgContainer() != null &&
										slideLayout.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer() != null){

									m_bgSpContainer = slideLayout.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer();
								}
							}
						}
					}
				}
			}
		}
		else{
			// The id names a main master. It supplies its own solver rules, text styles, color
			// scheme and background, with no inheritance checks.
			ResourcePath masterPath = new ResourcePath("/", "MainMasterContainer", m_persistId);
			if(m_resourceEntityContainer.contain(masterPath)){
				Record  mr = ((PersistResourceEntity)m_resourceEntityContainer.get(masterPath)).getResource();
				if(mr instanceof MainMasterContainer){
					MainMasterContainer slideMaster = (MainMasterContainer)mr;

					if(		slideMaster.getDrawingContainer() != null &&
							slideMaster.getDrawingContainer().getDgContainer() != null){

						m_solverContainer = slideMaster.getDrawingContainer().getDgContainer().getSolverContainer();
					}

					if(slideMaster.getTextMasterStyleAtomSet() != null){
						m_textMasterStyleAtoms = slideMaster.getTextMasterStyleAtomSet();

					}

					m_slideSchemeColorSchemeAtom = slideMaster.getSlideSchemeColorSchemeAtom();

					if(		slideMaster.getDrawingContainer() != null &&
							slideMaster.getDrawingContainer().getDgContainer() != null &&
							slideMaster.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer() != null){
						m_bgSpContainer = slideMaster.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer(); 
					}
				}
			}
		}
		// This step runs after all lookups, because the text tree convertor copies the resolved
		// fields. Any field still null is passed along as null.
		FontConvertor fontConvertor = new FontConvertor(m_pptContext);
		m_fontMap = fontConvertor.getFontFromDocument(m_resourceEntityContainer);
		
		// m_slideNumber is not set anywhere in this class. Unless a subclass sets it before
		// prepare(), the text tree convertor receives the default of 0.
		m_textTreeConvertor = new TextTreeConvertor(m_persistId, m_slideNumber, m_fontMap);
		m_textTreeConvertor.setSlideListWithTextContainer(m_slideListWithTextContainer);
		m_textTreeConvertor.setSlideSchemeColorSchemeAtom(m_slideSchemeColorSchemeAtom);
		m_textTreeConvertor.setTextMasterStyleAtoms(m_textMasterStyleAtoms);
		m_textTreeConvertor.setOtherTextMasterStyleAtom(m_otherTextMasterStyleAtom);
		m_textTreeConvertor.setNotesTextMasterStyleAtom(m_notesTextMasterStyleAtom);
		m_textTreeConvertor.setSlideHeadersFootersContainer(m_slideHeadersFootersContainer);
	}
	protected Map<Integer, FontProperties> m_fontMap;

}
