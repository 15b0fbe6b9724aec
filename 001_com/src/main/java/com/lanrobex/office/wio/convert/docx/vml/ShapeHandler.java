/*
 * Builds a CT_Shape model object from one VML shape element as the parser streams through it.
 * StartParsingTag copies the element's attributes onto the shape. handleStartElement picks a child
 * handler for each nested element and passes this object to it as the consumer. Each child handler
 * then calls back one of the add methods, which appends its parsed object to the shape in the
 * order the children appear. When the element closes, OnTagEnd passes the finished shape to the
 * group's IShapeConsumer or to the run-content consumer, depending on which constructor built the
 * handler.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLShapeHandler;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Handles;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Path;
import com.lanrobex.office.opc.vml.CT_Shadow;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.CT_TextPath;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Ink;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Empty;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.CalloutHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ClipPathHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ExtrusionHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.InkHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.LockHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SignatureLineHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SkewHandler;
import com.lanrobex.office.wio.convert.docx.vml.presentationDrawing.IsCommentHandler;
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
 * Implements every child consumer interface so that one instance can be handed to every child
 * handler it pushes, and the results all come back to the same shape.
 */
public class ShapeHandler extends OOXMLShapeHandler implements
		AnchorLockHandler.IAnchorLockConsumer, BorderHandler.IBorderConsumer,
		WrapHandler.IWrapConsumer, SkewHandler.ISkewConsumer,
		ExtrusionHandler.IExtrusionConsumer, CalloutHandler.ICalloutConsumer,
		LockHandler.ILockConsumer, ClipPathHandler.IClipPathConsumer,
		SignatureLineHandler.ISignatureLineConsumer, InkHandler.IInkConsumer,
		PathHandler.IPathConsumer, FormulasHandler.IFormulasConsumer,
		HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer,
		StrokeHandler.IStrokeConsumer, ShadowHandler.IShadowConsumer,
		TextboxHandler.ITextboxConsumer, TextPathHandler.ITextPathConsumer,
		ImageDataHandler.IImageDataConsumer, TextDataHandler.ITextDataConsumer,
		IsCommentHandler.IIsCommentConsumer {

	/**
	 * IShape consumer Interface, used for shapes in group
	 */
	public interface IShapeConsumer {

		/**
		 * Called from OnTagEnd with the completed shape when this handler was built with the group
		 * constructor.
		 */
		public void addShape(CT_Shape shapeNew);
	}

	/**
	 * Filled in step by step while parsing: attributes in StartParsingTag, child members through
	 * the add callbacks. It is complete only after OnTagEnd has run.
	 */
	public CT_Shape shape;

	/**
	 * Target for the finished shape when the handler is not inside a group; it stays null unless
	 * the first constructor got both a non-null saver and a non-null consumer.
	 */
	protected IRunContentConsumer consumer;

	/**
	 * Forwarded only to TextboxHandler, so text box content can reach the saver; the group
	 * constructor leaves it null.
	 */
	protected OOXMLParser.ISaver saver;

	/**
	 * Receives the shape at tag end whenever the inherited isInGroup flag is set.
	 */
	protected IShapeConsumer parentConsumer;

	/**
	 * Standalone form: the consumer is stored only inside the saver check, so with a null saver
	 * the consumer stays null and OnTagEnd delivers the shape nowhere.
	 */
	public ShapeHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver,
			boolean fromFallback) {
		super(-5, "shape", fromFallback);
		if (saver != null) {
			this.saver = saver;
			if (consumer != null) {
				this.consumer = consumer;
			}
		}
		// The tag name and fallback flag are set on the model right away, so they are present even
		// if the element has no attributes or children.
		shape = new CT_Shape();
		shape.setTagName("shape");
		shape.setFromFallback(fromFallback);
	}

	/**
	 * Group form: sets isInGroup no matter what argument is passed, which makes OnTagEnd route the
	 * shape to parentConsumer rather than to a run consumer.
	 */
	public ShapeHandler(IShapeConsumer consumer, boolean fromFallback) {
		super(-5, "shape", fromFallback);
		if (consumer != null) {
			parentConsumer = consumer;
		}
		isInGroup = true;
		shape = new CT_Shape();
		shape.setTagName("shape");
		shape.setFromFallback(fromFallback);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base class finishes its own end-of-tag work before the shape is handed off, so the
		// consumer sees the final state.
		super.OnTagEnd(parser);
		// Group membership takes priority; the run consumer is checked only when isInGroup is
		// false.
		if (isInGroup) {
			parentConsumer.addShape(shape);
		} else if (consumer != null) {
			consumer.addShape(shape);
		}
	}

	/**
	 * Get CT_Shape property
	 */
	@Override
	public void StartParsingTag(String uri, Attributes attr, OOXMLParser parser)
			throws OOXMLException {
		// The base class handles its part of the start tag before this class reads shape-specific
		// attributes.
		super.StartParsingTag(uri, attr, parser);

		// Prefixed attributes are looked up by their qualified name, i.e. the prefix registered
		// for namespace ID -6 followed by the local name. Unprefixed ones are read by bare local
		// name.
		String fullname = parser.GetNameSpaceByID(-6).getPrefix();
		String value = attr.getValue(fullname + "gfxdata");
		// Each attribute overwrites the matching field only when present, so absent attributes
		// leave whatever default CT_Shape starts with.
		if (value != null) {
			shape.gfxdata = value;
		}
		value = attr.getValue("adj");
		if (value != null) {
			shape.adj = value;
		}
		value = attr.getValue(fullname + "allowincell");
		if (value != null) {
			shape.allowincell = value;
		}
		value = attr.getValue(fullname + "allowoverlap");
		if (value != null) {
			shape.allowoverlap = value;
		}
		value = attr.getValue("alt");
		if (value != null) {
			shape.alt = value;
		}
		value = attr.getValue(fullname + "borderbottomcolor");
		if (value != null) {
			shape.borderbottomcolor = value;
		}
		value = attr.getValue(fullname + "borderleftcolor");
		if (value != null) {
			shape.borderleftcolor = value;
		}
		value = attr.getValue(fullname + "borderrightcolor");
		if (value != null) {
			shape.borderrightcolor = value;
		}
		value = attr.getValue(fullname + "bordertopcolor");
		if (value != null) {
			shape.bordertopcolor = value;
		}
		value = attr.getValue(fullname + "bullet");
		if (value != null) {
			shape.bullet = value;
		}
		value = attr.getValue(fullname + "button");
		if (value != null) {
			shape.button = value;
		}
		value = attr.getValue(fullname + "bwmode");
		if (value != null) {
			shape.bwmode = value;
		}
		value = attr.getValue(fullname + "bwnormal");
		if (value != null) {
			shape.bwnormal = value;
		}
		value = attr.getValue(fullname + "bwpure");
		if (value != null) {
			shape.bwpure = value;
		}
		value = attr.getValue("chromakey");
		if (value != null) {
			shape.chromakey = value;
		}
		// The class attribute goes into class2, because class cannot be used as a Java field name.
		value = attr.getValue("class");
		if (value != null) {
			shape.class2 = value;
		}
		value = attr.getValue(fullname + "clip");
		if (value != null) {
			shape.clip = value;
		}
		value = attr.getValue(fullname + "cliptowrap");
		if (value != null) {
			shape.cliptowrap = value;
		}
		value = attr.getValue(fullname + "connectortype");
		if (value != null) {
			shape.connectortype = value;
		}
		value = attr.getValue("coordorigin");
		if (value != null) {
			shape.coordorigin = value;
		}
		value = attr.getValue("coordsize");
		if (value != null) {
			shape.coordsize = value;
		}
		value = attr.getValue(fullname + "dgmlayout");
		if (value != null) {
			// Parsed through long, so "7" gives BigInteger 7, while text such as "1.5" or a number
			// beyond the long range throws NumberFormatException out of this method.
			shape.dgmlayout = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue(fullname + "dgmlayoutmru");
		if (value != null) {
			shape.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue(fullname + "dgmnodekind");
		if (value != null) {
			shape.dgmnodekind = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue(fullname + "doubleclicknotify");
		if (value != null) {
			shape.doubleclicknotify = value;
		}
		value = attr.getValue("equationxml");
		if (value != null) {
			shape.equationxml = value;
		}
		value = attr.getValue("fillcolor");
		if (value != null) {
			shape.fillcolor = value;
		}
		value = attr.getValue("filled");
		if (value != null) {
			shape.filled = value;
		}
		value = attr.getValue(fullname + "forcedash");
		if (value != null) {
			shape.forcedash = value;
		}
		value = attr.getValue(fullname + "gfxdata");
		if (value != null) {
			shape.gfxdata = value;
		}
		value = attr.getValue(fullname + "hr");
		if (value != null) {
			shape.hr = value;
		}
		value = attr.getValue(fullname + "hralign");
		if (value != null) {
			shape.hralign = value;
		}
		value = attr.getValue("href");
		if (value != null) {
			shape.href = value;
		}
		value = attr.getValue(fullname + "hrnoshade");
		if (value != null) {
			shape.hrnoshade = value;
		}
		value = attr.getValue(fullname + "hrpct");
		if (value != null) {
			// Float.valueOf accepts decimal text, so "50" is stored as 50.0f; non-numeric text
			// throws NumberFormatException.
			shape.hrpct = Float.valueOf(value);
		}
		value = attr.getValue(fullname + "hrstd");
		if (value != null) {
			shape.hrstd = value;
		}
		value = attr.getValue("id");
		if (value != null) {
			shape.id = value;
		}
		value = attr.getValue(fullname + "insetmode");
		if (value != null) {
			shape.insetmode = value;
		}
		value = attr.getValue("insetpen");
		if (value != null) {
			shape.insetpen = value;
		}
		value = attr.getValue(fullname + "ole");
		if (value != null) {
			shape.ole = value;
		}
		value = attr.getValue(fullname + "oleicon");
		if (value != null) {
			shape.oleicon = value;
		}
		value = attr.getValue(fullname + "oned");
		if (value != null) {
			shape.oned = value;
		}
		value = attr.getValue("opacity");
		if (value != null) {
			shape.opacity = value;
		}
		value = attr.getValue("path");
		if (value != null) {
			shape.path = value;
		}
		value = attr.getValue(fullname + "preferrelative");
		if (value != null) {
			shape.preferrelative = value;
		}
		value = attr.getValue("print");
		if (value != null) {
			shape.print = value;
		}
		value = attr.getValue(fullname + "regroupid");
		if (value != null) {
			// Same long-based parse as the diagram attributes above, with the same failure on
			// non-integer text.
			shape.regroupid = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue(fullname + "spid");
		if (value != null) {
			shape.spid = value;
		}
		value = attr.getValue(fullname + "spt");
		if (value != null) {
			// Stored as a float, so a value like "202" becomes 202.0f.
			shape.spt = Float.valueOf(value);
		}
		value = attr.getValue("strokecolor");
		if (value != null) {
			shape.strokecolor = value;
		}
		value = attr.getValue("stroked");
		if (value != null) {
			shape.stroked = value;
		}
		value = attr.getValue("strokeweight");
		if (value != null) {
			shape.strokeweight = value;
		}
		value = attr.getValue("style");
		if (value != null) {
			shape.style = value;
		}
		value = attr.getValue("target");
		if (value != null) {
			shape.target = value;
		}
		value = attr.getValue("title");
		if (value != null) {
			shape.title = value;
		}
		value = attr.getValue("type");
		if (value != null) {
			shape.type = value;
		}
		value = attr.getValue(fullname + "userdrawn");
		if (value != null) {
			shape.userdrawn = value;
		}
		value = attr.getValue(fullname + "userhidden");
		if (value != null) {
			shape.userhidden = value;
		}
		// Last attribute read; child elements are handled separately by handleStartElement as they
		// arrive.
		value = attr.getValue("wrapcoords");
		if (value != null) {
			shape.wrapcoords = value;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attr) throws SAXException {
		// The child's name is checked against several namespaces in a fixed order: IDs -7, -6, -5,
		// -8, then -9. Each step strips the tag against the next namespace only when every earlier
		// comparison has failed.
		String name = StripTagName(uri,
				parser.GetNameSpaceByID(-7));
		if (name.compareTo("anchorlock") == 0) {
			// Each pushed handler gets this object, so its result comes back through the matching
			// add callback, e.g. addAnchorLock here.
			StartAndPushHandler(new AnchorLockHandler(this), parser, uri, attr);
		} else if (name.compareTo("bordertop") == 0) {
			// All four border sides use their own handler class, but each reports back through the
			// single addBorder callback.
			StartAndPushHandler(new BorderTopHandler(this), parser, uri, attr);
		} else if (name.compareTo("borderbottom") == 0) {
			StartAndPushHandler(new BorderBottomHandler(this), parser, uri,
					attr);
		} else if (name.compareTo("borderleft") == 0) {
			StartAndPushHandler(new BorderLeftHandler(this), parser, uri, attr);
		} else if (name.compareTo("borderright") == 0) {
			StartAndPushHandler(new BorderRightHandler(this), parser, uri, attr);
		} else if (name.compareTo("wrap") == 0) {
			StartAndPushHandler(new WrapHandler(this), parser, uri, attr);
		} else {
			name = StripTagName(uri,
					parser.GetNameSpaceByID(-6));
			if (name.compareTo("skew") == 0) {
				StartAndPushHandler(new SkewHandler(this), parser, uri, attr);
			} else if (name.compareTo("extrusion") == 0) {
				StartAndPushHandler(new ExtrusionHandler(this), parser, uri,
						attr);
			} else if (name.compareTo("callout") == 0) {
				StartAndPushHandler(new CalloutHandler(this), parser, uri, attr);
			} else if (name.compareTo("lock") == 0) {
				StartAndPushHandler(new LockHandler(this), parser, uri, attr);
			} else if (name.compareTo("clippath") == 0) {
				StartAndPushHandler(new ClipPathHandler(this), parser, uri, attr);
			} else if (name.compareTo("signatureline") == 0) {
				StartAndPushHandler(new SignatureLineHandler(this), parser,
						uri, attr);
			} else if (name.compareTo("ink") == 0) {
				StartAndPushHandler(new InkHandler(this), parser, uri, attr);
			} else if (name.compareTo("equationxml") == 0) {
				// equationxml elements are skipped as unknown tags and so add nothing to the
				// shape.
				parser.StartUnknownTag();
			} else {
				name = StripTagName(uri,
						parser.GetNameSpaceByID(-5));
				if (name.compareTo("path") == 0) {
					StartAndPushHandler(new PathHandler(this), parser, uri, attr);
				} else if (name.compareTo("formulas") == 0) {
					StartAndPushHandler(new FormulasHandler(this), parser, uri,
							attr);
				} else if (name.compareTo("handles") == 0) {
					StartAndPushHandler(new HandlesHandler(this), parser, uri,
							attr);
				} else if (name.compareTo("fill") == 0) {
					StartAndPushHandler(new FillHandler(this), parser, uri, attr);
				} else if (name.compareTo("stroke") == 0) {
					StartAndPushHandler(new StrokeHandler(this), parser, uri,
							attr);
				} else if (name.compareTo("shadow") == 0) {
					StartAndPushHandler(new ShadowHandler(this), parser, uri,
							attr);
				} else if (name.compareTo("textbox") == 0) {
					// TextboxHandler is the only child handler that gets the saver as well as this
					// consumer.
					StartAndPushHandler(new TextboxHandler(this, saver), parser,
							uri, attr);
				} else if (name.compareTo("textpath") == 0) {
					StartAndPushHandler(new TextPathHandler(this), parser, uri,
							attr);
				} else if (name.compareTo("imagedata") == 0) {
					StartAndPushHandler(new ImageDataHandler(this), parser, uri,
							attr);
				} else if (StripTagName(uri,
						parser.GetNameSpaceByID(-8))
						.compareTo("ClientData") == 0) {
					parser.StartUnknownTag();
				}else {
					// Last namespace tried; whatever does not match here falls through to
					// StartUnknownTag.
					name = StripTagName(uri,
							parser.GetNameSpaceByID(-9));
					if (name.compareTo("textdata") == 0) {
						StartAndPushHandler(new TextDataHandler(this), parser,
								uri, attr);
					} else if (name.compareTo("iscomment") == 0) {
						StartAndPushHandler(new IsCommentHandler(this), parser, uri, attr);
					}else {
						// Unrecognised children are skipped, not rejected, so unexpected markup
						// does not stop the shape from being built.
						parser.StartUnknownTag();
					}
				}
			}
		}
	}

	/**
	 * Like every callback below, this appends to the shape's member list. Order of calls follows
	 * the order of child elements, and repeated children are each appended.
	 */
	@Override
	public void addAnchorLock(CT_AnchorLock anchorLock) {
		shape.appendMember(anchorLock);
	}

	/**
	 * Called by each of the four border-side handlers, so a shape with all four sides gets four
	 * border members, in document order.
	 */
	@Override
	public void addBorder(CT_Border border) {
		shape.appendMember(border);
	}

	@Override
	public void addWrap(CT_Wrap wrap) {
		shape.appendMember(wrap);
	}

	@Override
	public void addSkew(CT_Skew skew) {
		shape.appendMember(skew);
	}

	@Override
	public void addExtrusion(CT_Extrusion extrusion) {
		shape.appendMember(extrusion);
	}

	@Override
	public void addCallout(CT_Callout callout) {
		shape.appendMember(callout);
	}

	@Override
	public void addLock(CT_Lock lock) {
		shape.appendMember(lock);
	}

	@Override
	public void addClipPath(CT_ClipPath clipPath) {
		shape.appendMember(clipPath);
	}

	@Override
	public void addSignatureLine(CT_SignatureLine signatureLine) {
		shape.appendMember(signatureLine);
	}

	@Override
	public void addInk(CT_Ink ink) {
		shape.appendMember(ink);
	}

	/**
	 * Appends the child path element's object. This is separate from the path attribute string
	 * stored in StartParsingTag.
	 */
	@Override
	public void addPath(CT_Path path) {
		shape.appendMember(path);
	}

	@Override
	public void addFormulas(CT_Formulas formulas) {
		shape.appendMember(formulas);
	}

	@Override
	public void addHandles(CT_Handles handles) {
		shape.appendMember(handles);
	}

	@Override
	public void addFill(CT_Fill fill) {
		shape.appendMember(fill);
	}

	@Override
	public void addStroke(CT_Stroke stroke) {
		shape.appendMember(stroke);
	}

	@Override
	public void addShadow(CT_Shadow shadow) {
		shape.appendMember(shadow);
	}

	/**
	 * The text box object arrives from TextboxHandler after it has used the saver passed in
	 * handleStartElement.
	 */
	@Override
	public void addTextbox(CT_Textbox textbox) {
		shape.appendMember(textbox);
	}

	@Override
	public void addTextPath(CT_TextPath textPath) {
		shape.appendMember(textPath);
	}

	@Override
	public void addImageData(CT_ImageData imageData) {
		shape.appendMember(imageData);
	}

	public void addClientData(CT_ClientData clientData) {
		shape.appendMember(clientData);
	}

	@Override
	public void addTextData(CT_Rel textData) {
		shape.appendMember(textData);
	}

	@Override
	public void addIsComment(CT_Empty isComment) {
		shape.appendMember(isComment);
	}

}
