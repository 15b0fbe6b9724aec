/*
 * Collects the run properties nested in a paraRPr element into one CT_ParaRPr. handleStartElement
 * picks a child handler for each recognised child element and pushes it with this object as its
 * consumer. The child handlers report back through the add* callbacks, each of which appends its
 * value to rPr, so members accumulate in the order they are reported. When the element closes,
 * OnTagEnd passes the finished rPr to the parent consumer. Several element names share one handler
 * class and one callback.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Border;
import com.lanrobex.office.opc.wml.CT_Color;
import com.lanrobex.office.opc.wml.CT_EastAsianLayout;
import com.lanrobex.office.opc.wml.CT_Em;
import com.lanrobex.office.opc.wml.CT_FitText;
import com.lanrobex.office.opc.wml.CT_Fonts;
import com.lanrobex.office.opc.wml.CT_Highlight;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;
import com.lanrobex.office.opc.wml.CT_Language;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_ParaRPr;
import com.lanrobex.office.opc.wml.CT_RPrChange;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_SignedHpsMeasure;
import com.lanrobex.office.opc.wml.CT_SignedTwipsMeasure;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_TextEffect;
import com.lanrobex.office.opc.wml.CT_TextScale;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_Underline;
import com.lanrobex.office.opc.wml.CT_VerticalAlignRun;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParaRPrHandler 
    extends OOXMLFixedTagWithChildrenHandler 
    implements 
        TrackChangeHandler.ITrackChangeConsumer,
        StringHandler.IStringConsumer,
        FontsHandler.IFontsConsumer, 
        OnOffHandler.IOnOffConsumer,
        ColorHandler.IColorConsumer,
        SignedTwipsMeasureHandler.ISignedTwipsMeasureConsumer,
        TextScaleHandler.ITextScaleConsumer,
        HpsMeasureHandler.IHpsMeasureConsumer,
        SignedHpsMeasureHandler.ISignedHpsMeasureConsumer,
        HighlightHandler.IHighlightConsumer,
        UnderlineHandler.IUnderlineConsumer,
        TextEffectHandler.ITextEffectConsumer,
        BorderHandler.IBorderConsumer,
        ShdHandler.IShdConsumer,
        FitTextHandler.IFitTextConsumer,
        VerticalAlignRunHandler.IVerticalAlignRunConsumer,        
        EmHandler.IEmConsumer,
        LanguageHandler.ILanguageConsumer,
        EastAsianLayoutHandler.IEastAsianLayoutConsumer,
        RPrChangeHandler.IRPrChangeConsumer
{
    /**
     * Receives rPr once, from OnTagEnd.
     */
    private IParaRPrConsumer parentConsumer;    
    /**
     * Shared by every add* callback; it has to exist before any child handler is pushed, which is
     * why the constructor creates it.
     */
    private CT_ParaRPr rPr;
    
    public ParaRPrHandler(IParaRPrConsumer parentConsumer) {
        super("paraRPr");
        
        this.parentConsumer = parentConsumer;
        this.rPr = new CT_ParaRPr();
        this.rPr.setTagName("rPr");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        
        // Handed over at tag end rather than at the start, so the parent sees every child that was
        // appended while the element was open.
        parentConsumer.addParaRPr(rPr);
    }

    /**
     * Adds nothing to the base handling; no attributes of the element itself are read here.
     */
    @Override
    public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser)
            throws OOXMLException {
        super.StartParsingTag(name, attrs, parser);
    }

    /**
     * Called for each child start tag inside the element. The name is compared case-sensitively
     * against each recognised property name in turn, and the first match decides the handler.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String rawName,
            Attributes attrs) 
                    throws SAXException 
    {
        // All comparisons below use this stripped name, not rawName; rawName is still passed on to
        // the child handler.
        String name = StripTagName(rawName, parser);
        
        // The four revision marks share TrackChangeHandler; the name passed in is the only thing
        // that differs, and all four arrive through addTrackChange.
        if ("ins".equals(name)) {
            // StartAndPushHandler receives the raw name and attributes, so the child handler
            // processes this start tag itself.
            StartAndPushHandler(new TrackChangeHandler(this, "ins"), 
                    parser, rawName, attrs);
        }
        else if( "del".equals(name) ) {
            StartAndPushHandler(new TrackChangeHandler(this, "del"), 
                    parser, rawName, attrs);
        }
        else if( "moveFrom".equals(name) ) {
            StartAndPushHandler(new TrackChangeHandler(this, "moveFrom"), 
                    parser, rawName, attrs);
        }
        else if( "moveTo".equals(name) ) {
            StartAndPushHandler(new TrackChangeHandler(this, "moveTo"), 
                    parser, rawName, attrs);
        }
        else if( "rStyle".equals(name) ) {
            // rStyle is the only child routed to StringHandler, so addString receives only it.
            StartAndPushHandler(new StringHandler(this, "rStyle"), 
                    parser, rawName, attrs);
        }
        else if( "rFonts".equals(name) ) {
            // FontsHandler takes no name argument and returns through addFonts.
            StartAndPushHandler(new FontsHandler(this), parser, rawName, attrs);
        }
        else if( "b".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "b"), 
                    parser, rawName, attrs);
        }
        else if( "bCs".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "bCs"), 
                    parser, rawName, attrs);
        }
        else if( "i".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "i"), 
                    parser, rawName, attrs);
        }
        else if( "iCs".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "iCs"), 
                    parser, rawName, attrs);
        }
        else if( "caps".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "caps"), 
                    parser, rawName, attrs);
        }
        else if( "smallCaps".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "smallCaps"), 
                    parser, rawName, attrs);
        }
        else if( "strike".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "strike"), 
                    parser, rawName, attrs);
        }
        else if( "dstrike".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "dstrike"), 
                    parser, rawName, attrs);
        }
        else if( "outline".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "outline"), 
                    parser, rawName, attrs);
        }
        else if( "shadow".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "shadow"), 
                    parser, rawName, attrs);
        }
        else if( "emboss".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "emboss"), 
                    parser, rawName, attrs);
        }
        else if( "imprint".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "imprint"), 
                    parser, rawName, attrs);
        }
        else if( "noProof".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "noProof"), 
                    parser, rawName, attrs);
        }
        else if( "snapToGrid".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "snapToGrid"), 
                    parser, rawName, attrs);
        }
        else if( "vanish".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "vanish"), 
                    parser, rawName, attrs);
        }
        else if( "webHidden".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "webHidden"), 
                    parser, rawName, attrs);
        }
        else if( "color".equals(name) ) {
            StartAndPushHandler(new ColorHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "spacing".equals(name) ) {
            StartAndPushHandler(new SignedTwipsMeasureHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "w".equals(name) ) {
            StartAndPushHandler(new TextScaleHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "kern".equals(name) ) {
            StartAndPushHandler(new HpsMeasureHandler(this, "kern"), 
                    parser, rawName, attrs);
        }
        else if( "position".equals(name) ) {
            StartAndPushHandler(new SignedHpsMeasureHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "sz".equals(name) ) {
            StartAndPushHandler(new HpsMeasureHandler(this, "sz"), 
                    parser, rawName, attrs);
        }
        else if( "szCs".equals(name) ) {
            StartAndPushHandler(new HpsMeasureHandler(this, "szCs"), 
                    parser, rawName, attrs);
        }
        else if( "highlight".equals(name) ) {
            StartAndPushHandler(new HighlightHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "u".equals(name) ) {
            StartAndPushHandler(new UnderlineHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "effect".equals(name) ) {
            StartAndPushHandler(new TextEffectHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "bdr".equals(name) ) {
            StartAndPushHandler(new BorderHandler(this, "bdr"), 
                    parser, rawName, attrs);
        }
        else if( "shd".equals(name) ) {
            StartAndPushHandler(new ShdHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "fitText".equals(name) ) {
            StartAndPushHandler(new FitTextHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "vertAlign".equals(name) ) {
            StartAndPushHandler(new VerticalAlignRunHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "rtl".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "rtl"), 
                    parser, rawName, attrs);
        }
        else if( "cs".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "cs"), 
                    parser, rawName, attrs);
        }
        else if( "em".equals(name) ) {
            StartAndPushHandler(new EmHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "lang".equals(name) ) {
            StartAndPushHandler(new LanguageHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "eastAsianLayout".equals(name) ) {
            StartAndPushHandler(new EastAsianLayoutHandler(this), 
                    parser, rawName, attrs);
        }
        else if( "specVanish".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "specVanish"), 
                    parser, rawName, attrs);
        }
        else if( "oMath".equals(name) ) {
            StartAndPushHandler(new OnOffHandler(this, "oMath"), 
                    parser, rawName, attrs);
        }
        else if( "rPrChange".equals(name) ) {
            StartAndPushHandler(new RPrChangeHandler(this), 
                    parser, rawName, attrs);
        }
        else {
            // Any other child, for example an element this list does not name, is handed to
            // parser.StartUnknownTag instead of being stored, so it never appears in rPr.
            parser.StartUnknownTag();
        }
    }

    /**
     * Receives ins, del, moveFrom and moveTo alike; each report is appended as a separate member.
     */
    @Override
    public void addTrackChange(CT_TrackChange trackChange) {
        rPr.appendMember(trackChange);
    }

    /**
     * Only rStyle reaches here.
     */
    @Override
    public void addString(CT_String string) {
        rPr.appendMember(string);
    }

    @Override
    public void addFonts(CT_Fonts rFonts) {
        rPr.appendMember(rFonts);
    }

    /**
     * One callback serves every OnOffHandler tag, from b to oMath; appendMember is called once per
     * report.
     */
    @Override
    public void addOnOff(CT_OnOff onOff) {
        rPr.appendMember(onOff);
    }

    @Override
    public void addColor(CT_Color color) {
        rPr.appendMember(color);
    }

    @Override
    public void addSpacing(CT_SignedTwipsMeasure spacing) {
        rPr.appendMember(spacing);
    }

    @Override
    public void addW(CT_TextScale w) {
        rPr.appendMember(w);
    }

    /**
     * Shared by kern, sz and szCs.
     */
    @Override
    public void addHpsMeasure(CT_HpsMeasure hpsMeasure) {
        rPr.appendMember(hpsMeasure);
    }

    @Override
    public void addPosition(CT_SignedHpsMeasure position) {
        rPr.appendMember(position);
    }

    @Override
    public void addHighlight(CT_Highlight highlight) {
        rPr.appendMember(highlight);
    }

    @Override
    public void addUnderline(CT_Underline underline) {
        rPr.appendMember(underline);
    }

    @Override
    public void addEffect(CT_TextEffect effect) {
        rPr.appendMember(effect);
    }

    /**
     * Only bdr reaches here.
     */
    @Override
    public void addBorder(CT_Border border) {
        rPr.appendMember(border);
    }

    @Override
    public void addShd(CT_Shd shd) {
        rPr.appendMember(shd);
    }

    @Override
    public void addFitText(CT_FitText fitText) {
        rPr.appendMember(fitText);
    }

    @Override
    public void addVerticalAlign(CT_VerticalAlignRun vertAlign) {
        rPr.appendMember(vertAlign);
    }

    @Override
    public void addEm(CT_Em em) {
        rPr.appendMember(em);
    }

    @Override
    public void addLanguage(CT_Language lang) {
        rPr.appendMember(lang);
    }

    @Override
    public void addEastAsianLayout(CT_EastAsianLayout eastAsianLayout) {
        rPr.appendMember(eastAsianLayout);
    }

    /**
     * Like the other callbacks it only appends, so rPrChange lands after whatever was reported
     * before it.
     */
    @Override
    public void addRPrChange(CT_RPrChange rPrChange) {
        rPr.appendMember(rPrChange);
    }     
    
    /**
     * Implemented by the handler of the enclosing element; addParaRPr is called from OnTagEnd with
     * the rPr built here.
     */
    public interface IParaRPrConsumer {
        public void addParaRPr(CT_ParaRPr rPr);
    }
}
