/*
 * Builds the geometry of a converted VML shape from a FactoryParameter. getGeometryProperty reads
 * the parameter's VmlType and passes the same parameter to one of two builders.
 * getPresetGeometryProperty returns a named PresetGeometryProperty, with adjust values when they
 * are given. getCustomGeometryProperty turns path data into a FreeformGeometry through ExtractPath
 * and wraps it in a CustomGeometryProperty. Each branch reads typed entries from the parameter's
 * params map by fixed keys, and a missing key gives null rather than an exception. Preset adjust
 * strings go through getAdjValues, which parses them and leaves the per-shape mapping to
 * ShapeUtils.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyFactory;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.word.geometry.property.CustomGeometryProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeometryPropertyFactory implements IGeometryPropertyFactory {
	/**
	 * Holds the shape type and the params map that every call reads; it may be null, and then
	 * getGeometryProperty returns null.
	 */
	FactoryParameter factoryParameter;

	public GeometryPropertyFactory(FactoryParameter factoryParameter) {
		this.factoryParameter = factoryParameter;
	}

	@Override
	public GeometryProperty getGeometryProperty() {
		// A null parameter, a null VmlType, or a type listed in neither group of cases all give
		// null.
		if (factoryParameter != null) {
			FactoryParameter.VmlType vmlType = factoryParameter.getVmlType();
			if (vmlType != null) {
				switch (vmlType) {
				case CT_Rect:
				case CT_RoundRect:
				case CT_Image:
				case CT_Oval:
				case CT_Group:
				case CT_Shape_Preset:
					return getPresetGeometryProperty(factoryParameter);
				case CT_PolyLine:
				case CT_Curve:
				case CT_Arc:
				case CT_Line:
				case CT_Shape_Custom:
					return getCustomGeometryProperty(factoryParameter);

				}
			}
		}
		return null;
	}

	/**
	 * Picks a preset name by type. CT_Shape_Preset reads the name and adjust data from params, and
	 * CT_Group and CT_Image use PresetGeometryProperty.createDefault. The oval, rect and
	 * round-rect types build their name from a fixed OliveSpt type code through typeToName and
	 * then formatShapeName.
	 */
	private GeometryProperty getPresetGeometryProperty(FactoryParameter factoryParameter) {
		if (factoryParameter != null) {
			FactoryParameter.VmlType vmlType = factoryParameter.getVmlType();
			if (FactoryParameter.VmlType.CT_Shape_Preset == vmlType) {
				// 获得预设形状的属性和值Map
				Map<String, Object> params = factoryParameter.getParams();
				PresetGeometryProperty presetGeometryProperty = null;
				if (params != null) {
					if (!params.isEmpty()) {
						if (params.get("name") != null) {
							// 获得预设形状的名称
							String name = (String) params.get("name");
							// Exactly one entry means only a name was given, and exactly four
							// means a name plus adj, width and height. Any other size, or a
							// missing name, leaves the result null.
							if (1 == params.size()) {
								presetGeometryProperty = new PresetGeometryProperty(name);
							} else if (4 == params.size()) {
								// With four entries but any of the three keys absent or null, the
								// method returns null.
								if (params.get("adj") == null || params.get("width") == null || params.get("height") == null) {
									return presetGeometryProperty;
								}
								// 如果adj属性值不为空，并且宽高属性值不为空
								String adj = (String) params.get("adj");
								WidthProperty width = (WidthProperty) params.get("width");
								WidthProperty height = (WidthProperty) params.get("height");
								// 获得形状的个性化的调整点Map
								Map<String, Double> adjMap = getAdjValues(name, adj, width, height);
								// 如果map不为空
								if (adjMap != null&& adjMap.size() != 0) {
									presetGeometryProperty = new PresetGeometryProperty(name, adjMap);
								} else {
									presetGeometryProperty = new PresetGeometryProperty(name);
								}
							}
						}
					}
				}
				return presetGeometryProperty;
			} else if (FactoryParameter.VmlType.CT_Group == vmlType || FactoryParameter.VmlType.CT_Image == vmlType) {
				return PresetGeometryProperty.createDefault();
			} else if (FactoryParameter.VmlType.CT_Oval == vmlType) {
				String name = OliveSpt.formatShapeName(OliveSpt.typeToName((short) 3));
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(name);
				return presetGeometryProperty;
			} else if (FactoryParameter.VmlType.CT_Rect == vmlType) {
				String name = OliveSpt.formatShapeName(OliveSpt.typeToName((short) 1));
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(name);
				return presetGeometryProperty;
			} else if (FactoryParameter.VmlType.CT_RoundRect == vmlType) {
				String name = OliveSpt.formatShapeName(OliveSpt.typeToName((short) 2));
				// A round rect with no params gets the plain name. With params, an arcsize entry
				// is first turned into a number by getArcSize and then into the single adj value
				// by convertArcSize.
				Map<String, Object> params = factoryParameter.getParams();
				if (params != null && !params.isEmpty()) {
					if (params.get("arcsize") != null) {
						String arcSize = (String) params.get("arcsize");
						double size = DocxShapeUtils.getArcSize(arcSize);
						Double adj = DocxShapeUtils.convertArcSize(size);
						Map<String, Double> adjMap = new HashMap<String, Double>();
						adjMap.put("adj", adj);
						PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(name, adjMap);
						return presetGeometryProperty;
					}
				} else {
					PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(name);
					return presetGeometryProperty;
				}
			}
		}
		return null;
	}

	/**
	 * Builds freeform geometry for line-like and custom shapes. Each type needs its own set of
	 * keys, all non-null, and casts their values directly, so a value of another type in the map
	 * raises ClassCastException. Width and height are Double here, whereas the preset branch reads
	 * WidthProperty.
	 */
	private GeometryProperty getCustomGeometryProperty(FactoryParameter factoryParameter) {
		if (factoryParameter != null) {
			FactoryParameter.VmlType vmlType = factoryParameter.getVmlType();
			Map<String, Object> params = factoryParameter.getParams();
			if (FactoryParameter.VmlType.CT_Arc == vmlType) {
				if (params != null && !params.isEmpty()) {
					// The angles and size are passed to ExtractPath unchanged; the arc path itself
					// is computed there.
					if (params.get("startAngle") != null && params.get("endAngle") != null && params.get("width") != null && params.get("height") != null) {
						Double startAngle = (Double) params.get("startAngle");
						Double endAngle = (Double) params.get("endAngle");
						Double width = (Double) params.get("width");
						Double height = (Double) params.get("height");
						FreeformGeometry arcGeometry = new ExtractPath().getArcGeometry(startAngle, endAngle, width, height);
						CustomGeometryProperty customGeometryProperty = new CustomGeometryProperty(arcGeometry);
						return customGeometryProperty;
					}
				}
			} else if (FactoryParameter.VmlType.CT_Curve == vmlType) {
				if (params != null && !params.isEmpty()) {
					if (params.get("from") != null && params.get("to") != null && params.get("control1") != null && params.get("control2") != null && params.get("width") != null
							&& params.get("height") != null) {
						String from = (String) params.get("from");
						String to = (String) params.get("to");
						String control1 = (String) params.get("control1");
						String control2 = (String) params.get("control2");
						Double width = (Double) params.get("width");
						Double height = (Double) params.get("height");
						FreeformGeometry curveGeometry = new ExtractPath().getCurveGeometry(from, to, control1, control2, width, height);
						CustomGeometryProperty customGeometryProperty = new CustomGeometryProperty(curveGeometry);
						return customGeometryProperty;
					}
				}
			} else if (FactoryParameter.VmlType.CT_Line == vmlType) {
				if (params != null && !params.isEmpty()) {
					if (params.get("from") != null && params.get("to") != null) {
						String from = (String) params.get("from");
						String to = (String) params.get("to");
						// Each end must be exactly one x,y pair; otherwise no geometry is built
						// and null is returned.
						String[] froms = from.split(",");
						String[] tos = to.split(",");
						if (froms.length == 2 && tos.length == 2) {
							// Width and height are the absolute differences of the converted x and
							// y coordinates, so swapping from and to gives the same size.
							// ExtractPath receives the raw from and to strings, not the converted
							// values.
							double width = Math.abs(DocxShapeUtils.getTwipsValue(froms[0]) - DocxShapeUtils.getTwipsValue(tos[0]));
							double height = Math.abs(DocxShapeUtils.getTwipsValue(froms[1]) - DocxShapeUtils.getTwipsValue(tos[1]));
							FreeformGeometry lineGeometry = new ExtractPath().getLineGeometry(from, to, width, height);

							CustomGeometryProperty customGeometryProperty = new CustomGeometryProperty(lineGeometry);
							return customGeometryProperty;
						}
					}
				}
			} else if (FactoryParameter.VmlType.CT_PolyLine == vmlType) {
				if (params != null && !params.isEmpty()) {
					// The points string goes to ExtractPath as it is, together with the width and
					// height from params.
					if (params.get("points") != null && params.get("width") != null && params.get("height") != null) {
						String points = (String) params.get("points");
						Double width = (Double) params.get("width");
						Double height = (Double) params.get("height");
						FreeformGeometry polyLineGeometry = new ExtractPath().getPolylineGeometry(points, width, height);

						CustomGeometryProperty customGeometryProperty = new CustomGeometryProperty(polyLineGeometry);
						return customGeometryProperty;
					}
				}
			} else if (FactoryParameter.VmlType.CT_Shape_Custom == vmlType) {
				if (params != null && !params.isEmpty()) {
					// The path entry holds the custom shape path, which ExtractPath parses along
					// with the width and height.
					if (params.get("path") != null && params.get("width") != null && params.get("height") != null) {
						String path = (String) params.get("path");
						Double width = (Double) params.get("width");
						Double height = (Double) params.get("height");
						FreeformGeometry freeformGeometry = new ExtractPath().getFreeformGeometry(path, width, height);
						CustomGeometryProperty customGeometryProperty = new CustomGeometryProperty(freeformGeometry);
						return customGeometryProperty;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 将形状的调整点解析为adj1到adj8的列表，交给ShapeUtils生成该形状的调整点Map。
	 * 
	 * @param name
	 * @param adj
	 * @param width
	 * @param height
	 * @return Map<String,Double> 形状的调整点
	 */
	private Map<String, Double> getAdjValues(String name, String adj, WidthProperty width, WidthProperty height) {
		// Example: adj "5400,,10800" splits into three parts. The empty middle part is skipped,
		// which gives adj1=5400.0 and adj3=10800.0. String.split drops trailing empty parts, and a
		// part that is not a number makes Double.valueOf throw NumberFormatException.
		String[] adjArray = adj.split(",");
		Map<String, Double> adjParsedMap = new HashMap<String, Double>();
		if (adjArray.length > 0) {
			for (int i = 0; i < adjArray.length; i++) {
				if (!adjArray[i].equals("")) {
					adjParsedMap.put("adj" + (i + 1), Double.valueOf(adjArray[i]));
				}
			}
		}

		// Only the keys adj1 to adj8 are looked up, so parts beyond the eighth are parsed and then
		// dropped.
		Double adj1Value = null;
		Double adj2Value = null;
		Double adj3Value = null;
		Double adj4Value = null;
		Double adj5Value = null;
		Double adj6Value = null;
		Double adj7Value = null;
		Double adj8Value = null;

		if (adjParsedMap.get("adj1") != null) {
			adj1Value = adjParsedMap.get("adj1");
		}

		if (adjParsedMap.get("adj2") != null) {
			adj2Value = adjParsedMap.get("adj2");
		}

		if (adjParsedMap.get("adj3") != null) {
			adj3Value = adjParsedMap.get("adj3");
		}

		if (adjParsedMap.get("adj4") != null) {
			adj4Value = adjParsedMap.get("adj4");
		}

		if (adjParsedMap.get("adj5") != null) {
			adj5Value = adjParsedMap.get("adj5");
		}

		if (adjParsedMap.get("adj6") != null) {
			adj6Value = adjParsedMap.get("adj6");
		}

		if (adjParsedMap.get("adj7") != null) {
			adj7Value = adjParsedMap.get("adj7");
		}

		if (adjParsedMap.get("adj8") != null) {
			adj8Value = adjParsedMap.get("adj8");
		}
		// 按adj1到adj8的顺序放入列表，缺少的为null
		List<Double> adjXValues = new ArrayList<Double>();
		adjXValues.add(adj1Value);
		adjXValues.add(adj2Value);
		adjXValues.add(adj3Value);
		adjXValues.add(adj4Value);
		adjXValues.add(adj5Value);
		adjXValues.add(adj6Value);
		adjXValues.add(adj7Value);
		adjXValues.add(adj8Value);
		// For the example above, ShapeUtils receives [5400.0, null, 10800.0, null, null, null,
		// null, null] with the name and size. Its map is returned unchanged, and the caller checks
		// it for null or emptiness.
		Map<String, Double> adjValueMap = ShapeUtils.getAdjustMapForShape(name, adjXValues, width, height);

		return adjValueMap;
	}

}
