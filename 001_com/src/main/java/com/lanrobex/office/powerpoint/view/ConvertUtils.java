package com.lanrobex.office.powerpoint.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty.LinearGradientFill;
import com.lanrobex.office.powerpoint.properties.FillProperty.PathGradientFill;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.LineCap;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.LineJoin;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;

import java.util.Arrays;
import java.util.List;

/**
 * get some enum properties' value in specific range
 */
public class ConvertUtils {

	/**
	 * These four paths pair index by index with shaders. They are only set by
	 * ConvertRectGradientFill and stay null until then.
	 */
	private Path[] composePath = new Path[4];// for rectangle gradient

	private Shader[] shaders = new Shader[4];
	
	/**
	 * TileFlip value corresponds to TileMode array
	 * @param flip
	 * @return TileMode array with TileMode[0] for horizontal direction, TileMode[1] for vertical direction
	 */
	public static TileMode[] getTileModeByValue(TileFlipEnum flip){
		// Both axes start as REPEAT, and a flip switches only its own axis to MIRROR. A null flip
		// throws NullPointerException when the switch runs.
		TileMode[] mode={TileMode.REPEAT,TileMode.REPEAT};
		switch (flip) {
		case Horizontal:
			mode[0]=TileMode.MIRROR;
			break;

		case Vertical:
			mode[1]=TileMode.MIRROR;
			break;
			
		case HorizontalVertical:
			mode[0]=TileMode.MIRROR;
			mode[1]=TileMode.MIRROR;
			break;
		
		default:
			break;
		}
		return mode;
	}
	
	
	/**
	 * Get the left-top point after aligning the bitmap within the rectangle
	 * @param algn  align
	 * @param rectWidth width of the graphic rect
	 * @param rectHeight height of the graphic rect
	 * @param bmWidth width of the bitmap
	 * @param bmHeight height of the bitmap
	 * @return left and top coordinate of bitmap area
	 */
	public static float[] getLeftTopByAlignment(RectangleAlignment algn,int rectWidth,int rectHeight,int bmWidth,int bmHeight){
		// Unmatched alignments, including top-left, keep the point at (0,0).
		float[] leftToPoint={0,0};
		switch(algn){
		case Top:  //Top
			// The bitmap is centered horizontally: with rect 100 and bitmap 40, left is 30. If the
			// bitmap is wider than the rect, the result is negative.
			leftToPoint[0]=(float)rectWidth/2-(float)bmWidth/2;
			break;
		case TopRight://TopRight
			leftToPoint[0]=(float)rectWidth-bmWidth;break;
		case Left://left
			leftToPoint[1]=(float)rectHeight/2-(float)bmHeight/2;
			break;
		case Center:
			leftToPoint[0]=(float)rectWidth/2-(float)bmWidth/2;
			leftToPoint[1]=(float)rectHeight/2-(float)bmHeight/2;
			break;
		case Right:
			leftToPoint[0]=(float)rectWidth-bmWidth;
			leftToPoint[1]=(float)rectHeight/2-(float)bmHeight/2;
			break;
		case BottomLeft://BottomLeft
			leftToPoint[1]=(float)rectHeight-bmHeight;
			break;
		case Bottom:
			leftToPoint[0]=(float)rectWidth/2-(float)bmWidth/2;
			leftToPoint[1]=(float)rectHeight-bmHeight;
			break;
		case BottomRight://BottomRight
			leftToPoint[0]=(float)rectWidth-bmWidth;
			leftToPoint[1]=(float)rectHeight-bmHeight;
			break;
		default:
			break;
		}
		
		return leftToPoint;
	}
	
	/**
	 * Get color matrix by two colors ( system only support 
	 * the Linear include with 2 colors)
	 * @param bg the first color
	 * @param fg the second color
	 * @return color matrix
	 */
	public static float[] getColorMartix(int bg,int fg){//here we assume there are only two colors exist in the gradient
        int bR=Color.red(bg);
        int bG=Color.green(bg);
        int bB=Color.blue(bg);
    	int fR=Color.red(fg);
    	int fG=Color.green(fg);
    	int fB=Color.blue(fg);
    	
    	// A scale can be negative when fg is darker than bg in that channel.
    	float scaleR=(fR-bR)/255F;
    	float scaleG=(fG-bG)/255F;
    	float scaleB=(fB-bB)/255F;
		
		// This is a 4x5 matrix in row-major order, laid out the way Android's ColorMatrix reads
		// it. Each output channel is scale * input + bg channel. So an input of 0 maps to the bg
		// color and an input of 255 maps to the fg color. Example: bg red 0 and fg red 255 give a
		// scale of 1, so an input of 128 stays 128. Alpha is passed through unchanged.
		float[] matrix = { 
				scaleR, 0  , 0  ,   0  , bR,//red
				0  ,   scaleG,  0  ,   0 , bG   ,//green
				0  ,   0  ,   scaleB , 0  , bB,//blue
				0  ,    0  ,  0  ,   1  , 0//alpha
				};
		
		return matrix;
	}
	
