/*
 * Computes the geometry of a selection frame's handles: four corners, four edge midpoints, a
 * centre and a rotation handle above the top edge. computeVertexsPoints turns a Rect into a flat
 * array of 10 floats holding the four corners and the rotation point. computeCtlPoints expands
 * that array into ten Points placed at RectVertex indices. buildPath and buildCtlPointRect take
 * such a Point array and use it to draw the outline and to make rectangular hit areas around each
 * handle. Every method relies on the RectVertex layout: indices 0 to 7 run clockwise from
 * top-left, the centre is 8 and the rotation handle is 9.
 */
package com.lanrobex.office.word.util;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

public class HitTargetCtlUtils {

	/**
	 * computeVertexsPoints places the rotation handle this many units above the top edge.
	 */
	public static final int RotateCtlLen = 50;

	/**
	 * index, not ordinal(), is the slot in the control point arrays. LeftMid, for example, is
	 * fourth in declaration order but is stored at index 7.
	 */
	public enum RectVertex {
		TopLeft(0), // 左上
		TopMid(1), // 上中
		TopRight(2), // 右上
		LeftMid(7), // 左中
		Mid(8), // 中
		RightMid(3), // 右中
		BottomLeft(6), // 左下
		BottomMid(5), // 下中
		BottomRight(4), // 右下
		Rotate(9); // 旋转

		int index;

		RectVertex(int index) {
			this.index = index;
		}

		public int index() {
			return index;
		}
	}

	/**
	 * @param dst
	 *            用于构建的Path
	 * @param input
	 *            控制点数组，按{@link RectVertex#index()}存储（至少10个）
	 * @param includeRotateCtlPoint
	 *            path是否包括旋转控制点的线
	 * @return 是否成功构建
	 */
	public static boolean buildPath(Path dst, Point[] input, boolean includeRotateCtlPoint) {
		boolean rst = false;
		// A null input or one with fewer than 10 points leaves dst unchanged and returns false.
		// Only the four corners and the rotation point are read.
		if (input != null && input.length >= 10) {
			Point topleftPoint = input[RectVertex.TopLeft.index];
			Point toprightPoint = input[RectVertex.TopRight.index];
			Point bottomleftPoint = input[RectVertex.BottomLeft.index];
			Point bottomrightPoint = input[RectVertex.BottomRight.index];
			Point rotateCtrlPoint = input[RectVertex.Rotate.index];// 旋转控制点

			// The top midpoint is recomputed from the corners with truncating integer halves, and
			// the rotation line starts there.
			Point topMidPoint = new Point((topleftPoint.x + toprightPoint.x) / 2, (topleftPoint.y + toprightPoint.y) / 2);

			// The contours are appended to dst without resetting it, so any earlier contents
			// remain.
			Path path = dst;
			path.moveTo(topleftPoint.x, topleftPoint.y);
			path.lineTo(toprightPoint.x, toprightPoint.y);
			path.lineTo(bottomrightPoint.x, bottomrightPoint.y);
			path.lineTo(bottomleftPoint.x, bottomleftPoint.y);
			// The outline runs top-left, top-right, bottom-right, bottom-left and back to
			// top-left, closing with lineTo rather than close().
			path.lineTo(topleftPoint.x, topleftPoint.y);
			if (includeRotateCtlPoint) {
				path.moveTo(topMidPoint.x, topMidPoint.y);
				path.lineTo(rotateCtrlPoint.x, rotateCtrlPoint.y);
			}
			rst = true;
		}
		return rst;
	}

