/*
 * Builds the POST body for a mailbox search and turns the server's JSON reply into message beans.
 * buildNode splits the underscore-joined query string given at construction into a keyword and six
 * true/false flags, and sets fixed paging and ordering. It adds one contains condition per chosen
 * field, or a default set of from, to and subject when none is chosen, plus an optional
 * receive-date cutoff and an optional flags object. parseData maps the reply onto an
 * HttpMMessageBean array.
 */
package core.httpmail.control;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import com.google.gson.Gson;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder;

public class SearchMessagesControl extends BaseRequestControl {
	public SearchMessagesControl(Context context, Account account, String queryString) {
		super(context, account, queryString);
	}

	@Override
	public int requestMethod() {
		// 1 is Volley's Request.Method.POST.
		return 1;
	}

	@Override
	public RequestBuilder.BodyNode buildNode(Object... objects) {
		// Only objects[1] is read, and it must be a non-null Long or unboxing throws.
		long receiveDate = (Long) objects[1];
		// queryString: 关键字_发件人_收件人_主题_正文_未读_附件
		String[] items = queryString.split("_", -1);
		int n = items.length;
		// Everything before the last six parts is joined back, so a keyword may itself contain
		// underscores. Example: foo_bar_false_true_false_false_true_false gives n 8, search
		// foo_bar, to true, unread true and all others false. With fewer than six parts
		// copyOfRange throws IllegalArgumentException.
		String search = TextUtils.join("_", Arrays.copyOfRange(items, 0, n - 6));
		String fromSearch = items[n - 6];
		String toSearch = items[n - 5];
		String subjectSearch = items[n - 4];
		String bodySearch = items[n - 3];
		String unreadSearch = items[n - 2];
		String attachSearch = items[n - 1];
		RequestBuilder.BodyNode bodyNode = new RequestBuilder.BodyNode();
		bodyNode.setTag("object");
		// Results are fixed to folder id 0 and the first 20 hits from start 1, newest receiveDate
		// first, with recursive and ignoreCase off.
		bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "fid", "0"));
		bodyNode.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "order", "receiveDate"));
		bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "desc", "1"));
		bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "recursive", "0"));
		bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "total", "20"));
		bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "start", "1"));
		bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "ignoreCase", "0"));
		bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "isSearch", "1"));
		// Full search is chosen only when all four field flags are exactly false; a flag holding
		// any other text, even an empty one, counts as not false.
		if (fromSearch.equals("false") && toSearch.equals("false") && subjectSearch.equals("false") && bodySearch.equals("false")) {
			bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "isFullSearch", "1"));
		} else {
			bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "isFullSearch", "0"));
		}

		RequestBuilder.BodyNode condictions = new RequestBuilder.BodyNode("array", "name", "condictions", null);
		// In full search the keyword is matched against from, to and subject, but not content.
		if (fromSearch.equals("false") && toSearch.equals("false") && subjectSearch.equals("false") && bodySearch.equals("false")) {
			RequestBuilder.BodyNode conditionsObject = new RequestBuilder.BodyNode("object", null, null, null);
			RequestBuilder.BodyNode field = new RequestBuilder.BodyNode("string", "name", "field", "from");
			RequestBuilder.BodyNode operator = new RequestBuilder.BodyNode("string", "name", "operator", "contains");
			RequestBuilder.BodyNode value = new RequestBuilder.BodyNode("string", "name", "value", search);
			conditionsObject.addBodyNodes(field);
			conditionsObject.addBodyNodes(operator);
			conditionsObject.addBodyNodes(value);
			condictions.addBodyNodes(conditionsObject);
			conditionsObject = new RequestBuilder.BodyNode("object", null, null, null);
			field = new RequestBuilder.BodyNode("string", "name", "field", "to");
			operator = new RequestBuilder.BodyNode("string", "name", "operator", "contains");
			value = new RequestBuilder.BodyNode("string", "name", "value", search);
			conditionsObject.addBodyNodes(field);
			conditionsObject.addBodyNodes(operator);
			conditionsObject.addBodyNodes(value);
			condictions.addBodyNodes(conditionsObject);
			conditionsObject = new RequestBuilder.BodyNode("object", null, null, null);
			field = new RequestBuilder.BodyNode("string", "name", "field", "subject");
			operator = new RequestBuilder.BodyNode("string", "name", "operator", "contains");
			value = new RequestBuilder.BodyNode("string", "name", "value", search);
			conditionsObject.addBodyNodes(field);
			conditionsObject.addBodyNodes(operator);
			conditionsObject.addBodyNodes(value);
			condictions.addBodyNodes(conditionsObject);
		} else {
			// Only flags equal to true add a condition. If no flag is true but not all are false,
			// for example one is empty, no field condition is added at all.
			if (fromSearch != null && fromSearch.equals("true")) {
				RequestBuilder.BodyNode conditionsObject = new RequestBuilder.BodyNode("object", null, null, null);
				RequestBuilder.BodyNode field = new RequestBuilder.BodyNode("string", "name", "field", "from");
				RequestBuilder.BodyNode operator = new RequestBuilder.BodyNode("string", "name", "operator", "contains");
				RequestBuilder.BodyNode value = new RequestBuilder.BodyNode("string", "name", "value", search);
				conditionsObject.addBodyNodes(field);
				conditionsObject.addBodyNodes(operator);
				conditionsObject.addBodyNodes(value);
				condictions.addBodyNodes(conditionsObject);
			}
			if (toSearch != null && toSearch.equals("true")) {
				RequestBuilder.BodyNode conditionsObject = new RequestBuilder.BodyNode("object", null, null, null);
				RequestBuilder.BodyNode field = new RequestBuilder.BodyNode("string", "name", "field", "to");
				RequestBuilder.BodyNode operator = new RequestBuilder.BodyNode("string", "name", "operator", "contains");
				RequestBuilder.BodyNode value = new RequestBuilder.BodyNode("string", "name", "value", search);
				conditionsObject.addBodyNodes(field);
				conditionsObject.addBodyNodes(operator);
				conditionsObject.addBodyNodes(value);
				condictions.addBodyNodes(conditionsObject);
			}
			if (subjectSearch != null && subjectSearch.equals("true")) {
				RequestBuilder.BodyNode conditionsObject = new RequestBuilder.BodyNode("object", null, null, null);
				RequestBuilder.BodyNode field = new RequestBuilder.BodyNode("string", "name", "field", "subject");
				RequestBuilder.BodyNode operator = new RequestBuilder.BodyNode("string", "name", "operator", "contains");
				RequestBuilder.BodyNode value = new RequestBuilder.BodyNode("string", "name", "value", search);
				conditionsObject.addBodyNodes(field);
				conditionsObject.addBodyNodes(operator);
				conditionsObject.addBodyNodes(value);
				condictions.addBodyNodes(conditionsObject);
			}
			if (bodySearch != null && bodySearch.equals("true")) {
				RequestBuilder.BodyNode conditionsObject = new RequestBuilder.BodyNode("object", null, null, null);
				RequestBuilder.BodyNode field = new RequestBuilder.BodyNode("string", "name", "field", "content");
				RequestBuilder.BodyNode operator = new RequestBuilder.BodyNode("string", "name", "operator", "contains");
				RequestBuilder.BodyNode value = new RequestBuilder.BodyNode("string", "name", "value", search);
				conditionsObject.addBodyNodes(field);
				conditionsObject.addBodyNodes(operator);
				conditionsObject.addBodyNodes(value);
				condictions.addBodyNodes(conditionsObject);
			}
		}
		// A receiveDate of 0 means no cutoff. Any other value limits results to messages whose
		// receiveDate is less than or equal to it, and it is sent as an int node.
		if (receiveDate != 0) {
			RequestBuilder.BodyNode conditionsObject = new RequestBuilder.BodyNode("object", null, null, null);
			RequestBuilder.BodyNode field = new RequestBuilder.BodyNode("string", "name", "field", "receiveDate");
			RequestBuilder.BodyNode operator = new RequestBuilder.BodyNode("string", "name", "operator", "LE");
			RequestBuilder.BodyNode value = new RequestBuilder.BodyNode("int", "name", "value", String.valueOf(receiveDate));
			conditionsObject.addBodyNodes(field);
			conditionsObject.addBodyNodes(operator);
			conditionsObject.addBodyNodes(value);
			condictions.addBodyNodes(conditionsObject);
		}
		bodyNode.addBodyNodes(condictions);

		// The flags object is added only when at least one of these two flags is true, so an empty
		// flags object is never sent. The unread flag maps to a read entry of 1 and the attachment
		// flag to attached 1.
		if (unreadSearch.equals("true") || attachSearch.equals("true")) {
			RequestBuilder.BodyNode flags = new RequestBuilder.BodyNode("object", "name", "flags", null);
			if (unreadSearch.equals("true")) {
				flags.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "read", "1"));
			}
			if (attachSearch.equals("true")) {
				flags.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "attached", "1"));
			}
			bodyNode.addBodyNodes(flags);
		}
		return bodyNode;
	}

	@Override
	public Object parseData(String response) {
		Gson gson = new Gson();
		HttpMMessageBean[] result = null;
		// A null or empty reply returns an empty String rather than an array, so callers must
		// check the returned type.
		if (TextUtils.isEmpty(response)) {
			return "";
		} else {
			// Gson throws JsonSyntaxException if the text is not a JSON array of message objects.
			result = gson.fromJson(response, HttpMMessageBean[].class);
		}
		return result;
	}

	@Override
	public String errorMsg() {
		return "收索邮件失败！";
	}
}
