/*
 * Builds a CT_Image object from an "image" element while the document is parsed as a stream.
 * StartParsingTag copies the element's attributes onto the image. handleStartElement starts a
 * dedicated child handler for each recognised child element and passes it this object as its
 * consumer. Those child handlers call the add methods below, which hand each result to
 * image.appendMember in the order the children finish. When the element closes, OnTagEnd hands the
 * finished image either to a parent image consumer or to the run content consumer as a shape.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLShapeHandler;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Handles;
import com.lanrobex.office.opc.vml.CT_Image;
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
 * Implements one consumer interface per supported kind of child element, so every pushed child
 * handler can report back into the matching add method. The constructor used decides where the
 * finished image goes.
 */
public class ImageHandler extends OOXMLShapeHandler implements AnchorLockHandler.IAnchorLockConsumer, BorderHandler.IBorderConsumer, WrapHandler.IWrapConsumer,
        SkewHandler.ISkewConsumer, ExtrusionHandler.IExtrusionConsumer, CalloutHandler.ICalloutConsumer, LockHandler.ILockConsumer, ClipPathHandler.IClipPathConsumer, SignatureLineHandler.ISignatureLineConsumer,
        PathHandler.IPathConsumer, FormulasHandler.IFormulasConsumer, HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer, StrokeHandler.IStrokeConsumer, ShadowHandler.IShadowConsumer,
        TextboxHandler.ITextboxConsumer, TextPathHandler.ITextPathConsumer, ImageDataHandler.IImageDataConsumer, TextDataHandler.ITextDataConsumer
{
	/**
	 * Passed on to TextboxHandler together with this handler. It stays null when the group
	 * constructor is used.
	 */
	protected OOXMLParser.ISaver saver;
	/**
	 * Receives the finished image through addShape in OnTagEnd when isInGroup is not set.
	 */
	protected IRunContentConsumer consumer;

	/**
	 * Lets a parent handler collect images. It is used when this handler is built through the
	 * second constructor.
	 */
	public static interface IImageConsumer
	{
		public void addImage(CT_Image image);
	}

	/**
	 * The consumer is stored only inside the saver check. With a null saver neither field is set,
	 * so OnTagEnd has no run consumer to deliver to even if one was supplied.
	 */
	public ImageHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean isFromFallback)
	{
		super(-5, "image", isFromFallback);
		
		if (saver != null)
		{
			this.saver = saver;
			if (consumer != null)
			{
				this.consumer = consumer;
			}
		}
		
		// The image must exist before any attribute or child is parsed, because StartParsingTag
		// and every add method write straight into it. The fallback flag is copied onto it as
		// well.
		image = new CT_Image();
		image.setTagName("image");
		image.setFromFallback(isFromFallback);
	}
	
	/**
	 * Setting isInGroup makes OnTagEnd report to parentConsumer instead of the run consumer. saver
	 * stays null here, so a textbox child is given a null saver.
	 */
	public ImageHandler(IImageConsumer consumer, boolean isFromFallback)
	{
		super(-5, "image", isFromFallback);

		if (consumer != null)
		{
			this.parentConsumer = consumer;
		}
		
		isInGroup = true;
		
		image = new CT_Image();
		image.setTagName("image");
		image.setFromFallback(isFromFallback);
	}
	
	/**
	 * Runs at the element's end tag, after every child handler has reported its member, so the
	 * image handed on already holds all its children.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		// The superclass end handling runs before the image is delivered.
		super.OnTagEnd(parser);
		
		// Group mode is checked first. Outside it, when no run consumer was stored, the image is
		// not passed anywhere.
		if (isInGroup)
		{
			this.parentConsumer.addImage(image);
		}
		else if (this.consumer != null)
		{
			this.consumer.addShape(image);
		}
	}

	/**
	 * Copies each attribute that is present into the image field of the same name. A missing
	 * attribute leaves that field as CT_Image's constructor left it. Most values are kept as raw
	 * strings. dgmlayout, dgmlayoutmru, dgmnodekind and regroupid are converted to BigInteger, and
	 * hrpct and spt to Float.
	 */
	@Override
	public void StartParsingTag(String uri, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(uri, attributes, parser);
		
		// This prefix is prepended directly to each local name below, with nothing inserted
		// between. The single-argument getValue of SAX Attributes looks attributes up by qualified
		// name, so these lookups depend on the prefix string matching the one written in the
		// element.
		String nsOffice = parser.GetNameSpaceByID(-6).getPrefix();
		
		String attr = null;
		
		// gfxdata is stored exactly as read. No decoding happens here.
		attr = attributes.getValue(nsOffice + "gfxdata");
        if (attr != null)
        	image.gfxdata = attr;

        attr = attributes.getValue(nsOffice + "allowincell");
        if (attr != null)
        	image.allowincell = attr;
		
        attr = attributes.getValue(nsOffice + "allowoverlap");
        if (attr != null)
        	image.allowoverlap = attr;
		
        // Names with no prefix, such as alt, are looked up as plain qualified names.
        attr = attributes.getValue("alt");
        if (attr != null)
        	image.alt = attr;
		
        attr = attributes.getValue("bilevel");
        if (attr != null)
        	image.bilevel = attr;
		
        attr = attributes.getValue("blacklevel");
        if (attr != null)
        	image.blacklevel = attr;
		
        attr = attributes.getValue(nsOffice + "borderbottomcolor");
        if (attr != null)
        	image.borderbottomcolor = attr;
		
        attr = attributes.getValue(nsOffice + "borderleftcolor");
        if (attr != null)
        	image.borderleftcolor = attr;
		
        attr = attributes.getValue(nsOffice + "borderrightcolor");
        if (attr != null)
        	image.borderrightcolor = attr;
		
        attr = attributes.getValue(nsOffice + "bordertopcolor");
        if (attr != null)
        	image.bordertopcolor = attr;
		
        attr = attributes.getValue(nsOffice + "bullet");
        if (attr != null)
        	image.bullet = attr;
		
        attr = attributes.getValue(nsOffice + "button");
        if (attr != null)
        	image.button = attr;
		
        attr = attributes.getValue(nsOffice + "bwmode");
        if (attr != null)
        	image.bwmode = attr;
		
        attr = attributes.getValue(nsOffice + "bwnormal");
        if (attr != null)
        	image.bwnormal = attr;
		
        attr = attributes.getValue(nsOffice + "bwpure");
        if (attr != null)
        	image.bwpure = attr;
		
        attr = attributes.getValue("chromakey");
        if (attr != null)
        	image.chromakey = attr;
		
        // "class" is a Java keyword, so the value goes into the field class2.
        attr = attributes.getValue("class");
        if (attr != null)
        	image.class2 = attr;
		
        attr = attributes.getValue(nsOffice + "clip");
        if (attr != null)
        	image.clip = attr;
		
        attr = attributes.getValue(nsOffice + "cliptowrap");
        if (attr != null)
        	image.cliptowrap = attr;
		
        attr = attributes.getValue(nsOffice + "connectortype");
        if (attr != null)
        	image.connectortype = attr;
		
        attr = attributes.getValue("coordorigin");
        if (attr != null)
        	image.coordorigin = attr;
		
        attr = attributes.getValue("coordsize");
        if (attr != null)
        	image.coordsize = attr;
		
        attr = attributes.getValue("cropbottom");
        if (attr != null)
        	image.cropbottom = attr;
		
        attr = attributes.getValue("cropleft");
        if (attr != null)
        	image.cropleft = attr;
		
        attr = attributes.getValue("cropright");
        if (attr != null)
        	image.cropright = attr;
		
        attr = attributes.getValue("croptop");
        if (attr != null)
        	image.croptop = attr;
		
        // Long.parseLong accepts only a whole decimal number within long range. For example, "3"
        // becomes BigInteger 3, while "3.0", an empty value or other text throws
        // NumberFormatException out of this method, and the attributes after it are not read.
        attr = attributes.getValue(nsOffice + "dgmlayout");
        if (attr != null)
        	image.dgmlayout = BigInteger.valueOf(Long.parseLong(attr));
		
        attr = attributes.getValue(nsOffice + "dgmlayoutmru");
        if (attr != null)
        	image.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(attr));
		
        attr = attributes.getValue(nsOffice + "dgmnodekind");
        if (attr != null)
        	image.dgmnodekind = BigInteger.valueOf(Long.parseLong(attr));
		
        attr = attributes.getValue(nsOffice + "doubleclicknotify");
        if (attr != null)
        	image.doubleclicknotify = attr;
		
        attr = attributes.getValue("fillcolor");
        if (attr != null)
        	image.fillcolor = attr;
		
        attr = attributes.getValue("filled");
        if (attr != null)
        	image.filled = attr;
		
        attr = attributes.getValue(nsOffice + "forcedash");
        if (attr != null)
        	image.forcedash = attr;
		
        attr = attributes.getValue("gain");
        if (attr != null)
        	image.gain = attr;
		
        attr = attributes.getValue("gamma");
        if (attr != null)
        	image.gamma = attr;
		
        attr = attributes.getValue("grayscale");
        if (attr != null)
        	image.grayscale = attr;
		
        attr = attributes.getValue(nsOffice + "hr");
        if (attr != null)
        	image.hr = attr;
		
        attr = attributes.getValue(nsOffice + "hralign");
        if (attr != null)
        	image.hralign = attr;
		
        attr = attributes.getValue("href");
        if (attr != null)
        	image.href = attr;
		
        attr = attributes.getValue(nsOffice + "hrnoshade");
        if (attr != null)
        	image.hrnoshade = attr;
		
        attr = attributes.getValue(nsOffice + "hrpct");
        // Float.valueOf accepts decimal text such as "50" or "0.5" and throws
        // NumberFormatException on anything else. spt below is parsed the same way.
        if (attr != null)
        	image.hrpct = Float.valueOf(attr);
		
        attr = attributes.getValue(nsOffice + "hrstd");
        if (attr != null)
        	image.hrstd = attr;
		
        attr = attributes.getValue("id");
        if (attr != null)
        	image.id = attr;
		
        attr = attributes.getValue(nsOffice + "insetmode");
        if (attr != null)
        	image.insetmode = attr;
		
        attr = attributes.getValue("insetpen");
        if (attr != null)
        	image.insetpen = attr;
		
        attr = attributes.getValue(nsOffice + "ole");
        if (attr != null)
        	image.ole = attr;
		
        attr = attributes.getValue(nsOffice + "oleicon");
        if (attr != null)
        	image.oleicon = attr;
		
        attr = attributes.getValue(nsOffice + "oned");
        if (attr != null)
        	image.oned = attr;
		
        attr = attributes.getValue("opacity");
        if (attr != null)
        	image.opacity = attr;
		
        attr = attributes.getValue(nsOffice + "preferrelative");
        if (attr != null)
        	image.preferrelative = attr;
		
        attr = attributes.getValue("print");
        if (attr != null)
        	image.print = attr;
		
        attr = attributes.getValue(nsOffice + "regroupid");
        // Parsed through long like dgmlayout, so a value outside long range throws instead of
        // filling the BigInteger.
        if (attr != null)
        	image.regroupid = BigInteger.valueOf(Long.parseLong(attr));
		
        attr = attributes.getValue(nsOffice + "spid");
        if (attr != null)
        	image.spid = attr;
		
        attr = attributes.getValue(nsOffice + "spt");
        if (attr != null)
        	image.spt = Float.valueOf(attr);
		
        attr = attributes.getValue("src");
        if (attr != null)
        	image.src = attr;
		
        attr = attributes.getValue("strokecolor");
        if (attr != null)
        	image.strokecolor = attr;
		
        attr = attributes.getValue("stroked");
        if (attr != null)
        	image.stroked = attr;
		
        attr = attributes.getValue("strokeweight");
        if (attr != null)
        	image.strokeweight = attr;
		
        attr = attributes.getValue("style");
        if (attr != null)
        	image.style = attr;
		
        attr = attributes.getValue("target");
        if (attr != null)
        	image.target = attr;
		
        attr = attributes.getValue("title");
        if (attr != null)
        	image.title = attr;
		
        attr = attributes.getValue(nsOffice + "userdrawn");
        if (attr != null)
        	image.userdrawn = attr;
		
        attr = attributes.getValue(nsOffice + "userhidden");
        if (attr != null)
        	image.userhidden = attr;
		
        attr = attributes.getValue("wrapcoords");
        if (attr != null)
        	image.wrapcoords = attr;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri, Attributes attributes) throws SAXException
	{
		// Child dispatch works in tiers. The element name is stripped against namespace -7, then
		// -6, then -5, and each tier compares the result with its own set of local names. The
		// first match starts and pushes a new handler, and a later tier is tried only after every
		// name in the earlier tiers has failed.
		String tagName = StripTagName(uri, parser.GetNameSpaceByID(-7));
		
		// handlers for tags for word 'extensions'
		
		if (tagName.compareTo("anchorlock") == 0)
		{
			// Each pushed handler is given this object as its consumer and later calls the
			// matching add method.
			this.StartAndPushHandler(new AnchorLockHandler(this), parser, uri, attributes);
		}
		else if (tagName.compareTo("bordertop") == 0)
		{
			this.StartAndPushHandler(new BorderTopHandler(this), parser, uri, attributes);
		}
		else if (tagName.compareTo("borderbottom") == 0)
		{
			this.StartAndPushHandler(new BorderBottomHandler(this), parser, uri, attributes);
		}
		else if (tagName.compareTo("borderleft") == 0)
		{
			this.StartAndPushHandler(new BorderLeftHandler(this), parser, uri, attributes);
		}
		else if (tagName.compareTo("borderright") == 0)
		{
			this.StartAndPushHandler(new BorderRightHandler(this), parser, uri, attributes);
		}
		else if (tagName.compareTo("wrap") == 0)
		{
			this.StartAndPushHandler(new WrapHandler(this), parser, uri, attributes);
		}
		else
		{
			// Reached only when none of the first tier's names matched. The same uri is stripped
			// again against another namespace.
			tagName = StripTagName(uri, parser.GetNameSpaceByID(-6));
			
			// handlers for tags for office 'extensions'
			if (tagName.compareTo("skew") == 0)
			{
				this.StartAndPushHandler(new SkewHandler(this), parser, uri, attributes);
			}
			else if (tagName.compareTo("extrusion") == 0)
			{
				this.StartAndPushHandler(new ExtrusionHandler(this), parser, uri, attributes);
			}
			else if (tagName.compareTo("callout") == 0)
			{
				this.StartAndPushHandler(new CalloutHandler(this), parser, uri, attributes);
			}
			else if (tagName.compareTo("lock") == 0)
			{
				this.StartAndPushHandler(new LockHandler(this), parser, uri, attributes);
			}
			else if (tagName.compareTo("clippath") == 0)
			{
				this.StartAndPushHandler(new ClipPathHandler(this), parser, uri, attributes);
			}
			else if (tagName.compareTo("signatureline") == 0)
			{
				this.StartAndPushHandler(new SignatureLineHandler(this), parser, uri, attributes);
			}
			else
			{
				// these tags belong to vml namespace only
				tagName = StripTagName(uri, parser.GetNameSpaceByID(-5));
				if (tagName.compareTo("path") == 0)
				{
					this.StartAndPushHandler(new PathHandler(this), parser, uri, attributes);
				}
				else if (tagName.compareTo("formulas") == 0)
				{
					this.StartAndPushHandler(new FormulasHandler(this), parser, uri, attributes);
				}
				else if (tagName.compareTo("handles") == 0)
				{
					this.StartAndPushHandler(new HandlesHandler(this), parser, uri, attributes);
				}
				else if (tagName.compareTo("fill") == 0)
				{
					this.StartAndPushHandler(new FillHandler(this), parser, uri, attributes);
				}
				else if (tagName.compareTo("stroke") == 0)
				{
					this.StartAndPushHandler(new StrokeHandler(this), parser, uri, attributes);
				}
				else if (tagName.compareTo("shadow") == 0)
				{
					this.StartAndPushHandler(new ShadowHandler(this), parser, uri, attributes);
				}
				else if (tagName.compareTo("textbox") == 0)
				{
					// Textbox is the only child handler given the saver as well as this handler.
					this.StartAndPushHandler(new TextboxHandler(this, this.saver), parser, uri, attributes);
				}
				else if (tagName.compareTo("textpath") == 0)
				{
					this.StartAndPushHandler(new TextPathHandler(this), parser, uri, attributes);
				}
				else if (tagName.compareTo("imagedata") == 0)
				{
					this.StartAndPushHandler(new ImageDataHandler(this), parser, uri, attributes);
				}
				else if (StripTagName(uri, parser.GetNameSpaceByID(-8)).compareTo("ClientData") == 0)
				{
					// TODO: for now, just ignore them simply.
					parser.StartUnknownTag();
				}
				else if (StripTagName(uri, parser.GetNameSpaceByID(-9)).compareTo("textdata") == 0)
				{
					// Tried only after every earlier name has failed. For this single test the
					// name is stripped against namespace -9.
					this.StartAndPushHandler(new TextDataHandler(this), parser, uri, attributes);
				}
				
				else
				{
					// Any unmatched child goes to StartUnknownTag. No handler is pushed for it, so
					// it adds no member to the image.
					parser.StartUnknownTag();
				}
			}
		}
	}

	/**
	 * The add methods are the callbacks of the pushed child handlers. Each forwards its object to
	 * image.appendMember, so members reach the image in the order the children report. For
	 * example, a fill child followed by a stroke child gives the fill first.
	 */
	@Override
	public void addAnchorLock(CT_AnchorLock anchorLock)
	{
		image.appendMember(anchorLock);
	}

	/**
	 * Shared by the bordertop, borderbottom, borderleft and borderright branches, because each of
	 * those handlers is given this object as its consumer.
	 */
	@Override
	public void addBorder(CT_Border border)
	{
		image.appendMember(border);
	}

	@Override
	public void addWrap(CT_Wrap wrap)
	{
		image.appendMember(wrap);
	}

	@Override
	public void addSkew(CT_Skew skew)
	{
		image.appendMember(skew);
	}

	@Override
	public void addExtrusion(CT_Extrusion extrusion)
	{
		image.appendMember(extrusion);
	}

	@Override
	public void addCallout(CT_Callout callout)
	{
		image.appendMember(callout);
	}

	@Override
	public void addLock(CT_Lock lock)
	{
		image.appendMember(lock);
	}

	@Override
	public void addClipPath(CT_ClipPath clipPath)
	{
		image.appendMember(clipPath);
	}

	@Override
	public void addSignatureLine(CT_SignatureLine signatureLine)
	{
		image.appendMember(signatureLine);
	}

	@Override
	public void addPath(CT_Path path)
	{
		image.appendMember(path);
	}

	@Override
	public void addFormulas(CT_Formulas formulas)
	{
		image.appendMember(formulas);
	}

	@Override
	public void addHandles(CT_Handles handles)
	{
		image.appendMember(handles);
	}

	@Override
	public void addFill(CT_Fill fill)
	{
		image.appendMember(fill);
	}

	@Override
	public void addStroke(CT_Stroke stroke)
	{
		image.appendMember(stroke);
	}

	@Override
	public void addShadow(CT_Shadow shadow)
	{
		image.appendMember(shadow);
	}

	@Override
	public void addTextbox(CT_Textbox textbox)
	{
		// The textbox object arrives after the TextboxHandler, which was given the saver, has
		// finished with it.
		image.appendMember(textbox);
	}

	@Override
	public void addTextPath(CT_TextPath textPath)
	{
		image.appendMember(textPath);
	}

	@Override
	public void addImageData(CT_ImageData imageData)
	{
		// The CT_ImageData from an imagedata child is appended as a member. The src attribute read
		// in StartParsingTag stays in its own field on the image.
		image.appendMember(imageData);
	}

	public void addClientData(CT_ClientData clientData)
	{
		image.appendMember(clientData);
	}

	@Override
	public void addTextData(CT_Rel textData)
	{
		// A textdata child is reported as a CT_Rel and appended like any other member.
		image.appendMember(textData);
	}

	/**
	 * Set only by the group constructor, and only when its argument is non-null. OnTagEnd calls it
	 * whenever isInGroup is true.
	 */
	protected IImageConsumer parentConsumer;
	/**
	 * Created once in each constructor and never replaced in this class. The same object receives
	 * every attribute and member and is the one delivered in OnTagEnd.
	 */
	public CT_Image image;
}
