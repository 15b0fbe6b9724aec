/*
 * Builds a CT_Arc model from a VML arc element during SAX parsing. The constructor creates the
 * empty arc, and StartParsingTag copies the element's attributes onto it. For each recognised
 * child tag, handleStartElement pushes a child handler constructed with this handler, so the child
 * can hand its result back through the matching add method, which appends it to the arc. When the
 * tag ends, the arc goes either to the group's IArcConsumer or to the run content consumer,
 * depending on which constructor was used. The saver is forwarded only to the textbox child
 * handler.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLShapeHandler;
import com.lanrobex.office.opc.vml.CT_Arc;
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
 * Implements one consumer interface per kind of child element it accepts, so every child handler
 * it creates can report back to this same object.
 */
public class ArcHandler extends OOXMLShapeHandler implements AnchorLockHandler.IAnchorLockConsumer, BorderHandler.IBorderConsumer,
		WrapHandler.IWrapConsumer, SkewHandler.ISkewConsumer, ExtrusionHandler.IExtrusionConsumer,
		CalloutHandler.ICalloutConsumer, LockHandler.ILockConsumer, ClipPathHandler.IClipPathConsumer,
		SignatureLineHandler.ISignatureLineConsumer, PathHandler.IPathConsumer, FormulasHandler.IFormulasConsumer,
		HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer, StrokeHandler.IStrokeConsumer,
		ShadowHandler.IShadowConsumer, TextboxHandler.ITextboxConsumer, TextPathHandler.ITextPathConsumer,
		ImageDataHandler.IImageDataConsumer, TextDataHandler.ITextDataConsumer {

	/**
	 * Passed on only to TextboxHandler; the group constructor never sets it, so textboxes inside a
	 * grouped arc receive null.
	 */
	protected OOXMLParser.ISaver saver;

	/* 内容接收方 */
	protected IRunContentConsumer consumer;

	/**
	 * The model being filled: each constructor creates it with tag name arc and a fallback flag
	 * copied from is_from_fallback, and OnTagEnd hands it on.
	 */
	public CT_Arc arc;

	/* 上级容器 */
	protected IArcConsumer parentConsumer;

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		// Tries namespace IDs -7, -6, -5, -8 and -9 in that order, stripping the qualified name
		// against each and comparing the local name exactly and case-sensitively. The first match
		// decides. For example, fill under namespace -5 creates a FillHandler whose result comes
		// back through addFill.
		String tagName = StripTagName(name, parser.GetNameSpaceByID(-7));

		if (tagName.compareTo("anchorlock") == 0) {
			StartAndPushHandler(new AnchorLockHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("bordertop") == 0) {
			StartAndPushHandler(new BorderTopHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("borderbottom") == 0) {
			StartAndPushHandler(new BorderBottomHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("borderleft") == 0) {
			StartAndPushHandler(new BorderLeftHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("borderright") == 0) {
			StartAndPushHandler(new BorderRightHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("wrap") == 0) {
			StartAndPushHandler(new WrapHandler(this), parser, name, attributes);
			return;
		}

		tagName = StripTagName(name, parser.GetNameSpaceByID(-6));

		if (tagName.compareTo("skew") == 0) {
			StartAndPushHandler(new SkewHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("extrusion") == 0) {
			StartAndPushHandler(new ExtrusionHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("callout") == 0) {
			StartAndPushHandler(new CalloutHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("lock") == 0) {
			StartAndPushHandler(new LockHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("clippath") == 0) {
			StartAndPushHandler(new ClipPathHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("signatureline") == 0) {
			StartAndPushHandler(new SignatureLineHandler(this), parser, name, attributes);
			return;
		}

		tagName = StripTagName(name, parser.GetNameSpaceByID(-5));
		if (tagName.compareTo("path") == 0) {
			StartAndPushHandler(new PathHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("formulas") == 0) {
			StartAndPushHandler(new FormulasHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("handles") == 0) {
			StartAndPushHandler(new HandlesHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("fill") == 0) {
			StartAndPushHandler(new FillHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("stroke") == 0) {
			StartAndPushHandler(new StrokeHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("shadow") == 0) {
			StartAndPushHandler(new ShadowHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("textbox") == 0) {
			// Only child handler given the saver; in a grouped arc the saver field was never set,
			// so null is passed here.
			StartAndPushHandler(new TextboxHandler(this, saver), parser, name, attributes);
			return;
		} else if (tagName.compareTo("textpath") == 0) {
			StartAndPushHandler(new TextPathHandler(this), parser, name, attributes);
			return;
		} else if (tagName.compareTo("imagedata") == 0) {
			StartAndPushHandler(new ImageDataHandler(this), parser, name, attributes);
			return;
		}

		// ClientData is skipped as an unknown tag
		tagName = StripTagName(name, parser.GetNameSpaceByID(-8));
		if (tagName.compareTo("ClientData") == 0) {
			parser.StartUnknownTag();
			return;
		}
		tagName = StripTagName(name, parser.GetNameSpaceByID(-9));
		if (tagName.compareTo("textdata") == 0) {
			StartAndPushHandler(new TextDataHandler(this), parser, name, attributes);
			return;
		}

		// Any child that matched none of the names above, including names from other namespaces,
		// is handed to StartUnknownTag.
		parser.StartUnknownTag();
	}

	/**
	 * Creates a handler for a top-level arc.
	 */
	public ArcHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean is_from_fallback) {
		// The consumer is stored only when saver is non-null; with a null saver it stays null, and
		// OnTagEnd then delivers the arc nowhere.
		super(-5, "arc", is_from_fallback);

		if (saver != null) {
			this.saver = saver;
			if (consumer != null) {
				this.consumer = consumer;
			}
		}

		arc = new CT_Arc();
		arc.setTagName("arc");
		arc.setFromFallback(is_from_fallback);
	}

	/**
	 * Creates a handler for an arc inside a group.
	 */
	public ArcHandler(IArcConsumer parentConsumer, boolean is_from_fallback) {
		// parentConsumer must be non-null, because isInGroup is set unconditionally below and
		// OnTagEnd then calls parentConsumer.addArc without a null check.
		super(-5, "arc", is_from_fallback);

		if (parentConsumer != null) {
			this.parentConsumer = parentConsumer;
		}

		this.isInGroup = true;

		arc = new CT_Arc();
		arc.setTagName("arc");
		arc.setFromFallback(is_from_fallback);
	}

	/**
	 * The tag has ended, process the result.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Base handling finishes first, then the populated arc is handed on. isInGroup is checked
		// first, so an arc built with the group constructor never reaches a run consumer.
		super.OnTagEnd(parser);

		if (isInGroup) {
			parentConsumer.addArc(arc);
		} else if (consumer != null) {
			consumer.addShape(arc);
		}
	}

	/**
	 * Analyze the tag's attrib.
	 */
	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser) throws OOXMLException {
		// Runs after the base class has processed the tag. Names in namespace -6 are looked up as
		// that namespace's prefix string followed by the local name. A missing attribute returns
		// null and leaves the CT_Arc value untouched, so only attributes that are present
		// overwrite it.
		super.StartParsingTag(name, attr, parser);

		String s;
		String pref = parser.GetNameSpaceByID(-6).getPrefix();

		s = attr.getValue(pref + "gfxdata");
		if (s != null)
			arc.gfxdata = s;

		s = attr.getValue(pref + "allowincell");
		if (s != null)
			arc.allowincell = s;

		s = attr.getValue(pref + "allowoverlap");
		if (s != null)
			arc.allowoverlap = s;

		// Unprefixed lookup: this and the other bare names below, such as chromakey or coordsize,
		// match only when written without any namespace prefix.
		s = attr.getValue("alt");
		if (s != null)
			arc.alt = s;

		s = attr.getValue(pref + "borderbottomcolor");
		if (s != null)
			arc.borderbottomcolor = s;

		s = attr.getValue(pref + "borderleftcolor");
		if (s != null)
			arc.borderleftcolor = s;

		s = attr.getValue(pref + "borderrightcolor");
		if (s != null)
			arc.borderrightcolor = s;

		s = attr.getValue(pref + "bordertopcolor");
		if (s != null)
			arc.bordertopcolor = s;

		s = attr.getValue(pref + "bullet");
		if (s != null)
			arc.bullet = s;

		s = attr.getValue(pref + "button");
		if (s != null)
			arc.button = s;

		s = attr.getValue(pref + "bwmode");
		if (s != null)
			arc.bwmode = s;

		s = attr.getValue(pref + "bwnormal");
		if (s != null)
			arc.bwnormal = s;

		s = attr.getValue(pref + "bwpure");
		if (s != null)
			arc.bwpure = s;

		s = attr.getValue("chromakey");
		if (s != null)
			arc.chromakey = s;

		// Stored as class2 because class is a reserved word in Java.
		s = attr.getValue("class");
		if (s != null)
			arc.class2 = s;

		s = attr.getValue(pref + "clip");
		if (s != null)
			arc.clip = s;

		s = attr.getValue(pref + "cliptowrap");
		if (s != null)
			arc.cliptowrap = s;

		s = attr.getValue(pref + "connectortype");
		if (s != null)
			arc.connectortype = s;

		s = attr.getValue("coordorigin");
		if (s != null)
			arc.coordorigin = s;

		s = attr.getValue("coordsize");
		if (s != null)
			arc.coordsize = s;

		// Parsed with Long.parseLong, so the text must be a plain decimal integer within long
		// range. For example, "12" becomes BigInteger 12, while "1.5" or an empty value throws an
		// unchecked NumberFormatException that escapes this method unwrapped.
		s = attr.getValue(pref + "dgmlayout");
		if (s != null)
			arc.dgmlayout = BigInteger.valueOf(Long.parseLong(s));

		s = attr.getValue(pref + "dgmlayoutmru");
		if (s != null)
			arc.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(s));

		s = attr.getValue(pref + "dgmnodekind");
		if (s != null)
			arc.dgmnodekind = BigInteger.valueOf(Long.parseLong(s));

		s = attr.getValue(pref + "doubleclicknotify");
		if (s != null)
			arc.doubleclicknotify = s;

		// Start and end angles are kept as raw attribute text; no numeric parsing is done here.
		s = attr.getValue("endangle");
		if (s != null)
			arc.endAngle = s;

		s = attr.getValue("fillcolor");
		if (s != null)
			arc.fillcolor = s;

		s = attr.getValue("filled");
		if (s != null)
			arc.filled = s;

		s = attr.getValue(pref + "forcedash");
		if (s != null)
			arc.forcedash = s;

		s = attr.getValue(pref + "hr");
		if (s != null)
			arc.hr = s;

		s = attr.getValue(pref + "hralign");
		if (s != null)
			arc.hralign = s;

		s = attr.getValue("href");
		if (s != null)
			arc.href = s;

		s = attr.getValue(pref + "hrnoshade");
		if (s != null)
			arc.hrnoshade = s;

		// Float.valueOf accepts decimal text such as "75.5", giving 75.5f; unparseable text throws
		// NumberFormatException, which is not wrapped in OOXMLException.
		s = attr.getValue(pref + "hrpct");
		if (s != null)
			arc.hrpct = Float.valueOf(s);

		s = attr.getValue(pref + "hrstd");
		if (s != null)
			arc.hrstd = s;

		s = attr.getValue("id");
		if (s != null)
			arc.id = s;

		s = attr.getValue(pref + "insetmode");
		if (s != null)
			arc.insetmode = s;

		s = attr.getValue("insetpen");
		if (s != null)
			arc.insetpen = s;

		s = attr.getValue(pref + "ole");
		if (s != null)
			arc.ole = s;

		s = attr.getValue(pref + "oleicon");
		if (s != null)
			arc.oleicon = s;

		s = attr.getValue(pref + "oned");
		if (s != null)
			arc.oned = s;

		s = attr.getValue("opacity");
		if (s != null)
			arc.opacity = s;

		s = attr.getValue(pref + "preferrelative");
		if (s != null)
			arc.preferrelative = s;

		s = attr.getValue("print");
		if (s != null)
			arc.print = s;

		s = attr.getValue(pref + "regroupid");
		// Same long-range integer parsing as dgmlayout, so the same inputs succeed or throw.
		if (s != null)
			arc.regroupid = BigInteger.valueOf(Long.parseLong(s));

		s = attr.getValue(pref + "spid");
		if (s != null)
			arc.spid = s;

		s = attr.getValue(pref + "spt");
		// Parsed as a float like hrpct, so an integer such as "19" is stored as 19.0f.
		if (s != null)
			arc.spt = Float.valueOf(s);

		s = attr.getValue("startangle");
		if (s != null)
			arc.startAngle = s;

		s = attr.getValue("strokecolor");
		if (s != null)
			arc.strokecolor = s;

		s = attr.getValue("stroked");
		if (s != null)
			arc.stroked = s;

		s = attr.getValue("strokeweight");
		if (s != null)
			arc.strokeweight = s;

		s = attr.getValue("style");
		if (s != null)
			arc.style = s;

		s = attr.getValue("target");
		if (s != null)
			arc.target = s;

		s = attr.getValue("title");
		if (s != null)
			arc.title = s;

		s = attr.getValue(pref + "userdrawn");
		if (s != null)
			arc.userdrawn = s;

		s = attr.getValue(pref + "userhidden");
		if (s != null)
			arc.userhidden = s;

		s = attr.getValue("wrapcoords");
		if (s != null)
			arc.wrapcoords = s;

	}

	// Receives the finished arc when it is nested in a group:
	public interface IArcConsumer {

		/**
		 * Called from OnTagEnd of a grouped arc with the fully populated model, once per arc
		 * element.
		 */
		void addArc(CT_Arc arc);
	}

	@Override
	public void addAnchorLock(CT_AnchorLock anchorLock) {
		// Each add method below passes its child model straight to arc.appendMember without
		// filtering, so a repeated child of one kind produces one call per occurrence.
		arc.appendMember(anchorLock);
	}

	@Override
	public void addBorder(CT_Border border) {
		// All four border-side handlers are created with this handler, and this is the only border
		// method here, so every side arrives through it.
		arc.appendMember(border);
	}

	@Override
	public void addWrap(CT_Wrap wrap) {
		arc.appendMember(wrap);
	}

	@Override
	public void addSkew(CT_Skew skew) {
		arc.appendMember(skew);
	}

	@Override
	public void addExtrusion(CT_Extrusion extrusion) {
		arc.appendMember(extrusion);
	}

	@Override
	public void addCallout(CT_Callout callout) {
		arc.appendMember(callout);
	}

	@Override
	public void addLock(CT_Lock lock) {
		arc.appendMember(lock);
	}

	@Override
	public void addClipPath(CT_ClipPath clipPath) {
		arc.appendMember(clipPath);
	}

	@Override
	public void addSignatureLine(CT_SignatureLine signatureLine) {
		arc.appendMember(signatureLine);
	}

	@Override
	public void addPath(CT_Path path) {
		arc.appendMember(path);
	}

	@Override
	public void addFormulas(CT_Formulas formulas) {
		arc.appendMember(formulas);
	}

	@Override
	public void addHandles(CT_Handles handles) {
		arc.appendMember(handles);
	}

	@Override
	public void addFill(CT_Fill fill) {
		arc.appendMember(fill);
	}

	@Override
	public void addStroke(CT_Stroke stroke) {
		arc.appendMember(stroke);
	}

	@Override
	public void addShadow(CT_Shadow shadow) {
		arc.appendMember(shadow);
	}

	@Override
	public void addTextbox(CT_Textbox textbox) {
		// Receives the result of the TextboxHandler, which is the only child handler that was
		// given the saver.
		arc.appendMember(textbox);
	}

	@Override
	public void addTextPath(CT_TextPath textPath) {
		arc.appendMember(textPath);
	}

	@Override
	public void addImageData(CT_ImageData imageData) {
		arc.appendMember(imageData);
	}

	public void addClientData(CT_ClientData clientData) {
		arc.appendMember(clientData);
	}

	@Override
	public void addTextData(CT_Rel textData) {
		// The textdata child matched under namespace -9 arrives as a CT_Rel.
		arc.appendMember(textData);
	}
}