	/**
	 * Convert linear gradient fill
	 * @param linearGradientFill
	 * @param colorScheme
	 * @param height
	 * @param width
	 * @param refColor
	 */
	public static Shader convertLinearGradientFill(LinearGradientFill linearGradientFill, ColorScheme colorScheme,
			float height, float width,
			ColorProperty refColor
			) {
		DegreeProperty degreeProp = linearGradientFill.getDegree();//线性填充读取角度
		linearGradientFill.isScaled();
		List<ColorProperty> colorsProp = linearGradientFill.getStopColors();
		List<Integer> positions = linearGradientFill.getStopPositions();
		EnumProperty<ShaderTileMode> mode = linearGradientFill.getTileMode();
		TileMode tileMode = null;
		LinearGradient m_linearGradient = null;
		
		switch (mode.getValue()) {
		case Clamp:
			tileMode = TileMode.CLAMP;
			break;
		case Mirror:
			tileMode = TileMode.MIRROR;
			break;
		case Repeat:
			tileMode = TileMode.REPEAT;
			break;

		default:
			break;
		}
		
		// The angle is divided by 60000 before use. Everything below compares it with degree
		// values in the 0-360 range.
		double degree=degreeProp.getValue()/60000;
		
		int colorsNum = colorsProp.size();
		GradientEntry[] gEntries = new GradientEntry[colorsNum];
		int[] colors = new int[colorsNum];
		float[] colorPositions = new float[colorsNum];
		for (int i = 0; i < colorsNum; i++) {
			colors[i] = colorsProp.get(i).getARGB(colorScheme);
			// The stop position is divided by 1000 as an int first, and only then by 100F. So
			// 50000 becomes 50 and then 0.5, and 12345 becomes 12 and then 0.12.
			colorPositions[i] = positions.get(i) / 1000 / 100F;
			gEntries[i] = new GradientEntry(colors[i], colorPositions[i]);
		}
		// Android gradients expect ascending positions, so the stops are sorted by position.
		// Arrays.sort on objects is stable, so stops with equal positions keep their input order.
		Arrays.sort(gEntries);
		for (int i = 0; i < colorsNum; i++) {
			colors[i] = gEntries[i].getColor();
			colorPositions[i] = gEntries[i].getPosition();
		}
		
		// This is the angle of the rectangle's diagonal, in degrees. For width 200 and height 100
		// it is about 26.57. Angles between this value and the vertical take the first branch
		// below.
		final double const_Angle = (180 * Math.atan((height) / width)) / Math.PI;
		//Degree computation,
		float l = 0;
		float t = 0;
		float r = width;
		float b = height;
		float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		// The gradient line runs from the top edge to the bottom edge here. Exact 90/270 and 0/180
		// are handled separately, and the remaining angles go edge to edge from left to right.
		if((degree >= const_Angle && degree < 90) || (degree > 90 && degree <= (180 - const_Angle)) ||  
				 (degree >= 180 + const_Angle && degree < 270) || (degree > 270 && degree <= (360 - const_Angle))){
			 
			 if(degree >= 180){
				 x1 = (float) (( ( (l + r) * Math.tan(Math.toRadians(degree)) ) + b - t) / (2 * (Math.tan(Math.toRadians(degree))) ) );
				 y1 = t;
				 x2 = (float) (( ( (l + r) * Math.tan(Math.toRadians(degree)) ) + t - b) / (2 * (Math.tan(Math.toRadians(degree))) ) );
				 y2 = b;
			 }
			 else if(degree < 180){
				 x1 = (float) (( ( (l + r) * Math.tan(Math.toRadians(degree)) ) + t - b) / (2 * (Math.tan(Math.toRadians(degree))) ) );
				 y1 = t;
				 x2 = (float) (( ( (l + r) * Math.tan(Math.toRadians(degree)) ) + b - t) / (2 * (Math.tan(Math.toRadians(degree))) ) );
				 y2 = b;
			 }
		 }
		 else if(degree == 90 || degree == 270){
			 x1 = (l + r) / 2;
			 y1 = t;
			 x2 = (l + r) / 2;
			 y2 = b;
		 }
		 else if(degree == 0 || degree == 180){
			 x1 = l;
			 y1 = (t + b) / 2;
			 x2 = r;
			 y2 = (t + b) / 2;
		 }
		 else{
			 if(degree >= 180){
				 x1 = l;
				 y1 = (float) (( ( (r - l) * Math.tan(Math.toRadians(degree)) ) + b + t) / 2);
				 x2 = r;
				 y2 = (float) (( ( (l - r) * Math.tan(Math.toRadians(degree)) ) + b + t) / 2);
			 }
			 else if(degree < 180){
				 x1 = l;
				 y1 = (float) (( ( (l - r) * Math.tan(Math.toRadians(degree)) ) + b + t) / 2);
				 x2 = r;
				 y2 = (float) (( ( (r - l) * Math.tan(Math.toRadians(degree)) ) + b + t) / 2);
			 }
		 }

		// For angles of 180 and above the start and end points are swapped. This reverses the
		// gradient direction while the same stop order is kept.
		if (degree >= 180) {
			m_linearGradient = new LinearGradient(x2, y2, x1, y1, colors, colorPositions, tileMode);
			return m_linearGradient;
		} else if (degree < 180) {
			m_linearGradient = new LinearGradient(x1, y1, x2, y2, colors, colorPositions, tileMode);
			return m_linearGradient;
		}
		return m_linearGradient;
	}

