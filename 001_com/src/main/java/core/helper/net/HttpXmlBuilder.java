/*
 * Produces the XML bodies for two server calls with DomXmlBuilder: a login document built from an
 * account, and a search document whose every value is fixed in code. Both create an object root
 * first and then add typed children, and the serialized order matches the call order. The login
 * output is post-processed after serialization, while the search output is returned as built.
 */
package core.helper.net;

import core.helper.Account;

import org.w3c.dom.Element;

/**
 * 
 * This class Build XML to send the server.
 * 
 */
public class HttpXmlBuilder {

	public static String buildLoginXml(Account account) {
		DomXmlBuilder domXmlBuilder = new DomXmlBuilder();
		domXmlBuilder.buildRootElement();
		domXmlBuilder.addStringElement("userId", account.getEmail());
		String encryPass = getPassword(account);
		try {
			domXmlBuilder.addStringElement("password", encryPass);
			domXmlBuilder.addStringElement("authType", "0");
		} catch (Exception e) {
			e.printStackTrace();
			domXmlBuilder.addStringElement("password", encryPass);
			domXmlBuilder.addStringElement("authType", "0");
		}
		domXmlBuilder.addStringElement("passType", "0");
		// A non-null empty value still goes through setTextContent, so attrs is written as an
		// element with no text rather than left out.
		domXmlBuilder.addStringElement("attrs", "");
		// Removing the escape sequences drops angle brackets from values altogether: a value a<b
		// serializes as a&lt;b and ends up as ab.
		return domXmlBuilder.buildXmlString().replace("&lt;", "")
				.replace("&gt;", "");
	}

	private static String getPassword(Account account) {
		return "";
	}

	public static String buildSerachXml() {
		DomXmlBuilder domXmlBuilder = new DomXmlBuilder();
		domXmlBuilder.buildRootElement();
		// create base search options
		domXmlBuilder.addIntElement("fid", "1");
		domXmlBuilder.addIntElement("start", "1");
		domXmlBuilder.addIntElement("total", "20");
		domXmlBuilder.addIntElement("limit", "1000");
		domXmlBuilder.addIntElement("billType", "10");
		domXmlBuilder.addIntElement("isFullSearch", "0");
		domXmlBuilder.addStringElement("filterFields", "receivedDate");
		domXmlBuilder.addStringElement("folderPass", "123");
		domXmlBuilder.addStringElement("order", "receivedDate");
		domXmlBuilder.addIntElement("desc", "1");
		domXmlBuilder.addIntElement("secondOrder", "1");
		domXmlBuilder.addStringElement("secondOrderField", "receivedDate");
		domXmlBuilder.addIntElement("isSearch", "0");
		domXmlBuilder.addStringElement("operator", "and");
		domXmlBuilder.addIntElement("recursive", "0");
		domXmlBuilder.addIntElement("hightLight", "0");
		domXmlBuilder.addIntElement("ignoreCase", "1");

		// creaet conditions
		Element conictionEle = domXmlBuilder.addElement("array", "name",
				"condictions", null);
		// add codition one
		Element conditionOneEle = domXmlBuilder.addObjectElement(null, null,
				conictionEle);
		// The array element gets a name attribute and holds anonymous object elements, one per
		// condition. Each condition's children must be added to that condition's element, not to
		// the root.
		domXmlBuilder.addStringElement("field", "content", conditionOneEle);
		domXmlBuilder.addStringElement("operator", "contains", conditionOneEle);
		domXmlBuilder.addStringElement("value", "test", conditionOneEle);

		// add codition two
		Element conditionTwoEle = domXmlBuilder.addObjectElement(null, null,
				conictionEle);
		domXmlBuilder.addStringElement("field", "attachName", conditionTwoEle);
		domXmlBuilder
				.addStringElement("operator", "contains", conditionTwoEle);
		domXmlBuilder.addStringElement("value", "name", conditionTwoEle);
		// add subject
		Element conditionThreeEle = domXmlBuilder.addObjectElement(null, null,
				conictionEle);
		domXmlBuilder.addStringElement("field", "subject", conditionThreeEle);
		domXmlBuilder
				.addStringElement("operator", "contains", conditionThreeEle);
		domXmlBuilder.addStringElement("value", "test", conditionThreeEle);

		// create priority
		Element conditionFourEle = domXmlBuilder.addObjectElement(null, null,
				conictionEle);
		// Unlike the other conditions, this one carries no operator element.
		domXmlBuilder.addStringElement("field", "priority", conditionFourEle);
		domXmlBuilder.addStringElement("value", "3", conditionFourEle);

		// add senddate
		Element conditionFiveEle = domXmlBuilder.addObjectElement(null, null,
				conictionEle);
		domXmlBuilder.addStringElement("field", "sentDate", conditionFiveEle);
		domXmlBuilder.addStringElement("operator", ">=", conditionFiveEle);
		domXmlBuilder.addStringElement("value", "324144324", conditionFiveEle);

		// create flags
		Element flagsEle = domXmlBuilder.addObjectElement("flags", null);
		// Passing flagsEle as the parent nests these ints inside the flags object; without it they
		// would land on the root.
		domXmlBuilder.addIntElement("read", "1", flagsEle);
		domXmlBuilder.addIntElement("attached", "1", flagsEle);
		domXmlBuilder.addIntElement("startFlag", "1", flagsEle);
		domXmlBuilder.addIntElement("billFlag", "1", flagsEle);
		domXmlBuilder.addIntElement("subscriptionFlag", "1", flagsEle);

		// Added to the root between the two nested objects, so it is serialized between flags and
		// approachSearch.
		domXmlBuilder.addIntElement("statType", "1");
		// create approach search
		Element approachSearchEle = domXmlBuilder.addObjectElement(
				"approachSearch", null);
		domXmlBuilder.addIntElement("read", "1", approachSearchEle);
		domXmlBuilder.addIntElement("attached", "1", approachSearchEle);
		domXmlBuilder.addIntElement("during", "133999999", approachSearchEle);
		domXmlBuilder.addIntElement("fid", "1", approachSearchEle);
		domXmlBuilder.addStringElement("from", "mailaddr@139.com",
				approachSearchEle);

		// The escape sequences are kept here, so characters such as > in an operator value stay
		// escaped in the output.
		return domXmlBuilder.buildXmlString();
	}
}
