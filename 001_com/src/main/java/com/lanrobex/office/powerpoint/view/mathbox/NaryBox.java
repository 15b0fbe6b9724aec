/*
 * Lays out an n-ary operator math object as a group of child boxes: the operator character, its
 * argument, and an upper and/or lower limit. The constructor reads the limit placement and the two
 * hide flags from the Nary model, builds the children and then lays out. size() measures every
 * child, computes this box's width, ascent and descent, and stores the limit offsets low_descent
 * and high_ascent. position() reads those stored values to place the children, so size() must run
 * before position(). Both methods choose one of four cases by which limits are hidden. Within each
 * case, limits sit either to the right of the operator (subSup) or above and below it (undOvr).
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.MathString;
import com.lanrobex.office.powerpoint.math.objects.Nary;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.math.objects.ext.LimitLocation;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class NaryBox extends MathElemBox {
	/**
	 * Distance below the baseline at which the lower limit's bottom sits in subSup layout. size()
	 * writes it and position() reads it, setting the sub's top to ascent + low_descent -
	 * subHeight.
	 */
	private float low_descent;
	/**
	 * Height above the baseline of the upper limit's top in subSup layout. position() sets the
	 * super's top to ascent - high_ascent.
	 */
	private float high_ascent;
	/**
	 * Stays null when the operator or its character is missing. In that case no limit branch in
	 * size() or position() matches, and the box keeps its earlier measurements.
	 */
	private LimitLocation limLoc;
	private Nary nary;
	/**
	 * Together with hideSub, this decides how many children exist and which child index holds
	 * which limit.
	 */
	private boolean hideSuper;
	private boolean hideSub;

	public NaryBox(final Nary nary, final GraphicsContext gc,
			final ColorScheme colorScheme, final int depth,
			final FontSizeScaleType fontSizeScaleType) {
		super(gc, colorScheme, depth, fontSizeScaleType);
		this.nary = nary;
		// The limit location and both hide flags must be set before generateChildrenBox, which
		// reads hideSuper and hideSub to decide which limits to add. layout() runs last, once the
		// children exist.
		getLimitLocation();
		hideSuper = this.nary.HideSuperscript().getBooleanValue();
		hideSub = this.nary.HideSubscript().getBooleanValue();
		generateChildrenBox();
		layout();
	}

	/**
	 * Get how the lower limit and upper limit shall be represented when it is
	 * accompanies by an n-ary Mathematics operator.
	 * 
	 * 获取上下限的呈现方式当它是一个n-ary Mathematics运算符的时候
	 * 
	 */
	private void getLimitLocation() {
		if (nary.getOptr() != null && nary.Character() != null) {
			String naryChr = nary.Character().getValue();
			// The comparison uses getUnicode's output, so the listed strings must match the form
			// that method returns.
			naryChr = getUnicode(naryChr);
			// Starts from undOvr; the match below can switch it to subSup. An explicit
			// LimitLocation on the model overrides both because it is applied last.
			limLoc = LimitLocation.undOvr;
			/*
			 * 积分类的6个运算符默认使用右侧上下标(subSup)，显式的LimitLocation优先
			 */
			if (naryChr.equals("\\u222b") || naryChr.equals("\\u222c")
					|| naryChr.equals("\\u222d") || naryChr.equals("\\u222e")
					|| naryChr.equals("\\u222f") || naryChr.equals("\\u2230")) {
				limLoc = LimitLocation.subSup;
			}
			if (nary.getOptr() != null && nary.LimitLocation() != null) {
				limLoc = (LimitLocation) nary.LimitLocation().getValue();
			}
		}
	}

	@Override
	public void draw(float baseLeft, float baseTop, Canvas canvas) {
		super.draw(baseLeft,baseTop,canvas);
	}

	/*
	 * 当运算符在上下位置的时候，除去主运算符的大小，整个运算符的基线是在运算符的下边基线，
	 * 在右边情况下整个运算符的基线是在运算符的基线，要注意两种情况的情况
	 */
	@Override
	public void size() {
		// Child indexes follow the order used by generateChildrenBox: 0 is the operator, 1 is the
		// argument, and 2 is the single shown limit. When both limits are shown, 2 is the upper
		// limit and 3 is the lower one.
		if (hideSuper && hideSub) {
			MathElemBox naryChrBox = getChild(0);
			MathElemBox argBox = getChild(1);
			naryChrBox.layout();
			argBox.layout();
			width = naryChrBox.getWidth() + argBox.getWidth();
			// Ascent and descent are only ever raised here, so they keep any larger value they
			// held before this call.
			if (ascent < naryChrBox.getAscent()) {
				ascent = naryChrBox.getAscent();
			}
			if (ascent < argBox.getAscent()) {
				ascent = argBox.getAscent();
			}
			if (descent < naryChrBox.getDescent()) {
				descent = naryChrBox.getDescent();
			}
			if (descent < argBox.getDescent()) {
				descent = argBox.getDescent();
			}
			height = ascent + descent;

		} else if (hideSuper) {
			MathElemBox naryChrBox = getChild(0);
			MathElemBox argBox = getChild(1);
			MathElemBox subBox = getChild(2);

			naryChrBox.layout();
			subBox.layout();
			argBox.layout();

			float naryChrWidth = naryChrBox.getWidth();
			float subWidth = subBox.getWidth();
			float argWidth = argBox.getWidth();
			float subHeight = subBox.getHeight();
			// 再确定整个box的大小
			if (LimitLocation.subSup == limLoc) {
				// 这里应该是对nary.getOptr()的spanPr的size进行处理后的size
				if (nary.getOptr() != null && nary.getOptr().getSpanProp() != null) {
					// Switches font to the operator's span properties at Bigger scale, and xheight
					// is derived from that font. When the operator or its span properties are
					// null, font keeps its earlier value.
					setFont(nary.getOptr().getSpanProp(), colorScheme,
							depth, FontSizeScaleType.Bigger);
				}
				width = naryChrWidth + subWidth + argWidth;
				// Example: a normal text descent of 2 gives xheight 7. A sub descent of 3 gives
				// low_descent 3 + 3.15 = 6.15. With an operator descent of 5, the floor is 5.7, so
				// 6.15 stands. With a subHeight of 12, 12 - 6.15 = 5.85 exceeds 5.6, so
				// low_descent becomes 12 - 5.6 = 6.4, and descent = max(6.4, 5) = 6.4.
				float xheight = font.getTextDescentNormal() * 3.5f;
				low_descent = subBox.getDescent() + 0.45f * xheight;
				// Floor: the lower limit's bottom sits at least 0.1 xheight below the operator's
				// descent.
				if (low_descent < naryChrBox.getDescent() + 0.1f
						* xheight) {
					low_descent = naryChrBox.getDescent() + 0.1f
							* xheight;
				}
				// Cap: at most 0.8 xheight of the lower limit may rise above the baseline.
				// Anything more pushes the limit down.
				if (subHeight - low_descent > 0.8f * xheight) {
					low_descent = subHeight - 0.8f * xheight;
				}
				ascent = naryChrBox.getAscent();
				descent = low_descent > naryChrBox.getDescent() ? low_descent
						: naryChrBox.getDescent();
				height = ascent + descent;
			} else if (LimitLocation.undOvr == limLoc) {
				// 这里应该是对nary.getOptr()的spanPr的size进行处理后的size
				if (nary.getOptr() != null && nary.getOptr().getSpanProp() != null) {
					setFont(nary.getOptr().getSpanProp(), colorScheme,
							depth, FontSizeScaleType.Bigger);
				}
				// In undOvr layout, xheight is the plain text descent, not scaled by 3.5 as in the
				// subSup layout.
				float xheight = font.getTextDescentNormal();
				// Width takes the wider of the operator and the lower limit. The lower limit is
				// stacked under the operator with a gap of 0.55 xheight.
				if (naryChrWidth >= subWidth) {
					width = naryChrWidth + argWidth;
					ascent = naryChrBox.getAscent();
					descent = naryChrBox.getDescent() + subHeight + 0.55f
							* xheight;
					height = ascent + descent;
				} else if (naryChrWidth < subWidth) {
					width = subWidth + argWidth;
					ascent = naryChrBox.getAscent();
					descent = naryChrBox.getDescent() + subHeight + 0.55f
							* xheight;
					height = ascent + descent;
				}
			}
		} else if (hideSub) {
			MathElemBox naryChrBox = getChild(0);
			MathElemBox argBox = getChild(1);
			MathElemBox superBox = getChild(2);

			naryChrBox.layout();
			superBox.layout();
			argBox.layout();

			float naryChrWidth = naryChrBox.getWidth();
			float superWidth = superBox.getWidth();
			float argWidth = argBox.getWidth();
			float superHeight = superBox.getHeight();
			// 再确定整个box的大小
			if (LimitLocation.subSup == limLoc) {
				// 这里应该是对nary.getOptr()的spanPr的size进行处理后的size
				if (nary.getOptr() != null && nary.getOptr().getSpanProp() != null) {
					setFont(nary.getOptr().getSpanProp(), colorScheme,
							depth, FontSizeScaleType.Bigger);
				}
				width = naryChrWidth + superWidth + argWidth;

				float xheight = font.getTextDescentNormal() * 3.5f;
				// Example: xheight 7, super ascent 8, super height 10, operator ascent 20. First 8
				// + 3.85 = 11.85, then the floor 20 + 8 - 4.55 = 23.45 wins. 23.45 - 10 = 13.45 is
				// not below 1.75, so ascent = max(23.45, 20) = 23.45, and position() puts the
				// super's top at 0.
				high_ascent = superBox.getAscent() + 0.55f * xheight;
				if (high_ascent < naryChrBox.getAscent()
						+ superBox.getAscent() - 0.65f * xheight) {
					high_ascent = naryChrBox.getAscent()
							+ superBox.getAscent() - 0.65f * xheight;
				}
				// Keeps at least 0.25 xheight between the bottom of the upper limit and the
				// baseline.
				if (high_ascent - superHeight < 0.25f * xheight) {
					high_ascent = 0.25f * xheight + superHeight;
				}
				ascent = high_ascent > naryChrBox.getAscent() ? high_ascent
						: naryChrBox.getAscent();
				descent = naryChrBox.getDescent();
				height = ascent + descent;
			} else if (LimitLocation.undOvr == limLoc) {
				// 这里应该是对nary.getOptr()的spanPr的size进行处理后的size
				if (nary.getOptr() != null && nary.getOptr().getSpanProp() != null) {
					setFont(nary.getOptr().getSpanProp(), colorScheme,
							depth, FontSizeScaleType.Bigger);
				}
				float xheight = font.getTextDescentNormal();
				if (naryChrWidth >= superWidth) {
					width = naryChrWidth + argWidth;
					// Stacks the upper limit on the operator, overlapping it by 0.15 xheight.
					ascent = naryChrBox.getAscent() + superHeight - 0.15f
							* xheight;
					descent = naryChrBox.getDescent();
					height = ascent + descent;
				} else if (naryChrWidth < superWidth) {
					width = superWidth + argWidth;
					ascent = naryChrBox.getAscent() + superHeight - 0.15f
							* xheight;
					descent = naryChrBox.getDescent();
					height = ascent + descent;
				}
			}
		} else if (!hideSuper && !hideSub) {
			MathElemBox naryChrBox = getChild(0);
			MathElemBox argBox = getChild(1);
			MathElemBox superBox = getChild(2);
			MathElemBox subBox = getChild(3);

			naryChrBox.layout();
			superBox.layout();
			subBox.layout();
			argBox.layout();

			float naryChrWidth = naryChrBox.getWidth();
			float superWidth = superBox.getWidth();
			float subWidth = subBox.getWidth();
			float argWidth = argBox.getWidth();
			float superHeight = superBox.getHeight();
			float subHeight = subBox.getHeight();
			// 再确定整个box的大小
			float subSupperBiggerWidth;
			// The wider limit sets the width of the limit column in both layouts.
			if (superWidth > subWidth) {
				subSupperBiggerWidth = superWidth;
			} else
				subSupperBiggerWidth = subWidth;
			if (LimitLocation.subSup == limLoc) {
				// 这里应该是对nary.getOptr()的spanPr的size进行处理后的size
				if (nary.getOptr() != null && nary.getOptr().getSpanProp() != null) {
					setFont(nary.getOptr().getSpanProp(), colorScheme,
							depth, FontSizeScaleType.Bigger);
				}
				width = naryChrWidth + subSupperBiggerWidth + argWidth;
				float xheight = font.getTextDescentNormal() * 3.5f;
				high_ascent = superBox.getAscent() + 0.55f * xheight;
				if (high_ascent < naryChrBox.getAscent()
						+ superBox.getAscent() - 0.65f * xheight) {
					high_ascent = naryChrBox.getAscent()
							+ superBox.getAscent() - 0.65f * xheight;
				}
				if (high_ascent - superHeight < 0.25f * xheight) {
					high_ascent = 0.25f * xheight + superHeight;
				}
				// The lower limit follows the same floor and cap rules as the sub-only case.
				low_descent = subBox.getDescent() + 0.45f * xheight;
				if (low_descent < naryChrBox.getDescent() + 0.1f
						* xheight) {
					low_descent = naryChrBox.getDescent() + 0.1f
							* xheight;
				}
				if (subHeight - low_descent > 0.8f * xheight) {
					low_descent = subHeight - 0.8f * xheight;
				}
				ascent = high_ascent > naryChrBox.getAscent() ? high_ascent
						: naryChrBox.getAscent();
				descent = low_descent > naryChrBox.getDescent() ? low_descent
						: naryChrBox.getDescent();
				height = ascent + descent;
			} else if (LimitLocation.undOvr == limLoc) {
				// 这里应该是对nary.getOptr()的spanPr的size进行处理后的size
				if (nary.getOptr() != null && nary.getOptr().getSpanProp() != null) {
					setFont(nary.getOptr().getSpanProp(), colorScheme,
							depth, FontSizeScaleType.Bigger);
				}
				float xheight = font.getTextDescentNormal();
				if (naryChrWidth >= subSupperBiggerWidth) {
					width = naryChrWidth + argWidth;
					ascent = naryChrBox.getAscent() + superHeight - 0.15f
							* xheight;
					// The gap below the operator is 0.45 xheight here, compared with 0.55 when
					// only the lower limit is shown.
					descent = naryChrBox.getDescent() + subHeight + 0.45f
							* xheight;
					height = ascent + descent;
				} else if (naryChrWidth < subSupperBiggerWidth) {
					width = subSupperBiggerWidth + argWidth;
					ascent = naryChrBox.getAscent() + superHeight - 0.15f
							* xheight;
					descent = naryChrBox.getDescent() + subHeight + 0.45f
							* xheight;
					height = ascent + descent;
				}
			}
		}
	}

	/**
	 * 对各个子项进行布局
	 * 左右标时候的基线是nary.getOptr()box的基线，top是nary.getOptr()box的top
	 * 上下标时候上标贴着box的top，下标贴着box的底部
	 */
	@Override
	public void position() {
		// Tops are computed as ascent minus the child's ascent, so each child's baseline lands on
		// this box's baseline.
		if (hideSuper && hideSub) {
			MathElemBox naryChrBox = getChild(0);
			MathElemBox argBox = getChild(1);

			naryChrBox.setLeft(left);
			naryChrBox.setTop(ascent - naryChrBox.getAscent());
			argBox.setLeft(left + naryChrBox.getWidth());
			argBox.setTop(ascent - argBox.getAscent());
		} else if (hideSuper) {
			MathElemBox naryChrBox = getChild(0);
			MathElemBox argBox = getChild(1);
			MathElemBox subBox = getChild(2);

			float naryChrWidth = naryChrBox.getWidth();
			float subWidth = subBox.getWidth();
			float subHeight = subBox.getHeight();
			if (LimitLocation.subSup == limLoc) {
				naryChrBox.setLeft(left);
				naryChrBox.setTop(ascent - naryChrBox.getAscent());
				subBox.setLeft(left + naryChrWidth);
				// Places the lower limit's bottom low_descent below the baseline, as computed in
				// size().
				subBox.setTop(ascent + low_descent - subHeight);
				argBox.setLeft(left + naryChrWidth + subWidth);
				argBox.setTop(ascent - argBox.getAscent());
			} else if (LimitLocation.undOvr == limLoc) {
				if (naryChrWidth >= subWidth) {
					naryChrBox.setLeft(left);
					naryChrBox.setTop(ascent - naryChrBox.getAscent());
					// The narrower element is centred over the wider one. For example, with an
					// operator 20 wide and a limit 12 wide, the limit's left is left + 10 - 6 =
					// left + 4.
					subBox.setLeft(left + naryChrWidth / 2 - subWidth / 2);
					// The lower limit's bottom meets the bottom of the box.
					subBox.setTop(height - subHeight);
					argBox.setLeft(left + naryChrWidth);
					argBox.setTop(ascent - argBox.getAscent());
				} else if (naryChrWidth < subWidth) {
					subBox.setLeft(left);
					subBox.setTop(height - subHeight);
					// With an operator 20 wide and a limit 30 wide, the operator's left is left +
					// 15 - 10 = left + 5, and the argument starts at left + 30.
					naryChrBox.setLeft(left + subWidth / 2 - naryChrWidth / 2);
					naryChrBox.setTop(ascent - naryChrBox.getAscent());
					argBox.setLeft(left + subWidth);
					argBox.setTop(ascent - argBox.getAscent());
				}
			}
		} else if (hideSub) {
			MathElemBox naryChrBox = getChild(0);
			MathElemBox argBox = getChild(1);
			MathElemBox superBox = getChild(2);

			float naryChrWidth = naryChrBox.getWidth();
			float superWidth = superBox.getWidth();

			if (LimitLocation.subSup == limLoc) {
				naryChrBox.setLeft(left);
				naryChrBox.setTop(ascent - naryChrBox.getAscent());
				superBox.setLeft(left + naryChrWidth);
				superBox.setTop(ascent - high_ascent);
				argBox.setLeft(left + naryChrWidth + superWidth);
				argBox.setTop(ascent - argBox.getAscent());
			} else if (LimitLocation.undOvr == limLoc) {
				if (naryChrWidth >= superWidth) {
					naryChrBox.setLeft(left);
					naryChrBox.setTop(ascent - naryChrBox.getAscent());
					superBox.setLeft(left + naryChrWidth / 2 - superWidth / 2);
					// The upper limit's top is aligned with the box's own top.
					superBox.setTop(top);
					argBox.setLeft(left + naryChrWidth);
					argBox.setTop(ascent - argBox.getAscent());
				} else if (naryChrWidth < superWidth) {
					superBox.setLeft(left);
					superBox.setTop(top);
					naryChrBox.setLeft(left + superWidth / 2 - naryChrWidth / 2);
					naryChrBox.setTop(ascent - naryChrBox.getAscent());
					argBox.setLeft(left + superWidth);
					argBox.setTop(ascent - argBox.getAscent());
				}
			}
		} else if (!hideSuper && !hideSub) {
			MathElemBox naryChrBox = getChild(0);
			MathElemBox argBox = getChild(1);
			MathElemBox superBox = getChild(2);
			MathElemBox subBox = getChild(3);

			float naryChrWidth = naryChrBox.getWidth();
			float superWidth = superBox.getWidth();
			float subWidth = subBox.getWidth();
			float subSupperBiggerWidth;
			if (superWidth > subWidth) {
				subSupperBiggerWidth = superWidth;
			} else
				subSupperBiggerWidth = subWidth;
			float subHeight = subBox.getHeight();

			if (LimitLocation.subSup == limLoc) {
				naryChrBox.setLeft(left);
				naryChrBox.setTop(ascent - naryChrBox.getAscent());
				superBox.setLeft(left + naryChrWidth);
				superBox.setTop(ascent - high_ascent);
				subBox.setLeft(left + naryChrWidth);
				subBox.setTop(ascent + low_descent - subHeight);
				// The argument starts after the wider of the two limits, so neither limit overlaps
				// it.
				argBox.setLeft(left + naryChrWidth + subSupperBiggerWidth);
				argBox.setTop(ascent - argBox.getAscent());
			} else if (LimitLocation.undOvr == limLoc) {
				if (naryChrWidth >= subSupperBiggerWidth) {
					naryChrBox.setLeft(left);
					naryChrBox.setTop(ascent - naryChrBox.getAscent());
					superBox.setLeft(left + naryChrWidth / 2 - superWidth / 2);
					superBox.setTop(top);
					subBox.setLeft(left + naryChrWidth / 2 - subWidth / 2);
					subBox.setTop(height - subHeight);
					argBox.setLeft(left + naryChrWidth);
					argBox.setTop(ascent - argBox.getAscent());
				} else if (naryChrWidth < subSupperBiggerWidth) {
					// Equal limit widths take this branch, which centres on the upper limit.
					if (superWidth >= subWidth) {
						superBox.setLeft(left);
						superBox.setTop(top);
						subBox.setLeft(left + superWidth / 2 - subWidth / 2);
						subBox.setTop(height - subHeight);
						naryChrBox.setLeft(left + superWidth / 2 - naryChrWidth
								/ 2);
						naryChrBox.setTop(ascent - naryChrBox.getAscent());
						argBox.setLeft(left + subSupperBiggerWidth);
						argBox.setTop(ascent - argBox.getAscent());
					} else if (subWidth > superWidth) {
						subBox.setLeft(left);
						subBox.setTop(height - subHeight);
						superBox.setLeft(left + subWidth / 2 - superWidth / 2);
						superBox.setTop(top);
						naryChrBox
								.setLeft(left + subWidth / 2 - naryChrWidth / 2);
						naryChrBox.setTop(ascent - naryChrBox.getAscent());
						argBox.setLeft(left + subSupperBiggerWidth);
						argBox.setTop(ascent - argBox.getAscent());
					}
				}
			}
		}

	}

	public Nary getNary() {
		return nary;
	}

	/**
	 * Only swaps the model reference. The limit location, hide flags and child boxes built from
	 * the earlier model stay as they were.
	 */
	public void setNary(Nary nary) {
		this.nary = nary;
	}

	@Override
	public void generateChildrenBox() {

		if (nary.getOptr() != null && nary.Character() != null) {
			String naryChr = nary.Character().getValue();
			/*
			 * 运算符比正常文字要大：Normal样式时使用Bigger，其他样式使用SBigger
			 */
			if (FontSizeScaleType.Normal == fontSizeScaleType) {
				addChild(new StringBox(new MathString(naryChr, nary.getOptr()
						.getSpanProp()), graphicsContext, colorScheme, depth,
						FontSizeScaleType.Bigger));
			} else {
				addChild(new StringBox(new MathString(naryChr, nary.getOptr()
						.getSpanProp()), graphicsContext, colorScheme, depth,
						FontSizeScaleType.SBigger));
			}
		}
		if (nary.getArg() != null && nary.getArg().getEquationElem() != null) {
			// The argument keeps this box's depth and scale type.
			addChild(new EquationElemBox(nary.getArg().getEquationElem(),
					graphicsContext, colorScheme, depth, fontSizeScaleType));// 里边的depth没增加
		}
		if (!hideSuper || !hideSub) {
			if (hideSuper) {
				if (nary.getSub() != null && nary.getSub().getEquationElem() != null) {
					// ++depth raises this box's own depth field, so the setFont calls in size()
					// also use the raised depth.
					addChild(new EquationElemBox(nary.getSub().getEquationElem(),
							graphicsContext, colorScheme, ++depth,
							FontSizeScaleType.Sub));
				}
			} else if (hideSub) {
				if (nary.getSup() != null && nary.getSup().getEquationElem() != null) {
					addChild(new EquationElemBox(nary.getSup().getEquationElem(),
							graphicsContext, colorScheme, ++depth,
							FontSizeScaleType.Sup));
				}
			} else if (!hideSuper && !hideSub) {
				if (nary.getSup() != null && nary.getSup().getEquationElem() != null) {
					addChild(new EquationElemBox(nary.getSup().getEquationElem(),
							graphicsContext, colorScheme, ++depth,
							FontSizeScaleType.Sup));
				}
				if (nary.getSub() != null && nary.getSub().getEquationElem() != null) {
					// depth is not incremented again here, so both limits share the same depth.
					addChild(new EquationElemBox(nary.getSub().getEquationElem(),
							graphicsContext, colorScheme, depth,
							FontSizeScaleType.Sub));
				}
			}
		}
	}

}