	/**
	 * Convert Rect type Gradient fill, set composePath[],set shaders[4]
	 * @param pathGradientFill
	 * @param colorScheme
	 * @param height
	 * @param width
	 * @param refColor
	 */

	public void ConvertRectGradientFill(PathGradientFill pathGradientFill,ColorScheme colorScheme,float height, float width, ColorProperty refColor) {
		
		List<ColorProperty> colorsProp = pathGradientFill.getStopColors();
		List<Integer> positions = pathGradientFill.getStopPositions();
		EnumProperty<ShaderTileMode> mode = pathGradientFill.getTileMode();
	
		//for Rect Gradient, get attribute of shadeType
		PathShadeType shadeType = pathGradientFill.getShadeType().getValue();
		PercentageProperty leftProp = pathGradientFill.getLeftOffset();
		PercentageProperty rightProp = pathGradientFill.getRightOffset();
		PercentageProperty topProp = pathGradientFill.getTopOffset();
		PercentageProperty bottomProp = pathGradientFill.getBottomOffset();
		
		int colorsNum = colorsProp.size();
		GradientEntry[] gEntries = new GradientEntry[colorsNum];
		int[] colors = new int[colorsNum];
		float[] colorPositions = new float[colorsNum];//set in percentage, also 0-1
		
		for (int i = 0; i < colorsNum; i++) {
			colors[i] = colorsProp.get(i).getARGB(colorScheme);//attribute of colorProperty should be the porperty with alpha channel ?
			colorPositions[i] = positions.get(i) / 1000 / 100F;//the positions of different colors
			gEntries[i] = new GradientEntry(colors[i], colorPositions[i]);//gradient struct
		}
		Arrays.sort(gEntries);
		for (int i = 0; i < colorsNum; i++) {
			colors[i] = gEntries[i].getColor();
			colorPositions[i] = gEntries[i].getPosition();
		}

	    float l = 0;float t = 0;float r = width;float b = height;//Absolute position
	    
	    
		//percentage relative value: intValue*1000,minValue
	    float leftOff = leftProp.getPercentageRepresentValue() / 1000 / 100F;
	    float rightOff = rightProp.getPercentageRepresentValue() / 1000 / 100F;
	    float topOff = topProp.getPercentageRepresentValue() / 1000 / 100F;
	    float bottomOff = bottomProp.getPercentageRepresentValue() / 1000 / 100F;
	      
	    // With width 100 and leftOff -0.5, x1 = 0 + 100 * 0.5 = 50. With rightOff -0.5, x2 = 50 as
	    // well, so the center x is 50.
	    float x1 = l + (r - l) * (1 + leftOff);
	    float y1 = t + (b - t) * (1 + topOff);
	    float x2 = r - (r - l) * (1 + rightOff);
	    float y2 = b - (b - t) * (1 + bottomOff);
	    float x = (x1 + x2) / 2;
	    float y = (y1 + y2) / 2; //new center
	    
	    TileMode tileMode = null;
		// There is no default branch here, so an unmapped mode leaves tileMode null.
		switch (mode.getValue()) {
		case Clamp:
			tileMode = TileMode.CLAMP;
			break;
		case Mirror:
			tileMode = TileMode.MIRROR;
			break;
		case Repeat:
			tileMode = TileMode.REPEAT;
			break;
		}
		
		//used enums: <a:path> which specifies the shape gradient path.
		// e.g.    <a:path path="circle">
		switch(shadeType) {// three of Enums : shape// rect// circle
			case Shape: 
			case Rectangle: 
				// There are four linear gradients, each running from the center to the midpoint of
				// one edge. Index 0 is the top, 1 is the right, 2 is the bottom and 3 is the left.
				// Each one matches the triangle with the same index from getComposePath.
				Shader linearGradient0 = new LinearGradient(x,y,x,t,colors,colorPositions,tileMode);
		        Shader linearGradient1 = new LinearGradient(x,y,r,y,colors,colorPositions,tileMode);
		        Shader linearGradient2 = new LinearGradient(x,y,x,b,colors,colorPositions,tileMode);
		        Shader linearGradient3 = new LinearGradient(x,y,l,y,colors,colorPositions,tileMode);
		        
		        shaders[0] = linearGradient0;
		        shaders[1] = linearGradient1;
		        shaders[2] = linearGradient2;
		        shaders[3] = linearGradient3;
				//get composePath to be used in Draw circumstances
		        composePath = getComposePath(new RectF(l, t, r, b), new PointF(x,y));
				break;
			case Circle:
				break;
		}
	}
	
