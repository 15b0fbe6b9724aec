/*
 * Writes element properties as sprm entries into one shared byte buffer. Most dump methods look up
 * a property by id in ElementProperties and write nothing if it is absent. When the property is
 * present, they write the two-byte operand code and then its operand bytes. Output builds up in
 * _byteArray in call order and is read back with getBufferAsByteArray. Colors are reordered from
 * ARGB to a byte-swapped layout, with 0xFF000000 standing for auto, and date strings are turned
 * into a DTTM value using dayForWeek for the weekday.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.util.ByteArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Properties output methods.
 * 给属性值生成sprm的方法。
 */
public class PropertySaver {

	/**
	 * Every dump method appends to this single buffer, so entries appear in exactly the order the
	 * methods are called; 512 is only the size passed to the constructor.
	 */
	protected ByteArray _byteArray = new ByteArray(512);

	/**
	 * Utility method for building a BRD structure.
	 * 
	 * @param props
	 *            the containing {@link ElementProperties}. 储存的工具类
	 * @param id
	 *            the sprm id that identifies the property to be dumped.
	 *            要转换的sprm的名称
	 * @param operand
	 *            the output operand that'll be added to the buffer.
	 *            输出的sprm
	 * 
	 * @see com.lanrobex.office.wio
	 *      .convert.doc.model.PropertySaver#dumpBRCOperand(com.lanrobex
	 *      .office.wio.docmodel.properties.ElementProperties, int, int)
	 *      SPRM没有分类存储的方式更加原始，解析复杂一些。
	 */
	protected final void dumpBRC80(ElementProperties props, int id, int operand) {
		// The cast assumes the property stored under id is a BorderProperty; any other type throws
		// ClassCastException.
		final BorderProperty brdr = (BorderProperty) props.getProperty(id);// 获取要转换的border属性
		if (brdr != null) {
			final int dptLineWidth = brdr.getSize(); // 获取边线宽度
			final int msBrcType = brdr.getBorderStyle(); // 获取边线的类型
			final ColorProperty colr = brdr.getColor();

			// Layout is the two-byte operand followed by four bytes: width, style, color index and
			// a zero byte.
			_byteArray.putShort((short) operand);// 输出sprm的值
			_byteArray.putUByte((short) dptLineWidth);// 输出边线的宽度
			final byte vdts;
			// A negative style means none was set, so single line style 1 is written instead.
			if (msBrcType >= 0) {
				vdts = (byte) msBrcType;
			} else {
				vdts = 1; // 没有样式时使用单线
			}
			_byteArray.putUByte(vdts); // 输出边线样式
			// A non-auto color is written as a one-byte highlight index taken from
			// HighlightProperty.createByColor, not as RGB.
			if (colr != null && !colr.isAuto()) {
				final HighlightProperty hilt = HighlightProperty
						.createByColor(colr.getRGB());
				_byteArray.putByte((byte) hilt.getValue()); // 输出颜色
			} else {
				_byteArray.putByte((byte) 0); // zero length => auto
			}
			_byteArray.putByte((byte) 0); // undefined
		}
	}

	protected void dumpBRCOperand(ElementProperties element, int elementID,
			int id) {
		BorderProperty prop = (BorderProperty) element.getProperty(elementID);// 获取元素的边线
		if (prop != null) {
			// Nil borders write nothing at all, not even the operand code.
			if (!prop.isNilBorder()) // 不为空的边线
			{
				_byteArray.putShort((short) id);
				// The length byte 8 matches the two ints that dumpBRCProperty writes.
				_byteArray.putByte((byte) 8);// 8个byte
				dumpBRCProperty(prop);
			}
		}
	}

	protected void dumpBRCProperty(BorderProperty prop) {
		if (prop != null && !prop.isNilBorder()) {
			int color;
			if (prop.getColor() == null || prop.getColor().isAuto()) {
				color = 0xFF000000; // 设置透明度，没有颜色
			} else {
				int argb = prop.getColor().getARGB();
				// Swaps the red and blue bytes and drops alpha; for example, 0xFF112233 becomes
				// 0x00332211.
				color = (argb & 0xFF) << 16 | (argb & 0xFF0000) >> 16
						| (argb & 0xFF00); // 颜色属性从RGB变成BGR
			}
			int type = prop.getBorderStyle();
			if (type < 0) {
				type = 1;
			}
			int borderWidth = prop.getSize(); // 设置边线宽度
			// Styles of 64 and above have their width divided by 8, so a width of 24 becomes 3.
			if (type >= 64) {
				borderWidth /= 8;
			}

			// Only the low byte of each value is kept, so a width above 255 wraps; style 1 with
			// width 4 gives 0x0104.
			int widthAndType = (type & 0xff) << 8 | (borderWidth & 0xff); // 边线的样式改成deciPoint单位，变成byte存储。
			_byteArray.putInt(color);
			_byteArray.putInt(widthAndType);
		}
	}

