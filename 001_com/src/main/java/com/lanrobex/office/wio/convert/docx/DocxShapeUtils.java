/*
 * Turns VML and DrawingML shape data read from a docx package into the document model's shape
 * properties, and turns a few model values back into VML attribute strings. Transform, wrap, lock,
 * line and fill properties come from factories that thin wrappers construct anew on every call.
 * The geometry builders pack parsed attributes into a string-keyed map, tag it with a
 * FactoryParameter.VmlType and hand it to GeometryPropertyFactory. The remaining helpers parse
 * unit lengths, fixed-point "f" fractions, angles, colors and keywords, each with its own fallback
 * for unrecognized input. Every member is static and the class holds no state; the only side
 * effect is the updateDrawingID call that setBasicProp makes on the document.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_Angle;
import com.lanrobex.office.opc.dml.CT_ComplementTransform;
import com.lanrobex.office.opc.dml.CT_FixedPercentage;
import com.lanrobex.office.opc.dml.CT_GammaTransform;
import com.lanrobex.office.opc.dml.CT_GrayscaleTransform;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;
import com.lanrobex.office.opc.dml.CT_InverseTransform;
import com.lanrobex.office.opc.dml.CT_Percentage;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SystemColor;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_F;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.color.PresetColorEnum;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaOffColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.BlueColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.BlueModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.BlueOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ComplementColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GammaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GrayColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GreenColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GreenModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.GreenOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.HueColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.HueModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.HueOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.InverseColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightnessColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightnessModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightnessOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.RedColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.RedModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.RedOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.SaturationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.SaturationModulationColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.SaturationOffsetColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ShadeColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.TintColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.ILinePropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.ILockPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.IWrapPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableList;

/**
 * VML形状相关的工具方法
 */
public class DocxShapeUtils extends ShapeUtils {
	/**
	 * Copies id, name and type into the builder and passes the numeric tail of a prefixed shape id
	 * to docModel.updateDrawingID. spid is preferred for that number: when spid is non-null, id is
	 * not examined for it, even if spid lacks a recognized prefix. The shape id property itself is
	 * taken only from id, never from spid.
	 */
	public static void setBasicProp(ShapeProperty.Builder propertyBuilder,
			IDocxDocument docModel, String id, String spid, String name,
			short type) {
		if (spid != null) {
			if (spid.startsWith("_x0000_s")
					|| spid.startsWith("_x0000_i")) {
				// lastIndexOf("_") + 2 skips the last underscore and the single letter after it,
				// so "_x0000_s1026" yields 1026 and "_x0000_i1025" yields 1025. A tail that is not
				// a whole number makes Integer.parseInt throw NumberFormatException.
				int shapeId = Integer.parseInt(spid
						.substring(spid.lastIndexOf("_") + 2));
				docModel.updateDrawingID(shapeId);
			}
		} else if (id != null) {
			// Reached only when spid is null; id goes through the same prefix test and the same
			// tail parsing.
			if (id.startsWith("_x0000_s") || id.startsWith("_x0000_i")) {
				int shapeId = Integer.parseInt(id.substring(id
						.lastIndexOf("_") + 2));
				docModel.updateDrawingID(shapeId);
			}
		}

		if (id != null) {
			propertyBuilder.setShapeId(new StringProperty(id));
		}

		if (name != null) {
			propertyBuilder.setShapeName(new StringProperty(name));
		}

		// The type is set unconditionally, whereas id and name are simply left unset on the
		// builder when they are null.
		propertyBuilder.setShapeType(IntProperty.create(type));
	}

	/**
	 * Returns null unless the call comes from a fallback and gfxBase64 is non-null; only then is
	 * the Base64 image wrapped together with the document's temp files package. A non-fallback
	 * call ignores gfxBase64 entirely.
	 */
	public static ExtractGfxData getGfxData(IDocxDocument docModel,
			String gfxBase64,// 基于Base64存储的图片
			boolean isFromFallback// 是否来自后备方案
	) {
		ExtractGfxData gfxData = null;
		if (isFromFallback) {
			if (gfxBase64 != null) {
				gfxData = new ExtractGfxData(gfxBase64,
						docModel.getTempFilesPackage());
			}
		}
		return gfxData;
	}

	public static TransformProperty getTransformProperty(String style,
			CT_Wrap vmlWrap, CT_AnchorLock vmlAnchorlock, boolean isInGroup, FactoryParameter otherParamBean) {
		// A new factory is built per call, so nothing is cached between shapes; style, wrap,
		// anchor lock, the group flag and the extra parameters all go to it unchanged.
		ITransformPropertyFactory factory = new TransformPropertyFactory(style,
				vmlWrap, vmlAnchorlock, isInGroup,otherParamBean);
		return factory.getTransformProperty();
	}

	public static WrapProperty getWrapProperty(String wrapString,
			CT_Wrap ctWrap, CT_AnchorLock ctAnchorLock, boolean isInGroup) {
		// Same pattern as the transform: one WrapPropertyFactory per call, given the wrap string,
		// the wrap and anchor-lock elements and the group flag, with its product returned as is.
		IWrapPropertyFactory factory = new WrapPropertyFactory(wrapString, ctWrap, ctAnchorLock, isInGroup);
		WrapProperty wrapProperty = factory.getWrapProperty();
		return wrapProperty;
	}

	public static LockProperty getLockProperty(CT_Lock lock) {
		ILockPropertyFactory factory = new LockPropertyFactory(lock);
		return factory.getLockProperty();
	}

	public static LineProperty getLineProperty(IDocxDocument docModel,
			short type, CT_Stroke vmlStroke, String strokeWeightString,
			String strokedString, String strokeColorString,
			Boolean isClose, Boolean isInlineImage,
			Map<String, Object> otherParams) {
		// Every argument passes unchanged to LinePropertyFactory; isClose and isInlineImage are
		// boxed Booleans and can reach the factory as null.
		ILinePropertyFactory factory = new LinePropertyFactory(docModel, type,
				vmlStroke, strokeWeightString, strokedString, strokeColorString,
				isClose, isInlineImage, otherParams);
		return factory.getLineProperty();
	}

	public static FillProperty getFillProperty(IDocxDocument docModel,
			CT_ImageData imageData, short type, String filledString,
			CT_Fill vmlFill, String fillColorString,
			PathShadeType centerPathShadeType, ExtractGfxData gfxData) {
	// Also a pass-through: the image data, fill attributes, centered path shade type and any
	// fallback image from getGfxData all go to a single FillPropertyFactory.
	IFillPropertyFactory factory = new FillPropertyFactory(docModel, imageData, type,
				filledString, vmlFill, fillColorString,
				centerPathShadeType, gfxData);
	return factory.getFillProperty();
	}

	/**
	 * Builds arc geometry from start and end angles plus the frame size. A null transProp leaves
	 * width and height at 0, and a missing angle attribute leaves that angle at 0, so the factory
	 * always receives all four keys. vmlArc itself must be non-null.
	 */
	public static GeometryProperty getArcGeometryProperty(CT_Arc vmlArc,
			TransformProperty transProp) {
		double width = 0;
		double height = 0;
		double startAngle = 0;
		double endAngle = 0;
		if (transProp != null) {
			width = transProp.getWidth().getValue(2);
			height = transProp.getHeight().getValue(2);
		}

		if(vmlArc.startAngle!=null){
			// Angles go through getStartOrEndAngle: an "fd" value is divided by 65536 and a plain
			// number is used as written, so "5898240fd" gives 90.0 and "30" gives 30.0.
			startAngle = getStartOrEndAngle(vmlArc.startAngle);
		}
		
		if(vmlArc.endAngle!=null){
			endAngle = getStartOrEndAngle(vmlArc.endAngle);
		}
		// These string keys and the CT_Arc tag are everything GeometryPropertyFactory receives
		// about the arc, so renaming a key here changes what the factory sees.
		Map<String, Object> extraMap = new HashMap<String, Object>();
		// 添加额外参数处理
		extraMap.put("startAngle", startAngle);
		extraMap.put("endAngle", endAngle);
		extraMap.put("width", width);
		extraMap.put("height", height);

		FactoryParameter otherParamBean = new FactoryParameter(
				FactoryParameter.VmlType.CT_Arc, extraMap);
		IGeometryPropertyFactory factory = new GeometryPropertyFactory(
				otherParamBean);
		GeometryProperty geoProp = factory.getGeometryProperty();
		return geoProp;
	}

	/**
	 * Returns null unless from, to, control1 and control2 are all present; a partly specified
	 * curve produces no geometry at all rather than a default one.
	 */
	public static GeometryProperty getCurveGeometryProperty(CT_Curve vmlCurve,
			TransformProperty transProp) {
		GeometryProperty geoProp = null;
		double width = 0;
		double height = 0;
		if (transProp != null) {
			width = transProp.getWidth().getValue(2);
			height = transProp.getHeight().getValue(2);
		}
		if (vmlCurve.from != null && vmlCurve.to != null && vmlCurve.control1 != null
				&& vmlCurve.control2 != null) {
			// 需要额外将参数填充到Map中，方便GeometryPropertyFactory
			Map<String, Object> extraMap = new HashMap<String, Object>();
			// The four point attributes are stored as raw strings with no parsing here; width and
			// height are added next from transProp, or as 0 when transProp is null.
			extraMap.put("from", vmlCurve.from);
			extraMap.put("to", vmlCurve.to);
			extraMap.put("control1", vmlCurve.control1);
			extraMap.put("control2", vmlCurve.control2);
			
			// 需要额外加上
			extraMap.put("width", width);
			extraMap.put("height", height);

			FactoryParameter otherParamBean = new FactoryParameter(
					FactoryParameter.VmlType.CT_Curve, extraMap);
			IGeometryPropertyFactory factory = new GeometryPropertyFactory(
					otherParamBean);
			geoProp = factory.getGeometryProperty();
		}
		return geoProp;
	}

