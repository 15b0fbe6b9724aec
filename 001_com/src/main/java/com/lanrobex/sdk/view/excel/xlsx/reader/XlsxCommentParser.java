/*
 * Collects cell comments from a spreadsheet comments XML entry, then copies them onto a sheet or
 * looks them up by cell. The tag field is a small state machine that follows the element nesting:
 * 0, then list, comment, text and run. A comment start builds a pending CellComment from its ref
 * attribute. t elements under text feed the gathered value, the text end stores that value in the
 * comment, and the comment end appends the comment to the list. addComments and getComment read
 * only that list, so they see just the comments whose end has already been parsed.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFComment;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxCommentParser extends XlsxBaseHandler {

	public XlsxCommentParser(String zipEntryName) {
		this.zipEntryName = zipEntryName;
	}

	@Override
	protected boolean openZipEntry() {
		boolean ret;
		if (m_zip != null) {
			if (zipEntryName != null)
				ret = m_zip.openStream(zipEntryName);
			else
				ret = false;
		} else
			ret = false;
		return ret;
	}

	private String zipEntryName;

	/**
	 * Appends the pending comment in document order and creates the list on first use. A comment
	 * whose ref was missing or invalid is null here and is dropped.
	 */
	protected void add() {
		if (comment != null) {
			if (comments == null)
				comments = new ArrayList<CellComment>();
			comments.add(comment);
		}
	}

	/**
	 * The stored row and column are each reduced by one before use as sheet indices, so a comment
	 * stored at row 3, column 2 lands on row index 2, cell index 1. Missing rows and cells are
	 * created. Entries without text are skipped, and a null sheet or an empty list does nothing.
	 */
	public void addComments(HSSFSheet sheet) {

		int max = (sheet == null || comments == null) ? 0 : comments.size();
		CellComment c;
		HSSFRow row;
		HSSFCell cell;
		for (int i = 0; i < max; i++) {
			c = comments.get(i);
			if (c != null && c.text != null) {
				row = sheet.getRow(c.row - 1);
				if (row == null)
					row = sheet.createRow(c.row - 1);
				if (row != null) {
					cell = row.getCell(c.col - 1);
					if (cell == null)
						cell = row.createCell(c.col - 1);
					if (cell != null)
						cell.setCellComment(new HSSFComment(c.text));
				}
			}
		}
	}

	/**
	 * Compares the given row and column to the stored ones as they are, with no offset, and
	 * returns a copy of the text of the last match. Returns null when nothing matches or nothing
	 * was parsed.
	 */
	public String getComment(int nRow, int nCol) {
		String sResult = null;
		int i;
		int max;
		CellComment c;
		if (comments != null) {
			max = comments.size();
			for (i = 0; i < max; i++) {
				c = comments.get(i);
				if (c != null && c.row == nRow && c.col == nCol
						&& c.text != null) {
					sResult = new String(c.text);
				}
			}
			return sResult;
		}
		return null;
	}

	@Override
	protected boolean HandleElementStart(String uri, String localName,
			Attributes attributes) {
		// While tag is 0 (its initial value, and its value after commentList ends), any element
		// start switches to list state, so the root element starts the machine.
		if (tag == TAG_LIST)
			handleElementStartList(uri, localName, attributes);
		else if (tag == TAG_COMMENT)
			handleElementStartComment(uri, localName, attributes);
		else if (tag == TAG_R)
			handleElementStartR(uri, localName, attributes);
		else if (tag == TAG_TEXT)
			handleElementStartText(uri, localName, attributes);
		else
			tag = TAG_LIST;

		return true;
	}

	protected boolean handleElementStartList(String uri, String localName,
			Attributes attributes) {
		if (localName.compareTo("comment") == 0) {
			tag = TAG_COMMENT;
			newComment(attributes);
		}
		return true;
	}

	protected boolean handleElementStartComment(String uri, String localName,
			Attributes attributes) {
		if (localName.compareTo("text") == 0)
			tag = TAG_TEXT;
		return true;
	}

	protected boolean handleElementStartR(String uri, String localName,
			Attributes attributes) {
		// Characters inside a t element, under a run or directly under text, are gathered into the
		// value.
		if (localName.compareTo("t") == 0)
			m_addValue = true;
		return true;
	}

	protected boolean handleElementStartText(String uri, String localName,
			Attributes attributes) {
		// A run switches to run state so that its end can add a line break. A bare t directly
		// under text gathers its characters with no break added.
		if (localName.compareTo("r") == 0)
			tag = TAG_R;
		else if (localName.compareTo("t") == 0)
			m_addValue = true;
		return true;
	}

	@Override
	protected boolean HandleElementEnd(String uri, String localName) {
		if (tag == TAG_LIST)
			handleElementEndList(uri, localName);
		else if (tag == TAG_COMMENT)
			handleElementEndComment(uri, localName);
		else if (tag == TAG_R)
			handleElementEndR(uri, localName);
		else if (tag == TAG_TEXT)
			handleElementEndText(uri, localName);

		return true;
	}

	protected boolean handleElementEndList(String uri, String localName) {
		if (localName.compareTo("commentList") == 0) {
			tag = 0;
		}
		return true;
	}

	protected boolean handleElementEndComment(String uri, String localName) {
		if (localName.compareTo("comment") == 0) {
			tag = TAG_LIST;
			add();
		}
		return true;
	}

	protected boolean handleElementEndR(String uri, String localName) {
		if (localName.compareTo("r") == 0) {
			tag = TAG_TEXT;
			// Each run ends its piece with a newline, so runs "Note:" and "hi" give "Note:\nhi\n".
			m_value = m_value + '\n';
		} else if (localName.compareTo("t") == 0) {
			m_addValue = false;
		}
		return true;
	}

	protected boolean handleElementEndText(String uri, String localName) {
		if (localName.compareTo("text") == 0) {
			tag = TAG_COMMENT;
			// resetValue runs whether or not a comment is pending, before the next comment's text
			// is gathered.
			if (comment != null)
				comment.setText(m_value);
			resetValue();
		} else if (localName.compareTo("t") == 0) {
			m_addValue = false;
		}
		return true;
	}

	protected void newComment(Attributes attributes) {
		// Cleared first, so a comment without a usable ref stays null and is skipped by the text
		// end and by add.
		comment = null;
		int index = attributes.getIndex("ref");
		String value;
		CellCoord coord;
		if (-1 != index) {
			value = attributes.getValue(index);
			if (value != null) {
				coord = new CellCoord(value);
				if (coord.valid) {
					comment = new CellComment();
					comment.setCol(coord.left);
					comment.setRow(coord.top);
				}
			}
		}
	}

	private int tag;

	private ArrayList<CellComment> comments;

	private CellComment comment;

	private static final int TAG_LIST = 1;
	private static final int TAG_COMMENT = 2;
	private static final int TAG_R = 3;
	private static final int TAG_TEXT = 4;
}