	protected final void dumpBooleanProperty(ElementProperties props, int id,
			int operand) {
		BooleanProperty bp = (BooleanProperty) props.getProperty(id);
		if (bp != null) {
			dumpBooleanValue(operand, bp.getBooleanValue());
		}
	}

	protected final void dumpBooleanPropertyAsShort(ElementProperties props,
			int id, int operand) {
		BooleanProperty bp = (BooleanProperty) props.getProperty(id);
		if (bp != null) {
			dumpBooleanValueAsShort(operand, bp.getBooleanValue());

		}
	}

	/**
	 * Always three bytes: the operand and then 1 or 0.
	 */
	protected final void dumpBooleanValue(int operand, boolean boolVal) {
		_byteArray.putShort((short) operand);
		if (boolVal) {
			_byteArray.putByte((byte) 1);
		} else {
			_byteArray.putByte((byte) 0);
		}
	}

	/**
	 * Same as dumpBooleanValue, but the flag takes two bytes, so the entry is four bytes long.
	 */
	protected final void dumpBooleanValueAsShort(int operand, boolean boolVal) {
		_byteArray.putShort((short) operand);
		if (!boolVal) {
			_byteArray.putShort((short) 0);
		} else {
			_byteArray.putShort((short) 1);
		}
	}

	protected final void dumpByteValue(int operand, byte val) {
		_byteArray.putShort((short) operand);
		_byteArray.putByte((val));
	}

	protected final void dumpColorRefProperty(ElementProperties props, int id,
			int operand) {
		ColorProperty cp = (ColorProperty) props.getProperty(id);
		if (cp != null) {
			int color;
			if (!cp.isAuto()) {
				int argb = cp.getARGB();
				color = (argb & 0xff) << 16 | (argb & 0xff0000) >> 16
						| (argb & 0xff00);

			} else {
				color = 0xFF000000; // auto
			}
			// An auto color is written as the int 0xFF000000 after the operand.
			dumpIntValue(operand, color);
		}
	}

	protected final void dumpIntProperty(ElementProperties props, int id,
			int operand) {
		IntProperty ip = (IntProperty) props.getProperty(id);
		if (ip != null) {
			dumpIntValue(operand, ip.getValue());
		}
	}

	protected final void dumpIntPropertyAsByte(ElementProperties props, int id,
			int operand) {
		IntProperty ip = (IntProperty) props.getProperty(id);
		if (ip != null) {
			// Only the low 8 bits are kept, so a value of 300 is written as 44.
			dumpByteValue(operand, (byte) (ip.getValue() & 0xFF));
		}
	}

	protected final void dumpIntPropertyAsShort(ElementProperties props,
			int elementID, int operand) {
		IntProperty ip = (IntProperty) props.getProperty(elementID);
		if (ip != null) {
			// dumpUShortValue masks the value to 16 bits, so 70000 is written as 4464.
			dumpUShortValue(operand, ip.getValue());
		}
	}

	protected final void dumpIntValue(int operand, int intVal) {
		_byteArray.putShort((short) operand);
		_byteArray.putInt(intVal);
	}

	protected void dumpIbstRMark(ElementProperties element, int elementID,
			int id) {
		// Only the presence of the property matters; its value is ignored and a zero short is
		// always written.
		if (element.getProperty(elementID) != null) {
			_byteArray.putShort((short) id);
			_byteArray.putShort((short) 0);
		}
	}