	/**
	 * @param dst
	 *            用于输出生成的Rect，数组为{@link RectVertex#index()}
	 * @param input
	 *            控制点数组，按{@link RectVertex#index()}存储（至少10个）
	 * @param anchorRadioW
	 *            锚点矩形宽度一半的长度
	 * @param anchorRadioH
	 *            锚点矩形高度一半的长度
	 * @return 是否成功生成
	 */
	public static boolean buildCtlPointRect(Rect[] dst, Point[] input, int anchorRadioW, int anchorRadioH) {
		boolean rst = false;
		// dst must hold at least 10 entries, and every slot from 0 to 9 is overwritten. Each rect
		// is centred on its point; a point at (100, 40) with both radii 10 gives Rect(90, 30, 110,
		// 50).
		if (input != null && input.length >= 10) {
			Point topleftPoint = input[RectVertex.TopLeft.index];
			Point toprightPoint = input[RectVertex.TopRight.index];
			Point bottomleftPoint = input[RectVertex.BottomLeft.index];
			Point bottomrightPoint = input[RectVertex.BottomRight.index];
			Point rotateCtrlPoint = input[RectVertex.Rotate.index];// 旋转控制点

			// The midpoints stored at indices 1, 3, 5, 7 and 8 of input are ignored and recomputed
			// here from the corners.
			Point topMidPoint = new Point((topleftPoint.x + toprightPoint.x) / 2, (topleftPoint.y + toprightPoint.y) / 2);
			Point bottomMidPoint = new Point((bottomleftPoint.x + bottomrightPoint.x) / 2,
					(bottomleftPoint.y + bottomrightPoint.y) / 2);
			// The centre is the midpoint of the top-left to bottom-right diagonal.
			Point mid = new Point((topleftPoint.x + bottomrightPoint.x) / 2,
					(topleftPoint.y + bottomrightPoint.y) / 2);
			Point leftMid = new Point((topleftPoint.x + bottomleftPoint.x) / 2,
					(topleftPoint.y + bottomleftPoint.y) / 2);
			Point rightMid = new Point((toprightPoint.x + bottomrightPoint.x) / 2,
					(toprightPoint.y + bottomrightPoint.y) / 2);
			dst[RectVertex.TopLeft.index()] = new Rect(topleftPoint.x - anchorRadioW, topleftPoint.y - anchorRadioH,
					topleftPoint.x + anchorRadioW, topleftPoint.y + anchorRadioH);
			dst[RectVertex.TopMid.index()] = new Rect(topMidPoint.x - anchorRadioW, topMidPoint.y - anchorRadioH,
					topMidPoint.x + anchorRadioW, topMidPoint.y + anchorRadioH);
			dst[RectVertex.TopRight.index()] = new Rect(toprightPoint.x - anchorRadioW, toprightPoint.y - anchorRadioH,
					toprightPoint.x + anchorRadioW, toprightPoint.y + anchorRadioH);
			dst[RectVertex.RightMid.index()] = new Rect(rightMid.x - anchorRadioW, rightMid.y - anchorRadioH,
					rightMid.x + anchorRadioW, rightMid.y + anchorRadioH);
			dst[RectVertex.BottomRight.index()] = new Rect(bottomrightPoint.x - anchorRadioW, bottomrightPoint.y
					- anchorRadioH, bottomrightPoint.x + anchorRadioW, bottomrightPoint.y + anchorRadioH);
			dst[RectVertex.BottomMid.index()] = new Rect(bottomMidPoint.x - anchorRadioW, bottomMidPoint.y
					- anchorRadioH, bottomMidPoint.x + anchorRadioW, bottomMidPoint.y + anchorRadioH);
			dst[RectVertex.BottomLeft.index()] = new Rect(bottomleftPoint.x - anchorRadioW, bottomleftPoint.y
					- anchorRadioH, bottomleftPoint.x + anchorRadioW, bottomleftPoint.y + anchorRadioH);
			dst[RectVertex.LeftMid.index()] = new Rect(leftMid.x - anchorRadioW, leftMid.y - anchorRadioH, leftMid.x
					+ anchorRadioW, leftMid.y + anchorRadioH);
			dst[RectVertex.Mid.index()] = new Rect(mid.x - anchorRadioW, mid.y - anchorRadioH, mid.x + anchorRadioW,
					mid.y + anchorRadioH);
			dst[RectVertex.Rotate.index()] = new Rect(rotateCtrlPoint.x - anchorRadioW, rotateCtrlPoint.y
					- anchorRadioH, rotateCtrlPoint.x + anchorRadioW, rotateCtrlPoint.y + anchorRadioH);
			rst = true;
		}
		return rst;
	}

