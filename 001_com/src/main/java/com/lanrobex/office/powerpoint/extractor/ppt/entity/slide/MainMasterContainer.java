/*
 * Reads and builds a main-master record container. The parsing constructor takes child records
 * that start 8 bytes after the header and sorts each one into typed fields or arrays, while the
 * no-argument constructor assembles a fixed set of default children in a set order. The list
 * m_children is what writeOut serializes; the typed fields only give access to entries in it.
 * Setters replace a field alone, while addColorSchemeIntoSchemeList updates both the child list
 * and the array. Lookup methods scan the text style or round-trip arrays by text type or by class.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgBinaryTagContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripAnimationAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripAnimationHashAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripColorMappingAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripCompositeMasterId12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripContentMasterInfo12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripOArtTextStyles12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripOriginalMainMasterId12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripThemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowSlideInfoAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * @Description: MainMaster 容器，包含 SlideAtom、多个 SchemeListElementColorSchemeAtom、
 * 			TextMasterStyleAtom、DrawingContainer 容器、ProgTags 容器，
 * 			可能包含 CString（模板名称）及 RoundTrip 记录
 */
public class MainMasterContainer extends PositionDependentRecordContainer {

	/**
	 * Record type returned by getRecordType and stamped into the header by the no-argument
	 * constructor.
	 */
	public static final int TYPE = 1016;

	public static final int MAINMASTERCONTAINER = 0;
	/**
	 * Compared against a CString child's instance in the parsing constructor to choose which name
	 * field it fills.
	 */
	public static final int TEMPLATENAME = 2; //模板名称
	public static final int SLIDENAME = 3; // 用于每张幻灯片

	private SlideAtom m_slideAtom; // 记录幻灯片的信息
	/**
	 * Children whose type is 2032 and instance is 6, kept in the order they appear; this array is
	 * empty rather than null when none are found.
	 */
	private SlideSchemeColorSchemeAtom[] m_schemeListElementColorSchemeAtomSet; // 记录主题配色
	private TextMasterStyleAtom[] m_textMasterStyleAtomSet; // 记录文本风格
	private RoundTripOArtTextStyles12Atom m_roundTripOArtTextStyles12Atom;
	private SlideShowSlideInfoAtom m_slideShowSlideInfoAtom;
	private HeadersFootersContainer m_perSlideHeadersFootersContainer;
	private DrawingContainer m_drawingContainer;
	/**
	 * The type 2032, instance 1 child that is accepted only after a DrawingContainer has been seen
	 * during parsing.
	 */
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	private CString m_templateNameAtom;
	private CString m_slideNameAtom;
	private ProgTagsContainer m_slideProgTagsContainer;
	/**
	 * Round-trip records of eight kinds, kept together in child order; the typed lookups near the
	 * end of the class search this array by class.
	 */
	private Record[] m_roundTripMainMasterRecords;

	/**
	 * @Description: 根据指定的数据构建 MainMasterContainer 对象
	 * @param source 数据源
	 * @param start 记录在数据源中的位置
	 * @param len 记录的长度
	 */
	public MainMasterContainer(byte[] source, int start, int len) {
		// The header occupies the first 8 bytes, so children are scanned from start + 8 over len -
		// 8 bytes; for len 100, that is 92 bytes.
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8); //初始化子 Record 数组