	/**
	 * A line needs only its from and to strings and no frame size; if either is null the method
	 * returns null.
	 */
	public static GeometryProperty getLineGeometryProperty(CT_Line vmlLine) {
		// No other params
		GeometryProperty geoProp = null;
		if (vmlLine.from != null && vmlLine.to != null) {
			Map<String, Object> extraMap = new HashMap<String, Object>();
			extraMap.put("from", vmlLine.from);
			extraMap.put("to", vmlLine.to);
			FactoryParameter otherParamBean = new FactoryParameter(
					FactoryParameter.VmlType.CT_Line, extraMap);
			IGeometryPropertyFactory factory = new GeometryPropertyFactory(
					otherParamBean);
			geoProp = factory.getGeometryProperty();
		}
		return geoProp;
	}

	/**
	 * Chooses the source of the polyline shape: the points attribute wins whenever it is present,
	 * and the path child's v text is used only when points is null.
	 */
	public static GeometryProperty getPolylineGeometryProperty(
			CT_PolyLine vmlPolyLine, TransformProperty transProp) {
		double width = 0;
		double height = 0;

		if (transProp != null) {
			width = transProp.getWidth().getValue(2);
			height = transProp.getHeight().getValue(2);
		}

		// 需要额外将参数填充到Map中，方便GeometryPropertyFactory
		Map<String, Object> extraMap = new HashMap<String, Object>();
		FactoryParameter.VmlType vmlType = null;
		// Taking the path branch tags the request as CT_Shape_Custom, so a path-defined polyline
		// reaches the factory exactly as a custom shape path would, with the same path, width and
		// height keys.
		if (vmlPolyLine.points == null && vmlPolyLine.ct_path != null && vmlPolyLine.ct_path.v != null) {
			extraMap.put("path", vmlPolyLine.ct_path.v);

			// 需要额外加上
			extraMap.put("width", width);
			extraMap.put("height", height);
			vmlType = FactoryParameter.VmlType.CT_Shape_Custom;
		} else if (vmlPolyLine.points != null) {
			extraMap.put("points", vmlPolyLine.points);

			// 需要额外加上
			extraMap.put("width", width);
			extraMap.put("height", height);
			vmlType = FactoryParameter.VmlType.CT_PolyLine;
		}

		// When neither points nor a path v text is present, vmlType stays null and the empty map
		// is still handed to the factory; the method does not return early in that case.
		FactoryParameter otherParamBean = new FactoryParameter(vmlType,
				extraMap);

		IGeometryPropertyFactory factory = new GeometryPropertyFactory(
				otherParamBean);

		GeometryProperty geoProp = factory.getGeometryProperty();
		return geoProp;
	}

	/**
	 * Returns null when path is null. Width and height here come from the shape's coordsize
	 * attribute rather than from a frame size, and no 21600 default is applied when both end up 0.
	 */
	public static GeometryProperty getCustomShapeGeometryProperty(
			CT_Shape vmlShape, String path, TransformProperty transProp) {
		GeometryProperty geoProp = null;
		if(path!=null){	
		// 需要额外将参数填充到Map中，方便GeometryPropertyFactory
		Map<String, Object> extraMap = new HashMap<String, Object>();
		extraMap.put("path", path);

		double coordSizeWidth = 0;
		double coordSizeHeight = 0;
		if (vmlShape.coordsize != null) {
			// coordsize is split on commas: "21600,21600" gives 21600 by 21600, ",500" gives 0 by
			// 500, and "800" or "800," gives 800 by 0 because String.split drops trailing empty
			// strings. An empty string yields a single empty part and so 0 by 0; three or more
			// parts leave both at 0. A non-numeric part throws NumberFormatException.
			String[] vsplit = vmlShape.coordsize.split(",");
			if (vsplit.length == 2) {
				if (vsplit[0].equals("")) {
					coordSizeWidth = 0;
				} else {
					coordSizeWidth = Double.parseDouble(vsplit[0]);
				}
				if (vsplit[1].equals("")) {
					coordSizeHeight = 0;
				} else {
					coordSizeHeight = Double.parseDouble(vsplit[1]);
				}
			} else if (vsplit.length == 1) {
				if (vsplit[0].equals("")) {
					coordSizeWidth = 0;
					coordSizeHeight = 0;
				} else {
					coordSizeWidth = Double.parseDouble(vsplit[0]);
					coordSizeHeight = 0;
				}
			}
		}
		
		// 需要额外加上
		extraMap.put("width", coordSizeWidth);
		extraMap.put("height", coordSizeHeight);

		// The map carries the path string and the coordsize extents as doubles; the
		// CT_Shape_Custom tag is the same one a path-defined polyline uses.
		FactoryParameter otherParamBean = new FactoryParameter(
				FactoryParameter.VmlType.CT_Shape_Custom, extraMap);

		IGeometryPropertyFactory factory = new GeometryPropertyFactory(
				otherParamBean);
		geoProp = factory.getGeometryProperty();
		}
		return geoProp;
	}

	/**
	 * Builds preset geometry from the shape name and, when the shape carries adj values, the
	 * adjustment string plus the frame size. Width and height go into the map as WidthProperty
	 * objects, not as the doubles the other builders store.
	 */
	public static GeometryProperty getPresetShapeGeometryProperty(
			CT_Shape vmlShape, String name, TransformProperty transProp) {
		String adj = vmlShape.adj;
	
		Map<String, Object> extraMap = new HashMap<String, Object>();
		if (adj != null) {
			extraMap.put("name", name);
			extraMap.put("adj", adj);
			// transProp must be non-null whenever adj is set; without adj it is never read, so a
			// null transProp is accepted in that case.
			extraMap.put("width", transProp.getWidth());
			extraMap.put("height", transProp.getHeight());
		} else {
			extraMap.put("name", name);

		}

		FactoryParameter otherParamBean = new FactoryParameter(
				FactoryParameter.VmlType.CT_Shape_Preset, extraMap);
		IGeometryPropertyFactory factory = new GeometryPropertyFactory(
				otherParamBean);
		GeometryProperty geoProp = factory.getGeometryProperty();
		return geoProp;
	}

	/**
	 * Returns the VML path string for a shape. When spt equals 100, the path is regenerated
	 * through PathGenerator from the raw path, the joined formula equations, the adj values, the
	 * coordinate origin and size, the frame size and the fill and stroke attributes. For any other
	 * spt, or none, the raw path comes back unchanged, or null when the shape has none.
	 */
	public static String getCustomPath(CT_Shape vmlShape,
			TransformProperty transProp) {
		String path = null;
		if (vmlShape.spt != null && vmlShape.spt.shortValue() == 100) {
			String strPath = "";
			String gfs = "";
			String adjs = "";

			// The path attribute takes precedence; the path child's v text is used only when the
			// attribute is null. If both are missing, strPath stays an empty string rather than
			// null.
			if (vmlShape.path == null && vmlShape.ct_path != null && vmlShape.ct_path.v != null) {
				strPath = vmlShape.ct_path.v;
			} else if (vmlShape.path != null) {
				strPath = vmlShape.path;
			}

			if (vmlShape.ct_formulas != null
					&& vmlShape.ct_formulas.ct_fs != null
					&& !vmlShape.ct_formulas.ct_fs.isEmpty()) {

				List<CT_F> listF = vmlShape.ct_formulas.ct_fs;
				// Each non-null eqn is appended with a trailing semicolon and the final one is cut
				// off afterwards, so equations "a" and "b" become "a;b". Entries whose eqn is null
				// are skipped without leaving an empty slot.
				for (CT_F vmlF : listF) {

					if (vmlF.eqn != null) {
						gfs += vmlF.eqn + ";";
					}

				}
				if (gfs.length() > 0) {
					gfs = gfs.substring(0, gfs.length() - 1);
				}
			}
			if (vmlShape.adj != null) {
				adjs = vmlShape.adj;
			}

			double coordSizeWidth = 0;
			double coordSizeHeight = 0;
			// Same coordsize parsing as getCustomShapeGeometryProperty: a single value sets only
			// the width and leaves the height at 0.
			if (vmlShape.coordsize != null) {
				String[] vsplit = vmlShape.coordsize.split(",");
				if (vsplit.length == 2) {
					if (vsplit[0].equals("")) {
						coordSizeWidth = 0;
					} else {
						coordSizeWidth = Double.parseDouble(vsplit[0]);
					}
					if (vsplit[1].equals("")) {
						coordSizeHeight = 0;
					} else {
						coordSizeHeight = Double.parseDouble(vsplit[1]);
					}
				} else if (vsplit.length == 1) {
					if (vsplit[0].equals("")) {
						coordSizeWidth = 0;
						coordSizeHeight = 0;
					} else {
						coordSizeWidth = Double.parseDouble(vsplit[0]);
						coordSizeHeight = 0;
					}
				}
			}
			double coordOriginX = 0;
			double coordOriginY = 0;
			if (vmlShape.coordorigin != null) {
				// coordorigin treats a single value differently from coordsize: "100" sets both X
				// and Y to 100, while a single coordsize value leaves the height at 0. A missing
				// or empty origin means 0,0.
				String[] vsplit = vmlShape.coordorigin.split(",");
				if (vsplit.length == 2) {
					if (vsplit[0].equals("")) {
						coordOriginX = 0;
					} else {
						coordOriginX = Double.parseDouble(vsplit[0]);
					}
					if (vsplit[1].equals("")) {
						coordOriginY = 0;
					} else {
						coordOriginY = Double.parseDouble(vsplit[1]);
					}
				} else if (vsplit.length == 1) {
					if (vsplit[0].equals("")) {
						coordOriginX = 0;
						coordOriginY = 0;
					} else {
						coordOriginX = Double.parseDouble(vsplit[0]);
						coordOriginY = coordOriginX;
					}
				}
			}
			// The 21600 by 21600 default applies only when both sizes are 0, which includes an
			// absent coordsize; "800" alone keeps 800 by 0.
			if (coordSizeWidth == 0 && coordSizeHeight == 0) {
				coordSizeWidth = 21600;
				coordSizeHeight = 21600;
			}
			// transProp must be non-null on this branch, because its width and height are read
			// unconditionally and passed into setOtherParam.
			WidthProperty widthProp = transProp.getWidth();
			WidthProperty heightProp = transProp.getHeight();
			PathGenerator pg = new PathGenerator(strPath, gfs, adjs);
			pg.setCoordOrigin(coordOriginX, coordOriginY);
			pg.setCoordSize(coordSizeWidth, coordSizeHeight);
			String limo = null;
			// limo is taken from the path child only; a shape with no path child passes null for
			// it.
			if (vmlShape.ct_path != null) {
				limo = vmlShape.ct_path.limo;
			}
			pg.setOtherParam(widthProp, heightProp, vmlShape.filled,
					vmlShape.stroked, vmlShape.strokeweight, limo);
			path = pg.getPath(null);

		} else {
			// Shapes whose spt is not 100 return the raw path with the same precedence as above:
			// the attribute first, then the path child's v text, else null.
			if (vmlShape.path == null && vmlShape.ct_path != null && vmlShape.ct_path.v != null) {
				path = vmlShape.ct_path.v;
			} else if (vmlShape.path != null) {
				path = vmlShape.path;
			}
		}
		return path;
	}
	
