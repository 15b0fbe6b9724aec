/*
 * Base class for response parsers: it creates pull parsers over a response string and reads the
 * HEAD block into a ResponseBean. Each subclass implements parser to handle the whole document,
 * BODY included. TextMessageProcess calls parser on the received text. A subclass can get a parser
 * here, advance it to HEAD, call parserHead, and go on reading BODY from where parserHead stops.
 */
package com.brinofen.ipos2.sys;

import com.brinofen.ipos2.util.Global;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 该抽象类主要实现XML报文解析的基本方法，
 * 该类通过调用XmlPullParserFactory建立
 * XmlPullParser的对象，
 * 其次调用 parser()方法对XML报文解析。

 * <p>该XML报文格式一般都如下所示：</p>
 * <p>
 *
 * <ROOT>
 *  <HEAD>
 *     <ACCCNL>04</ACCCNL>
 *	   <RSPCD>000000</RSPCD>
 *     <RSPMSG>交易成功</RSPMSG>
 *     <PLAT>01</PLAT> 
 *     <MAC>7B744EC374FACF97BB8CCE6EFD3FBD42</MAC>
 *  </HEAD>
 *  <BODY>
 *    	...... ......
 *        ......body 体xml报文
 *    	...... ......
 *  </BODY>
 * </ROOT>
 *  
 * </p>  

 *<p>功能：解析ROOT中HEAD部分。</p>
 *<p>
 * 把HEAD部分的RSPCD和RSPMSG提取出来，
 * 然后填入ResponseBean的对象。
 *</p>
 *<p>对该解析中所涉及到的相关概念，请参见XmlPullParser相关知识。
 * </p>
 * <p>使用方法：参考TextMessageProcess#run();</p>
 * 
 */
public abstract class TextMessageParser {
	
	public XmlPullParser getXmlPullParser(){
		return getXmlPullParser(null);
	}
	
	/**
	 * Returns null if the factory or setInput throws, so callers must check the result. With null
	 * text, a parser comes back with no input set.
	 */
	public XmlPullParser getXmlPullParser(String text){
		XmlPullParser parser = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    parser = factory.newPullParser();
		    
		    if (text != null){
		    	parser.setInput(new StringReader(text));
		    }
		} catch (Exception e) {
			Global.debug("错误：发生在com.brinofen.ipos2.sys.TextMessageParser类的方法getXmlPullParser(String text)中，错误Exception=" + e);
			e.printStackTrace();
		}   
		
		return parser;
	}
	
	/**
	 * The parser must sit on the HEAD start tag, or require throws. Each child must be a text-only
	 * element read by nextText. ERRORINFO and RSPMSG both set the message, so the later of the two
	 * wins; RSPCD sets the code, and other children are skipped. The loop stops at the first event
	 * that is not a start tag, so children must follow one another with no whitespace text between
	 * them, or the require on HEAD's end tag throws. On return the parser is on the event after
	 * </HEAD>.
	 */
	public void parserHead(XmlPullParser parser, ResponseBean resBean) throws Exception{
		String elements = null;
		
		parser.require(XmlPullParser.START_TAG, null, "HEAD");
		while(parser.next() == XmlPullParser.START_TAG){
			elements = parser.getName();
			if (elements != null && elements.equals("ERRORINFO")){
				resBean.setResponseMsg(parser.nextText());
			}
			else if (elements != null && elements.equals("RSPMSG")){
				resBean.setResponseMsg(parser.nextText());
			}
			else if (elements != null && elements.equals("RSPCD")){
				resBean.setResponseCode(parser.nextText());
			}
			else{
				parser.nextText();
			}
			parser.require(XmlPullParser.END_TAG, null, elements);
		}
		parser.require(XmlPullParser.END_TAG, null, "HEAD");
		parser.next();
	}
	
	/**
	 * TextMessageProcess relies on this contract: return null when the text cannot be parsed, and
	 * it reports a PARSER_ERROR bean instead. Any request key set here is overwritten.
	 */
	public abstract ResponseBean parser(String response);
}