	/**
	 * Convert circle gradient fill
	 * @param pathGradientFill
	 * @param colorScheme
	 * @param height
	 * @param width
	 * @param refColor
	 */
	public static Shader convertCircleGradientFill( PathGradientFill pathGradientFill,ColorScheme colorScheme,float height, 
			float width, ColorProperty refColor) {
		
		List<ColorProperty> colorsProp = pathGradientFill.getStopColors();
		List<Integer> positions = pathGradientFill.getStopPositions();
		EnumProperty<ShaderTileMode> mode = pathGradientFill.getTileMode();
		PercentageProperty leftProp = pathGradientFill.getLeftOffset();
        PercentageProperty rightProp = pathGradientFill.getRightOffset();
        PercentageProperty topProp = pathGradientFill.getTopOffset();
        PercentageProperty bottomProp = pathGradientFill.getBottomOffset();
		
		int colorsNum = colorsProp.size();
		GradientEntry[] gEntries = new GradientEntry[colorsNum];
		int[] colors = new int[colorsNum];
		float[] colorPositions = new float[colorsNum];//set in percentage, also 0-1
		for (int i = 0; i < colorsNum; i++) {
			colors[i] = colorsProp.get(i).getARGB(colorScheme);//attribute of colorProperty should be the porperty with alpha channel ?
			colorPositions[i] = positions.get(i) / 1000 / 100F;//the positions of different colors
			gEntries[i] = new GradientEntry(colors[i], colorPositions[i]);//gradient struct
		}
		Arrays.sort(gEntries);
		for (int i = 0; i < colorsNum; i++) {
			colors[i] = gEntries[i].getColor();
			colorPositions[i] = gEntries[i].getPosition();
		}

	    float l = 0;
	    float t = 0;
	    float r = width;
	    float b = height;//Absolute position
	      
		//percentage relative value: intValue*1000,minValue
	    float leftOff = leftProp.getPercentageRepresentValue() / 1000 / 100F;
	    float rightOff = rightProp.getPercentageRepresentValue() / 1000 / 100F;
	    float topOff = topProp.getPercentageRepresentValue() / 1000 / 100F;
	    float bottomOff = bottomProp.getPercentageRepresentValue() / 1000 / 100F;
	      
	    float x1 = l + (r - l) * (1 + leftOff);
	    float y1 = t + (b - t) * (1 + topOff);
	    float x2 = r - (r - l) * (1 + rightOff);
	    float y2 = b - (b - t) * (1 + bottomOff);
	    float x = (x1 + x2) / 2;
	    float y = (y1 + y2) / 2; //new center
	    
	    TileMode tileMode = null;
		switch (mode.getValue()) {
		case Clamp:
			tileMode = TileMode.CLAMP;
			break;
		case Mirror:
			tileMode = TileMode.MIRROR;
			break;
		case Repeat:
			tileMode = TileMode.REPEAT;
			break;
		default:
			break;
		}
		
    	//Max Radius : distance from center point to four corners compare for the max value
        float radial1 = (float)Math.sqrt((x - l) * (x - l) + (y - t) * (y - t));
        float radial2 = (float)Math.sqrt((x - r) * (x - r) + (y - t) * (y - t));
        float radial3 = (float)Math.sqrt((x - l) * (x - l) + (y - b) * (y - b));
        float radial4 = (float)Math.sqrt((x - r) * (x - r) + (y - b) * (y - b));
        
        float maxRadial1 = Math.max(radial1, radial2);
        float maxRadial2 = Math.max(radial3, radial4);
        float radial = Math.max(maxRadial1, maxRadial2);
        Shader shader = new RadialGradient(x, y, radial, colors, colorPositions, tileMode);
        return shader;
	}

	