	/*______________________________________________________________________*/
	
	/**
	 * 获取百分比位置的数值，结果为比例值乘以100000。
	 * 
	 * @param position
	 * @return
	 */
	public static float getPosition(String position) {
		// A leading dot gets a zero prepended, so ".5" becomes "0.5" and parses normally. position
		// must be non-null.
		if (position.startsWith(".")) {
			position = "0" + position;
		}
		float m = 1f;
		// A value containing f is read as a count of 65536: "32768f" gives 0.5. Both that and
		// "0.5" end as 0.5 * 100 * 1000 = 50000, and "1" gives 100000.
		if (position.contains("f")) {
			m = Float.parseFloat(position.replace("f", ""));
			m = m / 65536;
		} else {
			m = Float.parseFloat(position);
		}
		return m * 100 * 1000;
	}
	
	
	/**
	 * 获取填充角度
	 * 
	 * @param value
	 * @return
	 */
	public static int getFillAngle(BigDecimal value) {
		// A null angle is treated as 0 before dealFillAngle; intValue drops any fraction, so 45.7
		// is passed on as 45.
		return dealFillAngle(value == null ? 0 : value.intValue());
	}

	/**
	 * 填充角度的单位转化
	 * 
	 * @param angle
	 * @return
	 */
	public static int revertFillAngle(int angle) {
		// 没有角度时按-90处理
		return ShapeUtils.revertFillAngle(angle == 0 ? -90 : angle / 60000);
	}
	
	/**
	 * 获取填充的透明度
	 * 
	 * @param opacity
	 * @return
	 */
	public static int getOpacity(String opacity) {
		// Parses a fill opacity into parts of 100000: "32768f" is 32768 / 65536 = 0.5 and a plain
		// "0.5" is used as is, both giving 50000. The cast truncates, so "0.33333" gives 33333.
		// The two non-f branches parse in the same way.
		double o = 1.0;
		if (opacity.contains("f")) {
			o = Double.parseDouble(opacity.replace("f", "").trim()) / 65536.0d;
		} else if (opacity.contains(".")) {
			o = Double.parseDouble(opacity.trim());
		} else {
			o = Double.parseDouble(opacity.trim());
		}
		// Values above 1 are capped, so "2" gives 100000; values below 0 are not raised.
		if (o > 1) {
			o = 1;
		}
		return (int) (o * 1000 * 100);
	}
	
	/**
	 * 将透明度转换为以f结尾的存储值
	 * 
	 * @param fillOpacity
	 * @return
	 */
	public static String revertOpacity(PercentageProperty fillOpacity) {
		// Inverse of getOpacity: 50000 becomes 50000 / 1000 / 100 * 65536 = 32768, written
		// "32768f". Math.ceil rounds any fraction up, so 33333 gives about 21845.1 and is written
		// "21846f".
		String opacity = (int) Math.ceil(fillOpacity
				.getPercentageRepresentValue()
				/ 1000f / 100f * (float) (65536)) + "f";
		return opacity;
	}
	
	
	/**
	 * 返回的列表中依次存入color和alpha，alpha以f结尾。
	 * 
	 * @param ce
	 * @return
	 */
	public static List<String> getFillColorValue(ColorPropertyExt ce) {
		// Only an ARGBColorProperty contributes a color string; any other kind of color adds none,
		// so an alpha entry, when present, is then the first element of the list. A null ce gives
		// an empty list.
		List<String> type = new ArrayList<String>();
		if (ce != null) {
			if (ColorPropertyExt.ARGBColorProperty.class.isInstance(ce)) {
				String color = null;
				Color c = new Color(((ColorPropertyExt.ARGBColorProperty) ce).getColorPresentValue(), true);
				// A getRGB() of 0 is written as the keyword "none" instead of a hex color.
				if (c.getRGB() == 0) {
					color = "none";
				} else {
					// The color is rebuilt from red, green and blue alone, so the alpha stays out
					// of the hex string and is reported separately below.
					Color c2 = new Color(c.getRed(), c.getGreen(), c.getBlue());
					String ls_color = String.valueOf(Integer.toHexString(c2
							.getRGB()));
					// Short hex strings are left-padded with zeros to six digits: "ff" becomes
					// "#0000ff" and "ff00" becomes "#00ff00". A string of any other length leaves
					// color null.
					if (ls_color.length() == 1) {
						color = "#00000" + ls_color;
					} else if (ls_color.length() == 2) {
						color = "#0000" + ls_color;
					} else if (ls_color.length() == 3) {
						color = "#000" + ls_color;
					} else if (ls_color.length() == 4) {
						color = "#00" + ls_color;
					} else if (ls_color.length() == 5) {
						color = "#0" + ls_color;
					} else if (ls_color.length() == 6) {
						color = "#" + ls_color;
					}
				}
				type.add(color);
			}
			if (ce.getColorFilters() != null
					&& ce.getColorFilters().size() != 0) {
				// Only the first filter is examined, and only when it is an AlphaColorFilter;
				// alpha filters further down the list are ignored.
				if (AlphaColorFilter.class
						.isInstance(ce.getColorFilters().get(0))) {
					AlphaColorFilter a = (AlphaColorFilter) ce
							.getColorFilters().get(0);
					// Converts parts of 100000 to a count of 65536 with truncation: 50000 gives
					// "32768f". Full opacity, 100000, gives "65536f", which is left out, so an
					// opaque color yields only the color entry.
					String alpha = (int) (a.getAlphaColorFilter() / 1000f / 100f
							* 65536) + "f";
					if (!alpha.equals(65536 + "f")) {
						type.add(alpha);
					}
				}
			}
		}
		return type;
	}

	/**
	 * 填充或描边颜色. 特殊值: "none"表示透明色，"this"表示黑色。
	 * 
	 * @param rgb
	 * @return
	 */
	public static int getColor(String rgb) {
		// Parses a VML color string to a packed int. A bracketed form such as "#ff0000 [3]" uses
		// only the text before the first space. The keywords "none" and "this" return at once and
		// skip the alpha step at the end; rgb must be non-null.
		int color = 0;
		if (rgb.contains("[") && rgb.contains("]")) {// 兼容带方括号的颜色写法
			if (rgb.contains("#")) {
				color = Integer.parseInt(rgb.split(" ")[0].replace("#", ""),
						16);
			} else {
				color = PresetColorEnum.getColor(rgb.split(" ")[0]);
			}
		}else if (rgb.equals("none")) {
			return color;
		} else if (rgb.equals("this")) {
			// 0 - 16777216 is 0xFF000000 as a 32-bit int: all color bits clear with only the top
			// byte set.
			return color - 16777216;
		} else {
			if (rgb.contains("#")) {
				// Three-digit shorthand doubles each digit, so "#f80" becomes "ff8800". The digits
				// are read from fixed positions after the first character, so the '#' is expected
				// to lead the string.
				if (rgb.substring(1).length() == 3) {
					String rd = rgb.substring(1, 2);
					String gr = rgb.substring(2, 3);
					String bl = rgb.substring(3, 4);
					String d = rd + rd + gr + gr + bl + bl;
					color = Integer.parseInt(d, 16);
				} else {
					color = Integer.parseInt(rgb.substring(1), 16);
				}
			} else {
				// Without a '#', the first space-separated word is looked up by name through
				// PresetColorEnum.
				color = PresetColorEnum.getColor(rgb.split(" ")[0]);
			}
		}
		// Every color parsed above, whatever its notation, is split into red, green and blue and
		// recombined with an alpha of 255 before being returned.
		Color inner = new Color(color, false);
		color = new Color(inner.getRed(), inner.getGreen(), inner.getBlue(), 255).getRGB();
		return color; // 不透明度
	}
	
