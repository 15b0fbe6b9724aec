/*
 * Converts one binary PPT sheet, chosen by persist id and sheet type, into the shape model.
 * prepare walks the document record, the sheet, and its master, layout or notes master. It fills
 * shared fields such as the color scheme, text master styles, background shape, header/footer
 * placeholder shapes, connector solver and picture store, then configures the shared
 * TextTreeConvertor. The conversion methods read that state, so prepare must run first.
 * createRootShape walks the drawing tree, sends each shape by type to connection, picture or text
 * conversion, and recurses into groups. Small helpers turn property-table values into fill, line,
 * transform, geometry, lock and text-body properties.
 */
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
import com.lanrobex.office.drawing.common.Freeform;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.freeform.Expression;
import com.lanrobex.office.powerpoint.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.powerpoint.geometry.freeform.LiteralValueExpression;
import java.util.Arrays;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.SimpleShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.util.KeyFactory;
import java.util.ArrayList;
import java.util.Iterator;
import com.lanrobex.office.powerpoint.color.filter.AlphaColorFilter;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import java.util.HashMap;
import com.google.common.collect.ImmutableList;
import com.lanrobex.office.drawing.oliveart.record.OliveArtConnectorRule;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.geometry.FreeformGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.PresetGeometryProvider;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.util.StringUtil;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientDataPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.PlaceholderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;

/**
 * Holds the state of one sheet's conversion. An instance is tied to the persist id and sheet type
 * given at construction, and prepare fills its fields once before any shape is converted.
 */
public abstract class SheetConvertor {

	/**
	 * Lock flags a shape can carry. Each converter passes the subset it supports to
	 * createLockProperties and maps the returned entries back onto the matching builder setter. A
	 * new constant therefore needs a case in createLockProperties and in each switch that should
	 * honor it.
	 */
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
	 * Only stores its arguments; nothing is read from the records until prepare runs. blipKeyMap
	 * is kept by reference and grows as picture keys are issued, so converters sharing one map
	 * give the same picture index the same Key.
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

	/**
	 * Maps a zero-based picture index (the stored one-based value minus one) to the Key issued for
	 * it. createBackground, createBlipFill and createFillProperty fill it lazily.
	 */
	protected Map<Integer, Key> m_blipIndexKeyMap;
	protected PPTContext m_pptContext;
	/**
	 * prepare looks the sheet up under this id, and every Key scope name is built from it, so
	 * shapes of different sheets draw keys from separate generators.
	 */
	protected int m_persistId;

	/**
	 * Document-level text master style, kept only when its text type is 4. createListProperties
	 * falls back to it when the sheet's own style set has no type-4 entry.
	 */
	protected TextMasterStyleAtom m_otherTextMasterStyleAtom;
	/**
	 * Set only by the notes branches of prepare, from the main master behind a notes page or notes
	 * master.
	 */
	protected TextMasterStyleAtom m_notesTextMasterStyleAtom;
	/**
	 * Text master styles of the sheet's main master, or of the master behind its layout.
	 * createListProperties searches this set by text type.
	 */
	protected TextMasterStyleAtom[] m_textMasterStyleAtoms;
	/**
	 * Passed to the TextTreeConvertor when prepare builds it, so it must hold its value before
	 * prepare is called.
	 */
	protected int m_slideNumber;
	protected Utils.SheetType m_sheetType;
	/**
	 * Holds the connector rules of the sheet's drawing. convertConnectionShape searches it for
	 * each connector's rule.
	 */
	protected OliveArtContainer m_solverContainer;
	/**
	 * This field and the date, date-time and footer containers below come from the master or
	 * layout drawing. createRootShape adds them to a slide that lacks its own copy.
	 */
	private OliveArtContainer m_slideNumberSpContainer;
	private OutlineTextProps9Container m_outlineTextProps9Container;
	/**
	 * getMainMasterPersistId maps a master identifier to its persist id through this list.
	 */
	protected SlideListWithTextContainer m_masterListWithTextContainer;
	/**
	 * getSlideIdRef and createListProperties read this list, and it is also handed to the
	 * TextTreeConvertor.
	 */
	protected SlideListWithTextContainer m_slideListWithTextContainer;
	/**
	 * Record store searched by ResourcePath; prepare and the font loader both read from it.
	 */
	protected ResourceEntityContainer m_resourceEntityContainer;
	/**
	 * Picture store entries. Pattern fills index it with a one-based property value minus one, and
	 * stay unset when it is null.
	 */
	protected List<OliveArtBSE> m_bseList;
	private OliveArtContainer m_genericDateSpContainer;
	private OliveArtContainer m_dateTimeSpContainer;
	private OliveArtContainer m_footerSpContainer;
	/**
	 * Color scheme in force for the sheet. getColor resolves scheme-index values 0x08000000 to
	 * 0x08000007 through it.
	 */
	protected SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	/**
	 * Starts as the document's slide settings and is replaced by a slide's own per-slide container
	 * when one is present.
	 */
	private HeadersFootersContainer m_slideHeadersFootersContainer;
	/**
	 * First shape container of whichever drawing supplies the background. Depending on inheritance
	 * flags, that drawing belongs to the sheet itself, its master or its layout.
	 */
	protected OliveArtContainer m_bgSpContainer;

