/*
 * Turns a shape's text-wrap setting into simple drawing properties that are added to two OPT
 * property records for binary doc output. writeContent reads the wrap from the shape given at
 * construction and passes it, with both records, to writeWrapProperty, which branches on the
 * concrete wrap kind. Wrap distances go to the primary OPT record, while horizontal and vertical
 * alignment and relative-origin settings go to the tertiary one. A null or inline wrap adds
 * nothing, and so does a kind matched by no branch. Each value is written only when its source is
 * non-null and is not the excluded case.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.IWrapPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;

/**
 * An instance is bound to one shape and one pair of target records, all given at construction; the
 * constructor does no null checks, so writeContent relies on the caller having supplied real
 * records.
 */
public class WrapPropertyWriter implements IWrapPropertyWriter {

	/**
	 * Source of the wrap setting, read afresh through getShapeWrap on each writeContent call.
	 */
	Shape shape;
	/**
	 * Target of the wrap-distance properties when writing goes through writeContent.
	 */
	OliveArtOPT opt;
	/**
	 * Target of the alignment and relative-origin properties when writing goes through
	 * writeContent.
	 */
	OliveArtTertiaryOPT tertiaryOPT;

	/**
	 * Stores the references only; nothing is written until writeContent runs.
	 */
	public WrapPropertyWriter(Shape shape, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT) {
		this.shape = shape;
		this.opt = opt;
		this.tertiaryOPT = tertiaryOPT;
	}

	/**
	 * A shape without a wrap setting leaves both records untouched; otherwise the current field
	 * values are forwarded, so the output depends on the fields as they stand at call time.
	 */
	@Override
	public void writeContent() throws IOException {
		WrapProperty wrapProperty = shape.getShapeWrap();
		if (wrapProperty != null) {
			writeWrapProperty(wrapProperty, opt, tertiaryOPT);
		}
	}

	/**
	 * Writes nothing; all wrap output comes from writeContent.
	 */
	@Override
	public void writeBasic() throws IOException {

	}
	