	/**
	 * @param value
	 * @return
	 */
	public static long getLineWeight(String value){
		// Line weights use the same unit parsing as getEmusValue, so "1pt" is 20 twips and gives
		// 12700.
		return getEmusValue(value);
	}

	
	/**
	 * 将带单位的长度字符串转换为EMU。
	 * 
	 * @param s 表示单位的字符串
	 * 
	 * @return 表示Emus的整数
	 */
	public static long getEmusValue(String s) {
		// Goes through twips first and then multiplies by 127 * 100 / 20, which is exactly 635 per
		// twip because the multiplication runs before the division: "12pt" is 240 twips and 152400
		// EMU. The twips step truncates, so any precision finer than one twip is lost before
		// scaling.
		return getTwipsValue(s) * (long) 127 * (long) 100 / (long) 20;
	}
	
	/**
	 * @param s 表示单位的字符串
	 * 
	 * @return 表示Twips的整数
	 */
	public static long getTwipsValue(String s) {
		// The suffix picks the factor and each result is truncated toward zero: "12pt" gives 240,
		// "1in" gives 72 * 20 = 1440, "2pc" gives 2 * 12 * 20 = 480, and "1cm" gives 360000 /
		// 12700 * 20, about 566.9, so 566. s must be non-null.
		long result = 0;
		if (s.endsWith("pt")) {
			result = (long) (Double.parseDouble(s.replace("pt", "")) * 20);
		} else if (s.endsWith("cm")) {
			result = (long) (Double
					.parseDouble(s.replace("cm", "")) * 360000 / 12700 * 20);
		} else if (s.endsWith("mm")) {
			// The mm branch truncates to a long before dividing by 10, so "10mm" is 5669 / 10 =
			// 566 and "1mm" is 566 / 10 = 56.
			result = (long) (Double.parseDouble(s.replace("mm", "")) * 360000
					/ 12700 * 20) / 10;
		} else if (s.endsWith("in")) {
			result = (long) (Double.parseDouble(s.replace("in", "")) * 72 * 20);
		} else if (s.endsWith("pc")) {
			result = (long) (Double.parseDouble(s.replace("pc", "")) * 12 * 20);
		} else {
			// Any other suffix is treated as EMU, with "emu" removed. A bare number is therefore
			// EMU too: "12700" gives 20 twips. Unknown units such as "px" throw
			// NumberFormatException.
			result = (long) (Double.parseDouble(s.replace("emu", "")) / 635.0);
		}
		return result;
	}
	
	
	/**
	 * 解析VML中的旋转角度。
	 * 
	 * @param arg vml里的旋转角度
	 * @return 规范化后的度数
	 */
	public static double getRotation(String arg) {
		// A trailing f is dropped first. The result then goes through normalizeAngle, whether it
		// came from an "fd" value or a plain number.
		if (arg.endsWith("f")) {
			arg = arg.substring(0, arg.length() - 1);// 删除最后一个字符
		}
		double rotation;
		// A value containing "fd" is divided by 65536 and rounded to whole degrees, so "5898240fd"
		// gives 90. Anything else must be a whole number, since Integer.parseInt rejects "45.5".
		if (arg.contains("fd")) {
			rotation = Math.round(Double.parseDouble(arg.replace("fd", "")) / 65536);
		} else {
			rotation = Integer.parseInt(arg);
		}
		return normalizeAngle(rotation);
	}
	
	
	/**
	 * 将传进的参数转化为布尔值。
	 * 
	 * 真值: "on", "1", "true", "t"
	 * 
	 * 假值: "off", "0", "false", "f"
	 * 
	 * @param arg 需要进行转换的字符串
	 * 
	 * @return 如果传入的字符串和true的定义相符合，就返回true，否则，返回false
	 */
	public static boolean getBoolean(String arg) {
		// Trims and lower-cases first, so " On " is true. Any value outside both lists, such as
		// "yes", also gives false; arg must be non-null.
		arg = arg.trim().toLowerCase();
		if ("on".equals(arg) || "1".equals(arg) || "true".equals(arg)
				|| "t".equals(arg)) {
			return true;
		} else if ("off".equals(arg) || "0".equals(arg) || "false".equals(arg)
				|| "f".equals(arg)) {
			return false;
		}
		return false;
	}

	/**
	 * Unlike getRotation, this keeps fractions and does not normalize: "-5898240fd" gives -90.0,
	 * "2949120fd" gives 45.0 and "30.5" stays 30.5.
	 */
	public static double getStartOrEndAngle(String angle) {
		double rotation = 0.0;
		if (angle.contains("fd")) {
			rotation = Double.parseDouble(angle.replace("fd", ""));
			rotation = rotation / 65536;
		} else {
			rotation = Double.parseDouble(angle);
		}
		return rotation;
	}
	

	
	/**
	 *  解析CT_ImageData中cropleft,cropright,cropbottom,croptop属性的裁剪值。
	 * @param arg
	 * @return
	 */
	public static double getCropValue(String arg) {
		// Brings the crop value to a count of 65536 before convertCropValue: "6554f" and "6554"
		// are used as they are, while "10%" and "0.1" both become 6553.6.
		double rotation;
		if (arg.endsWith("f")) {
			rotation = Double.parseDouble(arg.replace("f", ""));
		} else if (arg.endsWith("%")) {
			// The % test runs before the decimal-point test, so "12.5%" is read as a percentage
			// and gives 12.5 / 100 * 65536 = 8192.
			rotation = Double.parseDouble(arg.replace("%", "")) / 100 * 65536;
		} else if (arg.contains(".")) {
			rotation = Double.parseDouble(arg) * 65536;
		} else {
			rotation = Double.parseDouble(arg);
		}
		return convertCropValue(rotation);
	}
	
	/**
	 * fillfocus 的值，带%时去掉%
	 * @param arg
	 * @return
	 */
	public static int getFocusValue(String arg) {
		// Null gives 0. A trailing % is removed, so "50%" and "50" both give 50 and "-100%" gives
		// -100; fractional values make Integer.parseInt throw.
		int size = 0;
		if(arg != null){
			if (arg.endsWith("%")) {
				size = Integer.parseInt(arg.replace("%",""));
			} else  {
				size = Integer.parseInt(arg);
			}
		}
		return size;
	}
	
	
	/**
	 * 解析arcsize
	 * @param angle
	 * @return
	 */
	public static double getArcSize(String angle) {
		// Same scale as getCropValue without the final conversion: "10%" gives 10 * 65536 / 100 =
		// 6553.6, "0.1" gives 6553.6 and "6554f" gives 6554.
		double rotation;
		if (angle.endsWith("f")) {
			rotation = Double.parseDouble(angle.replace("f", ""));
		} else if (angle.endsWith("%")) {
			rotation = Double.parseDouble(angle.replace("%", "")) * 65536 / 100;
		} else if (angle.contains(".")) {
			rotation = Double.parseDouble(angle) * 65536;
		} else {
			rotation = Double.parseDouble(angle);
		}
		return rotation;
	}
	
	
	/**
	 * arcsize到调整值的线性换算
	 * @param arg
	 * @return
	 */
	public static double convertArcSize(double arg) {
		// Linear map with slope 1.525950709972254 and offset -0.9596050269319676, so 1 maps to
		// about 0.5663. revertArcSize undoes it exactly up to floating-point rounding.
		return 1.525950709972254d * arg + -0.9596050269319676d;
	}

	/**
	 * 调整值到arcsize的线性换算
	 * @param arg
	 * @return
	 */
	public static double revertArcSize(double arg) {
		// Subtracting the negative offset adds 0.9596050269319676 back before dividing by the same
		// slope used in convertArcSize.
		return (arg - -0.9596050269319676d) / 1.525950709972254d;
	}

	
	/**
	 * 将word中的 环绕方式 到导出模型之间的转化  
	 * @param arg
	 * @return
	 */
	public static TextWrappingSide getTextWrappingSide(String arg) {
		// The argument is lower-cased and compared with each constant's value(); Both and
		// BothSides both map to Both, and anything unmatched also gives Both. arg must be
		// non-null.
		arg = arg.toLowerCase();
		TextWrappingSide side = TextWrappingSide.Both;
		if (TextWrappingSide.Both.value().equals(arg) || TextWrappingSide.BothSides.value().equals(arg)) {
			side = TextWrappingSide.Both;
		} else if (TextWrappingSide.Left.value().equals(arg)) {
			side = TextWrappingSide.Left;
		} else if (TextWrappingSide.Right.value().equals(arg)) {
			side = TextWrappingSide.Right;
		} else if (TextWrappingSide.Largest.value().equals(arg)) {
			side = TextWrappingSide.Largest;
		}
		return side;
	}
	
