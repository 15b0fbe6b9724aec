/*
 * Turns a DOM element describing a public account into a PublicList or a PlatformServiceInfo. Each
 * method walks the element's direct children and copies each recognised child's text into a
 * setter. Both methods use the same defaults for missing numeric fields. builderServices also
 * joins repeated phone children and stores pa_uuid twice. Children with other names, including
 * whitespace text nodes, are skipped, and a repeated child overwrites the earlier value, except
 * for phone.
 */
package com.oblenix.api.tools;

import android.text.TextUtils;

import com.ixvono.business.model.PlatformServiceInfo;
import com.oblenix.api.bean.PublicList;
import com.chinamobile.app.utils.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 公共帐号列表
 * 
 */
public class PublicListBuilder {

	public PublicListBuilder() {
	}

	/**
	 * 查询
	 */
	public PublicList builder(Node node) {
		PublicList info = new PublicList();
		NodeList childs = node.getChildNodes();
		for (int i = 0; i < childs.getLength(); i++) {
			Node cNode = childs.item(i);
			String nodeName = cNode.getNodeName();
			// Only logo, name and intro pass through StringHelper.specialCharacterReplacement;
			// ids, numbers and times are stored as read.
			if (nodeName.equals("logo")) {
				info.setLogo(StringHelper.specialCharacterReplacement(cNode
						.getTextContent()));
			} else if (nodeName.equals("name")) {
				info.setName(StringHelper.specialCharacterReplacement(cNode
						.getTextContent()));
			} else if (nodeName.equals("pa_uuid")) {
				info.setPa_uuid(cNode.getTextContent());
			} else if (nodeName.equals("recommendlevel")) {
				String recommendlevel = cNode.getTextContent();
				// Empty text gets a default: recommendlevel 1, idtype 0 and accounttype -1.
				// Non-empty text that is not an integer makes Integer.valueOf throw
				// NumberFormatException out of builder.
				if (recommendlevel == null || recommendlevel.equals("")) {
					recommendlevel = "1";
				}
				info.setRecommendlevel(Integer.valueOf(recommendlevel));
			} else if (nodeName.equals("idtype")) {
				String idtype = cNode.getTextContent();
				if (idtype == null || idtype.equals("")) {
					idtype = "0";
				}
				info.setIdtype(Integer.valueOf(idtype));
			} else if (nodeName.equals("subscribetime")) {
				String subscribetime = cNode.getTextContent();
				// Null or empty subscribetime is stored as an empty string, and it is saved
				// through the updatetime setter.
				if (subscribetime == null || subscribetime.equals("")) {
					subscribetime = "";
				}
				info.setUpdatetime((subscribetime));
			} else if (nodeName.equals("accounttype")) {
				String accounttype = cNode.getTextContent();
				if (accounttype == null || accounttype.equals("")) {
					accounttype = "-1";
				}
				info.setAccounttype(Integer.valueOf(accounttype));
			} else if (nodeName.equals("subscribestatus")) {
				// With empty text the setter is not called, so subscribestatus keeps the value
				// PublicList starts with.
				if (!TextUtils.isEmpty(cNode.getTextContent())) {
					info.setSubscribestatus(Integer.valueOf(cNode.getTextContent()));
				}
			} else if (nodeName.equals("companyid")) {
				info.setCompanyId(cNode.getTextContent());
			} else if (nodeName.equals("intro")) {
				info.setIntro(StringHelper
						.specialCharacterReplacement(cNode.getTextContent()));
			}
		}
		return info;
	}

	/**
	 * 查询平台服务
	 */
	public PlatformServiceInfo builderServices(Node node) {
		PlatformServiceInfo info = new PlatformServiceInfo();
		NodeList childs = node.getChildNodes();
		for (int i = 0; i < childs.getLength(); i++) {
			Node cNode = childs.item(i);
			String nodeName = cNode.getNodeName();
			if (nodeName.equals("logo")) {
				info.setLogo(StringHelper.specialCharacterReplacement(cNode
						.getTextContent()));
			} else if (nodeName.equals("name")) {
				info.setName(StringHelper.specialCharacterReplacement(cNode
						.getTextContent()));
			} else if (nodeName.equals("pa_uuid")) {
				info.setPa_uuid(cNode.getTextContent());
				// The same pa_uuid text is also used as the address.
				info.setAddress(cNode.getTextContent());
			} else if (nodeName.equals("recommendlevel")) {
				String recommendlevel = cNode.getTextContent();
				// Same defaults as in builder; a non-integer value again throws
				// NumberFormatException out of builderServices.
				if (recommendlevel == null || recommendlevel.equals("")) {
					recommendlevel = "1";
				}
				info.setRecommendlevel(Integer.valueOf(recommendlevel));
			} else if (nodeName.equals("idtype")) {
				String idtype = cNode.getTextContent();
				if (idtype == null || idtype.equals("")) {
					idtype = "0";
				}
				info.setIdType(Integer.valueOf(idtype));
			} else if (nodeName.equals("subscribetime")) {
				String subscribetime = cNode.getTextContent();
				if (subscribetime == null || subscribetime.equals("")) {
					subscribetime = "";
				}
				info.setUpdateTime((subscribetime));
			} else if (nodeName.equals("accounttype")) {
				String accounttype = cNode.getTextContent();
				if (accounttype == null || accounttype.equals("")) {
					accounttype = "-1";
				}
				info.setAccounttype(Integer.valueOf(accounttype));
			} else if (nodeName.equals("phone")) {
				String phones = info.getPhones();
				// Each phone child is appended after a semicolon, so children 123 and 456 yield
				// 123;456.
				if (TextUtils.isEmpty(phones)) {
					info.setPhones(cNode.getTextContent());
				} else {
					phones += ";" + cNode.getTextContent();
					info.setPhones(phones);
				}
			} else if (nodeName.equals("subscribestatus")) {
				if (!TextUtils.isEmpty(cNode.getTextContent())) {
					info.setSubscribeStatus(Integer.valueOf(cNode.getTextContent()));
				}
			} else if (nodeName.equals("companyid")) {
				info.setCompanyId(cNode.getTextContent());
			} else if (nodeName.equals("intro")) {
				// Here intro is stored as content, not as intro.
				info.setContent(StringHelper
						.specialCharacterReplacement(cNode.getTextContent()));
			}
		}
		return info;
	}
}
