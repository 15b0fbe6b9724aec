package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.drawing.common.Freeform;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.freeform.Expression;
import com.lanrobex.office.powerpoint.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.powerpoint.geometry.freeform.LiteralValueExpression;
import java.util.Arrays;

/**
 * Converts shape records into geometry usable by the presentation model.
 */
public abstract class SheetConvertor {

	/**
	 * Builds a single filled and stroked path from the shape's vertex and segment tables; returns
	 * null when either table is absent.
	 */
	private FreeformGeometry convertFreefrom(OliveArtContainer spContainer) {
		// shape顶点与线段信息
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();

		byte[] v = opt.getVerticesInfo();
		byte[] s = opt.getSegmentsInfo();

		// Without either table there is no path to build, so the caller receives null instead of
		// an empty geometry.
		if (v == null) {
			return null;
		}
		if (s == null) {
			return null;
		}

		FreeformGeometry.Builder builder = new FreeformGeometry.Builder();

		// 顶点数和线段数
		int vnum = LittleEndian.getShort(v, 0);
		int snum = LittleEndian.getShort(s, 0);

		// 添加路径
		builder.addPath();

		// Path的填充方式，默认是Norm
		builder.setFill(CommonPath.Fill.Norm);
		builder.setStroke(true);

		// 左上右下角对应的值
		OliveArtSimpleProperty geometryLeftProp = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(0x140);
		OliveArtSimpleProperty geometryTopProp = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(0x141);
		OliveArtSimpleProperty geometryRightProp = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(0x142);
		OliveArtSimpleProperty geometryBottomProp = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(0x143);
		double geometryLeft = (geometryLeftProp == null) ? 0
				: geometryLeftProp.getValue();
		double geometryTop = (geometryTopProp == null) ? 0
				: geometryTopProp.getValue();
		double geometryRight = (geometryRightProp == null) ? 0
				: geometryRightProp.getValue();
		double geometryBottom = (geometryBottomProp == null) ? 0
				: geometryBottomProp.getValue();

		// For example, left 100 and right 5100 give a path width of 5000; coordinates below are
		// passed through unscaled in this space.
		double pathWidth = geometryRight - geometryLeft;
		double pathHeight = geometryBottom - geometryTop;

		// Both extents must be non-positive to fall back; if only one is positive the other keeps
		// its own value, even zero or negative. Missing properties read as 0, so with none of the
		// four present both become 21600.
		if (!(pathWidth > 0 || pathHeight > 0)) {// 没有有效尺寸时使用默认值
			pathWidth = 21600;
			pathHeight = 21600;
		}

		// 分别为闭合路径中 x 轴和 y 轴的度量。默认创建时，值为21600
		builder.setPathWidth(pathWidth);
		builder.setPathHeight(pathHeight);

		// 解析shape顶点与线段信息
		int i = 0;
		int j = 0;
		// Vertex entries are decoded as two 32-bit ints when this is 8 and as two 16-bit shorts
		// when it is 4; for any other size every branch below still advances j but adds no
		// command.
		int ODIPptSize = Freeform.getActualSizeOfElements(v);
		// Each segment entry selects how many vertices it consumes; i walks segment entries and j
		// walks vertices, and the loop ends as soon as either list is used up, so a truncated
		// vertex table yields a shorter path instead of reading past its end.
		for (; i < snum; i++) {
			if (j >= vnum) {
				break;
			}
			byte[] segmentInfo = Freeform.getElement(i, s);

			// A move starts a new point without drawing and consumes exactly one vertex.
			if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_MOVETO)) {// 移动到指定
																			// 点
				byte[] p = Freeform.getElement(j++, v);

				if (8 == ODIPptSize) {
					int x = LittleEndian.getInt(p, 0);
					int y = LittleEndian.getInt(p, 4);
					Expression ex = new LiteralValueExpression(x);
					Expression ey = new LiteralValueExpression(y);
					builder.addMoveCommand(ex, ey);
				} else if (4 == ODIPptSize) {
					short x = LittleEndian.getShort(p, 0);
					short y = LittleEndian.getShort(p, 2);
					Expression ex = new LiteralValueExpression(x);
					Expression ey = new LiteralValueExpression(y);
					builder.addMoveCommand(ex, ey);
				}

			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_ESCAPE)) {

				byte[] p = Freeform.getElement(j++, v);

				if (8 == ODIPptSize) {
					int x = LittleEndian.getInt(p, 0);
					int y = LittleEndian.getInt(p, 4);
					Expression ex = new LiteralValueExpression(x);
					Expression ey = new LiteralValueExpression(y);
					builder.addLineCommand(ex, ey);
				} else if (4 == ODIPptSize) {
					short x = LittleEndian.getShort(p, 0);
					short y = LittleEndian.getShort(p, 2);
					Expression ex = new LiteralValueExpression(x);
					Expression ey = new LiteralValueExpression(y);
					builder.addLineCommand(ex, ey);
				}
			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_QUADTO)) {
				// A quadratic curve needs a control point and an end point, so two vertices must
				// remain.
				if (j + 2 > vnum) {
					break;
				}
				byte[] p1 = Freeform.getElement(j++, v);
				byte[] p2 = Freeform.getElement(j++, v);

				if (8 == ODIPptSize) {
					int x1 = LittleEndian.getInt(p1, 0);
					int y1 = LittleEndian.getInt(p1, 4);

					int x2 = LittleEndian.getInt(p2, 0);
					int y2 = LittleEndian.getInt(p2, 4);

					Expression ex1 = new LiteralValueExpression(x1);
					Expression ey1 = new LiteralValueExpression(y1);
					Expression ex2 = new LiteralValueExpression(x2);
					Expression ey2 = new LiteralValueExpression(y2);
					builder.addQuadBezCommand(ex1, ey1, ex2, ey2);
				} else if (4 == ODIPptSize) {
					short x1 = LittleEndian.getShort(p1, 0);
					short y1 = LittleEndian.getShort(p1, 2);
					short x2 = LittleEndian.getShort(p2, 0);
					short y2 = LittleEndian.getShort(p2, 2);

					Expression ex1 = new LiteralValueExpression(x1);
					Expression ey1 = new LiteralValueExpression(y1);
					Expression ex2 = new LiteralValueExpression(x2);
					Expression ey2 = new LiteralValueExpression(y2);
					builder.addQuadBezCommand(ex1, ey1, ex2, ey2);
				}
			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_CUBICTO)
					|| Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_CUBICTO2)) {

				// This segment kind is read together with the following entry, so a lone trailing
				// entry stops the loop rather than indexing past the segment table.
				if (i + 1 >= snum) {
					break;
				}
				byte[] segmentInfoNext = Freeform.getElement(++i, s);
				byte[] segmentInfoNextNext = (i + 1 < snum) ? Freeform
						.getElement(i + 1, s) : null;
				// The count form needs a third matching entry after the count entry; when it is
				// present, i skips it too, so three segment entries are consumed for one run of
				// curves.
				if (Arrays.equals(segmentInfoNextNext,
						Freeform.SEGMENTINFO_CUBICTO)) {
					++i;
					// The first byte of the count entry is the number of cubic curves, each taking
					// three vertices; for example a count of 2 consumes six vertices. The byte is
					// signed, so a value above 127 reads as negative and adds no curves.
					int CubicBezNum = segmentInfoNext[0];
					// The j + 3 <= vnum guard stops mid-run when fewer than three vertices remain,
					// so a partial curve is never emitted.
					for (int n = 0; n < CubicBezNum && j + 3 <= vnum; n++) {
						byte[] p1 = Freeform.getElement(j++, v);
						byte[] p2 = Freeform.getElement(j++, v);
						byte[] p3 = Freeform.getElement(j++, v);

						if (8 == ODIPptSize) {
							int x1 = LittleEndian.getInt(p1, 0);
							int y1 = LittleEndian.getInt(p1, 4);

							int x2 = LittleEndian.getInt(p2, 0);
							int y2 = LittleEndian.getInt(p2, 4);

							int x3 = LittleEndian.getInt(p3, 0);
							int y3 = LittleEndian.getInt(p3, 4);

							Expression ex1 = new LiteralValueExpression(x1);
							Expression ey1 = new LiteralValueExpression(y1);
							Expression ex2 = new LiteralValueExpression(x2);
							Expression ey2 = new LiteralValueExpression(y2);
							Expression ex3 = new LiteralValueExpression(x3);
							Expression ey3 = new LiteralValueExpression(y3);
							builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
						} else if (4 == ODIPptSize) {
							short x1 = LittleEndian.getShort(p1, 0);
							short y1 = LittleEndian.getShort(p1, 2);

							short x2 = LittleEndian.getShort(p2, 0);
							short y2 = LittleEndian.getShort(p2, 2);

							short x3 = LittleEndian.getShort(p3, 0);
							short y3 = LittleEndian.getShort(p3, 2);

							Expression ex1 = new LiteralValueExpression(x1);
							Expression ey1 = new LiteralValueExpression(y1);
							Expression ex2 = new LiteralValueExpression(x2);
							Expression ey2 = new LiteralValueExpression(y2);
							Expression ex3 = new LiteralValueExpression(x3);
							Expression ey3 = new LiteralValueExpression(y3);
							builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
						}
					}
				} else {
					// Without the count form this is a single cubic curve; the next entry was
					// already consumed by ++i above even though it is not used here.
					if (j + 3 > vnum) {
						break;
					}
					byte[] p1 = Freeform.getElement(j++, v);
					byte[] p2 = Freeform.getElement(j++, v);
					byte[] p3 = Freeform.getElement(j++, v);

					if (8 == ODIPptSize) {
						int x1 = LittleEndian.getInt(p1, 0);
						int y1 = LittleEndian.getInt(p1, 4);

						int x2 = LittleEndian.getInt(p2, 0);
						int y2 = LittleEndian.getInt(p2, 4);

						int x3 = LittleEndian.getInt(p3, 0);
						int y3 = LittleEndian.getInt(p3, 4);

						Expression ex1 = new LiteralValueExpression(x1);
						Expression ey1 = new LiteralValueExpression(y1);
						Expression ex2 = new LiteralValueExpression(x2);
						Expression ey2 = new LiteralValueExpression(y2);
						Expression ex3 = new LiteralValueExpression(x3);
						Expression ey3 = new LiteralValueExpression(y3);
						builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
					} else if (4 == ODIPptSize) {
						short x1 = LittleEndian.getShort(p1, 0);
						short y1 = LittleEndian.getShort(p1, 2);

						short x2 = LittleEndian.getShort(p2, 0);
						short y2 = LittleEndian.getShort(p2, 2);

						short x3 = LittleEndian.getShort(p3, 0);
						short y3 = LittleEndian.getShort(p3, 2);

						Expression ex1 = new LiteralValueExpression(x1);
						Expression ey1 = new LiteralValueExpression(y1);
						Expression ex2 = new LiteralValueExpression(x2);
						Expression ey2 = new LiteralValueExpression(y2);
						Expression ex3 = new LiteralValueExpression(x3);
						Expression ey3 = new LiteralValueExpression(y3);
						builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
					}
				}
			} else if (Arrays.equals(segmentInfo,
					Freeform.SEGMENTINFO_ESCAPE2)) {
				// This marker on its own is treated as one cubic curve of three vertices.
				if (j + 3 > vnum) {
					break;
				}
				byte[] p1 = Freeform.getElement(j++, v);
				byte[] p2 = Freeform.getElement(j++, v);
				byte[] p3 = Freeform.getElement(j++, v);

				if (8 == ODIPptSize) {
					int x1 = LittleEndian.getInt(p1, 0);
					int y1 = LittleEndian.getInt(p1, 4);

					int x2 = LittleEndian.getInt(p2, 0);
					int y2 = LittleEndian.getInt(p2, 4);

					int x3 = LittleEndian.getInt(p3, 0);
					int y3 = LittleEndian.getInt(p3, 4);

					Expression ex1 = new LiteralValueExpression(x1);
					Expression ey1 = new LiteralValueExpression(y1);
					Expression ex2 = new LiteralValueExpression(x2);
					Expression ey2 = new LiteralValueExpression(y2);
					Expression ex3 = new LiteralValueExpression(x3);
					Expression ey3 = new LiteralValueExpression(y3);
					builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
				}

				else if (4 == ODIPptSize) {
					short x1 = LittleEndian.getShort(p1, 0);
					short y1 = LittleEndian.getShort(p1, 2);

					short x2 = LittleEndian.getShort(p2, 0);
					short y2 = LittleEndian.getShort(p2, 2);

					short x3 = LittleEndian.getShort(p3, 0);
					short y3 = LittleEndian.getShort(p3, 2);

					Expression ex1 = new LiteralValueExpression(x1);
					Expression ey1 = new LiteralValueExpression(y1);
					Expression ex2 = new LiteralValueExpression(x2);
					Expression ey2 = new LiteralValueExpression(y2);
					Expression ex3 = new LiteralValueExpression(x3);
					Expression ey3 = new LiteralValueExpression(y3);
					builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
				}
			} else if (Arrays.equals(segmentInfo,
					Freeform.SEGMENTINFO_CUBICTO3)) {

				if (i + 1 >= snum) {
					break;
				}
				// The entry after this one decides the layout: a following escape marker means one
				// three-point curve, otherwise the entry is treated as a curve count that must be
				// followed by another entry of this same kind.
				byte[] segmentInfoNext = Freeform.getElement(++i, s);
				if (Arrays.equals(segmentInfoNext, Freeform.SEGMENTINFO_ESCAPE2)) {
					if (j + 3 > vnum) {
						break;
					}
					byte[] p1 = Freeform.getElement(j++, v);
					byte[] p2 = Freeform.getElement(j++, v);
					byte[] p3 = Freeform.getElement(j++, v);

					if (8 == ODIPptSize) {
						int x1 = LittleEndian.getInt(p1, 0);
						int y1 = LittleEndian.getInt(p1, 4);

						int x2 = LittleEndian.getInt(p2, 0);
						int y2 = LittleEndian.getInt(p2, 4);

						int x3 = LittleEndian.getInt(p3, 0);
						int y3 = LittleEndian.getInt(p3, 4);

						Expression ex1 = new LiteralValueExpression(x1);
						Expression ey1 = new LiteralValueExpression(y1);
						Expression ex2 = new LiteralValueExpression(x2);
						Expression ey2 = new LiteralValueExpression(y2);
						Expression ex3 = new LiteralValueExpression(x3);
						Expression ey3 = new LiteralValueExpression(y3);
						builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
					}

					else if (4 == ODIPptSize) {
						short x1 = LittleEndian.getShort(p1, 0);
						short y1 = LittleEndian.getShort(p1, 2);

						short x2 = LittleEndian.getShort(p2, 0);
						short y2 = LittleEndian.getShort(p2, 2);

						short x3 = LittleEndian.getShort(p3, 0);
						short y3 = LittleEndian.getShort(p3, 2);

						Expression ex1 = new LiteralValueExpression(x1);
						Expression ey1 = new LiteralValueExpression(y1);
						Expression ex2 = new LiteralValueExpression(x2);
						Expression ey2 = new LiteralValueExpression(y2);
						Expression ex3 = new LiteralValueExpression(x3);
						Expression ey3 = new LiteralValueExpression(y3);
						builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
					}
				}

				else {
					// When the closing entry is absent, the count entry has been consumed but no
					// curve is drawn and no vertex is used.
					byte[] segmentInfoNextNext = (i + 1 < snum) ? Freeform
							.getElement(i + 1, s) : null;

					if (Arrays.equals(segmentInfoNextNext,
							Freeform.SEGMENTINFO_CUBICTO3)) {

						++i;
						int CubicBezNum = segmentInfoNext[0];
						for (int n = 0; n < CubicBezNum && j + 3 <= vnum; n++) {
							byte[] p1 = Freeform.getElement(j++, v);
							byte[] p2 = Freeform.getElement(j++, v);
							byte[] p3 = Freeform.getElement(j++, v);

							if (8 == ODIPptSize) {
								int x1 = LittleEndian.getInt(p1, 0);
								int y1 = LittleEndian.getInt(p1, 4);

								int x2 = LittleEndian.getInt(p2, 0);
								int y2 = LittleEndian.getInt(p2, 4);

								int x3 = LittleEndian.getInt(p3, 0);
								int y3 = LittleEndian.getInt(p3, 4);

								Expression ex1 = new LiteralValueExpression(x1);
								Expression ey1 = new LiteralValueExpression(y1);
								Expression ex2 = new LiteralValueExpression(x2);
								Expression ey2 = new LiteralValueExpression(y2);
								Expression ex3 = new LiteralValueExpression(x3);
								Expression ey3 = new LiteralValueExpression(y3);
								builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
							} else if (4 == ODIPptSize) {
								short x1 = LittleEndian.getShort(p1, 0);
								short y1 = LittleEndian.getShort(p1, 2);

								short x2 = LittleEndian.getShort(p2, 0);
								short y2 = LittleEndian.getShort(p2, 2);

								short x3 = LittleEndian.getShort(p3, 0);
								short y3 = LittleEndian.getShort(p3, 2);

								Expression ex1 = new LiteralValueExpression(x1);
								Expression ey1 = new LiteralValueExpression(y1);
								Expression ex2 = new LiteralValueExpression(x2);
								Expression ey2 = new LiteralValueExpression(y2);
								Expression ex3 = new LiteralValueExpression(x3);
								Expression ey3 = new LiteralValueExpression(y3);
								builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
							}
						}
					}
				}

			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_LINETO)) {
				if (i + 1 >= snum) {
					break;
				}
				// A line entry is always paired with the next entry, which is an escape marker for
				// one point, a close marker, or a count of consecutive line points.
				byte[] segmentInfoNext = Freeform.getElement(++i, s);

				if (Arrays.equals(segmentInfoNext, Freeform.SEGMENTINFO_ESCAPE)) {

					if (j + 1 <= vnum) {
						byte[] p = Freeform.getElement(j++, v);

						if (8 == ODIPptSize) {
							int x = LittleEndian.getInt(p, 0);
							int y = LittleEndian.getInt(p, 4);
							Expression ex = new LiteralValueExpression(x);
							Expression ey = new LiteralValueExpression(y);
							builder.addLineCommand(ex, ey);
						} else if (4 == ODIPptSize) {
							short x = LittleEndian.getShort(p, 0);
							short y = LittleEndian.getShort(p, 2);
							Expression ex = new LiteralValueExpression(x);
							Expression ey = new LiteralValueExpression(y);
							builder.addLineCommand(ex, ey);
						}
					}
				} else if (Arrays.equals(segmentInfoNext,
						Freeform.SEGMENTINFO_CLOSE)) {
					builder.addCloseCommand();
				} else if (segmentInfoNext[1] == 0) {// 第一个字节为连续lineTo的个数
					int lineToNum = segmentInfoNext[0];
					// Stops early when vertices run out, so a count larger than the remaining
					// vertices draws only the available points.
					for (int n = 0; n < lineToNum && j < vnum; n++) {
						byte[] p = Freeform.getElement(j++, v);
						if (8 == ODIPptSize) {
							int x = LittleEndian.getInt(p, 0);
							int y = LittleEndian.getInt(p, 4);
							Expression ex = new LiteralValueExpression(x);
							Expression ey = new LiteralValueExpression(y);
							builder.addLineCommand(ex, ey);
						} else if (4 == ODIPptSize) {
							short x = LittleEndian.getShort(p, 0);
							short y = LittleEndian.getShort(p, 2);
							Expression ex = new LiteralValueExpression(x);
							Expression ey = new LiteralValueExpression(y);
							builder.addLineCommand(ex, ey);
						}
					}
				}
			} else if (Arrays.equals(segmentInfo, Freeform.SEGMENTINFO_END)) {
			}

			// 顶点已用完时，处理紧随其后的close
			if (i + 1 < snum && j == vnum) {
				byte[] segmentInfoNext = Freeform.getElement(++i, s);
				if (Arrays.equals(segmentInfoNext, Freeform.SEGMENTINFO_CLOSE)) {
					builder.addCloseCommand();
				}
			}
		}
		FreeformGeometry freeformGeo = builder.build();
		return freeformGeo;
	}
}
