/*
 * Uses dom4j to read the province_city.xml asset into id-to-name maps: getProv maps every
 * province, and getCity maps the cities of the province whose name matches. Each call reopens and
 * reparses the whole asset, replaces the matching field map and returns it. Read or parse errors
 * are printed, and whatever was collected before the failure is returned.
 */
package com.brinofen.ipos2.sys;

import android.content.Context;

import com.brinofen.ipos2.util.Global;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class LoadCityXml {
	private InputStream in;
	Map<String, String> proMap;
	Map<String, String> cityMap;
	private Context context;
	public LoadCityXml(Context context) {
		super();
		this.context = context;
	}

	public Map<String, String> getProv(){
		// A fresh map is made on each call, so results from an earlier call are not merged in.
		proMap=new HashMap<String,String>();
		try {
			in=context.getResources().getAssets().open("province_city.xml");
			InputStreamReader reader = new InputStreamReader(in,"utf-8");
			SAXReader saxReader = new SAXReader();  
			Document document = saxReader.read(reader);
			Element root = document.getRootElement(); 
			// Each child of the root is taken as one province, with its id and name children
			// giving the key and value. A missing child leaves an empty string, and a repeated id
			// keeps the last name.
			for (Iterator<?> i = root.elementIterator(); i.hasNext();) {  
			    Element element = (Element) i.next();  
			    List<Element> elementList = element.elements();
			    String id="";
			    String name="";
				for(Element ele : elementList) {
					String nodeName = ele.getName();
					if(nodeName.equals("id")) {
						id = ele.getText();
					} else if(nodeName.equals("name")) {
						name = ele.getText();
					} 
				}
				proMap.put(id, name);
		}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		} 
			
		
		return proMap;
		
	}
	/**
	 * Matching is by exact province name, not id; a name that is found nowhere returns an empty
	 * map.
	 */
	public Map<String, String> getCity(String provinceName){
		cityMap=new HashMap<String,String>();
		try {
			in=context.getResources().getAssets().open("province_city.xml");
			InputStreamReader reader = new InputStreamReader(in,"utf-8");
			SAXReader saxReader = new SAXReader();  
			Document document = saxReader.read(reader);
			Element root = document.getRootElement(); 
			for (Iterator<?> i = root.elementIterator(); i.hasNext();) {  
			    Element element = (Element) i.next();  
			    List<Element> provinceNodes= element.elements();
				String name="";
			    Element cityNode = null;
				for(Element node : provinceNodes) {
					String nodeName = node.getName();
					if(nodeName.equals("name")) {
						name = node.getText();
					} else if(nodeName.equals("cityList")) {
						cityNode = node;
					} 
				}
				// Every province with this name contributes, so two provinces with the same name
				// merge their cities into one map.
				if(name.equals(provinceName)){
					List<Element> cityNodes=cityNode.elements();
					for(Object oCity : cityNodes) {
						Element city = (Element) oCity;
						String id="";
						String c_name="";
						List<Element> cityElement=city.elements();
						for(Element obj : cityElement) {
							String nodeName = obj.getName();
							if(nodeName.equals("id")) {
								id = obj.getText();
							} else if(nodeName.equals("name")) {
								c_name = obj.getText();
							} 
						}
						cityMap.put(id, c_name);
					}
				}
			} 
		} catch (IOException e) {
			Global.debug("异常" + e);
			e.printStackTrace();
		} catch (DocumentException e) {
			Global.debug("异常" + e);
			e.printStackTrace();
		}
		return cityMap;

	}
}
