/*
 * Builds a CT_Curve model from one VML curve element during SAX-style parsing. StartParsingTag
 * copies the element's attributes into the model, and each recognized child element becomes a
 * member of it. handleStartElement picks a child handler by matching the tag against the word,
 * drawing and VML namespaces in that order, and pushes it with this object as its consumer. Each
 * child handler then calls back one of the add methods, which append its result to curve in the
 * order the callbacks arrive. When the curve tag ends, OnTagEnd passes the populated curve to the
 * enclosing group's ICurveConsumer or to the run-content consumer, depending on which constructor
 * built the handler.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLShapeHandler;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Handles;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Path;
import com.lanrobex.office.opc.vml.CT_Shadow;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.CT_TextPath;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.CalloutHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ClipPathHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ExtrusionHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.LockHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SignatureLineHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SkewHandler;
import com.lanrobex.office.wio.convert.docx.vml.presentationDrawing.TextDataHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.AnchorLockHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderBottomHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderLeftHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderRightHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderTopHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.WrapHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface per child element kind, so a single handler instance can
 * receive every child result; all of these callbacks funnel into curve.appendMember.
 */
public class CurveHandler extends OOXMLShapeHandler implements AnchorLockHandler.IAnchorLockConsumer, BorderHandler.IBorderConsumer, WrapHandler.IWrapConsumer, SkewHandler.ISkewConsumer, ExtrusionHandler.IExtrusionConsumer, CalloutHandler.ICalloutConsumer, LockHandler.ILockConsumer, ClipPathHandler.IClipPathConsumer, SignatureLineHandler.ISignatureLineConsumer, PathHandler.IPathConsumer, FormulasHandler.IFormulasConsumer, HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer, StrokeHandler.IStrokeConsumer, ShadowHandler.IShadowConsumer, TextboxHandler.ITextboxConsumer, TextPathHandler.ITextPathConsumer, ImageDataHandler.IImageDataConsumer, TextDataHandler.ITextDataConsumer{
	
	/**
	 * Receiver for standalone curves; set only by the first constructor, and only when a saver was
	 * also supplied.
	 */
	protected IRunContentConsumer consumer;
	/**
	 * The model being filled. Each constructor creates it with tag name "curve" and the fallback
	 * flag, attribute parsing and child callbacks then mutate it, and OnTagEnd passes it on.
	 */
	public CT_Curve curve;
	public interface ICurveConsumer {
		void addCurve(CT_Curve curve);
	}
	/**
	 * Passed on to TextboxHandler; stays null when the group constructor is used.
	 */
	protected OOXMLParser.ISaver saver;

	/**
	 * Receives the finished curve when isInGroup is true.
	 */
	protected ICurveConsumer parentConsumer;
	
	/**
	 * Standalone mode, which does not set isInGroup. Because consumer is assigned inside the
	 * pSaver check, a null pSaver leaves both fields null and OnTagEnd delivers the curve to no
	 * one.
	 */
	public CurveHandler(IRunContentConsumer pConsumer, OOXMLParser.ISaver pSaver, boolean fromFallback) {
		super(-5/*pVmlNamespaceHandler*/, "curve", fromFallback);
		if(pSaver != null) {
			saver = pSaver; 
			if(pConsumer != null) {
				consumer = pConsumer;
			}
		}
		curve = new CT_Curve();
		curve.setTagName("curve");
		curve.setFromFallback(fromFallback);
	}
	
	/**
	 * Group mode: sets isInGroup so that OnTagEnd reports to pConsumer through addCurve. pConsumer
	 * must be non-null, because OnTagEnd calls it without a check. No saver is kept, so a textbox
	 * child receives null.
	 */
	public CurveHandler(ICurveConsumer pConsumer, boolean fromFallback) {
		super(-5/*pVmlNamespaceHandler*/, "curve", fromFallback);
		if(pConsumer != null) {
			parentConsumer = pConsumer;
		}
		isInGroup = true;
		curve = new CT_Curve();
		curve.setTagName("curve");
		curve.setFromFallback(fromFallback);
	}

