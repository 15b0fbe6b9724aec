/*
 * Builds FreeformGeometry objects from shape data: straight lines, cubic curves and polylines
 * given as "x,y" coordinate strings, elliptical arcs given as two angles, and freeform paths
 * written as a string of command letters and numbers. The four shape methods each fill one path on
 * a fresh builder, while getFreeformGeometry runs nomalize on the text, splits it into command
 * tokens with their operands, pads each operand list, and hands it to getSubPath. getSubPath then
 * dispatches to the execute_* helpers, which append builder commands and move the current point.
 * The coordinate size, current and start points, pending no-fill and no-stroke flags and the
 * restart flag are all instance fields, so they carry over from one command to the next and from
 * one call to the next on the same instance.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.freeform.Expression;
import com.lanrobex.office.word.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.word.geometry.freeform.LiteralValueExpression;
import com.lanrobex.office.word.util.AUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtractPath {
	/**
	 * Coordinate size chosen by getFreeformGeometry; getSubPath copies it onto every new path it
	 * opens.
	 */
	private double width;
	private double height;
    /**
     * Operator, operand list and operand count of the command being run, set by getSubPath so the
     * execute_* helpers can read them without parameters.
     */
    private String m_operator;
    private List<Double> m_operand;
    private int m_numberOfOperand;
    /**
     * Current pen position and the start of the current subpath. Only moveTo writes the start
     * point, and "x" and execute_e read it back.
     */
    private double m_currentX, m_currentY, m_startX, m_startY;
    /**
     * Set by "nf" and "ns" and kept until execute_e uses them to choose the fill and stroke, then
     * clears them.
     */
    private boolean m_noFill = false;
    private boolean m_noStroke = false;
    /**
     * When true, the next command opens a new path before it runs. It starts true and is set back
     * to true only by "e", so one instance used for a second call continues the last path unless
     * the first call ended with "e".
     */
    boolean restart = true;
    
    /**
     * Number of operands each command takes. getFreeformGeometry uses the keys to tell operators
     * from operands, and uses the values to pad operand lists to a multiple of that size. Commands
     * mapped to 0 take no padding.
     */
    public final HashMap<String, Integer> parameters = new HashMap<String, Integer>();
    
    {
    	parameters.put("m", 2);
    	parameters.put("l", 2);
    	parameters.put("c", 6);
    	parameters.put("x", 0);
    	parameters.put("e", 0);
    	parameters.put("t", 2);
    	parameters.put("r", 2);
    	parameters.put("v", 6);
    	parameters.put("nf", 0);
    	parameters.put("ns", 0);
    	parameters.put("ae", 6);
    	parameters.put("al", 6);
    	parameters.put("at", 8);
    	parameters.put("ar", 8);
    	parameters.put("wa", 8);
    	parameters.put("wr", 8);
    	parameters.put("qx", 2);
    	parameters.put("qy", 2);
    	parameters.put("qb", 2);
    }
    
    /**
     * Only start and end strings with exactly two comma fields add a command; the values are used
     * as given, with no offset. Unlike the other shape methods, this one does not call
     * setCoordSize. If either string is null or empty, the result is a path with no commands.
     */
    public FreeformGeometry getLineGeometry(String strStartPoint, String strEndPoint, double path_w, double path_h) {
        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        builder.addPath();
        builder.setFill(CommonPath.Fill.Norm);
        builder.setStroke(true);
        builder.setPathWidth(path_w);
        builder.setPathHeight(path_h);

        FreeformGeometry geometry;
        if (null != strStartPoint && !strStartPoint.equals("")
                && null != strEndPoint && !strEndPoint.equals("")) {
            String[] startStr = strStartPoint.split(",");
            // An empty or malformed start point adds no move command, but a valid end point still
            // adds a line command after it.
            if (null != startStr && startStr.length > 0 && startStr.length == 2) {
                String strStartX = startStr[0];
                String strStartY = startStr[1];
                double startX = DocxShapeUtils.getTwipsValue(strStartX);
                double startY = DocxShapeUtils.getTwipsValue(strStartY);

                builder.addMoveCommand(new LiteralValueExpression(startX), new LiteralValueExpression(startY));
            }
            String[] endStr = strEndPoint.split(",");
            if (null != endStr && endStr.length > 0 && endStr.length == 2) {
                String strEndX = endStr[0];
                String strEndY = endStr[1];
                double endX = DocxShapeUtils.getTwipsValue(strEndX);
                double endY = DocxShapeUtils.getTwipsValue(strEndY);

                builder.addLineCommand(new LiteralValueExpression(endX), new LiteralValueExpression(endY));
            }

            geometry = builder.build();
        } else {
            geometry = builder.build();
        }

        return geometry;
    }

    /**
     * Builds one cubic Bezier from start, two control points and end, shifted so the smallest x
     * and y among the parsed points become 0. Example: start (100,200), end (300,50), control1
     * (150,400), control2 (250,0) give l=100 and t=0, then a move to (0,200) and a curve through
     * (50,400) and (150,0) to (200,50).
     */
    public FreeformGeometry getCurveGeometry(String strStartPoint, String strEndPoint, String strControl1, String strControl2
    		, double path_w, double path_h) {
        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        builder.setCoordSize(path_w, path_h);
        builder.addPath();
        builder.setFill(CommonPath.Fill.Norm);
        builder.setStroke(true);
        builder.setPathWidth(path_w);
        builder.setPathHeight(path_h);
        
        FreeformGeometry geometry;
        if (null != strStartPoint && !strStartPoint.equals("")
                && null != strEndPoint && !strEndPoint.equals("")
                && null != strControl1 && !strControl1.equals("")
                && null != strControl2 && !strControl2.equals("")) {
        	// Points with exactly two fields are collected here only to find the offset; a
        	// malformed point is left out of the minimum.
        	List<Long> xs = new ArrayList<Long>();
        	List<Long> ys = new ArrayList<Long>();
        	
        	String[] startPoints = strStartPoint.split(",");
        	String[] endPoints = strEndPoint.split(",");
        	String[] controls1 = strControl1.split(",");
        	String[] controls2 = strControl2.split(",");
        	if (null != startPoints && startPoints.length > 0 && startPoints.length == 2) {
        		xs.add(DocxShapeUtils.getTwipsValue(startPoints[0]));
        		ys.add(DocxShapeUtils.getTwipsValue(startPoints[1]));
            }
            if (null != endPoints && endPoints.length > 0 && endPoints.length == 2) {
            	xs.add(DocxShapeUtils.getTwipsValue(endPoints[0]));
        		ys.add(DocxShapeUtils.getTwipsValue(endPoints[1]));
            }
            if (null != controls1 && controls1.length > 0 && controls1.length == 2) {
            	xs.add(DocxShapeUtils.getTwipsValue(controls1[0]));
        		ys.add(DocxShapeUtils.getTwipsValue(controls1[1]));
            }
            if (null != controls2 && controls2.length > 0 && controls2.length == 2) {
            	xs.add(DocxShapeUtils.getTwipsValue(controls2[0]));
        		ys.add(DocxShapeUtils.getTwipsValue(controls2[1]));
            }
            double l = AUtils.min(xs);
			double t = AUtils.min(ys);
			
        	String[] startStr = strStartPoint.split(",");
            if (null != startStr && startStr.length > 0 && startStr.length == 2) {
                String strStartX = startStr[0];
                String strStartY = startStr[1];
                double startX = DocxShapeUtils.getTwipsValue(strStartX);
                double startY = DocxShapeUtils.getTwipsValue(strStartY);

                // The move command is added when the start point is well formed, even if the curve
                // below is skipped.
                builder.addMoveCommand(new LiteralValueExpression(startX - l), new LiteralValueExpression(startY - t));
            }

            // The curve is added only when both control points and the end point each have two
            // fields.
            if (null != controls1 && controls1.length > 0 && controls1.length == 2
            		&& null != controls2 && controls2.length > 0 && controls2.length == 2
            		&& null != endPoints && endPoints.length > 0 && endPoints.length == 2) {
                double ctr1X = DocxShapeUtils.getTwipsValue(controls1[0]);
                double ctr1Y = DocxShapeUtils.getTwipsValue(controls1[1]);
                double ctr2X = DocxShapeUtils.getTwipsValue(controls2[0]);
                double ctr2Y = DocxShapeUtils.getTwipsValue(controls2[1]);
                double endX = DocxShapeUtils.getTwipsValue(endPoints[0]);
                double endY = DocxShapeUtils.getTwipsValue(endPoints[1]);

                Expression x1Expression = new LiteralValueExpression(ctr1X - l);
                Expression y1Expression = new LiteralValueExpression(ctr1Y - t);
                Expression x2Expression = new LiteralValueExpression(ctr2X - l);
                Expression y2Expression = new LiteralValueExpression(ctr2Y - t);
                Expression xExpression = new LiteralValueExpression(endX - l);
                Expression yExpression = new LiteralValueExpression(endY - t);

                builder.addCubicBez(x1Expression, y1Expression, x2Expression, y2Expression, xExpression, yExpression);
            }

            geometry = builder.build();
        } else {
            geometry = builder.build();
        }

        return geometry;
    }

	/**
	 * Takes a flat list "x1,y1,x2,y2,...", moves to the first point and draws a line to each later
	 * one. Every point is shifted by the smallest x and y. Example: "10,20,30,5" gives l=10 and
	 * t=5, so a move to (0,15) and a line to (20,0).
	 */
	public FreeformGeometry getPolylineGeometry(String strPoints, double path_w, double path_h) {
        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        builder.setCoordSize(path_w, path_h);
        builder.addPath();
        builder.setFill(CommonPath.Fill.Norm);
        builder.setStroke(true);
        builder.setPathWidth(path_w);
        builder.setPathHeight(path_h);
        
        FreeformGeometry geometry;
        if (null == strPoints || strPoints.equals("")) {
            geometry = builder.build();
        } else {
            String[] points = strPoints.split(",");
            // An odd number of fields adds no commands, and the path is built empty. An even count
            // keeps both loops below stepping exactly to points.length.
            if (null != points && points.length > 0 && points.length % 2 == 0) {
            	List<Long> xs = new ArrayList<Long>();
            	List<Long> ys = new ArrayList<Long>();
            	int  i = 0;
            	// First pass reads every coordinate only to find the minimum x and y for the
            	// offset.
            	while (i != points.length) {
            		xs.add(DocxShapeUtils.getTwipsValue(points[i++]));
            		ys.add(DocxShapeUtils.getTwipsValue(points[i++]));
            	}
            	double l = AUtils.min(xs);
    			double t = AUtils.min(ys);
    			
                String strX = points[0];
                String strY = points[1];
                double x = DocxShapeUtils.getTwipsValue(strX);
                double y = DocxShapeUtils.getTwipsValue(strY);
                builder.addMoveCommand(new LiteralValueExpression(x - l), new LiteralValueExpression(y - t));

                // Second pass starts at the second point, because the first point was used by the
                // move command.
                i = 2;
                while (i != points.length) {
                    String strXPart = points[i++];
                    String strYPart = points[i++];
                    double xPart = DocxShapeUtils.getTwipsValue(strXPart);
                    double yPart = DocxShapeUtils.getTwipsValue(strYPart);

                    builder.addLineCommand(new LiteralValueExpression(xPart - l), new LiteralValueExpression(yPart - t));
                }
            }

            geometry = builder.build();
        }

        return geometry;
    }

    /**
     * Draws an elliptical arc inside the whole box from (0,0) to (path_w, path_h). The start is
     * fromA moved back by 90 and the sweep is toA minus fromA; both are multiplied by 60000 before
     * they reach the builder.
     */
    public FreeformGeometry getArcGeometry(double fromA, double toA, double path_w, double path_h) {
        FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
        builder.setCoordSize(path_w, path_h);
        builder.addPath();
        builder.setFill(CommonPath.Fill.Norm);
        builder.setStroke(true);
        builder.setPathWidth(path_w);
        builder.setPathHeight(path_h);
        
        FreeformGeometry geometry;
        // Only when both angles are zero is the path left without an arc; fromA equal to a nonzero
        // toA still adds a zero-sweep arc.
        if (fromA == 0 && toA == 0) {
            geometry = builder.build();
        } else {
            double sweepAngle = toA - fromA;
            double startAngle = fromA - 90;

            // Example: fromA 0 and toA 90 give startAngle -90 and sweep 90, passed as -5400000 and
            // 5400000.
            builder.addRectArcCommand(new LiteralValueExpression(0), new LiteralValueExpression(0), new LiteralValueExpression(path_w), new LiteralValueExpression(path_h), new LiteralValueExpression(60000 * (startAngle)), new LiteralValueExpression(60000 * (sweepAngle)));

            geometry = builder.build();

        }
        return geometry;
    }
    
    /**
     * Parses a freeform command string into paths. Unlike the shape methods, this method never
     * calls addPath itself; getSubPath opens each path when restart is set. A null or empty
     * strPath returns a geometry carrying only the coordinate size.
     */
    public FreeformGeometry getFreeformGeometry(String strPath, double path_w, double path_h) {
    	FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
    	
    	// If both sizes are 0, the coordinate space falls back to 21600 by 21600. If only one size
    	// is 0, that zero is kept.
    	if (path_w == 0 && path_h == 0) {
    		width = 21600;
    		height = 21600;
    	} else {
    		width = path_w;
    		height = path_h;
    	}
    	
    	builder.setCoordSize(width, height);
    	if (null == strPath || strPath.equals("")) {
		} else {
			// After nomalize, every command and number is its own comma-separated field, e.g.
			// "m0,0l10,10e" becomes "m,0,0,l,10,10,e,", which splits into m,0,0,l,10,10,e.
			strPath = nomalize(strPath);
	    	String[] subStr = strPath.split(",");
	    	List<Double> operand = new ArrayList<Double>();
	        for (int index = 0; index < subStr.length; index++) {
	        	String operator = subStr[index];
	        	// Each outer iteration starts on an operator field. The inner loop then consumes
	        	// the fields after it until the next key of parameters or the end of the array.
	        	int paramNum = parameters.get(operator).intValue();
	        	int tmpIndex = 1;
	        	
	        	// An empty field becomes a 0 operand. "xe" normalizes to "x,,e", so "x" gets a
	        	// single 0 operand, which its branch in getSubPath ignores.
	        	while (index + tmpIndex < subStr.length && !parameters.containsKey(subStr[index + tmpIndex])) {
	        		if (subStr[index + tmpIndex].equals("")) {
						operand.add(0d);	//当有两个逗号连着时，默认加零，但没有这个属性，只能这么写
					} else {
						try {
							// Fields that still fail to parse after getNumberString, such as "-",
							// are caught and add no operand, but they are still counted in
							// tmpIndex.
							operand.add(Double.parseDouble(getNumberString(subStr[index + tmpIndex])));
						} catch (Exception e) {
						}
					}
	            	
	                ++tmpIndex;
					
				}
	        	
	        	// pre - 1 is the number of operand fields scanned, including ones that did not
	        	// parse. Stepping tmpIndex back when more fields follow lets the for-loop
	        	// increment land exactly on the next operator.
	        	int pre = tmpIndex;
	        	if (index + tmpIndex < subStr.length) {
	        		--tmpIndex;
				}
	        	
	        	//下面是防止出格式错误，把参数补为需要的倍数
	        	index += tmpIndex;
	        	// Example: "l,100,0,100" scans three fields, so pre is 4; one 0 is appended to
	        	// give [100,0,100,0]. "m,5" becomes [5,0].
	        	if (paramNum != 0) {
					while ((pre - 1) % paramNum != 0) {
						operand.add(0d);
						++pre;
					}
				}
	            
	            // The same operand list is reused for every command, so it is cleared only after
	            // getSubPath and the helper it calls have finished reading it.
	            getSubPath(operator, operand, builder);
				operand.clear();
				
			}
		}
    	return builder.build();
    }
    
    /**
     * Keeps only minus signs and digits, so "12pt" becomes "12" and a decimal point is dropped as
     * well. A field with none of these gives "0".
     */
    private String getNumberString(String subStr) {
    	StringBuffer buffer = new StringBuffer();
		for (int i = 0; i != subStr.length(); ++i) {
			if ('-' == subStr.charAt(i) || ('0' <= subStr.charAt(i) && subStr.charAt(i) <= '9')) {
				buffer.append(subStr.charAt(i));
				continue;
			}
		}
		if (buffer.length() == 0) {
			return "0";
		}
		return buffer.toString();
	}

	/**
	 * Runs one parsed command. Each branch checks the operand count first: "m" needs exactly 2,
	 * and the other multi-operand commands need a multiple of their size. A command whose count
	 * fails falls through every branch and adds nothing, although a new path may already have been
	 * opened above.
	 */
	private void getSubPath(String operator, List<Double> operand, FreeformGeometry.Builder builder) {
        m_operator = operator;
        m_operand = operand;
        m_numberOfOperand = operand.size();
        
        // The new path starts with normal fill, stroke on and the stored width and height; "nf",
        // "ns" and "e" can change fill and stroke afterwards.
        if (restart) {
        	builder.addPath();
        	builder.setFill(CommonPath.Fill.Norm);
        	builder.setStroke(true);
        	builder.setPathWidth(width);
        	builder.setPathHeight(height);
        }

        // Every branch except "e" clears restart, so the commands up to the next "e" all go into
        // the same path.
        if (operator.equals("m") && m_numberOfOperand == 2) {
            execute_m(builder);
            restart = false;
        } else if (operator.equals("l") && m_numberOfOperand % 2 == 0) {
            execute_l(builder);
            restart = false;
        } else if (operator.equals("c") && m_numberOfOperand % 6 == 0) {
            execute_c(builder);
            restart = false;
        } else  if (operator.equals("x")) {      //闭合路径，当前点回到起点
        	// "x" adds a close command and ignores any operands.
        	builder.addCloseCommand();
            m_currentX = m_startX;
            m_currentY = m_startY;
            restart = false;
        }else if (operator.equals("e")) {
            execute_e(builder);
            restart = true;
        } else if (operator.equals("t") && m_numberOfOperand % 2 == 0) {
            execute_t(builder);
            restart = false;
        } else if (operator.equals("r") && m_numberOfOperand % 2 == 0) {
            execute_r(builder);
            restart = false;
        } else if (operator.equals("v") && m_numberOfOperand % 6 == 0) {
            execute_v(builder);
            restart = false;
        } else if (operator.equals("nf")) {
            m_noFill = true;
            builder.setFill(CommonPath.Fill.None);
            restart = false;
        } else if (operator.equals("ns")) {
            m_noStroke = true;
            builder.setStroke(false);
            restart = false;
        } else  if (operator.equals("ae") && m_numberOfOperand % 6 == 0) {
            execute_ae(builder);
            restart = false;
        } else  if (operator.equals("al") && m_numberOfOperand % 6 == 0) {
            execute_al(builder);
            restart = false;
        } else  if (operator.equals("at") && m_numberOfOperand % 8 == 0) {
            execute_at(builder);
            restart = false;
        } else  if (operator.equals("ar") && m_numberOfOperand % 8 == 0) {
            execute_ar(builder);
            restart = false;
        } else  if (operator.equals("wa") && m_numberOfOperand % 8 == 0) {
            execute_wa(builder);
            restart = false;
        } else  if (operator.equals("wr") && m_numberOfOperand % 8 == 0) {
            execute_wr(builder);
            restart = false;
        } else 	if ((operator.equals("qx") || operator.equals("qy")) && m_numberOfOperand % 2 == 0) {
    		execute_qxqy(builder);
    		restart = false;
    	} else if (operator.equals("qb") && m_numberOfOperand % 2 == 0 && m_numberOfOperand > 2) {
    		execute_qb(builder);
    		restart = false;
    	}
    }

    //moveTo(x, y)
    private void execute_m(FreeformGeometry.Builder builder) {

        // After padding, "m" always holds exactly two operands here. The current point is set
        // after moveTo, which also records the subpath start.
        double x = m_operand.get(0);
        double y = m_operand.get(1);
        
        moveTo(x, y, builder);
        m_currentX = x;
        m_currentY = y;

    }
    
    /**
     * Appends an absolute move and makes (x, y) the start point for "x" and for the closed test in
     * execute_e. It does not update the current point; callers do that.
     */
    private void moveTo(double x, double y, FreeformGeometry.Builder builder) {
    	Expression expX = new LiteralValueExpression(x);
        Expression expY = new LiteralValueExpression(y);
        builder.addMoveCommand(expX, expY);
        m_startX = x;
        m_startY = y;
    }

    //lineTo
    private void execute_l(FreeformGeometry.Builder builder) {

        // Each pair of operands draws an absolute line, so "l" with four operands draws two
        // segments, and the current point ends on the last pair.
        for (int i = 0; i < m_numberOfOperand; i = i + 2) {
            double x = m_operand.get(i);
            double y = m_operand.get(i + 1);

            Expression xExpression = new LiteralValueExpression(x);
            Expression yExpression = new LiteralValueExpression(y);

            builder.addLineCommand(xExpression, yExpression);
            m_currentX = x;
            m_currentY = y;
        }
    }

    /**
     * Each group of six operands is one absolute cubic: two control points, then the end point,
     * which becomes the current point.
     */
    private void execute_c(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i = i + 6) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double x2 = m_operand.get(i + 2);
            double y2 = m_operand.get(i + 3);
            double x3 = m_operand.get(i + 4);
            double y3 = m_operand.get(i + 5);

            Expression x1Expression = new LiteralValueExpression(x1);
            Expression y1Expression = new LiteralValueExpression(y1);
            Expression x2Expression = new LiteralValueExpression(x2);
            Expression y2Expression = new LiteralValueExpression(y2);
            Expression xExpression = new LiteralValueExpression(x3);
            Expression yExpression = new LiteralValueExpression(y3);

            builder.addCubicBez(x1Expression, y1Expression, x2Expression, y2Expression, xExpression, yExpression);
            m_currentX = x3;
            m_currentY = y3;
        }
    }

    /**
     * Fixes the fill and stroke of the path being ended. With "nf" pending, the fill is DarkenLess
     * if the current point is back at the subpath start and None otherwise. With only "ns"
     * pending, the stroke is turned off. With neither pending, the fill is reset to normal and the
     * stroke turned on.
     */
    private void execute_e(FreeformGeometry.Builder builder) {
        if (m_noFill) {
        	boolean closed = false;
        	// Uses a tolerance of 0.000001 instead of ==, because the current point may come from
        	// the trigonometry in execute_ae or execute_al.
        	if (Math.abs(m_currentX - m_startX) < 0.000001 && Math.abs(m_currentY - m_startY) < 0.000001) {
    			closed= true;
    		} 
            if (closed) {
            	builder.setFill(CommonPath.Fill.DarkenLess);
			} else {
				builder.setFill(CommonPath.Fill.None);
			}
        } else if (m_noStroke) {
            builder.setStroke(false);
        } else {
        	builder.setFill(CommonPath.Fill.Norm);
        	builder.setStroke(true);
        }
        // Both flags are cleared so that they affect only the path that "e" ends.
        m_noFill = false;
        m_noStroke = false;
    }

    private void execute_t(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i = i + 2) {
            double x = m_operand.get(i);
            double y = m_operand.get(i + 1);
            // "t" is a move relative to the current point. It goes through moveTo, so the new
            // point also becomes the subpath start.
            m_currentX += x;
            m_currentY += y;
            moveTo(m_currentX, m_currentY, builder);
        }
    }

    private void execute_r(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i = i + 2) {
            double x = m_operand.get(i);
            double y = m_operand.get(i + 1);
            // Each pair is an offset from the point reached by the previous pair. For example,
            // from (10,10) the operands 5,0,0,5 draw to (15,10) and then to (15,15).
            builder.addLineCommand(new LiteralValueExpression(m_currentX + x), new LiteralValueExpression(m_currentY + y));
            m_currentX = m_currentX + x;
            m_currentY = m_currentY + y;
        }
    }

    private void execute_v(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i = i + 6) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double x2 = m_operand.get(i + 2);
            double y2 = m_operand.get(i + 3);
            double x3 = m_operand.get(i + 4);
            double y3 = m_operand.get(i + 5);

            // All three points of one group are offsets from the current point before that group;
            // the current point moves only to the group's end.
            Expression x1Expression = new LiteralValueExpression(m_currentX + x1);
            Expression y1Expression = new LiteralValueExpression(m_currentY + y1);
            Expression x2Expression = new LiteralValueExpression(m_currentX + x2);
            Expression y2Expression = new LiteralValueExpression(m_currentY + y2);
            Expression xExpression = new LiteralValueExpression(m_currentX + x3);
            Expression yExpression = new LiteralValueExpression(m_currentY + y3);

            builder.addCubicBez(x1Expression, y1Expression, x2Expression, y2Expression, xExpression, yExpression);
            m_currentX = m_currentX + x3;
            m_currentY = m_currentY + y3;
        }
    }

    /**
     * Each group of six is centre x and y, radii x and y, a start angle and a sweep angle. The
     * angles are divided by 65536, the start is mirrored to 360 minus itself and the sweep is
     * negated, and both are then multiplied by 60000 for addRectArcCommand.
     */
    private void execute_ae(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i = i + 6) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double radiusX = m_operand.get(i + 2);
            double radiusY = m_operand.get(i + 3);
            double startAngle = m_operand.get(i + 4);
            double sweepAngle = m_operand.get(i + 5);
            
            startAngle /= 65536d;
			sweepAngle /= 65536d;
			startAngle = 360 - startAngle;
			sweepAngle = -sweepAngle;

            // The arc is given by its bounding box, so the centre moves to the box's top-left
            // corner and the box is twice each radius.
            x1 = x1 - radiusX;
            y1 = y1 - radiusY;
            Expression xExpression = new LiteralValueExpression(x1);
            Expression yExpression = new LiteralValueExpression(y1);
            Expression wExpression = new LiteralValueExpression(2 * radiusX);
            Expression hExpression = new LiteralValueExpression(2 * radiusY);
            Expression sExpression = new LiteralValueExpression(60000 * (startAngle));
            Expression swExpression = new LiteralValueExpression(60000 * (sweepAngle));

            builder.addRectArcCommand(xExpression, yExpression, wExpression, hExpression, sExpression, swExpression);
            // This angle is in degrees and is converted to radians for Math.cos and Math.sin.
            // The resulting current point is taken from the ellipse radius at that value.
            double angle = Math.toRadians(startAngle + sweepAngle);
            // Polar radius of the ellipse at the end angle: for equal radii of 10 it gives len 10
            // at any angle.
            double len = Math.sqrt(1 / (Math.pow(Math.cos(angle) / radiusX, 2) + Math.pow(Math.sin(angle) / radiusY, 2)));

            // x1 and y1 now hold the corner, so adding the radius gives the centre back. Example:
            // centre (100,100), radius 10, start 270, sweep -90 gives angle 180 and a current
            // point of (90,100).
            m_currentX = Math.cos(angle) * len + x1 + radiusX;
            m_currentY = Math.sin(angle) * len + y1 + radiusY;
        }
    }

    /**
     * Same arithmetic as execute_ae; the corner shift is only done before the angle mirroring,
     * which does not change the result.
     */
    private void execute_al(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i = i + 6) {
            double x1 = m_operand.get(i);
            double y1 = m_operand.get(i + 1);
            double radiusX = m_operand.get(i + 2);
            double radiusY = m_operand.get(i + 3);
            double startAngle = m_operand.get(i + 4);
            double sweepAngle = m_operand.get(i + 5);
            
            startAngle /= 65536d;
			sweepAngle /= 65536d;

            x1 = x1 - radiusX;
            y1 = y1 - radiusY;
            
            startAngle = 360 - startAngle;
			sweepAngle = -sweepAngle;
			
            Expression xExpression = new LiteralValueExpression(x1);
            Expression yExpression = new LiteralValueExpression(y1);
            Expression wExpression = new LiteralValueExpression(2 * radiusX);
            Expression hExpression = new LiteralValueExpression(2 * radiusY);
            Expression sExpression = new LiteralValueExpression(60000 * (startAngle));
            Expression swExpression = new LiteralValueExpression(60000 * (sweepAngle));


            builder.addRectArcCommand(xExpression, yExpression, wExpression, hExpression, sExpression, swExpression);
            double angle = Math.toRadians(startAngle + sweepAngle);
            double len = Math.sqrt(1 / (Math.pow(Math.cos(angle) / radiusX, 2) + Math.pow(Math.sin(angle) / radiusY, 2)));

            m_currentX = Math.cos(angle) * len + x1 + radiusX;
            m_currentY = Math.sin(angle) * len + y1 + radiusY;
        }
    }

    /**
     * Each group of eight is a bounding box (left, top, right, bottom) plus arc start and end
     * points. A line is drawn to the start point first, so the arc joins the previous segment.
     */
    private void execute_at(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i = i + 8) {
            double left = m_operand.get(i);
            double top = m_operand.get(i + 1);
            double right = m_operand.get(i + 2);
            double bottom = m_operand.get(i + 3);
            double startX = m_operand.get(i + 4);
            double startY = m_operand.get(i + 5);
            double endX = m_operand.get(i + 6);
            double endY = m_operand.get(i + 7);

            builder.addLineCommand(new LiteralValueExpression(startX), new LiteralValueExpression(startY));
            arcto(left, top, right, bottom, startX, startY, endX, endY, builder, false, false);
        }
    }

    private void execute_ar(FreeformGeometry.Builder builder) {
    	//有参数时，先移动到圆弧起点，不与前一个点连线
    	if (m_numberOfOperand > 2) {
    		double startX = m_operand.get(4);		//圆弧起点，也就是第五和第六个参数
    		double startY = m_operand.get(5);
    		moveTo(startX, startY, builder);
		}
    	
        // Unlike execute_at, no line precedes each arc. Only the first group's start point gets
        // the move above, and later groups continue from wherever the builder is.
        for (int i = 0; i < m_numberOfOperand; i = i + 8) {
            double left = m_operand.get(i);
            double top = m_operand.get(i + 1);
            double right = m_operand.get(i + 2);
            double bottom = m_operand.get(i + 3);
            double startX = m_operand.get(i + 4);
            double startY = m_operand.get(i + 5);
            double endX = m_operand.get(i + 6);
            double endY = m_operand.get(i + 7);

            // Identical to execute_at except for the lead-in; both pass isSwap false.
            arcto(left, top, right, bottom, startX, startY, endX, endY, builder, false, true);
        }
    }

    /**
     * Same as execute_at but passes isSwap true, which makes arcto use the other sweep of the
     * ellipse between the two points.
     */
    private void execute_wa(FreeformGeometry.Builder builder) {
        for (int i = 0; i < m_numberOfOperand; i = i + 8) {
            double left = m_operand.get(i);
            double top = m_operand.get(i + 1);
            double right = m_operand.get(i + 2);
            double bottom = m_operand.get(i + 3);
            double startX = m_operand.get(i + 4);
            double startY = m_operand.get(i + 5);
            double endX = m_operand.get(i + 6);
            double endY = m_operand.get(i + 7);

            builder.addLineCommand(new LiteralValueExpression(startX), new LiteralValueExpression(startY));
            arcto(left, top, right, bottom, startX, startY, endX, endY, builder, true, false);
        }
    }

    /**
     * Same as execute_ar but with isSwap true.
     */
    private void execute_wr(FreeformGeometry.Builder builder) {
    	//有参数时，先移动到圆弧起点，不与前一个点连线
    	if (m_numberOfOperand > 2) {
    		double startX = m_operand.get(4);		//圆弧起点，也就是第五和第六个参数
    		double startY = m_operand.get(5);
    		moveTo(startX, startY, builder);
		}
    	
        for (int i = 0; i < m_numberOfOperand; i = i + 8) {
            double left = m_operand.get(i);
            double top = m_operand.get(i + 1);
            double right = m_operand.get(i + 2);
            double bottom = m_operand.get(i + 3);
            double startX = m_operand.get(i + 4);
            double startY = m_operand.get(i + 5);
            double endX = m_operand.get(i + 6);
            double endY = m_operand.get(i + 7);

            arcto(left, top, right, bottom, startX, startY, endX, endY, builder, true, true);
        }
    }
    
    /**
     * Operands are read as a chain of points in which each segment uses one pair as control point
     * and the following pair as its end. For six operands (a,b,c,d,e,f), the two segments are
     * (a,b)->(c,d) and (c,d)->(e,f). getSubPath requires more than two operands.
     */
    private void execute_qb(FreeformGeometry.Builder builder) {
    	for (int i = 0; i < m_numberOfOperand - 2; i = i + 2) {
    		double xControl = m_operand.get(i);
            double yControl = m_operand.get(i + 1);
            double xEnd = m_operand.get(i + 2);
            double yEnd = m_operand.get(i + 3);
            
            Expression xControlExpression = new LiteralValueExpression(xControl);
            Expression yControlExpression = new LiteralValueExpression(yControl);
            Expression xEndExpression = new LiteralValueExpression(xEnd);
            Expression yEndExpression = new LiteralValueExpression(yEnd);
            
            builder.addQuadBezCommand(xControlExpression, yControlExpression, xEndExpression, yEndExpression);
            // The current point is updated only for the segment ending on the last pair.
            if (i == m_numberOfOperand - 4) {
				m_currentX = xEnd;
				m_currentY = yEnd;
			}
		}
    }
    
    private void execute_qxqy(FreeformGeometry.Builder builder) {
    	boolean qx = true;
    	if (m_operator.equals("qy")) {
			qx = false;
		}
    	// "qx" with three points runs qx, qy, qx, and "qy" with three points runs qy, qx, qy.
    	for (int i = 0; i < m_numberOfOperand; i = i + 2) {
    		double endX = m_operand.get(i);
            double endY = m_operand.get(i + 1);
            

            if ((i / 2) % 2 == 0) {        	//相邻的点交替使用 qx 和 qy 方向
            	qxqy(endX, endY, builder, qx);
            } else {
            	qxqy(endX, endY, builder, !qx);
            }
		}
    }
    
    /**
     * Draws a quarter-ellipse arc from the current point to (endX, endY). Despite their names, the
     * four values handed to arcto are the left, top, right and bottom of a box twice the x and y
     * distance in size. The box is placed so that the current point and the end point both lie on
     * it.
     */
    private void qxqy(double endX, double endY, FreeformGeometry.Builder builder, boolean isQX) {
    	double radiusX, radiusY, centerX, centerY, startX, startY;
    	
    	// The box is twice each offset, so its centre is one offset away from the corner the code
    	// chooses.
    	radiusX = Math.abs((endX - m_currentX)*2);
		radiusY = Math.abs((endY - m_currentY)*2);
		
		// The branches pick the box position from the signs of the x and y change; zero changes go
		// to the branch whose test includes them.
		if (isQX) {
    		if (Math.signum(endX - m_currentX) >= 0 && Math.signum(endY - m_currentY) > 0) {
            	centerX = endX - radiusX;
            	centerY = m_currentY;
            	startX = centerX + radiusX;
            	startY = centerY + radiusY;
            	// Example for qx from (0,0) to (10,20): box (-10,0)-(10,40) with centre (0,20).
            	// arcto finds the start at 90 and the end at 360, and isSwap gives a sweep of 90,
            	// sent as start 16200000 and sweep 5400000.
            	arcto(centerX, centerY, startX, startY, m_currentX, m_currentY, endX, endY, builder, true, true);
    		} else if (Math.signum(endX - m_currentX) < 0 && Math.signum(endY - m_currentY) >= 0 ) {
            	centerX = endX;
            	centerY = m_currentY;
            	startX = centerX + radiusX;
            	startY = centerY + radiusY;
            	arcto(centerX, centerY, startX, startY, m_currentX, m_currentY, endX, endY, builder, false, true);
    		} else if (Math.signum(endX - m_currentX) < 0 && Math.signum(endY - m_currentY) <= 0) {
            	centerX = endX;
            	centerY = m_currentY - radiusY;
            	startX = centerX + radiusX;
            	startY = centerY + radiusY;
            	arcto(centerX, centerY, startX, startY, m_currentX, m_currentY, endX, endY, builder, true, true);
    		} else {
            	centerX = endX - radiusX;
            	centerY = m_currentY - radiusY;
            	startX = centerX + radiusX;
            	startY = centerY + radiusY;
            	arcto(centerX, centerY, startX, startY, m_currentX, m_currentY, endX, endY, builder, false, true);
			}
		} else {
			// "qy" mirrors the qx cases with the roles of x and y swapped.
			if (Math.signum(endX - m_currentX) <= 0 && Math.signum(endY - m_currentY) < 0) {
            	centerX = m_currentX - radiusX;
            	centerY = endY;
            	startX = centerX + radiusX;
            	startY = centerY + radiusY;
            	arcto(centerX, centerY, startX, startY, m_currentX, m_currentY, endX, endY, builder, false, true);
    		} else if (Math.signum(endX - m_currentX) > 0 && Math.signum(endY - m_currentY) < 0 ) {
            	centerX = m_currentX;
            	centerY = endY;
            	startX = centerX + radiusX;
            	startY = centerY + radiusY;
            	arcto(centerX, centerY, startX, startY, m_currentX, m_currentY, endX, endY, builder, true, true);
    		} else if (Math.signum(endX - m_currentX) > 0 && Math.signum(endY - m_currentY) > 0) {
            	centerX = m_currentX;
            	centerY = endY - radiusY;
            	startX = centerX + radiusX;
            	startY = centerY + radiusY;
            	arcto(centerX, centerY, startX, startY, m_currentX, m_currentY, endX, endY, builder, false, true);
    		} else {
            	centerX = m_currentX - radiusX;
            	centerY = endY - radiusY;
            	startX = centerX + radiusX;
            	startY = centerY + radiusY;
            	arcto(centerX, centerY, startX, startY, m_currentX, m_currentY, endX, endY, builder, true, true);
			}
		}
		
		// The current point is set after arcto, which has already set it to the same end point.
		m_currentX = endX;
		m_currentY = endY;
	}
    
    /**
     * Adds one arc of the ellipse inscribed in the box (left, top, right, bottom), going from the
     * angle of the start point to the angle of the end point around the box centre. It sets the
     * current point to the end point but does not add a move or a line. isForceTo is not read
     * here.
     */
    private void arcto(double left, double top, double right, double bottom, double startX, double startY, double endX, double endY
    		, FreeformGeometry.Builder builder, boolean isSwap, boolean isForceTo) {
    	double centerX = (left + right) / 2;
        double centerY = (top + bottom) / 2;

        // The current point is set before the angles are worked out, so the builder's position and
        // m_current agree even if the geometry is degenerate.
        m_currentX = endX;
        m_currentY = endY;

        double dx1 = (startX - centerX);
        double dy1 = (startY - centerY);
        double dx2 = (endX - centerX);
        double dy2 = (endY - centerY);

        double startA, endA;

        //起止点相对圆心的角度（y 轴向上）
        if (dx1 > 0) {
            // Gives angles in [0, 2π) counted counter-clockwise with y pointing up. Points
            // straight above or below the centre take the dx == 0 branch, which avoids dividing by
            // zero.
            startA = Math.atan(-dy1 / dx1);
            if (startA < 0) {
                startA = Math.PI * 2 + startA;
            }
        } else if (dx1 == 0) {
            if (dy1 > 0) {
                startA = Math.PI * 3 / 2;
            } else {
                startA = Math.PI / 2;
            }
        } else {
            // For points left of the centre, π minus atan(dy/dx) puts the angle in the second or
            // third quadrant, e.g. a point due left gives π.
            startA = Math.PI - Math.atan(-dy1 / -dx1);
        }

        if (dx2 > 0) {
            endA = Math.atan(-dy2 / dx2);
            if (endA < 0) {
                endA = Math.PI * 2 + endA;
            }
            // An end angle of 0 is raised to 2π, so an end point due right of the centre always
            // counts as after the start angle.
            if (endA == 0)
                endA = Math.PI * 2;
        } else if (dx2 == 0) {
            if (dy2 > 0) {
                endA = Math.PI * 3 / 2;
            } else {
                endA = Math.PI / 2;
            }
        } else {
            endA = Math.PI - Math.atan(-dy2 / -dx2);
        }

        startA = startA * 180d / Math.PI;
        endA = endA * 180d / Math.PI;

        double sweepAngle;
        // Without isSwap, the sweep is the counter-clockwise distance from start to end; with
        // isSwap, it is the rest of the circle. Example: box (0,0)-(100,100), start (100,50) at 0
        // and end (50,0) at 90 give a sweep of 90 without isSwap and 270 with it.
        if (endA > startA) {
            if (isSwap) {
            	sweepAngle = 360 - (endA - startA);
            } else {
                sweepAngle = endA - startA;
            }
        } else {
            if (isSwap) {
            	sweepAngle = startA - endA;
            } else {
                sweepAngle = 360 - (startA - endA);
            }
        }

        // The start angle is mirrored here into the builder's axis, and the non-swap sweep is
        // negated below. The example above therefore becomes start 360 with sweep -90 (21600000
        // and -5400000), or start 360 with sweep 270 (21600000 and 16200000).
        startA = getTrancformedAxis(startA);

        if (!isSwap) {
            sweepAngle = -sweepAngle;
        }

        // The arc command takes the box as its top-left corner plus width and height, and both
        // angles multiplied by 60000.
        Expression xExpression = new LiteralValueExpression(left);
        Expression yExpression = new LiteralValueExpression(top);
        Expression wExpression = new LiteralValueExpression(right - left);
        Expression hExpression = new LiteralValueExpression(bottom - top);
        Expression sExpression = new LiteralValueExpression(60000 * (startA));
        Expression swExpression = new LiteralValueExpression(60000 * (sweepAngle));

        builder.addRectArcCommand(xExpression, yExpression, wExpression, hExpression, sExpression, swExpression);
    }

    private double getTrancformedAxis(double axis90) {
    	// Mirrors an angle about 0, e.g. 90 becomes 270 and 0 becomes 360.
    	double value = 360 - axis90;
        return value;
    }
    
    public String nomalize(String pathL) {
    	// Spaces are removed and full-width commas become ASCII commas before lower-casing. Only
    	// the lower-case letters below are then recognised as commands.
    	pathL = pathL.replaceAll(" ", "").replaceAll("，", ",");
    	String s = pathL.toLowerCase();
    	StringBuilder builder = new StringBuilder();
    	// Rewrites the string so that every command letter and every number is its own
    	// comma-separated field. Example: "m0,0l10,10e" becomes "m,0,0,l,10,10,e,".
    	for (int index = 0; index < s.length(); ++index) {
    		char tempChar = s.charAt(index);
    		switch (tempChar) {
    		case 'm':
    		case 'l':
    		case 'c':
    		case 't':
    		case 'r':
    		case 'v':
    		case 'e':
    		case 'x':{
    			if (index > 0 && ((s.charAt(index - 1) >= '0' && s.charAt(index - 1) <= '9')	//当上一个字符为数字时或者
    					|| (s.charAt(index - 1) >= 'a' && s.charAt(index - 1) <= 'z' && s.charAt(index - 1) != 'h'))) {//...是字母(但不是h)时
	    				builder.append(',');		//加一个逗号
				}
    			
    			// A comma is added after the command unless it follows an "h". If the next
    			// character is a comma, a 0 is inserted, so "m,5" reads as m,0,5.
    			builder.append(tempChar);
    			if (!(index > 0 && s.charAt(index - 1) == 'h')) {	// h不会出现在正常的命令和数字的间隔处，所以h开的头的命令会被过滤掉
    				builder.append(',');
    				if (index < s.length() - 1 && ((s.charAt(index + 1) >= '0' && s.charAt(index + 1) <= '9') || s.charAt(index + 1) == '-')) {
    					
					} else if (index < s.length() - 1 && s.charAt(index + 1) == ',') {	//当下一个字符是逗号时，添加一个零
						builder.append(0);
					}
				}
    			break;
    		}
    		
    		case 'a':
    		case 'n':
    		case 'w':
    		case 'q':{	//两个字母的命令
    			// Two-letter commands get the same leading comma rule as single letters. The
    			// second letter is copied straight after the first and then skipped.
    			if (index > 0 && ((s.charAt(index - 1) >= '0' && s.charAt(index - 1) <= '9')
    					|| (s.charAt(index - 1) >= 'a' && s.charAt(index - 1) <= 'z' && s.charAt(index - 1) != 'h'))) {
    				builder.append(',');
				}
    			
    			builder.append(tempChar);
    			if (!(index > 0 && s.charAt(index - 1) == 'h')) {	// h不会出现在正常的命令和数字的间隔处，所以h开的头的命令会被过滤掉
    				builder.append(s.charAt(index + 1));
    				builder.append(',');
    				
    				// A 0 is inserted only when the character after the two letters is a comma.
    				// Nothing is added when a digit or minus sign follows or when the command ends
    				// the string, e.g. a trailing "nf".
    				if (!((index < s.length() - 2 && ((s.charAt(index + 2) >= '0' && s.charAt(index + 2) <= '9') || s.charAt(index + 2) == '-'))
        					|| (index >= s.length() - 2))) {
        				if (index < s.length() - 2 && s.charAt(index + 2) == ',') {
    						builder.append(0);
    					}
    				}
    				
    				// Skips the second letter, already appended above, so it is not handled as a
    				// command of its own. When the command follows an "h", the letter is not
    				// skipped.
    				++index;
				}
    			
    			break;
    		}
    		
    		default:{
    			// Digits, minus signs, commas and any other characters pass through unchanged;
    			// getNumberString later removes what is not a digit or minus sign.
    			builder.append(tempChar);
    		}

    		}
    	}
    	return builder.toString();
    }
}