		// Lists are used because the number of each kind is known only after the scan; they become
		// arrays once the loop ends.
		ArrayList<SlideSchemeColorSchemeAtom> clr = new ArrayList<SlideSchemeColorSchemeAtom>();
		ArrayList<TextMasterStyleAtom> tx = new ArrayList<TextMasterStyleAtom>();
		ArrayList<Record> sets = new ArrayList<Record>();
		// Branches are tried in order and the first match wins, so a child fills at most one field
		// in this chain; a later child of the same single kind overwrites an earlier one.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof SlideAtom) {
				m_slideAtom = (SlideAtom) m_children[i];
			} else if (2032 == m_children[i].getType() && 6 == m_children[i].getInstance()) {//MainMaster 容器中存放的 SchemeListElementColorSchemeAtom的Type固定为2032，Instance固定为6
				clr.add((SlideSchemeColorSchemeAtom) m_children[i]);
			} else if (m_children[i] instanceof TextMasterStyleAtom) {
				tx.add((TextMasterStyleAtom) m_children[i]);
			} else if (m_children[i] instanceof RoundTripOArtTextStyles12Atom) {
				m_roundTripOArtTextStyles12Atom = (RoundTripOArtTextStyles12Atom) m_children[i];
			} else if (m_children[i] instanceof SlideShowSlideInfoAtom) {
				m_slideShowSlideInfoAtom = (SlideShowSlideInfoAtom) m_children[i];
			} else if (0 == m_children[i].getInstance() && 4057 == m_children[i].getType()) {
				m_perSlideHeadersFootersContainer = (HeadersFootersContainer) m_children[i];
			} else if (m_children[i] instanceof DrawingContainer) {
				m_drawingContainer = (DrawingContainer) m_children[i];
			} else if (m_children[i] instanceof CString) {
				CString cs = (CString) m_children[i];
				// A CString whose instance is neither 2 nor 3 matches no case and remains only in
				// m_children.
				switch (cs.getInstance()) {
				case TEMPLATENAME:
					m_templateNameAtom = cs;
					break;
				case SLIDENAME:
					m_slideNameAtom = cs;
					break;
				}
			} else if (0 == m_children[i].getInstance() && 5000 == m_children[i].getType()) {
				m_slideProgTagsContainer = (ProgTagsContainer) m_children[i];
			} else if (m_children[i] instanceof RoundTripOriginalMainMasterId12Atom) {
				// Each round-trip kind is added to the shared list without a separate field, so a
				// lookup is needed later to pick it out.
				sets.add(m_children[i]);
			} else if (m_children[i] instanceof RoundTripThemeAtom) {
				sets.add(m_children[i]);
			} else if (m_children[i] instanceof RoundTripColorMappingAtom) {
				sets.add(m_children[i]);
			} else if (m_children[i] instanceof RoundTripContentMasterInfo12Atom) {
				sets.add(m_children[i]);
			} else if (m_children[i] instanceof RoundTripOArtTextStyles12Atom) {
				sets.add(m_children[i]);
			} else if (m_children[i] instanceof RoundTripAnimationHashAtom) {
				sets.add(m_children[i]);
			} else if (m_children[i] instanceof RoundTripAnimationAtom) {
				sets.add(m_children[i]);
			} else if (m_children[i] instanceof RoundTripCompositeMasterId12Atom) {
				sets.add(m_children[i]);
			}

			// This check runs for every child, independent of the chain above. It only accepts a
			// 2032/1 record once a DrawingContainer has already been seen, so one that appears
			// earlier is ignored, and the last qualifying one wins.
			if (null != m_drawingContainer && 2032 == m_children[i].getType() && 1 == m_children[i].getInstance()) {
				m_slideSchemeColorSchemeAtom = (SlideSchemeColorSchemeAtom) m_children[i];
			}
		}
		// The conversion yields zero-length arrays when nothing matched, so the lookups can loop
		// without null checks.
		m_schemeListElementColorSchemeAtomSet =
				clr.toArray(new SlideSchemeColorSchemeAtom[clr.size()]);
		m_textMasterStyleAtomSet = tx.toArray(new TextMasterStyleAtom[tx.size()]);
		m_roundTripMainMasterRecords = sets.toArray(new Record[sets.size()]);

	}

	/**
	 * @Description: 构建一个带默认子记录的 MainMaster 容器
	 */
	public MainMasterContainer() {
		// The header options and type are set first, because writeOut reads them back through
		// getOptions and getType.
		setOptions((short) 0xf);
		setType((short) TYPE);

		//初始化 SlideAtom
		m_slideAtom = new SlideAtom(1);
		appendChildRecord(m_slideAtom);

		//初始化 SchemeListElementColorSchemeAtom
		initColorSchemeList();

		//七个 TextMasterStyleAtom
		m_textMasterStyleAtomSet = new TextMasterStyleAtom[7];
		// The seven style atoms are built with arguments 0, 1, 2, 5, 6, 7 and 8, and then appended
		// in that array order.
		m_textMasterStyleAtomSet[0] = new TextMasterStyleAtom(0);
		m_textMasterStyleAtomSet[1] = new TextMasterStyleAtom(1);
		m_textMasterStyleAtomSet[2] = new TextMasterStyleAtom(2);
		m_textMasterStyleAtomSet[3] = new TextMasterStyleAtom(5);
		m_textMasterStyleAtomSet[4] = new TextMasterStyleAtom(6);
		m_textMasterStyleAtomSet[5] = new TextMasterStyleAtom(7);
		m_textMasterStyleAtomSet[6] = new TextMasterStyleAtom(8);
		for (int i = 0; i != m_textMasterStyleAtomSet.length; i++) {
			appendChildRecord(m_textMasterStyleAtomSet[i]);
		}

		//DrawingContainer
		m_drawingContainer = new DrawingContainer(0);
		appendChildRecord(m_drawingContainer);

		//AFTER DrawingContainer
		m_slideSchemeColorSchemeAtom = new SlideSchemeColorSchemeAtom(1);
		// This is inserted right after the drawing container, which matches the parse rule that
		// only accepts a type 2032, instance 1 record after a DrawingContainer.
		addChildAfter(m_slideSchemeColorSchemeAtom, m_drawingContainer);

		//ProgTags Container
		m_slideProgTagsContainer = new ProgTagsContainer();
		// A binary tag container named "___PPT10" carries a SlideTime10Atom as its data blob, and
		// the prog tags container holds that tag container as its child.
		ProgBinaryTagContainer progBinaryTagContainer = new ProgBinaryTagContainer("___PPT10");
		SlideTime10Atom slideTime10Atom = new SlideTime10Atom();
		// The high and low halves of the file time are set to fixed values.
		slideTime10Atom.getFileTime().setDwHighDateTime(387763120);
		slideTime10Atom.getFileTime().setDwLowDateTime(30308030);
		progBinaryTagContainer.addDataBlobChild(slideTime10Atom);
		m_slideProgTagsContainer.appendChildRecord(progBinaryTagContainer);
		// The prog tags container is appended only after its own child is attached, so it goes
		// into m_children already complete.
		appendChildRecord(m_slideProgTagsContainer);

		//RoundTrip Container

		m_roundTripMainMasterRecords = new Record[0];

		//CString
		m_templateNameAtom = new CString(13);
		// This is set before the append; the CString is built with argument 13.
		m_templateNameAtom.setText("默认设计模板");
		appendChildRecord(m_templateNameAtom);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public SlideAtom getSlideAtom() {
		return m_slideAtom;
	}

	/**
	 * Like every setter in this class, this assigns only the field. m_children is not changed, so
	 * what writeOut produces is unaffected by the call.
	 */
	public void setSlideAtom(SlideAtom slideAtom) {
		m_slideAtom = slideAtom;
	}

	public SlideSchemeColorSchemeAtom[] getSchemeListElementColorSchemeAtomSet() {
		return m_schemeListElementColorSchemeAtomSet;
	}

	public void setSchemeListElementColorSchemeAtomSet(
			SlideSchemeColorSchemeAtom[] schemeListElementColorSchemeAtomSet) {
		m_schemeListElementColorSchemeAtomSet = schemeListElementColorSchemeAtomSet;
	}

	/**
	 * @Description: 向 MainMaster 容器中的记录类型为 SchemeListElementColorSchemeAtom 的集合中添加一个新的 Atom
	 * @param slideSchemeColorSchemeAtom 要添加的SlideSchemeColorSchemeAtom
	 */
	public void addColorSchemeIntoSchemeList(SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		// Unlike the setters, this method appends the atom to m_children and also grows the array
		// by one through a copy, so twelve schemes become thirteen. The array must be non-null,
		// which both constructors ensure.
		appendChildRecord(slideSchemeColorSchemeAtom);
		SlideSchemeColorSchemeAtom[] newSchemeList = new SlideSchemeColorSchemeAtom[m_schemeListElementColorSchemeAtomSet.length + 1];
		System.arraycopy(m_schemeListElementColorSchemeAtomSet, 0, newSchemeList, 0, m_schemeListElementColorSchemeAtomSet.length);
		newSchemeList[m_schemeListElementColorSchemeAtomSet.length] = slideSchemeColorSchemeAtom;
		m_schemeListElementColorSchemeAtomSet = newSchemeList;
	}

	/**
	 * @Description: 初始化 12 个主题配色，每个配色含 8 种颜色
	 */
	private void initColorSchemeList() {
		// Twelve scheme atoms are created, each built with argument 6, and are stored before any
		// of their colours are set.
		m_schemeListElementColorSchemeAtomSet = new SlideSchemeColorSchemeAtom[12];
		for (int i = 0; i != m_schemeListElementColorSchemeAtomSet.length; i++) {
			m_schemeListElementColorSchemeAtomSet[i] = new SlideSchemeColorSchemeAtom(6);
		}
		// Each scheme receives all eight colour slots as packed integers before anything is
		// appended, so each child is complete when it enters m_children.
		m_schemeListElementColorSchemeAtomSet[0].setBackgroundColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[0].setTextAndLinesColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[0].setShadowsColorRGB(8421504);
		m_schemeListElementColorSchemeAtomSet[0].setTitleTextColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[0].setFillsColorRGB(14934203);
		m_schemeListElementColorSchemeAtomSet[0].setAccentColorRGB(10040115);
		m_schemeListElementColorSchemeAtomSet[0].setAccentAndHyperlinkColorRGB(10066176);
		m_schemeListElementColorSchemeAtomSet[0].setAccentAndFollowingHyperlinkColorRGB(52377);

		m_schemeListElementColorSchemeAtomSet[1].setBackgroundColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[1].setTextAndLinesColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[1].setShadowsColorRGB(9868950);
		m_schemeListElementColorSchemeAtomSet[1].setTitleTextColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[1].setFillsColorRGB(5496827);
		m_schemeListElementColorSchemeAtomSet[1].setAccentColorRGB(6724095);
		m_schemeListElementColorSchemeAtomSet[1].setAccentAndHyperlinkColorRGB(13260);
		m_schemeListElementColorSchemeAtomSet[1].setAccentAndFollowingHyperlinkColorRGB(26265);

		m_schemeListElementColorSchemeAtomSet[2].setBackgroundColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[2].setTextAndLinesColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[2].setShadowsColorRGB(8421504);
		m_schemeListElementColorSchemeAtomSet[2].setTitleTextColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[2].setFillsColorRGB(16764057);
		m_schemeListElementColorSchemeAtomSet[2].setAccentColorRGB(16764108);
		m_schemeListElementColorSchemeAtomSet[2].setAccentAndHyperlinkColorRGB(13382451);
		m_schemeListElementColorSchemeAtomSet[2].setAccentAndFollowingHyperlinkColorRGB(16738223);

		m_schemeListElementColorSchemeAtomSet[3].setBackgroundColorRGB(15857374);
		m_schemeListElementColorSchemeAtomSet[3].setTextAndLinesColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[3].setShadowsColorRGB(9868950);
		m_schemeListElementColorSchemeAtomSet[3].setTitleTextColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[3].setFillsColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[3].setAccentColorRGB(16762509);
		m_schemeListElementColorSchemeAtomSet[3].setAccentAndHyperlinkColorRGB(13395456);
		m_schemeListElementColorSchemeAtomSet[3].setAccentAndFollowingHyperlinkColorRGB(43008);

		m_schemeListElementColorSchemeAtomSet[4].setBackgroundColorRGB(14286847);
		m_schemeListElementColorSchemeAtomSet[4].setTextAndLinesColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[4].setShadowsColorRGB(7829367);
		m_schemeListElementColorSchemeAtomSet[4].setTitleTextColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[4].setFillsColorRGB(16252927);
		m_schemeListElementColorSchemeAtomSet[4].setAccentColorRGB(13421619);
		m_schemeListElementColorSchemeAtomSet[4].setAccentAndHyperlinkColorRGB(5263615);
		m_schemeListElementColorSchemeAtomSet[4].setAccentAndFollowingHyperlinkColorRGB(39423);

		m_schemeListElementColorSchemeAtomSet[5].setBackgroundColorRGB(8421376);
		m_schemeListElementColorSchemeAtomSet[5].setTextAndLinesColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[5].setShadowsColorRGB(5790208);
		m_schemeListElementColorSchemeAtomSet[5].setTitleTextColorRGB(10092543);
		m_schemeListElementColorSchemeAtomSet[5].setFillsColorRGB(6448128);
		m_schemeListElementColorSchemeAtomSet[5].setAccentColorRGB(13070189);
		m_schemeListElementColorSchemeAtomSet[5].setAccentAndHyperlinkColorRGB(16776960);
		m_schemeListElementColorSchemeAtomSet[5].setAccentAndFollowingHyperlinkColorRGB(65280);

		m_schemeListElementColorSchemeAtomSet[6].setBackgroundColorRGB(128);
		m_schemeListElementColorSchemeAtomSet[6].setTextAndLinesColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[6].setShadowsColorRGB(8028);
		m_schemeListElementColorSchemeAtomSet[6].setTitleTextColorRGB(9687775);
		m_schemeListElementColorSchemeAtomSet[6].setFillsColorRGB(13260);
		m_schemeListElementColorSchemeAtomSet[6].setAccentColorRGB(6322622);
		m_schemeListElementColorSchemeAtomSet[6].setAccentAndHyperlinkColorRGB(10092543);
		m_schemeListElementColorSchemeAtomSet[6].setAccentAndFollowingHyperlinkColorRGB(1680083);

		m_schemeListElementColorSchemeAtomSet[7].setBackgroundColorRGB(10027008);
		m_schemeListElementColorSchemeAtomSet[7].setTextAndLinesColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[7].setShadowsColorRGB(6697728);
		m_schemeListElementColorSchemeAtomSet[7].setTitleTextColorRGB(16777164);
		m_schemeListElementColorSchemeAtomSet[7].setFillsColorRGB(13395507);
		m_schemeListElementColorSchemeAtomSet[7].setAccentColorRGB(45056);
		m_schemeListElementColorSchemeAtomSet[7].setAccentAndHyperlinkColorRGB(16764006);
		m_schemeListElementColorSchemeAtomSet[7].setAccentAndFollowingHyperlinkColorRGB(124927);

		m_schemeListElementColorSchemeAtomSet[8].setBackgroundColorRGB(0);
		m_schemeListElementColorSchemeAtomSet[8].setTextAndLinesColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[8].setShadowsColorRGB(10053171);
		m_schemeListElementColorSchemeAtomSet[8].setTitleTextColorRGB(15854563);
		m_schemeListElementColorSchemeAtomSet[8].setFillsColorRGB(10040064);
		m_schemeListElementColorSchemeAtomSet[8].setAccentColorRGB(4950598);
		m_schemeListElementColorSchemeAtomSet[8].setAccentAndHyperlinkColorRGB(16764006);
		m_schemeListElementColorSchemeAtomSet[8].setAccentAndFollowingHyperlinkColorRGB(58864);

		m_schemeListElementColorSchemeAtomSet[9].setBackgroundColorRGB(6122344);
		m_schemeListElementColorSchemeAtomSet[9].setTextAndLinesColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[9].setShadowsColorRGB(7829367);
		m_schemeListElementColorSchemeAtomSet[9].setTitleTextColorRGB(13357521);
		m_schemeListElementColorSchemeAtomSet[9].setFillsColorRGB(8556688);
		m_schemeListElementColorSchemeAtomSet[9].setAccentColorRGB(11050624);
		m_schemeListElementColorSchemeAtomSet[9].setAccentAndHyperlinkColorRGB(6737151);
		m_schemeListElementColorSchemeAtomSet[9].setAccentAndFollowingHyperlinkColorRGB(12180713);

		m_schemeListElementColorSchemeAtomSet[10].setBackgroundColorRGB(10053222);
		m_schemeListElementColorSchemeAtomSet[10].setTextAndLinesColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[10].setShadowsColorRGB(6045246);
		m_schemeListElementColorSchemeAtomSet[10].setTitleTextColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[10].setFillsColorRGB(8083808);
		m_schemeListElementColorSchemeAtomSet[10].setAccentColorRGB(16737894);
		m_schemeListElementColorSchemeAtomSet[10].setAccentAndHyperlinkColorRGB(16764057);
		m_schemeListElementColorSchemeAtomSet[10].setAccentAndFollowingHyperlinkColorRGB(10092543);

		m_schemeListElementColorSchemeAtomSet[11].setBackgroundColorRGB(2506322);
		m_schemeListElementColorSchemeAtomSet[11].setTextAndLinesColorRGB(16777215);
		m_schemeListElementColorSchemeAtomSet[11].setShadowsColorRGB(1384493);
		m_schemeListElementColorSchemeAtomSet[11].setTitleTextColorRGB(9289951);
		m_schemeListElementColorSchemeAtomSet[11].setFillsColorRGB(7371660);
		m_schemeListElementColorSchemeAtomSet[11].setAccentColorRGB(3104655);
		m_schemeListElementColorSchemeAtomSet[11].setAccentAndHyperlinkColorRGB(46284);
		m_schemeListElementColorSchemeAtomSet[11].setAccentAndFollowingHyperlinkColorRGB(10526348);

		// The schemes are appended in index order 0 to 11, which fixes their order in the output,
		// directly after the slide atom.
		for (int i = 0; i != m_schemeListElementColorSchemeAtomSet.length; i++) {
			appendChildRecord(m_schemeListElementColorSchemeAtomSet[i]);
		}
	}

	public TextMasterStyleAtom[] getTextMasterStyleAtomSet() {
		return m_textMasterStyleAtomSet;
	}

	/**
	 * This is a linear scan that returns the first atom whose text type is 0, or null if there is
	 * none. The next three methods do the same for text types 1, 4 and 2.
	 */
	public TextMasterStyleAtom getTitleTextMasterStyleAtom() {
		for (int i = 0; i != m_textMasterStyleAtomSet.length; i++) {
			if (m_textMasterStyleAtomSet[i].getTextType() == 0) {
				return m_textMasterStyleAtomSet[i];
			}
		}
		return null;
	}

	/**
	 * Returns the first atom whose text type is 1, or null if no atom has it.
	 */
	public TextMasterStyleAtom getBodyTextMasterStyleAtom() {
		for (int i = 0; i != m_textMasterStyleAtomSet.length; i++) {
			if (1 == m_textMasterStyleAtomSet[i].getTextType()) {
				return m_textMasterStyleAtomSet[i];
			}
		}
		return null;
	}

	/**
	 * Looks for text type 4, which is not among the arguments the no-argument constructor uses;
	 * whether any atom matches depends on getTextType.
	 */
	public TextMasterStyleAtom getOtherTextMasterStyleAtom() {
		for (int i = 0; i != m_textMasterStyleAtomSet.length; i++) {
			if (4 == m_textMasterStyleAtomSet[i].getTextType()) {
				return m_textMasterStyleAtomSet[i];
			}
		}
		return null;
	}

	/**
	 * Returns the first atom whose text type is 2, or null if no atom has it.
	 */
	public TextMasterStyleAtom getNotesTextMasterStyleAtom() {
		for (int i = 0; i != m_textMasterStyleAtomSet.length; i++) {
			if (2 == m_textMasterStyleAtomSet[i].getTextType()) {
				return m_textMasterStyleAtomSet[i];
			}
		}
		return null;
	}

	public void setTextMasterStyleAtomSet(TextMasterStyleAtom[] textMasterStyleAtomSet) {
		m_textMasterStyleAtomSet = textMasterStyleAtomSet;
	}

	public RoundTripOArtTextStyles12Atom getRoundTripOArtTextStyles12Atom() {
		return m_roundTripOArtTextStyles12Atom;
	}

	public void setRoundTripOArtTextStyles12Atom(RoundTripOArtTextStyles12Atom roundTripOArtTextStyles12Atom) {
		m_roundTripOArtTextStyles12Atom = roundTripOArtTextStyles12Atom;
	}

	public SlideShowSlideInfoAtom getSlideShowSlideInfoAtom() {
		return m_slideShowSlideInfoAtom;
	}

	public void setSlideShowSlideInfoAtom(SlideShowSlideInfoAtom slideShowSlideInfoAtom) {
		m_slideShowSlideInfoAtom = slideShowSlideInfoAtom;
	}

	public HeadersFootersContainer getPerSlideHeadersFootersContainer() {
		return m_perSlideHeadersFootersContainer;
	}

	public void setPerSlideHeadersFootersContainer(HeadersFootersContainer perSlideHeadersFootersContainer) {
		m_perSlideHeadersFootersContainer = perSlideHeadersFootersContainer;
	}

	public DrawingContainer getDrawingContainer() {
		return m_drawingContainer;
	}

	public void setDrawingContainer(DrawingContainer drawingContainer) {
		m_drawingContainer = drawingContainer;
	}

	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}

	public void setSlideSchemeColorSchemeAtom(SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	public CString getSlideNameAtom() {
		return m_slideNameAtom;
	}

	public void setSlideNameAtom(CString slideNameAtom) {
		m_slideNameAtom = slideNameAtom;
	}

	public ProgTagsContainer getSlideProgTagsContainer() {
		return m_slideProgTagsContainer;
	}

	public void setSlideProgTagsContainer(ProgTagsContainer slideProgTagsContainer) {
		m_slideProgTagsContainer = slideProgTagsContainer;
	}

	public Record[] getRoundTripMainMasterRecords() {
		return m_roundTripMainMasterRecords;
	}

	public void setRoundTripMainMasterRecords(Record[] roundTripMainMasterRecords) {
		m_roundTripMainMasterRecords = roundTripMainMasterRecords;
	}

	/**
	 * @Description: 获取 MainMaster 的模板名称
	 * @return CString Atom
	 */
	public CString getTemplateNameAtom() {
		return m_templateNameAtom;
	}

	public void setTemplateNameAtom(CString templateNameAtom) {
		m_templateNameAtom = templateNameAtom;
	}

	/**
	 * Returns the first round-trip record of this class and ignores any later duplicates, or
	 * returns null when none exists. The other single-record lookups below work the same way.
	 */
	public RoundTripOriginalMainMasterId12Atom getRoundTripOriginalMainMasterId12Atom() {
		for (int i = 0; i != m_roundTripMainMasterRecords.length; i++) {
			if (m_roundTripMainMasterRecords[i] instanceof RoundTripOriginalMainMasterId12Atom) {
				return (RoundTripOriginalMainMasterId12Atom) m_roundTripMainMasterRecords[i];
			}
		}
		return null;
	}

	public RoundTripThemeAtom getRoundTripThemeAtom() {
		for (int i = 0; i != m_roundTripMainMasterRecords.length; i++) {
			if (m_roundTripMainMasterRecords[i] instanceof RoundTripThemeAtom) {
				return (RoundTripThemeAtom) m_roundTripMainMasterRecords[i];
			}
		}
		return null;
	}

	public RoundTripColorMappingAtom getRoundTripColorMappingAtom() {
		for (int i = 0; i != m_roundTripMainMasterRecords.length; i++) {
			if (m_roundTripMainMasterRecords[i] instanceof RoundTripColorMappingAtom) {
				return (RoundTripColorMappingAtom) m_roundTripMainMasterRecords[i];
			}
		}
		return null;
	}

	/**
	 * Unlike the other lookups, this collects every matching record in child order and returns an
	 * empty array when there are none, never null.
	 */
	public RoundTripContentMasterInfo12Atom[] getRoundTripContentMasterInfo12AtomSet() {
		ArrayList<RoundTripContentMasterInfo12Atom> lst = new ArrayList<RoundTripContentMasterInfo12Atom>();
		for (int i = 0; i != m_roundTripMainMasterRecords.length; i++) {
			if (m_roundTripMainMasterRecords[i] instanceof RoundTripContentMasterInfo12Atom) {
				lst.add((RoundTripContentMasterInfo12Atom) m_roundTripMainMasterRecords[i]);
			}
		}
		return lst.toArray(new RoundTripContentMasterInfo12Atom[lst.size()]);
	}

	/**
	 * This searches the round-trip array, not the separate field that is returned by
	 * getRoundTripOArtTextStyles12Atom.
	 */
	public RoundTripOArtTextStyles12Atom getRoundTripOArtTextStyles12Atom2() {
		for (int i = 0; i != m_roundTripMainMasterRecords.length; i++) {
			if (m_roundTripMainMasterRecords[i] instanceof RoundTripOArtTextStyles12Atom) {
				return (RoundTripOArtTextStyles12Atom) m_roundTripMainMasterRecords[i];
			}
		}
		return null;
	}

	public RoundTripAnimationHashAtom getRoundTripAnimationHashAtom() {
		for (int i = 0; i != m_roundTripMainMasterRecords.length; i++) {
			if (m_roundTripMainMasterRecords[i] instanceof RoundTripAnimationHashAtom) {
				return (RoundTripAnimationHashAtom) m_roundTripMainMasterRecords[i];
			}
		}
		return null;
	}

	public RoundTripAnimationAtom getRoundTripAnimationAtom() {
		for (int i = 0; i != m_roundTripMainMasterRecords.length; i++) {
			if (m_roundTripMainMasterRecords[i] instanceof RoundTripAnimationAtom) {
				return (RoundTripAnimationAtom) m_roundTripMainMasterRecords[i];
			}
		}
		return null;
	}

	public RoundTripCompositeMasterId12Atom getRoundTripCompositeMasterId12Atom() {
		for (int i = 0; i != m_roundTripMainMasterRecords.length; i++) {
			if (m_roundTripMainMasterRecords[i] instanceof RoundTripCompositeMasterId12Atom) {
				return (RoundTripCompositeMasterId12Atom) m_roundTripMainMasterRecords[i];
			}
		}
		return null;
	}

	/**
	 * Serializes the header options and type followed by m_children as they stand, so only
	 * children actually in that list reach the stream.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
