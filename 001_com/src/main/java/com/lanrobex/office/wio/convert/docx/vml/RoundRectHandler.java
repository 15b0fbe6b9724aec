/*
 * Builds a CT_RoundRect model from a roundrect element during SAX-style parsing and hands it on
 * when the element closes. StartParsingTag copies the element's attributes into the model.
 * handleStartElement then picks a child handler for each nested element and pushes it with this
 * object as its consumer, and each add method appends what that child produces to the same model.
 * OnTagEnd delivers the finished model to the group consumer or to the run-content consumer,
 * depending on which constructor built the handler. The single roundRect instance is the shared
 * state: attributes are copied into it first, and child members are appended to it afterwards.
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
import com.lanrobex.office.opc.vml.CT_RoundRect;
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
 * Implements one consumer interface per supported child element, so each child handler can report
 * its result back here, where it is appended to roundRect.
 */
public class RoundRectHandler extends OOXMLShapeHandler implements
		AnchorLockHandler.IAnchorLockConsumer,
		BorderHandler.IBorderConsumer,
		WrapHandler.IWrapConsumer,
		SkewHandler.ISkewConsumer,
		ExtrusionHandler.IExtrusionConsumer,
		CalloutHandler.ICalloutConsumer,
		LockHandler.ILockConsumer,
		ClipPathHandler.IClipPathConsumer,
		SignatureLineHandler.ISignatureLineConsumer, 
		PathHandler.IPathConsumer, FormulasHandler.IFormulasConsumer,
		HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer,
		StrokeHandler.IStrokeConsumer, ShadowHandler.IShadowConsumer, 
		TextboxHandler.ITextboxConsumer, TextPathHandler.ITextPathConsumer, 
		ImageDataHandler.IImageDataConsumer, TextDataHandler.ITextDataConsumer{
	
	/**
	 * Callback for a container that collects round rectangles parsed inside it; OnTagEnd calls it
	 * once per element when the handler was built by the group constructor.
	 */
	public interface IRoundRectConsumer
	{
		public void addRoundRect(CT_RoundRect roundRect);
	}
	
	/**
	 * Model being filled; both constructors create it, so it is never null, and the same instance
	 * is passed on in OnTagEnd.
	 */
	public CT_RoundRect roundRect;
	/**
	 * Only passed on to TextboxHandler; it stays null when the group constructor is used.
	 */
	protected OOXMLParser.ISaver saver;
	/**
	 * Receives the finished shape through addShape when the handler is not in a group.
	 */
	protected IRunContentConsumer consumer;
	protected IRoundRectConsumer parentConsumer;
	
	/**
	 * Non-group constructor: the consumer is stored only when saver is non-null, so with a null
	 * saver both fields stay null and OnTagEnd passes the shape to nobody.
	 */
	public RoundRectHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean fromFallback) {
		// Binds the handler to tag roundrect under namespace ID -5, the same ID used below to
		// match path, fill and the other common child elements.
		super(-5, "roundrect", fromFallback);	
		if(saver != null)
		{
			this.saver = saver;
			if(consumer != null)
				this.consumer = consumer;
		}
		// Both constructors give the model the same tag name and fallback flag, so the only
		// difference between them is where the result is delivered.
		roundRect = new CT_RoundRect();
		roundRect.setTagName("roundrect");
		roundRect.setFromFallback(fromFallback);
	}

	/**
	 * Group constructor: sets isInGroup so OnTagEnd reports through parentConsumer instead of the
	 * run-content consumer; saver is left null.
	 */
	public RoundRectHandler(IRoundRectConsumer consumer, boolean fromFallback){
		super(-5, "roundrect", fromFallback);
		if(consumer != null)
		{
			this.parentConsumer = consumer;
		}
		this.isInGroup = true;
		roundRect = new CT_RoundRect();
		roundRect.setTagName("roundrect");
		roundRect.setFromFallback(fromFallback);
	}

	/**
	 * Runs the base end handling first, then delivers roundRect; by then every child element has
	 * been handled, so the consumer receives the model with all appended members.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser)  throws OOXMLException{
		super.OnTagEnd(parser);
        if(isInGroup)
        {
        	this.parentConsumer.addRoundRect(roundRect);
        }
        else
        {
        	if(this.consumer != null)
        		this.consumer.addShape(roundRect);
        }
	}

	/**
	 * Copies each attribute that is present into the model field of the same name, after the base
	 * processing. Absent attributes leave the CT_RoundRect default untouched.
	 */
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		
        String v = null;
        // Some attributes are looked up by a qualified name formed from this prefix plus the local
        // name. They match only when the document uses the prefix the parser registered under
        // namespace ID -6; the other attributes are looked up unprefixed.
        String pref = parser.GetNameSpaceByID(-6).getPrefix();
        v = attributes.getValue(pref + "gfxdata");
        if(v != null){ roundRect.gfxdata = v;}
        
        v = attributes.getValue(pref + "allowincell");
        if(v != null){ roundRect.allowincell = v;}
        
        v = attributes.getValue(pref + "allowoverlap");
        if(v != null){ roundRect.allowoverlap = v;}
        
        v = attributes.getValue("alt");
        if(v != null){ roundRect.alt = v;}
        
        v = attributes.getValue("arcsize");
        if(v != null){ roundRect.arcsize = v;}
        
        v = attributes.getValue(pref + "borderbottomcolor");
        if(v != null){ roundRect.borderbottomcolor = v;}
        
        v = attributes.getValue(pref + "borderleftcolor");
        if(v != null){ roundRect.borderleftcolor = v;}
        
        v = attributes.getValue(pref + "borderrightcolor");
        if(v != null){ roundRect.borderrightcolor = v;}
        
        v = attributes.getValue(pref + "bordertopcolor");
        if(v != null){ roundRect.bordertopcolor = v;}
        
        v = attributes.getValue(pref + "bullet");
        if(v != null){ roundRect.bullet = v;}
        
        v = attributes.getValue(pref + "button");
        if(v != null){ roundRect.button = v;}
        
        v = attributes.getValue(pref + "bwmode");
        if(v != null){ roundRect.bwmode = v;}
        
        v = attributes.getValue(pref + "bwnormal");
        if(v != null){ roundRect.bwnormal = v;}
        
        v = attributes.getValue(pref + "bwpure");
        if(v != null){ roundRect.bwpure = v;}
        
        v = attributes.getValue("chromakey");
        if(v != null){ roundRect.chromakey = v;}
        
        // class is a Java keyword, so the model stores this attribute in class2.
        v = attributes.getValue("class");
        if(v != null){ roundRect.class2 = v;}

        v = attributes.getValue(pref + "clip");
        if(v != null){ roundRect.clip = v;}
        
        v = attributes.getValue(pref + "cliptowrap");
        if(v != null){ roundRect.cliptowrap = v;}
        
        v = attributes.getValue(pref + "connectortype");
        if(v != null){ roundRect.connectortype = v;}
        
        v = attributes.getValue("coordorigin");
        if(v != null){ roundRect.coordorigin = v;}
        
        v = attributes.getValue("coordsize");
        if(v != null){ roundRect.coordsize = v;}
        
        // Parsed through long: "3" becomes BigInteger 3, while a non-numeric value or one beyond
        // the long range throws NumberFormatException, which propagates out of this method.
        v = attributes.getValue(pref + "dgmlayout");
        if(v != null){ roundRect.dgmlayout = BigInteger.valueOf(Long.parseLong(v));}
        
        v = attributes.getValue(pref + "dgmlayoutmru");
        if(v != null){ roundRect.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(v));}
        
        v = attributes.getValue(pref + "dgmnodekind");
        if(v != null){ roundRect.dgmnodekind = BigInteger.valueOf(Long.parseLong(v));}
        
        v = attributes.getValue(pref + "doubleclicknotify");
        if(v != null){ roundRect.doubleclicknotify = v;}
                
        v = attributes.getValue("fillcolor");
        if(v != null){ roundRect.fillcolor = v;}
        
        v = attributes.getValue("filled");
        if(v != null){ roundRect.filled = v;}
        
        v = attributes.getValue(pref + "forcedash");
        if(v != null){ roundRect.forcedash = v;}
        
        v = attributes.getValue(pref + "hr");
        if(v != null){ roundRect.hr = v;}
        
        v = attributes.getValue(pref + "hralign");
        if(v != null){ roundRect.hralign = v;}
        
        v = attributes.getValue("href");
        if(v != null){ roundRect.href = v;}
        
        v = attributes.getValue(pref + "hrnoshade");
        if(v != null){ roundRect.hrnoshade = v;}
        
        // Float.valueOf accepts decimal text, so "50.5" gives 50.5; text that is not a number
        // throws NumberFormatException.
        v = attributes.getValue(pref + "hrpct");
        if(v != null){ roundRect.hrpct = Float.valueOf(v);}
        
        v = attributes.getValue(pref + "hrstd");
        if(v != null){ roundRect.hrstd = v;}
        
        v = attributes.getValue("id");
        if(v != null){ roundRect.id = v;}
        
        v = attributes.getValue(pref + "insetmode");
        if(v != null){ roundRect.insetmode = v;}
        
        v = attributes.getValue("insetpen");
        if(v != null){ roundRect.insetpen = v;}
        
        v = attributes.getValue(pref + "ole");
        if(v != null){ roundRect.ole = v;}
        
        v = attributes.getValue(pref + "oleicon");
        if(v != null){ roundRect.oleicon = v;}
        
        v = attributes.getValue(pref + "oned");
        if(v != null){ roundRect.oned = v;}
        
        v = attributes.getValue("opacity");
        if(v != null){ roundRect.opacity = v;}
        
        v = attributes.getValue(pref + "preferrelative");
        if(v != null){ roundRect.preferrelative = v;}
        
        v = attributes.getValue("print");
        if(v != null){ roundRect.print = v;}
        
        // Same long-based parsing and failure behaviour as dgmlayout.
        v = attributes.getValue(pref + "regroupid");
        if(v != null){ roundRect.regroupid = BigInteger.valueOf(Long.parseLong(v));}
        
        v = attributes.getValue(pref + "spid");
        if(v != null){ roundRect.spid = v;}
        
        // Parsed like hrpct, so a non-numeric value throws here as well.
        v = attributes.getValue(pref + "spt");
        if(v != null){ roundRect.spt = Float.valueOf(v);}
        
        v = attributes.getValue("strokecolor");
        if(v != null){ roundRect.strokecolor = v;}
        
        v = attributes.getValue("stroked");
        if(v != null){ roundRect.stroked = v;}
        
        v = attributes.getValue("strokeweight");
        if(v != null){ roundRect.strokeweight = v;}
        
        v = attributes.getValue("style");
        if(v != null){ roundRect.style = v;}
        
        v = attributes.getValue("target");
        if(v != null){ roundRect.target = v;}
        
        v = attributes.getValue("title");
        if(v != null){ roundRect.title = v;}
        
        v = attributes.getValue(pref + "userdrawn");
        if(v != null){ roundRect.userdrawn = v;}
        
        v = attributes.getValue(pref + "userhidden");
        if(v != null){ roundRect.userhidden = v;}
        
        v = attributes.getValue("wrapcoords");
        if(v != null){ roundRect.wrapcoords = v;}
	}

	/**
	 * Chooses a child handler by testing the element's local name against namespaces -7, -6 and -5
	 * in turn; a name that matches nothing in one group falls through to the next. Each handler
	 * receives this object, so its result comes back through the matching add method.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String localName = null;
		// StripTagName is called again with a different namespace before each group of tests, so
		// the same raw name is checked afresh against each namespace.
		localName = StripTagName(name, parser.GetNameSpaceByID(-7));
		if(localName.compareTo("anchorlock") == 0)
		{
			StartAndPushHandler(new AnchorLockHandler(this), parser, name, attributes);
		}
		else if(localName.compareTo("bordertop") == 0)
		{
			StartAndPushHandler(new BorderTopHandler(this), parser, name, attributes);
		}
		else if(localName.compareTo("borderbottom") == 0)
		{
			StartAndPushHandler(new BorderBottomHandler(this), parser, name, attributes);
		}
		else if(localName.compareTo("borderleft") == 0)
		{
			StartAndPushHandler(new BorderLeftHandler(this), parser, name, attributes);
		}
		else if(localName.compareTo("borderright") == 0)
		{
			StartAndPushHandler(new BorderRightHandler(this), parser, name, attributes);
		}else if(localName.compareTo("wrap") == 0)
		{
			StartAndPushHandler(new WrapHandler(this), parser, name, attributes);
		}
		else
		{
			localName = StripTagName(name, parser.GetNameSpaceByID(-6));
			if(localName.compareTo("skew") == 0)
			{
				StartAndPushHandler(new SkewHandler(this), parser, name, attributes);
			}else if(localName.compareTo("extrusion") == 0)
			{
				StartAndPushHandler(new ExtrusionHandler(this), parser, name, attributes);
			}else if(localName.compareTo("callout") == 0)
			{
				StartAndPushHandler(new CalloutHandler(this), parser, name, attributes);
			}else if(localName.compareTo("lock") == 0)
			{
				StartAndPushHandler(new LockHandler(this), parser, name, attributes);
			}else if(localName.compareTo("clippath") == 0)
			{
				StartAndPushHandler(new ClipPathHandler(this), parser, name, attributes);
			}else if(localName.compareTo("signatureline") == 0)
			{
				StartAndPushHandler(new SignatureLineHandler(this), parser, name, attributes);
			}
			else
			{
				localName = StripTagName(name, parser.GetNameSpaceByID(-5));
				if(localName.compareTo("path") == 0)
				{
					StartAndPushHandler(new PathHandler(this), parser, name, attributes);
				}else if(localName.compareTo("formulas") == 0)
				{
					StartAndPushHandler(new FormulasHandler(this), parser, name, attributes);
				}else if(localName.compareTo("handles") == 0)
				{
					StartAndPushHandler(new HandlesHandler(this), parser, name, attributes);
				}else if(localName.compareTo("fill") == 0)
				{
					StartAndPushHandler(new FillHandler(this), parser, name, attributes);
				}else if(localName.compareTo("stroke") == 0)
				{
					StartAndPushHandler(new StrokeHandler(this), parser, name, attributes);
				}else if(localName.compareTo("shadow") == 0)
				{
					StartAndPushHandler(new ShadowHandler(this), parser, name, attributes);
				}else if(localName.compareTo("textbox") == 0)
				{
					// TextboxHandler is the only child given the saver, which is null for a
					// handler built by the group constructor.
					StartAndPushHandler(new TextboxHandler(this, saver), parser, name, attributes);
				}else if(localName.compareTo("textpath") == 0)
				{
					StartAndPushHandler(new TextPathHandler(this), parser, name, attributes);
				}else if(localName.compareTo("imagedata") == 0)
				{
					StartAndPushHandler(new ImageDataHandler(this), parser, name, attributes);
				}
				else if(StripTagName(name, parser.GetNameSpaceByID(-8)).compareTo("ClientData") == 0)
				{
					parser.StartUnknownTag();
				}
				else if(StripTagName(name, parser.GetNameSpaceByID(-9)).compareTo("textdata") == 0)
				{
					StartAndPushHandler(new TextDataHandler(this), parser, name, attributes);
				}
				else
				{
					// Unmatched elements go to StartUnknownTag rather than to a child handler, so
					// no member is appended to roundRect for them.
					parser.StartUnknownTag();
				}
			}
		}
	}

	/**
	 * Every add method appends to roundRect, so members keep the order in which child handlers
	 * report them. Repeated elements of one kind yield repeated members.
	 */
	@Override
	public void addAnchorLock(CT_AnchorLock anchorLock) {
		roundRect.appendMember(anchorLock);
	}
	/**
	 * Shared by the top, bottom, left and right border handlers, so each side arrives as its own
	 * CT_Border member.
	 */
	@Override
	public void addBorder(CT_Border border) {
		roundRect.appendMember(border);
	}

	@Override
	public void addWrap(CT_Wrap wrap) {
		roundRect.appendMember(wrap);
	}

	@Override
	public void addSkew(CT_Skew skew) {
		roundRect.appendMember(skew);
	}

	@Override
	public void addExtrusion(CT_Extrusion extrusion) {
		roundRect.appendMember(extrusion);
	}

	@Override
	public void addCallout(CT_Callout callout) {
		roundRect.appendMember(callout);
	}

	@Override
	public void addLock(CT_Lock lock) {
		roundRect.appendMember(lock);
	}

	@Override
	public void addClipPath(CT_ClipPath clipPath) {
		roundRect.appendMember(clipPath);
	}

	@Override
	public void addSignatureLine(CT_SignatureLine signatureLine) {
		roundRect.appendMember(signatureLine);
	}

    @Override
    public void addPath(CT_Path path)
    {
        roundRect.appendMember(path);
    }

    @Override
    public void addFormulas(CT_Formulas formulas)
    {
        roundRect.appendMember(formulas);
    }
    
    @Override
    public void addHandles(CT_Handles handles)
    {
    	roundRect.appendMember(handles);
    }
    
    @Override
    public void addFill(CT_Fill fill)
    {
    	roundRect.appendMember(fill);
    }
    
    @Override
    public void addStroke(CT_Stroke stroke)
    {
    	roundRect.appendMember(stroke);
    }
    
    @Override
    public void addShadow(CT_Shadow shadow)
    {
    	roundRect.appendMember(shadow);
    }

    @Override
    public void addTextbox(CT_Textbox textbox)
    {
    	roundRect.appendMember(textbox);
    }
    
    @Override
    public void addTextPath(CT_TextPath textpath)
    {
    	roundRect.appendMember(textpath);
    }
    
    @Override
    public void addImageData(CT_ImageData imageData)
    {
    	roundRect.appendMember(imageData);
    }
	
	public void addClientData(CT_ClientData clientData)
	{
		roundRect.appendMember(clientData);
	}
	
	
	/**
	 * Receives the CT_Rel that TextDataHandler produces for a textdata element and appends it like
	 * the other members.
	 */
	@Override
	public void addTextData(CT_Rel rel)
	{
		this.roundRect.appendMember(rel);
	}
	
}