	/**
	 * Convert and compose the four triangles
	 * @return Path[]
	 */
	private static Path[] getComposePath(RectF rectF,PointF pointF){
		Path composePath[] = new Path[4];
		composePath[0] = new Path();
		composePath[0].moveTo(rectF.left, rectF.top);
		composePath[0].lineTo(pointF.x, pointF.y);
		composePath[0].lineTo(rectF.right, rectF.top);
		composePath[0].close();
		composePath[1] = new Path();
		composePath[1].moveTo(rectF.right, rectF.top);
		composePath[1].lineTo(pointF.x, pointF.y);
		composePath[1].lineTo(rectF.right, rectF.bottom);
		composePath[1].close();
		composePath[2] = new Path();
		composePath[2].moveTo(rectF.right, rectF.bottom);
		composePath[2].lineTo(pointF.x, pointF.y);
		composePath[2].lineTo(rectF.left, rectF.bottom);
		composePath[2].close();
		composePath[3] = new Path();
		composePath[3].moveTo(rectF.left, rectF.bottom);
		composePath[3].lineTo(pointF.x, pointF.y);
		composePath[3].lineTo(rectF.left, rectF.top);
		composePath[3].close();
		return composePath;
	}

	/**
	 * get LineCap in style
	 * @param lineCap
	 */
	public static Cap getCap(LineCap lineCap) {
		// Values not listed in the switch return null.
		Cap cap = null;
		switch (lineCap) {
		case Flat:
			cap = Cap.BUTT;
			break;
		case Round:
			cap = Cap.ROUND;
			break;
		case Square:
			cap = Cap.SQUARE;
			break;
		default:
			break;
		}
		return cap;
	}
	/**get LineJoin in style
	 * @param lineJoin
	 */
	public static Join getJoin(LineJoin lineJoin) {
		// Values not listed in the switch return null.
		Join join = null;
		switch (lineJoin) {
		case Round:
			join = Join.ROUND;
			break;
		case Bevel:
			join = Join.BEVEL;
			break;
		case Miter:
			join = Join.MITER;
			break;
		default:
			break;
		}
		return join;
	}
	

	/**
	 * For Rectangle gradient. 4-size array of composed paths.
	 */
	public Path[] getComposePath(){
		// This returns the live array, not a copy, so callers see later conversions.
		return this.composePath;
	}

	/**
	 * Get all shaders for Rectangle gradient.
	 */
	public Shader[] getShaders(){
		return this.shaders;
	}
	
	/**
	 * For Rectangle gradient. Get the composed path at the given index.
	 */
	public Path getComposePathById(int idx){
		// The index must be 0 to 3. Any other value throws ArrayIndexOutOfBoundsException.
		return this.composePath[idx];
	}

	/**
	 * Get the shader at the given index for Rectangle gradient.
	 */
	public Shader getShaderById(int idx){
		// The index must be 0 to 3. The entry is null until a Shape or Rectangle fill has been
		// converted.
		return this.shaders[idx];
	}
		
	
	/**
	 * This holds one gradient stop. Entries are ordered by position only, so color plays no part
	 * in comparison.
	 */
	public static class GradientEntry implements Comparable<GradientEntry> {

		int color;
		float position;

		public GradientEntry(int color, float position) {
			this.color = color;
			this.position = position;
		}

		/**
		 * Float.compare is used here, which orders NaN after every number and treats -0.0 as less
		 * than 0.0.
		 */
		public int compareTo(GradientEntry another) {
			return Float.compare(this.position, another.position);
		}

		public float getPosition() {
			return position;
		}

		public int getColor() {
			return color;
		}
	}
	
}
