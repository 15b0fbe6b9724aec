/*
 * Builds one CT_Oval model object from the SAX events of a VML oval element in a Word document.
 * StartParsingTag copies the element's attributes onto the oval. handleStartElement pushes a
 * dedicated handler for each recognised child element and passes itself as that handler's
 * consumer, and those handlers return their finished objects through the add callbacks, which
 * append them to the same oval. When the element closes, OnTagEnd delivers the oval either to the
 * enclosing group's IOvalConsumer or to the run content consumer, depending on which constructor
 * created the handler. The oval field is the state shared by all these steps.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLShapeHandler;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Handles;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Oval;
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
 * Implements one consumer interface per supported child element so that each child handler it
 * creates can report back to this instance, and each of those callbacks adds to the oval built
 * here.
 */
public class OvalHandler extends OOXMLShapeHandler implements AnchorLockHandler.IAnchorLockConsumer, BorderHandler.IBorderConsumer, WrapHandler.IWrapConsumer, SkewHandler.ISkewConsumer, ExtrusionHandler.IExtrusionConsumer, CalloutHandler.ICalloutConsumer, LockHandler.ILockConsumer, ClipPathHandler.IClipPathConsumer, SignatureLineHandler.ISignatureLineConsumer, PathHandler.IPathConsumer, FormulasHandler.IFormulasConsumer, HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer, StrokeHandler.IStrokeConsumer, ShadowHandler.IShadowConsumer, TextboxHandler.ITextboxConsumer, TextPathHandler.ITextPathConsumer, ImageDataHandler.IImageDataConsumer, TextDataHandler.ITextDataConsumer {
    
    /**
     * Save hook that only the run-level constructor sets; it is forwarded to the textbox child
     * handler and stays null for an oval built inside a group.
     */
    protected OOXMLParser.ISaver saver;
    /**
     * Receiver of the finished oval when it is not inside a group; it stays null unless a non-null
     * saver was also given to the constructor.
     */
    protected IRunContentConsumer consumer;
    /**
     * The shape under construction: StartParsingTag and the add callbacks fill it in, and OnTagEnd
     * hands it on whole.
     */
    public CT_Oval oval;
    /**
     * Receiver of the finished oval in the group case; OnTagEnd calls it without a null check, so
     * a group oval needs a non-null parent consumer.
     */
    protected IOvalConsumer parentConsumer;

    /**
     * Creates a handler for an oval nested in a group shape, whose finished oval goes to
     * parentConsumer rather than to a run.
     */
    public OvalHandler(IOvalConsumer parentConsumer, boolean isFromFallback){
        super(-5, "oval", isFromFallback);
        // A null argument is simply not stored, which leaves the field at its default of null.
        if(parentConsumer != null)
            this.parentConsumer = parentConsumer;
        // Selects the group path, so OnTagEnd calls parentConsumer.addOval instead of the run
        // consumer.
        isInGroup = true;
        oval = new CT_Oval();
        oval.setTagName("oval");
        oval.setFromFallback(isFromFallback);
    }

