/*
 * Builds or parses the drawing record of a presentation container as a tree of OliveArt records.
 * The tree is either assembled by hand for a new main master or slide, or read from bytes. Both
 * constructors leave the same shared state: m_oliveArtChildren, whose first entry is expected to
 * be the 0xF002 container, and m_textboxWrappers, one wrapper per client text box, each tagged
 * with its shape's id. Lookups such as getFooterSpContainer go from the first wrapper holding a
 * given atom to its shape id, then search the 0xF003/0xF004 tree with findContainerByShapeId.
 * writeOut runs every wrapper first, then sums the children's sizes, writes an 8-byte header and
 * serializes the children in order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.drawing.oliveart.property.OliveArtBoolProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtRGBProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDg;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientAnchorPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientDataPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtRecordFactoryPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.PlaceholderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SpellingFlags;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSIException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSIRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSpecialInfoAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 描述：PPT entity-接点类.
 * @ClassName: DrawingContainer
 */
public class DrawingContainer extends RecordContainer {
	//Fields

	public static final int DRAWINGCONTAINER = 0;
	/**
	 * Values for the constructor's inWhichContainer argument. createChildren builds shapes only
	 * for IN_MAINMASTERCONTAINER and IN_SLIDECONTAINER; IN_NOTESCONTAINER, IN_HANDOUTCONTAINER or
	 * any other value gives a 0xF002 container with no children at all.
	 */
	public static final int IN_MAINMASTERCONTAINER = 0;
	public static final int IN_SLIDECONTAINER = 1;
	public static final int IN_NOTESCONTAINER = 2;
	public static final int IN_HANDOUTCONTAINER = 3;

	/** The Constant SLIDECONTAINER_START_SHAPEID. */
	public static final int SLIDECONTAINER_START_SHAPEID = 0x800;	// 2048

	/** The Constant MAINMASTERCONTAINER_START_SHAPEID. */
	public static final int MAINMASTERCONTAINER_START_SHAPEID = 0x400;	// 1024

	/** The Constant HANDOUTCONTAINER_START_SHAPEDID. */
	public static final int HANDOUTCONTAINER_START_SHAPEDID = 0x2000;	// 8192
	/**
	 * Shape ids of a built drawing are a base plus an offset, e.g. 0x400 + 2 = 1026 for the first
	 * master placeholder. Only the slide and main master bases are read by createChildren.
	 */
	public static final int NOTESCONTAINER_START_SHAPEID = 0x1000;	// 4096
	

	/**
	 * Written into the header as the record type by setType in the constructor and by writeOut,
	 * and returned by getRecordType.
	 */
	public static final int TYPE = 1036;

	/**
	 * Top-level OliveArt records. createChildren always stores exactly one, the 0xF002 container,
	 * while parsing stores as many complete records as fit the body, possibly none.
	 */
	private OliveArtRecord[] m_oliveArtChildren;

	/**
	 * Filled on first use by getOliveArtDg and then reused; setOliveArtChildren does not reset it.
	 */
	private OliveArtDg m_dg;

	/**
	 * One wrapper per client text box, in the order they were built or found. The date, footer and
	 * slide-number lookups scan it from index 0 and stop at the first match.
	 */
	private OliveArtTextBoxWrapper[] m_textboxWrappers;

	//Constructor

	/**
	 * Instantiates a new drawing container.
	 * @param inWhichContainer the in which container
	 */
	public DrawingContainer(int inWhichContainer) {
		// Options and type become the first four bytes of the header that writeOut emits.
		setOptions((short) 15);
		setType((short) TYPE);
		// Must be set before createChildren runs, because addTextBoxWrapper copies the current
		// array and reads its length, which would fail on null.
		m_textboxWrappers = new OliveArtTextBoxWrapper[0];
		// Fills m_oliveArtChildren and, for master and slide, adds one wrapper per placeholder
		// text box.
		createChildren(inWhichContainer);
	}

