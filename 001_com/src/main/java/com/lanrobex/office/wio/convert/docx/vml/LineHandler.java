/*
 * Builds a CT_Line model from a VML line element during SAX parsing. StartParsingTag copies the
 * element's attributes into the model. handleStartElement matches each child element by local
 * name, trying one namespace after another, and pushes a child handler that reports back through
 * one of the add methods; each of those appends to the same CT_Line. When the end tag arrives,
 * OnTagEnd hands the finished line to one of two destinations, chosen by the constructor: a
 * group's ILineConsumer or a run-content consumer.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLShapeHandler;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Handles;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Line;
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
 * Handler for one line element and its children. It implements every child consumer interface so
 * that each pushed child handler can report its result straight back here.
 */
public class LineHandler extends OOXMLShapeHandler implements
		AnchorLockHandler.IAnchorLockConsumer,
		BorderHandler.IBorderConsumer,
		WrapHandler.IWrapConsumer,
		SkewHandler.ISkewConsumer,
		ExtrusionHandler.IExtrusionConsumer,
		CalloutHandler.ICalloutConsumer,
		LockHandler.ILockConsumer,
		ClipPathHandler.IClipPathConsumer,
		SignatureLineHandler.ISignatureLineConsumer,
		PathHandler.IPathConsumer,
		FormulasHandler.IFormulasConsumer,
		HandlesHandler.IHandlesConsumer,
		FillHandler.IFillConsumer,
		StrokeHandler.IStrokeConsumer, ShadowHandler.IShadowConsumer,
		TextboxHandler.ITextboxConsumer,
		TextPathHandler.ITextPathConsumer,
		ImageDataHandler.IImageDataConsumer,
		TextDataHandler.ITextDataConsumer {

	/**
	 * The model being filled. It is created in the constructor, receives attributes at start,
	 * gains one member per finished child element in arrival order, and is delivered in OnTagEnd.
	 */
	public CT_Line line;
	/**
	 * Receives the line in OnTagEnd when the handler is not in a group. It is set only by the
	 * run-content constructor, and only when both saver and consumer are non-null.
	 */
	protected IRunContentConsumer consumer;
	/**
	 * Only passed on to TextboxHandler. It stays null for lines built through the group
	 * constructor.
	 */
	protected OOXMLParser.ISaver saver;
	/**
	 * Set only by the group constructor. OnTagEnd uses it when isInGroup is true.
	 */
	protected ILineConsumer parentConsumer;

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			org.xml.sax.Attributes attributes) throws SAXException {
		// Matching tries the namespace the parser returns for ID -7 first, then -6, -5, -8 and -9
		// in that order. A name that matches in an earlier namespace is handled there and never
		// reaches the later checks.
		String tag = StripTagName(name, parser.GetNameSpaceByID(-7));
		if (tag.compareTo("anchorlock") == 0) {
			this.StartAndPushHandler(new AnchorLockHandler(this), parser, name,
					attributes);

		} else if (tag.compareTo("bordertop") == 0) {
			this.StartAndPushHandler(new BorderTopHandler(this), parser, name,
					attributes);

		} else if (tag.compareTo("borderbottom") == 0) {
			this.StartAndPushHandler(new BorderBottomHandler(this), parser,
					name, attributes);

		} else if (tag.compareTo("borderleft") == 0) {
			this.StartAndPushHandler(new BorderLeftHandler(this), parser, name,
					attributes);

		} else if (tag.compareTo("borderright") == 0) {
			this.StartAndPushHandler(new BorderRightHandler(this), parser,
					name, attributes);

		} else if (tag.compareTo("wrap") == 0) {
			this.StartAndPushHandler(new WrapHandler(this), parser, name,
					attributes);

		} else {
			tag = StripTagName(name, parser.GetNameSpaceByID(-6));
			if (tag.compareTo("skew") == 0) {
				this.StartAndPushHandler(new SkewHandler(this), parser, name,
						attributes);
			} else if (tag.compareTo("extrusion") == 0) {
				this.StartAndPushHandler(new ExtrusionHandler(this), parser,
						name, attributes);
			} else if (tag.compareTo("callout") == 0) {
				this.StartAndPushHandler(new CalloutHandler(this), parser,
						name, attributes);
			} else if (tag.compareTo("lock") == 0) {
				this.StartAndPushHandler(new LockHandler(this), parser, name,
						attributes);
			} else if (tag.compareTo("clippath") == 0) {
				this.StartAndPushHandler(new ClipPathHandler(this), parser,
						name, attributes);
			} else if (tag.compareTo("signatureline") == 0) {
				this.StartAndPushHandler(new SignatureLineHandler(this),
						parser, name, attributes);
			} else {
				tag = StripTagName(name, parser.GetNameSpaceByID(-5));
				if (tag.compareTo("path") == 0) {
					this.StartAndPushHandler(new PathHandler(this), parser,
							name, attributes);
				} else if (tag.compareTo("formulas") == 0) {
					this.StartAndPushHandler(new FormulasHandler(this), parser,
							name, attributes);
				} else if (tag.compareTo("handles") == 0) {
					this.StartAndPushHandler(new HandlesHandler(this), parser,
							name, attributes);
				} else if (tag.compareTo("fill") == 0) {
					this.StartAndPushHandler(new FillHandler(this), parser,
							name, attributes);
				} else if (tag.compareTo("stroke") == 0) {
					this.StartAndPushHandler(new StrokeHandler(this), parser,
							name, attributes);
				} else if (tag.compareTo("shadow") == 0) {
					this.StartAndPushHandler(new ShadowHandler(this), parser,
							name, attributes);
				} else if (tag.compareTo("textbox") == 0) {
					// Textbox is the only child handler that gets the saver. Under the group
					// constructor it receives null here.
					this.StartAndPushHandler(new TextboxHandler(this, saver),
							parser, name, attributes);
				} else if (tag.compareTo("textpath") == 0) {
					this.StartAndPushHandler(new TextPathHandler(this), parser,
							name, attributes);
				} else if (tag.compareTo("imagedata") == 0) {
					this.StartAndPushHandler(new ImageDataHandler(this),
							parser, name, attributes);
				} else {
					tag = StripTagName(name, parser.GetNameSpaceByID(-8));
					// ClientData is recognized but handed to StartUnknownTag like any unmatched
					// element, so no handler is pushed and no callback reaches this class from
					// here.
					if (tag.compareTo("ClientData") == 0) {
						parser.StartUnknownTag();
					} else {
						tag = StripTagName(name, parser.GetNameSpaceByID(-9));
						if (tag.compareTo("textdata") == 0) {
							this.StartAndPushHandler(new TextDataHandler(this),
									parser, name, attributes);
						} else {
							// An element that matches in none of the five namespaces goes to
							// StartUnknownTag, so its content adds nothing to the line.
							parser.StartUnknownTag();
						}
					}
				}
			}
		}
	}


 	/**
 	 * Constructor for a line that is not inside a group. The consumer is stored only when saver is
 	 * non-null. A null saver therefore leaves both fields null, and OnTagEnd then delivers the
 	 * line nowhere. This constructor does not set isInGroup itself.
 	 */
 	public LineHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver,boolean fromFallback) {
 		// Passes -5, the same namespace ID that handleStartElement uses to match path, fill,
 		// stroke and the other core children, together with the element name "line".
 		super(-5, "line", fromFallback);
 		if (saver != null)
 		{
 			this.saver = saver;
 	 		if (consumer != null)
 			this.consumer = consumer;
 		}
 		// Both constructors build the model the same way: tag name "line", plus the fallback flag,
 		// so the emitted model records whether it came from a fallback branch.
 		this.line = new CT_Line();
 		this.line.setTagName("line");
 		this.line.setFromFallback(fromFallback);
 	}

	/**
	 * Constructor for a line nested in a group. It marks the handler as in-group so OnTagEnd
	 * reports to the group's ILineConsumer instead of a run consumer.
	 */
	public LineHandler(ILineConsumer consumer, boolean fromFallback) {
		super(-5, "line", fromFallback);
		if (consumer != null)
			this.parentConsumer = consumer;
		// OnTagEnd calls addLine on parentConsumer without a null check, so this path needs a
		// non-null consumer. A null consumer leaves parentConsumer unset while isInGroup is still
		// true.
		this.isInGroup = true;
		this.line = new CT_Line();
		this.line.setTagName("line");
		this.line.setFromFallback(fromFallback);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base end handling runs before delivery. The line is passed on only after the end
		// tag, so every child element has already appended its member.
		super.OnTagEnd(parser);

		// Exactly one destination receives the line. A group parent always gets it. A run consumer
		// gets it only if one was stored.
		if (this.isInGroup) {
			this.parentConsumer.addLine(this.line);
		} else {
			if (this.consumer != null)
				this.consumer.addShape(line);
		}
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {

		// The base class processes the element first. The attribute reads below then fill CT_Line
		// fields. An absent attribute leaves its field as the model's default, so a missing value
		// is never replaced with an empty one.
		super.StartParsingTag(name, attributes, parser);

		// Attributes in the namespace returned for ID -6 are looked up by this prefix joined
		// directly to the attribute name. Unprefixed names such as alt, fillcolor, from and to are
		// looked up by their bare name.
		String nameSpacePrefix = parser.GetNameSpaceByID(-6).getPrefix();
		String value;

		value = attributes.getValue(nameSpacePrefix + "gfxdata");
		if (value != null) {
			line.gfxdata = value;
		}

		value = attributes.getValue(nameSpacePrefix + "allowincell");
		if (value != null) {
			line.allowincell = value;
		}

		value = attributes.getValue(nameSpacePrefix + "allowoverlap");
		if (value != null) {
			line.allowoverlap = value;
		}

		value = attributes.getValue("alt");
		if (value != null) {
			line.alt = value;
		}

		value = attributes.getValue(nameSpacePrefix + "borderbottomcolor");
		if (value != null) {
			line.borderbottomcolor = value;
		}

		value = attributes.getValue(nameSpacePrefix + "borderleftcolor");
		if (value != null) {
			line.borderleftcolor = value;
		}

		value = attributes.getValue(nameSpacePrefix + "borderrightcolor");
		if (value != null) {
			line.borderrightcolor = value;
		}

		value = attributes.getValue(nameSpacePrefix + "bordertopcolor");
		if (value != null) {
			line.bordertopcolor = value;
		}

		value = attributes.getValue(nameSpacePrefix + "bullet");
		if (value != null) {
			line.bullet = value;
		}

		value = attributes.getValue(nameSpacePrefix + "button");
		if (value != null) {
			line.button = value;
		}

		value = attributes.getValue(nameSpacePrefix + "bwmode");
		if (value != null) {
			line.bwmode = value;
		}

		value = attributes.getValue(nameSpacePrefix + "bwnormal");
		if (value != null) {
			line.bwnormal = value;
		}

		value = attributes.getValue(nameSpacePrefix + "bwpure");
		if (value != null) {
			line.bwpure = value;
		}

		value = attributes.getValue("chromakey");
		if (value != null) {
			line.chromakey = value;
		}

		value = attributes.getValue("class");
		if (value != null) {
			// The value goes into class2 because class is a reserved word in Java and cannot name
			// a field.
			line.class2 = value;
		}

		value = attributes.getValue(nameSpacePrefix + "clip");
		if (value != null) {
			line.clip = value;
		}

		value = attributes.getValue(nameSpacePrefix + "cliptowrap");
		if (value != null) {
			line.cliptowrap = value;
		}

		value = attributes.getValue(nameSpacePrefix + "connectortype");
		if (value != null) {
			line.connectortype = value;
		}

		value = attributes.getValue("coordorigin");
		if (value != null) {
			line.coordorigin = value;
		}

		value = attributes.getValue("coordsize");
		if (value != null) {
			line.coordsize = value;
		}

		value = attributes.getValue(nameSpacePrefix + "dgmlayout");
		if (value != null) {
			// Integer attributes go through Long.parseLong. For example, "2" becomes BigInteger 2,
			// while "2.5" or a value outside the long range throws NumberFormatException out of
			// this method. dgmlayoutmru, dgmnodekind and regroupid follow the same rule.
			line.dgmlayout = BigInteger.valueOf(Long.parseLong(value));
		}

		value = attributes.getValue(nameSpacePrefix + "dgmlayoutmru");
		if (value != null) {
			line.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(value));
		}

		value = attributes.getValue(nameSpacePrefix + "dgmnodekind");
		if (value != null) {
			line.dgmnodekind = BigInteger.valueOf(Long.parseLong(value));
		}

		value = attributes.getValue(nameSpacePrefix + "doubleclicknotify");
		if (value != null) {
			line.doubleclicknotify = value;
		}

		value = attributes.getValue("fillcolor");
		if (value != null) {
			line.fillcolor = value;
		}

		value = attributes.getValue("filled");
		if (value != null) {
			line.filled = value;
		}

		value = attributes.getValue(nameSpacePrefix + "forcedash");
		if (value != null) {
			line.forcedash = value;
		}

		value = attributes.getValue("from");
		if (value != null) {
			line.from = value;
		}

		value = attributes.getValue(nameSpacePrefix + "hr");
		if (value != null) {
			line.hr = value;
		}

		value = attributes.getValue(nameSpacePrefix + "hralign");
		if (value != null) {
			line.hralign = value;
		}

		value = attributes.getValue("href");
		if (value != null) {
			line.href = value;
		}

		value = attributes.getValue(nameSpacePrefix + "hrnoshade");
		if (value != null) {
			line.hrnoshade = value;
		}

		value = attributes.getValue(nameSpacePrefix + "hrpct");
		if (value != null) {
			// Float.valueOf accepts decimal text, so "50" becomes 50.0f. Non-numeric text throws
			// NumberFormatException. spt below is parsed the same way.
			line.hrpct = Float.valueOf(value);
		}

		value = attributes.getValue(nameSpacePrefix + "hrstd");
		if (value != null) {
			line.hrstd = value;
		}

		value = attributes.getValue("id");
		if (value != null) {
			line.id = value;
		}

		value = attributes.getValue(nameSpacePrefix + "insetmode");
		if (value != null) {
			line.insetmode = value;
		}

		value = attributes.getValue("insetpen");
		if (value != null) {
			line.insetpen = value;
		}

		value = attributes.getValue(nameSpacePrefix + "ole");
		if (value != null) {
			line.ole = value;
		}

		value = attributes.getValue(nameSpacePrefix + "oleicon");
		if (value != null) {
			line.oleicon = value;
		}

		value = attributes.getValue(nameSpacePrefix + "oned");
		if (value != null) {
			line.oned = value;
		}

		value = attributes.getValue("opacity");
		if (value != null) {
			line.opacity = value;
		}

		value = attributes.getValue(nameSpacePrefix + "preferrelative");
		if (value != null) {
			line.preferrelative = value;
		}

		value = attributes.getValue("print");
		if (value != null) {
			line.print = value;
		}

		value = attributes.getValue(nameSpacePrefix + "regroupid");
		if (value != null) {
			line.regroupid = BigInteger.valueOf(Long.parseLong(value));
		}

		value = attributes.getValue(nameSpacePrefix + "spid");
		if (value != null) {
			line.spid = value;
		}

		value = attributes.getValue(nameSpacePrefix + "spt");
		if (value != null) {
			// spt is kept as a Float rather than a string, so any numeric text, including a
			// fractional value, is accepted.
			line.spt = Float.valueOf(value);
		}

		value = attributes.getValue("strokecolor");
		if (value != null) {
			line.strokecolor = value;
		}

		value = attributes.getValue("stroked");
		if (value != null) {
			line.stroked = value;
		}

		value = attributes.getValue("strokeweight");
		if (value != null) {
			line.strokeweight = value;
		}

		value = attributes.getValue("style");
		if (value != null) {
			line.style = value;
		}

		value = attributes.getValue("target");
		if (value != null) {
			line.target = value;
		}

		value = attributes.getValue("title");
		if (value != null) {
			line.title = value;
		}

		value = attributes.getValue("to");
		if (value != null) {
			line.to = value;
		}

		value = attributes.getValue(nameSpacePrefix + "userdrawn");
		if (value != null) {
			line.userdrawn = value;
		}

		value = attributes.getValue(nameSpacePrefix + "userhidden");
		if (value != null) {
			line.userhidden = value;
		}

		value = attributes.getValue("wrapcoords");
		if (value != null) {
			line.wrapcoords = value;
		}

	}

	/**
	 * Each add method below appends its child model to the line in the order the child elements
	 * end, so the member list keeps document order regardless of the element type.
	 */
	@Override
	public void addAnchorLock(CT_AnchorLock anchorLock) {
		this.line.appendMember(anchorLock);
	}

	/**
	 * All four side-specific border handlers (top, bottom, left and right) report through this
	 * single method, so borders are appended one after another in document order.
	 */
	@Override
	public void addBorder(CT_Border border) {
		this.line.appendMember(border);
	}

	@Override
	public void addWrap(CT_Wrap wrap) {
		this.line.appendMember(wrap);
	}

	@Override
	public void addSkew(CT_Skew skew) {
		this.line.appendMember(skew);
	}

	@Override
	public void addExtrusion(CT_Extrusion extrusion) {
		this.line.appendMember(extrusion);
	}

	@Override
	public void addCallout(CT_Callout callout) {
		this.line.appendMember(callout);
	}

	@Override
	public void addLock(CT_Lock lock) {
		this.line.appendMember(lock);
	}

	@Override
	public void addClipPath(CT_ClipPath clipPath) {
		this.line.appendMember(clipPath);
	}

	@Override
	public void addSignatureLine(CT_SignatureLine signatureLine) {
		this.line.appendMember(signatureLine);
	}

	@Override
	public void addPath(CT_Path path) {
		this.line.appendMember(path);
	}

	@Override
	public void addFormulas(CT_Formulas formulas) {
		this.line.appendMember(formulas);
	}

	@Override
	public void addHandles(CT_Handles handles) {
		this.line.appendMember(handles);
	}

	@Override
	public void addFill(CT_Fill fill) {
		this.line.appendMember(fill);
	}

	@Override
	public void addStroke(CT_Stroke stroke) {
		this.line.appendMember(stroke);
	}

	@Override
	public void addShadow(CT_Shadow shadow) {
		this.line.appendMember(shadow);
	}

	/**
	 * Receives the textbox model built by the TextboxHandler that was given the saver, appending
	 * it like any other member.
	 */
	@Override
	public void addTextbox(CT_Textbox textbox) {
		this.line.appendMember(textbox);
	}

	@Override
	public void addTextPath(CT_TextPath textPath) {
		this.line.appendMember(textPath);
	}

	@Override
	public void addImageData(CT_ImageData imageData) {
		this.line.appendMember(imageData);
	}

	public void addClientData(CT_ClientData clientData) {
		this.line.appendMember(clientData);
	}

	/**
	 * Text data arrives as a CT_Rel from TextDataHandler, which is matched in the namespace
	 * returned for ID -9.
	 */
	@Override
	public void addTextData(CT_Rel textData) {
		this.line.appendMember(textData);
	}

	/**
	 * Contract for group handlers that collect nested lines. The group constructor stores one, and
	 * OnTagEnd calls addLine once per line, after its end tag.
	 */
	public interface ILineConsumer {
		public void addLine(CT_Line line);
	}

}
