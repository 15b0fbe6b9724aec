/*
 * Selects which conditional format of a table style to read or write, using a condition code set
 * beforehand with setCondition. getTableFormat maps each code to one format slot of the style and
 * creates an empty format in that slot when none exists, so the caller always gets an object that
 * is stored in the style. The condition persists until changed and starts at 0, the whole-table
 * format.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.docmodel.style.TableStyle;

public class DocTableStyle {
	
	private TableStyle _style;
	/**
	 * Condition code; it stays 0 until setCondition is called, which selects the whole-table
	 * format.
	 */
	private int _condition;

	public DocTableStyle(TableStyle tableStyle) {
		_style = tableStyle;
	}
	
	/**
	 * Codes 1, 2, 4 and 8 select first row, last row, first column and last column; 16 to 128
	 * select the banding formats; 256, 512, 1024 and 2048 select cell formats 0 to 3. A second
	 * call with the same code returns the object created by the first.
	 */
	public TableStyle.TableFormat getTableFormat() {
		TableStyle.TableFormat ret = null;
		
		switch (_condition) {

		case 0:
			ret = _style.getWholeTableFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setWholeTableFormat(ret);
			}
			break;

		case 1:
			ret = _style.getFirstRowFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setFirstRowFormat(ret);
			}
			break;

		case 4:
			ret = _style.getFirstColumnFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setFirstColumnFormat(ret);
			}
			break;

		case 2:
			ret = _style.getLastRowFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setLastRowFormat(ret);
			}
			break;

		case 8:
			ret = _style.getLastColumnFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setLastColumnFormat(ret);
			}
			break;

		case 32:
			ret = _style.getEvenColumnBandingFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setEvenColumnBandingFormat(ret);
			}
			break;

		case 128:
			ret = _style.getEvenRowBandingFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setEvenRowBandingFormat(ret);
			}
			break;

		case 16:
			ret = _style.getOddColumnBandingFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setOddColumnBandingFormat(ret);
			}
			break;

		case 64:
			ret = _style.getOddRowBandingFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setOddRowBandingFormat(ret);
			}
			break;

		case 256:
			ret = _style.getCellFormat(0);
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setCellFormat(0, ret);
			}
			break;

		case 512:
			ret = _style.getCellFormat(1);
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setCellFormat(1, ret);
			}
			break;

		case 1024:
			ret = _style.getCellFormat(2);
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setCellFormat(2, ret);
			}
			break;

		case 2048:
			ret = _style.getCellFormat(3);
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setCellFormat(3, ret);
			}
			break;
		// default behaves like the whole-table case.
		default:
			// Any unlisted code, such as 3, shares the whole-table slot with code 0.
			ret = _style.getWholeTableFormat();
			if (ret == null) {
				ret = new TableStyle.TableFormat();
				_style.setWholeTableFormat(ret);
			}
			break;

		}
		return ret;
	}

	public TableStyle getTableStyle() {
		return _style;
	}

	/**
	 * Only changes which slot later getTableFormat calls return; the style itself is not touched.
	 */
	public void setCondition(int condition) {
		_condition = condition;
	}
}