	/**
	 * 将word中的 x方向水平对齐 到导出模型之间的转化  
	 * @param value
	 * @return
	 */
	public static HorizontalAlignment getHorizontalAlignment(String value) {
		// Unmatched values fall back to Absolute, as does the absolute value itself; value must be
		// non-null because of toLowerCase.
		value = value.toLowerCase();
		HorizontalAlignment alignment = HorizontalAlignment.Absolute;
		if (HorizontalAlignment.Left.value().equals(value)) {
			alignment = HorizontalAlignment.Left;
		} else if (HorizontalAlignment.Center.value().equals(value)) {
			alignment = HorizontalAlignment.Center;
		} else if (HorizontalAlignment.Right.value().equals(value)) {
			alignment = HorizontalAlignment.Right;
		} else if (HorizontalAlignment.Inside.value().equals(value)) {
			alignment = HorizontalAlignment.Inside;
		} else if (HorizontalAlignment.Outside.value().equals(value)) {
			alignment = HorizontalAlignment.Outside;
		} else if (HorizontalAlignment.Absolute.value().equals(value)) {
			alignment = HorizontalAlignment.Absolute;
		}
		return alignment;
	}

	/**
	 * 将word中的 Y方向对齐 到导出模型之间的转化  
	 * @param value
	 * @return
	 */
	public static VerticalAlignment getVerticalAlignment(String value) {
		// Mirrors the horizontal mapping: lower-cased, compared with each constant's value(), and
		// Absolute for anything unmatched.
		value = value.toLowerCase();
		VerticalAlignment alignment = VerticalAlignment.Absolute;
		if (VerticalAlignment.Top.value().equals(value)) {
			alignment = VerticalAlignment.Top;
		} else if (VerticalAlignment.Center.value().equals(value)) {
			alignment = VerticalAlignment.Center;
		} else if (VerticalAlignment.Bottom.value().equals(value)) {
			alignment = VerticalAlignment.Bottom;
		} else if (VerticalAlignment.Inside.value().equals(value)) {
			alignment = VerticalAlignment.Inside;
		} else if (VerticalAlignment.Outside.value().equals(value)) {
			alignment = VerticalAlignment.Outside;
		} else if (VerticalAlignment.Absolute.value().equals(value)) {
			alignment = VerticalAlignment.Absolute;
		}
		return alignment;
	}
	
	/**
	 * hpos-relative
	 * 将word中的 H位置的参照定位 到导出模型之间的转化  
	 * @param value
	 * @return
	 */
	public static HorizontalRelativePositioning getHorizontalRelativePositioning(
			String value) {
		// Lower-cases and accepts two spellings for several targets: "left-margin-area" and
		// "leftmargin" both give LeftMargin, "character" and "char" give Character, and "text" and
		// "column" give Column, which is also the result for anything unmatched.
		value = value.toLowerCase();
		HorizontalRelativePositioning hPosRelative = HorizontalRelativePositioning.Column;
		if ("margin".equals(value))
			hPosRelative = HorizontalRelativePositioning.Margin;
		else if ("page".equals(value))
			hPosRelative = HorizontalRelativePositioning.Page;
		else if ("text".equals(value))
			hPosRelative = HorizontalRelativePositioning.Column;
		else if ("column".equals(value))
			hPosRelative = HorizontalRelativePositioning.Column;
		else if ("character".equals(value))
			hPosRelative = HorizontalRelativePositioning.Character;
		else if ("char".equals(value))
			hPosRelative = HorizontalRelativePositioning.Character;
		else if ("left-margin-area".equals(value))
			hPosRelative = HorizontalRelativePositioning.LeftMargin;
		else if ("leftmargin".equals(value))
			hPosRelative = HorizontalRelativePositioning.LeftMargin;
		else if ("right-margin-area".equals(value))
			hPosRelative = HorizontalRelativePositioning.RightMargin;
		else if ("rightmargin".equals(value))
			hPosRelative = HorizontalRelativePositioning.RightMargin;
		else if ("inner-margin-area".equals(value))
			hPosRelative = HorizontalRelativePositioning.InsideMargin;
		else if ("insidemargin".equals(value))
			hPosRelative = HorizontalRelativePositioning.InsideMargin;
		else if ("outer-margin-area".equals(value))
			hPosRelative = HorizontalRelativePositioning.OutsideMargin;
		else if ("outsidemargin".equals(value))
			hPosRelative = HorizontalRelativePositioning.OutsideMargin;
		return hPosRelative;
	}

	/**
	 * Writes one spelling per value: Column becomes "text", Character becomes "char" and the
	 * margin areas take the hyphenated forms, so "leftmargin" read in is written back as
	 * "left-margin-area". Null or any unlisted value gives "text".
	 */
	public static String revertHorizontalRelativePositioning(
			HorizontalRelativePositioning hPosRelative) {
		String hpos = "text";
		if (HorizontalRelativePositioning.Margin == hPosRelative)
			hpos = "margin";
		else if (HorizontalRelativePositioning.Page == hPosRelative)
			hpos = "page";
		else if (HorizontalRelativePositioning.Column == hPosRelative)
			hpos = "text";
		else if (HorizontalRelativePositioning.Character == hPosRelative)
			hpos = "char";
		else if (HorizontalRelativePositioning.LeftMargin == hPosRelative)
			hpos = "left-margin-area";
		else if (HorizontalRelativePositioning.RightMargin == hPosRelative)
			hpos = "right-margin-area";
		else if (HorizontalRelativePositioning.InsideMargin == hPosRelative)
			hpos = "inner-margin-area";
		else if (HorizontalRelativePositioning.OutsideMargin == hPosRelative)
			hpos = "outer-margin-area";
		return hpos;
	}
	
	/**
	 * vpos-relative
	 * 将word中的Y位置的参照定位 到导出模型之间的转化  
	 * @param value
	 * @return
	 */
	public static VerticalRelativePositioning getVerticalRelativePositioning(
			String value) {
		// Only the hyphenated margin spellings are accepted here; "text" and anything unmatched
		// give Paragraph.
		value = value.toLowerCase();
		VerticalRelativePositioning vPosRelative = VerticalRelativePositioning.Paragraph;
		if ("margin".equals(value))
			vPosRelative = VerticalRelativePositioning.Margin;
		else if ("page".equals(value))
			vPosRelative = VerticalRelativePositioning.Page;
		else if ("text".equals(value))
			vPosRelative = VerticalRelativePositioning.Paragraph;
		else if ("line".equals(value))
			vPosRelative = VerticalRelativePositioning.Line;
		else if ("top-margin-area".equals(value))
			vPosRelative = VerticalRelativePositioning.TopMargin;
		else if ("bottom-margin-area".equals(value))
			vPosRelative = VerticalRelativePositioning.BottomMargin;
		else if ("inner-margin-area".equals(value))
			vPosRelative = VerticalRelativePositioning.InsideMargin;
		else if ("outer-margin-area".equals(value))
			vPosRelative = VerticalRelativePositioning.OutsideMargin;
		return vPosRelative;
	}

	/**
	 * Paragraph is written as "text", which getVerticalRelativePositioning reads back as
	 * Paragraph, so each listed value round-trips through the pair; null gives "text".
	 */
	public static String revertVerticalRelativePositioning(
			VerticalRelativePositioning vPosRelative) {
		String vpos = "text";
		if (VerticalRelativePositioning.Margin == vPosRelative)
			vpos = "margin";
		else if (VerticalRelativePositioning.Page == vPosRelative)
			vpos = "page";
		else if (VerticalRelativePositioning.Paragraph == vPosRelative)
			vpos = "text";
		else if (VerticalRelativePositioning.Line == vPosRelative)
			vpos = "line";
		else if (VerticalRelativePositioning.TopMargin == vPosRelative)
			vpos = "top-margin-area";
		else if (VerticalRelativePositioning.BottomMargin == vPosRelative)
			vpos = "bottom-margin-area";
		else if (VerticalRelativePositioning.InsideMargin == vPosRelative)
			vpos = "inner-margin-area";
		else if (VerticalRelativePositioning.OutsideMargin == vPosRelative)
			vpos = "outer-margin-area";
		return vpos;
	}
	

	/*_______________________________________________________________*/
	public static BrcType getBrcType(String lineStyle) {

		// Linear search over the BrcType values for the first whose Desc() equals lineStyle; no
		// match returns None.
		BrcType[] types = BrcType.values();
		for (int i = 0; i != types.length; i++) {
			BrcType brcType = types[i];
			if (brcType.Desc().equals(lineStyle)) {
				return brcType;
			}
		}
		return BrcType.None;
	}
	
