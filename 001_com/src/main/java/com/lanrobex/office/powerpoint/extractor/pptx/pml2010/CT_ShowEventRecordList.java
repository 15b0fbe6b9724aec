/*
 * Sorts the show event records into seven typed lists by child element name.
 * getHandlerWithSetMember checks each name in turn, creates a record of the right class, appends
 * it to the matching list and returns it so the parser can fill its attributes. Order is kept
 * within each list but not across lists, so the interleaving of different event kinds in the
 * document is lost.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShowEventRecordList extends ElementRecord {
    // Child Elements
    public List<CT_TriggerEventRecord> triggerEvt;
    /**
     * Four event kinds share the playback record class; only the list a record lands in tells them
     * apart.
     */
    public List<CT_MediaPlaybackEventRecord> playEvt;
    public List<CT_MediaPlaybackEventRecord> stopEvt;
    public List<CT_MediaPlaybackEventRecord> pauseEvt;
    public List<CT_MediaPlaybackEventRecord> resumeEvt;
    public List<CT_MediaSeekEventRecord> seekEvt;
    public List<CT_NullEventRecord> nullEvt;

    public CT_ShowEventRecordList() {
        // All lists start empty, so callers can iterate without null checks even when an event
        // kind never appears.
        triggerEvt = new ArrayList<CT_TriggerEventRecord>();
        playEvt = new ArrayList<CT_MediaPlaybackEventRecord>();
        stopEvt = new ArrayList<CT_MediaPlaybackEventRecord>();
        pauseEvt = new ArrayList<CT_MediaPlaybackEventRecord>();
        resumeEvt = new ArrayList<CT_MediaPlaybackEventRecord>();
        seekEvt = new ArrayList<CT_MediaSeekEventRecord>();
        nullEvt = new ArrayList<CT_NullEventRecord>();
    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        // Each branch requires the same namespace URI as well as the local name; for example, a
        // playEvt child adds one entry to playEvt and leaves the other six lists unchanged.
        if("triggerEvt".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_TriggerEventRecord tmp = new CT_TriggerEventRecord();
            triggerEvt.add(tmp);
            return tmp;
        }
        else if("playEvt".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_MediaPlaybackEventRecord tmp = new CT_MediaPlaybackEventRecord();
            playEvt.add(tmp);
            return tmp;
        }
        else if("stopEvt".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_MediaPlaybackEventRecord tmp = new CT_MediaPlaybackEventRecord();
            stopEvt.add(tmp);
            return tmp;
        }
        else if("pauseEvt".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_MediaPlaybackEventRecord tmp = new CT_MediaPlaybackEventRecord();
            pauseEvt.add(tmp);
            return tmp;
        }
        else if("resumeEvt".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_MediaPlaybackEventRecord tmp = new CT_MediaPlaybackEventRecord();
            resumeEvt.add(tmp);
            return tmp;
        }
        else if("seekEvt".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_MediaSeekEventRecord tmp = new CT_MediaSeekEventRecord();
            seekEvt.add(tmp);
            return tmp;
        }
        else if("nullEvt".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_NullEventRecord tmp = new CT_NullEventRecord();
            nullEvt.add(tmp);
            return tmp;
        }
        else{
            // Reached for any child whose name or namespace fails every test above, and it stops
            // the parse.
            throw new RuntimeException("Element 'CT_ShowEventRecordList' sholdn't have child element '"+ localName +"'!");
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        // Passes a null URI, so the outcome of the namespace checks depends on how uriEqual treats
        // null.
        return getHandlerWithSetMember(null ,localName);
    }
}