    /**
     * Creates a handler for an oval that sits directly in run content; it does not set isInGroup,
     * so the inherited value of that flag decides the delivery path in OnTagEnd.
     */
    public OvalHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean isFromFallback){
        super(-5, "oval", isFromFallback);
        // The consumer is stored only inside this check, so passing a null saver also leaves
        // consumer null, and OnTagEnd then passes the oval to no one.
        if(saver != null){
            this.saver = saver;
            if(consumer != null)
                this.consumer = consumer;
        }
        oval = new CT_Oval();
        oval.setTagName("oval");
        oval.setFromFallback(isFromFallback);
    }
    
    /**
     * Runs after all child elements have been handled, so the oval passed on already holds every
     * member added through the callbacks.
     */
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        // The base class finishes its own end-of-tag work before the oval is delivered.
        super.OnTagEnd(parser);
        
        // isInGroup chooses the receiver: true sends the oval to the group's parent consumer, and
        // false sends it to the run consumer if there is one.
        if(isInGroup) {
            this.parentConsumer.addOval(oval);
        } else {
            // Without a run consumer the completed oval is dropped without any error.
            if(consumer != null) {
                consumer.addShape(oval);
            }
        }
    }

    /**
     * Copies each recognised attribute of the opening tag onto the oval. Every assignment sits
     * behind a null check, so an absent attribute leaves the matching field at whatever value
     * CT_Oval gave it.
     */
    @Override
    public void StartParsingTag(String uri, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, attrs, parser);
        String value;
        // The prefix of the namespace registered under ID -6 is joined directly to the prefixed
        // attribute names below, because Attributes.getValue(String) looks an attribute up by its
        // qualified name. Unprefixed names such as alt or fillcolor are looked up exactly as
        // written.
        String pref = parser.GetNameSpaceByID(-6).getPrefix();

        value = attrs.getValue(pref + "gfxdata");
        if (value != null) {
            oval.gfxdata = value;
        }
        value = attrs.getValue(pref + "allowincell");
        if (value != null) {
            oval.allowincell = value;
        }
        value = attrs.getValue(pref + "allowoverlap");
        if (value != null) {
            oval.allowoverlap = value;
        }
        value = attrs.getValue("alt");
        if (value != null) {
            oval.alt = value;
        }
        value = attrs.getValue(pref + "borderbottomcolor");
        if (value != null) {
            oval.borderbottomcolor = value;
        }
        value = attrs.getValue(pref + "borderleftcolor");
        if (value != null) {
            oval.borderleftcolor = value;
        }
        value = attrs.getValue(pref + "borderrightcolor");
        if (value != null) {
            oval.borderrightcolor = value;
        }
        value = attrs.getValue(pref + "bordertopcolor");
        if (value != null) {
            oval.bordertopcolor = value;
        }
        value = attrs.getValue(pref + "bullet");
        if (value != null) {
            oval.bullet = value;
        }
        value = attrs.getValue(pref + "button");
        if (value != null) {
            oval.button = value;
        }
        value = attrs.getValue(pref + "bwmode");
        if (value != null) {
            oval.bwmode = value;
        }
        value = attrs.getValue(pref + "bwnormal");
        if (value != null) {
            oval.bwnormal = value;
        }
        value = attrs.getValue(pref + "bwpure");
        if (value != null) {
            oval.bwpure = value;
        }
        value = attrs.getValue("chromakey");
        if (value != null) {
            oval.chromakey = value;
        }
        // The value goes into class2 because class is a reserved word in Java and cannot be a
        // field name.
        value = attrs.getValue("class");
        if (value != null) {
            oval.class2 = value;
        }
        value = attrs.getValue(pref + "clip");
        if (value != null) {
            oval.clip = value;
        }
        value = attrs.getValue(pref + "cliptowrap");
        if (value != null) {
            oval.cliptowrap = value;
        }
        value = attrs.getValue(pref + "connectortype");
        if (value != null) {
            oval.connectortype = value;
        }
        value = attrs.getValue("coordorigin");
        if (value != null) {
            oval.coordorigin = value;
        }
        value = attrs.getValue("coordsize");
        if (value != null) {
            oval.coordsize = value;
        }
        // Parsed with Long.parseLong and wrapped in a BigInteger, so "2" becomes BigInteger 2.
        // Non-integer or out-of-range text throws NumberFormatException out of this method.
        value = attrs.getValue(pref + "dgmlayout");
        if (value != null) {
            oval.dgmlayout = BigInteger.valueOf(Long.parseLong(value));
        }
        value = attrs.getValue(pref + "dgmlayoutmru");
        if (value != null) {
            oval.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(value));
        }
        value = attrs.getValue(pref + "dgmnodekind");
        if (value != null) {
        	oval.dgmnodekind = BigInteger.valueOf(Long.parseLong(value));
        }
        value = attrs.getValue(pref + "doubleclicknotify");
        if (value != null) {
        	oval.doubleclicknotify = value;
        }
        value = attrs.getValue("fillcolor");
        if (value != null) {
        	oval.fillcolor = value;
        }
        value = attrs.getValue("filled");
        if (value != null) {
        	oval.filled = value;
        }
        value = attrs.getValue(pref + "forcedash");
        if (value != null) {
        	oval.forcedash = value;
        }
        value = attrs.getValue(pref + "hr");
        if (value != null) {
        	oval.hr = value;
        }
        value = attrs.getValue(pref + "hralign");
        if (value != null) {
        	oval.hralign = value;
        }
        value = attrs.getValue("href");
        if (value != null) {
        	oval.href = value;
        }
        value = attrs.getValue(pref + "hrnoshade");
        if (value != null) {
        	oval.hrnoshade = value;
        }
        // Parsed with Float.valueOf, so "50.5" is stored as 50.5f; text that is not a number
        // throws NumberFormatException, which is not caught here.
        value = attrs.getValue(pref + "hrpct");
        if (value != null) {
        	oval.hrpct = Float.valueOf(value);
        }
        value = attrs.getValue(pref + "hrstd");
        if (value != null) {
        	oval.hrstd = value;
        }
        value = attrs.getValue("id");
        if (value != null) {
        	oval.id = value;
        }
        value = attrs.getValue(pref + "insetmode");
        if (value != null) {
        	oval.insetmode = value;
        }
        value = attrs.getValue("insetpen");
        if (value != null) {
        	oval.insetpen = value;
        }
        value = attrs.getValue(pref + "ole");
        if (value != null) {
        	oval.ole = value;
        }
        value = attrs.getValue(pref + "oleicon");
        if (value != null) {
        	oval.oleicon = value;
        }
        value = attrs.getValue(pref + "oned");
        if (value != null) {
        	oval.oned = value;
        }
        value = attrs.getValue("opacity");
        if (value != null) {
        	oval.opacity = value;
        }
        value = attrs.getValue(pref + "preferrelative");
        if (value != null) {
        	oval.preferrelative = value;
        }
        value = attrs.getValue("print");
        if (value != null) {
        	oval.print = value;
        }
        // Uses the same Long-to-BigInteger conversion as dgmlayout, so the accepted range is that
        // of a long even though the field is a BigInteger.
        value = attrs.getValue(pref + "regroupid");
        if (value != null) {
        	oval.regroupid = BigInteger.valueOf(Long.parseLong(value));
        }
        value = attrs.getValue(pref + "spid");
        if (value != null) {
        	oval.spid = value;
        }
        // Same float parsing as hrpct, so "75" is stored as 75.0f.
        value = attrs.getValue(pref + "spt");
        if (value != null) {
        	oval.spt = Float.valueOf(value);
        }
        value = attrs.getValue("strokecolor");
        if (value != null) {
        	oval.strokecolor = value;
        }
        value = attrs.getValue("stroked");
        if (value != null) {
        	oval.stroked = value;
        }
        value = attrs.getValue("strokeweight");
        if (value != null) {
        	oval.strokeweight = value;
        }
        value = attrs.getValue("style");
        if (value != null) {
        	oval.style = value;
        }
        value = attrs.getValue("target");
        if (value != null) {
        	oval.target = value;
        }
        value = attrs.getValue("title");
        if (value != null) {
        	oval.title = value;
        }
        value = attrs.getValue(pref + "userdrawn");
        if (value != null) {
        	oval.userdrawn = value;
        }
        value = attrs.getValue(pref + "userhidden");
        if (value != null) {
        	oval.userhidden = value;
        }
        value = attrs.getValue("wrapcoords");
        if (value != null) {
        	oval.wrapcoords = value;
        }
    }

    /**
     * Dispatches each child element of the oval to a handler chosen by its stripped name. The name
     * is stripped against namespace IDs -7, -6, -5, -8 and -9 in that order, and the first
     * matching comparison decides the handler.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String namespace,
            Attributes attrs) throws SAXException {
        // The first six comparisons use the name stripped against ID -7. Later branches reassign
        // tag inside their own condition, so the comparisons after the skew branch use the -6
        // result and those after the path branch use the -5 result, which makes the order of the
        // branches significant.
        String tag = StripTagName(namespace, parser.GetNameSpaceByID(-7));
        // Each matched branch creates a new child handler with this object as its consumer and
        // starts it through StartAndPushHandler with the same namespace and attributes. The
        // textbox handler also receives saver, which is null for an oval built in a group.
        if (tag.compareTo("anchorlock") == 0 ) {
            //anchorlock
            StartAndPushHandler(new AnchorLockHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("bordertop") == 0 ) {
            //bordertop
            StartAndPushHandler(new BorderTopHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("borderbottom") == 0 ) {
            //borderbottom
            StartAndPushHandler(new BorderBottomHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("borderleft") == 0 ) {
            //borderleft
            StartAndPushHandler(new BorderLeftHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("borderright") == 0 ) {
            //borderright
            StartAndPushHandler(new BorderRightHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("wrap") == 0 ) {
            //wrap
            StartAndPushHandler(new WrapHandler(this), parser, namespace, attrs);
        } else if ((tag = StripTagName(namespace, parser.GetNameSpaceByID(-6))).compareTo("skew") == 0 ) {
            //skew
            StartAndPushHandler(new SkewHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("extrusion") == 0 ) {
            //extrusion
            StartAndPushHandler(new ExtrusionHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("callout") == 0 ) {
            //callout
            StartAndPushHandler(new CalloutHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("lock") == 0 ) {
            //lock
            StartAndPushHandler(new LockHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("clippath") == 0 ) {
            //clippath
            StartAndPushHandler(new ClipPathHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("signatureline") == 0 ) {
            //signatureline
            StartAndPushHandler(new SignatureLineHandler(this), parser, namespace, attrs);
        } else if ((tag = StripTagName(namespace, parser.GetNameSpaceByID(-5))).compareTo("path") == 0) {
            //path
            StartAndPushHandler(new PathHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("formulas") == 0) {
            //formulas
            StartAndPushHandler(new FormulasHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("handles") == 0) {
            //handles
            StartAndPushHandler(new HandlesHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("fill") == 0) {
            //fill
            StartAndPushHandler(new FillHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("stroke") == 0) {
            //stroke
            StartAndPushHandler(new StrokeHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("shadow") == 0) {
            //shadow
            StartAndPushHandler(new ShadowHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("textbox") == 0) {
            //textbox
            StartAndPushHandler(new TextboxHandler(this, saver), parser, namespace, attrs);
        } else if (tag.compareTo("textpath") == 0) {
            //textpath
            StartAndPushHandler(new TextPathHandler(this), parser, namespace, attrs);
        } else if (tag.compareTo("imagedata") == 0) {
            //imagedata
            StartAndPushHandler(new ImageDataHandler(this), parser, namespace, attrs);
        } else if (StripTagName(namespace, parser.GetNameSpaceByID(-8)).compareTo("ClientData") == 0) {
            // ClientData is matched against namespace ID -8 but sent to StartUnknownTag, so its
            // contents are not parsed into the oval by this method.
            parser.StartUnknownTag();
        } else if (StripTagName(namespace, parser.GetNameSpaceByID(-9)).compareTo("textdata") == 0) {
            //textdata
            StartAndPushHandler(new TextDataHandler(this), parser, namespace, attrs);
        } else {
            // Any child not matched above takes the same StartUnknownTag route as ClientData.
            parser.StartUnknownTag();
        }
    }

    /**
     * Each callback below receives a finished child object from a handler created in
     * handleStartElement and appends it to the oval through appendMember.
     */
    @Override
    public void addAnchorLock(CT_AnchorLock anchorLock) {
        oval.appendMember(anchorLock);
    }

    @Override
    public void addBorder(CT_Border border) {
        oval.appendMember(border);
    }

    @Override
    public void addWrap(CT_Wrap wrap) {
        oval.appendMember(wrap);
    }

    @Override
    public void addSkew(CT_Skew skew) {
    	oval.appendMember(skew);
    }

    @Override
    public void addExtrusion(CT_Extrusion extrusion) {
    	oval.appendMember(extrusion);
    }

    @Override
    public void addCallout(CT_Callout callout) {
    	oval.appendMember(callout);
    }

    @Override
    public void addLock(CT_Lock lock) {
    	oval.appendMember(lock);
    }

    @Override
    public void addClipPath(CT_ClipPath clipPath) {
    	oval.appendMember(clipPath);
    }

    @Override
    public void addSignatureLine(CT_SignatureLine signatureLine) {
    	oval.appendMember(signatureLine);
    }

    @Override
    public void addPath(CT_Path path) {
    	oval.appendMember(path);
    }

    @Override
    public void addFormulas(CT_Formulas formulas) {
    	oval.appendMember(formulas);
    }

    @Override
    public void addHandles(CT_Handles handles) {
    	oval.appendMember(handles);
    }

    @Override
    public void addFill(CT_Fill fill) {
    	oval.appendMember(fill);
    }

    @Override
    public void addStroke(CT_Stroke stroke) {
    	oval.appendMember(stroke);
    }

    @Override
    public void addShadow(CT_Shadow shadow) {
    	oval.appendMember(shadow);
    }

    @Override
    public void addTextbox(CT_Textbox textbox) {
    	oval.appendMember(textbox);
    }

    @Override
    public void addTextPath(CT_TextPath textPath) {
    	oval.appendMember(textPath);
    }

    @Override
    public void addImageData(CT_ImageData imageData) {
    	oval.appendMember(imageData);
    }
    
    /**
     * Appends client data to the oval in the same way as the interface callbacks above.
     */
    public void addClientData(CT_ClientData clientData) {
    	oval.appendMember(clientData);
    }

    /**
     * The textdata child arrives as a CT_Rel object and is appended to the oval like the other
     * members.
     */
    @Override
    public void addTextData(CT_Rel textData) {
    	oval.appendMember(textData);
    }
    
    /**
     * Callback through which a group-level handler receives each finished oval from OnTagEnd.
     */
    public interface IOvalConsumer{
        public void addOval(CT_Oval oval);
    }

}