	/**
	 * Groups border styles into compound kinds: Double and DoubleWave give double lines; Triple
	 * and the thin-thick-thin gaps give three lines; the thin-thick gaps with ThreeDEmboss and
	 * Outset give thin-thick; the thick-thin gaps with ThreeDEngrave and Inset give thick-thin.
	 * Everything else, unmatched strings included, is a single line.
	 */
	public static LineCompoundType getLineCompoundType(String lineStyle) {
		if (BrcType.Single.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.Double.Desc().equals(lineStyle)) {
			return LineCompoundType.DOUBLE_LINES;
		}
		if (BrcType.ThinSingle.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.Dotted.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.Dashed.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.DotDash.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.DotDotDash.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.Triple.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		if (BrcType.ThinThickSmallGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_LINES;
		}
		if (BrcType.ThickThinSmallGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THICK_THIN_LINES;
		}
		if (BrcType.ThinThickThinSmallGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		if (BrcType.ThinThickMediumGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_LINES;
		}
		if (BrcType.ThickThinMediumGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THICK_THIN_LINES;
		}
		if (BrcType.ThinThickThinMediumGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		if (BrcType.ThinThickLargeGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_LINES;
		}
		if (BrcType.ThickThinLargeGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THICK_THIN_LINES;
		}
		if (BrcType.ThinThickThinLargeGap.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_THIN_LINES;
		}
		if (BrcType.Wave.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.DoubleWave.Desc().equals(lineStyle)) {
			return LineCompoundType.DOUBLE_LINES;
		}
		if (BrcType.DashSmallGap.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.DashDotStroked.Desc().equals(lineStyle)) {
			return LineCompoundType.SINGLE_LINE;
		}
		if (BrcType.ThreeDEmboss.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_LINES;
		}
		if (BrcType.ThreeDEngrave.Desc().equals(lineStyle)) {
			return LineCompoundType.THICK_THIN_LINES;
		}
		if (BrcType.Outset.Desc().equals(lineStyle)) {
			return LineCompoundType.THIN_THICK_LINES;
		}
		if (BrcType.Inset.Desc().equals(lineStyle)) {
			return LineCompoundType.THICK_THIN_LINES;
		}
		return LineCompoundType.SINGLE_LINE;
	}

	/**
	 * Only five border styles get a dash: Dotted gives SYSTEM_DOT, Dashed DASH, DotDash DASH_DOT,
	 * DotDotDash SYSTEM_DASH_DOT_DOT and DashSmallGap SYSTEM_DASH. Every other style, and any
	 * unmatched string, gives SOLID.
	 */
	public static LineDashProperty getLineDashProperty(String lineStyle) {

		if (BrcType.Single.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.Double.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThinSingle.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.Dotted.Desc().equals(lineStyle)) {
			return LineDashProperty.SYSTEM_DOT;
		}
		if (BrcType.Dashed.Desc().equals(lineStyle)) {
			return LineDashProperty.DASH;
		}
		if (BrcType.DotDash.Desc().equals(lineStyle)) {
			return LineDashProperty.DASH_DOT;
		}
		if (BrcType.DotDotDash.Desc().equals(lineStyle)) {
			return LineDashProperty.SYSTEM_DASH_DOT_DOT;
		}
		if (BrcType.Triple.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThinThickSmallGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThickThinSmallGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThinThickThinSmallGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThinThickMediumGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThickThinMediumGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThinThickThinMediumGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThinThickLargeGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThickThinLargeGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThinThickThinLargeGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.Wave.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.DoubleWave.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.DashSmallGap.Desc().equals(lineStyle)) {
			return LineDashProperty.SYSTEM_DASH;
		}
		if (BrcType.DashDotStroked.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThreeDEmboss.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.ThreeDEngrave.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.Outset.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		if (BrcType.Inset.Desc().equals(lineStyle)) {
			return LineDashProperty.SOLID;
		}
		return LineDashProperty.SOLID;
	}
	
	/*______________________________________________________________________*/
	/**
	 * 平铺对齐方式，默认TopLeft
	 * 
	 * @param value
	 * @return
	 */
	public static RectangleAlignment getTileAlignment(String value) {
		// Compares value with each constant's Val() in turn and stops at the first match; null or
		// an unmatched value gives TopLeft, the same as TopLeft's own value.
		return RectangleAlignment.Bottom.Val().equals(value) ? RectangleAlignment.Bottom
				: RectangleAlignment.BottomLeft.Val().equals(value) ? RectangleAlignment.BottomLeft
						: RectangleAlignment.BottomRight.Val().equals(value) ? RectangleAlignment.BottomRight
								: RectangleAlignment.Center.Val().equals(value) ? RectangleAlignment.Center
										: RectangleAlignment.Left.Val()
												.equals(value) ? RectangleAlignment.Left
												: RectangleAlignment.Right
														.Val().equals(value) ? RectangleAlignment.Right
														: RectangleAlignment.Top
																.Val()
																.equals(value) ? RectangleAlignment.Top
																: RectangleAlignment.TopLeft
																		.Val()
																		.equals(value) ? RectangleAlignment.TopLeft
																		: RectangleAlignment.TopRight
																				.Val()
																				.equals(value) ? RectangleAlignment.TopRight
																				: RectangleAlignment.TopLeft;
	}

	/**
	 * 平铺翻转方式，默认None
	 * 
	 * @param value
	 * @return
	 */
	public static TileFlipEnum getTileFlip(String value) {
		// Null or an unmatched value gives None, the same result as the None value itself.
		return TileFlipEnum.None.Val().equals(value) ? TileFlipEnum.None
				: TileFlipEnum.Horizontal.Val().equals(value) ? TileFlipEnum.Horizontal
						: TileFlipEnum.Vertical.Val().equals(value) ? TileFlipEnum.Vertical
								: TileFlipEnum.HorizontalVertical.Val().equals(
										value) ? TileFlipEnum.HorizontalVertical
										: TileFlipEnum.None;
	}

	/**
	 * 根据名称获取配色方案索引
	 * 
	 * @param value
	 * @return
	 */
	private static ColorScheme.ColorSchemeEnum getColorScheme(String value) {
		// Maps scheme color names case-sensitively, so "folHlink" matches but "folhlink" does not.
		// An unknown name returns null, which getColor(OfficeElement) passes on to fromColorScheme
		// unchanged.
		ColorScheme.ColorSchemeEnum colorIndex = null;
		if ("dk1".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Dark1;
		else if ("lt1".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Light1;
		else if ("dk2".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Dark2;
		else if ("lt2".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Light2;
		else if ("accent1".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Accent1;
		else if ("accent2".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Accent2;
		else if ("accent3".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Accent3;
		else if ("accent4".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Accent4;
		else if ("accent5".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Accent5;
		else if ("accent6".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Accent6;
		else if ("hlink".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Hyperlink;
		else if ("folHlink".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.HyperlinkFollowed;
		else if ("tx1".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Text1;
		else if ("tx2".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Text2;
		else if ("bg1".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Background1;
		else if ("bg2".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.Background2;
		else if ("phClr".equals(value))
			colorIndex = ColorScheme.ColorSchemeEnum.StyleColor;
		return colorIndex;
	}

	/**
	 * drawingML属性 颜色过滤器
	 * 
	 * @param it
	 * @return
	 */
	private static List<ColorFilter> getColorFilters(Iterator<OfficeElement> it) {
		// Turns the child transform elements of a color into filters in document order. An
		// iterator with no elements gives null rather than an empty list, while elements matching
		// no branch are skipped, so a non-empty iterator can still yield an empty list. The
		// iterator is consumed.
		if (it.hasNext()) {
			List<ColorFilter> list = new ArrayList<ColorFilter>();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				if (CT_PositiveFixedPercentage.class.isInstance(el)) {
					CT_PositiveFixedPercentage p = (CT_PositiveFixedPercentage) el;
					// Within one element type the tag name picks the filter:
					// CT_PositiveFixedPercentage covers tint, shade and alpha, and any other tag
					// of this type is dropped.
					if (p.getTagName().equals("tint")) {
						int tint = Integer.parseInt(p.val);
						list.add(new TintColorFilter(tint));
					} else if (p.getTagName().equals("shade")) {
						int shade = Integer.parseInt(p.val);
						list.add(new ShadeColorFilter(shade));
					} else if (p.getTagName().equals("alpha")) {
						int alpha = Integer.parseInt(p.val);
						list.add(new AlphaColorFilter(alpha));
					}
				} else if (CT_ComplementTransform.class.isInstance(el)) {
					@SuppressWarnings("unused")
					CT_ComplementTransform p = (CT_ComplementTransform) el;
					list.add(new ComplementColorFilter());
				} else if (CT_InverseTransform.class.isInstance(el)) {
					@SuppressWarnings("unused")
					CT_InverseTransform p = (CT_InverseTransform) el;
					list.add(new InverseColorFilter());
				} else if (CT_GrayscaleTransform.class.isInstance(el)) {
					@SuppressWarnings("unused")
					CT_GrayscaleTransform p = (CT_GrayscaleTransform) el;
					list.add(new GrayColorFilter());
				} else if (CT_FixedPercentage.class.isInstance(el)) {
					// Any CT_FixedPercentage becomes an AlphaOffColorFilter without its tag name
					// being checked; a non-integer val throws NumberFormatException, as in the
					// other percentage branches.
					CT_FixedPercentage p = (CT_FixedPercentage) el;
					int off = Integer.parseInt(p.val);
					list.add(new AlphaOffColorFilter(off));
				} else if (CT_PositivePercentage.class.isInstance(el)) {
					CT_PositivePercentage p = (CT_PositivePercentage) el;
					// CT_PositivePercentage is handled only for alphaMod and hueMod; other tags of
					// this type add nothing.
					if (p.getTagName().equals("alphaMod")) {
						int off = Integer.parseInt(p.val);
						list.add(new AlphaModulationColorFilter(off));
					} else if (p.getTagName().equals("hueMod")) {
						int off = Integer.parseInt(p.val);
						list.add(new HueModulationColorFilter(off));
					}
				} else if (CT_PositiveFixedAngle.class.isInstance(el)) {
					CT_PositiveFixedAngle p = (CT_PositiveFixedAngle) el;
					// Angle values are read with intValue, which drops any fraction;
					// CT_PositiveFixedAngle gives an absolute hue filter and CT_Angle a hue offset
					// filter.
					int off = p.val.intValue();
					list.add(new HueColorFilter(off));
				} else if (CT_Angle.class.isInstance(el)) {
					CT_Angle p = (CT_Angle) el;
					int off = p.val.intValue();
					list.add(new HueOffsetColorFilter(off));
				} else if (CT_Percentage.class.isInstance(el)) {
					CT_Percentage p = (CT_Percentage) el;
					// CT_Percentage carries the saturation, lightness and per-channel red, green
					// and blue filters, each in plain, Off and Mod forms chosen by tag name.
					if (p.getTagName().equals("sat")) {
						int sat = Integer.parseInt(p.val);
						list.add(new SaturationColorFilter(sat));
					} else if (p.getTagName().equals("satOff")) {
						int satOff = Integer.parseInt(p.val);
						list.add(new SaturationOffsetColorFilter(satOff));
					} else if (p.getTagName().equals("satMod")) {
						int satMod = Integer.parseInt(p.val);
						list.add(new SaturationModulationColorFilter(satMod));
					} else if (p.getTagName().equals("lum")) {
						int lum = Integer.parseInt(p.val);
						list.add(new LightnessColorFilter(lum));
					} else if (p.getTagName().equals("lumOff")) {
						int lumOff = Integer.parseInt(p.val);
						list.add(new LightnessOffsetColorFilter(lumOff));
					} else if (p.getTagName().equals("lumMod")) {
						int lumMod = Integer.parseInt(p.val);
						list.add(new LightnessModulationColorFilter(lumMod));
					} else if (p.getTagName().equals("red")) {
						// Integer.valueOf is unboxed to an int here, giving the same value
						// parseInt would.
						int red = Integer.valueOf(p.val);
						list.add(new RedColorFilter(red));
					} else if (p.getTagName().equals("redOff")) {
						int redOff = Integer.parseInt(p.val);
						list.add(new RedOffsetColorFilter(redOff));
					} else if (p.getTagName().equals("redMod")) {
						int redMod = Integer.parseInt(p.val);
						list.add(new RedModulationColorFilter(redMod));
					} else if (p.getTagName().equals("green")) {
						int green = Integer.parseInt(p.val);
						list.add(new GreenColorFilter(green));
					} else if (p.getTagName().equals("greenOff")) {
						int greenOff = Integer.parseInt(p.val);
						list.add(new GreenOffsetColorFilter(greenOff));
					} else if (p.getTagName().equals("greenMod")) {
						int greenMod = Integer.parseInt(p.val);
						list.add(new GreenModulationColorFilter(greenMod));
					} else if (p.getTagName().equals("blue")) {
						int blue = Integer.parseInt(p.val);
						list.add(new BlueColorFilter(blue));
					} else if (p.getTagName().equals("blueOff")) {
						int blueOff = Integer.parseInt(p.val);
						list.add(new BlueOffsetColorFilter(blueOff));
					} else if (p.getTagName().equals("blueMod")) {
						int blueMod = Integer.parseInt(p.val);
						list.add(new BlueModulationColorFilter(blueMod));
					}
				} else if (CT_GammaTransform.class.isInstance(el)) {
					@SuppressWarnings("unused")
					CT_GammaTransform p = (CT_GammaTransform) el;
					// Gamma and inverse gamma both become GammaColorFilter; the inverse one is
					// constructed with true.
					list.add(new GammaColorFilter());
				} else if (CT_InverseGammaTransform.class.isInstance(el)) {
					@SuppressWarnings("unused")
					CT_InverseGammaTransform p = (CT_InverseGammaTransform) el;
					list.add(new GammaColorFilter(true));
				}
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * 按颜色元素类型分派获取颜色值
	 * 
	 * @param el
	 * @return
	 */
	public static ColorPropertyExt getColor(OfficeElement el) {
		// Dispatches on the element's class to the matching ColorPropertyExt factory. An element
		// of no listed type, a system color without lastClr, or a scheme or preset color without
		// val returns null.
		ColorPropertyExt propxt = null;
		if (CT_ScRgbColor.class.isInstance(el)) {
			CT_ScRgbColor p = (CT_ScRgbColor) el;
			int r = Integer.parseInt(p.r);// a value that defines this RGB value
											// in relation to the R. This value
											// shall never exceed 100% in the
											// positive
			int g = Integer.parseInt(p.g);
			int b = Integer.parseInt(p.b);
			// getColorFilters is called only after hasNext() is true, so it never returns null
			// here; that matters because ImmutableList.copyOf throws on a null collection.
			if (p.getMembers().hasNext()) {
				List<ColorFilter> list = getColorFilters(p.getMembers());
				// The filters are copied into an ImmutableList, so the color property holds its
				// own unmodifiable list.
				ImmutableList<ColorFilter> iList = ImmutableList.copyOf(list);
				propxt = ColorPropertyExt.formRGBPercentageBase(r, g, b, iList);
			} else {
				propxt = ColorPropertyExt.formRGBPercentageBase(r, g, b);
			}
		} else if (CT_SRgbColor.class.isInstance(el)) {
			CT_SRgbColor p = (CT_SRgbColor) el;
			// val is parsed as hexadecimal, so "FF0000" gives 16711680; a value that is not valid
			// hex throws NumberFormatException.
			int hexValue = Integer.parseInt(p.val, 16);
			if (p.getMembers().hasNext()) {
				List<ColorFilter> list = getColorFilters(p.getMembers());
				ImmutableList<ColorFilter> iList = ImmutableList.copyOf(list);
				propxt = ColorPropertyExt.formRGBBase(hexValue, iList);
			} else {
				propxt = ColorPropertyExt.formRGBBase(hexValue);
			}
		} else if (CT_HslColor.class.isInstance(el)) {
			CT_HslColor p = (CT_HslColor) el;
			// The HSL components are parsed as whole integers; a hue, sat or lum string with a
			// fraction throws NumberFormatException.
			int hue = Integer.parseInt(p.hue);
			int sat = Integer.parseInt(p.sat);
			int lum = Integer.parseInt(p.lum);
			if (p.getMembers().hasNext()) {
				List<ColorFilter> list = getColorFilters(p.getMembers());
				ImmutableList<ColorFilter> iList = ImmutableList.copyOf(list);
				propxt = ColorPropertyExt.fromHSL(hue, sat, lum, iList);
			} else {
				propxt = ColorPropertyExt.fromHSL(hue, sat, lum);
			}
		} else if (CT_SystemColor.class.isInstance(el)) {
			CT_SystemColor p = (CT_SystemColor) el;
			if (p.lastClr != null) {
				// A system color is built from its lastClr hex value as a plain RGB color; its val
				// is not read.
				int rgb = Integer.parseInt(p.lastClr, 16);
				if (p.getMembers().hasNext()) {
					List<ColorFilter> list = getColorFilters(p.getMembers());
					ImmutableList<ColorFilter> iList = ImmutableList.copyOf(list);
					propxt = ColorPropertyExt.formRGBBase(rgb, iList);
				} else {
					propxt = ColorPropertyExt.formRGBBase(rgb);
				}
			}
		} else if (CT_SchemeColor.class.isInstance(el)) {
			CT_SchemeColor p = (CT_SchemeColor) el;
			if (p.val != null) {
				// The scheme slot may be null for an unrecognized name; it is passed on as is,
				// with or without filters.
				ColorScheme.ColorSchemeEnum color = getColorScheme(p.val);
				if (p.getMembers().hasNext()) {
					List<ColorFilter> list = getColorFilters(p.getMembers());
					ImmutableList<ColorFilter> iList = ImmutableList.copyOf(list);
					propxt = ColorPropertyExt.fromColorScheme(color, iList);
				} else {
					propxt = ColorPropertyExt.fromColorScheme(color);
				}
			}
		} else if (CT_PresetColor.class.isInstance(el)) {
			CT_PresetColor p = (CT_PresetColor) el;
			if (p.val != null) {
				// Preset names are resolved to an RGB int through PresetColorEnum, so the
				// resulting property is RGB-based rather than name-based.
				int rgb = PresetColorEnum.getColor(p.val);
				if (p.getMembers().hasNext()) {
					List<ColorFilter> list = getColorFilters(p.getMembers());
					ImmutableList<ColorFilter> iList = ImmutableList.copyOf(list);
					propxt = ColorPropertyExt.formRGBBase(rgb, iList);
				} else {
					propxt = ColorPropertyExt.formRGBBase(rgb);
				}
			}
		}
		return propxt;
	}
	
	/*_____________________________________________________________*/
	
	public static PresetPattern getPresetPattern(String value) {
		// Case-sensitive lookup of pattern names, tested one after another; null or any unlisted
		// name returns null, so callers must handle a missing pattern.
		return "cross".equals(value) ? PresetPattern.Cross
				: "dashDnDiag".equals(value) ? PresetPattern.DashedDownwardDiagonal
						: "dashHorz".equals(value) ? PresetPattern.DashedHorizontal
								: "dashUpDiag".equals(value) ? PresetPattern.DashedUpwardDIagonal
										: "dashVert".equals(value) ? PresetPattern.DashedVertical
												: "diagBrick".equals(value) ? PresetPattern.DiagonalBrick
														: "diagCross"
																.equals(value) ? PresetPattern.DiagonalCross
																: "divot"
																		.equals(value) ? PresetPattern.Divot
																		: "dkDnDiag"
																				.equals(value) ? PresetPattern.DarkDownwardDiagonal
																				: "dkHorz"
																						.equals(value) ? PresetPattern.DarkHorizontal
																						: "dkUpDiag"
																								.equals(value) ? PresetPattern.DarkUpwardDiagonal
																								: "dkVert"
																										.equals(value) ? PresetPattern.DarkVertical
																										: "dnDiag"
																												.equals(value) ? PresetPattern.DownwardDiagonal
																												: "dotDmnd"
																														.equals(value) ? PresetPattern.DottedDiamond
																														: "dotGrid"
																																.equals(value) ? PresetPattern.DottedGrid
																																: "horz"
																																		.equals(value) ? PresetPattern.Horizontal
																																		: "horzBrick"
																																				.equals(value) ? PresetPattern.HorizontalBrick
																																				: "lgCheck"
																																						.equals(value) ? PresetPattern.LargeCheckerBoard
																																						: "lgConfetti"
																																								.equals(value) ? PresetPattern.LargeConfetti
																																								: "lgGrid"
																																										.equals(value) ? PresetPattern.LargeGrid
																																										: "ltDnDiag"
																																												.equals(value) ? PresetPattern.LightDownwardDiagonal
																																												: "ltHorz"
																																														.equals(value) ? PresetPattern.LightHorizontal
																																														: "ltUpDiag"
																																																.equals(value) ? PresetPattern.LightUpwardDiagonal
																																																: "ltVert"
																																																		.equals(value) ? PresetPattern.LightVertical
																																																		: "narHorz"
																																																				.equals(value) ? PresetPattern.NarrowHorizontal
																																																				: "narVert"
																																																						.equals(value) ? PresetPattern.NarrowVertical
																																																						: "openDmnd"
																																																								.equals(value) ? PresetPattern.OpenDiamond
																																																								: "pct10"
																																																										.equals(value) ? PresetPattern.Pct10
																																																										: "pct20"
																																																												.equals(value) ? PresetPattern.Pct20
																																																												: "pct25"
																																																														.equals(value) ? PresetPattern.Pct25
																																																														: "pct30"
																																																																.equals(value) ? PresetPattern.Pct30
																																																																: "pct40"
																																																																		.equals(value) ? PresetPattern.Pct40
																																																																		: "pct5"
																																																																				.equals(value) ? PresetPattern.Pct5
																																																																				: "pct50"
																																																																						.equals(value) ? PresetPattern.Pct50
																																																																						: "pct60"
																																																																								.equals(value) ? PresetPattern.Pct60
																																																																								: "pct70"
																																																																										.equals(value) ? PresetPattern.Pct70
																																																																										: "pct75"
																																																																												.equals(value) ? PresetPattern.Pct75
																																																																												: "pct80"
																																																																														.equals(value) ? PresetPattern.Pct80
																																																																														: "pct90"
																																																																																.equals(value) ? PresetPattern.Pct90
																																																																																: "plaid"
																																																																																		.equals(value) ? PresetPattern.Plaid
																																																																																		: "shingle"
																																																																																				.equals(value) ? PresetPattern.Shingle
																																																																																				: "smCheck"
																																																																																						.equals(value) ? PresetPattern.SmallCheckerBoard
																																																																																						: "smConfetti"
																																																																																								.equals(value) ? PresetPattern.SmallConfetti
																																																																																								: "smGrid"
																																																																																										.equals(value) ? PresetPattern.SmallGrid
																																																																																										: "solidDmnd"
																																																																																												.equals(value) ? PresetPattern.SolidDiamond
																																																																																												: "sphere"
																																																																																														.equals(value) ? PresetPattern.Sphere
																																																																																														: "trellis"
																																																																																																.equals(value) ? PresetPattern.Trellis
																																																																																																: "upDiag"
																																																																																																		.equals(value) ? PresetPattern.UpwardDiagonal
																																																																																																		: "vert"
																																																																																																				.equals(value) ? PresetPattern.Vertical
																																																																																																				: "wave"
																																																																																																						.equals(value) ? PresetPattern.Wave
																																																																																																						: "wdDnDiag"
																																																																																																								.equals(value) ? PresetPattern.WideDownwardDiagonal
																																																																																																								: "wdUpDiag"
																																																																																																										.equals(value) ? PresetPattern.WideUpwardDiagonal
																																																																																																										: "weave"
																																																																																																												.equals(value) ? PresetPattern.Weave
																																																																																																												: "zigZag"
																																																																																																														.equals(value) ? PresetPattern.ZigZag
																																																																																																														: null;
	}

	/**
	 * Only "circle", "rect" and "shape" are recognized; anything else, null included, returns
	 * null.
	 */
	public static PathShadeType getPathShadeType(String value) {
		PathShadeType result = null;
		if ("circle".equals(value)) {
			result = PathShadeType.Circle;
		} else if ("rect".equals(value)) {
			result = PathShadeType.Rectangle;
		} else if ("shape".equals(value)) {
			result = PathShadeType.Shape;
		}
		return result;
	}
	
	
	public static LineStyle.LineCap getLineCap(String value) {
		// Defaults to Square, so null or an unknown cap is treated the same as "sq".
		LineStyle.LineCap result = LineStyle.LineCap.Square;
		if ("flat".equals(value)) {
			result = LineStyle.LineCap.Flat;
		} else if ("rnd".equals(value)) {
			result = LineStyle.LineCap.Round;
		} else if ("sq".equals(value)) {
			result = LineStyle.LineCap.Square;
		}
		return result;
	}
	
	public static LineCompoundType getLineCompound(String value) {
		// Defaults to SINGLE_LINE for null or unknown values; "tri" maps to the thin-thick-thin
		// kind.
		LineCompoundType result = LineCompoundType.SINGLE_LINE;
		if ("dbl".equals(value)) {
			result = LineCompoundType.DOUBLE_LINES;
		} else if ("sng".equals(value)) {
			result = LineCompoundType.SINGLE_LINE;
		} else if ("thickThin".equals(value)) {
			result = LineCompoundType.THICK_THIN_LINES;
		} else if ("thinThick".equals(value)) {
			result = LineCompoundType.THIN_THICK_LINES;
		} else if ("tri".equals(value)) {
			result = LineCompoundType.THIN_THICK_THIN_LINES;
		}
		return result;
	}
	
	/**
	 * Vml的预设线型
	 * @param value
	 * @return
	 */
	public static LineDashProperty getLineDash(String value) {
		// The DASH start value is always replaced: a matched name sets its own dash, and the final
		// else sets SOLID for anything else.
		LineDashProperty result = LineDashProperty.DASH;
		if ("dash".equals(value)) {
			result = LineDashProperty.DASH;
		} else if ("dashDot".equals(value)) {
			result = LineDashProperty.DASH_DOT;
		} else if ("dot".equals(value)) {
			result = LineDashProperty.DOT;
		} else if ("lgDash".equals(value)) {
			result = LineDashProperty.LARGE_DASH;
		} else if ("lgDashDot".equals(value)) {
			result = LineDashProperty.LARGE_DASH_DOT;
		} else if ("lgDashDotDot".equals(value)) {
			result = LineDashProperty.LARGE_DASH_DOT_DOT;
		} else if ("solid".equals(value)) {
			result = LineDashProperty.SOLID;
		} else if ("sysDash".equals(value)) {
			result = LineDashProperty.SYSTEM_DASH;
		} else if ("sysDashDot".equals(value)) {
			result = LineDashProperty.SYSTEM_DASH_DOT;
		} else if ("sysDashDotDot".equals(value)) {
			result = LineDashProperty.SYSTEM_DASH_DOT_DOT;
		} else if ("sysDot".equals(value)) {
			result = LineDashProperty.SYSTEM_DOT;
		} else {
			result = LineDashProperty.SOLID;//兼容处理空的线为SOLID
		}
		return result;
	}
	
	
	
	
	public static LineStyle.LineStrokeAlignment getLineStrokeAlignment(String value) {
		// Only "in" changes the default CENTER; "ctr", null and any other value keep it.
		LineStyle.LineStrokeAlignment result = LineStyle.LineStrokeAlignment.CENTER;
		if ("ctr".equals(value)) {
			result = LineStyle.LineStrokeAlignment.CENTER;
		} else if ("in".equals(value)) {
			result = LineStyle.LineStrokeAlignment.INSET;
		}
		return result;
	}
	
	
	public static LineStyle.EndType getLineEndType(String value) {
		// Unlike the other line-end helpers, an unknown type returns null rather than a default;
		// "none" gives the explicit NONE value.
		LineStyle.EndType result = null;
		if ("arrow".equals(value)) {
			result = LineStyle.EndType.ARROW;
		} else if ("diamond".equals(value)) {
			result = LineStyle.EndType.DIAMOND;
		} else if ("none".equals(value)) {
			result = LineStyle.EndType.NONE;
		} else if ("oval".equals(value)) {
			result = LineStyle.EndType.OVAL;
		} else if ("stealth".equals(value)) {
			result = LineStyle.EndType.STEALTH;
		} else if ("triangle".equals(value)) {
			result = LineStyle.EndType.TRIANGLE;
		}
		return result;
	}
	
	public static LineStyle.EndWidth getLineEndWidth(String value) {
		// Width and length both default to Medium, so null or an unknown value behaves like "med".
		LineStyle.EndWidth result = LineStyle.EndWidth.Medium;
		if ("lg".equals(value)) {
			result = LineStyle.EndWidth.Large;
		} else if ("med".equals(value)) {
			result = LineStyle.EndWidth.Medium;
		} else if ("sm".equals(value)) {
			result = LineStyle.EndWidth.Small;
		}
		return result;
	}
	
	public static LineStyle.EndLength getLineEndLength(String value) {
		LineStyle.EndLength result = LineStyle.EndLength.Medium;
		if ("lg".equals(value)) {
			result = LineStyle.EndLength.Large;
		} else if ("med".equals(value)) {
			result = LineStyle.EndLength.Medium;
		} else if ("sm".equals(value)) {
			result = LineStyle.EndLength.Small;
		}
		return result;
	}
}
