package com.lanrobex.office.powerpoint.convert.pptx;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Acc;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Bar;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_BorderBox;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Box;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_D;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_EqArr;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_F;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Func;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_GroupChr;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_LimLow;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_LimUpp;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_M;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_MC;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_MR;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Nary;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathArg;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Phant;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_R;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Rad;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SPre;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSub;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSubSup;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSup;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Text;
import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.math.MathRun;
import com.lanrobex.office.powerpoint.math.objects.Accent;
import com.lanrobex.office.powerpoint.math.objects.Bar;
import com.lanrobex.office.powerpoint.math.objects.BorderBox;
import com.lanrobex.office.powerpoint.math.objects.Box;
import com.lanrobex.office.powerpoint.math.objects.Delimiter;
import com.lanrobex.office.powerpoint.math.objects.EquationArray;
import com.lanrobex.office.powerpoint.math.objects.Fraction;
import com.lanrobex.office.powerpoint.math.objects.FunctionApply;
import com.lanrobex.office.powerpoint.math.objects.GroupCharacter;
import com.lanrobex.office.powerpoint.math.objects.LimitLower;
import com.lanrobex.office.powerpoint.math.objects.LimitUpper;
import com.lanrobex.office.powerpoint.math.objects.Matrix;
import com.lanrobex.office.powerpoint.math.objects.MatrixColumn;
import com.lanrobex.office.powerpoint.math.objects.MatrixRow;
import com.lanrobex.office.powerpoint.math.objects.Nary;
import com.lanrobex.office.powerpoint.math.objects.Phantom;
import com.lanrobex.office.powerpoint.math.objects.Radical;
import com.lanrobex.office.powerpoint.math.objects.Run;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscript;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscriptPre;
import com.lanrobex.office.powerpoint.math.objects.Subscript;
import com.lanrobex.office.powerpoint.math.objects.Superscript;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LongProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts parsed Office Math records into the renderer's equation tree; subclasses supply
 * setSpanProperties and printMathElem, which this class calls but does not define.
 */
public abstract class SheetConvertor  {

	/**
	 * Walks the records in order and appends one converted element per recognised record, so
	 * sibling order in the output always matches the input list. Records of any other type are
	 * skipped without error, and an empty list yields an empty EquationElem rather than null.
	 * Nested arguments are converted by recursing into this same method, so depth of recursion
	 * equals nesting depth of the equation.
	 */
	public EquationElem dealMathElemList(List<ElementRecord> elemList) {

		EquationElem equationElem = new EquationElem();
		// Local flag fixed at false, so every printMathElem call below is unreachable as written;
		// the branches only matter if this is turned into a field or parameter.
		boolean isPrint = false;

		for (ElementRecord mathElem : elemList) {
			// Each branch builds a fresh operator and operand set per record; none of them is
			// shared between siblings, so mutating one converted element never affects another.
			if (mathElem instanceof CT_Acc) {

				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				CT_Acc acc = (CT_Acc) mathElem;
				
				// Every property read is null-guarded at each level because any part of the record
				// tree may be absent; when absent, the property is simply not added and the
				// consumer's own default applies.
				if (acc.accPr != null && acc.accPr.chr != null
						&& acc.accPr.chr.val != null) {
					if(isPrint){
						this.printMathElem(acc.accPr.chr.val);
					}
					optr.addProp("chr", new StringProperty(acc.accPr.chr.val));
				}
				// The ctrlPr formatting is copied into a new SpanProperties each time, so the
				// operator and its argument never share one properties object even when both are
				// set.
				if (acc.accPr != null && acc.accPr.ctrlPr != null
						&& acc.accPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(acc.accPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				// An absent base leaves the operand empty but the Accent is still added, so a
				// malformed accent still occupies its position in the sequence.
				if (acc.e != null) {
					CT_OMathArg e = acc.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						// argSz is stored as given, with no clamping; a negative or large value
						// passes straight through to the operand.
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Accent(optr, arg));
			} else if (mathElem instanceof CT_Bar) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				CT_Bar bar = (CT_Bar) mathElem;
				if (bar.barPr != null && bar.barPr.pos != null
						&& bar.barPr.pos.val != null) {
					if(isPrint){
						this.printMathElem(bar.barPr.pos.val+"——");
					}

					// Position is mapped through Utils.getTopBot and stored as an enum property
					// rather than the raw string.
					optr.addProp("pos", EnumProperty.create(Utils
							.getTopBot(bar.barPr.pos.val)));
				}

				if (bar.barPr != null && bar.barPr.ctrlPr != null
						&& bar.barPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(bar.barPr.ctrlPr.cfp,
							spanProp);
					optr.setSpanProp(spanProp);
				}

				if (bar.e != null) {
					CT_OMathArg e = bar.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Bar(optr, arg));
			} else if (mathElem instanceof CT_Box) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				CT_Box box = (CT_Box) mathElem;
				if (box.boxPr != null) {
					if (box.boxPr.opEmu != null && box.boxPr.opEmu.val != null) {
						optr.addProp("opEmu", BooleanProperty.create(Utils
								.getOnOff(box.boxPr.opEmu.val)));
					}

					if (box.boxPr.noBreak != null && box.boxPr.noBreak.val != null) {
						optr.addProp("noBreak", BooleanProperty.create(Utils
								.getOnOff(box.boxPr.noBreak.val)));
					}

					if (box.boxPr.diff != null && box.boxPr.diff.val != null) {
						optr.addProp("diff", BooleanProperty.create(Utils
								.getOnOff(box.boxPr.diff.val)));
					}

					// A brk element with no alnAt still records a break, using zero as the
					// alignment index, so presence of the element alone is meaningful here.
					if (box.boxPr.brk != null) {
						if(box.boxPr.brk.alnAt != null) {
							optr.addProp("brk", IntProperty.create(box.boxPr.brk.alnAt.intValue()));
						} else {
							// Zero stands for a break with no explicit alignment point.
							optr.addProp("brk", IntProperty.ZERO);
						}
					}

					if (box.boxPr.aln != null && box.boxPr.aln.val != null) {
						optr.addProp("aln", BooleanProperty.create(Utils
								.getOnOff(box.boxPr.aln.val)));
					}

					if (box.boxPr.ctrlPr != null && box.boxPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(box.boxPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (box.e != null) {
					CT_OMathArg e = box.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Box(optr, arg));

			} else if (mathElem instanceof CT_BorderBox) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				CT_BorderBox borderBox = (CT_BorderBox) mathElem;
				// The eight hide and strike flags are independent; each is added only when its own
				// element is present, so an unset flag is omitted rather than recorded as false.
				if (borderBox.borderBoxPr != null) {
					if (borderBox.borderBoxPr.hideTop != null
							&& borderBox.borderBoxPr.hideTop.val != null) {
						optr.addProp("hideTop", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.hideTop.val)));
					}

					if (borderBox.borderBoxPr.hideBot != null
							&& borderBox.borderBoxPr.hideBot.val != null) {
						optr.addProp("hideBot", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.hideBot.val)));
					}

					if (borderBox.borderBoxPr.hideLeft != null
							&& borderBox.borderBoxPr.hideLeft.val != null) {
						optr.addProp("hideLeft", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.hideLeft.val)));
					}

