/*
 * Turns a VML-style path that contains guide references into a path made of plain numbers. getPath
 * parses the comma-separated adjust values and applies any overrides. It then evaluates the
 * semicolon-separated guide formulas in order into a list of strings. Finally it replaces each
 * "@n" in the path with guide n, rounded to a whole number. Formula arguments can refer to earlier
 * guides, to adjust values, to the coordinate space, and to the size, stroke and fill set through
 * the setters, so the setters must be called before getPath.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathGenerator {

	/**
	 * An entry's position in this array is the number that getValue switches on, so the names and
	 * the cases must stay in the same order.
	 */
	private static final String[] ALL_FORMULAS = { "sum", "prod", "mid", "abs",
			"min", "max", "if", "mod", "atan2", "sin", "cos", "cosatan2",
			"sinatan2", "sqrt", "sumangle", "ellipse", "tan", "val" };
	
	private String path;
	private String guideFormulas;
	private String adjustValues;

	private List<Double> adjustValues_list;
	private List<String> guideFormulas_list;

	private WidthProperty widthProp;
	private WidthProperty heightProp;
	private String          filled;
	private String          stroked;
	private String          xlimo;
	private String          ylimo;
	private String          strokeweight;
	
	public PathGenerator(String path, String guideFormulas, String adjustValues) {
		this.path = path;
		this.guideFormulas = guideFormulas;
		this.adjustValues = adjustValues;
	}

	/**
	 * The "###" pattern prints no fraction digits and uses DecimalFormat's default half-even
	 * rounding, so 3.7 becomes "4" and 10800.5 becomes "10800".
	 */
	private DecimalFormat formatter = new DecimalFormat("###");
	
	private double coordOriginX = 0f;
	private double coordOriginY = 0f;
	private double coordSizeWidth = 21600.0f;
	private double coordSizeHeight = 21600.0f;
	
	public void setCoordOrigin(double coordOriginX, double coordOriginY)
	{
		this.coordOriginX = coordOriginX;
		this.coordOriginY = coordOriginY;
	}
	
	public void setCoordSize(double coordSizeWidth, double coordSizeHeight)
	{
		this.coordSizeWidth = coordSizeWidth;
		this.coordSizeHeight = coordSizeHeight;
	}
	
	public void setOtherParam(WidthProperty width, WidthProperty height, String filled, String stroked, String strokeweight, String limo)
	{
		this.widthProp = width;
		this.heightProp = height;
		this.filled = filled;
		this.stroked = stroked;
		this.strokeweight = strokeweight;

		// limo is used only when it splits into exactly two parts, as in "10800,5400"; any other
		// value leaves xlimo and ylimo as they were.
		if(null != limo)
		{
			String[] limos = limo.split(",");
			if(null != limos && 2 == limos.length)
			{
				xlimo = limos[0];
				ylimo = limos[1];
				
			}
		}
	}
	
	public String getPath(Map<Integer, Double> adjMap) {
		String path = this.path;
		String guideFormulas = this.guideFormulas;
		String adjustValues = this.adjustValues;
		
		// adjustValues must not be null, because this split runs outside the try. Empty entries
		// count as 0, so ",5400" gives [0, 5400]. A value that does not parse, or an override key
		// past the end of the list, silently ends the try and leaves the list as far as it got.
		String[] vals = adjustValues.split(",");
		adjustValues_list = new ArrayList<Double>();
		try {
			for (String val : vals) {
				adjustValues_list.add("".equals(val) ? 0d : Double
						.parseDouble(val));
			}

			if (null != adjMap && !adjMap.isEmpty()) {
				for (Integer pos : adjMap.keySet()) {
					adjustValues_list.set(pos, adjMap.get(pos));
				}
			}
		} catch (Exception e) {

		}

		this.initialFormulasValues(guideFormulas);
		StringBuilder sb = new StringBuilder();
		// A command is one or two lowercase letters, then an optional '/' or '-', then any mix of
		// digits, commas, '@', '/' and '-'. Only matched text is appended, so characters between
		// commands, such as spaces, do not reach the output.
		Pattern p = Pattern.compile("[a-z][a-z]?[///-]?[///,@0-9///-]*");
		Pattern p2 = Pattern.compile("@[0-9]+");

		Matcher m = p.matcher(path);
		while (m.find()) {
			String command = m.group(); // path command
			Matcher m2 = p2.matcher(command);
			String tmp; // formula reference such as "@3"
			int idx;
			// m2 positions refer to the unchanged m.group(), so the character before each
			// reference is read there and not from command. Every match starts with a letter, so
			// m2.start() - 1 is never negative.
			while (m2.find()) {
				tmp = m2.group();
				idx = Integer.parseInt(tmp.substring(1));
				// A reference right after a command letter replaces it directly; in any other
				// place a comma is put in front to keep numbers separated, unless one is already
				// there, so "l@2@3" and "l@2,@3" both turn into "l" + v2 + "," + v3.
				if (m.group().charAt(m2.start() - 1) >= 'a'
						&& m.group().charAt(m2.start() - 1) <= 'z') {
					command = command.replaceFirst(tmp, guideValueForPath(idx));
				} else if (m.group().charAt(m2.start() - 1) >= 'A'
						&& m.group().charAt(m2.start() - 1) <= 'Z') {
					command = command.replaceFirst(tmp, guideValueForPath(idx));
				} else {
					command = command.replaceFirst(tmp, ((m.group().charAt(m2.start() - 1) == ',' ? "" : ",")
							+ guideValueForPath(idx)));
				}
			}
			sb.append(command);
		}
		return sb.toString();
	}
	private String DoubleToString(Double value) {
		return formatter.format(value);
	}
	/**
	 * A guide whose value is empty, which comes from an unknown function name, is inserted as
	 * empty text; any other value is rounded, so "-5400.0" becomes "-5400".
	 */
	private String guideValueForPath(int idx) {
		String v = guideFormulas_list.get(idx);
		return "".equals(v) ? v : DoubleToString(Double.parseDouble(v));
	}
	private void initialFormulasValues(String guideFormulas) {
		String[] gf = guideFormulas.split(";");
		guideFormulas_list = new ArrayList<String>();
		for (String function : gf) {
			this.guideFormulas_list.add(getFormulasVal(function));
		}
	}
	/**
	 * Splits a guide such as "sum #0 0 10800" on single spaces into a name and up to three
	 * arguments; missing arguments count as 0. If adjust value 0 is 5400, this gives 5400 + 0 -
	 * 10800, returned as "-5400.0". An unknown name returns "", but its arguments are still
	 * resolved first.
	 */
	private String getFormulasVal(String function) {
		String[] formulasArray = function.split(" ");
		String a = "", b = "", c = "";
		try {
			a = assignValue(formulasArray[1]);
			b = assignValue(formulasArray[2]);
			c = assignValue(formulasArray[3]);
		} catch (ArrayIndexOutOfBoundsException e) {

		}
		for (int i = 0; i < ALL_FORMULAS.length; i++) {
			if (ALL_FORMULAS[i].equals(formulasArray[0])) {
				double paramA = "".equals(a) ? 0d : Double.parseDouble(a);
				double paramB = "".equals(b) ? 0d : Double.parseDouble(b);
				double paramC = "".equals(c) ? 0d : Double.parseDouble(c);
				return String.valueOf(getValue(i, paramA, paramB, paramC));
			}
		}
		return "";
	}

	private String assignValue(String param) {
		int index;
		if (param.startsWith("@")) {
			index = Integer.parseInt(param.substring(1));
			return this.guideFormulas_list.get(index);
		} else if (param.startsWith("#")) {
			index = Integer.parseInt(param.substring(1));
			return DoubleToString(adjustValues_list.get(index));
		} else if ("width".equals(param)) {
			return DoubleToString(this.coordSizeWidth);
		} else if ("height".equals(param)) {
			return DoubleToString(this.coordSizeHeight);
		} else if ("xcenter".equals(param)) {
			return DoubleToString(this.coordOriginX +this.coordSizeWidth / 2.0f);
		} else if ("ycenter".equals(param)) {
			return DoubleToString(this.coordOriginY + this.coordSizeHeight / 2.0f);
		} else if ("xlimo".equals(param))
		{
			if(null != xlimo)
				return DoubleToString((double)DocxShapeUtils.getTwipsValue(xlimo));
		}else if ("ylimo".equals(param))
		{
			if (null != ylimo)
				return DoubleToString((double)DocxShapeUtils.getTwipsValue(ylimo));
		}else if ("hasstroke".equals(param))
		{
			// Only the first letter counts, so "true" or "t" gives "1" and anything else gives
			// "0"; stroked must be set and not empty.
			return (stroked.toLowerCase().substring(0, 1).equals("t")) ? "1":"0";
		}else if ("hasfill".equals(param))
		{
			return (filled.toLowerCase().substring(0, 1).equals("t")) ? "1":"0";
		}else if ("pixellinewidth".equals(param))
		{
			long lineWidthEMUS = 0;
			if(null != strokeweight)
			{
				// A value ending in "pt" is multiplied by 12700, so "1.5pt" gives 19050; any other
				// text must be a whole number and is used as it stands. With no strokeweight set,
				// the width is 0.
				if(strokeweight.endsWith("pt"))
				{
					lineWidthEMUS = (long)(Double.parseDouble(strokeweight.replace("pt", "")) * 127.0 * 100.0);
				}else
					lineWidthEMUS = Long.parseLong(strokeweight);
			}
			WidthProperty lineWidthProp = WidthProperty.create(3, lineWidthEMUS);
			return DoubleToString((double)UnitUtils.shapeUnitsToPixels(lineWidthProp));
		}else if ("pixelwidth".equals(param))
		{
			if(null != widthProp)
				return DoubleToString((double)UnitUtils.shapeUnitsToPixels(widthProp));
		}else if ("pixelheight".equals(param))
		{
			if(null != heightProp)
				return DoubleToString((double)UnitUtils.shapeUnitsToPixels(heightProp));
		}else if ("emuwidth".equals(param))
		{
			if(null != widthProp)
				return DoubleToString(widthProp.getValue(3));
		}	
		else if ("emuheight".equals(param))
		{
			if(null != heightProp)
				return DoubleToString(heightProp.getValue(3));
		}	
		else if ("emuwidth2".equals(param))
		{
			if(null != widthProp)
				return DoubleToString(widthProp.getValue(3)/2.0f);
		}	
		else if ("emuheight2".equals(param))
		{
			if(null != heightProp)
				return DoubleToString(heightProp.getValue(3)/2.0f);
		}	
		return param;
	}

	/**
	 * Numbers outside 0 to 17 give -1. sin, cos and tan take radians. sumangle converts b and c
	 * from degrees, so sumangle 0 90 0 gives about 1.5708. atan2 treats a as x and b as y.
	 */
	public static double getValue(int function, double a, double b, double c) {
		double ret;
		switch (function) {
		case 0:
			ret = a + b - c;
			break;
		case 1:
			// This is double division, so c = 0 gives infinity or NaN rather than an exception.
			ret = a * b / c;
			break;
		case 2:
			ret = (a + b) / 2.0;
			break;
		case 3:
			ret = Math.abs(a);
			break;
		case 4:
			ret = Math.min(a, b);
			break;
		case 5:
			ret = Math.max(a, b);
			break;
		case 6:
			ret = ((a > 0) ? b : c);
			break;
		case 7:
			// mod is the length of the vector (a, b, c); for example, 3, 4, 0 gives 5.
			ret = Math.sqrt(a * a + b * b + c * c);
			break;
		case 8:
			ret = Math.atan2(b, a);
			break;
		case 9:
			ret = a * Math.sin(b);
			break;
		case 10:
			ret = a * Math.cos(b);
			break;
		case 11:
			ret = a * Math.cos(Math.atan2(c, b));
			break;
		case 12:
			ret = a * Math.sin(Math.atan2(c, b));
			break;
		case 13:
			ret = Math.sqrt(a);
			break;
		case 14:
			ret = (Math.PI / 180) * b - (Math.PI / 180) * c + a;
			break;
		case 15:
			ret = c * Math.sqrt(1 - (a / b) * (a / b));
			break;
		case 16:
			ret = a * Math.tan(b);
			break;
		case 17:
			ret = a;
			break;
		default:
			ret = -1f;
			break;
		}
		return ret;
	}
}
