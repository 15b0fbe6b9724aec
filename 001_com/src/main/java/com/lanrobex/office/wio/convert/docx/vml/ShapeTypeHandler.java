/*
 * Builds a CT_Shapetype model from one VML shapetype element while an OOXMLParser streams the
 * document. StartParsingTag copies the element's attributes onto the model. handleStartElement
 * pushes a dedicated child handler for each recognised child tag and passes this object to it as
 * the consumer. Those child handlers report back through the add methods, which append each child
 * model to the same shapeType. OnTagEnd then hands the finished result to whichever consumer the
 * constructor stored, so each handler instance serves exactly one element.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Handles;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Path;
import com.lanrobex.office.opc.vml.CT_Shadow;
import com.lanrobex.office.opc.vml.CT_Shapetype;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.CT_TextPath;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Complex;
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
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ComplexHandler;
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

public class ShapeTypeHandler extends OOXMLFixedTagWithChildrenHandler implements BorderHandler.IBorderConsumer,
		WrapHandler.IWrapConsumer, SkewHandler.ISkewConsumer, ExtrusionHandler.IExtrusionConsumer,
		CalloutHandler.ICalloutConsumer, LockHandler.ILockConsumer, ClipPathHandler.IClipPathConsumer,
		SignatureLineHandler.ISignatureLineConsumer, ComplexHandler.IComplexConsumer, PathHandler.IPathConsumer,
		FormulasHandler.IFormulasConsumer, HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer,
		StrokeHandler.IStrokeConsumer, ShadowHandler.IShadowConsumer, TextboxHandler.ITextboxConsumer,
		TextPathHandler.ITextPathConsumer, ImageDataHandler.IImageDataConsumer, TextDataHandler.ITextDataConsumer,
		AnchorLockHandler.IAnchorLockConsumer {

	/**
	 * Created in each constructor and filled in by StartParsingTag and the add callbacks. OnTagEnd
	 * reads it and passes this same instance on, so it must not be replaced mid-parse.
	 */
	public CT_Shapetype shapeType;
	
	/**
	 * Receiver for callers that want the whole parsed CT_Shapetype object, not just its id and
	 * shape type number.
	 */
	public interface IShapeTypeConsumer {
		void addShapeType(CT_Shapetype shapeType);
	}

	/**
	 * Nested-use constructor: only parentConsumer is set, so OnTagEnd delivers the complete model
	 * object. Passing null leaves both consumers null, and the parsed result is then only
	 * reachable through the public shapeType field.
	 */
	public ShapeTypeHandler(IShapeTypeConsumer parentConsumer) {
		// Registers the handler for the tag "shapetype" under namespace ID -5, the same ID
		// handleStartElement later uses to match the core VML children.
		super(-5, "shapetype");
		if (parentConsumer != null) {
			this.parentConsumer = parentConsumer;
		}
		this.shapeType = new CT_Shapetype();
		this.shapeType.setTagName("shapetype");
	}
	
	/**
	 * Run-content constructor: only consumer is set, so OnTagEnd reports just the id and the
	 * truncated spt value. The saver argument is accepted but not stored.
	 */
	public ShapeTypeHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver) {
		super(-5, "shapetype");
		if (consumer != null) {
			this.consumer = consumer;
		}
		shapeType = new CT_Shapetype();
		this.shapeType.setTagName("shapetype");
	}
	
	/**
	 * Runs when the shapetype element closes, after all child handlers have reported through the
	 * add methods, so the model is complete here.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser p_Parser) throws OOXMLException
	{
		// The superclass end handling runs before any consumer is notified.
		super.OnTagEnd(p_Parser);

		// The run-content consumer is told only when an spt attribute was parsed. A shapetype
		// without spt produces no addShapeType(String, Short) call at all.
		if( this.shapeType != null && this.shapeType.spt != null ) {
			String s = this.shapeType.id;
			// spt is stored as a Float, and shortValue truncates it. For example, spt "75.0" or
			// "75.9" both become 75, so the call is addShapeType(id, 75). The id may still be null
			// if the element had no id attribute.
			Short type = this.shapeType.spt.shortValue();
			
			if (consumer != null) {
				consumer.addShapeType(s, type);
			}
		}

		// Unlike the run-content path, the parent consumer receives the model whether or not spt
		// was present.
		if (this.parentConsumer != null) {
			this.parentConsumer.addShapeType(this.shapeType);
		}
	}

	/**
	 * Called once at the element's start, before any child handleStartElement calls. Each
	 * attribute is copied only when present, so absent attributes leave the CT_Shapetype defaults
	 * untouched.
	 */
	@Override
	public void StartParsingTag( String p_localName, Attributes p_Attrs, OOXMLParser p_Parser  ) throws OOXMLException
	{
		// The superclass start handling runs before the attributes are copied.
		super.StartParsingTag(p_localName, p_Attrs, p_Parser);

		String attr;
		// The prefix of namespace ID -6 is prepended to the qualified attribute names below.
		// Attributes read without it, such as adj, alt, id and style, are looked up by their bare
		// name.
		String namespace = p_Parser.GetNameSpaceByID(-6).getPrefix();
		
		attr = p_Attrs.getValue("adj");
		if (attr != null)
			this.shapeType.adj = attr;
		
		attr = p_Attrs.getValue(namespace+"allowincell");
		if (attr != null)
			this.shapeType.allowincell = attr;
		
		attr = p_Attrs.getValue(namespace+"allowoverlap");
		if (attr != null)
			this.shapeType.allowoverlap = attr;
		
		attr = p_Attrs.getValue("alt");
		if (attr != null)
			this.shapeType.alt = attr;
		
		attr = p_Attrs.getValue(namespace+"borderbottomcolor");
		if (attr != null)
			this.shapeType.borderbottomcolor = attr;
		
		attr = p_Attrs.getValue(namespace+"borderleftcolor");
		if (attr != null)
			this.shapeType.borderleftcolor = attr;
		
		attr = p_Attrs.getValue(namespace+"borderrightcolor");
		if (attr != null)
			this.shapeType.borderrightcolor = attr;
		
		attr = p_Attrs.getValue(namespace+"bordertopcolor");
		if (attr != null)
			this.shapeType.bordertopcolor = attr;
		
		attr = p_Attrs.getValue(namespace+"bullet");
		if (attr != null)
			this.shapeType.bullet = attr;
		
		attr = p_Attrs.getValue(namespace+"button");
		if (attr != null)
			this.shapeType.button = attr;
		
		attr = p_Attrs.getValue(namespace+"bwmode");
		if (attr != null)
			this.shapeType.bwmode = attr;
		
		attr = p_Attrs.getValue(namespace+"bwnormal");
		if (attr != null)
			this.shapeType.bwnormal = attr;
		
		attr = p_Attrs.getValue(namespace+"bwpure");
		if (attr != null)
			this.shapeType.bwpure = attr;
		
		attr = p_Attrs.getValue("chromakey");
		if (attr != null)
			this.shapeType.chromakey = attr;
		
		// Stored as class2 because class is a reserved word in Java and cannot name a field.
		attr = p_Attrs.getValue("class");
		if (attr != null)
			this.shapeType.class2 = attr;
		
		attr = p_Attrs.getValue(namespace+"clip");
		if (attr != null)
			this.shapeType.clip = attr;
		
		attr = p_Attrs.getValue(namespace+"cliptowrap");
		if (attr != null)
			this.shapeType.cliptowrap = attr;
		
		attr = p_Attrs.getValue(namespace+"connectortype");
		if (attr != null)
			this.shapeType.connectortype = attr;
		
		attr = p_Attrs.getValue("coordorigin");
		if (attr != null)
			this.shapeType.coordorigin = attr;
		
		attr = p_Attrs.getValue("coordsize");
		if (attr != null)
			this.shapeType.coordsize = attr;
		
		// The numeric attributes go through Long.parseLong, so a value such as "12" becomes
		// BigInteger 12. A non-integer value, or one outside the long range, throws
		// NumberFormatException out of this method.
		attr = p_Attrs.getValue(namespace+"dgmlayout");
		if (attr != null)
			this.shapeType.dgmlayout = BigInteger.valueOf(Long.parseLong(attr));
		
		attr = p_Attrs.getValue(namespace+"dgmlayoutmru");
		if (attr != null)
			this.shapeType.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(attr));
		
		attr = p_Attrs.getValue(namespace+"dgmnodekind");
		if (attr != null)
			this.shapeType.dgmnodekind = BigInteger.valueOf(Long.parseLong(attr));
		
		attr = p_Attrs.getValue(namespace+"doubleclicknotify");
		if (attr != null)
			this.shapeType.doubleclicknotify = attr;
		
		attr = p_Attrs.getValue("fillcolor");
		if (attr != null)
			this.shapeType.fillcolor = attr;
		
		attr = p_Attrs.getValue("filled");
		if (attr != null)
			this.shapeType.filled = attr;
		
		attr = p_Attrs.getValue(namespace+"forcedash");
		if (attr != null)
			this.shapeType.forcedash = attr;
		
		attr = p_Attrs.getValue(namespace+"hr");
		if (attr != null)
			this.shapeType.hr = attr;
		
		attr = p_Attrs.getValue(namespace+"hralign");
		if (attr != null)
			this.shapeType.hralign = attr;
		
		attr = p_Attrs.getValue("href");
		if (attr != null)
			this.shapeType.href = attr;
		
		attr = p_Attrs.getValue(namespace+"hrnoshade");
		if (attr != null)
			this.shapeType.hrnoshade = attr;
		
		attr = p_Attrs.getValue(namespace+"hrpct");
		// Float.valueOf accepts forms such as "50" or "50.5" and throws NumberFormatException on
		// text that is not a number.
		if (attr != null)
			this.shapeType.hrpct = Float.valueOf(attr);
		
		attr = p_Attrs.getValue(namespace+"hrstd");
		if (attr != null)
			this.shapeType.hrstd = attr;
		
		// This id is what OnTagEnd later passes to the run-content consumer alongside spt.
		attr = p_Attrs.getValue("id");
		if (attr != null)
			this.shapeType.id = attr;
		
		attr = p_Attrs.getValue(namespace+"insetmode");
		if (attr != null)
			this.shapeType.insetmode = attr;
		
		attr = p_Attrs.getValue("insetpen");
		if (attr != null)
			this.shapeType.insetpen = attr;
		
		attr = p_Attrs.getValue(namespace+"master");
		if (attr != null)
			this.shapeType.master = attr;
		
		attr = p_Attrs.getValue(namespace+"ole");
		if (attr != null)
			this.shapeType.ole = attr;
		
		attr = p_Attrs.getValue(namespace+"oleicon");
		if (attr != null)
			this.shapeType.oleicon = attr;
		
		attr = p_Attrs.getValue(namespace+"oned");
		if (attr != null)
			this.shapeType.oned = attr;
		
		attr = p_Attrs.getValue("opacity");
		if (attr != null)
			this.shapeType.opacity = attr;
		
		attr = p_Attrs.getValue("path");
		if (attr != null)
			this.shapeType.path = attr;
		
		attr = p_Attrs.getValue(namespace+"preferrelative");
		if (attr != null)
			this.shapeType.preferrelative = attr;
		
		attr = p_Attrs.getValue("print");
		if (attr != null)
			this.shapeType.print = attr;
		
		attr = p_Attrs.getValue(namespace+"regroupid");
		if (attr != null)
			this.shapeType.regroupid = BigInteger.valueOf(Long.parseLong(attr));
		
		attr = p_Attrs.getValue(namespace+"spid");
		if (attr != null)
			this.shapeType.spid = attr;
		
		// Parsed as a Float. Its presence alone decides whether OnTagEnd notifies the run-content
		// consumer.
		attr = p_Attrs.getValue(namespace+"spt");
		if (attr != null)
			this.shapeType.spt = Float.valueOf(attr);
		
		attr = p_Attrs.getValue("strokecolor");
		if (attr != null)
			this.shapeType.strokecolor = attr;
		
		attr = p_Attrs.getValue("stroked");
		if (attr != null)
			this.shapeType.stroked = attr;
		
		attr = p_Attrs.getValue("strokeweight");
		if (attr != null)
			this.shapeType.strokeweight = attr;
		
		attr = p_Attrs.getValue("style");
		if (attr != null)
			this.shapeType.style = attr;
		
		attr = p_Attrs.getValue("target");
		if (attr != null)
			this.shapeType.target = attr;
		
		attr = p_Attrs.getValue("title");
		if (attr != null)
			this.shapeType.title = attr;
		
		attr = p_Attrs.getValue(namespace+"userdrawn");
		if (attr != null)
			this.shapeType.userdrawn = attr;
		
		attr = p_Attrs.getValue(namespace+"userhidden");
		if (attr != null)
			this.shapeType.userhidden = attr;
		
		attr = p_Attrs.getValue("wrapcoords");
		if (attr != null)
			this.shapeType.wrapcoords = attr;
	}
	
	/**
	 * Dispatches each child element to a handler that calls back into this object. Matching
	 * happens in three tiers, and each tier strips the tag against a different namespace ID (-7,
	 * then -6, then -5). A local name only matches when it is tested in the tier whose namespace
	 * strips it.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(namespaceURI, parser.GetNameSpaceByID(-7));

		// The first tier covers anchorlock, the four border sides and wrap. All four border
		// handlers report through the single addBorder callback.
		if(tagName.compareTo("anchorlock")==0) {
			StartAndPushHandler(new AnchorLockHandler(this),parser, namespaceURI, attrs);
        }
		else if(tagName.compareTo("bordertop")==0) {
			StartAndPushHandler(new BorderTopHandler(this),parser, namespaceURI, attrs);
        }
		else if(tagName.compareTo("borderbottom")==0) {
			StartAndPushHandler(new BorderBottomHandler(this),parser, namespaceURI, attrs);
        }
		else if(tagName.compareTo("borderleft")==0) {
			StartAndPushHandler(new BorderLeftHandler(this),parser, namespaceURI, attrs);
        }
		else if(tagName.compareTo("borderright")==0) {
			StartAndPushHandler(new BorderRightHandler(this),parser, namespaceURI, attrs);
        }
		else if(tagName.compareTo("wrap")==0) {
			StartAndPushHandler(new WrapHandler(this),parser, namespaceURI, attrs);
        }
		else {

			// The name is re-stripped against namespace ID -6 because the first tier found no
			// match under ID -7.
			tagName = StripTagName(namespaceURI, parser.GetNameSpaceByID(-6));
			

			if(tagName.compareTo("skew")==0) {
				StartAndPushHandler(new SkewHandler(this),parser, namespaceURI, attrs);
	        }
			else if(tagName.compareTo("extrusion")==0) {
				StartAndPushHandler(new ExtrusionHandler(this),parser, namespaceURI, attrs);
	        }
			else if(tagName.compareTo("callout")==0) {
				StartAndPushHandler(new CalloutHandler(this),parser, namespaceURI, attrs);
	        }
			else if(tagName.compareTo("lock")==0) {
				StartAndPushHandler(new LockHandler(this),parser, namespaceURI, attrs);
	        }
			else if(tagName.compareTo("clippath")==0) {
				StartAndPushHandler(new ClipPathHandler(this),parser, namespaceURI, attrs);
	        }
			else if(tagName.compareTo("signatureline")==0) {
				StartAndPushHandler(new SignatureLineHandler(this),parser, namespaceURI, attrs);
	        }
			else if(tagName.compareTo("complex")==0) {
				StartAndPushHandler(new ComplexHandler(this),parser, namespaceURI, attrs);
	        }
			else {
				// The third tier uses namespace ID -5, the same ID given to the superclass
				// constructor for this element.
				tagName = StripTagName(namespaceURI, parser.GetNameSpaceByID(-5));

				if(tagName.compareTo("path")==0) {
					StartAndPushHandler(new PathHandler(this),parser, namespaceURI, attrs);
		        }
				else if(tagName.compareTo("formulas")==0) {
					StartAndPushHandler(new FormulasHandler(this),parser, namespaceURI, attrs);
		        }
				else if(tagName.compareTo("handles")==0) {
					StartAndPushHandler(new HandlesHandler(this),parser, namespaceURI, attrs);
		        }
				else if(tagName.compareTo("fill")==0) {
					StartAndPushHandler(new FillHandler(this),parser, namespaceURI, attrs);
		        }
				else if(tagName.compareTo("stroke")==0) {
					StartAndPushHandler(new StrokeHandler(this),parser, namespaceURI, attrs);
		        }
				else if(tagName.compareTo("shadow")==0) {
					StartAndPushHandler(new ShadowHandler(this),parser, namespaceURI, attrs);
		        }
				else if(tagName.compareTo("textbox")==0) {
					// TextboxHandler takes a second constructor argument, which is always passed
					// as null from here.
					StartAndPushHandler(new TextboxHandler(this, null),parser, namespaceURI, attrs);
		        }
				else if(tagName.compareTo("textpath")==0) {
					StartAndPushHandler(new TextPathHandler(this),parser, namespaceURI, attrs);
		        }
				else if(tagName.compareTo("imagedata")==0) {
					StartAndPushHandler(new ImageDataHandler(this), parser, namespaceURI, attrs);
				}
				else if( StripTagName(namespaceURI, parser.GetNameSpaceByID(-8)).compareTo("ClientData")==0 ) {
					parser.StartUnknownTag();
				}
				else if (StripTagName(namespaceURI, parser.GetNameSpaceByID(-9)).compareTo("textdata")==0) {
					StartAndPushHandler(new TextDataHandler(this), parser, namespaceURI, attrs);
				}
				else {
					// Any child not matched above goes to StartUnknownTag, so nothing from it is
					// added to shapeType.
					parser.StartUnknownTag();
				}
			}
        }
		
	}

	/**
	 * Each add callback appends the child model to shapeType in the order the child handlers
	 * report. Repeated children of the same kind are all appended, and none replaces an earlier
	 * one.
	 */
	@Override
	public void addAnchorLock(CT_AnchorLock anchorlock) {
		this.shapeType.appendMember(anchorlock);
	}

	/**
	 * A single callback serves top, bottom, left and right borders. Which side a border describes
	 * is carried by the CT_Border it receives, not by this method.
	 */
	@Override
	public void addBorder(CT_Border border) {
		this.shapeType.appendMember(border);
	}

	@Override
	public void addWrap(CT_Wrap wrap) {
		this.shapeType.appendMember(wrap);
	}

	@Override
	public void addSkew(CT_Skew skew) {
		this.shapeType.appendMember(skew);
	}

	@Override
	public void addExtrusion(CT_Extrusion extrusion) {
		this.shapeType.appendMember(extrusion);
	}

	@Override
	public void addCallout(CT_Callout callout) {
		this.shapeType.appendMember(callout);
	}

	@Override
	public void addLock(CT_Lock lock) {
		this.shapeType.appendMember(lock);
	}

	@Override
	public void addSignatureLine(CT_SignatureLine signatureline) {
		this.shapeType.appendMember(signatureline);
	}

	@Override
	public void addClipPath(CT_ClipPath clippath) {
		this.shapeType.appendMember(clippath);
	}

	@Override
	public void addComplex(CT_Complex complex) {
		this.shapeType.appendMember(complex);
	}

	/**
	 * Appended as a child member, separate from the path attribute string that StartParsingTag may
	 * have stored on the same model.
	 */
	@Override
	public void addPath(CT_Path path) {
		this.shapeType.appendMember(path);
	}

	@Override
	public void addFormulas(CT_Formulas formulas) {
		this.shapeType.appendMember(formulas);
	}

	@Override
	public void addHandles(CT_Handles handles) {
		this.shapeType.appendMember(handles);
	}

	@Override
	public void addFill(CT_Fill fill) {
		this.shapeType.appendMember(fill);
	}

	@Override
	public void addStroke(CT_Stroke stroke) {
		this.shapeType.appendMember(stroke);
	}

	@Override
	public void addShadow(CT_Shadow shadow) {
		this.shapeType.appendMember(shadow);
	}

	/**
	 * Receives the result of the TextboxHandler created with a null second argument in
	 * handleStartElement.
	 */
	@Override
	public void addTextbox(CT_Textbox textbox) {
		this.shapeType.appendMember(textbox);
	}

	@Override
	public void addTextPath(CT_TextPath textpath) {
		this.shapeType.appendMember(textpath);
	}

	@Override
	public void addImageData(CT_ImageData imagedata) {
		this.shapeType.appendMember(imagedata);
	}

	public void addClientData(CT_ClientData clientdata)
	{
		this.shapeType.appendMember(clientdata);
	}

	/**
	 * The textdata child arrives as a CT_Rel and is appended like the other members.
	 */
	@Override
	public void addTextData(CT_Rel textdata) {
		this.shapeType.appendMember(textdata);
	}

	/**
	 * Set only by the run-content constructor. OnTagEnd gives it the id and short spt, and only
	 * when spt is present.
	 */
	protected IRunContentConsumer consumer;

	/**
	 * Set only by the nested-use constructor. OnTagEnd hands it the complete shapeType object.
	 */
	protected IShapeTypeConsumer parentConsumer;
}