	/**
	 * @return Point: <br/>
	 *         0:top-left 1:top-mid 2:top-right 3:right-mid 4:bottom-right 5:bottom-mid 6:bottom-left 7:left-mid
	 *         8:mid 9:rotate-ctl (10 in total)
	 */
	public static Point[] computeCtlPoints(float[] vertex) {
		// 四个顶点
		Point topPoint = new Point((int) vertex[0], (int) vertex[1]);
		// vertex needs at least 10 floats in computeVertexsPoints order: top-left, top-right,
		// bottom-left, bottom-right, rotation. Each coordinate is truncated toward zero, so 12.9
		// becomes 12 and -0.5 becomes 0. As the assignments to result show, bottom holds the
		// bottom-left corner and topbottom holds the bottom-right corner.
		Point topright = new Point((int) vertex[2], (int) vertex[3]);
		Point bottom = new Point((int) vertex[4], (int) vertex[5]);
		Point topbottom = new Point((int) vertex[6], (int) vertex[7]);
		Point rotateCtl = new Point((int) vertex[8], (int) vertex[9]);

		// 八个点
		Point top = new Point((topPoint.x + topright.x) / 2, (topPoint.y + topright.y) / 2);
		Point tobottom = new Point((bottom.x + topbottom.x) / 2, (bottom.y + topbottom.y) / 2);
		// topLeft is the midpoint of the left edge and topRight the midpoint of the right edge;
		// the result stores them at LeftMid and RightMid.
		Point topLeft = new Point((topPoint.x + bottom.x) / 2, (topPoint.y + bottom.y) / 2);
		Point topRight = new Point((topright.x + topbottom.x) / 2, (topright.y + topbottom.y) / 2);
		// The centre is taken halfway between the top and bottom midpoints.
		Point mid = new Point((top.x + tobottom.x) / 2, (top.y + tobottom.y) / 2);

		Point[] result = new Point[10];
		result[RectVertex.TopLeft.index] = topPoint;
		result[RectVertex.TopMid.index] = top;
		result[RectVertex.TopRight.index] = topright;
		result[RectVertex.BottomRight.index] = topbottom;
		result[RectVertex.BottomMid.index] = tobottom;
		result[RectVertex.BottomLeft.index] = bottom;
		result[RectVertex.LeftMid.index] = topLeft;
		result[RectVertex.RightMid.index] = topRight;
		result[RectVertex.Mid.index] = mid;
		result[RectVertex.Rotate.index] = rotateCtl;

		return result;
	}

	/**
	 * @return float:<br/>
	 *         0:top-left-x 0:top-left-y 1:top-right-x 1:top-right-y 2:bottom-left-x 2:bottom-left-y 3:bottom-right-x
	 *         3:bottom-right-y 4:rotate-ctl-x 4:rotate-ctl-y (10 in total)
	 */
	public static float[] computeVertexsPoints(Rect rect) {
		// For Rect(10, 100, 110, 160) the result is [10, 100, 110, 100, 10, 160, 110, 160, 60,
		// 50]. The rotation x is left + width / 2 using integer division, so 10 + 100 / 2 = 60,
		// and the rotation y is 100 - 50 = 50.
		float[] result = new float[10];
		int len_index = 0;
		result[len_index++] = rect.left;
		result[len_index++] = rect.top;

		result[len_index++] = rect.right;
		result[len_index++] = rect.top;

		result[len_index++] = rect.left;
		result[len_index++] = rect.bottom;

		result[len_index++] = rect.right;
		result[len_index++] = rect.bottom;

		result[len_index++] = rect.left + rect.width() / 2;
		result[len_index++] = rect.top - RotateCtlLen;

		return result;
	}
}
