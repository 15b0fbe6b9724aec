/*
 * Writes the geometry attributes of one shape into DOCX output as VML attribute strings, using the
 * OOXMLStreamWriter given to the constructor. writeContent is the entry point. It picks the custom
 * or the preset branch, and each branch dispatches on the numeric shape type to helpers. These
 * helpers build strings such as startangle/endangle, from/to, type, adj, coordsize, path and
 * arcsize, and pass each one to writeAttribute. Custom geometry is written from its freeform
 * command list. A non-primitive preset is first rescaled to a coordinate size, and its elliptical
 * arcs are approximated with cubic Bézier segments. The three fields are set once in the
 * constructor and are only read afterwards.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;
import com.lanrobex.office.word.geometry.compat.ArcCompat;
import com.lanrobex.office.word.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Is used in general case for writing of shape to DOCX.
 * Has methods for "Geometry" elements generaliting
 * 
 **/
public class GeometryPropertyWriter implements IGeometryPropertyWriter
{
	/**
	 * shape to save
	 */
	Shape shape;
	
	/**
	 * Indicates if this shape is in group
	 */
	boolean isInGroup;
	
	/**
	 * Stream is used for shape properties writing
	 */
	OOXMLStreamWriter streamWriter;

	/**
	 * Keeps the shape, its group flag and the output stream; writeContent and the helpers read
	 * these fields, and the private writers also receive them again as parameters.
	 */
	public GeometryPropertyWriter(Shape shape, boolean isInGroup, OOXMLStreamWriter streamWriter)
	{
		super();
		this.shape = shape;
		this.isInGroup = isInGroup;
		this.streamWriter = streamWriter;
	}

	/**
	 * Entry point; writes nothing unless the shape is a single shape with a non-null geometry.
	 */
	@Override
	public void writeContent() throws IOException
	{
		// "IS_SINGLE_SHAPE" only could be saved as necessary
		if(this.shape.isSingleShape() && this.shape.getGeometry() != null)
		{
			// The custom check runs first, so a shape reporting both custom and preset is written
			// as custom; a shape that is neither writes nothing.
			if(shape.isCustom())
				this.writeCustom(this.shape, this.isInGroup, this.streamWriter);
			else if(shape.isPreset())
				this.writePreset(this.shape, this.isInGroup, this.streamWriter);
		}		
	}

	/**
	 * Saves "Geometry" element for shapes which have custom geometry in MS Word
	 * 
	 * @param shape - PJ shape
	 * @param isInGroup - "true" for grouped shape
	 * @param streamWriter - saving stream
	 * @throws IOException
	 */
	private void writeCustom(Shape shape, boolean isInGroup, OOXMLStreamWriter streamWriter) throws IOException
	{
		// The cast below assumes the geometry is a FreeformGeometry; any other class makes it
		// throw ClassCastException before any attribute is written.
		short shapeType = shape.ShapeType();

		FreeformGeometry freeformGeometry = (FreeformGeometry) shape.getGeometry();
		
		// 19 - arc
		if(19 == shapeType)
		{
			writeArcGeometryCustom(freeformGeometry, streamWriter);
		}
		else
		{
			// 20 - line
			if(20 != shapeType)
			{
				this.writeCustomGeometry(freeformGeometry, streamWriter);
			}
		}	
	}

	/**
	 * Saves "Geometry" element for shapes which have preset geometry in MS Word
	 * 
	 * @param shape - PJ shape
	 * @param isInGroup - "true" for grouped shape
	 * @param streamWriter - saving stream
	 * @throws IOException
	 */
	private void writePreset(Shape shape, boolean isInGroup, OOXMLStreamWriter streamWriter) throws IOException
	{
		// Casts the geometry property to PresetGeometryProperty and returns early when it holds no
		// geometry; otherwise exactly one branch below writes attributes, chosen by shapeType.
		short shapeType = shape.ShapeType();
		
		PresetGeometryProperty presetGeometryProperty = (PresetGeometryProperty) shape.getGeometryProperty();
		if(presetGeometryProperty.getGeometry() == null)
			return;

		if(19 == shapeType)
		{
			writeArcGeometryPreset(presetGeometryProperty, shapeType);
		}
		else if(20 == shapeType)
		{
			writeLineGeometryPreset(shape, streamWriter, isInGroup);
		}
		else if(2 == shapeType)
		{
			writeRoundRectGeometry(presetGeometryProperty);
		}
		
		else if(shapeType == 0)
		{
			// writeNotPrimitivePreset calls update on the geometry it receives, so a clone is
			// passed when clone succeeds; if cloning is refused, the shape's own instance is
			// passed instead.
			Geometry geometry;
			try
			{
				geometry = (Geometry) presetGeometryProperty.getGeometry().clone();
			}
			catch (CloneNotSupportedException e)
			{
				geometry = presetGeometryProperty.getGeometry();
			}
			writeNotPrimitivePreset(geometry, streamWriter);
		}
		else
		{
			// The fallback sizes are type 2 with value 0, used only when the shape has no
			// transform; they go to ShapeUtils together with the adjust values.
			TransformProperty transfrom = shape.getShapeTransform();
			WidthProperty widthProp = WidthProperty.create(2, 0L);
			WidthProperty heightProp = WidthProperty.create(2, 0L);
			if(transfrom != null){
				widthProp = transfrom.getWidth();
				heightProp = transfrom.getHeight();
			}
			this.writePresetGeometry(presetGeometryProperty, shapeType, widthProp, heightProp);
			
		}
	}
	