	/**
	 * The base-class end handling runs first, and then the same curve object is handed over by
	 * reference. Any later change to curve would therefore be visible to the receiver.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		if(isInGroup) {
			parentConsumer.addCurve(curve);
		}
		else {
			if(consumer != null) {
				consumer.addShape(curve);
			}
		}
	}
	
	/**
	 * Each attribute is read once and copied only when present, so absent attributes keep whatever
	 * CT_Curve holds by default. Most values are stored as raw strings, and a few are converted as
	 * they are read.
	 */
	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		String value;
		// Prefix of the namespace with ID -6, which handleStartElement labels as the drawing
		// namespace. Attributes from that namespace are looked up as this prefix concatenated with
		// the local name; the others are read by bare name.
		String w = String.valueOf(parser.GetNameSpaceByID(-6).getPrefix());
		value = attributes.getValue(w.concat("gfxdata"));
		if(value != null)
			curve.gfxdata = value;
		value = attributes.getValue(w.concat("allowincell"));
		if(value != null)
			curve.allowincell = value;
		value = attributes.getValue(w.concat("allowoverlap"));
		if(value != null)
			curve.allowoverlap = value;
		// Unprefixed attribute, read by its plain name rather than through w.
		value = attributes.getValue("alt");
		if(value != null)
			curve.alt = value;
		value = attributes.getValue(w.concat("borderbottomcolor"));
		if(value != null)
			curve.borderbottomcolor = value;
		value = attributes.getValue(w.concat("borderleftcolor"));
		if(value != null)
			curve.borderleftcolor = value;
		value = attributes.getValue(w.concat("borderrightcolor"));
		if(value != null)
			curve.borderrightcolor = value;
		value = attributes.getValue(w.concat("bordertopcolor"));
		if(value != null)
			curve.bordertopcolor = value;
		value = attributes.getValue(w.concat("bullet"));
		if(value != null)
			curve.bullet = value;
		value = attributes.getValue(w.concat("button"));
		if(value != null)
			curve.button = value;
		value = attributes.getValue(w.concat("bwmode"));
		if(value != null)
			curve.bwmode = value;
		value = attributes.getValue(w.concat("bwnormal"));
		if(value != null)
			curve.bwnormal = value;
		value = attributes.getValue(w.concat("bwpure"));
		if(value != null)
			curve.bwpure = value;
		value = attributes.getValue("chromakey");
		if(value != null)
			curve.chromakey = value;
		// Stored in class2 because class is a reserved word in Java and cannot name a field.
		value = attributes.getValue("class");
		if(value != null)
			curve.class2 = value;
		value = attributes.getValue(w.concat("clip"));
		if(value != null)
			curve.clip = value;	
		value = attributes.getValue(w.concat("cliptowrap"));
		if(value != null)
			curve.cliptowrap = value;
		value = attributes.getValue(w.concat("connectortype"));
		if(value != null)
			curve.connectortype = value;
		value = attributes.getValue("control1");
		if(value != null)
			curve.control1 = value;
		value = attributes.getValue("control2");
		if(value != null)
			curve.control2 = value;
		value = attributes.getValue("coordorigin");
		if(value != null)
			curve.coordorigin = value;
		value = attributes.getValue("coordsize");
		if(value != null)
			curve.coordsize = value;
		// Parsed as a long and then wrapped in a BigInteger, so "12" becomes BigInteger 12. A
		// value outside the long range, or one that is not an integer such as "1.0", throws
		// NumberFormatException, which this method does not catch. dgmlayoutmru, dgmnodekind and
		// regroupid are converted the same way.
		value = attributes.getValue(w.concat("dgmlayout"));
		if(value != null)
			curve.dgmlayout = BigInteger.valueOf(Long.parseLong(value));
		value = attributes.getValue(w.concat("dgmlayoutmru"));
		if(value != null)
			curve.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(value));
		value = attributes.getValue(w.concat("dgmnodekind"));
		if(value != null)
			curve.dgmnodekind = BigInteger.valueOf(Long.parseLong(value));
		value = attributes.getValue(w.concat("doubleclicknotify"));
		if(value != null)
			curve.doubleclicknotify = value;
		value = attributes.getValue("fillcolor");
		if(value != null)
			curve.fillcolor = value;
		value = attributes.getValue("filled");
		if(value != null)
			curve.filled = value;
		value = attributes.getValue(w.concat("forcedash"));
		if(value != null)
			curve.forcedash = value;
		value = attributes.getValue("from");
		if(value != null)
			curve.from = value;
		value = attributes.getValue(w.concat("hr"));
		if(value != null)
			curve.hr = value;
		value = attributes.getValue(w.concat("hralign"));
		if(value != null)
			curve.hralign = value;
		value = attributes.getValue("href");
		if(value != null)
			curve.href = value;
		value = attributes.getValue(w.concat("hrnoshade"));
		if(value != null)
			curve.hrnoshade = value;
		// Float.valueOf accepts decimal text, so "50.5" is stored as 50.5f, while non-numeric text
		// throws NumberFormatException. spt is converted the same way.
		value = attributes.getValue(w.concat("hrpct"));
		if(value != null)
			curve.hrpct = Float.valueOf(value);
		value = attributes.getValue(w.concat("hrstd"));
		if(value != null)
			curve.hrstd = value;
		value = attributes.getValue("id");
		if(value != null)
			curve.id = value;
		value = attributes.getValue(w.concat("insetmode"));
		if(value != null)
			curve.insetmode = value;
		value = attributes.getValue("insetpen");
		if(value != null)
			curve.insetpen = value;
		value = attributes.getValue(w.concat("ole"));
		if(value != null)
			curve.ole = value;
		value = attributes.getValue(w.concat("oleicon"));
		if(value != null)
			curve.oleicon = value;
		value = attributes.getValue(w.concat("oned"));
		if(value != null)
			curve.oned = value;
		value = attributes.getValue("opacity");
		if(value != null)
			curve.opacity = value;
		value = attributes.getValue(w.concat("preferrelative"));
		if(value != null)
			curve.preferrelative = value;
		value = attributes.getValue("print");
		if(value != null)
			curve.print = value;
		value = attributes.getValue(w.concat("regroupid"));
		if(value != null)
			curve.regroupid = BigInteger.valueOf(Long.parseLong(value));
		value = attributes.getValue(w.concat("spid"));
		if(value != null)
			curve.spid = value;
		value = attributes.getValue(w.concat("spt"));
		if(value != null)
			curve.spt = Float.valueOf(value);
		value = attributes.getValue("strokecolor");
		if(value != null)
			curve.strokecolor = value;
		value = attributes.getValue("stroked");
		if(value != null)
			curve.stroked = value;
		value = attributes.getValue("strokeweight");
		if(value != null)
			curve.strokeweight = value;
		value = attributes.getValue("style");
		if(value != null)
			curve.style = value;
		value = attributes.getValue("target");
		if(value != null)
			curve.target = value;	
		value = attributes.getValue("title");
		if(value != null)
			curve.title = value;
		value = attributes.getValue("to");
		if(value != null)
			curve.to = value;
		value = attributes.getValue(w.concat("userdrawn"));
		if(value != null)
			curve.userdrawn = value;
		value = attributes.getValue(w.concat("userhidden"));
		if(value != null)
			curve.userhidden = value;
		value = attributes.getValue("wrapcoords");
		if(value != null)
			curve.wrapcoords = value;	
	}
	
	/**
	 * Dispatches each child element of the curve. The name is stripped against the word namespace
	 * first, then the drawing namespace, then the VML namespace, and the first local-name match
	 * picks the handler. Every pushed handler receives this object, so its result comes back
	 * through the matching add method below.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		// compareTo returning 0 is an exact, case-sensitive string equality test.
		String striptedName = StripTagName(name, parser.GetNameSpaceByID(-7/*pWordNamespaceHandler*/));
		if (striptedName.compareTo("anchorlock") == 0) {
			StartAndPushHandler(new AnchorLockHandler(this), parser, name, attributes);
		}
		else if (striptedName.compareTo("bordertop") == 0) {
			StartAndPushHandler(new BorderTopHandler(this), parser, name, attributes);
		}
		else if (striptedName.compareTo("borderbottom") == 0) {
			StartAndPushHandler(new BorderBottomHandler(this), parser, name, attributes);
		}
		else if (striptedName.compareTo("borderleft") == 0) {
			StartAndPushHandler(new BorderLeftHandler(this), parser, name, attributes);
		}
		else if (striptedName.compareTo("borderright") == 0) {
			StartAndPushHandler(new BorderRightHandler(this), parser, name, attributes);
		}
		else if (striptedName.compareTo("wrap") == 0) {
			StartAndPushHandler(new WrapHandler(this), parser, name, attributes);
		}
		else {
			// Reached only when no word-namespace child matched; striptedName is reused for the
			// next namespace.
			striptedName = StripTagName(name, parser.GetNameSpaceByID(-6/*pDrawingNamespaceHandler*/));
			if (striptedName.compareTo("skew") == 0) {
				StartAndPushHandler(new SkewHandler(this), parser, name, attributes);
			}
			else if (striptedName.compareTo("extrusion") == 0) {
				StartAndPushHandler(new ExtrusionHandler(this), parser, name, attributes);
			}
			else if (striptedName.compareTo("callout") == 0) {
				StartAndPushHandler(new CalloutHandler(this), parser, name, attributes);
			}
			else if (striptedName.compareTo("lock") == 0) {
				StartAndPushHandler(new LockHandler(this), parser, name, attributes);
			}
			else if (striptedName.compareTo("clippath") == 0) {
				StartAndPushHandler(new ClipPathHandler(this), parser, name, attributes);
			}
			else if (striptedName.compareTo("signatureline") == 0) {
				StartAndPushHandler(new SignatureLineHandler(this), parser, name, attributes);
			}
			else {
				// Last namespace tried, and the one that covers the common VML children such as
				// path, fill and stroke.
				striptedName = StripTagName(name, parser.GetNameSpaceByID(-5/*pVmlNamespaceHandler*/));
				if (striptedName.compareTo("path") == 0) {
					StartAndPushHandler(new PathHandler(this), parser, name, attributes);
				}
				else if (striptedName.compareTo("formulas") == 0) {
					StartAndPushHandler(new FormulasHandler(this), parser, name, attributes);
				}
				else if (striptedName.compareTo("handles") == 0) {
					StartAndPushHandler(new HandlesHandler(this), parser, name, attributes);
				}
				else if (striptedName.compareTo("fill") == 0) {
					StartAndPushHandler(new FillHandler(this), parser, name, attributes);
				}
				else if (striptedName.compareTo("stroke") == 0) {
					StartAndPushHandler(new StrokeHandler(this), parser, name, attributes);
				}
				else if (striptedName.compareTo("shadow") == 0) {
					StartAndPushHandler(new ShadowHandler(this), parser, name, attributes);
				}
				else if (striptedName.compareTo("textbox") == 0) {
					// TextboxHandler is the only child handler given the saver; in group mode that
					// argument is null.
					StartAndPushHandler(new TextboxHandler(this, saver), parser, name, attributes);
				}
				else if (striptedName.compareTo("textpath") == 0) {
					StartAndPushHandler(new TextPathHandler(this), parser, name, attributes);
				}
				else if (striptedName.compareTo("imagedata") == 0) {
					StartAndPushHandler(new ImageDataHandler(this), parser, name, attributes);
				}
				// Excel
				else if (StripTagName(name, parser.GetNameSpaceByID(-8)).compareTo("ClientData") == 0) {
					// A ClientData child under the namespace with ID -8 takes the same unknown-tag
					// path as unrecognized elements, so no CT_ClientData is built here.
					parser.StartUnknownTag();
				}
				// Powerpoint
				else if (StripTagName(name, parser.GetNameSpaceByID(-9)).compareTo("textdata") == 0) {
					// The only tag tested against the namespace with ID -9; its CT_Rel result
					// arrives through addTextData.
					StartAndPushHandler(new TextDataHandler(this), parser, name, attributes);
				}
				else {
					// Unrecognized children go to the parser's unknown-tag handling rather than to
					// a dedicated handler.
					parser.StartUnknownTag();
				}
			}
		}
	}
	/**
	 * Every add method appends to curve without checking for null or duplicates. Two children of
	 * the same kind therefore produce two members, in callback order.
	 */
	@Override
	public void addAnchorLock(CT_AnchorLock pValue) {
		curve.appendMember(pValue);
	}

	/**
	 * Shared by the four border side handlers, each of which takes this object as its consumer.
	 */
	@Override
	public void addBorder(CT_Border pValue) {
		curve.appendMember(pValue);
	}

	@Override
	public void addWrap(CT_Wrap pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addSkew(CT_Skew pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addExtrusion(CT_Extrusion pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addCallout(CT_Callout pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addLock(CT_Lock pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addClipPath(CT_ClipPath pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addSignatureLine(CT_SignatureLine pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addPath(CT_Path pValue) {
		curve.appendMember(pValue);
	}

	@Override
	public void addFormulas(CT_Formulas pValue) {
		curve.appendMember(pValue);
	}

	@Override
	public void addHandles(CT_Handles pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addFill(CT_Fill pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addStroke(CT_Stroke pValue) {
		curve.appendMember(pValue);
	}

	@Override
	public void addShadow(CT_Shadow pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addTextbox(CT_Textbox pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addTextPath(CT_TextPath pValue) {
		curve.appendMember(pValue);	
	}

	@Override
	public void addImageData(CT_ImageData pValue) {
		curve.appendMember(pValue);	
	}

	public void addClientData(CT_ClientData pValue) {
		curve.appendMember(pValue);	
	}

	/**
	 * The TextDataHandler result is a CT_Rel, stored as a member like the other children.
	 */
	@Override
	public void addTextData(CT_Rel pValue) {
		curve.appendMember(pValue);	
	}

}