	/**
	 * Takes its own target records instead of reading the fields, so callers can direct the output
	 * to other records. The kind is chosen by isInstance checks in a fixed order and the first
	 * match wins, so a value matching several branches is handled only by the earliest one. Inside
	 * a branch, each property is added only when its getter returns non-null, so a wrap with
	 * nothing set adds nothing.
	 */
	public void writeWrapProperty(WrapProperty wrapProperty, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT){
		if (wrapProperty == null) {
			return;
		} else if (WrapProperty.WrapInline.class.isInstance(wrapProperty)) {
			return;
		} else if (WrapProperty.WrapSquare.class.isInstance(wrapProperty)) {
			WrapProperty.WrapSquare wrapSquare = (WrapProperty.WrapSquare) wrapProperty;
			WidthProperty wrapDistanceTop = wrapSquare.getWrapDistanceTop();
			WidthProperty wrapDistanceBottom = wrapSquare.getWrapDistanceBottom();
			WidthProperty wrapDistanceLeft = wrapSquare.getWrapDistanceLeft();
			WidthProperty wrapDistanceRight = wrapSquare.getWrapDistanceRight();
			// Top is stored under id 901, bottom under 903, left under 900 and right under 902.
			// The other branches reuse the same ids, so this pairing must stay the same in every
			// branch.
			if (wrapDistanceTop != null) {
				// The (int) cast drops any fraction and narrows wider values; for example, if
				// getValue(3) returned 228.6, the stored int would be 228.
				int wrapDistTop = (int) wrapDistanceTop.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 901, false, false, wrapDistTop));
			}
			if (wrapDistanceBottom != null) {
				int wrapDistBottom = (int) wrapDistanceBottom.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 903, false, false, wrapDistBottom));
			}
			if (wrapDistanceLeft != null) {
				int wrapDistLeft = (int) wrapDistanceLeft.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 900, false, false, wrapDistLeft));
			}
			if (wrapDistanceRight != null) {
				int wrapDistRight = (int) wrapDistanceRight.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 902, false, false, wrapDistRight));
			}
			// Position settings go only to tertiaryOPT, never to opt, and every branch except the
			// inline one applies the same four rules.
			HorizontalPositionProperty positionH = wrapSquare.getPositionH();
			VerticalPositionProperty positionV = wrapSquare.getPositionV();
			//不考虑Absolute
			if (positionH != null) {
				if (positionH.getAlign() != null) {
					HorizontalAlignment hAlign = positionH.getAlign().getValue();
					// Absolute alignment is skipped, so id 911 is written only for the other
					// alignments, stored as the enum's flag() value.
					if (HorizontalAlignment.Absolute != hAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 911, false, false, hAlign.flag()));
					}
				}
				// A missing relative origin writes no 912 entry, and neither does Column, so the
				// output cannot tell those two cases apart.
				if (positionH.getRelativeFrom() != null) {
					HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
					// For any origin other than Column, revertHorizontalRelativePositioning in
					// DocShapeUtils turns it into the int stored under 912.
					if (HorizontalRelativePositioning.Column != hPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 912, false, false,
								DocShapeUtils.revertHorizontalRelativePositioning(hPosRelative)));
					}
				}
			}
			// A null vertical position skips both 913 and 914, even when a horizontal position was
			// written above.
			if (positionV != null) {
				if (positionV.getAlign() != null) {
					VerticalAlignment vAlign = positionV.getAlign().getValue();
					// Same rule vertically: Absolute alignment produces no 913 entry.
					if (VerticalAlignment.Absolute != vAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 913, false, false, vAlign.flag()));
					}
				}
				if (positionV.getRelativeFrom() != null) {
					VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
					// Paragraph origin is skipped; any other vertical origin is converted by
					// revertVerticalRelativePositioning and written under 914.
					if (VerticalRelativePositioning.Paragraph != vPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 914, false, false,
								DocShapeUtils.revertVerticalRelativePositioning(vPosRelative)));
					}
				}
			}
		} else if (WrapProperty.WrapTight.class.isInstance(wrapProperty)) {
			// Only the left and right distances are read here (900 and 902); no top or bottom
			// value is written for this kind.
			WrapProperty.WrapTight wrapTight = (WrapProperty.WrapTight) wrapProperty;
			WidthProperty wrapDistanceLeft = wrapTight.getWrapDistanceLeft();
			WidthProperty wrapDistanceRight = wrapTight.getWrapDistanceRight();
			if (wrapDistanceLeft != null) {
				int wrapDistLeft = (int) wrapDistanceLeft.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 900, false, false, wrapDistLeft));
			}
			if (wrapDistanceRight != null) {
				int wrapDistRight = (int) wrapDistanceRight.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 902, false, false, wrapDistRight));
			}
			// This position handling matches the square branch step for step, so a change to the
			// position rules in one branch has to be copied to the other five.
			HorizontalPositionProperty positionH = wrapTight.getPositionH();
			VerticalPositionProperty positionV = wrapTight.getPositionV();
			//不考虑Absolute
			if (positionH != null) {
				if (positionH.getAlign() != null) {
					HorizontalAlignment hAlign = positionH.getAlign().getValue();
					if (HorizontalAlignment.Absolute != hAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 911, false, false, hAlign.flag()));
					}
				}
				if (positionH.getRelativeFrom() != null) {
					HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
					if (HorizontalRelativePositioning.Column != hPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 912, false, false,
								DocShapeUtils.revertHorizontalRelativePositioning(hPosRelative)));
					}
				}
			}
			if (positionV != null) {
				if (positionV.getAlign() != null) {
					VerticalAlignment vAlign = positionV.getAlign().getValue();
					if (VerticalAlignment.Absolute != vAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 913, false, false, vAlign.flag()));
					}
				}
				if (positionV.getRelativeFrom() != null) {
					VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
					if (VerticalRelativePositioning.Paragraph != vPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 914, false, false,
								DocShapeUtils.revertVerticalRelativePositioning(vPosRelative)));
					}
				}
			}
		} else if (WrapProperty.WrapThrough.class.isInstance(wrapProperty)) {
			// WrapThrough is handled the same way as WrapTight: left and right distances plus the
			// position rules.
			WrapProperty.WrapThrough wrapThrough = (WrapProperty.WrapThrough) wrapProperty;
			WidthProperty wrapDistanceLeft = wrapThrough.getWrapDistanceLeft();
			WidthProperty wrapDistanceRight = wrapThrough.getWrapDistanceRight();
			if (wrapDistanceLeft != null) {
				int wrapDistLeft = (int) wrapDistanceLeft.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 900, false, false, wrapDistLeft));
			}
			if (wrapDistanceRight != null) {
				int wrapDistRight = (int) wrapDistanceRight.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 902, false, false, wrapDistRight));
			}
			HorizontalPositionProperty positionH = wrapThrough.getPositionH();
			VerticalPositionProperty positionV = wrapThrough.getPositionV();
			//不考虑Absolute
			if (positionH != null) {
				if (positionH.getAlign() != null) {
					HorizontalAlignment hAlign = positionH.getAlign().getValue();
					if (HorizontalAlignment.Absolute != hAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 911, false, false, hAlign.flag()));
					}
				}
				if (positionH.getRelativeFrom() != null) {
					HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
					if (HorizontalRelativePositioning.Column != hPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 912, false, false,
								DocShapeUtils.revertHorizontalRelativePositioning(hPosRelative)));
					}
				}
			}
			if (positionV != null) {
				if (positionV.getAlign() != null) {
					VerticalAlignment vAlign = positionV.getAlign().getValue();
					if (VerticalAlignment.Absolute != vAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 913, false, false, vAlign.flag()));
					}
				}
				if (positionV.getRelativeFrom() != null) {
					VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
					if (VerticalRelativePositioning.Paragraph != vPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 914, false, false,
								DocShapeUtils.revertVerticalRelativePositioning(vPosRelative)));
					}
				}
			}
		} else if (WrapProperty.WrapTopAndBottom.class.isInstance(wrapProperty)) {
			// WrapTopAndBottom reads only the top and bottom distances (901 and 903); no left or
			// right value is written.
			WrapProperty.WrapTopAndBottom wrapTopAndBottom = (WrapProperty.WrapTopAndBottom) wrapProperty;
			WidthProperty wrapDistanceTop = wrapTopAndBottom.getWrapDistanceTop();
			WidthProperty wrapDistanceBottom = wrapTopAndBottom.getWrapDistanceBottom();
			if (wrapDistanceTop != null) {
				int wrapDistTop = (int) wrapDistanceTop.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 901, false, false, wrapDistTop));
			}
			if (wrapDistanceBottom != null) {
				int wrapDistBottom = (int) wrapDistanceBottom.getValue(3);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 903, false, false, wrapDistBottom));
			}
			HorizontalPositionProperty positionH = wrapTopAndBottom.getPositionH();
			VerticalPositionProperty positionV = wrapTopAndBottom.getPositionV();
			//不考虑Absolute
			if (positionH != null) {
				if (positionH.getAlign() != null) {
					HorizontalAlignment hAlign = positionH.getAlign().getValue();
					if (HorizontalAlignment.Absolute != hAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 911, false, false, hAlign.flag()));
					}
				}
				if (positionH.getRelativeFrom() != null) {
					HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
					if (HorizontalRelativePositioning.Column != hPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 912, false, false,
								DocShapeUtils.revertHorizontalRelativePositioning(hPosRelative)));
					}
				}
			}
			if (positionV != null) {
				if (positionV.getAlign() != null) {
					VerticalAlignment vAlign = positionV.getAlign().getValue();
					if (VerticalAlignment.Absolute != vAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 913, false, false, vAlign.flag()));
					}
				}
				if (positionV.getRelativeFrom() != null) {
					VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
					if (VerticalRelativePositioning.Paragraph != vPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 914, false, false,
								DocShapeUtils.revertVerticalRelativePositioning(vPosRelative)));
					}
				}
			}
		} else if (WrapProperty.WrapLineInTextBelow.class.isInstance(wrapProperty)) {
			// WrapLineInTextBelow carries no distances in this branch, so at most the four
			// position properties are added to tertiaryOPT.
			WrapProperty.WrapLineInTextBelow wrapLineInTextBelow = (WrapProperty.WrapLineInTextBelow) wrapProperty;
			HorizontalPositionProperty positionH = wrapLineInTextBelow.getPositionH();
			VerticalPositionProperty positionV = wrapLineInTextBelow.getPositionV();
			//不考虑Absolute
			if (positionH != null) {
				if (positionH.getAlign() != null) {
					HorizontalAlignment hAlign = positionH.getAlign().getValue();
					if (HorizontalAlignment.Absolute != hAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 911, false, false, hAlign.flag()));
					}
				}
				if (positionH.getRelativeFrom() != null) {
					HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
					if (HorizontalRelativePositioning.Column != hPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 912, false, false,
								DocShapeUtils.revertHorizontalRelativePositioning(hPosRelative)));
					}
				}
			}
			if (positionV != null) {
				if (positionV.getAlign() != null) {
					VerticalAlignment vAlign = positionV.getAlign().getValue();
					if (VerticalAlignment.Absolute != vAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 913, false, false, vAlign.flag()));
					}
				}
				if (positionV.getRelativeFrom() != null) {
					VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
					if (VerticalRelativePositioning.Paragraph != vPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 914, false, false,
								DocShapeUtils.revertVerticalRelativePositioning(vPosRelative)));
					}
				}
			}
		} else if (WrapProperty.WrapFloatOverText.class.isInstance(wrapProperty)) {
			// WrapFloatOverText is treated like WrapLineInTextBelow, with positions only. A wrap
			// kind matching none of the branches falls through the chain and adds nothing.
			WrapProperty.WrapFloatOverText wrapFloatOverText = (WrapProperty.WrapFloatOverText) wrapProperty;
			HorizontalPositionProperty positionH = wrapFloatOverText.getPositionH();
			VerticalPositionProperty positionV = wrapFloatOverText.getPositionV();
			//不考虑Absolute
			if (positionH != null) {
				if (positionH.getAlign() != null) {
					HorizontalAlignment hAlign = positionH.getAlign().getValue();
					if (HorizontalAlignment.Absolute != hAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 911, false, false, hAlign.flag()));
					}
				}
				if (positionH.getRelativeFrom() != null) {
					HorizontalRelativePositioning hPosRelative = positionH.getRelativeFrom().getValue();
					if (HorizontalRelativePositioning.Column != hPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 912, false, false,
								DocShapeUtils.revertHorizontalRelativePositioning(hPosRelative)));
					}
				}
			}
			if (positionV != null) {
				if (positionV.getAlign() != null) {
					VerticalAlignment vAlign = positionV.getAlign().getValue();
					if (VerticalAlignment.Absolute != vAlign) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 913, false, false, vAlign.flag()));
					}
				}
				if (positionV.getRelativeFrom() != null) {
					VerticalRelativePositioning vPosRelative = positionV.getRelativeFrom().getValue();
					if (VerticalRelativePositioning.Paragraph != vPosRelative) {
						tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
								(short) 914, false, false,
								DocShapeUtils.revertVerticalRelativePositioning(vPosRelative)));
					}
				}
			}
		}
	}
}
