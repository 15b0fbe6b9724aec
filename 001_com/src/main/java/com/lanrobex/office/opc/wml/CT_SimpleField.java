/*
 * Holds a simple field element: the field instruction, its optional lock and dirty flags as
 * attribute strings, and child content of many kinds. Children arrive one at a time through
 * appendMember. It keeps every child in one ordered list and also files it into a typed list or
 * field, chosen by its class and, for shared range classes, by its tag name. isValidateMember
 * checks only a child's class. serialize writes the element in the WordprocessingML main namespace
 * and takes the children from the ordered list, so output order is arrival order and the typed
 * lists serve only lookups.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SimpleField extends OfficeElement {

	private static final long serialVersionUID = -1l;

	/**
	  获取或者设置字段代码及其任何参数。
	 */
	@Nonnull
	public String instr;

	/**
	  确定字段是否被锁定，锁定后不再重新计算。
	 */
	@Nullable
	public String fldLock;

	/**
	  确定文档中是否需要更新此字段的结果，该字段的值很可能已更改。
	 */
	@Nullable
	public String dirty;

	/**
	 * 其他字段数据，只能在内部使用。
	 */
	public CT_Text fldData;

	/**
	  获取此元素中包含的任何自定义 XML 元素。
	 */
	public List<CT_CustomXmlRun> customXml;

	/**
	  获取此元素中包含的任何智能标记。
	 */
	public List<CT_SmartTagRun> smartTag;

	/**
	  获取此元素中包含的任何结构化文档标记。
	 */
	public List<CT_SdtRun> sdt;

	/**
	  获取此元素中包含的任何更改为文字方向的文本。
	 */
	public List<CT_DirContentRun> dir;

	/**
	  获取此元素中包含的任何文字方向覆盖。
	 */
	public List<CT_BdoContentRun> bdo;

	/**
	  获取应用了相同属性的连续文本序列。
	 */
	public List<CT_R> r;

	/**
	  获取拼字或语法错误。
	 */
	public List<CT_ProofErr> proofErr;

	/**
	 * The lists from here on are filled only by appendMember, by class. For the classes shared by
	 * several range elements, the tag name also decides the list.
	 */
	public List<CT_PermStart> permStart;

	public List<CT_Perm> permEnd;

	public List<CT_Bookmark> bookmarkStart;

	public List<CT_MarkupRange> bookmarkEnd;

	public List<CT_MoveBookmark> moveFromRangeStart;

	public List<CT_MarkupRange> moveFromRangeEnd;

	public List<CT_MoveBookmark> moveToRangeStart;

	public List<CT_MarkupRange> moveToRangeEnd;

	public List<CT_MarkupRange> commentRangeStart;

	public List<CT_MarkupRange> commentRangeEnd;

	public List<CT_TrackChange> customXmlInsRangeStart;

	public List<CT_Markup> customXmlInsRangeEnd;

	public List<CT_TrackChange> customXmlDelRangeStart;

	public List<CT_Markup> customXmlDelRangeEnd;

	public List<CT_TrackChange> customXmlMoveFromRangeStart;

	public List<CT_Markup> customXmlMoveFromRangeEnd;

	public List<CT_TrackChange> customXmlMoveToRangeStart;

	public List<CT_Markup> customXmlMoveToRangeEnd;

	public List<CT_RunTrackChange> ins;

	public List<CT_RunTrackChange> del;

	public List<CT_RunTrackChange> moveFrom;

	public List<CT_RunTrackChange> moveTo;

	public List<CT_OMathPara> oMathPara;

	public List<CT_OMath> oMath;

	public List<CT_SimpleField> fldSimple;

	public List<CT_Hyperlink> hyperlink;

	public List<CT_Rel> subDoc;

	/**
	 * Every appended child, in arrival order. serialize reads only this list, so adding to or
	 * removing from a typed list directly does not change what is written.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Each typed list starts empty, never null, so readers need no null checks. instr stays unset
	 * here and must be assigned before serialize.
	 */
	public CT_SimpleField() {
		customXml = new ArrayList<CT_CustomXmlRun>();
		smartTag = new ArrayList<CT_SmartTagRun>();
		sdt = new ArrayList<CT_SdtRun>();
		dir = new ArrayList<CT_DirContentRun>();
		bdo = new ArrayList<CT_BdoContentRun>();
		r = new ArrayList<CT_R>();
		proofErr = new ArrayList<CT_ProofErr>();
		permStart = new ArrayList<CT_PermStart>();
		permEnd = new ArrayList<CT_Perm>();
		bookmarkStart = new ArrayList<CT_Bookmark>();
		bookmarkEnd = new ArrayList<CT_MarkupRange>();
		moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
		moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
		moveToRangeStart = new ArrayList<CT_MoveBookmark>();
		moveToRangeEnd = new ArrayList<CT_MarkupRange>();
		commentRangeStart = new ArrayList<CT_MarkupRange>();
		commentRangeEnd = new ArrayList<CT_MarkupRange>();
		customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
		customXmlInsRangeEnd = new ArrayList<CT_Markup>();
		customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
		customXmlDelRangeEnd = new ArrayList<CT_Markup>();
		customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
		customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
		customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
		customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
		ins = new ArrayList<CT_RunTrackChange>();
		del = new ArrayList<CT_RunTrackChange>();
		moveFrom = new ArrayList<CT_RunTrackChange>();
		moveTo = new ArrayList<CT_RunTrackChange>();
		oMathPara = new ArrayList<CT_OMathPara>();
		oMath = new ArrayList<CT_OMath>();
		fldSimple = new ArrayList<CT_SimpleField>();
		hyperlink = new ArrayList<CT_Hyperlink>();
		subDoc = new ArrayList<CT_Rel>();
	}

	/**
	 * Iterates the live ordered list, the same one serialize walks.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The item always goes into members first. Then the first matching test files it and returns,
	 * so the order of these tests decides the list for any object that passes more than one. A
	 * null item fails every test and is kept only in members.
	 */
	public void appendMember(OfficeElement item) {
		members.add(item);
		if (CT_Text.class.isInstance(item)) {
			// fldData holds a single value, so a second CT_Text replaces the first here while both
			// stay in members.
			fldData = (CT_Text) item;
			return;
		}
		if (CT_CustomXmlRun.class.isInstance(item)) {
			customXml.add((CT_CustomXmlRun) item);
			return;
		}
		if (CT_SmartTagRun.class.isInstance(item)) {
			smartTag.add((CT_SmartTagRun) item);
			return;
		}
		if (CT_SdtRun.class.isInstance(item)) {
			sdt.add((CT_SdtRun) item);
			return;
		}
		if (CT_DirContentRun.class.isInstance(item)) {
			dir.add((CT_DirContentRun) item);
			return;
		}
		if (CT_BdoContentRun.class.isInstance(item)) {
			bdo.add((CT_BdoContentRun) item);
			return;
		}
		if (CT_R.class.isInstance(item)) {
			r.add((CT_R) item);
			return;
		}
		if (CT_ProofErr.class.isInstance(item)) {
			proofErr.add((CT_ProofErr) item);
			return;
		}
		if (CT_PermStart.class.isInstance(item)) {
			permStart.add((CT_PermStart) item);
			return;
		}
		if (CT_Perm.class.isInstance(item)) {
			permEnd.add((CT_Perm) item);
			return;
		}
		if (CT_Bookmark.class.isInstance(item)) {
			bookmarkStart.add((CT_Bookmark) item);
			return;
		}
		// Five element names share CT_MarkupRange, so the tag name picks the list. For example, a
		// range tagged "commentRangeEnd" fails the first four comparisons and lands in
		// commentRangeEnd. A tag matching none of the five names is kept only in members.
		if (CT_MarkupRange.class.isInstance(item)) {
			CT_MarkupRange markupRange = (CT_MarkupRange) item;
			if (markupRange.getTagName().equals("bookmarkEnd")) {
				bookmarkEnd.add(markupRange);
			} else {
				if (markupRange.getTagName().equals("moveFromRangeEnd")) {
					moveFromRangeEnd.add(markupRange);
				} else {
					if (markupRange.getTagName().equals("moveToRangeEnd")) {
						moveToRangeEnd.add(markupRange);
					} else {
						if (markupRange.getTagName().equals("commentRangeStart")) {
							commentRangeStart.add(markupRange);
						} else {
							if (markupRange.getTagName().equals("commentRangeEnd")) {
								commentRangeEnd.add(markupRange);
							}
						}
					}
				}
			}
			return;
		}
		// Start and end of a move share CT_MoveBookmark. Only the two start names are filed; any
		// other tag stays only in members.
		if (CT_MoveBookmark.class.isInstance(item)) {
			CT_MoveBookmark moveBookmark = (CT_MoveBookmark) item;
			if (moveBookmark.getTagName().equals("moveFromRangeStart")) {
				moveFromRangeStart.add(moveBookmark);
			} else {
				if (moveBookmark.getTagName().equals("moveToRangeStart")) {
					moveToRangeStart.add(moveBookmark);
				}
			}
			return;
		}
		// The four custom XML range starts share CT_TrackChange. The tag name chooses among them,
		// and unmatched names are kept only in members.
		if (CT_TrackChange.class.isInstance(item)) {
			CT_TrackChange trackChange = (CT_TrackChange) item;
			if (trackChange.getTagName().equals("customXmlInsRangeStart")) {
				customXmlInsRangeStart.add(trackChange);
			} else {
				if (trackChange.getTagName().equals("customXmlDelRangeStart")) {
					customXmlDelRangeStart.add(trackChange);
				} else {
					if (trackChange.getTagName().equals("customXmlMoveFromRangeStart")) {
						customXmlMoveFromRangeStart.add(trackChange);
					} else {
						if (trackChange.getTagName().equals("customXmlMoveToRangeStart")) {
							customXmlMoveToRangeStart.add(trackChange);
						}
					}
				}
			}
			return;
		}
		// The matching custom XML range ends share CT_Markup and are split by tag name in the same
		// way.
		if (CT_Markup.class.isInstance(item)) {
			CT_Markup markup = (CT_Markup) item;
			if (markup.getTagName().equals("customXmlInsRangeEnd")) {
				customXmlInsRangeEnd.add(markup);
			} else {
				if (markup.getTagName().equals("customXmlDelRangeEnd")) {
					customXmlDelRangeEnd.add(markup);
				} else {
					if (markup.getTagName().equals("customXmlMoveFromRangeEnd")) {
						customXmlMoveFromRangeEnd.add(markup);
					} else {
						if (markup.getTagName().equals("customXmlMoveToRangeEnd")) {
							customXmlMoveToRangeEnd.add(markup);
						}
					}
				}
			}
			return;
		}
		// Inserted, deleted and moved run content share CT_RunTrackChange. For example, a child
		// tagged "moveFrom" passes the third comparison and joins moveFrom.
		if (CT_RunTrackChange.class.isInstance(item)) {
			CT_RunTrackChange runTrackChange = (CT_RunTrackChange) item;
			if (runTrackChange.getTagName().equals("ins")) {
				ins.add(runTrackChange);
			} else {
				if (runTrackChange.getTagName().equals("del")) {
					del.add(runTrackChange);
				} else {
					if (runTrackChange.getTagName().equals("moveFrom")) {
						moveFrom.add(runTrackChange);
					} else {
						if (runTrackChange.getTagName().equals("moveTo")) {
							moveTo.add(runTrackChange);
						}
					}
				}
			}
			return;
		}
		if (CT_OMathPara.class.isInstance(item)) {
			oMathPara.add((CT_OMathPara) item);
			return;
		}
		if (CT_OMath.class.isInstance(item)) {
			oMath.add((CT_OMath) item);
			return;
		}
		if (CT_SimpleField.class.isInstance(item)) {
			fldSimple.add((CT_SimpleField) item);
			return;
		}
		if (CT_Hyperlink.class.isInstance(item)) {
			hyperlink.add((CT_Hyperlink) item);
			return;
		}
		if (CT_Rel.class.isInstance(item)) {
			subDoc.add((CT_Rel) item);
			return;
		}
	}

	/**
	 * Returns true when the item's class is one that appendMember can file, and false for null.
	 * Tag names are not checked, so a CT_MarkupRange with any tag passes here even if appendMember
	 * would keep it only in members. A class tested more than once gives the same result as
	 * testing it once.
	 */
	public boolean isValidateMember(OfficeElement item) {
		return CT_Text.class.isInstance(item) || CT_CustomXmlRun.class.isInstance(item) || CT_SmartTagRun.class.isInstance(item) || CT_SdtRun.class.isInstance(item) || CT_DirContentRun.class.isInstance(item)
				|| CT_BdoContentRun.class.isInstance(item) || CT_R.class.isInstance(item) || CT_ProofErr.class.isInstance(item) || CT_PermStart.class.isInstance(item) || CT_Perm.class.isInstance(item)
				|| CT_Bookmark.class.isInstance(item) || CT_MarkupRange.class.isInstance(item) || CT_MoveBookmark.class.isInstance(item) || CT_MarkupRange.class.isInstance(item) || CT_MoveBookmark.class.isInstance(item)
				|| CT_MarkupRange.class.isInstance(item) || CT_MarkupRange.class.isInstance(item) || CT_MarkupRange.class.isInstance(item) || CT_TrackChange.class.isInstance(item) || CT_Markup.class.isInstance(item)
				|| CT_TrackChange.class.isInstance(item) || CT_Markup.class.isInstance(item) || CT_TrackChange.class.isInstance(item) || CT_Markup.class.isInstance(item) || CT_TrackChange.class.isInstance(item)
				|| CT_Markup.class.isInstance(item) || CT_TrackChange.class.isInstance(item) || CT_Markup.class.isInstance(item) || CT_RunTrackChange.class.isInstance(item) || CT_RunTrackChange.class.isInstance(item)
				|| CT_RunTrackChange.class.isInstance(item) || CT_RunTrackChange.class.isInstance(item) || CT_OMathPara.class.isInstance(item) || CT_OMath.class.isInstance(item) || CT_SimpleField.class.isInstance(item)
				|| CT_Hyperlink.class.isInstance(item) || CT_Rel.class.isInstance(item);
	}

	/**
	 * Writes ele, cast to CT_SimpleField, not necessarily this object, under the element name the
	 * caller gives.
	 */
	@Override
	public void serialize(OfficeElement ele, XmlSerializer ser, String eleName) {
		try {
			final CT_SimpleField elem = (CT_SimpleField) ele;
			ser.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", eleName);
			// instr is always written. A null instr throws here, and the catch below reports it.
			ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instr", elem.instr.toString());
			// fldLock and dirty are optional attributes
			if (elem.fldLock != null) {
				ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock", elem.fldLock.toString());
			}
			if (elem.dirty != null) {
				ser.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dirty", elem.dirty.toString());
			}
			// Each child writes itself, using its own tag name as the element name, in the order
			// it was appended.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				final OfficeElement item = iter.next();
				item.serialize(item, ser, item.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", eleName);
		} catch (Exception e) {
			// Any failure, including a cast failure, is printed to standard error with the class
			// name and swallowed. The caller gets no exception, and the serializer may be left
			// with this start tag still open.
			System.err.println("CT_SimpleField");
			System.err.println(e);
		}
	}
}