	/**
	 * Reads only the first command of the first path, and only a RectArcToCommand produces output.
	 * The start is stAng / 60000 + 90, and the end adds swAng / 60000 to that start; both are
	 * scaled by 65536, truncated to long and given the "fd" suffix. Example: stAng 0 and swAng
	 * 5400000 give value 90, so startangle is "5898240fd" and endangle is (90 + 90) * 65536, i.e.
	 * "11796480fd".
	 */
	private void writeArcGeometryCustom(FreeformGeometry freeformGeometry, OOXMLStreamWriter streamWriter) throws IOException
	{
		List<CommonPath> list = freeformGeometry.getPaths();
		
		if(null != list && list.size() > 0) 
		{
			CommonPath commonList = list.get(0);
			List<Command> commandList = commonList.getCommands();

			if((null != commandList) && (commandList.size() > 0))
			{
				Command cmd = commandList.get(0);
				if(cmd instanceof RectArcToCommand)
				{
					RectArcToCommand ra = (RectArcToCommand) cmd;
					double value = ra.getStAng() / 60000.0 + 90.0;
					
					String startAngle = String.valueOf((long) (value*65536.0));
					startAngle = startAngle.concat("fd");							
					
					String endAngle = String.valueOf((long) ((ra.getSwAng() / 60000.0 + value)*65536.0)); 
					endAngle = endAngle.concat("fd");		

					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_startangle, startAngle.getBytes());
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_endangle, endAngle.getBytes());							
				}
			}
		}
	}	
	
	/**
	 * Not used yet
	 * @param freeformGeometry
	 * @param streamWriter
	 * @param isInGroup
	 * @throws IOException
	 */
	@SuppressWarnings("unused")
	private void writeLineGeometryCustom(FreeformGeometry freeformGeometry, OOXMLStreamWriter streamWriter, boolean isInGroup) throws IOException
	{
		// Lines
		List<CommonPath> list = freeformGeometry.getPaths();
		// Each MoveToCommand writes a "from" attribute and each LineToCommand writes a "to"
		// attribute. Inside a group, coordinates are rounded raw values; otherwise they are
		// divided by 20 and suffixed "pt", so x = 1440 becomes "72.0pt".
		for(int i=0; i<list.size(); i++) 
		{
			CommonPath commonList = list.get(i);
			List<Command> commandList = commonList.getCommands();
			for(int j=0; j<commandList.size(); j++) 
			{
				Command cmd = commandList.get(j);
				if(cmd instanceof MoveToCommand)
				{
					MoveToCommand mt = (MoveToCommand) cmd;
					String x;
					if (isInGroup)
					{
						x = String.valueOf(Math.round(mt.getX()));
					}
					else
					{
						x = String.valueOf((float) mt.getX() / 20.0F);
						x = x.concat("pt");
					}
					
					String y;
					if (isInGroup)
					{
						y = String.valueOf(Math.round(mt.getY()));
					}
					else
					{
						y = String.valueOf((float) mt.getY() / 20.0F);
						y = y.concat("pt");
					}
					
					// A zero coordinate prints as "0.0" or "0.0pt" and is shortened to "0"; this
					// shortening is applied only to the "from" pair, not to "to".
					if((x.equals("0.0pt")) || (x.equals("0.0")))
					{
						x="0";
					}
					if((y.equals("0.0pt")) || (y.equals("0.0")))
					{
						y="0";
					}
					

					String from = x.concat(",");
					from = from.concat(y);							
					
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_from, from.getBytes());
				}
				else if (cmd instanceof LineToCommand)
				{
					LineToCommand lt = (LineToCommand) cmd;
					
					String x;
					if (isInGroup)
					{
						x = String.valueOf(Math.round(lt.getX()));
					}
					else
					{
						x = String.valueOf((float) lt.getX() / 20.0F);
						x = x.concat("pt");
					}
					
					String y;
					if (isInGroup)
					{
						y = String.valueOf(Math.round(lt.getY()));
					}
					else
					{
						y = String.valueOf((float) lt.getY() / 20.0F);
						y = y.concat("pt");
					}

					String to = x.concat(",");
					to = to.concat(y);				
					
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_to, to.getBytes());
				}
			}
		}
	}
	
	/**
	 * Writes "Geometry" element for custom geometry
	 * 
	 * @param freeformGeometry - custom geometry
	 * @param streamWriter - writing stream
	 * @throws IOException
	 */
	private void writeCustomGeometry(FreeformGeometry freeformGeometry, OOXMLStreamWriter streamWriter) throws IOException
	{
		// coordsize is the rounded width and height joined by a comma, and it is omitted when both
		// round to 0.
		String coordsize = String.valueOf(Math.round(freeformGeometry.getCoordSizeWidth()));
		coordsize = coordsize.concat(",");
		coordsize = coordsize.concat(String.valueOf(Math.round(freeformGeometry.getCoordSizeHeight())));
		
		if(!coordsize.equals("0,0"))
		{
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_coordsize, coordsize.getBytes());
		}
		
		List<CommonPath> list = freeformGeometry.getPaths();
		StringBuilder path = new StringBuilder();
		for(int i=0; i<list.size(); i++) 
		{
			CommonPath commonPathList = list.get(i);
			List<Command> commandList = commonPathList.getCommands();
			String value;
			
			for(int j=0; j<commandList.size(); j++) 
			{
				Command cmd = commandList.get(j);
				// Command types that match no branch here, such as ArcToCommand, add nothing to
				// the path.
				if (cmd instanceof CloseCommand) 
				{
					path.append("x");
				}
				else if(cmd instanceof MoveToCommand)
				{
					MoveToCommand mt = (MoveToCommand) cmd;
					String x = String.valueOf(Math.round(mt.getX()));
					String y = String.valueOf(Math.round(mt.getY()));
					
					value = "m";
					value = value.concat(x);
					value = value.concat(",");
					value = value.concat(y);
					
					path.append(value);
				}
				else if (cmd instanceof LineToCommand)
				{
					LineToCommand lt = (LineToCommand) cmd;
					String x = String.valueOf(Math.round(lt.getX()));
					String y = String.valueOf(Math.round(lt.getY()));

					value = "l";
					value = value.concat(x);
					value = value.concat(",");
					value = value.concat(y);
					
					path.append(value);							
				}
				else if (cmd instanceof RectArcToCommand)
				{
					// toRectArcValues returns centre x, centre y, half width, half height, start
					// and sweep in that order, and the "al" entry prints the six values in the
					// same order.
					RectArcToCommand rectArc = (RectArcToCommand) cmd;
					List<Double> rectArcValues = toRectArcValues(rectArc);
					
					value = "al";
					value = value.concat(String.valueOf(Math.round(rectArcValues.get(0))));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(rectArcValues.get(1))));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(rectArcValues.get(2))));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(rectArcValues.get(3))));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(rectArcValues.get(4))));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(rectArcValues.get(5))));
					
					path.append(value);
				}
				else if(cmd instanceof QuadBezToCommand)
				{
					// A quadratic segment is written as a "c" curve whose two control points are
					// both the quadratic control point (x1, y1) and whose end is (x2, y2).
					QuadBezToCommand qt = (QuadBezToCommand) cmd;
					String x1 = String.valueOf(Math.round(qt.getX1()));
					String y1 = String.valueOf(Math.round(qt.getY1()));
					String x2 = String.valueOf(Math.round(qt.getX2()));
					String y2 = String.valueOf(Math.round(qt.getY2()));
					
					value = "c";
					value = value.concat(x1);
					value = value.concat(",");
					value = value.concat(y1);
					value = value.concat(",");
					value = value.concat(x1);
					value = value.concat(",");
					value = value.concat(y1);
					value = value.concat(",");
					value = value.concat(x2);
					value = value.concat(",");
					value = value.concat(y2);
					
					path.append(value);							
				}
				else if(cmd instanceof CubicBezToCommand)
				{
					CubicBezToCommand ct = (CubicBezToCommand) cmd;
					String x1 = String.valueOf(Math.round(ct.getX1()));
					String y1 = String.valueOf(Math.round(ct.getY1()));
					String x2 = String.valueOf(Math.round(ct.getX2()));
					String y2 = String.valueOf(Math.round(ct.getY2()));
					String x3 = String.valueOf(Math.round(ct.getX3()));
					String y3 = String.valueOf(Math.round(ct.getY3()));
					
					value = "c";
					value = value.concat(x1);
					value = value.concat(",");
					value = value.concat(y1);
					value = value.concat(",");
					value = value.concat(x2);
					value = value.concat(",");
					value = value.concat(y2);
					value = value.concat(",");
					value = value.concat(x3);
					value = value.concat(",");
					value = value.concat(y3);
					
					path.append(value);							
				}
			}
			
			// The fill and stroke flags are appended after the commands and before the "e" that
			// ends this subpath.
			if(CommonPath.Fill.None == commonPathList.getFill())
			{
				value = "nf";
				path.append(value);
			}
			
			if(!commonPathList.isStroke())
			{
				value = "ns";
				path.append(value);
			}
			
			value = "e";
			path.append(value);
			
		}
		
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_path, path.toString().getBytes());	
	}
	
	/**
	 * Writes "Geometry" element for preset geometry of arc
	 * 
	 * @param presetGeometryProperty - Preset geometry
	 * @param shapeType - shape type
	 * @throws IOException
	 */
	private void writeArcGeometryPreset(PresetGeometryProperty presetGeometryProperty, short shapeType) throws IOException
	{
		// Writes only when the preset geometry is an ArcCompat instance; otherwise the method
		// returns without output.
		Class<ArcCompat> arcClass = ArcCompat.class;
		
		Geometry arcGeometry =  presetGeometryProperty.getGeometry();
		if (arcClass.isInstance(arcGeometry))
		{
			ArcCompat arcCompat = (ArcCompat) arcGeometry;
			
			// The type reference is the fixed prefix plus the decimal shape type, e.g. type 19
			// gives "#_x0000_t19".
			String type = "#_x0000_t".concat(String.valueOf((int) shapeType));
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, type.getBytes());
			
			//Adjusts
			Map<String, Double> adjusts = presetGeometryProperty.getAdjusts();
			// adj is a five-slot comma list in the order adj1 to adj5. A slot stays empty when its
			// value is missing or equals the compared constant: -5898240 for adj1, 0 for adj2 and
			// adj3, and 21600 for adj4 and adj5. Example: only adj1 = 100 gives "100,,,,".
			if((adjusts != null) && !adjusts.isEmpty())
			{
				String adj = "";
				
				Double value = adjusts.get("adj1");
				if((value != null) && (-5898240.0 != value) )
				{
					adj = adj.concat(String.valueOf(Math.round(value)));
					adj = adj.concat(",");						
				}
				else
				{
					adj = adj.concat(",");
				}
				
				value = adjusts.get("adj2");
				if ((value != null) && (0 != value)) 
				{
					adj = adj.concat(String.valueOf(Math.round(value)));
					adj = adj.concat(",");						
				}
				else
				{
					adj = adj.concat(",");
				}
	
				value = adjusts.get("adj3");
				if ((value != null) && (0 != value)) 
				{
					adj = adj.concat(String.valueOf(Math.round(value)));
					adj = adj.concat(",");						
				}
				else
				{
					adj = adj.concat(",");
				}
				
				value = adjusts.get("adj4");
				if ((value != null) && (21600 != value))
				{
					adj = adj.concat(String.valueOf(Math.round(value)));
					adj = adj.concat(",");						
				}
				else
				{
					adj = adj.concat(",");
				}
				
				value = adjusts.get("adj5");
				if( (value != null) && (21600 != value))
				{
					adj = adj.concat(String.valueOf(Math.round(value)));
				}
				
				// The first four slots each append a comma, so adj is never empty here and is
				// written whenever the adjust map has entries.
				if (adj.length() > 0)
				{
					streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_adj, adj.getBytes());
				}
			}
	
			// Unlike the custom path, the arc's coordsize is written even when both parts are 0.
			String coordsize = String.valueOf(Math.round(arcCompat.coordsizeW));
			coordsize = coordsize.concat(",");
			coordsize = coordsize.concat(String.valueOf(Math.round(arcCompat.coordsizeH)));							
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_coordsize, coordsize.getBytes());							
			
			//Path
			String path = "wr"+Math.round(arcCompat.wr1_x1)+","+
		                       Math.round(arcCompat.wr1_x2)+","+
		                       Math.round(arcCompat.wr1_x3)+","+
		                       Math.round(arcCompat.wr1_x4)+","+
		                       Math.round(arcCompat.wr1_x5)+","+
		                       Math.round(arcCompat.wr1_x6)+","+
		                       Math.round(arcCompat.wr1_x7)+","+
		                       Math.round(arcCompat.wr1_x8)+
		               "nfe"+
		               "wr"+Math.round(arcCompat.wr2_x1)+","+
		                       Math.round(arcCompat.wr2_x2)+","+
		                       Math.round(arcCompat.wr2_x3)+","+
		                       Math.round(arcCompat.wr2_x4)+","+
		                       Math.round(arcCompat.wr2_x5)+","+
		                       Math.round(arcCompat.wr2_x6)+","+
		                       Math.round(arcCompat.wr2_x7)+","+
		                       Math.round(arcCompat.wr2_x8)+
		               "l"+Math.round(arcCompat.l_x1)+","+
		                       Math.round(arcCompat.l_x2)+
		               "nsxe";
		
			// The path written here holds two "wr" arcs of eight rounded ArcCompat values each.
			// The first ends with "nfe". The second is followed by an "l" to (l_x1, l_x2) and then
			// "nsxe".
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_path, path.getBytes());
		}
	}

	/**
	 * from is the offset pair and to is the offset plus the width and height. Only properties of
	 * type 2 are read, and any other type leaves that part at 0. Inside a group, values stay raw
	 * and are rounded. Otherwise they are divided by 20 and printed as floats with "pt". Example:
	 * offsetX 1440 and width 2880 outside a group give an x of "72.0pt" for from and "216.0pt" for
	 * to.
	 */
	private void writeLineGeometryPreset(Shape shape, OOXMLStreamWriter streamWriter, boolean isInGroup) throws IOException
	{
		double topLeftX = 0.0;
		double topLeftY = 0.0;
		double x = 0.0;
		double y = 0.0;
		
		TransformProperty shapeTransform = shape.getShapeTransform();
		if (null != shapeTransform)
		{
			if(shapeTransform.getOffsetX() != null)
			{
				WidthProperty leftStyle = shapeTransform.getOffsetX();

				if (leftStyle.getType() == 2)
				{
					if(isInGroup)
					{
						x = leftStyle.getValue();
					}
					else
					{
						x = leftStyle.getValue() / 20.0;
					}
				}
			}
			
			if(shapeTransform.getOffsetY() != null)
			{
				WidthProperty topStyle = shapeTransform.getOffsetY();
				
				if (topStyle.getType() == 2)
				{
					if(isInGroup)
					{
						y = topStyle.getValue();
					}
					else
					{
						y = topStyle.getValue()/20.0;
					}
				}
			}				
	
			if(shapeTransform.getWidth() != null)
			{
				WidthProperty widthStyle = shapeTransform.getWidth();
				
				if (widthStyle.getType() == 2)
				{
					if(isInGroup)
					{
						topLeftX = widthStyle.getValue();
					}
					else
					{
						topLeftX = widthStyle.getValue()/ 20.0;
					}
				}
			}			
			
			if(shapeTransform.getHeight() != null)
			{
				WidthProperty heightStyle = shapeTransform.getHeight();
				
				if (heightStyle.getType() == 2)
				{
					if(isInGroup)
					{
						topLeftY = heightStyle.getValue();
					}
					else
					{
						topLeftY = heightStyle.getValue()/20.0;
					}
				}
			}				
		}
		
		// Both strings are assigned in either branch below, so the null checks always pass and
		// both from and to are written.
		String from = null;
		String to = null;
		
		if(isInGroup)
		{
			from = String.valueOf(Math.round(x));
			from = from.concat(",");
			from = from.concat(String.valueOf(Math.round(y)));
			
			to = String.valueOf(Math.round(x + topLeftX));
			to = to.concat(",");
			to = to.concat(String.valueOf(Math.round(y + topLeftY)));
		}
		else
		{
			from = String.valueOf((float)x);
			from = from.concat("pt,");
			from = from.concat(String.valueOf((float)y));
			from = from.concat("pt");
			
			to = String.valueOf((float)(x + topLeftX));
			to = to.concat("pt,");
			to = to.concat(String.valueOf((float)(y + topLeftY)));
			to = to.concat("pt");
		}	
		
		if(from != null)
		{
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_from, from.getBytes());
		}
		
		if(to != null)
		{
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_to, to.getBytes());
		}
	}

	/**
	 * Writes arcsize only when the adjust map contains the key "adj". The value comes from
	 * DocxShapeUtils.revertArcSize, is rounded and gets the "f" suffix, so a result of 3.6 is
	 * written as "4f".
	 */
	private void writeRoundRectGeometry(PresetGeometryProperty presetGeometryProperty) throws IOException
	{
		// Adjusts
		Map<String, Double> adjust = presetGeometryProperty.getAdjusts();
		
		if (null != adjust && !adjust.isEmpty())
		{
			Double adj = adjust.get("adj");
			if (null != adj)
			{
				double arcSize = DocxShapeUtils.revertArcSize(adj);
				
				String strArcSize = String.valueOf(Math.round(arcSize));
				strArcSize = strArcSize.concat("f");
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_roundrect_arcsize, strArcSize.getBytes());
			}
		}
		
	}
	
	/**
	 * Writes the type reference for every shape type except 0 and 100. adj is written only when
	 * the map has entries, the preset has a non-empty name, and ShapeUtils.getAdjustMapFromShape
	 * returns a non-empty map for that name, size and adjust values.
	 */
	private void writePresetGeometry(PresetGeometryProperty presetGeometryProperty, short shapeType,
			WidthProperty widthProp,
			WidthProperty heightProp) throws IOException
	{
		if ((shapeType != 0) && (shapeType != 100))
		{
			String type = "#_x0000_t".concat(String.valueOf((int) shapeType));
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_type, type.getBytes());
		}

		//Adjusts
		Map<String, Double> adjustMap = presetGeometryProperty.getAdjusts();
		if (adjustMap == null)
		{
			return;
		}
		
		if (adjustMap != null)
		{
			
			String clsShapeName = presetGeometryProperty.getName();
			if (clsShapeName == null || clsShapeName.equals(""))
			{
				return;
			}
			Map<String, Double> map = ShapeUtils.getAdjustMapFromShape(clsShapeName, adjustMap,
					widthProp, heightProp);
			if (map == null || map.size() == 0)
			{
				return;
			}
			StringBuffer sb = new StringBuffer();
			// Reads keys "adj1" to "adjN", where N is the size of the converted map, appending
			// each rounded value or an empty slot plus a comma. The last comma is then cut off, so
			// { adj1 = 5400.4, adj2 = 100 } gives "5400,100".
			for (int i = 0; i != map.size(); i++)
			{
				if (map.get("adj" + (i + 1)) != null)
				{
					sb.append(String.valueOf(Math.round(map.get("adj" + (i + 1))))).append(",");
				}
				else
				{
					sb.append(",");
				}
			}
			String value = sb.substring(0, sb.length() - 1);
			if (value != null && value.length() > 0)
			{
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_adj, value.getBytes());
			}
		}
	}

	/**
	 * Converts the geometry's width and height with UnitUtils.shapePixelsToUnits (first argument
	 * 3) and passes the result to geometry.update before reading its paths. Those converted sizes
	 * are the coordsize and the target scale for every path.
	 */
	private void writeNotPrimitivePreset(Geometry geometry, OOXMLStreamWriter streamWriter) throws IOException
	{
		
		double width = UnitUtils.shapePixelsToUnits(3, geometry.getWidth());
		double height = UnitUtils.shapePixelsToUnits(3, geometry.getHeight());
		
		geometry.update(width, height);
		
		String coordsize = String.valueOf(Math.round(width));
		coordsize = coordsize.concat(",");
		coordsize = coordsize.concat(String.valueOf(Math.round(height)));
		if (!coordsize.equals("0,0"))
		{
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_coordsize, coordsize.getBytes());
		}
		
		// Each path may declare its own width and height. Its coordinates are multiplied by the
		// target size divided by the path size, and a null path size means a ratio of 1. Example:
		// width 21600 and path width 100 give ratioX 216, so x = 50 becomes 10800.
		List<CommonPath> list = geometry.getPaths();
		StringBuilder path = new StringBuilder();
		
		for (int i = 0; i < list.size(); i++)
		{
			CommonPath commonPathList = list.get(i);
			Double wd = commonPathList.getWidth();
			Double ht = commonPathList.getHeight();
			double ratioX;
			double ratioY;
			
			if (wd == null)
			{
				ratioX = 1;
			}
			else
			{
				ratioX = width / wd;
			}
			
			if (ht == null)
			{
				ratioY = 1;
			}
			else
			{
				ratioY = height / ht;
			}
			
			// curX and curY track the pen position. An ArcToCommand starts from this point, so
			// every other drawing branch updates it to its end point.
			double curX = 0;
			double curY = 0;
			
			// Writing path
			List<Command> commandList = commonPathList.getCommands();

			for (int j = 0; j < commandList.size(); j++)
			{
				Command cmd = commandList.get(j);
				if (cmd instanceof CloseCommand)
				{
					// After a close the pen position is NaN; a following arc gets a real start
					// point only when a move, line or curve comes between them.
					curX = Double.NaN;
					curY = Double.NaN;
					path.append("x");
				}
				else if (cmd instanceof MoveToCommand)
				{
					MoveToCommand moveTo = (MoveToCommand) cmd;
					double newX = moveTo.getX() * ratioX;
					double newY = moveTo.getY() * ratioY;
					String value;
					curX = newX;
					curY = newY;

					value = "m";
					value = value.concat(String.valueOf(Math.round(newX)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(newY)));

					path.append(value);
				}
				else if (cmd instanceof LineToCommand)
				{
					LineToCommand lineTo = (LineToCommand) cmd;
					double newX = lineTo.getX() * ratioX;
					double newY = lineTo.getY() * ratioY;
					String value;
					curX = newX;
					curY = newY;

					value = "l";
					value = value.concat(String.valueOf(Math.round(newX)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(newY)));

					path.append(value);
				}
				else if (cmd instanceof RectArcToCommand)
				{
					// rectangle arcs are not written here
				}
				else if (cmd instanceof QuadBezToCommand)
				{
					// As in writeCustomGeometry, the quadratic control point is repeated to form a
					// "c" curve, and the pen moves to (x2, y2).
					QuadBezToCommand quad = (QuadBezToCommand) cmd;
					double x1 = quad.getX1() * ratioX;
					double y1 = quad.getY1() * ratioY;
					double x2 = quad.getX2() * ratioX;
					double y2 = quad.getY2() * ratioY;
					String value;
					
					curX = x2;
					curY = y2;
					
					value = "c";
					value = value.concat(String.valueOf(Math.round(x1)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(y1)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(x1)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(y1)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(x2)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(y2)));
					
					path.append(value);
				}
				else if (cmd instanceof CubicBezToCommand)
				{
					CubicBezToCommand cubic = (CubicBezToCommand) cmd;
					double x1 = cubic.getX1() * ratioX;
					double y1 = cubic.getY1() * ratioY;
					double x2 = cubic.getX2() * ratioX;
					double y2 = cubic.getY2() * ratioY;
					double x3 = cubic.getX3() * ratioX;
					double y3 = cubic.getY3() * ratioY;
					String value;
					
					curX = x3;
					curY = y3;
					
					value = "c";
					value = value.concat(String.valueOf(Math.round(x1)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(y1)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(x2)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(y2)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(x3)));
					value = value.concat(",");
					value = value.concat(String.valueOf(Math.round(y3)));
					
					path.append(value);
				}
				
				else if (cmd instanceof ArcToCommand)
				{
					ArcToCommand arc = (ArcToCommand) cmd;

					// nothing to write for a zero radius
					if (arc.getwR() == 0 && arc.gethR() == 0)
					{
						continue;
					}
					
					// Radii are scaled by the path ratios, and the angles are divided by 60000 to
					// get the degrees that Math.toRadians expects. A negative sweep means
					// counter-clockwise; zero or positive means clockwise.
					double wR = arc.getwR() * ratioX;
					double hR = arc.gethR() * ratioY;
					double stAngle = arc.getStAng() / 60000.0;
					double swAngle = arc.getSwAng() / 60000.0;
					boolean clockwise;
					
					if (swAngle >= 0)
					{
						clockwise = true;
					}
					else
					{
						clockwise = false;
					}
					
					double fi0 = Math.toRadians(stAngle);
					double fi1 = Math.toRadians(stAngle + swAngle);
					double sinFi0 = Math.sin(fi0);
					double cosFi0 = Math.cos(fi0);
					double sinFi1 = Math.sin(fi1);
					double cosFi1 = Math.cos(fi1);

					// Correct the angles for non-uniform scaling
					if (ratioX != ratioY)
					{
						// Scaling x and y by different ratios moves the direction of a point:
						// angle φ becomes atan2((ratioY / ratioX) · sin φ, cos φ). Both the start
						// angle and the end angle are mapped this way.
						fi0 = Math.atan2(ratioY / ratioX * sinFi0, cosFi0);
						fi1 = Math.atan2(ratioY / ratioX * sinFi1, cosFi1);
						sinFi0 = Math.sin(fi0);
						cosFi0 = Math.cos(fi0);
						sinFi1 = Math.sin(fi1);
						cosFi1 = Math.cos(fi1);
					}
					
					// For an ellipse point at polar angle φ, the parametric angle t satisfies tan
					// t = (wR / hR) · tan φ, which is what this atan2 computes. The centre is then
					// the current point minus (wR cos t, hR sin t). r0 repeats the same value as
					// the starting parameter.
					double alpha = Math.atan2(wR * sinFi0, hR * cosFi0);
					double x0 = curX - wR * Math.cos(alpha);
					double y0 = curY - hR * Math.sin(alpha);
					double r0 = Math.atan2(wR * sinFi0, hR * cosFi0);
					
					// Sweep angle
					double deltaR = Math.atan2(wR * sinFi1, hR * cosFi1) - r0;

					// deltaR is shifted by a full turn so that its sign matches the sweep
					// direction; for example, a clockwise arc whose raw difference is -π/2 sweeps
					// 3π/2.
					if (clockwise)
					{
						if (deltaR < 0)
						{
							deltaR += 2 * Math.PI;
						}
					}
					else
					{
						if (deltaR >= 0)
						{
							deltaR -= 2 * Math.PI;
						}
					}
					
					// one bezier segment per quarter turn
					int count = (int) (Math.abs(deltaR) * 2.0 / Math.PI) + 1;
					// Integer truncation gives 1 segment for sweeps below π/2 and 2 for exactly
					// π/2, since (int)(1.0) + 1 = 2. A sweep of π gives 3 segments, and deltaR1 is
					// the equal share of each.
					double deltaR1 = deltaR / count;
					
					for (int k = 0; k < count; k++)
					{
						double r1 = (r0 + k * deltaR1);
						double r2 = (r0 + (k + 1) * deltaR1);
						double rM = (r1 + r2) / 2;
						// The segment's start, end and midpoint on the ellipse (b1, b4, b5) and
						// its tangents at both ends (k1, k2) are computed in a frame turned by rT,
						// minus the mean of r1 and r2.
						double rT = -(r1 + r2) / 2;
						
						double sinR1 = Math.sin(r1);
						double cosR1 = Math.cos(r1);
						double sinR2 = Math.sin(r2);
						double cosR2 = Math.cos(r2);
						
						double sinM = Math.sin(rM);
						double cosM = Math.cos(rM);
						
						double sinT = Math.sin(rT);
						double cosT = Math.cos(rT);
						
						double bx1, by1, bx2, by2, bx3, by3, bx4, by4, bx5, by5, kx1, ky1, kx2, ky2, cx, cy;
						
						bx1 = wR * cosT * cosR1 - hR * sinT * sinR1;
						by1 = wR * sinT * cosR1 + hR * cosT * sinR1;
						bx4 = wR * cosT * cosR2 - hR * sinT * sinR2;
						by4 = wR * sinT * cosR2 + hR * cosT * sinR2;
						bx5 = wR * cosT * cosM - hR * sinT * sinM;
						by5 = wR * sinT * cosM + hR * cosT * sinM;
						
						kx1 = -wR * cosT * sinR1 - hR * sinT * cosR1;
						ky1 = -wR * sinT * sinR1 + hR * cosT * cosR1;
						kx2 = -wR * cosT * sinR2 - hR * sinT * cosR2;
						ky2 = -wR * sinT * sinR2 + hR * cosT * cosR2;
						
						// A cubic at t = 0.5 equals (P0 + 3P1 + 3P2 + P3) / 8, so forcing it
						// through the ellipse midpoint fixes the sum of the two inner control
						// points at (8·b5 - b1 - b4) / 3.
						cx = (8 * bx5 - bx1 - bx4) / 3;
						cy = (8 * by5 - by1 - by4) / 3;
						// bx3 comes from requiring b2 to lie on the start tangent line and b3 on
						// the end tangent line while b2 + b3 equals (cx, cy). by2 then follows
						// from the start tangent slope ky1 / kx1, and by3 is the rest of cy.
						bx3 = ((cy - by1 - by4) * kx2 * kx1 + bx4 * ky2 * kx1 + (bx1 - cx) * ky1 * kx2) / (ky2 * kx1 - ky1 * kx2);
						bx2 = cx - bx3;
						by2 = (bx2 - bx1) * ky1 / kx1 + by1;
						by3 = cy - by2;
						
						// Rotate bezier points
						double tmp = bx1;
						bx1 = bx1 * cosT + by1 * sinT;
						by1 = -tmp * sinT + by1 * cosT;
						tmp = bx2;
						bx2 = bx2 * cosT + by2 * sinT;
						by2 = -tmp * sinT + by2 * cosT;
						tmp = bx3;
						bx3 = bx3 * cosT + by3 * sinT;
						by3 = -tmp * sinT + by3 * cosT;
						tmp = bx4;
						bx4 = bx4 * cosT + by4 * sinT;
						by4 = -tmp * sinT + by4 * cosT;
						
						// Each segment ends at the rotated b4 plus the centre (x0, y0). That end
						// becomes the new pen position, so the next segment, or a later arc,
						// continues from it.
						curX = bx4 + x0;
						curY = by4 + y0;
						
						String value;

						value = "c";
						value = value.concat(String.valueOf(Math.round(bx2 + x0)));
						value = value.concat(",");
						value = value.concat(String.valueOf(Math.round(by2 + y0)));
						value = value.concat(",");
						value = value.concat(String.valueOf(Math.round(bx3 + x0)));
						value = value.concat(",");
						value = value.concat(String.valueOf(Math.round(by3 + y0)));
						value = value.concat(",");
						value = value.concat(String.valueOf(Math.round(curX)));
						value = value.concat(",");
						value = value.concat(String.valueOf(Math.round(curY)));

						path.append(value);
					}
				}
			}

			// As in writeCustomGeometry, each subpath ends with optional "nf" and "ns" and a
			// closing "e".
			if (CommonPath.Fill.None == commonPathList.getFill())
			{
				path.append("nf");
			}

			if (!commonPathList.isStroke())
			{
				path.append("ns");
			}

			path.append("e");
		}
		
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_path, path.toString().getBytes());	
	}
	
	
	
	/**
	 * Converts a bounding-box arc into the six values of a VML "al" entry: centre x, centre y,
	 * half width, half height, start and sweep. The start becomes (360 - start degrees) * 65536
	 * and the sweep is negated and scaled by 65536. Example: box 0, 0, 200, 100 with stAng and
	 * swAng of 5400000 gives 100, 50, 100, 50, 17694720, -5898240.
	 */
	private List<Double> toRectArcValues(RectArcToCommand rectArc)
	{
		List<Double> list = new ArrayList<Double>();
		
		double x = rectArc.getxR();
		double y = rectArc.getyR();
		double w = rectArc.getwR();
		double h = rectArc.gethR();
		double startAngle = rectArc.getStAng() / 60000.0;
		double sweepAngle = rectArc.getSwAng() / 60000.0;
		
		double centerX = x + w/2;
		double centerY = y + h/2;
		double width = w / 2;
		double height = h / 2;
		
		startAngle = (360 - startAngle)*65536.0;		
		sweepAngle = -sweepAngle*65536.0;		
		
		list.add(centerX);
		list.add(centerY);
		list.add(width);
		list.add(height);
		list.add(startAngle);
		list.add(sweepAngle);
		
		return list;
	}
	
}