	/**
	 * Created by prepare and shared by every text shape of the sheet. Each shape repoints it at
	 * its own trees before generating text.
	 */
	protected 	TextTreeConvertor	m_textTreeConvertor;
	/**
	 * Works in three stages: document-wide defaults, then the chain for a notes page or notes
	 * master, then either the slide with its master or layout, or a main master with m_persistId
	 * when no slide has that id. Later stages overwrite earlier ones, so a sheet's own values win
	 * over document defaults. A missing record at any step leaves the related fields unchanged or
	 * null. prepare ends by loading fonts and configuring m_textTreeConvertor with what it
	 * collected.
	 */
	public void prepare() {
		// get main master and layout master.
		// 先取DocumentRecord中的一些信息作为默认值
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		// Every lookup checks contain before get and tests the record type with instanceof, so a
		// missing or unexpected record is skipped instead of cast.
		if(m_resourceEntityContainer.contain(documentPath)){
			PersistResourceEntity documentEntity = (PersistResourceEntity)m_resourceEntityContainer.get(documentPath);
			Record record = documentEntity.getResource();
			if(record instanceof DocumentContainer){
				DocumentContainer document = (DocumentContainer)record;
				// da is read only by the notes branch, which takes the notes master persist id
				// from it.
				DocumentAtom da = document.getDocumentAtom();
				if(document.getMasterListWithTextContainer() != null)
					m_masterListWithTextContainer = document.getMasterListWithTextContainer(); 
				if(document.getSlideListWithTextContainer() != null)
					m_slideListWithTextContainer = document.getSlideListWithTextContainer();
				if(document.getSlideHeadersFootersContainer() != null){
					m_slideHeadersFootersContainer = document.getSlideHeadersFootersContainer();
				}

				// Each link of the chain is null-checked before the next getter is called, so any
				// absent level leaves m_outlineTextProps9Container null. convertTextShape then
				// skips the outline-based StyleTextProp9Atom lookup.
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
					// Only text type 4 is kept; any other type leaves m_otherTextMasterStyleAtom
					// null.
					if(4 == tmsa.getTextType()){
						m_otherTextMasterStyleAtom = tmsa;
					}
				}

				// Without a picture store m_bseList stays null, and every pattern fill or pattern
				// line is then skipped instead of built.
				if(	document.getDrawingGroupContainer() != null && 
						document.getDrawingGroupContainer().getDggContainer() != null &&
						document.getDrawingGroupContainer().getDggContainer().getBStoreContainerFromDggContainer() != null){
					OliveArtContainer bStoreContainer = document.getDrawingGroupContainer().getDggContainer().getBStoreContainerFromDggContainer();
					if(bStoreContainer != null){
						m_bseList = bStoreContainer.getBSElistFromBStoreContainer();
					}
				}

				// A notes page resolves its color scheme, notes text styles and background through
				// the notes master named by the DocumentAtom.
				if(Utils.SheetType.Notes == m_sheetType){
					ResourcePath notesPath = new ResourcePath("/", "NotesContainer", m_persistId);
					if(m_resourceEntityContainer.contain(notesPath)){
						Record notesRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(notesPath)).getResource();
						if(notesRecord instanceof NotesContainer){
							NotesContainer notes = (NotesContainer) notesRecord;

							NotesAtom notesAtom = notes.getNotesAtom();
							// colorSchemeIsGet records that a scheme has already been chosen, so
							// later, lower-priority sources do not overwrite it. It is set even
							// when the chosen atom is null.
							boolean colorSchemeIsGet = false;

							if(notesAtom.inheritsMasterScheme() == false){
								m_slideSchemeColorSchemeAtom = notes.getSlideSchemeColorSchemeAtom();
								colorSchemeIsGet = true;
							}

							// The notes page does not name its own master here; the document-wide
							// notes master persist id is used instead.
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

									// The notes master's slide id ref is an identifier, not a
									// persist id, so it goes through getMainMasterPersistId. A
									// miss gives -1, and the main master lookup below then finds
									// nothing.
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

							// The background comes from the notes page only when the page does not
							// inherit it. When it inherits, this branch sets no background
							// container.
							if(notesAtom.inheritsMasterBackground() == false){
								if(colorSchemeIsGet == false){
									m_slideSchemeColorSchemeAtom = notes.getSlideSchemeColorSchemeAtom();
								}

								// The first shape container of the drawing is taken as the
								// background shape, as in every other branch of prepare.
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
					// A notes master supplies its own scheme and background directly. Its notes
					// text styles come from its main master, as for a notes page.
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

		// Slides are tried first. If m_persistId names no slide, the else branch treats it as a
		// main master.
		ResourcePath slidePath = new ResourcePath("/", "SlideContainer", m_persistId);
		if(m_resourceEntityContainer.contain(slidePath)){
			Record  sr = ((PersistResourceEntity)m_resourceEntityContainer.get(slidePath)).getResource();
			if(sr instanceof SlideContainer){
				SlideContainer slide = (SlideContainer) sr;

				// Only the solver is taken here; convertConnectionShape later searches its
				// connector rules.
				if(slide.getDrawingContainer() != null && slide.getDrawingContainer().getDgContainer() != null){
					m_solverContainer = slide.getDrawingContainer().getDgContainer().getSolverContainer();
				}
				// A per-slide headers/footers container replaces the document one set above, so
				// createRootShape checks this slide's own settings.
				if(slide.getPerSlideHeadersFootersContainer() != null){
					m_slideHeadersFootersContainer = slide.getPerSlideHeadersFootersContainer();
				}
				SlideAtom slideAtom = slide.getSlideAtom();
				// The master id ref names either a main master or a slide used as a layout.
				// getMainMasterPersistId turns it into a persist id through the master list, and
				// the two branches below try both record kinds.
				int mId = slideAtom.getMasterIdRef();

				int layoutOrMasterPersistId = getMainMasterPersistId(mId);

				ResourcePath mPath = new ResourcePath("/", "MainMasterContainer", layoutOrMasterPersistId);
				if(m_resourceEntityContainer.contain(mPath)){
					Record mRecord = ((PersistResourceEntity)m_resourceEntityContainer.get(mPath)).getResource();
					if(mRecord instanceof MainMasterContainer){
						MainMasterContainer mc = (MainMasterContainer)mRecord;
						// Text styles are taken only when the master has a set; otherwise the
						// earlier value is kept.
						if(mc.getTextMasterStyleAtomSet() != null){
							m_textMasterStyleAtoms = mc.getTextMasterStyleAtomSet();
						}
						if(mc.getDrawingContainer() != null){
							DrawingContainer mcDrawing = mc.getDrawingContainer();
							// All four placeholder containers are copied even when null, replacing
							// any earlier value.
							m_genericDateSpContainer = mcDrawing.getGenericDateSpContainer();
							m_dateTimeSpContainer = mcDrawing.getDateTimeSpContainer();
							m_footerSpContainer = mcDrawing.getFooterSpContainer();
							m_slideNumberSpContainer = mcDrawing.getSlideNumberSpContainer();
						}
					}
				}
				else{
					// When the id is not a main master it is looked up as a slide and used as a
					// layout, whose own placeholder shapes take priority.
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
										// The layout's own master supplies the text styles.
										if(slmc.getTextMasterStyleAtomSet() != null){		
											m_textMasterStyleAtoms = slmc.getTextMasterStyleAtomSet();
										}
										if(slmc.getDrawingContainer() != null){
											DrawingContainer slmcDrawing = slmc.getDrawingContainer();
											// Master placeholders only fill the gaps the layout
											// left. For example, a layout with a footer but no
											// slide number keeps its footer and gains the master's
											// slide number.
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

				// Scheme priority for a slide: its own scheme when it does not inherit one,
				// otherwise the scheme of whichever sheet supplies its background.
				boolean colorSchemeIsGet = false;

				if(slideAtom.inheritsMasterScheme() == false){
					m_slideSchemeColorSchemeAtom = slide.getSlideSchemeColorSchemeAtom();
					colorSchemeIsGet = true;
				}

				// A slide with its own background takes the background shape from its drawing.
				// Otherwise the master supplies it, or the layout when the id is not a main
				// master.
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
					
					// The same master id is resolved again here, giving the persist id already
					// used above.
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
						// When the id is not a main master it is tried as a slide layout,
						// mirroring the placeholder lookup above.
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
			// Not a slide: m_persistId is treated as a main master, which supplies its own solver,
			// text styles, scheme and background without any inheritance checks.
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

					// Assigned unconditionally, so a master without a scheme atom leaves
					// m_slideSchemeColorSchemeAtom null, and getColor then keeps scheme-index
					// values as stored.
					m_slideSchemeColorSchemeAtom = slideMaster.getSlideSchemeColorSchemeAtom();

					if(		slideMaster.getDrawingContainer() != null &&
							slideMaster.getDrawingContainer().getDgContainer() != null &&
							slideMaster.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer() != null){
						m_bgSpContainer = slideMaster.getDrawingContainer().getDgContainer().getFirstSpContainerFromDgContainer(); 
					}
				}
			}
		}
		// Fonts are loaded last. m_fontMap goes to the TextTreeConvertor and later to each
		// ListPropertiesConvertor.
		FontConvertor fontConvertor = new FontConvertor(m_pptContext);
		m_fontMap = fontConvertor.getFontFromDocument(m_resourceEntityContainer);
		
		// The setters receive the field values as they are now, so a field reassigned after
		// prepare does not reach the convertor unless it is set again.
		m_textTreeConvertor = new TextTreeConvertor(m_persistId, m_slideNumber, m_fontMap);
		m_textTreeConvertor.setSlideListWithTextContainer(m_slideListWithTextContainer);
		m_textTreeConvertor.setSlideSchemeColorSchemeAtom(m_slideSchemeColorSchemeAtom);
		m_textTreeConvertor.setTextMasterStyleAtoms(m_textMasterStyleAtoms);
		m_textTreeConvertor.setOtherTextMasterStyleAtom(m_otherTextMasterStyleAtom);
		m_textTreeConvertor.setNotesTextMasterStyleAtom(m_notesTextMasterStyleAtom);
		m_textTreeConvertor.setSlideHeadersFootersContainer(m_slideHeadersFootersContainer);
	}
	/**
	 * Font table keyed by integer index, loaded at the end of prepare.
	 */
	protected Map<Integer, FontProperties> m_fontMap;

	// ---- SheetConvertor.2.java ----

	private FreeformGeometry convertFreefrom(OliveArtContainer spContainer) {
		// shape顶点与线段信息
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();

		// Builds a single-path freeform from the shape's vertex and segment tables. Segments are
		// walked with index i and vertices consumed with index j. Each segment type takes a fixed
		// number of vertices: move and line one, quadratic two, cubic three. The walk stops when
		// either table runs out. Returns null when either table is missing.
		byte[] v = opt.getVerticesInfo();
		byte[] s = opt.getSegmentsInfo();

		if (v == null) {
			return null;
		}
		if (s == null) {
			return null;
		}

		FreeformGeometry.Builder builder = new FreeformGeometry.Builder();

		// 顶点数和线段数
		int vnum = LittleEndian.getShort(v, 0);
		// Both tables begin with a little-endian element count in their first two bytes; vnum
		// bounds j and snum bounds i.
		int snum = LittleEndian.getShort(s, 0);

		// 添加路径
		builder.addPath();

		// Path的填充方式，默认是Norm
		builder.setFill(CommonPath.Fill.Norm);
		// The path is always filled in Norm mode and stroked, whatever the shape's own fill and
		// line settings are.
		builder.setStroke(true);

		// 左上右下角对应的值
		OliveArtSimpleProperty geometryLeftProp = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(0x140);
		OliveArtSimpleProperty geometryTopProp = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(0x141);
		OliveArtSimpleProperty geometryRightProp = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(0x142);
		OliveArtSimpleProperty geometryBottomProp = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(0x143);
		// A missing bound counts as 0, so the path box is right minus left by bottom minus top;
		// bounds 0, 0, 2000, 1000 give 2000 by 1000.
		double geometryLeft = (geometryLeftProp == null) ? 0
				: geometryLeftProp.getValue();
		double geometryTop = (geometryTopProp == null) ? 0
				: geometryTopProp.getValue();
		double geometryRight = (geometryRightProp == null) ? 0
				: geometryRightProp.getValue();
		double geometryBottom = (geometryBottomProp == null) ? 0
				: geometryBottomProp.getValue();

		double pathWidth = geometryRight - geometryLeft;
		double pathHeight = geometryBottom - geometryTop;

		// The default applies only when both extents are zero or negative. All four bounds at 0
		// give 21600 by 21600, but a width of 500 with height 0 keeps the 0 height.
		if (!(pathWidth > 0 || pathHeight > 0)) {// 没有有效尺寸时使用默认值
			pathWidth = 21600;
			pathHeight = 21600;
		}

		// 分别为闭合路径中 x 轴和 y 轴的度量。默认创建时，值为21600
		builder.setPathWidth(pathWidth);
		builder.setPathHeight(pathHeight);

		// 解析shape顶点与线段信息
		int i = 0;
		int j = 0;
		// Size of one vertex element. With 8, each vertex is two 32-bit integers; with 4, two
		// 16-bit shorts. Any other size consumes vertices without emitting any command.
		int ODIPptSize = Freeform.getActualSizeOfElements(v);
		for (; i < snum; i++) {
			// The walk ends as soon as every vertex is used, even if segments remain, apart from
			// the trailing close handled at the end of the loop body.
			if (j >= vnum) {
				break;
			}
			// Segments are compared by value with Arrays.equals against the Freeform constants, so
			// an unknown segment falls through without consuming any vertex.
			byte[] segmentInfo = Freeform.getElement(i, s);

			if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_MOVETO)) {// 移动到指定
																			// 点
				byte[] p = Freeform.getElement(j++, v);

				// Emits a move command to a single vertex, read at the element size found above.
				if (8 == ODIPptSize) {
					int x = LittleEndian.getInt(p, 0);
					int y = LittleEndian.getInt(p, 4);
					Expression ex = new LiteralValueExpression(x);
					Expression ey = new LiteralValueExpression(y);
					builder.addMoveCommand(ex, ey);
				} else if (4 == ODIPptSize) {
					short x = LittleEndian.getShort(p, 0);
					short y = LittleEndian.getShort(p, 2);
					Expression ex = new LiteralValueExpression(x);
					Expression ey = new LiteralValueExpression(y);
					builder.addMoveCommand(ex, ey);
				}

			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_ESCAPE)) {

				// A SEGMENTINFO_ESCAPE segment on its own becomes a straight line to one vertex.
				byte[] p = Freeform.getElement(j++, v);

				if (8 == ODIPptSize) {
					int x = LittleEndian.getInt(p, 0);
					int y = LittleEndian.getInt(p, 4);
					Expression ex = new LiteralValueExpression(x);
					Expression ey = new LiteralValueExpression(y);
					builder.addLineCommand(ex, ey);
				} else if (4 == ODIPptSize) {
					short x = LittleEndian.getShort(p, 0);
					short y = LittleEndian.getShort(p, 2);
					Expression ex = new LiteralValueExpression(x);
					Expression ey = new LiteralValueExpression(y);
					builder.addLineCommand(ex, ey);
				}
			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_QUADTO)) {
				// Two vertices are needed; if fewer remain, the whole walk ends instead of
				// emitting a partial curve.
				if (j + 2 > vnum) {
					break;
				}
				byte[] p1 = Freeform.getElement(j++, v);
				byte[] p2 = Freeform.getElement(j++, v);

				if (8 == ODIPptSize) {
					int x1 = LittleEndian.getInt(p1, 0);
					int y1 = LittleEndian.getInt(p1, 4);

					int x2 = LittleEndian.getInt(p2, 0);
					int y2 = LittleEndian.getInt(p2, 4);

					Expression ex1 = new LiteralValueExpression(x1);
					Expression ey1 = new LiteralValueExpression(y1);
					Expression ex2 = new LiteralValueExpression(x2);
					Expression ey2 = new LiteralValueExpression(y2);
					builder.addQuadBezCommand(ex1, ey1, ex2, ey2);
				} else if (4 == ODIPptSize) {
					short x1 = LittleEndian.getShort(p1, 0);
					short y1 = LittleEndian.getShort(p1, 2);
					short x2 = LittleEndian.getShort(p2, 0);
					short y2 = LittleEndian.getShort(p2, 2);

					Expression ex1 = new LiteralValueExpression(x1);
					Expression ey1 = new LiteralValueExpression(y1);
					Expression ex2 = new LiteralValueExpression(x2);
					Expression ey2 = new LiteralValueExpression(y2);
					builder.addQuadBezCommand(ex1, ey1, ex2, ey2);
				}
			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_CUBICTO)
					|| Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_CUBICTO2)) {

				// A cubic segment also reads the following segment, so at least one more must
				// exist; i moves past it in both outcomes below.
				if (i + 1 >= snum) {
					break;
				}
				byte[] segmentInfoNext = Freeform.getElement(++i, s);
				byte[] segmentInfoNextNext = (i + 1 < snum) ? Freeform
						.getElement(i + 1, s) : null;
				// When the segment after next is SEGMENTINFO_CUBICTO, the next segment's first
				// byte is a repeat count, and that many three-vertex curves follow. A count of 2
				// uses six vertices and moves i past both extra segments. The run stops early when
				// fewer than three vertices remain.
				if (Arrays.equals(segmentInfoNextNext,
						Freeform.SEGMENTINFO_CUBICTO)) {
					++i;
					int CubicBezNum = segmentInfoNext[0];
					for (int n = 0; n < CubicBezNum && j + 3 <= vnum; n++) {
						byte[] p1 = Freeform.getElement(j++, v);
						byte[] p2 = Freeform.getElement(j++, v);
						byte[] p3 = Freeform.getElement(j++, v);

						if (8 == ODIPptSize) {
							int x1 = LittleEndian.getInt(p1, 0);
							int y1 = LittleEndian.getInt(p1, 4);

							int x2 = LittleEndian.getInt(p2, 0);
							int y2 = LittleEndian.getInt(p2, 4);

							int x3 = LittleEndian.getInt(p3, 0);
							int y3 = LittleEndian.getInt(p3, 4);

							Expression ex1 = new LiteralValueExpression(x1);
							Expression ey1 = new LiteralValueExpression(y1);
							Expression ex2 = new LiteralValueExpression(x2);
							Expression ey2 = new LiteralValueExpression(y2);
							Expression ex3 = new LiteralValueExpression(x3);
							Expression ey3 = new LiteralValueExpression(y3);
							builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
						} else if (4 == ODIPptSize) {
							short x1 = LittleEndian.getShort(p1, 0);
							short y1 = LittleEndian.getShort(p1, 2);

							short x2 = LittleEndian.getShort(p2, 0);
							short y2 = LittleEndian.getShort(p2, 2);

							short x3 = LittleEndian.getShort(p3, 0);
							short y3 = LittleEndian.getShort(p3, 2);

							Expression ex1 = new LiteralValueExpression(x1);
							Expression ey1 = new LiteralValueExpression(y1);
							Expression ex2 = new LiteralValueExpression(x2);
							Expression ey2 = new LiteralValueExpression(y2);
							Expression ex3 = new LiteralValueExpression(x3);
							Expression ey3 = new LiteralValueExpression(y3);
							builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
						}
					}
				} else {
					// Otherwise one curve is emitted from three vertices. The segment already
					// stepped over by ++i is not interpreted.
					if (j + 3 > vnum) {
						break;
					}
					byte[] p1 = Freeform.getElement(j++, v);
					byte[] p2 = Freeform.getElement(j++, v);
					byte[] p3 = Freeform.getElement(j++, v);

					if (8 == ODIPptSize) {
						int x1 = LittleEndian.getInt(p1, 0);
						int y1 = LittleEndian.getInt(p1, 4);

						int x2 = LittleEndian.getInt(p2, 0);
						int y2 = LittleEndian.getInt(p2, 4);

						int x3 = LittleEndian.getInt(p3, 0);
						int y3 = LittleEndian.getInt(p3, 4);

						Expression ex1 = new LiteralValueExpression(x1);
						Expression ey1 = new LiteralValueExpression(y1);
						Expression ex2 = new LiteralValueExpression(x2);
						Expression ey2 = new LiteralValueExpression(y2);
						Expression ex3 = new LiteralValueExpression(x3);
						Expression ey3 = new LiteralValueExpression(y3);
						builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
					} else if (4 == ODIPptSize) {
						short x1 = LittleEndian.getShort(p1, 0);
						short y1 = LittleEndian.getShort(p1, 2);

						short x2 = LittleEndian.getShort(p2, 0);
						short y2 = LittleEndian.getShort(p2, 2);

						short x3 = LittleEndian.getShort(p3, 0);
						short y3 = LittleEndian.getShort(p3, 2);

						Expression ex1 = new LiteralValueExpression(x1);
						Expression ey1 = new LiteralValueExpression(y1);
						Expression ex2 = new LiteralValueExpression(x2);
						Expression ey2 = new LiteralValueExpression(y2);
						Expression ex3 = new LiteralValueExpression(x3);
						Expression ey3 = new LiteralValueExpression(y3);
						builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
					}
				}
			} else if (Arrays.equals(segmentInfo,
					Freeform.SEGMENTINFO_ESCAPE2)) {
				// SEGMENTINFO_ESCAPE2 on its own becomes one cubic curve through the next three
				// vertices.
				if (j + 3 > vnum) {
					break;
				}
				byte[] p1 = Freeform.getElement(j++, v);
				byte[] p2 = Freeform.getElement(j++, v);
				byte[] p3 = Freeform.getElement(j++, v);

				if (8 == ODIPptSize) {
					int x1 = LittleEndian.getInt(p1, 0);
					int y1 = LittleEndian.getInt(p1, 4);

					int x2 = LittleEndian.getInt(p2, 0);
					int y2 = LittleEndian.getInt(p2, 4);

					int x3 = LittleEndian.getInt(p3, 0);
					int y3 = LittleEndian.getInt(p3, 4);

					Expression ex1 = new LiteralValueExpression(x1);
					Expression ey1 = new LiteralValueExpression(y1);
					Expression ex2 = new LiteralValueExpression(x2);
					Expression ey2 = new LiteralValueExpression(y2);
					Expression ex3 = new LiteralValueExpression(x3);
					Expression ey3 = new LiteralValueExpression(y3);
					builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
				}

				else if (4 == ODIPptSize) {
					short x1 = LittleEndian.getShort(p1, 0);
					short y1 = LittleEndian.getShort(p1, 2);

					short x2 = LittleEndian.getShort(p2, 0);
					short y2 = LittleEndian.getShort(p2, 2);

					short x3 = LittleEndian.getShort(p3, 0);
					short y3 = LittleEndian.getShort(p3, 2);

					Expression ex1 = new LiteralValueExpression(x1);
					Expression ey1 = new LiteralValueExpression(y1);
					Expression ex2 = new LiteralValueExpression(x2);
					Expression ey2 = new LiteralValueExpression(y2);
					Expression ex3 = new LiteralValueExpression(x3);
					Expression ey3 = new LiteralValueExpression(y3);
					builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
				}
			} else if (Arrays.equals(segmentInfo,
					Freeform.SEGMENTINFO_CUBICTO3)) {

				// SEGMENTINFO_CUBICTO3 also needs a following segment. If that segment is
				// SEGMENTINFO_ESCAPE2, one cubic curve is emitted. If the segment after it is
				// SEGMENTINFO_CUBICTO3, the following segment's first byte is a curve count, as in
				// the SEGMENTINFO_CUBICTO case.
				if (i + 1 >= snum) {
					break;
				}
				byte[] segmentInfoNext = Freeform.getElement(++i, s);
				if (Arrays.equals(segmentInfoNext, Freeform.SEGMENTINFO_ESCAPE2)) {
					if (j + 3 > vnum) {
						break;
					}
					byte[] p1 = Freeform.getElement(j++, v);
					byte[] p2 = Freeform.getElement(j++, v);
					byte[] p3 = Freeform.getElement(j++, v);

					if (8 == ODIPptSize) {
						int x1 = LittleEndian.getInt(p1, 0);
						int y1 = LittleEndian.getInt(p1, 4);

						int x2 = LittleEndian.getInt(p2, 0);
						int y2 = LittleEndian.getInt(p2, 4);

						int x3 = LittleEndian.getInt(p3, 0);
						int y3 = LittleEndian.getInt(p3, 4);

						Expression ex1 = new LiteralValueExpression(x1);
						Expression ey1 = new LiteralValueExpression(y1);
						Expression ex2 = new LiteralValueExpression(x2);
						Expression ey2 = new LiteralValueExpression(y2);
						Expression ex3 = new LiteralValueExpression(x3);
						Expression ey3 = new LiteralValueExpression(y3);
						builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
					}

					else if (4 == ODIPptSize) {
						short x1 = LittleEndian.getShort(p1, 0);
						short y1 = LittleEndian.getShort(p1, 2);

						short x2 = LittleEndian.getShort(p2, 0);
						short y2 = LittleEndian.getShort(p2, 2);

						short x3 = LittleEndian.getShort(p3, 0);
						short y3 = LittleEndian.getShort(p3, 2);

						Expression ex1 = new LiteralValueExpression(x1);
						Expression ey1 = new LiteralValueExpression(y1);
						Expression ex2 = new LiteralValueExpression(x2);
						Expression ey2 = new LiteralValueExpression(y2);
						Expression ex3 = new LiteralValueExpression(x3);
						Expression ey3 = new LiteralValueExpression(y3);
						builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
					}
				}

				else {
					byte[] segmentInfoNextNext = (i + 1 < snum) ? Freeform
							.getElement(i + 1, s) : null;

					// When neither pattern matches, no curve is emitted and only the following
					// segment has been consumed.
					if (Arrays.equals(segmentInfoNextNext,
							Freeform.SEGMENTINFO_CUBICTO3)) {

						++i;
						int CubicBezNum = segmentInfoNext[0];
						for (int n = 0; n < CubicBezNum && j + 3 <= vnum; n++) {
							byte[] p1 = Freeform.getElement(j++, v);
							byte[] p2 = Freeform.getElement(j++, v);
							byte[] p3 = Freeform.getElement(j++, v);

							if (8 == ODIPptSize) {
								int x1 = LittleEndian.getInt(p1, 0);
								int y1 = LittleEndian.getInt(p1, 4);

								int x2 = LittleEndian.getInt(p2, 0);
								int y2 = LittleEndian.getInt(p2, 4);

								int x3 = LittleEndian.getInt(p3, 0);
								int y3 = LittleEndian.getInt(p3, 4);

								Expression ex1 = new LiteralValueExpression(x1);
								Expression ey1 = new LiteralValueExpression(y1);
								Expression ex2 = new LiteralValueExpression(x2);
								Expression ey2 = new LiteralValueExpression(y2);
								Expression ex3 = new LiteralValueExpression(x3);
								Expression ey3 = new LiteralValueExpression(y3);
								builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
							} else if (4 == ODIPptSize) {
								short x1 = LittleEndian.getShort(p1, 0);
								short y1 = LittleEndian.getShort(p1, 2);

								short x2 = LittleEndian.getShort(p2, 0);
								short y2 = LittleEndian.getShort(p2, 2);

								short x3 = LittleEndian.getShort(p3, 0);
								short y3 = LittleEndian.getShort(p3, 2);

								Expression ex1 = new LiteralValueExpression(x1);
								Expression ey1 = new LiteralValueExpression(y1);
								Expression ex2 = new LiteralValueExpression(x2);
								Expression ey2 = new LiteralValueExpression(y2);
								Expression ex3 = new LiteralValueExpression(x3);
								Expression ey3 = new LiteralValueExpression(y3);
								builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
							}
						}
					}
				}

			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_LINETO)) {
				// SEGMENTINFO_LINETO is interpreted through the following segment, which is always
				// consumed. SEGMENTINFO_ESCAPE gives one line, SEGMENTINFO_CLOSE closes the path,
				// and a segment whose second byte is 0 gives a run of lines.
				if (i + 1 >= snum) {
					break;
				}
				byte[] segmentInfoNext = Freeform.getElement(++i, s);

				if (Arrays.equals(segmentInfoNext, Freeform.SEGMENTINFO_ESCAPE)) {

					if (j + 1 <= vnum) {
						byte[] p = Freeform.getElement(j++, v);

						if (8 == ODIPptSize) {
							int x = LittleEndian.getInt(p, 0);
							int y = LittleEndian.getInt(p, 4);
							Expression ex = new LiteralValueExpression(x);
							Expression ey = new LiteralValueExpression(y);
							builder.addLineCommand(ex, ey);
						} else if (4 == ODIPptSize) {
							short x = LittleEndian.getShort(p, 0);
							short y = LittleEndian.getShort(p, 2);
							Expression ex = new LiteralValueExpression(x);
							Expression ey = new LiteralValueExpression(y);
							builder.addLineCommand(ex, ey);
						}
					}
				} else if (Arrays.equals(segmentInfoNext,
						Freeform.SEGMENTINFO_CLOSE)) {
					builder.addCloseCommand();
				} else if (segmentInfoNext[1] == 0) {// 第一个字节为连续lineTo的个数
					// A following segment with bytes 3 and 0 emits three line commands from the
					// next three vertices, or fewer if the vertex table ends first.
					int lineToNum = segmentInfoNext[0];
					for (int n = 0; n < lineToNum && j < vnum; n++) {
						byte[] p = Freeform.getElement(j++, v);
						if (8 == ODIPptSize) {
							int x = LittleEndian.getInt(p, 0);
							int y = LittleEndian.getInt(p, 4);
							Expression ex = new LiteralValueExpression(x);
							Expression ey = new LiteralValueExpression(y);
							builder.addLineCommand(ex, ey);
						} else if (4 == ODIPptSize) {
							short x = LittleEndian.getShort(p, 0);
							short y = LittleEndian.getShort(p, 2);
							Expression ex = new LiteralValueExpression(x);
							Expression ey = new LiteralValueExpression(y);
							builder.addLineCommand(ex, ey);
						}
					}
				}
			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_END)) {
			}

			// 顶点已用完时，处理紧随其后的close
			if (i + 1 < snum && j == vnum) {
				byte[] segmentInfoNext = Freeform.getElement(++i, s);
				if (Arrays.equals(segmentInfoNext, Freeform.SEGMENTINFO_CLOSE)) {
					builder.addCloseCommand();
				}
			}
		}
		// Reached whether or not any command was added, so only missing tables give a null result.
		FreeformGeometry freeformGeo = builder.build();
		return freeformGeo;
	}


	
	/**
	 * Returns null when the argument or m_bgSpContainer is null, or when the argument's property
	 * 831 is missing or not positive. 831 is 0x33F, the id createLockProperties reads for
	 * noChangeShapeType. Otherwise it returns a Background whose fill follows the fill type read
	 * from m_bgSpContainer, and no fill is set when that type yields none.
	 */
	protected Background createBackground(OliveArtContainer bgSpContainer) {
		Background background;
		if(bgSpContainer == null){
			background = null;
		}else{
			if(m_bgSpContainer == null){
				background = null;
			}else{
				OliveArtOPT bgOptData = m_bgSpContainer.getOPTfromSpContainer();
				OliveArtSimpleProperty bgShapeProp = (OliveArtSimpleProperty) 
						(bgSpContainer.getOPTfromSpContainer().getOliveArtPropertyById(831));
				if(bgShapeProp == null || bgShapeProp.getValue() <= 0)
					background = null;
				else {
					FillProperty bgFill = null;
					// A missing fill type counts as 0, the solid case.
					OliveArtSimpleProperty fillTypeProp = (OliveArtSimpleProperty) 
							(bgOptData.getOliveArtPropertyById(384));
					int fillType;
					if (fillTypeProp == null) {
						fillType = 0;
					} else {
						fillType = fillTypeProp.getValue();
					}
					
					switch(fillType) {
					
					case 0:
						// getFillColor returns null when property 447 has bit 0x100000 set and bit
						// 0x10 clear; that case becomes a transparent solid fill rather than no
						// fill.
						Color color = getFillColor(bgOptData);
						bgFill = new FillProperty.SolidFill(color == null ? ColorProperty.TRANSPARENT : ColorProperty.formARGBBase(color.getRGB()));
						break;
						
					case 1:
						OliveArtSimpleProperty patternProp = (OliveArtSimpleProperty) 
								(bgOptData.getOliveArtPropertyById(390));
						// The stored pattern value is one-based: 3 selects m_bseList entry 2,
						// whose uid picks the preset pattern. Without a picture store or pattern
						// property, bgFill stays null.
						if(patternProp != null && m_bseList != null){
							int patternIndex = patternProp.getValue() - 1;
							OliveArtBSE bse = m_bseList.get(patternIndex);
							byte[] patternUID = bse.getUid();
							PresetPattern patternEnum =  Utils.getPresetPattern(patternUID);
							
							OliveArtSimpleProperty bgColorProp = (OliveArtSimpleProperty) bgOptData.getOliveArtPropertyById(387);
							OliveArtSimpleProperty fgColorProp = (OliveArtSimpleProperty) bgOptData.getOliveArtPropertyById(385);
							ColorProperty bgColor;
							ColorProperty property;
							// A missing background color defaults to ColorProperty.White and a
							// missing foreground to ColorProperty.DARK. Given values pass through
							// getColor with alpha 255, so scheme indices are resolved.
							if(bgColorProp == null){
								bgColor = ColorProperty.White;
							} else {
								bgColor = ColorProperty.formARGBBase(getColor(bgColorProp.getValue(), 255).getRGB());
							}
							
							if(fgColorProp == null){
								property = ColorProperty.DARK;
							} else {
								property = ColorProperty.formARGBBase(getColor(fgColorProp.getValue(), 255).getRGB());
							}
							bgFill = new FillProperty.PatternFill(patternEnum, bgColor, property);
						} 
						break;
						
					case 2:
					case 3:
						OliveArtSimpleProperty pictProp = (OliveArtSimpleProperty) 
								bgOptData.getOliveArtPropertyById(390);
						if(pictProp != null){
							// The picture index is the stored value minus one. Its first use
							// allocates a new Key from the BLIP_KEY generator and records it in
							// m_blipIndexKeyMap; later uses reuse that Key. Without that
							// generator, pictureID stays null and nothing is recorded.
							int blipIndex = pictProp.getValue() - 1;
							Key pictureID = null;
							if(m_blipIndexKeyMap.get(blipIndex) == null){
								if(m_pptContext.getIDFactory().getKeyGenerator(PPTContext.BLIP_KEY) != null){
									pictureID = m_pptContext.getIDFactory().getKeyGenerator(PPTContext.BLIP_KEY).applyNewKey();
									m_blipIndexKeyMap.put(new Integer(blipIndex), pictureID);
								}
							}else{
								pictureID = m_blipIndexKeyMap.get(blipIndex);
							}
							
							// Both rectangles are zero on every side here, unlike createBlipFill,
							// which reads crop values from the shape.
							PercentageBoundProperty srcRect = new PercentageBoundProperty(0, 0 , 0 , 0);
							PercentageBoundProperty stretchRect = new PercentageBoundProperty(0, 0 , 0 , 0);
							// Type 2 uses the five-argument BlipFill constructor with a null
							// fourth argument and a trailing true; type 3 uses the three-argument
							// one.
							if(2 == fillType){
								bgFill = new FillProperty.BlipFill(pictureID, srcRect, stretchRect, null, true);
							}else
								bgFill = new FillProperty.BlipFill(pictureID, srcRect, stretchRect);
						}
						
						break;
					case 4:
						// Types 4 and 7 both give a linear gradient, and types 5, 6 and 8 a path
						// gradient with rectangle shading; unlike createFillProperty, type 6 has
						// no shape-type check. Any other type leaves bgFill null.
						bgFill = createLinearGradientFill(this.m_bgSpContainer);
						break;
					
					case 5:
						bgFill = createPathGradientFill(this.m_bgSpContainer, com.lanrobex.office.powerpoint.properties.ext.PathShadeType.Rectangle, fillType);
						break;
					case 6:
						bgFill = createPathGradientFill(this.m_bgSpContainer, com.lanrobex.office.powerpoint.properties.ext.PathShadeType.Rectangle, fillType);

						break;
					case 7:
						bgFill = createLinearGradientFill(this.m_bgSpContainer);

						break;
					case 8:
						bgFill = createPathGradientFill(this.m_bgSpContainer, com.lanrobex.office.powerpoint.properties.ext.PathShadeType.Rectangle, fillType);

						break;
					
					}
					
					// The Background is created even when bgFill is null, in which case it carries
					// no fill.
					background = new Background(m_pptContext, false);
					if (bgFill != null){
						background.setFillProperty(bgFill);
					}
				}
			}
		}
		return background;
	}
	
	
	
	// 作为根节点的Sp不能为虚建立节点，因此一定从DgContainer中找
	protected RootShape createRootShape(DrawingContainer drawing) {
		// The root takes its key and name from the first shape container. Every later shape or
		// group in the top-level group then becomes a child. On slides, master placeholders for
		// date, footer and slide number are appended when the slide lacks them but its
		// headers/footers settings ask for them. Key generators are created on first use per
		// scope, and each scope name carries m_persistId, so each sheet numbers its keys
		// separately.
		KeyFactory.Scope rootShapeScope = KeyFactory.Scope.get(RootShape.class, m_persistId + "03_Slide_RootShape");
		
		if(m_pptContext.getIDFactory().getKeyGenerator(rootShapeScope) == null){
			m_pptContext.getIDFactory().setKeyGenerator(rootShapeScope, new KeyFactory.KeyGenerator(1));
		}
		
		OliveArtContainer dgContainer = drawing.getDgContainer();
		OliveArtContainer firstSpContainer = dgContainer.getFirstSpContainerFromDgContainer();
		// When the drawing holds no shape directly, the first shape of its first group is used
		// instead.
		if(firstSpContainer == null && (dgContainer.getFirstSpgrContainerFromDgContainer() != null) && (dgContainer.getFirstSpgrContainerFromDgContainer().getFirstSpContainerFromSpgrContainer() != null)){
			firstSpContainer = dgContainer.getFirstSpgrContainerFromDgContainer().getFirstSpContainerFromSpgrContainer();
		}
		// createNewKey derives the key from the shape id text and appendKey registers it with the
		// generator. Every shape kind below makes the same two calls.
		Key rootShapeID = m_pptContext.getIDFactory().getKeyGenerator(rootShapeScope).createNewKey(String.valueOf(firstSpContainer.getShapeId()));
		m_pptContext.getIDFactory().getKeyGenerator(rootShapeScope).appendKey(rootShapeID);
		
		RootShape.Builder rootShapeBuilder = new RootShape.Builder(rootShapeID, firstSpContainer.getShapeName());
		
		// The root has no fill and is locked against rotation, ungrouping, aspect change,
		// grouping, moving, resizing and selection.
		rootShapeBuilder.setFill(FillProperty.NoFill.getInstance()).noRotation(true).noUngroup(true).noChangeAspect(true).noGroup(true).noMove(true).noResize(true).noSlection(true);
		
		OliveArtContainer firstSpgrContainer = dgContainer.getFirstSpgrContainerFromDgContainer();
		
		// The first child of the top-level group must be a shape container (type -4092). It
		// describes the group itself and is skipped; if it is anything else, no children are
		// added.
		Iterator<OliveArtRecord> iter = firstSpgrContainer.getChildIterator();
		OliveArtRecord firstRecord = iter.next();
		
		if(firstRecord instanceof OliveArtContainer && -4092 == firstRecord.getType()){
			
			while(iter.hasNext()){
				OliveArtRecord r = iter.next();
				
				// -4092 records are single shapes and -4093 records are nested groups. Other
				// record types are ignored, and conversions that return null are left out.
				if(-4092 == r.getType()){
					Shape singleShape = convertSingleShape((OliveArtContainer) r);
					if(singleShape != null){
						rootShapeBuilder.addChild(singleShape);
					}
				}else if(-4093 == r.getType()){
					Shape groupShape = convertGroupShape((OliveArtContainer) r);
					if(groupShape != null){
						rootShapeBuilder.addChild(groupShape);
					}
				}
			}
		}
		
		// Only slides get these extra shapes; masters, notes pages and notes masters rely on their
		// own drawing.
		if(Utils.SheetType.Slide == m_sheetType){
			// The generic date and the date-time shapes both depend on hasDate, and each is
			// checked against its own presence in the drawing. A slide with neither and dates
			// enabled gets both when its master or layout supplies both.
			if((!Utils.hasGenericDateShape(firstSpgrContainer)) && (m_slideHeadersFootersContainer != null) && m_slideHeadersFootersContainer.hasDate()){
				if(this.m_genericDateSpContainer != null){
					Shape genericDateShape = convertSingleShape(m_genericDateSpContainer);
					if(genericDateShape != null){
						rootShapeBuilder.addChild(genericDateShape);
					}
				}
			}
			
			if((!Utils.hasDateTimeShape(firstSpgrContainer)) && (m_slideHeadersFootersContainer != null) && m_slideHeadersFootersContainer.hasDate()){
				if(this.m_dateTimeSpContainer != null){
					Shape dateTimeShape = convertSingleShape(m_dateTimeSpContainer);
					if(dateTimeShape != null){
						rootShapeBuilder.addChild(dateTimeShape);
					}
				}
			}
			
			if((!Utils.hasFooterShape(firstSpgrContainer)) && (m_slideHeadersFootersContainer != null) && m_slideHeadersFootersContainer.hasFooter()){
				if(this.m_footerSpContainer != null){
					Shape footerShape = convertSingleShape(m_footerSpContainer);
					if(footerShape != null){
						rootShapeBuilder.addChild(footerShape);
					}
				}
			}
			
			// The slide number shape follows the same rule, gated by hasSlideNumber.
			if((!Utils.hasSlideNumberShape(firstSpgrContainer)) && (m_slideHeadersFootersContainer != null) && m_slideHeadersFootersContainer.hasSlideNumber()){
				if(this.m_slideNumberSpContainer != null){
					Shape slideNumberShape = convertSingleShape(m_slideNumberSpContainer);
					if(slideNumberShape != null){
						rootShapeBuilder.addChild(slideNumberShape);
					}
				}
			}
		}
		
		RootShape rootShape = (RootShape) rootShapeBuilder.build(m_pptContext);
		return rootShape;
	}
	
	/**
	 * Chooses the converter by shape type. Types 32 to 40 become connection shapes and 75 and 201
	 * picture shapes. Any other type becomes a text shape, including 0 and 100, which
	 * convertTextShape handles as freeforms. The result is null when the chosen converter finds
	 * nothing to build.
	 */
	private Shape convertSingleShape(OliveArtContainer spContainer){
		
		OliveArtSp sp = spContainer.getSpFromSpContainer();
		short shapeType = sp.getShapeType();
		SimpleShape shape;
		switch (shapeType) {
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:	
				shape = convertConnectionShape(spContainer);
				break;
			case 75:
			case 201:
				shape = convertPictureShape(spContainer);
				break;
			default:
				shape = convertTextShape(spContainer);
				break;
		}
		return shape;
	}
	
	// 填充公式：获取subRect，实体为权衡子元素内容及包围盒的偏移
	private Shape convertGroupShape(OliveArtContainer spgrContainer){

		// 获得最外层sp
		Iterator<OliveArtRecord> iter = spgrContainer.getChildIterator();
		// The first child is the group's own shape and supplies key, name, flips and rotation. The
		// child offset and extents come from the spgr anchor, and the group's own offset and
		// extents from the group anchor, each scaled by 1587.5. The remaining children are
		// converted recursively. Returns null when the first child is not a shape container.
		OliveArtRecord firstRecord = iter.next();
		
		if(firstRecord instanceof OliveArtContainer && -4092 == firstRecord.getType()){
			
			OliveArtContainer firstContainer = (OliveArtContainer) firstRecord;
			Key groupShapeID;
			// Group keys use their own scope, separate from the root, text, picture and connection
			// scopes.
			KeyFactory.Scope groupShapeScope = KeyFactory.Scope.get(GroupShape.class, m_persistId + "03_Slide_GroupShape");
			if(m_pptContext.getIDFactory().getKeyGenerator(groupShapeScope) == null){
				m_pptContext.getIDFactory().setKeyGenerator(groupShapeScope, new KeyFactory.KeyGenerator(1));
			}
			groupShapeID = m_pptContext.getIDFactory().getKeyGenerator(groupShapeScope).createNewKey(String.valueOf(firstContainer.getShapeId()));
			m_pptContext.getIDFactory().getKeyGenerator(groupShapeScope).appendKey(groupShapeID);
			GroupShape.Builder groupShapeBuilder = new GroupShape.Builder(groupShapeID, firstContainer.getShapeName());

			// 该层变换Prop：
			TransformComponent xfrm = new TransformComponent();
			int rotation = 0;
			OliveArtOPT opt = firstContainer.getOPTfromSpContainer();
			if(opt != null){
				// Without a property table the rotation stays 0.
				rotation = getRotation(opt);
			}
			OliveArtSp sp = firstContainer.getSpFromSpContainer();
			boolean flipH = sp.isFlipHoriz();
			boolean flipV = sp.isFlipVert();
			
			xfrm.setProperty(TransformComponent.HorizontalFlip, flipH);
			xfrm.setProperty(TransformComponent.VerticalFlip, flipV);
			
			// Exactly one flip mirrors the angle, so 30 becomes 330. With no rotation and one flip
			// the value becomes 360, stored as 21600000.
			if(flipH && !flipV){
				rotation = 360 - rotation;
			}else if(!flipH && flipV){
				rotation = 360 - rotation;
			}
			
			// Rotation is stored in 60000ths of a degree, so 90 becomes 5400000.
			xfrm.setProperty(TransformComponent.Rotation, 60000 * rotation);
			
			Rectangle spgrAnchor = Utils.getSpgrAnchorFromSpgrContainer(spgrContainer);
			// Anchor values are multiplied by 1587.5 and truncated toward zero by the cast: an x
			// of 100 gives 158750, and an x of 3 gives 4762.
			long childX = (long) (spgrAnchor.x * 1587.5F);
			long childY = (long) (spgrAnchor.y * 1587.5F);
			long childWidth = (long) (spgrAnchor.width * 1587.5F);
			long childHeight = (long) (spgrAnchor.height * 1587.5F);
			xfrm.setProperty(TransformComponent.ChildOffset, Coordinate.of(childX, childY));
			xfrm.setProperty(TransformComponent.ChildExtents, Size.of(childWidth, childHeight));

			Rectangle groupAnchor = Utils.getGroupAnchorFromSpgrContainer(spgrContainer);
			long x = (long) (groupAnchor.x * 1587.5F);
			long y = (long) (groupAnchor.y * 1587.5F);
			long width = (long) (groupAnchor.width * 1587.5F);
			long height = (long) (groupAnchor.height * 1587.5F);
			
			long centerX = x + width / 2L;
			long centerY = y + height / 2L;
			
			// 接近竖直的旋转：交换宽高并保持中心不变
			if( ( (45 <= rotation) && (rotation < 135)) ||
					((225 <= rotation) && (rotation < 315))){
				width = width + height;
				height = width - height;
				width = width - height;
				x = centerX - width / 2L;
				y = centerY - height / 2L;
			}
			xfrm.setProperty(TransformComponent.Offset, Coordinate.of(x, y));			
			xfrm.setProperty(TransformComponent.Extents, Size.of(width, height));

			
			groupShapeBuilder.setTransform(xfrm);
			// 构建子树：
			
			while(iter.hasNext()){
				OliveArtRecord r = iter.next();
				// Each child gets this group container as its parent before it is converted.
				r.setParent(spgrContainer);
				if(-4092 == r.getType()){
					r = (OliveArtContainer) r;
					Shape singleShape = convertSingleShape((OliveArtContainer) r);
					if(singleShape != null){					
						groupShapeBuilder.addChild(singleShape);
					}
				}else if(-4093 == r.getType()){
					r = (OliveArtContainer) r;
					Shape groupShape = convertGroupShape((OliveArtContainer) r);
					if(groupShape != null){
						groupShapeBuilder.addChild(groupShape);
					}
				}
			}
			
			return groupShapeBuilder.build(m_pptContext);
		}
		return null;
	}
	
	private TableShape convertTableShape(OliveArtContainer spgrContainer){
		return null;
	}
	
	/**
	 * Builds a picture shape only when the shape has a property table containing property 260,
	 * which is 0x0104, the id createBlipFill reads; otherwise returns null. Locks come from
	 * createLockProperties with every lock except noTextEdit. Fill, black-and-white mode, outline
	 * and transform come from the shared helpers.
	 */
	private PictureShape convertPictureShape(OliveArtContainer spContainer){
		PictureShape pictureShape;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		if(opt == null){
			return null;
		}else{
			OliveArtSimpleProperty blipToDisplayProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(260);
			if(blipToDisplayProp != null){
				KeyFactory.Scope pictureShapeScope = KeyFactory.Scope.get(PictureShape.class, m_persistId + "03_Slide_PictureShape");
				if(m_pptContext.getIDFactory().getKeyGenerator(pictureShapeScope) == null){
					m_pptContext.getIDFactory().setKeyGenerator(pictureShapeScope, new KeyFactory.KeyGenerator(1));
				}
				int shapeId = spContainer.getShapeId();
				Key pictureShapeID = m_pptContext.getIDFactory().getKeyGenerator(pictureShapeScope).createNewKey(String.valueOf(shapeId));
				m_pptContext.getIDFactory().getKeyGenerator(pictureShapeScope).appendKey(pictureShapeID);
				
				PictureShape.Builder pictureShapeBuilder = new PictureShape.Builder(pictureShapeID, spContainer.getShapeName());
				
				List<LOCKNAME> lockNameList = new ArrayList<LOCKNAME>();
				lockNameList.add(LOCKNAME.noAdjustHandles);
				lockNameList.add(LOCKNAME.noChangeArrowheads);
				lockNameList.add(LOCKNAME.noChangeAspect);
				lockNameList.add(LOCKNAME.noChangeShapeType);
				lockNameList.add(LOCKNAME.noEditPoints);
				lockNameList.add(LOCKNAME.noGroup);
				lockNameList.add(LOCKNAME.noMove);
				lockNameList.add(LOCKNAME.noResize);
				lockNameList.add(LOCKNAME.noRotation);
				lockNameList.add(LOCKNAME.noSlection);
				lockNameList.add(LOCKNAME.noCrop);
				
				Map<LOCKNAME, Boolean> lockMap = createLockProperties(lockNameList, opt);
				
				// lockMap is a HashMap, so iteration order is unspecified. Each requested lock
				// appears once, so each setter is called at most once.
				Iterator<LOCKNAME> iter = lockMap.keySet().iterator();
				while(iter.hasNext()){
					LOCKNAME lockName = iter.next();
					switch (lockName) {
						case noAdjustHandles:
							pictureShapeBuilder.noAdjustHandles(lockMap.get(lockName));
							break;
						case noChangeArrowheads:
							pictureShapeBuilder.noChangeArrowheads(lockMap.get(lockName));
							break;
						case noChangeAspect:
							pictureShapeBuilder.noChangeAspect(lockMap.get(lockName));
							break;
						case noChangeShapeType:
							pictureShapeBuilder.noChangeShapeType(lockMap.get(lockName));
							break;
						case noEditPoints:
							pictureShapeBuilder.noEditPoints(lockMap.get(lockName));
							break;
						case noGroup:
							pictureShapeBuilder.noGroup(lockMap.get(lockName));
							break;
						case noMove:
							pictureShapeBuilder.noMove(lockMap.get(lockName));
							break;
						case noResize:
							pictureShapeBuilder.noResize(lockMap.get(lockName));
							break;
						case noRotation:
							pictureShapeBuilder.noRotation(lockMap.get(lockName));
							break;
						case noSlection:
							pictureShapeBuilder.noSlection(lockMap.get(lockName));
							break;
						case noCrop:
							pictureShapeBuilder.noCrop(lockMap.get(lockName));
							break;
						default:
							break;
						}
				}
				
				OliveArtSimpleProperty shapeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(831);
				// Relative resizing is preferred when property 831 is absent; when it is present,
				// bit 0x8000000 decides.
				pictureShapeBuilder.preferRelativeResize(shapeProp == null ? true : ((shapeProp.getValue() & 0x8000000) != 0));
				
				pictureShapeBuilder.setBlipFill(createBlipFill(opt, spContainer));
				pictureShapeBuilder.setBWMode(createBwMode(opt));
				pictureShapeBuilder.setShapeOutlineStyle(createLineProperties(opt));
				pictureShapeBuilder.setTransform(createTransformProperties(opt, spContainer));
				
				pictureShape = pictureShapeBuilder.build(m_pptContext);
				return pictureShape;
			}
		}
		return null;
	}


    /*
     * Reads the requested lock flags from the shape's property table.
     */
    private Map<LOCKNAME, Boolean> createLockProperties(List<LOCKNAME> lockNameList, OliveArtOPT opt) {
        // Returns one entry per requested name, or an empty map when opt is null. Most locks test
        // one bit of property 0x7F. noChangeArrowheads reads bit 0x08000000 of 0x01FF,
        // noChangeShapeType bit 0x10000000 of 0x033F, noResize is always false, and a missing
        // property gives false. For example, a 0x7F value of 0x00800000 sets only noRotation.
        Map<LOCKNAME, Boolean> lockMap = new HashMap<LOCKNAME, Boolean>();
        if (opt != null) {
            OliveArtSimpleProperty lockProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x7F);
            // The loop follows the list as given, so a duplicated name just rewrites its own entry
            // with the same value.
            for (int i = 0; i != lockNameList.size(); i++) {
                LOCKNAME lockName = lockNameList.get(i);
                boolean blnValue = false;
                switch (lockName) {
                    case noAdjustHandles:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x40000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noChangeArrowheads:
                        OliveArtSimpleProperty lockArrowheadsProp = (OliveArtSimpleProperty) opt
                                .getOliveArtPropertyById((short) 0x01FF);
                        if (lockArrowheadsProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockArrowheadsProp.getValue() & 0x08000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noChangeAspect:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x01000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noChangeShapeType:
                        OliveArtSimpleProperty lockShapeTypeProp = (OliveArtSimpleProperty) opt
                                .getOliveArtPropertyById((short) 0x033F);
                        if (lockShapeTypeProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockShapeTypeProp.getValue() & 0x10000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noEditPoints:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x10000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noGroup:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x02000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noMove:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x02000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noResize:
                        blnValue = false;
                        break;
                    case noRotation:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x00800000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noSlection:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x04000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noCrop:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x08000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    case noTextEdit:
                        if (lockProp == null) {
                            blnValue = false;
                            break;
                        }
                        if ((lockProp.getValue() & 0x20000000) != 0) {
                            blnValue = true;
                        } else {
                            blnValue = false;
                        }
                        break;
                    default:
                        break;
                }
                lockMap.put(lockName, new Boolean(blnValue));
            }
            return lockMap;
        } else {
            return lockMap;
        }
    }


    /**
     * Returns null when property 0x0104 is missing. The picture key uses the same one-based index
     * and lazy allocation as the fill helpers. A source rectangle is built only when at least one
     * crop property exists, with missing sides counting as 0; otherwise srcRect is null.
     */
    private FillProperty.BlipFill createBlipFill(OliveArtOPT opt,
                                                 OliveArtContainer spContainer) {
        OliveArtSimpleProperty blipToDisplayProp = (OliveArtSimpleProperty) opt
                .getOliveArtPropertyById((short) 0x0104);
        FillProperty.BlipFill fill;
        if (blipToDisplayProp != null) {
            int blipIndex = blipToDisplayProp.getValue() - 1;
            Key pictureID = null;
            if (m_blipIndexKeyMap.get(blipIndex) == null) {
                if (m_pptContext.getIDFactory().getKeyGenerator(
                        PPTContext.BLIP_KEY) != null) {
                    pictureID = m_pptContext.getIDFactory()
                            .getKeyGenerator(PPTContext.BLIP_KEY).applyNewKey();
                    m_blipIndexKeyMap.put(new Integer(blipIndex), pictureID);
                }
            } else {
                pictureID = m_blipIndexKeyMap.get(blipIndex);
            }
            OliveArtSimpleProperty cropFromLeftProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x0102);
            OliveArtSimpleProperty cropFromTopProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x0100);
            OliveArtSimpleProperty cropFromRigthProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x0103);
            OliveArtSimpleProperty cropFromBottomProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x0101);

            PercentageBoundProperty srcRect;
            // Crop sides are read as left 0x0102, top 0x0100, right 0x0103 and bottom 0x0101, and
            // the constructor takes them in left, top, right, bottom order.
            if (cropFromLeftProp != null || cropFromTopProp != null
                    || cropFromRigthProp != null || cropFromBottomProp != null) {
                srcRect = new PercentageBoundProperty(
                        cropFromLeftProp == null ? 0 : (int) convertStretchValue(cropFromLeftProp.getValue()),
                        cropFromTopProp == null ? 0 : (int) convertStretchValue(cropFromTopProp.getValue()),
                        cropFromRigthProp == null ? 0 : (int) convertStretchValue(cropFromRigthProp.getValue()),
                        cropFromBottomProp == null ? 0 : (int) convertStretchValue(cropFromBottomProp.getValue()));
            } else {
                srcRect = null;
            }

            PercentageBoundProperty stretchRect = new PercentageBoundProperty(0, 0, 0, 0);
            fill = new FillProperty.BlipFill(pictureID, srcRect,stretchRect);
        } else {
            fill = null;
        }
        return fill;
    }

    /**
     * Linear rescale of a crop value. 0 gives 0.50146484, which the caller truncates to 0; 65536
     * gives about 99995.5, truncated to 99995.
     */
    private float convertStretchValue(float stretchValue03) {
        return 1.5258033F * stretchValue03 + 0.50146484F;
    }

    /*
    * BlackWhite mode
    * Default is Automatic
    */
    private BlackWhiteMode createBwMode(OliveArtOPT opt) {
        // Property 0x0304 (772, which createFillProperty and getFillColor also read) is mapped by
        // Utils.getBwMode; without it the mode is Automatic.
        OliveArtSimpleProperty bwModeProp = (OliveArtSimpleProperty) opt
                .getOliveArtPropertyById((short) 0x0304);
        return bwModeProp == null ? BlackWhiteMode.Automatic : Utils
                .getBwMode(bwModeProp.getValue());
    }

    /**
     * Create line properties
     *
     * @param opt Property node
     * @return line properties
     */
    private LineProperties createLineProperties(OliveArtOPT opt) {
        // Returns an empty LineProperties when property 0x01FF has bit 0x00080000 set and bit
        // 0x00000008 clear. In every other case the width is set. When the width is positive, the
        // compound type, dash, fill, line ends, join, cap and miter limit follow, each defaulting
        // when its property is missing. 1801 to 1813 are the keys these values are stored under.
        LineProperties lineProperties = new LineProperties();
        OliveArtSimpleProperty nolineDrawDashProp = (OliveArtSimpleProperty) opt
                .getOliveArtPropertyById((short) 0x01FF);
        if (nolineDrawDashProp == null
                || (nolineDrawDashProp.getValue() & 0x00080000) == 0
                || (nolineDrawDashProp.getValue() & 0x00000008) != 0)
        {
            // The width comes from 0x01CB, where 0 is replaced by 9525. Without 0x01CB, the width
            // is 9525 only in the cases below and otherwise stays 0, for example when 0x01FF is
            // present with neither bit pair set.
            int lineWidth = 0;
            OliveArtSimpleProperty lineWidthProp = (OliveArtSimpleProperty) opt
                    .getOliveArtPropertyById((short) 0x01CB);
            if (lineWidthProp == null) {
                // With 0x01FF present, 9525 applies when bits 0x00080000 and 0x8 are both set, or
                // when bits 0x00100000 and 0x10 are both set and 0x0301 is absent. With 0x01FF
                // absent, 9525 applies only when 0x0301 and 0x0104 are both absent. A picture
                // shape, which always carries 0x0104, therefore gets width 0 and no other line
                // settings here.
                if (nolineDrawDashProp != null) {
                    if ((nolineDrawDashProp.getValue() & 0x00080000) != 0
                            && (nolineDrawDashProp.getValue() & 0x00000008) != 0) {
                        lineWidth = 9525;
                    } else if ((nolineDrawDashProp.getValue() & 0x00100000) != 0
                            && (nolineDrawDashProp.getValue() & 0x00000010) != 0
                            && ((OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById((short) 0x0301)) == null) {
                        lineWidth = 9525;
                    }
                } else if (nolineDrawDashProp == null
                        && ((OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x0301)) == null
                        && ((OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x0104)) == null) {
                    lineWidth = 9525;
                }
            } else {
                lineWidth = lineWidthProp.getValue();
                if (lineWidth == 0) {
                    lineWidth = 9525;
                }
            }

            // WidthProperty.create(2, ...) is the same form used for text insets. The width is
            // stored even when it is 0.
            lineProperties.setProperty(1801, WidthProperty.create(2, lineWidth));
            if (lineWidth > 0) {
                OliveArtSimpleProperty lineCompoundProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01CD);
                lineProperties.setProperty(1802, EnumProperty.create(lineCompoundProp == null ? LineCompoundType.SINGLE_LINE
                        : Utils.getLineCompoundType(lineCompoundProp.getValue())));

                OliveArtSimpleProperty lineDashingProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01CE);
                lineProperties.setProperty(1803, lineDashingProp == null ? LineDashProperty.SOLID : Utils
                        .getLineDashProperty(lineDashingProp.getValue()));

                OliveArtSimpleProperty opacityProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01C1);
                // Line opacity is on getOpacity's 0 to 100000 scale; a value of 0x8000 in 0x01C1
                // gives 50196.
                int lineOpacity = getOpacity(opt, (short) 0x01C1);
                OliveArtSimpleProperty lineTypeProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01C4);
                // A line type of 1 gives a pattern line built like the pattern fills, with
                // background color 0x01C2 and foreground color 0x01C0. Without a pattern property
                // or picture store, no line fill is set.
                if (lineTypeProp != null && lineTypeProp.getValue() == 1) {
                    OliveArtSimpleProperty patternProp = (OliveArtSimpleProperty) opt
                            .getOliveArtPropertyById((short) 0x01C5);
                    if (patternProp != null && m_bseList != null) {
                        int patternIndex = patternProp.getValue() - 1;
                        OliveArtBSE bse = m_bseList.get(patternIndex);
                        byte[] patternUID = bse.getUid();
                        PresetPattern patternEnum = Utils
                                .getPresetPattern(patternUID);
                        OliveArtSimpleProperty bgColorProp = (OliveArtSimpleProperty) opt
                                .getOliveArtPropertyById((short) 0x01C2);
                        OliveArtSimpleProperty fgColorProp = (OliveArtSimpleProperty) opt
                                .getOliveArtPropertyById((short) 0x01C0);
                        ColorProperty bgColor;
                        ColorProperty fgColor;
                        if (bgColorProp == null) {
                        	bgColor = ColorProperty.White;
                        } else {
                        	bgColor = ColorProperty.formARGBBase(getColor(bgColorProp
                                    .getValue(), 255).getRGB());
                        }

                        if (fgColorProp == null) {
                        	fgColor = ColorProperty.DARK;
                        } else {
                        	fgColor = ColorProperty.formARGBBase(getColor(fgColorProp
                                    .getValue(), 255).getRGB());
                        }

						FillProperty.PatternFill patternFill = new FillProperty.PatternFill(patternEnum, bgColor, fgColor);
						lineProperties.setProperty(1804, patternFill);
                    }
                } else if ((OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01C0) != null) {
                    // When 0x01C0 exists, the color from getLineColor is used, carrying an
                    // AlphaColorFilter only if opacity was given. With opacity alone, the base
                    // value is -16777216 (0xFF000000) with that filter. With neither, the line is
                    // ColorProperty.DARK.
                    Color color = getLineColor(opt);
                    if (opacityProp != null) {
						lineProperties.setProperty(1804,
								new FillProperty.SolidFill(ColorProperty.formRGBBase(color.getRGB(), ImmutableList.of(new AlphaColorFilter(lineOpacity)))));
                    } else {
						lineProperties.setProperty(1804,
								new FillProperty.SolidFill(ColorProperty.formARGBBase(color.getRGB())));
                    }
                } else if (opacityProp != null) {
					lineProperties.setProperty(1804,
							new FillProperty.SolidFill(ColorProperty.formRGBBase(-16777216, ImmutableList.of(new AlphaColorFilter(lineOpacity)))));
                } else {
					lineProperties.setProperty(1804,
							new FillProperty.SolidFill(ColorProperty.DARK));
                }

                OliveArtSimpleProperty headLineEndTypeProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D0);
                // Missing end properties default to EndType.NONE for the type and Medium for the
                // size settings.
                lineProperties.setProperty(1805, EnumProperty.create(headLineEndTypeProp == null ? LineStyle.EndType.NONE
                        : Utils.getEndType(headLineEndTypeProp.getValue())));

                OliveArtSimpleProperty headLineEndWidthProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D4);
                lineProperties.setProperty(1807, EnumProperty.create(headLineEndWidthProp == null ? LineStyle.EndWidth.Medium
                        : Utils.getEndWidth(headLineEndWidthProp.getValue())));

                OliveArtSimpleProperty headLineEndLengthProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D5);
                lineProperties.setProperty(1807, EnumProperty.create(headLineEndLengthProp == null ? LineStyle.EndWidth.Medium
                        : Utils.getEndWidth(headLineEndLengthProp.getValue())));

                OliveArtSimpleProperty tailLineEndTypeProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D1);
                lineProperties.setProperty(1808, EnumProperty.create(tailLineEndTypeProp == null ? LineStyle.EndType.NONE
                        : Utils.getEndType(tailLineEndTypeProp.getValue())));

                OliveArtSimpleProperty tailLineEndWidthProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D4);
                lineProperties.setProperty(1810, EnumProperty.create(tailLineEndWidthProp == null ? LineStyle.EndWidth.Medium
                        : Utils.getEndWidth(tailLineEndWidthProp.getValue())));

                OliveArtSimpleProperty tailLineEndLengthProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D5);
                lineProperties.setProperty(1809, EnumProperty.create(tailLineEndLengthProp == null ? LineStyle.EndLength.Medium
                        : Utils.getEndLength(tailLineEndLengthProp.getValue())));

                OliveArtSimpleProperty lineJoinProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D6);
                // The join defaults to Round, the cap to Flat and the miter limit to
                // PercentageProperty.ZERO.
                lineProperties.setProperty(1811, EnumProperty.create(lineJoinProp == null ? LineStyle.LineJoin.Round
                        : Utils.getLineJoin(lineJoinProp.getValue())));

                OliveArtSimpleProperty lineCapProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01D7);
                lineProperties.setProperty(1813, EnumProperty.create(lineCapProp == null ? LineStyle.LineCap.Flat : Utils
                        .getLineCap(lineCapProp.getValue())));

                OliveArtSimpleProperty lineJoinMiterLimitProp = (OliveArtSimpleProperty) opt
                        .getOliveArtPropertyById((short) 0x01CC);
                lineProperties.setProperty(1812, lineJoinMiterLimitProp == null ? PercentageProperty.ZERO
                        : PercentageProperty.create(lineJoinMiterLimitProp.getValue()));
            }
        }
        return lineProperties;
    }

    /*
     * Create the transform (flip, rotation, offset, extents) of a shape
     */
    private TransformComponent createTransformProperties(OliveArtOPT opt, OliveArtContainer spContainer)
	{
        // Builds flips, rotation, offset and extents for a single shape from its sp record,
        // rotation property and anchor. It uses the same rotation mirroring, 60000 scale, 1587.5
        // anchor scale and near-vertical size swap as convertGroupShape.
        TransformComponent xfrm = new TransformComponent();
        
        int rotation = getRotation(opt);
        OliveArtSp sp = spContainer.getSpFromSpContainer();
        boolean flipH = sp.isFlipHoriz();
        boolean flipV = sp.isFlipVert();
        // Trapezoid shapes have their vertical flip inverted
        if("Trapezoid".equals(spContainer.getShapeName())){
        	if(flipV)
        	{
        		flipV = false;
        	}else{
        		flipV = true;
        	}   	
        }
        
        xfrm.setProperty(TransformComponent.HorizontalFlip, flipH);
        xfrm.setProperty(TransformComponent.VerticalFlip, flipV);

        // Because flipV was inverted for trapezoids, testing for equal flags here mirrors the
        // angle in the same cases as the general rule applied to the original flags. A trapezoid
        // with only flipH set has stored flags true and true, so its 30-degree rotation becomes
        // 330.
        if ("Trapezoid".equals(spContainer.getShapeName())) {
            if (flipH && flipV) {
                // 压扁的梯形反转的特殊处理
                rotation = 360 - rotation;
            } else if (!flipH && !flipV) {
                rotation = 360 - rotation;
            }
        } else if (flipH && !flipV) {
            rotation = 360 - rotation;
        } else if (!flipH && flipV) {
            rotation = 360 - rotation;
        }

        xfrm.setProperty(TransformComponent.Rotation, 60000 * rotation);
        // Anchor coordinates scale by 1587.5 and truncate. The center uses integer division, so a
        // width of 3175 puts the center 1587 from x.
        Rectangle anchor = Utils.getAnchorFromSpContainer(spContainer);
        long x = (long) (anchor.x * 1587.5F);
        long y = (long) (anchor.y * 1587.5F);
        long width = (long) (anchor.width * 1587.5F);
        long height = (long) (anchor.height * 1587.5F);

        // 我们不知道 OliveArt 文档里的矩形在旋转以前的位置，所以我们只能以旋转之后的位置来计算。
        long centerX = x + width / 2;
        long centerY = y + height / 2;
        // Both ranges include their lower bound and exclude their upper one, so a rotation of 135
        // keeps the original size while 134 swaps it.
        if ((45 <= rotation && rotation < 135) || (225 <= rotation && rotation < 315)) {
            // 如果旋转的角度接近 90 度或 270 度，我们交换 w 和 h，以保证旋转之后的位置正确
            long t = width;
            width = height;
            height = t;
            x = centerX - width / 2;
            y = centerY - height / 2;
        }
	xfrm.setProperty(TransformComponent.Offset, Coordinate.of(x,y));
	xfrm.setProperty(TransformComponent.Extents, Size.of(width, height));
	return xfrm;
}


	/** Map PPT DrawingObject to PPTX ConnectionShape */
	private ConnectionShape convertConnectionShape(OliveArtContainer spContainer) {
		// Returns null when the shape has no property table. Otherwise it builds a connection
		// shape with locks (all except noCrop and noTextEdit), black-and-white mode, outline,
		// transform and a preset geometry. Start and end points come from the first connector rule
		// in m_solverContainer whose connector id equals this shape's id.
		ConnectionShape connectionShape = null;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		if (opt != null) {
			/** 1. create PPTXID */
			KeyFactory.Scope connectionShapeScope = KeyFactory.Scope.get(ConnectionShape.class, m_persistId + "03_Slide_ConnectionShape");
			if (null == m_pptContext.getIDFactory().getKeyGenerator(connectionShapeScope)) {
				m_pptContext.getIDFactory().setKeyGenerator(connectionShapeScope, new KeyFactory.KeyGenerator(1L));
			}
			int shapeId = spContainer.getShapeId();
			Key connectionShapeID = m_pptContext.getIDFactory().getKeyGenerator(connectionShapeScope)
					.createNewKey(String.valueOf(shapeId));
			m_pptContext.getIDFactory().getKeyGenerator(connectionShapeScope).appendKey(connectionShapeID);

			/** 2. create ConnectionShape */
			ConnectionShape.Builder connectionShapeBuilder = new ConnectionShape.Builder(connectionShapeID,
					spContainer.getShapeName());

			/** 3. Set Shape properties */
			// 3.1 set Shape Lock
			List<LOCKNAME> lockNameList = new ArrayList<LOCKNAME>();
			lockNameList.add(LOCKNAME.noAdjustHandles);
			lockNameList.add(LOCKNAME.noChangeArrowheads);
			lockNameList.add(LOCKNAME.noChangeAspect);
			lockNameList.add(LOCKNAME.noChangeShapeType);
			lockNameList.add(LOCKNAME.noEditPoints);
			lockNameList.add(LOCKNAME.noGroup);
			lockNameList.add(LOCKNAME.noMove);
			lockNameList.add(LOCKNAME.noResize);
			lockNameList.add(LOCKNAME.noRotation);
			lockNameList.add(LOCKNAME.noSlection);
			Map<LOCKNAME, Boolean> lockMap = createLockProperties(lockNameList, opt);

			Iterator<LOCKNAME> iter = lockMap.keySet().iterator();
			while (iter.hasNext()) {
				LOCKNAME lockName = iter.next();
				switch (lockName) {
				case noAdjustHandles:
					connectionShapeBuilder.noAdjustHandles(lockMap.get(lockName));
					break;
				case noChangeArrowheads:
					connectionShapeBuilder.noChangeArrowheads(lockMap.get(lockName));
					break;
				case noChangeAspect:
					connectionShapeBuilder.noChangeAspect(lockMap.get(lockName));
					break;
				case noChangeShapeType:
					connectionShapeBuilder.noChangeShapeType(lockMap.get(lockName));
					break;
				case noEditPoints:
					connectionShapeBuilder.noEditPoints(lockMap.get(lockName));
					break;
				case noGroup:
					connectionShapeBuilder.noGroup(lockMap.get(lockName));
					break;
				case noMove:
					connectionShapeBuilder.noMove(lockMap.get(lockName));
					break;
				case noResize:
					connectionShapeBuilder.noResize(lockMap.get(lockName));
					break;
				case noRotation:
					connectionShapeBuilder.noRotation(lockMap.get(lockName));
					break;
				case noSlection:
					connectionShapeBuilder.noSlection(lockMap.get(lockName));
					break;
				default:
					break;
				}
			}

			// 3.2 set Black & White Mode
			connectionShapeBuilder.setBWMode(createBwMode(opt));

			// 3.3 set Line Style
			connectionShapeBuilder.setShapeOutlineStyle(createLineProperties(opt));

			// 3.4 set Shape Transfrom
			connectionShapeBuilder.setTransform(createTransformProperties(opt, spContainer));

			// 3.5 set Shape geometry
			String shapeName07 = Utils.formatShapeName(spContainer.getShapeName());
			// The preset name is Utils.formatShapeName of the stored shape name, and the same name
			// selects the adjust conversion formula.
			Map<String, Double> adjs = getAdjustValues(opt, shapeName07);

			// Adjust values are attached only when getAdjustValues returns a non-empty map. A null
			// result (the listed arrow and callout names, or no table) and an empty map both give
			// the plain preset.
			if ((adjs != null) && (0 < adjs.size())) {
				connectionShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07,
						adjs)));
			} else {
				connectionShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07)));
			}

			/** create ConnectionSite */
			OliveArtConnectorRule findCr = null;
			if ((m_solverContainer != null) && (0 < m_solverContainer.getChildRecords().size())) {
				int solverNum = m_solverContainer.getChildRecords().size();
				// The first matching rule wins. A connector without a rule, or a sheet without a
				// solver, keeps no start or end point.
				for (int i = 0; i != solverNum; i++) {
					OliveArtRecord r = m_solverContainer.getChild(i);
					if (r instanceof OliveArtConnectorRule) {
						OliveArtConnectorRule cr = (OliveArtConnectorRule) r;
						if (cr.getSpIdConnector() == shapeId) {
							findCr = cr;
							break;
						}
					}
				}

				// the connector may have no rule of its own
				if (findCr != null) {
					int spIdStart = findCr.getSpIdStart();
					int csIndexStart = findCr.getCsIndexStart();
					int spIdEnd = findCr.getSpIdEnd();
					int csIndexEnd = findCr.getCsIndexEnd();

					/** create Start Shape ID */
					KeyFactory.Scope shapeScope = KeyFactory.Scope.get(Shape.class, m_persistId + "03_Slide_Shape");
					// Start and end keys come from a shared Shape scope and are derived from the
					// connected shapes' ids. They are created with createNewKey but, unlike the
					// connector's own key, not registered with appendKey.
					if (null == m_pptContext.getIDFactory().getKeyGenerator(shapeScope)) {
						m_pptContext.getIDFactory().setKeyGenerator(shapeScope, new KeyFactory.KeyGenerator(1L));
					}
					Key startShapeID = m_pptContext.getIDFactory().getKeyGenerator(shapeScope)
							.createNewKey(String.valueOf(spIdStart));

					/** create End Shape ID */
					Key endShapeID = m_pptContext.getIDFactory().getKeyGenerator(shapeScope)
							.createNewKey(String.valueOf(spIdEnd));

					connectionShapeBuilder.setStartPoint(startShapeID, csIndexStart);
					connectionShapeBuilder.setEndPoint(endShapeID, csIndexEnd);
				}
			}

			/** 5. build Connection Shape */
			connectionShape = connectionShapeBuilder.build(m_pptContext);
		}
		return connectionShape;
	}

	/** Map PPT DrawingObject to PPTX Shape of TextShape */
	private TextShape convertDefaultShape(OliveArtContainer spContainer) {
		// Used by convertTextShape when the shape has no property table. It builds a text shape
		// with fixed settings: white fill, a solid 9525-wide ColorProperty.DARK line, default
		// insets and ShapeFix autofit. Only the transform, geometry and text come from the
		// records. noChangeShapeType is the one lock set to true.
		TextShape textShape;

		// create PPT Shape
		int shapeType = spContainer.getSpFromSpContainer().getShapeType();

		/** 1. create PPTXID */
		KeyFactory.Scope textShapeScope = KeyFactory.Scope.get(TextShape.class, m_persistId + "03_Slide_TextShape");
		if (null == m_pptContext.getIDFactory().getKeyGenerator(textShapeScope)) {
			m_pptContext.getIDFactory().setKeyGenerator(textShapeScope, new KeyFactory.KeyGenerator(1L));
		}
		int shapeId = spContainer.getShapeId();
		Key textShapeID = m_pptContext.getIDFactory().getKeyGenerator(textShapeScope)
				.createNewKey(String.valueOf(shapeId));
		m_pptContext.getIDFactory().getKeyGenerator(textShapeScope).appendKey(textShapeID);

		/** 2. create TextShape */
		TextShape.Builder textShapeBuilder = new TextShape.Builder(textShapeID, spContainer.getShapeName());

		/** 3. Set Shape properties */
		/** set Shape Lock */

		textShapeBuilder.noAdjustHandles(false);
		textShapeBuilder.noChangeArrowheads(false);
		textShapeBuilder.noChangeAspect(false);
		textShapeBuilder.noChangeShapeType(true);
		textShapeBuilder.noEditPoints(false);
		textShapeBuilder.noGroup(false);
		textShapeBuilder.noMove(false);
		textShapeBuilder.noResize(false);
		textShapeBuilder.noRotation(false);
		textShapeBuilder.noSlection(false);
		textShapeBuilder.noTextEdit(false);

		// 3.2 set Black & White Mode
		textShapeBuilder.setBWMode(BlackWhiteMode.Automatic);

		// 3.2 set Fill Style
		FillProperty.SolidFill solidFill = new FillProperty.SolidFill(ColorProperty.White);
		textShapeBuilder.setShapeFill(solidFill);

		// 3.3 set Line Style
		LineProperties lineProperties = new LineProperties();
		// These values match the defaults createLineProperties uses when a width of 9525 applies
		// and no other line property is stored.
		lineProperties.setProperty(1801, WidthProperty.create(2, 9525));
		lineProperties.setProperty(1802, EnumProperty.create(LineCompoundType.SINGLE_LINE));
		lineProperties.setProperty(1803, LineDashProperty.SOLID);
		lineProperties.setProperty(1804, new FillProperty.SolidFill(ColorProperty.DARK));
		lineProperties.setProperty(1805, EnumProperty.create(LineStyle.EndType.NONE));
		lineProperties.setProperty(1807, EnumProperty.create(LineStyle.EndWidth.Medium));
		lineProperties.setProperty(1807, EnumProperty.create(LineStyle.EndLength.Medium));
		lineProperties.setProperty(1808, EnumProperty.create(LineStyle.EndType.NONE));
		lineProperties.setProperty(1810, EnumProperty.create(LineStyle.EndWidth.Medium));
		lineProperties.setProperty(1809, EnumProperty.create(LineStyle.EndLength.Medium));
		lineProperties.setProperty(1811, EnumProperty.create(LineStyle.LineJoin.Round));
		lineProperties.setProperty(1813, EnumProperty.create(LineStyle.LineCap.Flat));
		lineProperties.setProperty(1812, PercentageProperty.ZERO);

		textShapeBuilder.setShapeOutlineStyle(lineProperties);

		// 3.4 Set text Styles
		TextBodyProperties textBodyProperties = new TextBodyProperties();
		// Insets 91440 and 45720 are the defaults createTextBodyProperties applies when padding
		// properties are missing.
		textBodyProperties.setProperty(1905,
				EnumProperty.create(TextBoxStyle.TextDirection.Horizontal));
		textBodyProperties.setProperty(1906, BooleanProperty.TRUE);
		textBodyProperties.setProperty(1907,
				WidthProperty.create(2, 91440));
		textBodyProperties.setProperty(1908,
				WidthProperty.create(2, 45720));
		textBodyProperties.setProperty(1909,
				WidthProperty.create(2, 91440));
		textBodyProperties.setProperty(1910,
				WidthProperty.create(2, 45720));
		textBodyProperties.setProperty(1914, BooleanProperty.FALSE);
		textBodyProperties.setProperty(1918, BooleanProperty.TRUE);
		textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
		textShapeBuilder.setTextBodyProperties(textBodyProperties);

		// 3.5 set Shape Transfrom
		TransformComponent xfrm = new TransformComponent();
		// rotation stays 0 because there is no property table to read it from; the flip rules
		// below turn it into 360 when they apply.
		int rotation = 0;
		{
			OliveArtSp sp = spContainer.getSpFromSpContainer();
			boolean flipH = sp.isFlipHoriz();
			boolean flipV = sp.isFlipVert();

			// Logic for trapezoid
			if ("Trapezoid".equals(spContainer.getShapeName())) {
				if (flipV) {
					flipV = false;
				} else {
					flipV = true;
				}
			}

			xfrm.setProperty(TransformComponent.HorizontalFlip, flipH);
			xfrm.setProperty(TransformComponent.VerticalFlip, flipV);

			if ("Trapezoid".equals(spContainer.getShapeName())) {
				if ((flipH && flipV)) {
					rotation = 360 - rotation;
				} else if ((!flipH && !flipV)) {
					rotation = 360 - rotation;
				}
			} else {
				if ((flipH && !flipV)) {
					rotation = 360 - rotation;
				} else if ((!flipH && flipV)) {
					rotation = 360 - rotation;
				}
			}
			xfrm.setProperty(TransformComponent.Rotation, 60000 * rotation);

			// anchor is in master units; 1587.5 converts them to EMU
			Rectangle anchor = Utils.getAnchorFromSpContainer(spContainer);
			long x = (long) (anchor.x * 1587.5F);
			long y = (long) (anchor.y * 1587.5F);
			long width = (long) (anchor.width * 1587.5F);
			long height = (long) (anchor.height * 1587.5F);
			long centerX = x + width / 2;
			long centerY = y + height / 2;

			// swap width and height around the center for near-vertical rotations
			if ((45 <= rotation && rotation < 135) || (225 <= rotation && rotation < 315)) {
				width = width + height;
				height = width - height;
				width = width - height;
				x = centerX - width / 2;
				y = centerY - height / 2;
			}

			xfrm.setProperty(TransformComponent.Offset, Coordinate.of(x, y));
			xfrm.setProperty(TransformComponent.Extents, Size.of(width, height));
		}

		textShapeBuilder.setTransform(xfrm);

		// 3.6 set Shape Geometry
		if (shapeType == 0) {
			FreeformGeometry freeformGeometry = convertFreefrom(spContainer);
			if (null != freeformGeometry) {
				textShapeBuilder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
			}
		} else {
			// Any type other than 0 uses a preset geometry named by Utils.formatShapeName, without
			// adjust values.
			String shapeName07 = Utils.formatShapeName(spContainer.getShapeName());

			textShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07)));
		}

		// 3.7 Set text list properties
		OliveArtTextBoxWrapper textBoxWrapper = null;
		// Text list properties are taken only when the shape has a client text box and
		// Utils.getTextBoxWrapper finds a wrapper for it.
		if ((OliveArtClientTextBoxPPT) spContainer.getClientTextboxFromSpContainer() != null) {
			textBoxWrapper = Utils.getTextBoxWrapper(spContainer);
			if (null != textBoxWrapper) {
				ListProperties listProperties = createListProperties(spContainer, textBoxWrapper);
				if (null != listProperties) {
					textShapeBuilder.setTextListProperties(listProperties);
				}
			}
		}

		/** 4. build Text Shape */
		textShape = textShapeBuilder.build(m_pptContext);

		// Add paragraph to TextShape
		if (null != textBoxWrapper) {
			// The shared TextTreeConvertor must be pointed at this shape's content, span and
			// paragraph trees before generatePropertiesTree fills them from the wrapper. Here
			// false is passed where convertTextShape passes its placeholder flag.
			m_textTreeConvertor.setTextTree(textShape.getContentTree());
			m_textTreeConvertor.setSpanPropertiesTree(textShape.getSpanTree());
			m_textTreeConvertor.setParagraphPropertiesTree(textShape.getParagraphTree());
			m_textTreeConvertor.generatePropertiesTree(textBoxWrapper, false);
		}
		return textShape;
	}


	/**
	 * Shapes with a property table get locks, black-and-white mode, fill, placeholder data,
	 * outline, text body settings, transform, geometry and text from their records. Shapes without
	 * one go to convertDefaultShape. A shape carrying property 192 is treated as word art: it gets
	 * no shape fill or outline, and generateWordArtPropertiesTree adds its text.
	 */
	private TextShape convertTextShape(OliveArtContainer spContainer) {
		TextShape textShape;
		int shapeType = spContainer.getSpFromSpContainer().getShapeType();
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		// Freeform types 0 and 100 are checked first, so one missing either vertex table is
		// dropped before any key is allocated.
		if (shapeType == 0 || 100 == shapeType) {
			byte[] verticesInfo = opt.getVerticesInfo();
			byte[] segmentsInfo = opt.getSegmentsInfo();
			if (verticesInfo == null) {
				return null;
			}
			if (segmentsInfo == null) {
				return null;
			}
		}
		if (opt != null) {
			boolean isWordArt = false;
			OliveArtArrayProperty geoTextProp = (OliveArtArrayProperty) opt.getOliveArtPropertyById(192);
			if (geoTextProp != null) {
				isWordArt = true;
			}
			// Text shapes share one key scope per sheet with convertDefaultShape, so both draw
			// from the same generator.
			KeyFactory.Scope textShapeScope = KeyFactory.Scope.get(TextShape.class, m_persistId + "03_Slide_TextShape");

			if (m_pptContext.getIDFactory().getKeyGenerator(textShapeScope) == null) {
				m_pptContext.getIDFactory().setKeyGenerator(textShapeScope, new KeyFactory.KeyGenerator(1L));
			}
			int shapeId = spContainer.getShapeId();
			Key textShapeID = m_pptContext.getIDFactory().getKeyGenerator(textShapeScope)
					.createNewKey(String.valueOf(shapeId));

			m_pptContext.getIDFactory().getKeyGenerator(textShapeScope).appendKey(textShapeID);

			TextShape.Builder textShapeBuilder = new TextShape.Builder(textShapeID, spContainer.getShapeName());

			// lock property
			List<LOCKNAME> lockNameList = new ArrayList<SheetConvertor.LOCKNAME>();

			// Text shapes request every lock except noCrop.
			lockNameList.add(LOCKNAME.noAdjustHandles);
			lockNameList.add(LOCKNAME.noChangeArrowheads);
			lockNameList.add(LOCKNAME.noChangeAspect);
			lockNameList.add(LOCKNAME.noChangeShapeType);
			lockNameList.add(LOCKNAME.noEditPoints);
			lockNameList.add(LOCKNAME.noGroup);
			lockNameList.add(LOCKNAME.noMove);
			lockNameList.add(LOCKNAME.noResize);
			lockNameList.add(LOCKNAME.noRotation);
			lockNameList.add(LOCKNAME.noSlection);
			lockNameList.add(LOCKNAME.noTextEdit);
			Map<LOCKNAME, Boolean> lockMap = createLockProperties(lockNameList, opt);
			Iterator<LOCKNAME> iter = lockMap.keySet().iterator();
			while (iter.hasNext()) {

				LOCKNAME lockName = iter.next();
				switch (lockName) {
				case noAdjustHandles:
					textShapeBuilder.noAdjustHandles(lockMap.get(lockName).booleanValue());
					break;
				case noChangeArrowheads:
					textShapeBuilder.noChangeArrowheads(lockMap.get(lockName).booleanValue());
					break;
				case noChangeAspect:
					textShapeBuilder.noChangeAspect(lockMap.get(lockName).booleanValue());
					break;
				case noChangeShapeType:
					textShapeBuilder.noChangeShapeType(lockMap.get(lockName).booleanValue());
					break;
				case noEditPoints:
					textShapeBuilder.noEditPoints(lockMap.get(lockName).booleanValue());
					break;
				case noGroup:
					textShapeBuilder.noGroup(lockMap.get(lockName).booleanValue());
					break;
				case noMove:
					textShapeBuilder.noMove(lockMap.get(lockName).booleanValue());
					break;
				case noResize:
					textShapeBuilder.noResize(lockMap.get(lockName).booleanValue());
					break;
				case noRotation:
					textShapeBuilder.noRotation(lockMap.get(lockName).booleanValue());
					break;
				case noSlection:
					textShapeBuilder.noSlection(lockMap.get(lockName).booleanValue());
					break;
				case noTextEdit:
					textShapeBuilder.noTextEdit(lockMap.get(lockName).booleanValue());
					break;
				default:
					break;
				}
			}

			// bwMode
			textShapeBuilder.setBWMode(createBwMode(opt));

			// fill content
			if (!isWordArt) {
				// Word art skips the shape fill here; generateWordArtPropertiesTree applies the
				// same fill to the text span instead.
				FillProperty fillProperty = createFillProperty(spContainer);
				if (fillProperty != null) {
					textShapeBuilder.setShapeFill(fillProperty);
				}
			}

			// setPlaceHolder
			boolean isPlaceHolder = isPlaceHolder(spContainer);
			if (isPlaceHolder) {
				textShapeBuilder.setPlaceHolder(createPlaceHolderProperties(spContainer));
			}
			// set line(outline) style
			if (!isWordArt) {
				textShapeBuilder.setShapeOutlineStyle(createLineProperties(opt));
			}

			// TextBodyProperties
			textShapeBuilder.setTextBodyProperties(createTextBodyProperties(opt));

			// Transform properties
			textShapeBuilder.setTransform(createTransformProperties(opt, spContainer));
			// Geometry
			if (shapeType != 0 && (100 != shapeType || hasAdjustValues(opt))) {

				String shapeName07 = Utils.formatShapeName(spContainer.getShapeName());
				Map<String, Double> adjs = getAdjustValues(opt, shapeName07);
				if (adjs != null && adjs.size() > 0) {
					textShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07,
							adjs)));
				} else {
					textShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07)));
				}
			} else {
				FreeformGeometry freeformGeometry = convertFreefrom(spContainer);
				if (freeformGeometry != null) {
					textShapeBuilder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
				}
			}

			// Text properties
			OliveArtTextBoxWrapper textBoxWrapper = null;
			// get properties from the client text box
			OliveArtClientTextBoxPPT clientTextBox = (OliveArtClientTextBoxPPT) spContainer
					.getClientTextboxFromSpContainer();
			if (clientTextBox != null) {
				textBoxWrapper = Utils.getTextBoxWrapper(spContainer);
				if (textBoxWrapper != null) {
					ListProperties listProperties = createListProperties(spContainer, textBoxWrapper);
					if (listProperties != null) {
						textShapeBuilder.setTextListProperties(listProperties);
					}
				}
			}

			textShape = textShapeBuilder.build(m_pptContext);

			// TextConvertor
			if (textBoxWrapper != null) {
				OliveArtClientDataPPT clientData = (OliveArtClientDataPPT) spContainer.getClientDataFromSpContainer();
				if (clientData != null) {
					StyleTextProp9Atom styleTextProp9Atom = null;
					// When the text box refers to outline text, the extended text style comes from
					// the outline container, keyed by the outline index and this sheet's slide
					// identifier; otherwise it comes from the shape's client data. A null atom is
					// not passed on, so the convertor keeps whatever it held before.
					OutlineTextRefAtom outlineTextRefAtom = textBoxWrapper.getOutlineTextRefAtom();
					if (outlineTextRefAtom != null) {
						if (m_outlineTextProps9Container != null) {

							int outlineIndex = outlineTextRefAtom.getIndex();
							styleTextProp9Atom = m_outlineTextProps9Container.getStyleTextProp9Atom(outlineIndex,
									getSlideIdRef(m_persistId));
						}

					} else {
						styleTextProp9Atom = clientData.getStyleTextProp9Atom();
					}
					if (styleTextProp9Atom != null) {
						m_textTreeConvertor.setStyleTextProp9Atom(styleTextProp9Atom);
					}
				}

				// The shared convertor is repointed at this shape's trees. This must follow
				// textShapeBuilder.build, because the trees belong to the built shape.
				m_textTreeConvertor.setTextTree(textShape.getContentTree());
				m_textTreeConvertor.setSpanPropertiesTree(textShape.getSpanTree());
				m_textTreeConvertor.setParagraphPropertiesTree(textShape.getParagraphTree());

				m_textTreeConvertor.generatePropertiesTree(textBoxWrapper, isPlaceHolder);

			}

			// Word-art text is appended after any text produced from the text box.
			if (isWordArt) {
				generateWordArtPropertiesTree(textShape, spContainer);
			}
			return textShape;
		} else {
			return convertDefaultShape(spContainer);
		}
	}

	/**
	 * Appends the word-art string, decoded as UTF-16LE from the geo text bytes, to the content
	 * tree. The whole run gets one set of span properties (size, fill and outline taken from the
	 * shape) and a plain ParagraphProperties. Nothing is added when the shape has no geo text.
	 */
	public void generateWordArtPropertiesTree(TextShape textShape, OliveArtContainer spContainer) {
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();

		byte[] geoText = opt.getGeoText();
		if (geoText != null) {
			String geoTextString = StringUtil.getFromUnicodeLE(geoText);
			int len = geoTextString.length();
			// Text
			textShape.getContentTree().appendText(geoTextString);

			// Span properties
			SpanProperties spanProp = new SpanProperties();
			// The font size defaults to 36. Property 0xc3 holds it in its high 16 bits, so
			// 0x00240000 gives 36, which is stored as 3600 through WidthProperty.create(3, ...).
			int fontSize = 36;
			OliveArtSimpleProperty pointSizeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0xc3);
			if (pointSizeProp != null) {
				int pointSize = pointSizeProp.getValue();
				fontSize = pointSize >> 16;
			}
			spanProp.setProperty(104, WidthProperty.create(3, fontSize * 100));
			// The span reuses the shape's fill and wraps its outline in a ContainerProperty, since
			// convertTextShape gave word art neither as shape properties.
			FillProperty fillProperty = createFillProperty(spContainer);
			if (fillProperty != null) {
				spanProp.setProperty(107, fillProperty);
			}
			// setLineStyleProperty
			spanProp.setProperty(108, ContainerProperty.create(createLineProperties(opt)));

			// apply the span and paragraph properties to the whole text
			textShape.getSpanTree().setElementAtPosition(spanProp, len - 1);
			textShape.getParagraphTree().setElementAtPosition(new ParagraphProperties(), len - 1);
		}
	}

	/**
	 * Converts a stored adjust value to the preset's scale with a per-shape linear formula; names
	 * not listed pass through unchanged. A value of 0 becomes 0.00000001 for every shape before
	 * any formula is tried. Example: RoundRect 3600 gives -0.428 + 4.6296 * 3600, about 16666.2.
	 */
	private double convertAdjustValue(double adjustValue03, String shapeName07) {
		if (adjustValue03 == 0) {
			adjustValue03 = 0.00000001d;
		} else {
			if ("Star4".equals(shapeName07) || "Star8".equals(shapeName07) || "Star16".equals(shapeName07)
					|| "Star24".equals(shapeName07) || "Star32".equals(shapeName07)) {
				// The star formula falls as the input grows: 5400 gives about 49999.7 - 24999.5,
				// roughly 25000.2.
				adjustValue03 = 49999.68346595933d - 4.629531388152078d * adjustValue03;
			} else if ("Parallelogram".equals(shapeName07)) {
				adjustValue03 = 0.38079470199591015d + 6.146583750605718d * adjustValue03;
			} else if ("Trapezoid".equals(shapeName07)) {
				adjustValue03 = -0.6271510516235139d + 9.965583173996176d * adjustValue03;
			} else if ("RoundRect".equals(shapeName07)) {
				adjustValue03 = -0.4282150147446373d + 4.629621229303697d * adjustValue03;
			} else if ("Octagon".equals(shapeName07) || "Hexagon".equals(shapeName07) || "Plus".equals(shapeName07)
					|| "Can".equals(shapeName07) || "Cube".equals(shapeName07) || "Bevel".equals(shapeName07)
					|| "Donut".equals(shapeName07) || "NoSmoking".equals(shapeName07) || "Triangle".equals(shapeName07)
					|| "Sun".equals(shapeName07) || "Moon".equals(shapeName07)
					|| "BentConnector3".equals(shapeName07) || "CurvedConnector3".equals(shapeName07)
					|| "Plaque".equals(shapeName07)) {
				adjustValue03 = -0.6526036288560135d + 4.629738899542706d * adjustValue03;
			} else if ("FoldedCorner".equals(shapeName07)) {
				adjustValue03 = 99999.7458703939d - 4.629606099110546d * adjustValue03;
			} else if ("SmileyFace".equals(shapeName07)) {
				adjustValue03 = -76486.69217391305d + 4.631304347826087d * adjustValue03;
			} else if ("BracketPair".equals(shapeName07) || "BracePair".equals(shapeName07)
					|| "LeftBrace".equals(shapeName07) || "RightBrace".equals(shapeName07)
					|| "VerticalScroll".equals(shapeName07) || "HorizontalScroll".equals(shapeName07)) {
				adjustValue03 = 0.29879415217146743d + 4.629601963504428d * adjustValue03;
			} else if ("LeftBracket".equals(shapeName07) || "RightBracket".equals(shapeName07)) {
				adjustValue03 = 0.43888070691900793d + 11.365243004418263d * adjustValue03;
			} else if ("WedgeRectCallout".equals(shapeName07) || "WedgeRoundRectCallout".equals(shapeName07)
					|| "WedgeEllipseCallout".equals(shapeName07) || "CloudCallout".equals(shapeName07)) {
				adjustValue03 = -50000.44812105088d + 4.629697372796808d * adjustValue03;
			}
		}
		return adjustValue03;
	}

	/**
	 * Returns null for the listed arrow, ribbon, wave and callout names, and when opt is null.
	 * Otherwise it returns a map, possibly empty, of the adjust properties 0x147 to 0x14e, each
	 * converted by convertAdjustValue.
	 */
	private Map<String, Double> getAdjustValues(OliveArtOPT opt, String shapeName07) {
		Map<String, Double> map = null;

		if ("RightArrow".equals(shapeName07) || "LeftArrow".equals(shapeName07) || "UpArrow".equals(shapeName07)
				|| "DownArrow".equals(shapeName07) || "LeftRightArrow".equals(shapeName07)
				|| "UpDownArrow".equals(shapeName07) || "QuadArrow".equals(shapeName07)
				|| "LeftRightUpArrow".equals(shapeName07) || "BentArrow".equals(shapeName07)
				|| "UturnArrow".equals(shapeName07) || "LeftUpArrow".equals(shapeName07)
				|| "BentUpArrow".equals(shapeName07) || "CurvedRightArrow".equals(shapeName07)
				|| "CurvedLeftArrow".equals(shapeName07) || "CurvedUpArrow".equals(shapeName07)
				|| "CurvedDownArrow".equals(shapeName07) || "StripedRightArrow".equals(shapeName07)
				|| "NotchedRightArrow".equals(shapeName07) || "HomePlate".equals(shapeName07)
				|| "Chevron".equals(shapeName07) || "RightArrowCallout".equals(shapeName07)
				|| "LeftArrowCallout".equals(shapeName07) || "UpArrowCallout".equals(shapeName07)
				|| "DownArrowCallout".equals(shapeName07) || "LeftRightArrowCallout".equals(shapeName07)
				|| "UpDownArrowCallout".equals(shapeName07) || "QuadArrowCallout".equals(shapeName07)
				|| "CircularArrow".equals(shapeName07) || "Arc".equals(shapeName07) || "BlockArc".equals(shapeName07)
				|| "Ribbon2".equals(shapeName07) || "Ribbon".equals(shapeName07)
				|| "EllipseRibbon2".equals(shapeName07) || "EllipseRibbon".equals(shapeName07)
				|| "Wave".equals(shapeName07) || "DoubleWave".equals(shapeName07)
				|| "BorderCallout1".equals(shapeName07) || "BorderCallout2".equals(shapeName07)
				|| "BorderCallout3".equals(shapeName07) || "AccentCallout1".equals(shapeName07)
				|| "AccentCallout2".equals(shapeName07) || "AccentCallout3".equals(shapeName07)
				|| "Callout1".equals(shapeName07) || "Callout2".equals(shapeName07) || "Callout3".equals(shapeName07)
				|| "AccentBorderCallout1".equals(shapeName07) || "AccentBorderCallout2".equals(shapeName07)
				|| "AccentBorderCallout3".equals(shapeName07)) {
			map = null;// these shapes keep their default adjust values
		} else if (null != opt) {
			OliveArtSimpleProperty adjustValue1Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x147);
			OliveArtSimpleProperty adjustValue2Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x148);
			OliveArtSimpleProperty adjustValue3Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x149);
			OliveArtSimpleProperty adjustValue4Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14a);
			OliveArtSimpleProperty adjustValue5Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14b);
			OliveArtSimpleProperty adjustValue6Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14c);
			OliveArtSimpleProperty adjustValue7Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14d);
			OliveArtSimpleProperty adjustValue8Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14e);

			map = new HashMap<String, Double>();
			// Key names depend on which of the first two properties exist. Both present give adj1,
			// adj2, and adj3 to adj8 as present. Only the first gives adj1 for BentConnector3 and
			// CurvedConnector3, and adj for other shapes. Only the second gives adj2 alone, and
			// properties 3 to 8 are then ignored. Example: only 0x147 on an Octagon yields a
			// single adj entry.
			if (adjustValue1Prop != null) {
				if (adjustValue2Prop != null) {
					map.put("adj1", new Double(convertAdjustValue(adjustValue1Prop.getValue(), shapeName07)));
					map.put("adj2", new Double(convertAdjustValue(adjustValue2Prop.getValue(), shapeName07)));
					if (adjustValue3Prop != null) {
						map.put("adj3", new Double(convertAdjustValue(adjustValue3Prop.getValue(), shapeName07)));
					}
					if (adjustValue4Prop != null) {
						map.put("adj4", new Double(convertAdjustValue(adjustValue4Prop.getValue(), shapeName07)));
					}
					if (adjustValue5Prop != null) {
						map.put("adj5", new Double(convertAdjustValue(adjustValue5Prop.getValue(), shapeName07)));
					}
					if (adjustValue6Prop != null) {
						map.put("adj6", new Double(convertAdjustValue(adjustValue6Prop.getValue(), shapeName07)));
					}
					if (adjustValue7Prop != null) {
						map.put("adj7", new Double(convertAdjustValue(adjustValue7Prop.getValue(), shapeName07)));
					}
					if (adjustValue8Prop != null) {
						map.put("adj8", new Double(convertAdjustValue(adjustValue8Prop.getValue(), shapeName07)));
					}
				} else if ("BentConnector3".equals(shapeName07) || "CurvedConnector3".equals(shapeName07)) {
					map.put("adj1", new Double(convertAdjustValue(adjustValue1Prop.getValue(), shapeName07)));
				} else {
					map.put("adj", new Double(convertAdjustValue(adjustValue1Prop.getValue(), shapeName07)));
				}
			} else {
				if (adjustValue2Prop != null) {
					map.put("adj2", new Double(convertAdjustValue(adjustValue2Prop.getValue(), shapeName07)));
				}
			}
		}
		return map;
	}

	/**
	 * True when any of the eight adjust properties 0x147 to 0x14e is present. convertTextShape
	 * uses it to send type 100 shapes with adjustments to a preset geometry.
	 */
	private boolean hasAdjustValues(OliveArtOPT opt) {
		OliveArtSimpleProperty adjustValue1Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x147);
		OliveArtSimpleProperty adjustValue2Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x148);
		OliveArtSimpleProperty adjustValue3Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x149);
		OliveArtSimpleProperty adjustValue4Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14a);
		OliveArtSimpleProperty adjustValue5Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14b);
		OliveArtSimpleProperty adjustValue6Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14c);
		OliveArtSimpleProperty adjustValue7Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14d);
		OliveArtSimpleProperty adjustValue8Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14e);

		return adjustValue1Prop != null || adjustValue2Prop != null || adjustValue3Prop != null
				|| adjustValue4Prop != null || adjustValue5Prop != null || adjustValue6Prop != null
				|| adjustValue7Prop != null || adjustValue8Prop != null;
	}


	/**
	 * True when the shape's client data has a PlaceholderAtom. On slides, date-time, footer and
	 * slide-number placeholders are the exception; on other sheet types every placeholder type
	 * counts.
	 */
	private boolean isPlaceHolder(OliveArtContainer spContainer) {
		boolean result = false;
		if (spContainer.getClientDataFromSpContainer() != null) {
			OliveArtClientDataPPT clientData = (OliveArtClientDataPPT) spContainer
					.getClientDataFromSpContainer();
			if (clientData.getPlaceholderAtom() != null) {
				PlaceholderAtom placeholder = clientData.getPlaceholderAtom();
				if (placeholder != null) {
					// On a slide, date, footer and slide number placeholders
					// are not treated as placeholders
					PlaceHolderStyle.Type placeholderType = Utils
							.getPlaceHolderType(placeholder.getPlacementId());
					if (Utils.SheetType.Slide != m_sheetType
							|| (PlaceHolderStyle.Type.DateTime != placeholderType
									&& PlaceHolderStyle.Type.Footer != placeholderType && PlaceHolderStyle.Type.SlideNumber != placeholderType)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Works out a fill type, then builds the matching fill. When type property 384 is missing, the
	 * type is inferred in this order: 0 if fill color 385 exists; else 0 when black-and-white mode
	 * 772 is 8 or 9; else 0 when property 447 has both 0x100000 and 0x10 set; else 0 when 769 is
	 * absent. Any other combination gives -1 and a transparent solid fill. Types outside 0 to 8
	 * return null.
	 */
	private FillProperty createFillProperty(OliveArtContainer spContainer) {
		FillProperty fillProperty = null;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		short shapeType = spContainer.getSpFromSpContainer().getShapeType();

		// opacity
		OliveArtSimpleProperty opacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
		// fillOpacity is on the 0 to 100000 scale, but it is applied only when opacityProp exists,
		// so a missing opacity adds no filter.
		int fillOpacity = getOpacity(opt, (short) 386);

		// fill type
		OliveArtSimpleProperty fillTypeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(384);
		int fillType = -1;
		OliveArtSimpleProperty fillColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);
		if (fillTypeProp == null) {
			if (fillColorProp != null) {
				fillType = 0;
			} else {
				OliveArtSimpleProperty bwModeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(772);
				if (bwModeProp != null) {
				    if (9 == bwModeProp.getValue()
                            || 8 == bwModeProp.getValue()) {
                        fillType = 0;
                    }
				} else {
					OliveArtSimpleProperty noFillHitTestProp = (OliveArtSimpleProperty) opt
							.getOliveArtPropertyById(447);
					if (noFillHitTestProp != null) {

						if ((noFillHitTestProp.getValue() & 0x100000) != 0
								&& (noFillHitTestProp.getValue() & 0x10) != 0) {
							fillType = 0;
						}
					} else {
						OliveArtSimpleProperty shapeMasterProp = (OliveArtSimpleProperty) opt
								.getOliveArtPropertyById(769);
						if (shapeMasterProp == null) {
							fillType = 0;
						}
					}
				}
			}
		} else {
			fillType = fillTypeProp.getValue();
		}

		if (fillType == -1) {
			fillProperty = new FillProperty.SolidFill(ColorProperty.TRANSPARENT);
		} else {

			switch (fillType) {
			// getFillColor returns null when 447 has 0x100000 set and 0x10 clear, and fillProperty
			// then stays null.
			case 0: { // solid
				Color color = getFillColor(opt);
				if (color != null) {
					if (null != opacityProp) {
						fillProperty = new FillProperty.SolidFill(
								null == color ? ColorProperty.TRANSPARENT
										: ColorProperty.formRGBBase(color.getRGB(),
										ImmutableList.of(new AlphaColorFilter(fillOpacity))));
					} else {
						fillProperty = new FillProperty.SolidFill(
								null == color ? ColorProperty.TRANSPARENT : ColorProperty.formARGBBase(color
										.getRGB()));
					}
				}
				break;
			}
			// A pattern needs both the pattern property and the picture store, and an unknown uid
			// (null patternEnum) gives no fill. Opacity, when given, is passed to the pattern fill
			// as a percentage.
			case 1: {// pattern
				OliveArtSimpleProperty patternProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(390);
				if (patternProp != null && m_bseList != null) {
					int patternIndex = patternProp.getValue() - 1;
					OliveArtBSE bse = m_bseList.get(patternIndex);
					byte[] patternUID = bse.getUid();
					PresetPattern patternEnum = Utils.getPresetPattern(patternUID);
					
					OliveArtSimpleProperty bgColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(387);
					OliveArtSimpleProperty fgColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);
					
					ColorProperty bgColor;
					if (bgColorProp == null) {
						bgColor = ColorProperty.White;
					} else {
						bgColor = ColorProperty.formARGBBase(getColor(bgColorProp.getValue(), 255).getRGB());
					}
					
					ColorProperty fgColor;
					if (fgColorProp == null) {
						fgColor = ColorProperty.DARK;
					} else {
						fgColor = ColorProperty.formARGBBase(getColor(fgColorProp.getValue(), 255).getRGB());
					}
					
					if (null != patternEnum) {
						if (null != opacityProp) {
							fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor, PercentageProperty.create(fillOpacity));	
						} else {
							fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor);
						}
					}
				}
				
				break;
			}
			case 2:
			// Picture keys use the same lazy allocation as createBackground. Opacity, when
			// present, is passed to BlipFill as a percentage.
			case 3: { // texture, picture
				OliveArtSimpleProperty pictProp = (OliveArtSimpleProperty) opt
						.getOliveArtPropertyById(390);
				if (pictProp != null) {
					int blipIndex = pictProp.getValue() - 1;
					Key pictureID = null;
					if (m_blipIndexKeyMap.get(blipIndex) == null) {

						if (m_pptContext.getIDFactory()
								.getKeyGenerator(PPTContext.BLIP_KEY) != null) {
							pictureID = m_pptContext.getIDFactory()
									.getKeyGenerator(PPTContext.BLIP_KEY).applyNewKey();
							m_blipIndexKeyMap.put(new Integer(blipIndex),
									pictureID);
						}
					} else {
						pictureID = m_blipIndexKeyMap.get(blipIndex);
					}
					
					PercentageBoundProperty srcRect = new PercentageBoundProperty(0, 0, 0, 0);
					PercentageBoundProperty stretchRect = new PercentageBoundProperty(0, 0, 0, 0);
					
					if (null != opacityProp) {
						if (2 == fillType) {
							fillProperty = new FillProperty.BlipFill(pictureID, srcRect, stretchRect, PercentageProperty.create(fillOpacity), true);
						} else {
							fillProperty = new FillProperty.BlipFill(pictureID, srcRect, stretchRect, PercentageProperty.create(fillOpacity));
						}
					} else {
						if (2 == fillType) {
							fillProperty = new FillProperty.BlipFill(pictureID, srcRect, stretchRect, null, true);
						} else {
							fillProperty = new FillProperty.BlipFill(pictureID, srcRect, stretchRect);	
						}
					}
				}
				break;
			}
			case 4: // linear gradient
				fillProperty = createLinearGradientFill(spContainer);
				break;
			case 5: // gradient center
				fillProperty = createPathGradientFill(spContainer, PathShadeType.Rectangle, fillType);
				break;
			case 6: // shape center, shape type position
				// For type 6, shape types 1 and 2 shade as a rectangle; every other type,
				// including 3, shades as a circle.
				if (1 == shapeType || 2 == shapeType) {
					fillProperty = createPathGradientFill(spContainer, PathShadeType.Rectangle, fillType);
				} else if (3 == shapeType) {
					fillProperty = createPathGradientFill(spContainer, PathShadeType.Circle, fillType);
				} else {
					fillProperty = createPathGradientFill(spContainer, PathShadeType.Circle, fillType);
				}
				break;
			case 7: // linear gradient
				fillProperty = createLinearGradientFill(spContainer);
				break;
			case 8: // shape rect
				fillProperty = createPathGradientFill(spContainer, PathShadeType.Rectangle, fillType);
				break;
			}
		}

		return fillProperty;
	}

	/**
	 * Returns list properties only for placeholder shapes whose text type matches an entry in
	 * m_textMasterStyleAtoms; everything else gives null. With an outline reference, the text type
	 * comes from the slide list's text header set at the outline index. Otherwise it comes from
	 * the wrapper's own TextHeaderAtom. It stays -1 when neither yields one.
	 */
	private ListProperties createListProperties(OliveArtContainer spContainer,
			OliveArtTextBoxWrapper textBoxWrapper) {
		if (spContainer.getClientDataFromSpContainer() != null) {
			OliveArtClientDataPPT clientData = (OliveArtClientDataPPT) spContainer
					.getClientDataFromSpContainer();

			if (clientData.getPlaceholderAtom() != null) {
				int textType = -1;
				OutlineTextRefAtom outlineTextRefAtom = textBoxWrapper
						.getOutlineTextRefAtom();
				if (outlineTextRefAtom != null) {
					int index = outlineTextRefAtom.getIndex();
					if (m_slideListWithTextContainer != null) {
						SlideListWithTextContainer.TextHeaderSet[] tHeads = m_slideListWithTextContainer
								.getTextHeaderSet(m_persistId);
						// An outline index past the end of this sheet's header sets leaves the
						// text type at -1.
						if (index < tHeads.length) {
							SlideListWithTextContainer.TextHeaderSet findHeaderSet = tHeads[index];
							TextHeaderAtom tHeaderAtom = findHeaderSet
									.getTextHeaderAtom();
							if (tHeaderAtom != null) {
								textType = tHeaderAtom.getTextType();
							}
						}
					}
				} else if (textBoxWrapper.getTextHeaderAtom() != null) {
					textType = textBoxWrapper.getTextHeaderAtom().getTextType();
				}

				TextMasterStyleAtom titleTextMasterStyleAtom = null;
				TextMasterStyleAtom bodyTextMasterStyleAtom = null;
				TextMasterStyleAtom otherTextMasterStyleAtom = null;
				if (m_textMasterStyleAtoms != null
						&& m_textMasterStyleAtoms.length > 0) {
					boolean titleStyleFound = false;
					boolean bodyStyleFound = false;
					int i = 0;
					// text type 0 is title, 1 is body
					for (i = 0; i != m_textMasterStyleAtoms.length; i++) {
						if (m_textMasterStyleAtoms[i].getTextType() == 0) {
							titleTextMasterStyleAtom = m_textMasterStyleAtoms[i];
							titleStyleFound = true;
						} else if (1 == m_textMasterStyleAtoms[i]
								.getTextType()) {
							bodyTextMasterStyleAtom = m_textMasterStyleAtoms[i];
							bodyStyleFound = true;
						}

						if (titleStyleFound && bodyStyleFound) {
							break;
						}
					}
					// text type 4 is other
					for (i = 0; i != m_textMasterStyleAtoms.length; i++) {
						if (4 == m_textMasterStyleAtoms[i]
								.getTextType()) {
							otherTextMasterStyleAtom = m_textMasterStyleAtoms[i];
							break;
						}
					}

					// When the master set has no type-4 style, the document-level one found by
					// prepare stands in.
					if (otherTextMasterStyleAtom == null) {
						otherTextMasterStyleAtom = m_otherTextMasterStyleAtom;
					}

					for (i = 0; i != m_textMasterStyleAtoms.length; i++) {
						// The first master style of the requested type is passed together with the
						// title, body and other styles found above; m_fontMap and the current
						// scheme go to the convertor's constructor.
						if (m_textMasterStyleAtoms[i].getTextType() == textType) {
							TextMasterStyleAtom textMasterStyleAtom = m_textMasterStyleAtoms[i];
							ListPropertiesConvertor lpConvertor = new ListPropertiesConvertor(
									m_fontMap, m_slideSchemeColorSchemeAtom);
							return lpConvertor.convertListProperties(textType,
									textMasterStyleAtom,
									titleTextMasterStyleAtom,
									bodyTextMasterStyleAtom,
									otherTextMasterStyleAtom);
						}
					}
				}

			}
		}
		return null;
	}

	/**
	 * Collects gradient colors, positions and, for two-color gradients, opacities. It then adds
	 * stops according to focus property 396 and sets the four edge offsets from the fill-to
	 * properties 397 to 400. Returns null only when the shade color array exists but has no
	 * elements.
	 */
	private FillProperty.PathGradientFill createPathGradientFill(OliveArtContainer spContainer, PathShadeType pathShadeType, int fillType) {
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		
		FillProperty.PathGradientFill.Builder pgfBuilder = new FillProperty.PathGradientFill.Builder();
		
		OliveArtArrayProperty shadeColorsProp =
				(OliveArtArrayProperty) opt.getOliveArtPropertyById(407);
		int[] arrayColor;
		float[] arrayPercent;
		int[] arrayOpacity = null;
		int numShadeColors;
		// With a non-empty color array 407, each element holds a little-endian color in bytes 0 to
		// 3 and a position in bytes 4 to 7 divided by 65536, so 0x8000 gives 0.5. Opacities are
		// read only when there are exactly two colors; otherwise arrayOpacity stays null, and only
		// the two-color branches below read it.
		if ((shadeColorsProp != null) && !shadeColorsProp.getComplexIsEmpty()) {
			numShadeColors = shadeColorsProp.getNumberOfElementsInArray();
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];
			
			if (2 == numShadeColors) {
				for (int i = 0; i != numShadeColors; i++) {
					byte[] elem = shadeColorsProp.getElement(i);
					
					int shadeColor = LittleEndian.getInt(elem, 0);
					float shadePercent = LittleEndian.getInt(elem, 4) / 65536f;
					
					arrayColor[i] = shadeColor;
					arrayPercent[i] = shadePercent;
				}

				final OliveArtSimpleProperty fillOpacityProp =
						(OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
				final OliveArtSimpleProperty fillBackOpacityProp =
						(OliveArtSimpleProperty) opt.getOliveArtPropertyById(388);
				
				arrayOpacity = new int[numShadeColors];
				arrayOpacity[0] = getOpacity(fillOpacityProp);
				arrayOpacity[1] = getOpacity(fillBackOpacityProp);
			} else {
				for (int i = 0; i != numShadeColors; i++) {
					byte[] elem = shadeColorsProp.getElement(i);
					
					int shadeColor = LittleEndian.getInt(elem, 0);
					float shadePercent = LittleEndian.getInt(elem, 4) / 65536f;
					
					arrayColor[i] = shadeColor;
					arrayPercent[i] = shadePercent;
				}
			}
		} else {
			OliveArtSimpleProperty fillColorProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(385);
			OliveArtSimpleProperty fillBackColorProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(387);
			
			final OliveArtSimpleProperty fillOpacityProp =
					(OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
			final OliveArtSimpleProperty fillBackOpacityProp =
					(OliveArtSimpleProperty) opt.getOliveArtPropertyById(388);
			
			// Without the array, two stops are made from fill color 385 and back color 387,
			// defaulting to 0xFF000000 and 0xFFFFFFFF, at positions 0 and 1.
			numShadeColors = 2;
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];
			arrayOpacity = new int[numShadeColors];
			
			arrayColor[0] = (fillColorProp == null) ? 0xFF000000 : fillColorProp.getValue();
			OliveArtSimpleProperty shadeTypeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(412);
			if (shadeTypeProp != null) {
				if ((shadeTypeProp.getValue() & 0x08) != 0) {
					arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : fillBackColorProp.getValue();
					
				} else {
					arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : fillBackColorProp.getValue();
				}
			} else {
				arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : fillBackColorProp.getValue();
			}
			
			arrayPercent[0] = 0.0f;
			arrayPercent[1] = 1.0f;

			arrayOpacity[0] = getOpacity(fillOpacityProp);
			arrayOpacity[1] = getOpacity(fillBackOpacityProp);
		}
		
		FillProperty.PathGradientFill fill;
		
		if (numShadeColors > 0) {
			OliveArtSimpleProperty fillFocusProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(396);
			if (fillFocusProp != null) {
				int focusValue = fillFocusProp.getValue();
				// only a focus of 100 adds stops
				if (100 == focusValue) {
					if (2 == numShadeColors) {
						pgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000.0f * 100.0f));
						pgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000.0f * 100.0f));

						// In the two-color branches each stop color carries the matching opacity
						// from getOpacity; stops for more than two colors use formARGBBase without
						// opacity.
						pgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xff).getRGB()));
						pgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xff).getRGB()));
					} else {
						for (int i = 0; i != numShadeColors; i++) {
							pgfBuilder.addStopPosition((int) (arrayPercent[i] * 1000.0f * 100.0f));
							pgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xff).getRGB()));
						}
					}
				}
			} else {
				if (2 != numShadeColors) {
					for (int i = 0; i != numShadeColors; i++) {
						pgfBuilder.addStopPosition((int) (arrayPercent[i] * 1000.0f * 100.0f));
					}
					
					for (int i = numShadeColors - 1; i >= 0; i--) {
						
						pgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xff).getRGB()));
					}
				} else {
					pgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000.0f * 100.0f));
					pgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000.0f * 100.0f));
					
					pgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xff).getRGB()));
					pgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xff).getRGB()));
				}
			}

			// fractions such as 50% occur, so the offsets are computed as floats
			float toLeftPercent = 0f;
			float toTopPercent = 0f;
			float toRightPercent = 0f;
			float toBottomPercent = 0f;
	
			OliveArtSimpleProperty fillToLeftProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(397);
			OliveArtSimpleProperty fillToTopProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(398);
			OliveArtSimpleProperty fillToRightProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(399);
			OliveArtSimpleProperty fillToBottomProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(400);
	
			// Offsets depend on which fill-to properties exist, not on their values. None gives
			// right and bottom 100000. Left and right only give left and bottom 100000. Top and
			// bottom only give top and right 100000. All four give 50000 on every side for type 6,
			// left and top 100000 for type 5, and zeros for other types. Any other combination
			// leaves all four at 0.
			if (fillToLeftProp == null && fillToTopProp == null
					&& fillToRightProp == null && fillToBottomProp == null) {
				toRightPercent = 1.0f;
				toBottomPercent = 1.0f;
			} else if (fillToLeftProp != null && fillToTopProp == null
					&& fillToRightProp != null && fillToBottomProp == null) {
				toLeftPercent = 1.0f;
				toBottomPercent = 1.0f;
			} else if (fillToLeftProp == null && fillToTopProp != null
					&& fillToRightProp == null && fillToBottomProp != null) {
				toTopPercent = 1.0f;
				toRightPercent = 1.0f;
			} else if (fillToLeftProp != null && fillToTopProp != null
					&& fillToRightProp != null && fillToBottomProp != null) {
				OliveArtSimpleProperty bgShapeProp = (OliveArtSimpleProperty) opt
						.getOliveArtPropertyById(831);
				if (bgShapeProp != null && bgShapeProp.getValue() > 0) {
					if (6 == fillType) {
						toLeftPercent = 0.5f;
						toTopPercent = 0.5f;
						toRightPercent = 0.5f;
						toBottomPercent = 0.5f;
					} else if (5 == fillType) {
						toLeftPercent = 1.0f;
						toTopPercent = 1.0f;
					}				
				} else {
					if (6 == fillType) {
						toLeftPercent = 0.5f;
						toTopPercent = 0.5f;
						toRightPercent = 0.5f;
						toBottomPercent = 0.5f;
					} else if (5 == fillType) {
						toLeftPercent = 1.0f;
						toTopPercent = 1.0f;
					}				
				}
			}
			pgfBuilder.setLeftOffset(PercentageProperty.create((int) (1000.0f * toLeftPercent * 100.0f)));
			pgfBuilder.setTopOffset(PercentageProperty.create((int) (1000.0f * toTopPercent * 100.0f)));
			pgfBuilder.setRightOffset(PercentageProperty.create((int) (1000.0f * toRightPercent * 100.0f)));
			pgfBuilder.setBottomOffset(PercentageProperty.create((int) (1000.0f * toBottomPercent * 100.0f)));
			pgfBuilder.setShadeType(EnumProperty.create(pathShadeType));
			// The tile mode is always Clamp, and the shade type is the one the caller chose.
			pgfBuilder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));
			
			fill = pgfBuilder.build();
		} else {
			fill = null;
		}
		
		return fill;
	}


	/**
	 * Builds a linear gradient from the same color, position and opacity sources as
	 * createPathGradientFill. Stops depend on focus 396 and on the angle from getFillAngle, which
	 * also sets the degree. Returns null only when the color array exists but has no elements.
	 */
	private FillProperty.LinearGradientFill createLinearGradientFill(OliveArtContainer spContainer) {
		FillProperty.LinearGradientFill fill = null;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		FillProperty.LinearGradientFill.Builder lgfBuilder = new FillProperty.LinearGradientFill.Builder();

		OliveArtArrayProperty shadeColorsProp = (OliveArtArrayProperty) opt.getOliveArtPropertyById(407);
		int arrayColor[];
		float arrayPercent[];
		int arrayOpacity[] = null;
		int numShadeColors = 0;
		int fillAngle = 0;
		if (shadeColorsProp == null || shadeColorsProp.getComplexIsEmpty()) {
			OliveArtSimpleProperty fillColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);
			OliveArtSimpleProperty fillBackColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(387);
			OliveArtSimpleProperty fillOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
			OliveArtSimpleProperty fillBackOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(388);

			numShadeColors = 2;
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];
			arrayOpacity = new int[numShadeColors];

			arrayColor[0] = (fillColorProp == null) ? 0xFF000000 : fillColorProp.getValue();
			OliveArtSimpleProperty shadeTypeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(412);
			if (shadeTypeProp != null) {
				if ((shadeTypeProp.getValue() & 8) != 0) {
					// When shade type 412 has bit 8 set, the back color is rebuilt by getPPTColor
					// with no line flags instead of being used as stored.
					arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : getPPTColor(fillBackColorProp.getValue(), 0);
				} else {
					arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : fillBackColorProp.getValue();
				}
			} else {
				arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : fillBackColorProp.getValue();

			}
			arrayPercent[0] = 0.0f;
			arrayPercent[1] = 1.0f;

			arrayOpacity[0] = getOpacity(fillOpacityProp);
			arrayOpacity[1] = getOpacity(fillBackOpacityProp);
		} else {
			numShadeColors = shadeColorsProp.getNumberOfElementsInArray();
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];

			if (2 == numShadeColors) {
				for (int i = 0; i != numShadeColors; i++) {
					byte[] elem = shadeColorsProp.getElement(i);
					int shadeColor = LittleEndian.getInt(elem, 0);
					float shadePercent = LittleEndian.getInt(elem, 4) / 65536.0f;
					arrayColor[i] = shadeColor;
					arrayPercent[i] = shadePercent;
				}

				OliveArtSimpleProperty fillOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
				OliveArtSimpleProperty fillBackOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(388);

				arrayOpacity = new int[numShadeColors];
				arrayOpacity[0] = getOpacity(fillOpacityProp);
				arrayOpacity[1] = getOpacity(fillBackOpacityProp);
			} else {
				for (int i = 0; i != numShadeColors; i++) {
					byte[] elem = shadeColorsProp.getElement(i);
					int shadeColor = LittleEndian.getInt(elem, 0);
					float shadePercent = LittleEndian.getInt(elem, 4) / 65536.0f;
					arrayColor[i] = shadeColor;
					arrayPercent[i] = shadePercent;
				}
			}
		}

		if (numShadeColors > 0) {
			fillAngle = getFillAngle(opt);

			OliveArtSimpleProperty fillFocusProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(396);
			if (fillFocusProp != null) {
				int focusValue = fillFocusProp.getValue();
				// Focus 100 keeps colors in order. Focus 50 and -50 build mirrored gradients on
				// halved positions: two colors at 0 and 1 give stops 0, 50000 and 100000. These
				// are colored A, B, A for focus 50 at 90 degrees and for -50 at other angles, and
				// B, A, B in the other two cases. Other focus values add stops only for two
				// colors, in order.
				if (100 == focusValue) {
					// X->Y 渐变 100
					if (2 == numShadeColors) {
						lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
						lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
						lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
						lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
					} else {
						for (int i = 0; i != numShadeColors; i++) {
							lgfBuilder.addStopPosition((int) (arrayPercent[i] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
						}
					}
				} else if (50 == focusValue) {
					//X->Y->X 50 渐变
					if (90 == fillAngle) {
						// With more than two colors, the first half uses positions p/2 with colors
						// in order and the second half 0.5 + p/2 with colors reversed. Three
						// colors at 0, 0.5 and 1 give positions 0, 25000, 50000, 50000, 75000 and
						// 100000.
						if (2 != numShadeColors) {
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((arrayPercent[i] / 2) * 1000 * 100));
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}

							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((0.5 + (arrayPercent[i] / 2)) * 1000 * 100));
							}

							for (int i = (numShadeColors - 1); i >= 0; i--) {
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
						} else {
							lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
							lgfBuilder.addStopPosition((int) ((arrayPercent[1] / 2) * 1000 * 100));
							lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
						}
					} else {
						if (2 != numShadeColors) {
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((arrayPercent[i] / 2) * 1000 * 100));
							}
							for (int i = (numShadeColors - 1); i >= 0; i--) {
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((0.5 + (arrayPercent[i] / 2)) * 1000 * 100));
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
						} else {
							lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
							lgfBuilder.addStopPosition((int) ((arrayPercent[1] / 2) * 1000 * 100));
							lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
						}
					}
				} else if (-50 == focusValue) {
					//Y->X->Y -50渐变
					if (90 == fillAngle) {
						if (2 != numShadeColors) {
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((arrayPercent[i] / 2) * 1000 * 100));
							}
							for (int i = (numShadeColors - 1); i >= 0; i--) {
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((0.5 + (arrayPercent[i] / 2)) * 1000 * 100));
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
						} else {
							lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
							lgfBuilder.addStopPosition((int) ((arrayPercent[1] / 2) * 1000 * 100));
							lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
						}
					} else {
						if (2 != numShadeColors) {
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((arrayPercent[i] / 2) * 1000 * 100));
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((0.5 + (arrayPercent[i] / 2)) * 1000 * 100));
							}

							for (int i = (numShadeColors - 1); i >= 0; i--) {
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
						} else {
							lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
							lgfBuilder.addStopPosition((int) ((arrayPercent[1] / 2) * 1000 * 100));
							lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
						}
					}
				} else {
					if (2 == numShadeColors) {
						lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
						lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
						lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
						lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
					}
				}
			} else {
				// A missing focus adds two colors in reverse, or, with more colors, positions in
				// order and colors reversed.
				if (2 != numShadeColors) {
					for (int i = 0; i != numShadeColors; i++) {
						lgfBuilder.addStopPosition((int) (arrayPercent[i] * 1000 * 100));
					}
					for (int i = (numShadeColors - 1); i >= 0; i--) {
						lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
					}
				} else {
					lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
					lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
					lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
					lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
				}
			}
			// The degree is the remapped angle in 60000ths, so 90 gives 5400000.
			lgfBuilder.setDegree(new DegreeProperty(fillAngle * 60000));
			OliveArtTertiaryOPT tertiaryOpt = spContainer.getTertiaryOPTfromSpContainer();
			boolean isScale = false;
			if (tertiaryOpt != null) {
				// The gradient is marked scaled only when the tertiary table's property 447 has
				// both 0x20 and 0x200000 set; the main table is not consulted.
				OliveArtSimpleProperty nofillHitTestProp = (OliveArtSimpleProperty) tertiaryOpt.getOliveArtPropertyById(447);
				if (nofillHitTestProp != null) {
					if (((nofillHitTestProp.getValue() & 0x20) != 0) && ((nofillHitTestProp.getValue() & 0x200000) != 0)) {
						isScale = true;
					}
				}
			}
			lgfBuilder.setScaled(BooleanProperty.create(isScale));
			lgfBuilder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));
			fill = lgfBuilder.build();
		}
		return fill;
	}

	/**
	 * Returns null without client data or a placeholder atom, and on slides for date-time, footer
	 * and slide-number placeholders, matching isPlaceHolder. Otherwise it records the placeholder
	 * type, position and size under keys 2101, 2103 and 2104.
	 */
	private PlaceHolderProperties createPlaceHolderProperties(OliveArtContainer spContainer) {
		OliveArtClientDataPPT clientData = (OliveArtClientDataPPT) spContainer.getClientDataFromSpContainer();
		if (clientData != null) {
			PlaceholderAtom placeholder = clientData.getPlaceholderAtom();
			if (placeholder != null) {
				PlaceHolderProperties properties = new PlaceHolderProperties();
				PlaceHolderStyle.Type placeholderType = Utils.getPlaceHolderType(placeholder.getPlacementId());
				if (Utils.SheetType.Slide == m_sheetType && (PlaceHolderStyle.Type.DateTime == placeholderType || PlaceHolderStyle.Type.Footer == placeholderType || PlaceHolderStyle.Type.SlideNumber == placeholderType)) {
					return null;
				}

				properties.setProperty(2101, EnumProperty.create(placeholderType));
				properties.setProperty(2103, IntProperty.create(placeholder.getPosition()));
				properties.setProperty(2104, EnumProperty.create(Utils.getPlaceHolderSize(placeholder.getSize())));

				return properties;
			}
		}

		return null;
	}

	/**
	 * Translates text box properties, with defaults for each missing one. The direction defaults
	 * to horizontal. Wrapping is on unless 133 equals 2. Insets default to 91440 left and right
	 * and 45720 top and bottom. Key 1914 is true only for word art (property 192 present).
	 */
	private TextBodyProperties createTextBodyProperties(OliveArtOPT opt) {
		TextBodyProperties textBodyProperties = new TextBodyProperties();

		OliveArtSimpleProperty textDirProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(137);
		textBodyProperties.setProperty(1905, EnumProperty.create(textDirProp == null ? TextBoxStyle.TextDirection.Horizontal : Utils.getTextDirection(textDirProp.getValue())));

		OliveArtSimpleProperty wrapTextProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(133);
		if (wrapTextProp != null && 2 == wrapTextProp.getValue()) {
			textBodyProperties.setProperty(1906, BooleanProperty.FALSE);
		} else {
			textBodyProperties.setProperty(1906, BooleanProperty.TRUE);
		}

		OliveArtSimpleProperty paddingLeftProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(129);
		textBodyProperties.setProperty(1907, WidthProperty.create(2, paddingLeftProp == null ? 91440 : paddingLeftProp.getValue()));


		OliveArtSimpleProperty paddingTopProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(130);
		textBodyProperties.setProperty(1908, WidthProperty.create(2, paddingTopProp == null ? 45720 : paddingTopProp.getValue()));
		OliveArtSimpleProperty paddingRightProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(131);
		textBodyProperties.setProperty(1909, WidthProperty.create(2, paddingRightProp == null ? 91440 : paddingRightProp.getValue()));

		OliveArtSimpleProperty paddingBottomProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(132);
		textBodyProperties.setProperty(1910, WidthProperty.create(2, paddingBottomProp == null ? 45720 : paddingBottomProp.getValue()));

		OliveArtArrayProperty geoTextUnicodeProp = (OliveArtArrayProperty) opt.getOliveArtPropertyById(192);
		if (geoTextUnicodeProp != null) {
			textBodyProperties.setProperty(1914, BooleanProperty.TRUE);
		} else {
			textBodyProperties.setProperty(1914, BooleanProperty.FALSE);
		}

		// Property 191 drives both key 1918, which is false whenever the value is positive, and
		// autofit key 1919. For 1919, bits 0x40000 and 0x20000 both set give ShapeFix with bit 2
		// and NormalScaleFix without it. Other positive values leave 1919 unset, and a missing or
		// non-positive value gives NoFix. Example: 0x60002 gives ShapeFix, 0x60000 gives
		// NormalScaleFix, and 0x20000 sets nothing.
		OliveArtSimpleProperty rotateTextProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(191);
		if (rotateTextProp != null && rotateTextProp.getValue() > 0) {
			textBodyProperties.setProperty(1918, BooleanProperty.FALSE);
		} else {
			textBodyProperties.setProperty(1918, BooleanProperty.TRUE);
		}

		OliveArtSimpleProperty fitTextToShapeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(191);
		if (fitTextToShapeProp != null && fitTextToShapeProp.getValue() > 0) {
			int fitTextToShapeValue = fitTextToShapeProp.getValue();
			if ((fitTextToShapeValue & 0x40000) != 0 && (fitTextToShapeValue & 0x20000) != 0 && (fitTextToShapeValue & 2) != 0) {
				textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
			} else if ((fitTextToShapeValue & 0x40000) != 0 && (fitTextToShapeValue & 0x20000) != 0 && (fitTextToShapeValue & 2) == 0) {
				textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.NormalScaleFix));
			}
		} else {
			textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.NoFix));
		}

		return textBodyProperties;
	}

	/**
	 * Color 448 (0x1C0) defaults to 0. Alpha comes from 449 (0x1C1) shifted right by 8 and capped
	 * at 0xFF, so 0x8000 gives 128. The value then goes through getColor, so scheme indices
	 * resolve.
	 */
	private Color getLineColor(OliveArtOPT opt) {
		OliveArtSimpleProperty lineColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(448);

		OliveArtSimpleProperty lineOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(449);

		int rgb = 0x0;
		if (null != lineColorProp) {
			rgb = lineColorProp.getValue();
		}
		int alpha = 0xFF;
		if (null != lineOpacityProp) {
			alpha = lineOpacityProp.getValue() >> 8;
		}
		if (alpha >= 0xFF) {
			alpha = 0xFF;
		} else {
			alpha = alpha & 0xFF;
		}
		return getColor(rgb, alpha);

	}

	// ---- SheetConvertor.9.java ----
	/**
	 * PPT的幻灯片转换器
	 */

	private Color getFillColor(OliveArtOPT opt) {
        // Returns null when property 447 has bit 0x100000 set and 0x10 clear. Otherwise the base
        // is fill color 385 when present. Without 385 it is 0xFFFFFFFF when 447 has both bits,
        // when 772 is 9, or when 447, 772 and 769 are all absent; 0xff000000 when 772 is 8; and 0
        // otherwise. Alpha is opacity 386 shifted right by 8 and capped at 255, or 255 when 386 is
        // absent.
        Color ret = null;
        OliveArtSimpleProperty fillColor = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);//fillColor
        OliveArtSimpleProperty fillOk = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(447);//fNoFillHitTest
        OliveArtSimpleProperty fillOpacity = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);//fillOpacity
        if (!(fillOk != null && (fillOk.getValue() & 0x100000) != 0 && (fillOk.getValue() & 0x10) == 0)) {//1048592
            int color = 0;
            if (fillColor == null) {
                if (fillOk != null) {
                    if ((fillOk.getValue() & 0x100000) != 0 && (fillOk.getValue() & 0x10) != 0) {//1048592
                        color = 0xFFFFFFFF;
                    }
                } else {
                    OliveArtSimpleProperty bwMode = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(772);//bWMode
                    if (bwMode != null) {
                        if (9 == bwMode.getValue()) {
                            color = 0xFFFFFFFF;
                        } else if (8 == bwMode.getValue()) {
                            color = 0xff000000;
                        }
                    } else {
                        OliveArtSimpleProperty shape = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(769);
                        if (shape == null) {
                            color = 0xFFFFFFFF;
                        }
                    }
                }
            } else if (fillColor != null) {
                color = fillColor.getValue();
            }
            int alpha = (fillOpacity == null ? 255 : fillOpacity.getValue() >> 8);
            if (alpha >= 255) {
                alpha = 255;
            }
            alpha = alpha & 0xff;
            return getColor(color, alpha);
        }
        return ret;
    }

    /**
     * Values 0x08000000 to 0x08000007 are replaced by scheme color 0 to 7 when a scheme is known.
     * Larger values, and negative ones such as 0xFF000000, are used as given. The result is
     * rebuilt with the blue component passed where red goes and red where blue goes, taking
     * alphaConstant as its alpha.
     */
    private Color getColor(int schemeColorValues, int alphaConstant) {
        // values from 0x08000000 on index the scheme colors
        if (schemeColorValues >= 0x08000000) {
            int index = schemeColorValues - 0x08000000;
            if (index >= 0 && index <= 7) {
                if (m_slideSchemeColorSchemeAtom != null) {
                    schemeColorValues = m_slideSchemeColorSchemeAtom.getColor(index);
                }
            }
        }
        Color color = new Color(schemeColorValues, true);
        return new Color(color.getBlue(), color.getGreen(), color.getRed(), alphaConstant);
    }

    /**
     * Returns alpha 0 to 255 from the value shifted right by 8; it is 255 when the property is
     * missing or the shifted value reaches 255. The gradient builders pair it with their two-color
     * stops.
     */
    private int getOpacity(OliveArtSimpleProperty id) {
        int alpha = 255;
        if (id != null) {
            alpha = (id.getValue() >> 8);
            if (alpha < 255) {
                alpha = alpha & 0xff;
            } else {
                alpha = 255;
            }
        }
        return alpha;
    }

    /**
     * Same alpha rule as above, rescaled to 0 to 100000: 255 gives 100000 and 128 gives 50196.
     */
    private int getOpacity(OliveArtOPT opt, short propId) {
        OliveArtSimpleProperty id = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(propId);
        int alpha = 255;
        if (id != null) {
            alpha = (id.getValue() >> 8);
            if (alpha < 255) {
                alpha = alpha & 0xff;
            } else {
                alpha = 255;
            }
        }
        return (int) ((alpha / 255.0f) * 1000.0f * 100.0f);
    }

    /**
     * The rotation is the high 16 bits of property 4 modulo 360. 0x005A0000 gives 90, and
     * 0xFFE20000 gives -30 because the shift keeps the sign, before Utils.NormalizeAngle is
     * applied.
     */
    private int getRotation(OliveArtOPT opt) {
        OliveArtSimpleProperty id = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(4);//rotation
        int rotation = (id == null ? 0 : id.getValue());
        int fixedRotation = (rotation >> 16) % 360;
        return (int) Utils.NormalizeAngle(fixedRotation);
    }

    /**
     * Takes the high 16 bits of property 395 modulo 360 and remaps a few angles before
     * Utils.NormalizeAngle. A missing or zero value becomes 90, 90 and -90 become 0, -135 becomes
     * 45, -45 becomes 315 and 180 becomes 270. Other angles pass unchanged, so 0xFFA60000 (-90)
     * gives 0.
     */
    private int getFillAngle(OliveArtOPT opt) {
        OliveArtSimpleProperty id = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(395);//fillAngle
        int angle = (id == null ? 0 : id.getValue());
        angle = (angle >> 16) % 360;
        if (angle == 0) {
            angle = 90;
        } else if (angle == -90) {
            angle = 0;
        } else if (angle == -135) {
            angle = 45;
        } else if (angle == -45) {
            angle = 315;
        } else if (angle == 180) {
            angle = 270;
        } else if (angle == 90) {
            angle = 0;
        }
        return (int) Utils.NormalizeAngle(angle);
    }

    /**
     * Finds the slide list entry whose persist id ref matches and returns its identifier, or -1
     * when there is no slide list or no match. convertTextShape passes the result to the outline
     * text lookup.
     */
    private int getSlideIdRef(int persistIdRef) {
        if (m_slideListWithTextContainer != null) {
            SlideListWithTextContainer.SlideAtomsSet[] sets = m_slideListWithTextContainer.getSlideAtomsSets();
            for (int i = 0; i != sets.length; i++) {
                if (sets[i].getSlidePersistAtom().getPersistIdRef() == persistIdRef) {
                    return sets[i].getSlidePersistAtom().getIdentifier();
                }
            }
        }
        return -1;
    }
    /**
     * Reverse of getSlideIdRef over the master list: it maps an identifier to a persist id, or -1
     * when absent, which makes the resource lookups in prepare miss. prepare tries the result both
     * as a main master and as a slide.
     */
    private int getMainMasterPersistId(int masterIdRef) {
        if (m_masterListWithTextContainer != null) {
            SlideListWithTextContainer.SlideAtomsSet[] sets = m_masterListWithTextContainer.getSlideAtomsSets();
            for (int i = 0; i != sets.length; i++) {
                if (sets[i].getSlidePersistAtom().getIdentifier() == masterIdRef) {
                    return sets[i].getSlidePersistAtom().getPersistIdRef();
                }
            }
        }
        return -1;
    }
    public PPTContext getPPTContext() {
        return m_pptContext;
    }

    /**
     * 设置PPT的转换上下文
     */
    public void setPPTContext(PPTContext context) {
        // Replaces the context used for key generators and builds. prepare creates its
        // FontConvertor from whichever context is set when it runs.
        this.m_pptContext = context;
    }

    /**
     * 获取当前幻灯片或母版的方案颜色
     */
    public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
        return m_slideSchemeColorSchemeAtom;
    }

    /**
     * Null before prepare runs, and for sheets whose drawing has no solver.
     */
    public OliveArtContainer getSolverContainer() {
        return m_solverContainer;
    }

    /**
     * 获取所有的母版文本样式集合
     */
    public TextMasterStyleAtom[] getTextMasterStyleAtoms() {
        return m_textMasterStyleAtoms;
    }

    public SlideListWithTextContainer getMasterListWithTextContainer() {
        return m_masterListWithTextContainer;
    }

    /**
     * Returns the convertor created by prepare, or null before prepare has run.
     */
    public TextTreeConvertor getTextTreeConvertor() {
        return m_textTreeConvertor;
    }

    public int getPersistId() {
        return m_persistId;
    }

    public ResourceEntityContainer getResourceEntityContainer() {
        return m_resourceEntityContainer;
    }

    public SlideListWithTextContainer getSlideListWithTextContainer() {
        return m_slideListWithTextContainer;
    }

    /**
     * Derives an RGB value from a packed color value. The low byte selects a fixed base value for
     * 0 to 19; for indices from 240 up, the whole value is resolved through getColor; any other
     * index keeps 16777215. The result may then be turned gray, transformed by the function in
     * bits 8 to 11 using the parameter in bits 16 to 23, and finally xor-ed with 0x80 and inverted
     * according to flag bits. lineFlags matters only for index 241.
     */
    private int getPPTColor(int fillColor, int lineFlags) {
        int result_rgb = 16777215;
        // split the value into parameter, function bits, additional flags and color index
        int parameter = fillColor >> 16 & 0xff;
        int function = (fillColor & 0xf00) >> 8;
        int flags = (0xf000 & fillColor) >> 8;
        int color = fillColor & 0xff;
        int prop = 0;
        int cProp = 0;
        switch (color) {
            case 0:
                result_rgb = 13160660;
                break;
            case 1:
                result_rgb = 0;
                break;
            case 2:
                result_rgb = 13160660;
                break;
            case 3:
                result_rgb = 6956042;
                break;
            case 4:
                result_rgb = 16777215;
                break;
            case 5:
                result_rgb = 16777215;
                break;
            case 6:
                result_rgb = 6956042;
                break;
            case 7:
                result_rgb = 16777215;
                break;
            case 8:
                result_rgb = 8421504;
                break;
            case 9:
                result_rgb = 0;
                break;
            case 10:
                result_rgb = 8421504;
                break;
            case 11:
                result_rgb = 8421504;
                break;
            case 12:
                result_rgb = 13160660;
                break;
            case 13:
                result_rgb = 14811135;
                break;
            case 14:
                result_rgb = 0;
                break;
            case 15:
                result_rgb = 0;
                break;
            case 16:
                result_rgb = 13160660;
                break;
            case 17:
                result_rgb = 16777215;
                break;
            case 18:
                result_rgb = 0;
                break;
            case 19:
                result_rgb = 13160660;
                break;
            case 240:
                prop = fillColor;
                cProp = 0x0181;
                break;
            case 241:
                if ((lineFlags & 8) == 0) {//no line draw dash
                    prop = fillColor;
                    cProp = 0x0181;
                } else {
                    prop = fillColor;
                    cProp = 0x01C0;
                }
                break;
            case 242:
                prop = fillColor;
                cProp = 0x01C0;
                break;
            case 243:
                prop = fillColor;
                cProp = 0x0201;
                break;
            case 244:
                prop = fillColor;
                cProp = 0x0181;
                break;
            case 245:
                prop = fillColor;
                cProp = 0x0183;
                break;
            case 246:
                prop = fillColor;
                cProp = 0x01C2;
                break;
            case 247:
                prop = fillColor;
                cProp = 0x0181;
                break;
            case 255:
                prop = fillColor;
                cProp = 0x0181;
                break;
        }
        // Only indices from 240 up set cProp; for them result_rgb becomes getColor of the full
        // input with alpha 255.
        if ((cProp) != 0) {
            int propVal = 0;
            if ((propVal & (prop)) == 0) {
                result_rgb = getColor(prop, 255).getRGB();
            }
        }
        int mode = result_rgb;
        // Flag 0x80 turns the color gray, using its luminance for all three channels.
        if ((flags & 0x80) != 0) {
            {
                int zwi = luminance(mode);

                mode = make_color(zwi, zwi, zwi);
            }
        }
        // Function 1 scales each channel by parameter/256, so 200 with parameter 128 gives 100.
        // Function 2 blends toward 255: (200*128 + 127*255) >> 8 = 226. Functions 3 and 4 add or
        // subtract the parameter with clamping. Function 5 subtracts each channel from the
        // parameter. Function 6 sets each channel to 0 or 255 depending on whether it reaches the
        // parameter.
        switch (function) {
            case 1:
                mode = make_color(red(mode) * parameter >> 8, green(mode) * parameter >> 8, blue(mode) * parameter >> 8);
                break;
            case 2:
                int invParameter = (255 - parameter) * 255;
                mode = make_color((red(mode) * parameter + invParameter) >> 8, (green(mode) * parameter + invParameter) >> 8, (blue(mode) * parameter + invParameter) >> 8);
                break;
            case 3:
                int r = red(mode) + parameter;
                int g = green(mode) + parameter;
                int b = blue(mode) + parameter;
                if (r > 255) {
                    r = 255;
                }
                if (g > 255) {
                    g = 255;
                }
                if (b > 255) {
                    b = 255;
                }
                mode = make_color(r, g, b);
                break;
            case 4:
                r = red(mode) - parameter;
                g = green(mode) - parameter;
                b = blue(mode) - parameter;
                if (r < 0) {
                    r = 0;
                }
                if (g < 0) {
                    g = 0;
                }
                if (b < 0) {
                    b = 0;
                }
                mode = make_color(r, g, b);
                break;
            case 5:
                r = parameter - red(mode);
                g = parameter - green(mode);
                b = parameter - blue(mode);
                if (r < 0) {
                    r = 0;
                }
                if (g < 0) {
                    g = 0;
                }
                if (b < 0) {
                    b = 0;
                }
                mode = make_color(r, g, b);
                break;
            case 6:
                r = red(mode) >= parameter ? 255 : 0;
                g = green(mode) >= parameter ? 255 : 0;
                b = blue(mode) >= parameter ? 255 : 0;
                mode = make_color(r, g, b);
                break;
        }
        // Flag 0x40 flips the top bit of each channel (200 becomes 72); flag 0x20 then inverts
        // each channel (200 becomes 55).
        if ((flags & 0x40) != 0) {
            int r = red(mode) ^ 0x80;
            int g = green(mode) ^ 0x80;
            int b = blue(mode) ^ 0x80;
            mode = make_color(r, g, b);
        }
        if ((flags & 0x20) != 0) {
            int r = 255 - red(mode);
            int g = 255 - green(mode);
            int b = 255 - blue(mode);
            mode = make_color(r, g, b);
        }
        return mode;
    }

    /**
     * The channel helpers assume red in bits 16 to 23, green in 8 to 15 and blue in 0 to 7, with
     * no alpha. make_color does not mask, and every caller here keeps its channels within 0 to
     * 255.
     */
    private int red(int mode) {
        return (mode >> 16) & 0xff;
    }

    private int green(int mode) {
        return (mode >> 8) & 0xff;
    }

    private int blue(int mode) {
        return (mode) & 0xff;
    }

    private int make_color(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    /**
     * The weights 77, 151 and 28 add up to 256, so >> 8 gives a gray level from 0 to 255: white
     * stays 255 and pure red gives 76.
     */
    private int luminance(int mode) {
        return (blue(mode) * 28 + green(mode) * 151 + red(mode) * 77) >> 8;
    }
}