	protected void dumpDttmRMark(ElementProperties element, int elementID,
			int id) {
		if (element.getProperty(elementID) != null) {
			// The string must hold year, month, day, hour and minute at fixed positions 0-4, 5-7,
			// 8-10, 11-13 and 14-16. A shorter string throws StringIndexOutOfBoundsException, and
			// non-digits throw NumberFormatException.
			String strDate = ((StringProperty) element.getProperty(elementID))
					.getValue();
			String year = strDate.substring(0, 4);
			String month = strDate.substring(5, 7);
			String day = strDate.substring(8, 10);

			//把日期字符串转换为DTTM类型
			String hour=strDate.substring(11, 13);
			String minute=strDate.substring(14,16);
			int wdy=dayForWeek(year+"-"+month+"-"+day);
			// The year is passed as an offset from 1900, together with the weekday from
			// dayForWeek.
			int val=DTTM.getArray(Integer.valueOf(minute),Integer.valueOf(hour), 
					Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)-1900,wdy);
			_byteArray.putShort((short) id);
			_byteArray.putInt(val);
		}
	}

	protected void dumpPropRMarkOperand(ElementProperties element,
			int elementAuthor, int elementDate, int id) {
		StringProperty name = (StringProperty) element
				.getProperty(elementAuthor);
		// Only the author property gates output; if the author is set but the date property is
		// missing, the next line throws NullPointerException.
		if (name != null) {
			String strDate = ((StringProperty) element
					.getProperty(elementDate)).getValue();
			String year = strDate.substring(0, 4);
			String month = strDate.substring(5, 7);
			String day = strDate.substring(8, 10);
			
			//把日期字符串转换为DTTM类型
			String hour=strDate.substring(11, 13);
			String minute=strDate.substring(14,16);
			int wdy=dayForWeek(year+"-"+month+"-"+day);
			int val=DTTM.getArray(Integer.valueOf(minute),Integer.valueOf(hour), 
					Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year)-1900,wdy);
			
			// The length byte 7 covers the byte 1, the zero short and the four-byte date value
			// written after it.
			_byteArray.putShort((short) id);
			_byteArray.putByte((byte) 7);
			_byteArray.putByte((byte) 1);
			_byteArray.putShort((short) 0);
			_byteArray.putInt(val);
		}
	}
	/**
	 * 根据给定的时间，计算星期
	 * @param pTime 时间
	 * @return 1-7代表星期一到星期天
	 */
	public static int dayForWeek(String pTime)  {
	     // If parsing fails, the stack trace is printed and the Calendar keeps the current time,
	     // so the weekday of the present moment is returned.
	     SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	     Calendar c = Calendar.getInstance();  
	     try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}  
	     int dayForWeek = 0;
	     // Calendar counts Sunday as 1 through Saturday as 7; this maps Sunday to 7 and Wednesday
	     // (4) to 3, so Monday is 1.
	     if(c.get(Calendar.DAY_OF_WEEK) == 1){
	      dayForWeek = 7;
	     }else{
	      dayForWeek = c.get(Calendar.DAY_OF_WEEK)-1;
	     }
	     return dayForWeek;
	}
	protected void dumpSHDOperand(ElementProperties element, int shadePercent,
			int foreColor, int backColor, int id) {
		int foreGroundColor = -1;
		int backGroundColor = -1;
		int iVal = -1;

		IntProperty ip = (IntProperty) element.getProperty(shadePercent);
		if (ip != null) {
			iVal = ip.getValue();
			// A shade percent of 0 writes 0xffff and leaves both colors at -1 without looking them
			// up; any other percent reads both colors through getColorProperty.
			if (iVal == 0) {
				iVal = 0xffff;
			} else {
				foreGroundColor = getColorProperty(element, foreColor);
				backGroundColor = getColorProperty(element, backColor);
			}

			_byteArray.putShort((short) id);
			// The length 10 covers two four-byte colors and a two-byte percent.
			_byteArray.putByte((byte) 10);
			_byteArray.putInt(foreGroundColor);
			_byteArray.putInt(backGroundColor);
			_byteArray.putShort((short) iVal);
		}
	}

	protected final void dumpShortValue(int operand, short shortVal) {
		_byteArray.putShort((short) operand);
		_byteArray.putShort(shortVal);
	}

	protected final void dumpUByteUShortValue(int operand, short ubyteVal,
			int ushortVal) {
		_byteArray.putShort((short) operand);
		// The casts keep only the low 8 bits of ubyteVal and the low 16 bits of ushortVal.
		_byteArray.putByte((byte) ubyteVal);
		_byteArray.putShort((short) ushortVal);
	}

	protected final void dumpUByteValue(int operand, short val) {
		_byteArray.putShort((short) operand);
		_byteArray.putByte((byte) (val & 0xFF));
	}

	protected final void dumpUShortValue(int operand, int val) {
		_byteArray.putShort((short) operand);
		_byteArray.putShort((short) (0xFFFF & val));
	}

	protected final void dumpWidthOperand(ElementProperties element,
			int elementID, int id) {
		WidthProperty wp = (WidthProperty) element.getProperty(elementID);
		if (wp != null) {
			// Type 0 maps to code 0, type 3 to code 1, type 1 to code 2 and any other type to code
			// 3. Each case writes a one-byte code and a two-byte value, so every entry has the
			// same size.
			_byteArray.putShort((short) id);
			// 宽度类型映射为ftsWidth：0、1、2、3
			switch (wp.getType()) {
			case 0:
				_byteArray.putByte((byte) 0);
				_byteArray.putShort((short) 0);
				break;
			case 3:
				_byteArray.putByte((byte) 1);
				_byteArray.putShort((short) 0);
				break;
			case 1:
				_byteArray.putByte((byte) 2);
				// The value is cast to int and then to short, so values above 32767 wrap.
				_byteArray.putShort((short) (int) wp.getValue());
				break;
			default:
				_byteArray.putByte((byte) 3);
				_byteArray.putShort((short) (int) wp.getValue());
				break;
			}
		}
	}

	public byte[] getBufferAsByteArray() {
		// Returns everything written so far; this method does not clear the buffer, so later dump
		// calls keep appending.
		return _byteArray.getAsByteArray();
	}

	protected final int getColorProperty(ElementProperties props, int id) {
		// Returned unchanged when the color is absent or auto.
		int colorVal = 0xFF000000; // 透明
		ColorProperty cp = (ColorProperty) props.getProperty(id);
		if (cp != null && !cp.isAuto()) {
			int argb = cp.getARGB();
			// Uses the same red and blue swap as dumpBRCProperty: 0xFF112233 gives 0x00332211.
			colorVal = (argb & 0xff) << 16 | (argb & 0xff0000) >> 16
					| (argb & 0xff00);
		}
		return colorVal;
	}

}
