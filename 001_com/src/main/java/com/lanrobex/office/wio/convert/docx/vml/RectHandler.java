/*
 * Builds one VML rect shape while a document is parsed, as an event-driven handler.
 * StartParsingTag copies the element's attributes into a fresh CT_Rect. handleStartElement routes
 * each child element to a dedicated sub-handler, which later calls one of the add methods here to
 * append its result to the same CT_Rect. When the closing tag arrives, OnTagEnd hands the finished
 * rect either to an enclosing group or to the run-content consumer. Which of the two receives it
 * depends on the constructor used.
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
import com.lanrobex.office.opc.vml.CT_Rect;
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
 * Serves as the parser handler for the rect element and as the callback target of every child
 * handler it starts. All parsed data collects in the single rect field, in the order the callbacks
 * fire.
 */
public class RectHandler extends OOXMLShapeHandler implements
		com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.AnchorLockHandler.IAnchorLockConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderHandler.IBorderConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.WrapHandler.IWrapConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SkewHandler.ISkewConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ExtrusionHandler.IExtrusionConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.officeDrawing.CalloutHandler.ICalloutConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.officeDrawing.LockHandler.ILockConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ClipPathHandler.IClipPathConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SignatureLineHandler.ISignatureLineConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.PathHandler.IPathConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.FormulasHandler.IFormulasConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.HandlesHandler.IHandlesConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.FillHandler.IFillConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.StrokeHandler.IStrokeConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.ShadowHandler.IShadowConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.TextboxHandler.ITextboxConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.TextPathHandler.ITextPathConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.ImageDataHandler.IImageDataConsumer, 
		com.lanrobex.office.wio.convert.docx.vml.presentationDrawing.TextDataHandler.ITextDataConsumer
{

	// Receives a completed rect when it sits inside a group rather than directly in run content.
	public interface IRectConsumer
	{
		/**
		 * Called once per rect, from OnTagEnd, after all children have been appended.
		 */
		void addRect(CT_Rect rect);
	}
	
	// Top-level receiver of the finished shape; stays null unless a saver was also supplied to the
	// first constructor.
	protected IRunContentConsumer consumer;
	// Group receiver, set only by the second constructor and used only when isInGroup is true.
	protected IRectConsumer parentConsumer;
	
	// Passed on to TextboxHandler so textbox content can be saved; null for rects built through
	// the group constructor.
	protected OOXMLParser.ISaver saver;
	
	// The shape being filled in; created per handler and handed off as-is at tag end, so a handler
	// instance describes exactly one rect element.
	public CT_Rect rect;
	
	// Top-level constructor. The consumer is stored only inside the saver check, so passing a null
	// saver also drops the consumer, and OnTagEnd then delivers the rect to nobody. isInGroup is
	// not set here, so delivery goes through consumer.addShape.
	public RectHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean isFromFallback)
	{
		// The same -5 namespace id is the one tried last in handleStartElement, for path, fill,
		// stroke and the other common children.
		super(-5, "rect",isFromFallback);
		
		if(saver != null)
		{
			this.saver = saver;
			
			if(consumer != null)
				this.consumer = consumer;
		}
		
		this.rect = new CT_Rect();
		this.rect.setTagName("rect");
		this.rect.setFromFallback(isFromFallback);
	}
	
	// Group constructor. No saver is kept, so a textbox inside this rect gets a null saver.
	// OnTagEnd calls addRect on parentConsumer whenever isInGroup is set, so a non-null
	// parentConsumer is expected here.
	public RectHandler(IRectConsumer parentConsumer, boolean isFromFallback)
	{
		super(-5, "rect",isFromFallback);
		
		if(parentConsumer != null)
			this.parentConsumer = parentConsumer;
		
		// Switches OnTagEnd to the group branch; it takes precedence over any consumer check.
		this.isInGroup = true;
		
		this.rect = new CT_Rect();
		this.rect.setTagName("rect");
		this.rect.setFromFallback(isFromFallback);
	}
	
	// Runs when the rect element closes, after every child handler has already appended its part.
	// With neither a group parent nor a consumer, the rect remains reachable only through the
	// public field.
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException 
	{
		// The base class finishes its own tag-end work before the rect is passed on.
		super.OnTagEnd(parser);
		
		if(isInGroup)
			parentConsumer.addRect(rect);
		else if(consumer != null)
			consumer.addShape(rect);
	}

	// Copies each recognised attribute into the matching CT_Rect field. An attribute that is
	// absent leaves the field at whatever CT_Rect initialised it to. Text values are stored
	// unchanged, without validation.
	@Override
	public void StartParsingTag(String qName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException 
	{
		super.StartParsingTag(qName, attributes, parser);
		
		// The prefix is concatenated directly with each local name, so it must already include any
		// separator. For example, a prefix of "o:" makes the next lookup ask for "o:gfxdata".
		// Attributes looked up without the prefix, such as alt or style, are matched by bare name.
		String nameSpacePrefix = parser.GetNameSpaceByID(-6).getPrefix();
		String tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "gfxdata");
		if(tmpString != null)
			rect.gfxdata = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "allowincell");
		if(tmpString != null)
			rect.allowincell = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "allowoverlap");
		if(tmpString != null)
			rect.allowoverlap = tmpString;
		
		tmpString = attributes.getValue("alt");
		if(tmpString != null)
			rect.alt = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "borderbottomcolor");
		if(tmpString != null)
			rect.borderbottomcolor = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "borderleftcolor");
		if(tmpString != null)
			rect.borderleftcolor = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "borderrightcolor");
		if(tmpString != null)
			rect.borderrightcolor = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "bordertopcolor");
		if(tmpString != null)
			rect.bordertopcolor = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "bullet");
		if(tmpString != null)
			rect.bullet = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "button");
		if(tmpString != null)
			rect.button = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "bwmode");
		if(tmpString != null)
			rect.bwmode = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "bwnormal");
		if(tmpString != null)
			rect.bwnormal = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "bwpure");
		if(tmpString != null)
			rect.bwpure = tmpString;
		
		tmpString = attributes.getValue("chromakey");
		if(tmpString != null)
			rect.chromakey = tmpString;
		
		// Stored in class2 because class cannot be a Java identifier.
		tmpString = attributes.getValue("class");
		if(tmpString != null)
			rect.class2 = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "clip");
		if(tmpString != null)
			rect.clip = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "cliptowrap"); 
		if(tmpString != null)
			rect.cliptowrap = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "connectortype");
		if(tmpString != null)
			rect.connectortype = tmpString;
		
		tmpString = attributes.getValue("coordorigin");
		if(tmpString != null)
			rect.coordorigin = tmpString;
		
		tmpString = attributes.getValue("coordsize");
		if(tmpString != null)
			rect.coordsize = tmpString;
		
		// Long.parseLong accepts only a decimal integer within long range; "3" becomes BigInteger
		// 3, while "3.5" or an empty value throws an unchecked NumberFormatException that aborts
		// StartParsingTag. Because the BigInteger is built from a long, values above
		// Long.MAX_VALUE are rejected rather than widened.
		tmpString = attributes.getValue(nameSpacePrefix +  "dgmlayout");
		if(tmpString != null)
			rect.dgmlayout = BigInteger.valueOf(Long.parseLong(tmpString));
		
		// Same integer parsing and failure mode as dgmlayout.
		tmpString = attributes.getValue(nameSpacePrefix +  "dgmlayoutmru"); 
		if(tmpString != null)
			rect.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(tmpString));
		
		// Same integer parsing and failure mode as dgmlayout.
		tmpString = attributes.getValue(nameSpacePrefix +  "dgmnodekind"); 
		if(tmpString != null)
			rect.dgmnodekind = BigInteger.valueOf(Long.parseLong(tmpString));
		
		tmpString = attributes.getValue(nameSpacePrefix +  "doubleclicknotify"); 
		if(tmpString != null)
			rect.doubleclicknotify = tmpString;
		
		tmpString = attributes.getValue("fillcolor"); 
		if(tmpString != null)
			rect.fillcolor = tmpString;
		
		tmpString = attributes.getValue("filled"); 
		if(tmpString != null)
			rect.filled = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "forcedash"); 
		if(tmpString != null)
			rect.forcedash = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "hr"); 
		if(tmpString != null)
			rect.hr = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "hralign"); 
		if(tmpString != null)
			rect.hralign = tmpString;
		
		tmpString = attributes.getValue("href"); 
		if(tmpString != null)
			rect.href = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "hrnoshade"); 
		if(tmpString != null)
			rect.hrnoshade = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "hrpct"); 
		// Float.valueOf turns "50" into 50.0f and also accepts forms like "1e2". A non-numeric
		// value throws NumberFormatException out of this method.
		if(tmpString != null)
			rect.hrpct = Float.valueOf(tmpString);
		
		tmpString = attributes.getValue(nameSpacePrefix +  "hrstd"); 
		if(tmpString != null)
			rect.hrstd = tmpString;
		
		tmpString = attributes.getValue("id"); 
		if(tmpString != null)
			rect.id = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "insetmode"); 
		if(tmpString != null)
			rect.insetmode = tmpString;
		
		tmpString = attributes.getValue("insetpen"); 
		if(tmpString != null)
			rect.insetpen = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "ole"); 
		if(tmpString != null)
			rect.ole = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "oleicon"); 
		if(tmpString != null)
			rect.oleicon = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "oned"); 
		if(tmpString != null)
			rect.oned = tmpString;
		
		tmpString = attributes.getValue("opacity"); 
		if(tmpString != null)
			rect.opacity = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "preferrelative"); 
		if(tmpString != null)
			rect.preferrelative = tmpString;
		
		tmpString = attributes.getValue("print"); 
		if(tmpString != null)
			rect.print = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "regroupid"); 
		// Parsed like the dgm attributes, so only long-range integers are accepted.
		if(tmpString != null)
			rect.regroupid = BigInteger.valueOf(Long.parseLong(tmpString));
		
		tmpString = attributes.getValue(nameSpacePrefix +  "spid"); 
		if(tmpString != null)
			rect.spid = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "spt"); 
		// Parsed as a float, so a value such as "1" is stored as 1.0f.
		if(tmpString != null)
			rect.spt = Float.valueOf(tmpString);
		
		tmpString = attributes.getValue("strokecolor"); 
		if(tmpString != null)
			rect.strokecolor = tmpString;
		
		tmpString = attributes.getValue("stroked"); 
		if(tmpString != null)
			rect.stroked = tmpString;
		
		tmpString = attributes.getValue("strokeweight"); 
		if(tmpString != null)
			rect.strokeweight = tmpString;
		
		tmpString = attributes.getValue("style"); 
		if(tmpString != null)
			rect.style = tmpString;
		
		tmpString = attributes.getValue("target"); 
		if(tmpString != null)
			rect.target = tmpString;
		
		tmpString = attributes.getValue("title"); 
		if(tmpString != null)
			rect.title = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "userdrawn"); 
		if(tmpString != null)
			rect.userdrawn = tmpString;
		
		tmpString = attributes.getValue(nameSpacePrefix +  "userhidden"); 
		if(tmpString != null)
			rect.userhidden = tmpString;
		
		// Last attribute read; any attribute not listed above is silently ignored.
		tmpString = attributes.getValue("wrapcoords"); 
		if(tmpString != null)
			rect.wrapcoords = tmpString;
	}
	
	// Dispatches a child element by trying its name against namespace ids in a fixed order: -7
	// first, then -6, then -5, then -8 and -9. A name is recomputed for each namespace only when
	// the previous group found no match. Each match pushes a new handler constructed with this
	// rect handler as its consumer, so the child's result comes back through the matching add
	// method below.
	@Override
	public void handleStartElement(OOXMLParser parser, String uri, Attributes attributes)
			throws SAXException {
		
		// Names matched against -7 (anchorlock, the four border sides, wrap) are checked before
		// any other namespace.
		String elementName = super.StripTagName(uri, parser.GetNameSpaceByID(-7));
		
		if(elementName.compareTo("anchorlock") == 0)
		{
			super.StartAndPushHandler(new AnchorLockHandler(this), parser, uri, attributes);
		}
		else if(elementName.compareTo("bordertop") == 0)
		{
			// All four side handlers are given this same object, and their results arrive through
			// the single addBorder callback.
			super.StartAndPushHandler(new BorderTopHandler(this), parser, uri, attributes);
		}
		else if(elementName.compareTo("borderbottom") == 0)
		{
			super.StartAndPushHandler(new BorderBottomHandler(this), parser, uri, attributes);
		}
		else if(elementName.compareTo("borderleft") == 0)
		{
			super.StartAndPushHandler(new BorderLeftHandler(this), parser, uri, attributes);
		}
		else if(elementName.compareTo("borderright") == 0)
		{
			super.StartAndPushHandler(new BorderRightHandler(this), parser, uri, attributes);
		}
		else if(elementName.compareTo("wrap") == 0)
		{
			super.StartAndPushHandler(new WrapHandler(this), parser, uri, attributes);
		}
		else
		{
			// Reached only if no -7 name matched; the same uri is now stripped against namespace
			// -6.
			elementName = super.StripTagName(uri, parser.GetNameSpaceByID(-6));
			
			if(elementName.compareTo("skew") == 0)
			{
				super.StartAndPushHandler(new SkewHandler(this), parser, uri, attributes);
			}
			else if(elementName.compareTo("extrusion") == 0)
			{
				super.StartAndPushHandler(new ExtrusionHandler(this), parser, uri, attributes);
			}
			else if(elementName.compareTo("callout") == 0)
			{
				super.StartAndPushHandler(new CalloutHandler(this), parser, uri, attributes);
			}
			else if(elementName.compareTo("lock") == 0)
			{
				super.StartAndPushHandler(new LockHandler(this), parser, uri, attributes);
			}
			else if(elementName.compareTo("clippath") == 0)
			{
				super.StartAndPushHandler(new ClipPathHandler(this), parser, uri, attributes);
			}
			else if(elementName.compareTo("signatureline") == 0)
			{
				super.StartAndPushHandler(new SignatureLineHandler(this), parser, uri, attributes);
			}
			else
			{
				// Third tier, checked only when neither -7 nor -6 produced a known name.
				elementName = super.StripTagName(uri, parser.GetNameSpaceByID(-5));
				
				if(elementName.compareTo("path") == 0)
				{
					super.StartAndPushHandler(new PathHandler(this), parser, uri, attributes);
				}
				else if(elementName.compareTo("formulas") == 0)
				{
					super.StartAndPushHandler(new FormulasHandler(this), parser, uri, attributes);
				}
				else if(elementName.compareTo("handles") == 0)
				{
					super.StartAndPushHandler(new HandlesHandler(this), parser, uri, attributes);
				}
				else if(elementName.compareTo("fill") == 0)
				{
					super.StartAndPushHandler(new FillHandler(this), parser, uri, attributes);
				}
				else if(elementName.compareTo("stroke") == 0)
				{
					super.StartAndPushHandler(new StrokeHandler(this), parser, uri, attributes);
				}
				else if(elementName.compareTo("shadow") == 0)
				{
					super.StartAndPushHandler(new ShadowHandler(this), parser, uri, attributes);
				}
				else if(elementName.compareTo("textbox") == 0)
				{
					// The only child handler that also receives the saver, which is null for rects
					// created through the group constructor.
					super.StartAndPushHandler(new TextboxHandler(this, this.saver), parser, uri, attributes);
				}
				else if(elementName.compareTo("textpath") == 0)
				{
					super.StartAndPushHandler(new TextPathHandler(this), parser, uri, attributes);
				}
				else if(elementName.compareTo("imagedata") == 0)
				{
					super.StartAndPushHandler(new ImageDataHandler(this), parser, uri, attributes);
				}
				else if(super.StripTagName(uri, parser.GetNameSpaceByID(-8)).compareTo("ClientData") == 0)
				{
					// client data is skipped
					parser.StartUnknownTag();
				}
				else if(super.StripTagName(uri, parser.GetNameSpaceByID(-9)).compareTo("textdata") == 0)
				{
					// Checked only after every earlier namespace and the ClientData test have
					// failed.
					super.StartAndPushHandler(new TextDataHandler(this), parser, uri, attributes);
				}
				else
				{
					// Any other child is handed to the parser's unknown-tag handling, so
					// unrecognised content does not stop the rect from being built.
					parser.StartUnknownTag();
				}
			}
		}
	}

	// Each callback appends to the same rect, so members keep the order in which their elements
	// closed in the document. A repeated child element is appended again rather than replacing the
	// earlier one.
	@Override
	public void addTextData(CT_Rel textData) {
		rect.appendMember(textData);
	}

	@Override
	public void addImageData(CT_ImageData imageData) {

		rect.appendMember(imageData);
	}

	@Override
	public void addTextPath(CT_TextPath textPath) {

		rect.appendMember(textPath);
	}

	// Reached after TextboxHandler has finished the textbox.
	@Override
	public void addTextbox(CT_Textbox textbox) {

		rect.appendMember(textbox);
	}

	@Override
	public void addShadow(CT_Shadow shadow) {

		rect.appendMember(shadow);
	}

	@Override
	public void addStroke(CT_Stroke stroke) {

		rect.appendMember(stroke);
	}

	@Override
	public void addFill(CT_Fill fill) {

		rect.appendMember(fill);
	}

	@Override
	public void addHandles(CT_Handles handles) {

		rect.appendMember(handles);
	}

	@Override
	public void addFormulas(CT_Formulas formulas) {

		rect.appendMember(formulas);
	}

	@Override
	public void addPath(CT_Path path) {

		rect.appendMember(path);
	}

	@Override
	public void addSignatureLine(CT_SignatureLine signatureLine) {

		rect.appendMember(signatureLine);
	}

	@Override
	public void addClipPath(CT_ClipPath clipPath) {

		rect.appendMember(clipPath);
	}

	@Override
	public void addLock(CT_Lock lock) {

		rect.appendMember(lock);
	}

	@Override
	public void addCallout(CT_Callout callout) {

		rect.appendMember(callout);
	}

	@Override
	public void addExtrusion(CT_Extrusion extrusion) {

		rect.appendMember(extrusion);
	}

	@Override
	public void addSkew(CT_Skew skew) {

		rect.appendMember(skew);
	}

	@Override
	public void addWrap(CT_Wrap wrap) {

		rect.appendMember(wrap);
	}

	// Receives borders for every side. The rect gets each one as a separate appended member in
	// arrival order, with no dedicated per-side slot here.
	@Override
	public void addBorder(CT_Border border) {

		rect.appendMember(border);
	}

	@Override
	public void addAnchorLock(CT_AnchorLock anchorLock) {

		rect.appendMember(anchorLock);
	}
	
	// Not an interface override; it appends exactly like the callbacks above, but only when called
	// from outside this handler.
	public void addClientData(CT_ClientData clientData){
		rect.appendMember(clientData);
	}
}