	/**
	 * 描述：创建子节点.  
	 * @param inWhichContainer
	 *            void 返回类型
	 */
	private void createChildren(int inWhichContainer) {
		// Root of the new drawing; each branch adds its records to it, and it ends as the single
		// entry of m_oliveArtChildren.
		OliveArtContainer dgContainer = new OliveArtContainer((short) 0xF002);
		if (inWhichContainer == IN_MAINMASTERCONTAINER) {
			OliveArtDg dg = new OliveArtDg();
			// Six shapes besides the group shape 1024: five placeholders with ids 1026 to 1030 and
			// one shape with id 1025 outside the group, so the last id is 1024 + 6 = 1030.
			short numberShapes = 6;
			dg.setDrawingId((short) 1);
			dg.setNumShapes(numberShapes);
			dg.setLastMSOSPID(MAINMASTERCONTAINER_START_SHAPEID + dg.getNumShapes());

			dgContainer.addChildRecord(dg);

			// Group container. Its first 0xF004 child describes the group itself, which is why
			// findContainer skips the first child when matching shape ids.
			OliveArtContainer spgrContainer = new OliveArtContainer((short) 0xF003);

			OliveArtContainer spContainer = new OliveArtContainer((short) 0xF004);

			OliveArtSpgr spgr = new OliveArtSpgr();
			spContainer.addChildRecord(spgr);

			// Group shape, taking the base id 1024 itself.
			OliveArtSp sp = new OliveArtSp((short) 0);
			sp.setShapeId(MAINMASTERCONTAINER_START_SHAPEID);
			sp.setFlags(0x05);
			spContainer.addChildRecord(sp);

			spgrContainer.addChildRecord(spContainer);

			// First placeholder shape container, id 1026, holding a 12-character string.
			spContainer = new OliveArtContainer((short) 0xF004);

			sp = new OliveArtSp((short) 1);
			sp.setShapeId(MAINMASTERCONTAINER_START_SHAPEID + 2);
			sp.setFlags(0xA00);
			spContainer.addChildRecord(sp);

			// Fixed property ids and values. Every master placeholder repeats this set, and only
			// the value of property 128 changes from shape to shape.
			OliveArtOPT opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 127, false, false, 327681));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 128, false, false, 69149904));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 135, false, false, 1));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 385, false, false, 134217732));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 387, false, false, 134217728));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 1114113));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 448, false, false, 134217729));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 589825));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 513, false, false, 134217730));
			// The properties are sorted and then updateInstance is called, both before the record
			// joins the container; every OPT built below follows the same order.
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);

			// Only col1, flag, dx1 and row1 are set here; each shape uses its own values for them.
			OliveArtClientAnchorPPT clientAnchor = new OliveArtClientAnchorPPT();
			clientAnchor.setCol1((short) 288);
			clientAnchor.setFlag((short) 173);
			clientAnchor.setDx1((short) 5472);
			clientAnchor.setRow1((short) 893);
			spContainer.addChildRecord(clientAnchor);

			OliveArtClientDataPPT clientData = new OliveArtClientDataPPT();
			// Placement id 1 at position 0. The five master placeholders use placement ids 1, 2,
			// 7, 9 and 8 at positions 0 to 4.
			PlaceholderAtom placeholderAtom = new PlaceholderAtom();
			placeholderAtom.setPlacementId((byte) 1);
			placeholderAtom.setPosition(0);
			placeholderAtom.setSize((byte) 0);
			clientData.appendChildRecord(placeholderAtom);
			try {
				// Runs after the placeholder atom is appended. An IOException is caught and
				// ignored, so construction goes on and the constructor declares no checked
				// exception; the same pattern recurs below.
				clientData.updateClientData();
			} catch (IOException e) {
			}
			spContainer.addChildRecord(clientData);

			OliveArtClientTextBoxPPT clientTextBox = new OliveArtClientTextBoxPPT();
			// Text type 0 here; the second placeholder uses 1 and the three last ones use 4.
			TextHeaderAtom textHeaderAtom = new TextHeaderAtom();
			textHeaderAtom.setTextType(0);
			clientTextBox.appendChildRecord(textHeaderAtom);
			TextCharsAtom textCharsAtom = new TextCharsAtom();
			// The string has 12 characters; the runs below span 13, one more than the text.
			textCharsAtom.setText("单击此处编辑母版标题样式");
			clientTextBox.appendChildRecord(textCharsAtom);
			MasterTextPropAtom masterTextPropAtom = new MasterTextPropAtom();
			// One run of 13 = 12 characters + 1, with 0 as its second argument.
			masterTextPropAtom.addMasterTextPropRun(new MasterTextPropRun(13,(short) 0));
			clientTextBox.appendChildRecord(masterTextPropAtom);
			
			TextSpecialInfoAtom textSpecialInfoAtom = new TextSpecialInfoAtom();
			TextSIException textSIException = new TextSIException();
			textSIException.setSpellInfo(new SpellingFlags((short) 0));
			textSIException.setMasks(1);
			// The special-info run spans the same 13 characters as the master text prop run.
			textSpecialInfoAtom.addTextSIRun(new TextSIRun(13, textSIException));
			clientTextBox.appendChildRecord(textSpecialInfoAtom);		

			try {
				// Called only after all four atoms are appended to the text box.
				clientTextBox.updateTextBoxData();
			} catch (IOException e) {
			}

			// sp still refers to this shape's OliveArtSp (id 1026), so the wrapper gets that id.
			// Creating the wrapper after sp is reassigned for the next shape would pair it with
			// the wrong id.
			OliveArtTextBoxWrapper textBoxWrapper = new OliveArtTextBoxWrapper(clientTextBox);
			textBoxWrapper.setShapeId(sp.getShapeId());
			this.addTextBoxWrapper(textBoxWrapper);

			// The text box goes last, after sp, OPT, anchor and client data.
			// findOliveArtTextboxRecord relies on this layout when it reads a file back, because
			// it takes the id from an OliveArtSp that comes before the text box.
			spContainer.addChildRecord(clientTextBox);

			spgrContainer.addChildRecord(spContainer);

			// Second placeholder, id 1027, with text type 1 and five lines of text.
			spContainer = new OliveArtContainer((short) 0xF004);
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(MAINMASTERCONTAINER_START_SHAPEID + 3);
			sp.setFlags(0xA00);
			spContainer.addChildRecord(sp);
			opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 127, false, false, 327681));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 128, false, false, 66416828));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 385, false, false, 134217732));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 387, false, false, 134217728));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 1114113));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 448, false, false, 134217729));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 589825));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 513, false, false, 134217730));
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);
			clientAnchor = new OliveArtClientAnchorPPT();
			clientAnchor.setCol1((short) 288);
			clientAnchor.setFlag((short) 0x3F0);
			clientAnchor.setDx1((short) 5472);
			clientAnchor.setRow1((short) 0x0F13);
			spContainer.addChildRecord(clientAnchor);
			clientData = new OliveArtClientDataPPT();
			placeholderAtom = new PlaceholderAtom();
			placeholderAtom.setPlacementId((byte) 2);
			placeholderAtom.setPosition(1);
			placeholderAtom.setSize((byte) 0);
			clientData.appendChildRecord(placeholderAtom);
			try {
				clientData.updateClientData();
			} catch (IOException e) {
			}
			spContainer.addChildRecord(clientData);

			clientTextBox = new OliveArtClientTextBoxPPT();
			textHeaderAtom = new TextHeaderAtom();
			textHeaderAtom.setTextType(1);
			clientTextBox.appendChildRecord(textHeaderAtom);

			textCharsAtom = new TextCharsAtom();

			// Five lines joined by \r: 12 + 1 + (3 + 1) × 3 + 3 = 28 characters.
			textCharsAtom.setText("单击此处编辑母版文本样式\r第二级\r第三级\r第四级\r第五级");

			clientTextBox.appendChildRecord(textCharsAtom);

			masterTextPropAtom = new MasterTextPropAtom();
			// Runs of 13 + 4 + 4 + 4 + 4 = 29 cover the 28 characters plus one. Each line has its
			// own run, with second arguments 0 to 4, and the last run of 4 covers the final 3
			// characters and the extra one.
			MasterTextPropRun[] masterTextPropRuns = new MasterTextPropRun[] {
					new MasterTextPropRun(13,(short) 0), new MasterTextPropRun(4,(short) 1),
					new MasterTextPropRun(4,(short) 2), new MasterTextPropRun(4,(short) 3),
					new MasterTextPropRun(4,(short) 4) };

			masterTextPropAtom.setMasterTextPropRuns(masterTextPropRuns);
			clientTextBox.appendChildRecord(masterTextPropAtom);			
			
			textSpecialInfoAtom = new TextSpecialInfoAtom();
			
			textSIException = new TextSIException();
			textSIException.setSpellInfo(new SpellingFlags((short) 0));
			textSIException.setMasks(1);
			// One special-info run of 29, the same total as the master text prop runs.
			textSpecialInfoAtom.addTextSIRun(new TextSIRun(29, textSIException));
			clientTextBox.appendChildRecord(textSpecialInfoAtom);		

			try {
				clientTextBox.updateTextBoxData();
			} catch (IOException e) {
			}

			textBoxWrapper = new OliveArtTextBoxWrapper(clientTextBox);
			textBoxWrapper.setShapeId(sp.getShapeId());
			this.addTextBoxWrapper(textBoxWrapper);

			spContainer.addChildRecord(clientTextBox);
			spgrContainer.addChildRecord(spContainer);

			spContainer = new OliveArtContainer((short) 0xF004);

			// Third placeholder, id 1028. Its text box has text type 4, raw text data and a
			// GenericDateMCAtom.
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(MAINMASTERCONTAINER_START_SHAPEID + 4);
			sp.setFlags(0xA00);
			spContainer.addChildRecord(sp);

			opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 127, false, false, 327681));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 128, false, false, 66418768));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 385, false, false, 134217732));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 387, false, false, 134217728));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 1114113));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 448, false, false, 134217729));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 589825));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 513, false, false, 134217730));
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);

			clientAnchor = new OliveArtClientAnchorPPT();
			clientAnchor.setCol1((short) 288);
			clientAnchor.setFlag((short) 3934);
			clientAnchor.setDx1((short) 1632);
			clientAnchor.setRow1((short) 4234);
			spContainer.addChildRecord(clientAnchor);

			clientData = new OliveArtClientDataPPT();
			placeholderAtom = new PlaceholderAtom();
			placeholderAtom.setPlacementId((byte) 7);
			placeholderAtom.setPosition(2);
			placeholderAtom.setSize((byte) 1);
			clientData.appendChildRecord(placeholderAtom);
			try {
				clientData.updateClientData();
			} catch (IOException e) {
			}
			spContainer.addChildRecord(clientData);

			clientTextBox = new OliveArtClientTextBoxPPT();
			textHeaderAtom = new TextHeaderAtom();
			textHeaderAtom.setTextType(4);
			clientTextBox.appendChildRecord(textHeaderAtom);
			textCharsAtom = new TextCharsAtom();
			// The text is given as two raw bytes rather than through setText; the next two
			// placeholders use an identical array.
			byte[] textData = new byte[] { 42, 0 };
			textCharsAtom.setTextData(textData);
			clientTextBox.appendChildRecord(textCharsAtom);
			StyleTextPropAtom styleTextPropAtom = new StyleTextPropAtom();
			// Style runs are given as raw bytes: 20 here, 22 in each of the two following
			// placeholders.
			byte[] runData = new byte[] { 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 2, 0, 14, 0 };
			styleTextPropAtom.setRunData(runData);
			clientTextBox.appendChildRecord(styleTextPropAtom);
			GenericDateMCAtom genericDateMCAtom = new GenericDateMCAtom();
			// getGenericDateMCAtomShapeId picks the first wrapper whose getGenericDateMCAtom() is
			// non-null, and this is the atom appended for that purpose.
			genericDateMCAtom.setTextPosition(0);
			clientTextBox.appendChildRecord(genericDateMCAtom);

			textSpecialInfoAtom = new TextSpecialInfoAtom();			
			textSIException = new TextSIException();
			textSIException.setSpellInfo(new SpellingFlags((short) 0));
			textSIException.setMasks(1);
			// Two special-info runs of length 1 each, each with its own exception object.
			textSpecialInfoAtom.addTextSIRun(new TextSIRun(1, textSIException));
			
			textSIException = new TextSIException();
			textSIException.setSpellInfo(new SpellingFlags((short) 0));
			textSIException.setMasks(1);
			textSpecialInfoAtom.addTextSIRun(new TextSIRun(1, textSIException));

			clientTextBox.appendChildRecord(textSpecialInfoAtom);		

			try {
				clientTextBox.updateTextBoxData();
			} catch (IOException e) {
			}

			textBoxWrapper = new OliveArtTextBoxWrapper(clientTextBox);
			textBoxWrapper.setShapeId(sp.getShapeId());
			this.addTextBoxWrapper(textBoxWrapper);

			spContainer.addChildRecord(clientTextBox);
			spgrContainer.addChildRecord(spContainer);

			spContainer = new OliveArtContainer((short) 0xF004);

			// Fourth placeholder, id 1029, carrying a FooterMCAtom in its text box.
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(MAINMASTERCONTAINER_START_SHAPEID + 5);
			sp.setFlags(0xA00);
			spContainer.addChildRecord(sp);

			opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 127, false, false, 327681));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 128, false, false, 66418600));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 385, false, false, 134217732));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 387, false, false, 134217728));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 1114113));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 448, false, false, 134217729));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 589825));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 513, false, false, 134217730));
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);
			clientAnchor = new OliveArtClientAnchorPPT();
			clientAnchor.setCol1((short) 0x07B0);
			clientAnchor.setFlag((short) 3934);
			clientAnchor.setDx1((short) 3792);
			clientAnchor.setRow1((short) 4234);
			spContainer.addChildRecord(clientAnchor);
			clientData = new OliveArtClientDataPPT();
			placeholderAtom = new PlaceholderAtom();
			placeholderAtom.setPlacementId((byte) 9);
			placeholderAtom.setPosition(3);
			placeholderAtom.setSize((byte) 2);
			clientData.appendChildRecord(placeholderAtom);
			try {
				clientData.updateClientData();
			} catch (IOException e) {
			}
			spContainer.addChildRecord(clientData);
			clientTextBox = new OliveArtClientTextBoxPPT();
			textHeaderAtom = new TextHeaderAtom();
			textHeaderAtom.setTextType(4);
			clientTextBox.appendChildRecord(textHeaderAtom);
			textCharsAtom = new TextCharsAtom();
			byte[] textData1 = new byte[] { 42, 0 };
			textCharsAtom.setTextData(textData1);
			clientTextBox.appendChildRecord(textCharsAtom);
			StyleTextPropAtom styleTextPropAtom1 = new StyleTextPropAtom();
			byte[] runData1 = new byte[] { 2, 0, 0, 0, 0, 0, 0, 8, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0, 2, 0, 14, 0 };
			styleTextPropAtom1.setRunData(runData1);
			clientTextBox.appendChildRecord(styleTextPropAtom1);
			// Footer atom at text position 0. getFooterSpContainer resolves the shape of the first
			// wrapper whose getFooterMCAtom() is non-null.
			FooterMCAtom footerMCAtom = new FooterMCAtom();
			footerMCAtom.setTextPosition(0);
			clientTextBox.appendChildRecord(footerMCAtom);

			textSpecialInfoAtom = new TextSpecialInfoAtom();			
			textSIException = new TextSIException();
			textSIException.setSpellInfo(new SpellingFlags((short) 0));
			textSIException.setMasks(1);
			textSpecialInfoAtom.addTextSIRun(new TextSIRun(1, textSIException));
			
			textSIException = new TextSIException();
			textSIException.setSpellInfo(new SpellingFlags((short) 0));
			textSIException.setMasks(1);
			textSpecialInfoAtom.addTextSIRun(new TextSIRun(1, textSIException));

			clientTextBox.appendChildRecord(textSpecialInfoAtom);		

			try {
				clientTextBox.updateTextBoxData();
			} catch (IOException e) {
			}
			textBoxWrapper = new OliveArtTextBoxWrapper(clientTextBox);
			textBoxWrapper.setShapeId(sp.getShapeId());
			this.addTextBoxWrapper(textBoxWrapper);

			spContainer.addChildRecord(clientTextBox);
			spgrContainer.addChildRecord(spContainer);

			spContainer = new OliveArtContainer((short) 0xF004);

			// Fifth placeholder, id 1030, carrying a SlideNumberMCAtom in its text box.
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(MAINMASTERCONTAINER_START_SHAPEID + 6);
			sp.setFlags(0xA00);
			spContainer.addChildRecord(sp);

			opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 127, false, false, 327681));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 128, false, false, 66422376));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 385, false, false, 134217732));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 387, false, false, 134217728));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 1114113));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 448, false, false, 134217729));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 589825));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 513, false, false, 134217730));
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);
			clientAnchor = new OliveArtClientAnchorPPT();
			clientAnchor.setCol1((short) 0x1020);
			clientAnchor.setFlag((short) 3934);
			clientAnchor.setDx1((short) 5472);
			clientAnchor.setRow1((short) 4234);
			spContainer.addChildRecord(clientAnchor);

			clientData = new OliveArtClientDataPPT();
			placeholderAtom = new PlaceholderAtom();
			placeholderAtom.setPlacementId((byte) 8);
			placeholderAtom.setPosition(4);
			placeholderAtom.setSize((byte) 2);
			clientData.appendChildRecord(placeholderAtom);
			try {
				clientData.updateClientData();
			} catch (IOException e) {
			}
			spContainer.addChildRecord(clientData);
			clientTextBox = new OliveArtClientTextBoxPPT();
			textHeaderAtom = new TextHeaderAtom();
			textHeaderAtom.setTextType(4);
			clientTextBox.appendChildRecord(textHeaderAtom);
			textCharsAtom = new TextCharsAtom();
			byte[] textData2 = new byte[] { 42, 0 };
			textCharsAtom.setTextData(textData2);
			clientTextBox.appendChildRecord(textCharsAtom);
			StyleTextPropAtom styleTextPropAtom2 = new StyleTextPropAtom();
			byte[] runData2 = new byte[] { 2, 0, 0, 0, 0, 0, 0, 8, 0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 2, 0, 14, 0 };
			styleTextPropAtom2.setRunData(runData2);
			clientTextBox.appendChildRecord(styleTextPropAtom2);
			SlideNumberMCAtom slideNumberMCAtom = new SlideNumberMCAtom();
			slideNumberMCAtom.setTextPosition(0);
			clientTextBox.appendChildRecord(slideNumberMCAtom);
			
			textSpecialInfoAtom = new TextSpecialInfoAtom();			
			textSIException = new TextSIException();
			textSIException.setSpellInfo(new SpellingFlags((short) 0));
			textSIException.setMasks(1);
			textSpecialInfoAtom.addTextSIRun(new TextSIRun(1, textSIException));
			
			textSIException = new TextSIException();
			textSIException.setSpellInfo(new SpellingFlags((short) 0));
			textSIException.setMasks(1);
			textSpecialInfoAtom.addTextSIRun(new TextSIRun(1, textSIException));

			clientTextBox.appendChildRecord(textSpecialInfoAtom);		

			try {
				clientTextBox.updateTextBoxData();
			} catch (IOException e) {
			}
			textBoxWrapper = new OliveArtTextBoxWrapper(clientTextBox);
			textBoxWrapper.setShapeId(sp.getShapeId());
			this.addTextBoxWrapper(textBoxWrapper);
			spContainer.addChildRecord(clientTextBox);

			spgrContainer.addChildRecord(spContainer);

			// The group joins the 0xF002 container before the next shape is built. As a result,
			// shape 1025 becomes a direct child of the 0xF002 container and not a member of the
			// group.
			dgContainer.addChildRecord(spgrContainer);

			spContainer = new OliveArtContainer((short) 0xF004);
			// Shape id 1025, with its own property set and no anchor, client data or text box, so
			// no wrapper is created for it.
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(MAINMASTERCONTAINER_START_SHAPEID + 1);
			sp.setFlags(0xC00);
			spContainer.addChildRecord(sp);
			opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 385, false, false, 134217728));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 387, false, false, 134217733));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 403, false, false, 9150350));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 404, false, false, 6864350));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 1179666));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 524288));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 772, false, false, 9));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 831, false, false, 65537));
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);

			dgContainer.addChildRecord(spContainer);
		} else if (IN_SLIDECONTAINER == inWhichContainer) {
			// Slide branch: the same layout as the master, with only two placeholders whose text
			// boxes refer to outline text instead of holding it.
			OliveArtDg dg = new OliveArtDg();

			// Three shapes besides the group shape 2048: placeholders 2050 and 2051 and shape 2049
			// outside the group, so the last id is 2048 + 3 = 2051.
			short numberShapes = 3;
			dg.setDrawingId((short) 2);
			dg.setNumShapes(numberShapes);
			dg.setLastMSOSPID(SLIDECONTAINER_START_SHAPEID + dg.getNumShapes());

			dgContainer.addChildRecord(dg);

			OliveArtContainer spgrContainer = new OliveArtContainer((short) 0xF003);

			OliveArtContainer spContainer = new OliveArtContainer((short) 0xF004);
			OliveArtSpgr spgr = new OliveArtSpgr();
			spContainer.addChildRecord(spgr);
			OliveArtSp sp = new OliveArtSp((short) 0);
			sp.setShapeId(SLIDECONTAINER_START_SHAPEID);
			sp.setFlags(0x05);
			spContainer.addChildRecord(sp);

			spgrContainer.addChildRecord(spContainer);


			// First slide placeholder, id 2050, with placement id 15 at position 0.
			spContainer = new OliveArtContainer((short) 0xF004);
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(SLIDECONTAINER_START_SHAPEID + 2);
			sp.setFlags(0x220);
			spContainer.addChildRecord(sp);
			OliveArtOPT opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 127, false, false, 262144));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 128, false, false, 66424456));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 65537));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 65537));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 769, false, false, 1026));
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);

			OliveArtClientAnchorPPT clientAnchor = new OliveArtClientAnchorPPT();
			clientAnchor.setCol1((short) 0x01B0);
			clientAnchor.setFlag((short) 0x053E);
			clientAnchor.setDx1((short) 5328);
			clientAnchor.setRow1((short) 0x08DC);
			spContainer.addChildRecord(clientAnchor);
			OliveArtClientDataPPT clientData = new OliveArtClientDataPPT();
			PlaceholderAtom placeholderAtom = new PlaceholderAtom();
			placeholderAtom.setPlacementId((byte) 15);
			placeholderAtom.setPosition(0);
			placeholderAtom.setSize((byte) 0);
			clientData.appendChildRecord(placeholderAtom);
			try {
				clientData.updateClientData();
			} catch (IOException e) {
			}
			spContainer.addChildRecord(clientData);
			OliveArtClientTextBoxPPT clientTextBox = new OliveArtClientTextBoxPPT();
			// The text box holds only an outline text ref with index 0; the second slide
			// placeholder uses index 1.
			OutlineTextRefAtom outlineTextRefAtom = new OutlineTextRefAtom();
			outlineTextRefAtom.setIndex(0);
			clientTextBox.appendChildRecord(outlineTextRefAtom);
			try {
				clientTextBox.updateTextBoxData();
			} catch (IOException e) {
			}
			OliveArtTextBoxWrapper textBoxWrapper = new OliveArtTextBoxWrapper(clientTextBox);
			textBoxWrapper.setShapeId(sp.getShapeId());
			this.addTextBoxWrapper(textBoxWrapper);
			spContainer.addChildRecord(clientTextBox);
			spgrContainer.addChildRecord(spContainer);

			// Second slide placeholder, id 2051, with placement id 16 at position 1.
			spContainer = new OliveArtContainer((short) 0xF004);
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(SLIDECONTAINER_START_SHAPEID + 3);
			sp.setFlags(0x220);
			spContainer.addChildRecord(sp);
			opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 127, false, false, 262144));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 128, false, false, 66425316));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 65537));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 65537));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 769, false, false, 1027));
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);

			clientAnchor = new OliveArtClientAnchorPPT();
			clientAnchor.setCol1((short) 0x0360);
			clientAnchor.setFlag((short) 0x0990);
			clientAnchor.setDx1((short) 4896);
			clientAnchor.setRow1((short) 0x0DE0);
			spContainer.addChildRecord(clientAnchor);
			clientData = new OliveArtClientDataPPT();

			placeholderAtom = new PlaceholderAtom();
			placeholderAtom.setPlacementId((byte) 16);
			placeholderAtom.setPosition(1);
			placeholderAtom.setSize((byte) 0);
			clientData.appendChildRecord(placeholderAtom);
			try {
				clientData.updateClientData();
			} catch (IOException e) {
			}
			spContainer.addChildRecord(clientData);
			clientTextBox = new OliveArtClientTextBoxPPT();
			outlineTextRefAtom = new OutlineTextRefAtom();
			outlineTextRefAtom.setIndex(1);
			clientTextBox.appendChildRecord(outlineTextRefAtom);
			try {
				clientTextBox.updateTextBoxData();
			} catch (IOException e) {
			}
			textBoxWrapper = new OliveArtTextBoxWrapper(clientTextBox);
			textBoxWrapper.setShapeId(sp.getShapeId());
			this.addTextBoxWrapper(textBoxWrapper);
			spContainer.addChildRecord(clientTextBox);
			spgrContainer.addChildRecord(spContainer);

			// The group is closed here, so shape 2049 below is a direct child of the 0xF002
			// container.
			dgContainer.addChildRecord(spgrContainer);

			// Shape id 2049 uses the same property set as master shape 1025, with no text box and
			// so no wrapper.
			spContainer = new OliveArtContainer((short) 0xF004);
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(SLIDECONTAINER_START_SHAPEID + 1);
			sp.setFlags(0xC00);
			spContainer.addChildRecord(sp);
			opt = new OliveArtOPT();
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 385, false, false, 134217728));
			opt.addOliveArtProperty(new OliveArtRGBProperty(
					(short) 387, false, false, 134217733));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 403, false, false, 9150350));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 404, false, false, 6864350));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 447, false, false, 1179666));
			opt.addOliveArtProperty(new OliveArtBoolProperty(
					(short) 511, false, false, 524288));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 772, false, false, 9));
			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 831, false, false, 65537));
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);

			dgContainer.addChildRecord(spContainer);
		}

		// Every path, including the empty one for notes, handout or unknown values, leaves exactly
		// one top-level record.
		m_oliveArtChildren = new OliveArtRecord[] { dgContainer };
	}

	/**
	 * Instantiates a new drawing container.
	 * @param source the source
	 * @param start the start
	 * @param len the len
	 */
	public DrawingContainer(byte[] source, int start, int len) {
		// Grab the header
		this.readHeader(source, start);

		// Grab our children records
		int available = Math.max(source.length - start - 8, 0);
		// available counts the bytes after the 8-byte header, floored at 0, and the declared
		// length is clamped to the range 0..available. For example, with source.length 100, start
		// 10 and a declared 200, available is 82 and length is 82; a negative declared length
		// gives 0.
		int length = Math.min(Math.max(getLength(), 0), available);
		byte[] contents = new byte[length];
		// Copies only the body, so the children are parsed from offset 0 of this copy.
		System.arraycopy(source, start + 8, contents, 0, contents.length);

		// Also handed to fillFields, so nested records are created by the same factory.
		OliveArtRecordFactory factory = new OliveArtRecordFactoryPPT();
		Vector<OliveArtRecord> vtrRecord = new Vector<OliveArtRecord>();
		findOliveArtChildren(factory, contents, 0, contents.length, vtrRecord);
		// An empty or truncated body leaves this array empty or shorter than the declared records.
		m_oliveArtChildren = new OliveArtRecord[vtrRecord.size()];
		for (int i = 0; i != m_oliveArtChildren.length; i++) {
			m_oliveArtChildren[i] = (vtrRecord.get(i));
		}

		Vector<OliveArtTextBoxWrapper> vtrWrapper = new Vector<OliveArtTextBoxWrapper>();
		// Wrappers are rebuilt from the parsed tree in depth-first order, which matches the order
		// of the records in the bytes.
		findOliveArtTextboxRecord(m_oliveArtChildren, vtrWrapper);
		m_textboxWrappers = new OliveArtTextBoxWrapper[vtrWrapper.size()];
		for (int i = 0; i != m_textboxWrappers.length; i++) {
			m_textboxWrappers[i] = (vtrWrapper.get(i));
		}
	}

	/**
	 * Reads the OliveArt records one after another from the source data
	 * and adds them to the found list.
	 */
	private void findOliveArtChildren(OliveArtRecordFactory factory, byte[] source,
			int startPos, int lenToGo, Vector<OliveArtRecord> found) {
		// Walks records back to back. Each step reads only the header's length field to decide
		// where the next record starts.
		int pos = startPos;
		int remaining = lenToGo;
		// A header needs 8 bytes, so fewer remaining bytes end the scan.
		while (remaining >= 8) {
			// Body length from the little-endian int at offset 4 of the header, plus the 8 header
			// bytes. For example, a length of 40 means 48 bytes; with 100 remaining, 52 are left
			// for the next record.
			int oliveArtBytes = LittleEndian.getInt(source, pos + 4) + 8;
			// A total below 8 comes from a negative length or an int overflow (0x7FFFFFFF + 8
			// wraps negative), and a total above remaining means a truncated record. Either case
			// stops the scan and keeps the records read so far.
			if (oliveArtBytes < 8 || oliveArtBytes > remaining) {
				break;
			}

			// Create the child
			OliveArtRecord r = factory.createRecord(source, pos);
			// The factory is passed along so that children nested in this record are built the
			// same way.
			r.fillFields(source, pos, factory);

			// Add the child
			found.add(r);

			// Wind on by the length given in the record header
			int size = r.getRecordSize();
			// The step always follows the header's declared size, even when the parsed record
			// reports another size, so the next record starts exactly at the declared boundary.
			if (size != oliveArtBytes) {
				size = oliveArtBytes;
			}
			pos += size;
			remaining -= size;
		}
	}

	/**
	 * Searches the records recursively for client textboxes and wraps each
	 * of them, taking the shape id from the preceding OliveArtSp.
	 */
	private void findOliveArtTextboxRecord(OliveArtRecord[] toSearch, Vector<OliveArtTextBoxWrapper> found) {
		// Depth-first scan of one level. Text boxes are wrapped where they are found, and
		// containers are descended into.
		for (int i = 0; i != toSearch.length; i++) {
			if (toSearch[i] instanceof OliveArtClientTextBoxPPT) {
				OliveArtClientTextBoxPPT tb = (OliveArtClientTextBoxPPT) toSearch[i];
				OliveArtTextBoxWrapper w = new OliveArtTextBoxWrapper(tb);
				found.add(w);

				// Look for the OliveArtSp before it to get the shapeId
				for (int j = i; j >= 0; j--) {
					// The look-back starts at i itself, which is the text box, and walks back
					// through its siblings in the same array. The nearest OliveArtSp gives the id;
					// if none precedes it, setShapeId is never called for this wrapper.
					if (toSearch[j] instanceof OliveArtSp) {
						OliveArtSp sp = (OliveArtSp) toSearch[j];
						w.setShapeId(sp.getShapeId());
						break;
					}
				}
			} else if (toSearch[i].isContainerRecord()) {
				// Children are copied into an array so the same method can scan them and look back
				// by index.
				List<OliveArtRecord> childrenL = toSearch[i].getChildRecords();
				OliveArtRecord[] children = new OliveArtRecord[childrenL.size()];
				childrenL.toArray(children);
				findOliveArtTextboxRecord(children, found);
			}
		}
	}

	/**
	 * Gets the first child record if its type is 0xF002.
	 * @return the dg container, or null
	 */
	public OliveArtContainer getDgContainer() {
		// Null or empty children give null.
		if (m_oliveArtChildren != null && m_oliveArtChildren.length > 0) {
			// Precondition: the first child is an OliveArtContainer, otherwise the cast throws
			// ClassCastException before the type check is reached.
			OliveArtContainer container = (OliveArtContainer) m_oliveArtChildren[0];
			if ((short) 0xF002 == container.getType()) {
				return container;
			}
		}
		return null;
	}

	/**
	 * Gets the OliveArtDg among the children of the 0xF002 container and caches it in m_dg.
	 * @return m_dg
	 */
	public OliveArtDg getOliveArtDg() {
		// The first call scans the first top-level record's children and keeps the first
		// OliveArtDg; later calls return the cached value without scanning.
		if (m_dg == null) {
			// No null, length or type check guards this cast, so m_oliveArtChildren must hold at
			// least one container before the first call.
			OliveArtContainer dgContainer = (OliveArtContainer) m_oliveArtChildren[0];
			Iterator<OliveArtRecord> it = dgContainer.getChildIterator();
			while (it.hasNext()) {
				OliveArtRecord r = it.next();
				if (r instanceof OliveArtDg) {
					m_dg = (OliveArtDg) r;
					break;
				}
			}
		}

		// Stays null if the container holds no OliveArtDg, as when built for IN_NOTESCONTAINER; in
		// that case each call scans again.
		return m_dg;
	}

	/**
	 * Searches the first 0xF003 container of the dg container for the 0xF004
	 * container with the given shape id.
	 * @param shapeId the shape id
	 * @return the matching container, or null
	 */
	public OliveArtContainer findContainerByShapeId(int shapeId) {
		// Either step can give null: no 0xF002 first child, or no group inside it.
		OliveArtContainer dgContainer = getDgContainer();
		if (dgContainer != null) {
			OliveArtContainer firstSpgrContainer = dgContainer
					.getFirstSpgrContainerFromDgContainer();
			if (firstSpgrContainer != null) {
				return findContainer(firstSpgrContainer, shapeId);
			}
		}
		return null;
	}

	/**
	 * Find container.
	 * @param spgrContainer the spgr container
	 * @param shapeId the shape id
	 * @return the matching container, or null
	 */
	private OliveArtContainer findContainer(OliveArtContainer spgrContainer, int shapeId) {
		OliveArtContainer container = null;
		// The group must have at least one child, because the first one is taken without a hasNext
		// check.
		Iterator<OliveArtRecord> iter = spgrContainer.getChildIterator();
		// the first child belongs to the group itself
		iter.next();
		// Only 0xF004 children and nested 0xF003 groups are examined, and other record types are
		// passed over. Because the first child is skipped, a master built here returns null for id
		// 1024 but the first placeholder's container for id 1026.
		while (iter.hasNext()) {
			OliveArtRecord r = iter.next();
			if ((short) 0xF004 == r.getType()) {
				container = (OliveArtContainer) r;
				if (shapeId == container.getShapeId()) {
					return container;
				}
			} else if ((short) 0xF003 == r.getType()) {
				// Nested groups are searched depth first, and the first match at any depth is
				// returned.
				container = findContainer((OliveArtContainer) r, shapeId);
				if (container != null) {
					return container;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the container of the textbox whose getGenericDateMCAtom() != null.
	 * @return the container, or null
	 */
	public OliveArtContainer getGenericDateSpContainer() {
		// Two steps: the first wrapper holding a generic date atom supplies the shape id, then the
		// group tree is searched for the container with that id.
		Integer genericDateMCAtomShapeId = getGenericDateMCAtomShapeId();
		if (genericDateMCAtomShapeId != null) {
			return findContainerByShapeId(genericDateMCAtomShapeId);
		}
		return null;
	}

	/**
	 * Gets the container of the textbox whose getDateTimeMCAtom() != null.
	 * @return the container, or null
	 */
	public OliveArtContainer getDateTimeSpContainer() {
		// Same two steps as the generic date lookup, keyed on getDateTimeMCAtom(); a built master
		// adds no such atom, so there the result depends on the wrappers alone.
		Integer dateTimeMCAtomShapeId = getDateTimeMCAtomShapeId();
		if (dateTimeMCAtomShapeId != null) {
			return findContainerByShapeId(dateTimeMCAtomShapeId);
		}
		return null;
	}

	/**
	 * Gets the container of the textbox whose getFooterMCAtom() != null.
	 * @return the container, or null
	 */
	public OliveArtContainer getFooterSpContainer() {
		// Same two steps, keyed on the footer atom; on a master built here this resolves to shape
		// 1029.
		Integer footerMCAtomShapeId = getFooterMCAtomShapeId();
		if (footerMCAtomShapeId != null) {
			return findContainerByShapeId(footerMCAtomShapeId);
		}
		return null;
	}

	/**
	 * Gets the container of the textbox whose getSlideNumberMCAtom() != null.
	 * @return the container, or null
	 */
	public OliveArtContainer getSlideNumberSpContainer() {
		// Same two steps, keyed on the slide-number atom; on a master built here this resolves to
		// shape 1030.
		Integer slideNumberMCAtomShapeId = getSlideNumberMCAtomShapeId();
		if (slideNumberMCAtomShapeId != null) {
			return findContainerByShapeId(slideNumberMCAtomShapeId);
		}
		return null;
	}

	/**
	 * Gets the shape id of the textbox whose getGenericDateMCAtom() != null.
	 * @return the shape id, or null
	 */
	private Integer getGenericDateMCAtomShapeId() {
		// Array order decides the result: if two text boxes carry the atom, the earlier wrapper
		// wins. An empty array gives null.
		if (m_textboxWrappers != null && m_textboxWrappers.length > 0) {
			for (int i = 0; i != m_textboxWrappers.length; i++) {
				OliveArtTextBoxWrapper textBoxWrapper = m_textboxWrappers[i];
				if (textBoxWrapper.getGenericDateMCAtom() != null) {
					// Boxed so that null can mean no match, as opposed to a real shape id.
					return new Integer(textBoxWrapper.getShapeId());
				}
			}
		}
		return null;
	}

	/**
	 * Gets the shape id of the textbox whose getDateTimeMCAtom() != null.
	 * @return the shape id, or null
	 */
	private Integer getDateTimeMCAtomShapeId() {
		// Same scan as the generic date helper, but keyed on getDateTimeMCAtom().
		if (m_textboxWrappers != null && m_textboxWrappers.length > 0) {
			for (int i = 0; i != m_textboxWrappers.length; i++) {
				OliveArtTextBoxWrapper textBoxWrapper = m_textboxWrappers[i];
				if (textBoxWrapper.getDateTimeMCAtom() != null) {
					return new Integer(textBoxWrapper.getShapeId());
				}
			}
		}
		return null;
	}

	/**
	 * Gets the shape id of the textbox whose getFooterMCAtom() != null.
	 * @return the shape id, or null
	 */
	private Integer getFooterMCAtomShapeId() {
		// Same scan, keyed on getFooterMCAtom(); the first wrapper in array order wins.
		if (m_textboxWrappers != null && m_textboxWrappers.length > 0) {
			for (int i = 0; i != m_textboxWrappers.length; i++) {
				OliveArtTextBoxWrapper textBoxWrapper = m_textboxWrappers[i];
				if (textBoxWrapper.getFooterMCAtom() != null) {
					return new Integer(textBoxWrapper.getShapeId());
				}
			}
		}
		return null;
	}

	/**
	 * Gets the shape id of the textbox whose getSlideNumberMCAtom() != null.
	 * @return the shape id, or null
	 */
	private Integer getSlideNumberMCAtomShapeId() {
		// Same scan, keyed on getSlideNumberMCAtom(); the first wrapper in array order wins.
		if (m_textboxWrappers != null && m_textboxWrappers.length > 0) {
			for (int i = 0; i != m_textboxWrappers.length; i++) {
				OliveArtTextBoxWrapper textBoxWrapper = m_textboxWrappers[i];
				if (textBoxWrapper.getSlideNumberMCAtom() != null) {
					return new Integer(textBoxWrapper.getShapeId());
				}
			}
		}
		return null;
	}

	@Override
	public Record[] getChildRecords() {
		// Children are held in m_oliveArtChildren as OliveArt records rather than Record objects,
		// so this returns null; callers need getOliveArtChildren.
		return null;
	}

	//getters and setters
	/**
	 * 获取：.
	 * @return oliveArtChildren
	 */
	public OliveArtRecord[] getOliveArtChildren() {
		return m_oliveArtChildren;
	}

	/**
	 * 设置：.
	 * @param oliveArtChildren the oliveArtChildren to set
	 */
	public void setOliveArtChildren(OliveArtRecord[] oliveArtChildren) {
		// Replaces the whole tree. m_textboxWrappers and the cached m_dg keep their old values.
		m_oliveArtChildren = oliveArtChildren;
	}

	/**
	 * Gets the textbox wrappers.
	 * @return the textboxWrappers
	 */
	public OliveArtTextBoxWrapper[] getTextboxWrappers() {
		// Returns the field itself rather than a copy, so element changes made by a caller show up
		// here and in writeOut.
		return m_textboxWrappers;
	}

	/**
	 * Adds the text box wrapper.
	 * @param txtbox the txtbox
	 */
	public void addTextBoxWrapper(OliveArtTextBoxWrapper txtbox) {
		// Grows by one entry per call by copying, so adding n wrappers copies 0 + 1 + … + (n − 1)
		// entries in total. The new wrapper always goes last.
		OliveArtTextBoxWrapper[] newWrappers = new OliveArtTextBoxWrapper[m_textboxWrappers.length + 1];
		System.arraycopy(m_textboxWrappers, 0, newWrappers, 0,
				m_textboxWrappers.length);
		newWrappers[m_textboxWrappers.length] = txtbox;
		m_textboxWrappers = newWrappers;
	}

	/**
	 * Lets the textbox wrappers update their data, then writes the header and the OliveArt children.
	 * @param out the out
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Let the textbox wrappers fill in their data
		int i = 0;
		// Wrappers write first, with a null stream, before any size is summed, so each child's
		// getRecordSize is read only after the wrappers have run.
		for (i = 0; i < m_textboxWrappers.length; i++) {
			m_textboxWrappers[i].writeOut(null);
		}

		int newSize = 0;

		// Body length is the sum of the top-level records' sizes.
		for (i = 0; i < m_oliveArtChildren.length; i++) {
			newSize += m_oliveArtChildren[i].getRecordSize();
		}

		// 8-byte header in little-endian order: options (2 bytes), type (2 bytes), body length (4
		// bytes).
		LittleEndian.putShort(getOptions(), out);
		LittleEndian.putShort(getType(), out);
		LittleEndian.putInt(newSize, out);


		// Children are serialized one after another into a single buffer, each starting at the
		// running total of bytes already written.
		byte[] buffer = new byte[newSize];
		int done = 0;
		for (i = 0; i < m_oliveArtChildren.length; i++) {
			int written = m_oliveArtChildren[i].serialize(buffer, done);
			done += written;
		}

		// The whole newSize-byte buffer is written, so the output is always 8 + newSize bytes.
		out.write(buffer);
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#getRecordType()
	 */
	@Override
	public long getRecordType() {
		// The same value the constructors store through setType.
		return TYPE;
	}
}
