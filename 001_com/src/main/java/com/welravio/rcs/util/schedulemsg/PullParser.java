/*
 * Implements the delete and single-get scheduled-message contracts with an Android XmlPullParser.
 * Each parse walks the response stream event by event until END_DOCUMENT and fills a result model
 * created at START_DOCUMENT. One shared instance is handed out lazily by getInstance. All parse
 * state lives in locals, so that instance holds only its log tag.
 */
package com.welravio.rcs.util.schedulemsg;

import android.util.Xml;

import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgReqModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgReqModel;
import com.ixvono.business.model.schedulemsg.GetScheduleMsgResModel;
import com.ixvono.business.model.schedulemsg.ScheduleMsgModel;
import com.welravio.rcs.util.LogF;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullParser implements DelScheMsgParser, GetScheMsgParser {

	/**
	 * Shared instance, assigned on the first getInstance call and returned unchanged afterwards.
	 */
	private static PullParser parser;
	
	private String TAG = "ScheduleMsg";
	
	public static PullParser getInstance() {
		
		if ( parser == null ) {
			parser = new PullParser();
		}
		
		return parser;
	}

	/**
	 * 序列化为HTTP请求的Body参数（目前只输出空的XML文档）
	 */
	public String serializeGetMsgRequest(GetScheduleMsgReqModel reqModel) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();
		xmlSerializer.setOutput(stringWriter);
		xmlSerializer.startDocument("UTF-8", true);
		xmlSerializer.endDocument();
		return stringWriter.toString();
	}
	
	public GetScheduleMsgResModel parseGetMsgResult(InputStream input) throws Exception {
		
		// A new pull parser per call keeps each parse independent, even though callers share the
		// single PullParser instance.
		XmlPullParser parser = Xml.newPullParser();
		//设置解析的XML对象的输入流:
		parser.setInput( input, "UTF-8");

		GetScheduleMsgResModel model = null;
		
		// The first event reported is START_DOCUMENT, so the first pass creates the model before
		// any tag is read. A document with no results tag returns a model on which setResultcode
		// was never called.
		int eventType = parser.getEventType();
        while ( XmlPullParser.END_DOCUMENT != eventType ) {
        	
            switch ( eventType ) {
            
            case XmlPullParser.START_DOCUMENT:
            	
            	model = new GetScheduleMsgResModel();
            	LogF.d( TAG, "model = " + model );
            	break;
            	
            case XmlPullParser.START_TAG:
            
            	String eventName = parser.getName();
				LogF.d( TAG, "XmlPullParser.START_TAG = " + eventName );
				if ( eventName.equals( "results" ) ) {
					// 取最后一个属性的值作为结果码
					String rtn = null;
					// Example: <results version="1" resultCode="0"> leaves rtn as "0". A results
					// tag with no attributes passes null to setResultcode.
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						rtn = parser.getAttributeValue(i);
					}
					
					LogF.d( TAG, "resultCode = " + rtn );
					model.setResultcode(rtn);
					
				} else if ( parser.getName().equals( "schedule-message" ) ) {
					new ScheduleMsgModel();
					// Attributes of schedule-message and receiver tags are only logged, and
					// nothing from them reaches the returned model.
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						LogF.d( TAG, parser.getAttributeName(i) + " = " + parser.getAttributeValue(i) );
					}
					
				} else if ( parser.getName().equals( "message" ) ) {
					// Steps onto the text event inside message so that getText returns its body.
					// The loop's own next() then moves past that text.
					parser.next();
					
					LogF.d( TAG, "message = " + parser.getText() );
				} else if ( parser.getName().equals( "receiver" ) ) {
					LogF.d( TAG, "receiver start ---------------------" );
					
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						LogF.d( TAG, parser.getAttributeName(i) + " = " + parser.getAttributeValue(i) );
					}
						
					LogF.d( TAG, "receiver end ---------------------" );
				}
				
            	break;
            	
            case XmlPullParser.END_TAG:
            	
            	LogF.d( TAG, "XmlPullParser.END_TAG" );
            	
        		break;
       
        	}
            
			eventType = parser.next();
			LogF.d( TAG, "eventType = " + eventType );
        }

		return model;
	}

	/**
	 * Result code, version and ids are each read from attribute 0 of their tag, and
	 * getAttributeValue(0) on a tag without attributes throws IndexOutOfBoundsException. Example:
	 * <results resultCode="0"><schedule-message-list version="1"><schedule-message
	 * id="a"/><schedule-message id="b"/></schedule-message-list></results> gives result code "0",
	 * version "1" and ids [a, b].
	 */
	public DelScheduleMsgResModel parseDelMsgResult(InputStream input) throws Exception {
		
		DelScheduleMsgResModel delScheduleMsgResModel = null;
		
		XmlPullParser parser = Xml.newPullParser();
		//设置解析的XML对象的输入流:
		parser.setInput( input, "UTF-8");
		int eventType = parser.getEventType();
		
		//消息ID列表.
		List<String> idList = null;
		
		while ( XmlPullParser.END_DOCUMENT != eventType ) { 
			
			switch ( eventType ) {
				case XmlPullParser.START_DOCUMENT:
					delScheduleMsgResModel = new DelScheduleMsgResModel();
					LogF.d( TAG, "Parse begin ---------------------" );
					break;
				
				case XmlPullParser.START_TAG:
					
					String eventName = parser.getName();
					LogF.d( TAG, "XmlPullParser.START_TAG = " + eventName );
					
					/*<results resultCode="0">*/
					if ( eventName.equals( "results" ) ) {
						String rtn = parser.getAttributeValue(0);
						LogF.d( TAG, "resultCode = " + rtn );
						delScheduleMsgResModel.setResultcode( rtn );
					} 
					/*<schedule-message-list version="1">*/
					else	if ( eventName.equals( "schedule-message-list" ) ) {
						delScheduleMsgResModel.setVersion( parser.getAttributeValue(0) );
						LogF.d( TAG, "version= " + parser.getAttributeValue(0) );
					}
					/*<schedule-message id="41273f5a635"/>*/
					else	if ( eventName.equals( "schedule-message" ) ) {
						// The list is created on the first id only, so a response without
						// schedule-message tags sets a null list rather than an empty one.
						if ( idList == null ) {
							idList = new ArrayList<String>();
						}
						idList.add( parser.getAttributeValue(0) );
						LogF.d( TAG, "message = " + parser.getAttributeValue(0) );
					}
									
					break;
					
				case XmlPullParser.END_TAG:
					
					String eventName2 = parser.getName();
					// The id list is attached only when results closes, matched
					// case-insensitively. Ids must therefore come before </results>, and without
					// that end tag the list is never set on the model.
					if (eventName2.equalsIgnoreCase("results")) {
						delScheduleMsgResModel.setIdList(idList);
					}
		            LogF.d(TAG, "Parse end  --------  eventType = " + eventType + ", eventName="+eventName2);
					
					break;
			}
			eventType = parser.next( );
			LogF.d( TAG, "eventType = " + eventType );
		}
		return delScheduleMsgResModel;
	}

	
	
	public String serializeDelMsgRequest(DelScheduleMsgReqModel reqModel) throws Exception {
		return null;
	}

	
	
	
}