					if (borderBox.borderBoxPr.hideRight != null
							&& borderBox.borderBoxPr.hideRight.val != null) {
						optr.addProp("hideRight", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.hideRight.val)));
					}

					if (borderBox.borderBoxPr.strikeH != null
							&& borderBox.borderBoxPr.strikeH.val != null) {
						optr.addProp("strikeH", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.strikeH.val)));
					}

					if (borderBox.borderBoxPr.strikeV != null
							&& borderBox.borderBoxPr.strikeV.val != null) {
						optr.addProp("strikeV", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.strikeV.val)));
					}

					if (borderBox.borderBoxPr.strikeBLTR != null
							&& borderBox.borderBoxPr.strikeBLTR.val != null) {
						optr.addProp("strikeBLTR", BooleanProperty
								.create(Utils
										.getOnOff(borderBox.borderBoxPr.strikeBLTR.val)));
					}

					if (borderBox.borderBoxPr.strikeTLBR != null
							&& borderBox.borderBoxPr.strikeTLBR.val != null) {
						optr.addProp("strikeTLBR", BooleanProperty
								.create(Utils
										.getOnOff(borderBox.borderBoxPr.strikeTLBR.val)));
					}

					if (borderBox.borderBoxPr.ctrlPr != null
							&& borderBox.borderBoxPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this
								.setSpanProperties(
										borderBox.borderBoxPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (borderBox.e != null) {
					CT_OMathArg e = borderBox.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new BorderBox(optr, arg));

			} else if (mathElem instanceof CT_D) { // delimiter
				MathOperator optr = new MathOperator();
				List<MathOperand> args = new ArrayList<MathOperand>();

				CT_D d = (CT_D) mathElem;

				if (d.dPr != null && d.dPr.begChr != null
						&& d.dPr.begChr.val != null) {
					if(isPrint){
						this.printMathElem(d.dPr.begChr.val);
					}

					optr.addProp("begChr", new StringProperty(d.dPr.begChr.val));
				} else {
					if(isPrint){
						this.printMathElem("(");
					}

					optr.addProp("begChr", new StringProperty("("));
				}

				if (d.dPr != null && d.dPr.sepChr != null
						&& d.dPr.sepChr.val != null) {
					optr.addProp("sepChr", new StringProperty(d.dPr.sepChr.val));
				}

				if (d.dPr != null && d.dPr.grow != null && d.dPr.grow.val != null) {
					optr.addProp("grow", BooleanProperty.create(Utils
							.getOnOff(d.dPr.grow.val)));
				}

				if (d.dPr != null && d.dPr.shp != null && d.dPr.shp.val != null) {
					optr.addProp("shp", EnumProperty.create(Utils
							.getShapeDelimiters(d.dPr.shp.val)));
				}

				if (d.dPr != null && d.dPr.ctrlPr != null
						&& d.dPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(d.dPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (d.e != null) {
					// Each child argument becomes its own operand, in document order; an empty
					// list produces a delimiter with no arguments but keeps its brackets.
					List<CT_OMathArg> eList = d.e;

					for (CT_OMathArg e : eList) {
						MathOperand arg = new MathOperand();

						if (e.argElemList != null) {
							arg.setEquationElem(dealMathElemList(e.argElemList));
						}
						if (e.argPr != null && e.argPr.argSz != null
								&& e.argPr.argSz.val != null) {
							arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
									.intValue()));
						}
						if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
							SpanProperties spanProp=new SpanProperties();
							this.setSpanProperties(e.ctrlPr.cfp, spanProp);
							arg.setSpanProp(spanProp);
						}
						args.add(arg);
						// The separator is only echoed to the print hook after each argument,
						// including the last, which the debug output shows as a trailing separator
						// before the closing character.
						if (d.dPr != null && d.dPr.sepChr != null
								&& d.dPr.sepChr.val != null) {
							if(isPrint){
								this.printMathElem(d.dPr.sepChr.val);
							}
						}
					}
				}

				if (d.dPr != null && d.dPr.endChr != null
						&& d.dPr.endChr.val != null) {
					if(isPrint){
						this.printMathElem(d.dPr.endChr.val);
					}

					optr.addProp("endChr", new StringProperty(d.dPr.endChr.val));
				} else {
					if(isPrint){
						this.printMathElem(")");
					}

					optr.addProp("endChr", new StringProperty(")"));
				}

				equationElem.addMathElem(new Delimiter(optr, args));
			} else if (mathElem instanceof CT_EqArr) {
				MathOperator optr = new MathOperator();
				List<MathOperand> args = new ArrayList<MathOperand>();

				CT_EqArr eqArr = (CT_EqArr) mathElem;

				if (eqArr.eqArrPr != null) {

					if (eqArr.eqArrPr.baseJc != null
							&& eqArr.eqArrPr.baseJc.val != null) {
						optr.addProp("baseJc", EnumProperty.create(Utils
								.getVerticalAlignment(eqArr.eqArrPr.baseJc.val)));
					}

					if (eqArr.eqArrPr.maxDist != null
							&& eqArr.eqArrPr.maxDist.val != null) {
						optr.addProp("maxDist", BooleanProperty.create(Utils
								.getOnOff(eqArr.eqArrPr.maxDist.val)));
					}

					if (eqArr.eqArrPr.objDist != null
							&& eqArr.eqArrPr.objDist.val != null) {
						optr.addProp("objDist", BooleanProperty.create(Utils
								.getOnOff(eqArr.eqArrPr.objDist.val)));
					}

					if (eqArr.eqArrPr.rSpRule != null
							&& eqArr.eqArrPr.rSpRule.val != null) {
						// The spacing rule is stored first, then the explicit spacing value is
						// added only when the rule is 3 or 4; for any other rule a present rSp
						// element is ignored.
						optr.addProp("rSpRule", IntProperty
								.create(eqArr.eqArrPr.rSpRule.val.intValue()));
						int rSpRule = eqArr.eqArrPr.rSpRule.val.intValue();
						if (3 == rSpRule || 4 == rSpRule) {
							// Only rSp itself is null-checked here, not rSp.val, unlike the other
							// properties in this method.
							if (eqArr.eqArrPr.rSp != null) {
								optr.addProp("rSp", LongProperty
										.create(eqArr.eqArrPr.rSp.val));
							}
						}
					}

					if (eqArr.eqArrPr.ctrlPr != null
							&& eqArr.eqArrPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(eqArr.eqArrPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}

				}

				if (eqArr.e != null) {
					List<CT_OMathArg> eList = eqArr.e;

					for (CT_OMathArg e : eList) {
						MathOperand arg = new MathOperand();

						if (e.argElemList != null) {
							arg.setEquationElem(dealMathElemList(e.argElemList));
						}
						if (e.argPr != null && e.argPr.argSz != null
								&& e.argPr.argSz.val != null) {
							arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
									.intValue()));
						}
						if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
							SpanProperties spanProp=new SpanProperties();
							this.setSpanProperties(e.ctrlPr.cfp, spanProp);
							arg.setSpanProp(spanProp);
						}

						args.add(arg);
					}
				}

				equationElem.addMathElem(new EquationArray(optr, args));
			} else if (mathElem instanceof CT_F) {
				MathOperator optr = new MathOperator();
				MathOperand fNum = new MathOperand();
				MathOperand fDen = new MathOperand();
				CT_F f = (CT_F) mathElem;
				if (f.fPr != null) {
					if (f.fPr.type != null && f.fPr.type.val != null) {
						optr.addProp("type", EnumProperty.create(Utils
								.getFractionType(f.fPr.type.val)));
					}
					if (f.fPr.ctrlPr != null && f.fPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(f.fPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}
				if (f.num != null) {
					CT_OMathArg num = f.num;
					if (num.argElemList != null) {
						fNum.setEquationElem(dealMathElemList(num.argElemList));
					}
					if (num.argPr != null && num.argPr.argSz != null && num.argPr.argSz.val != null) {
						fNum.ArgumentSize(IntProperty.create(num.argPr.argSz.val
								.intValue()));
					}
					if (num.ctrlPr != null && num.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(num.ctrlPr.cfp, spanProp);
						fNum.setSpanProp(spanProp);
					}
				}

				if (f.den != null) {
					CT_OMathArg den = f.den;
					if (den.argElemList != null) {
						fDen.setEquationElem(dealMathElemList(den.argElemList));
					}
					if (den.argPr != null && den.argPr.argSz != null
							&& den.argPr.argSz.val != null) {
						fDen.ArgumentSize(IntProperty.create(den.argPr.argSz.val
								.intValue()));
					}
					if (den.ctrlPr != null && den.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(den.ctrlPr.cfp, spanProp);
						fDen.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Fraction(optr, fNum, fDen));
			} else if (mathElem instanceof CT_Func) {
				MathOperator optr = new MathOperator();
				MathOperand funcName = new MathOperand();
				MathOperand arg = new MathOperand();

				CT_Func func = (CT_Func) mathElem;

				if (func.funcPr != null && func.funcPr.ctrlPr != null
						&& func.funcPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(func.funcPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (func.fName != null) {
					CT_OMathArg fName = func.fName;

					if (fName.argElemList != null) {
						funcName.setEquationElem(dealMathElemList(fName.argElemList));
					}
					if (fName.argPr != null && fName.argPr.argSz != null
							&& fName.argPr.argSz.val != null) {
						funcName.ArgumentSize(IntProperty.create(fName.argPr.argSz.val
								.intValue()));
					}
					if (fName.ctrlPr != null && fName.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(fName.ctrlPr.cfp, spanProp);
						funcName.setSpanProp(spanProp);
					}
				}

				if (func.e != null) {
					CT_OMathArg e = func.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new FunctionApply(optr, funcName, arg));
			} else if (mathElem instanceof CT_GroupChr) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();

				CT_GroupChr groupChr = (CT_GroupChr) mathElem;

				if (groupChr.groupChrPr != null) {

					if (groupChr.groupChrPr.chr != null
							&& groupChr.groupChrPr.chr.val != null) {
						if(isPrint){
							this.printMathElem(groupChr.groupChrPr.chr.val);
						}

						optr.addProp("chr", new StringProperty(
								groupChr.groupChrPr.chr.val));
					}

					if (groupChr.groupChrPr.pos != null
							&& groupChr.groupChrPr.pos.val != null) {
						optr.addProp("pos", EnumProperty.create(Utils
								.getTopBot(groupChr.groupChrPr.pos.val)));
					}

					if (groupChr.groupChrPr.vertJc != null
							&& groupChr.groupChrPr.vertJc.val != null) {
						// vertJc goes through the same top/bottom mapping as pos.
						optr.addProp("vertJc", EnumProperty.create(Utils
								.getTopBot(groupChr.groupChrPr.vertJc.val)));
					}

					if (groupChr.groupChrPr.ctrlPr != null
							&& groupChr.groupChrPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this
								.setSpanProperties(groupChr.groupChrPr.ctrlPr.cfp,
										spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (groupChr.e != null) {
					CT_OMathArg e = groupChr.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new GroupCharacter(optr, arg));

			} else if (mathElem instanceof CT_LimLow) {
				// Lower and upper limit branches are identical apart from the record and output
				// types; a change to one normally needs the same change in the other.
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand limit = new MathOperand();

				CT_LimLow limLow = (CT_LimLow) mathElem;

				if (limLow.limLowPr != null && limLow.limLowPr.ctrlPr != null
						&& limLow.limLowPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(limLow.limLowPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (limLow.e != null) {
					CT_OMathArg e = limLow.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (limLow.lim != null) {
					CT_OMathArg lim = limLow.lim;

					if (lim.argElemList != null) {
						limit.setEquationElem(dealMathElemList(lim.argElemList));
					}
					if (lim.argPr != null && lim.argPr.argSz != null
							&& lim.argPr.argSz.val != null) {
						limit.ArgumentSize(IntProperty.create(lim.argPr.argSz.val
								.intValue()));
					}
					if (lim.ctrlPr != null && lim.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(lim.ctrlPr.cfp, spanProp);
						limit.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new LimitLower(optr, arg, limit));
			} else if (mathElem instanceof CT_LimUpp) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand limit = new MathOperand();

				CT_LimUpp limUpp = (CT_LimUpp) mathElem;

				if (limUpp.limUppPr != null && limUpp.limUppPr.ctrlPr != null
						&& limUpp.limUppPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(limUpp.limUppPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (limUpp.e != null) {
					CT_OMathArg e = limUpp.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (limUpp.lim != null) {
					CT_OMathArg lim = limUpp.lim;

					if (lim.argElemList != null) {
						limit.setEquationElem(dealMathElemList(lim.argElemList));
					}
					if (lim.argPr != null && lim.argPr.argSz != null
							&& lim.argPr.argSz.val != null) {
						limit.ArgumentSize(IntProperty.create(lim.argPr.argSz.val
								.intValue()));
					}
					if (lim.ctrlPr != null && lim.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(lim.ctrlPr.cfp, spanProp);
						limit.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new LimitUpper(optr, arg, limit));
			} else if (mathElem instanceof CT_M) {
				MathOperator optr = new MathOperator();
				List<MatrixColumn> mcs = new ArrayList<MatrixColumn>();
				List<MatrixRow> args = new ArrayList<MatrixRow>();

				CT_M matrix = (CT_M) mathElem;

				if (matrix.mPr != null) {

					if (matrix.mPr.baseJc != null
							&& matrix.mPr.baseJc.val != null) {
						optr.addProp("baseJc", EnumProperty.create(Utils
								.getVerticalAlignment(matrix.mPr.baseJc.val)));
					}

					if (matrix.mPr.plcHide != null
							&& matrix.mPr.plcHide.val != null) {
						optr.addProp("plcHide", BooleanProperty.create(Utils
								.getOnOff(matrix.mPr.plcHide.val)));
					}

					if (matrix.mPr.rSpRule != null
							&& matrix.mPr.rSpRule.val != null) {
						optr.addProp("rSpRule", IntProperty
								.create(matrix.mPr.rSpRule.val.intValue()));
						int rSpRule = matrix.mPr.rSpRule.val.intValue();
						if (3 == rSpRule || 4 == rSpRule) {
							if (matrix.mPr.rSp != null) {
								optr.addProp("rSp", LongProperty
										.create(matrix.mPr.rSp.val));
							}
						}
					}

					// cSp is added whenever its element exists, with no rule check, unlike rSp and
					// cGp, which depend on their rule being 3 or 4.
					if (matrix.mPr.cSp != null) {
						optr.addProp("cSp", LongProperty
								.create(matrix.mPr.cSp.val));
					}

					if (matrix.mPr.cGpRule != null
							&& matrix.mPr.cGpRule.val != null) {
						optr.addProp("cGpRule", IntProperty
								.create(matrix.mPr.cGpRule.val.intValue()));
						int cGpRule = matrix.mPr.cGpRule.val.intValue();
						// Same rule as the row spacing: an explicit column gap is kept only for
						// rule 3 or 4.
						if (3 == cGpRule || 4 == cGpRule) {
							if (matrix.mPr.cGp != null) {
								optr.addProp("cGp", LongProperty
										.create(matrix.mPr.cGp.val));
							}
						}
					}

					if (matrix.mPr.mcs != null
							&& matrix.mPr.mcs.mc != null) {
						List<CT_MC> mcList = matrix.mPr.mcs.mc;
						// Each column descriptor is added even when it has no properties, so list
						// positions stay aligned with the declared columns.
						for (CT_MC ct_mc : mcList) {
							MatrixColumn mc = new MatrixColumn();
							if (ct_mc.mcPr != null && ct_mc.mcPr.count != null && ct_mc.mcPr.count.val != null) {
								mc.addProp("count", IntProperty.create(ct_mc.mcPr.count.val.intValue()));
							}
							if (ct_mc.mcPr != null && ct_mc.mcPr.mcJc != null && ct_mc.mcPr.mcJc.val != null) {
								mc.addProp("mcJc", EnumProperty.create(Utils.getHorizontalAlignment(ct_mc.mcPr.mcJc.val)));
							}
							mcs.add(mc);
						}
					}

					if (matrix.mPr.ctrlPr != null && matrix.mPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(matrix.mPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}

				}

				if (matrix.mr != null) {
					List<CT_MR> mrList = matrix.mr;
					for (CT_MR mr : mrList) {
						MatrixRow row = new MatrixRow();

						MathOperator rowOptr = new MathOperator();
						// Every row gets its own copy of the matrix-level formatting, converted
						// again per row; rows receive no operator at all when the matrix has none.
						if (matrix.mPr != null && matrix.mPr.ctrlPr != null
								&& matrix.mPr.ctrlPr.cfp != null) {
							SpanProperties spanProp=new SpanProperties();
							this.setSpanProperties(matrix.mPr.ctrlPr.cfp, spanProp);
							rowOptr.setSpanProp(spanProp);
							row.setOptr(rowOptr);
						}

						// Unlike the other argument lists, mr.e is iterated without a null check,
						// so a row record whose e list is null throws here.
						List<CT_OMathArg> eList = mr.e;

						for (CT_OMathArg e : eList) {
							MathOperand arg = new MathOperand();
							if (e.argElemList != null) {
								arg.setEquationElem(dealMathElemList(e.argElemList));
							}
							if (e.argPr != null && e.argPr.argSz != null
									&& e.argPr.argSz.val != null) {
								arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
										.intValue()));
							}
							if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
								SpanProperties spanProp=new SpanProperties();
								this.setSpanProperties(e.ctrlPr.cfp, spanProp);
								arg.setSpanProp(spanProp);
							}
							row.addRowArg(arg);
						}

						args.add(row);
					}
				}

				equationElem.addMathElem(new Matrix(optr, mcs, args));

			} else if (mathElem instanceof CT_Nary) {
				// The sub and sup limits are always handed to the Nary, even when hidden or
				// absent; subHide and supHide only record visibility.
				MathOperator optr = new MathOperator();
				MathOperand narySub = new MathOperand();
				MathOperand narySup = new MathOperand();
				MathOperand arg = new MathOperand();

				CT_Nary nary = (CT_Nary) mathElem;
				if (nary.naryPr != null) {

					if (nary.naryPr.chr != null && nary.naryPr.chr.val != null) {
						if(isPrint){
							this.printMathElem(nary.naryPr.chr.val);
						}

						optr.addProp("chr", new StringProperty(
								nary.naryPr.chr.val));
					}

					if (nary.naryPr.limLoc != null
							&& nary.naryPr.limLoc.val != null) {
						// The limit location is mapped to an enum through Utils before storing.
						optr.addProp("limLoc", EnumProperty.create(Utils
								.getLimitLocation(nary.naryPr.limLoc.val)));
					}

					if (nary.naryPr.grow != null && nary.naryPr.grow.val != null) {
						optr.addProp("grow", BooleanProperty.create(Utils
								.getOnOff(nary.naryPr.grow.val)));
					}

					if (nary.naryPr.subHide != null
							&& nary.naryPr.subHide.val != null) {
						optr.addProp("subHide", BooleanProperty.create(Utils
								.getOnOff(nary.naryPr.subHide.val)));
					}

					if (nary.naryPr.supHide != null
							&& nary.naryPr.supHide.val != null) {
						optr.addProp("supHide", BooleanProperty.create(Utils
								.getOnOff(nary.naryPr.supHide.val)));
					}

					if (nary.naryPr.ctrlPr != null && nary.naryPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(nary.naryPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (nary.sub != null) {
					CT_OMathArg sub = nary.sub;

					if (sub.argElemList != null) {
						narySub.setEquationElem(dealMathElemList(sub.argElemList));
					}
					if (sub.argPr != null && sub.argPr.argSz != null
							&& sub.argPr.argSz.val != null) {
						narySub.ArgumentSize(IntProperty.create(sub.argPr.argSz.val
								.intValue()));
					}
					if (sub.ctrlPr != null && sub.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sub.ctrlPr.cfp, spanProp);
						narySub.setSpanProp(spanProp);
					}
				}

				if (nary.sup != null) {
					CT_OMathArg sup = nary.sup;

					if (sup.argElemList != null) {
						narySup.setEquationElem(dealMathElemList(sup.argElemList));
					}
					if (sup.argPr != null && sup.argPr.argSz != null
							&& sup.argPr.argSz.val != null) {
						narySup.ArgumentSize(IntProperty.create(sup.argPr.argSz.val
								.intValue()));
					}
					if (sup.ctrlPr != null && sup.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sup.ctrlPr.cfp, spanProp);
						narySup.setSpanProp(spanProp);
					}
				}

				if (nary.e != null) {
					CT_OMathArg e = nary.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new Nary(optr, narySub, narySup, arg));
			} else if (mathElem instanceof CT_Phant) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();

				CT_Phant phant = (CT_Phant) mathElem;
				if (phant.phantPr != null) {
					if (phant.phantPr.show != null && phant.phantPr.show.val != null) {
						optr.addProp("show", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.show.val)));
					}

					if (phant.phantPr.zeroWid != null
							&& phant.phantPr.zeroWid.val != null) {
						optr.addProp("zeroWid", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.zeroWid.val)));
					}

					if (phant.phantPr.zeroAsc != null
							&& phant.phantPr.zeroAsc.val != null) {
						optr.addProp("zeroAsc", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.zeroAsc.val)));
					}

					if (phant.phantPr.zeroDesc != null
							&& phant.phantPr.zeroDesc.val != null) {
						optr.addProp("zeroDesc", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.zeroDesc.val)));
					}

					if (phant.phantPr.transp != null
							&& phant.phantPr.transp.val != null) {
						optr.addProp("transp", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.transp.val)));
					}

					if (phant.phantPr.ctrlPr != null
							&& phant.phantPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(phant.phantPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (phant.e != null) {
					CT_OMathArg e = phant.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new Phantom(optr, arg));

			} else if (mathElem instanceof CT_Rad) {
				// The degree operand is always created, so a radical without a degree element
				// still gets an empty degree operand; degHide is recorded separately.
				MathOperator optr = new MathOperator();
				MathOperand degree = new MathOperand();
				MathOperand arg = new MathOperand();

				CT_Rad rad = (CT_Rad) mathElem;
				if (rad.radPr != null) {
					if (rad.radPr.degHide != null && rad.radPr.degHide.val != null) {
						optr.addProp("degHide", BooleanProperty.create(Utils
								.getOnOff(rad.radPr.degHide.val)));
					}
					if (rad.radPr.ctrlPr != null && rad.radPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(rad.radPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (rad.deg != null) {
					CT_OMathArg deg = rad.deg;
					if (deg.argElemList != null) {
						degree.setEquationElem(dealMathElemList(deg.argElemList));
					}
					if (deg.argPr != null && deg.argPr.argSz != null
							&& deg.argPr.argSz.val != null) {
						degree.ArgumentSize(IntProperty.create(deg.argPr.argSz.val
								.intValue()));
					}
					if (deg.ctrlPr != null && deg.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(deg.ctrlPr.cfp, spanProp);
						degree.setSpanProp(spanProp);
					}
				}
				if (rad.e != null) {
					CT_OMathArg e = rad.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Radical(optr, degree, arg));
			} else if (mathElem instanceof CT_SPre) {

				MathOperator optr = new MathOperator();
				MathOperand subScript = new MathOperand();
				MathOperand superScript = new MathOperand();
				MathOperand arg = new MathOperand();

				CT_SPre sPre = (CT_SPre) mathElem;

				if (sPre.sPrePr != null && sPre.sPrePr.ctrlPr != null
						&& sPre.sPrePr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(sPre.sPrePr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (sPre.sub != null) {
					CT_OMathArg sub = sPre.sub;

					if (sub.argElemList != null) {
						subScript
								.setEquationElem(dealMathElemList(sub.argElemList));
					}
					if (sub.argPr != null && sub.argPr.argSz != null
							&& sub.argPr.argSz.val != null) {
						subScript.ArgumentSize(IntProperty.create(sub.argPr.argSz.val
								.intValue()));
					}
					if (sub.ctrlPr != null && sub.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sub.ctrlPr.cfp, spanProp);
						subScript.setSpanProp(spanProp);
					}
				}

				if (sPre.sup != null) {
					CT_OMathArg sup = sPre.sup;

					if (sup.argElemList != null) {
						superScript
								.setEquationElem(dealMathElemList(sup.argElemList));
					}
					if (sup.argPr != null && sup.argPr.argSz != null
							&& sup.argPr.argSz.val != null) {
						superScript.ArgumentSize(IntProperty.create(sup.argPr.argSz.val
								.intValue()));
					}
					if (sup.ctrlPr != null && sup.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sup.ctrlPr.cfp, spanProp);
						superScript.setSpanProp(spanProp);
					}
				}

				if (sPre.e != null) {
					CT_OMathArg e = sPre.e;
					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new SubSuperscriptPre(optr, subScript,
						superScript, arg));
			} else if (mathElem instanceof CT_SSub) {

				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand subScript = new MathOperand();

				CT_SSub sSub = (CT_SSub) mathElem;

				if (sSub.sSubPr != null && sSub.sSubPr.ctrlPr != null
						&& sSub.sSubPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(sSub.sSubPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (sSub.e != null) {
					CT_OMathArg e = sSub.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (sSub.sub != null) {
					CT_OMathArg sub = sSub.sub;

					if (sub.argElemList != null) {
						subScript
								.setEquationElem(dealMathElemList(sub.argElemList));
					}
					if (sub.argPr != null && sub.argPr.argSz != null
							&& sub.argPr.argSz.val != null) {
						subScript.ArgumentSize(IntProperty.create(sub.argPr.argSz.val
								.intValue()));
					}
					if (sub.ctrlPr != null && sub.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sub.ctrlPr.cfp, spanProp);
						subScript.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new Subscript(optr, arg, subScript));

			} else if (mathElem instanceof CT_SSubSup) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand subScript = new MathOperand();
				MathOperand superScript = new MathOperand();

				CT_SSubSup sSubSup = (CT_SSubSup) mathElem;
				if (sSubSup.sSubSupPr != null) {
					if (sSubSup.sSubSupPr.alnScr != null
							&& sSubSup.sSubSupPr.alnScr.val != null) {
						optr.addProp("alnScr", BooleanProperty.create(Utils
								.getOnOff(sSubSup.sSubSupPr.alnScr.val)));
					}
					if (sSubSup.sSubSupPr.ctrlPr != null
							&& sSubSup.sSubSupPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sSubSup.sSubSupPr.ctrlPr.cfp,
								spanProp);
						optr.setSpanProp(spanProp);
					}
				}
				if (sSubSup.e != null) {
					CT_OMathArg e = sSubSup.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (sSubSup.sub != null) {
					CT_OMathArg sub = sSubSup.sub;

					if (sub.argElemList != null) {
						subScript
								.setEquationElem(dealMathElemList(sub.argElemList));
					}
					if (sub.argPr != null && sub.argPr.argSz != null
							&& sub.argPr.argSz.val != null) {
						subScript.ArgumentSize(IntProperty.create(sub.argPr.argSz.val
								.intValue()));
					}
					if (sub.ctrlPr != null && sub.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sub.ctrlPr.cfp, spanProp);
						subScript.setSpanProp(spanProp);
					}
				}

				if (sSubSup.sup != null) {
					CT_OMathArg sup = sSubSup.sup;
					if (sup.argElemList != null) {
						superScript
								.setEquationElem(dealMathElemList(sup.argElemList));
					}
					if (sup.argPr != null && sup.argPr.argSz != null
							&& sup.argPr.argSz.val != null) {
						superScript.ArgumentSize(IntProperty.create(sup.argPr.argSz.val
								.intValue()));
					}
					if (sup.ctrlPr != null && sup.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sup.ctrlPr.cfp, spanProp);
						superScript.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new SubSuperscript(optr, arg, subScript,
						superScript));
			} else if (mathElem instanceof CT_SSup) {

				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand superScript = new MathOperand();

				CT_SSup sSup = (CT_SSup) mathElem;

				if (sSup.sSupPr != null && sSup.sSupPr.ctrlPr != null
						&& sSup.sSupPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(sSup.sSupPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (sSup.e != null) {
					CT_OMathArg e = sSup.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (sSup.sup != null) {
					CT_OMathArg sup = sSup.sup;
					if (sup.argElemList != null) {
						superScript
								.setEquationElem(dealMathElemList(sup.argElemList));
					}
					if (sup.argPr != null && sup.argPr.argSz != null
							&& sup.argPr.argSz.val != null) {
						superScript.ArgumentSize(IntProperty
								.create(sup.argPr.argSz.val.intValue()));
					}
					if (sup.ctrlPr != null && sup.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sup.ctrlPr.cfp, spanProp);
						superScript.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new Superscript(optr, arg, superScript));

			} else if (mathElem instanceof CT_R) {
				MathRun mathRun = new MathRun();
				CT_R run = (CT_R) mathElem;
				if (run.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(run.cfp, spanProp);
					mathRun.setSpanProp(spanProp);
				}

				// Text pieces are appended in order into one MathRun; pieces with a null value are
				// skipped, while empty strings are kept.
				if (run.t2 != null) {
					List<CT_Text> textList = run.t2;
					for (CT_Text text : textList) {
						if (text.value != null) {
							if(isPrint){
								this.printMathElem(text.value);
							}
							mathRun.addText(new StringProperty(text.value));
						}
					}
				}
				equationElem.addMathElem(new Run(mathRun));
			}
		}
		// Never null; callers may store the result directly into an operand.
		return equationElem;

	}

}
