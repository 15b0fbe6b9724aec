/*
 * Holds the fields of one message as plain get/set pairs. A top-level OAMessage carries delivery
 * attributes and can hold an ActMsg body and a MailNotify part. Both are static nested classes, so
 * each can be built on its own and attached with setActMsg or setMailNotify. No method computes or
 * checks anything: every getter returns what its setter last stored, or the Java default if
 * nothing was set (0 for ints, null for strings and for the nested parts). All three classes
 * implement Serializable, so a whole OAMessage with its attached parts can go through Java
 * serialization.
 */
package com.welravio.rcs.business.model;

import java.io.Serializable;

/**
 * Plain holder for a message body with two nested parts, ActMsg and MailNotify. It and its
 * nested classes are Serializable.
 */
public class OAMessage implements Serializable{
	/**
	 * Fixes the serialized form's version for OAMessage at 1, so the JVM does not derive one from
	 * the class shape when fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Forwardable and DisplayMode are ints, so an unset value reads as 0, and callers cannot tell
	 * it apart from an explicit 0.
	 */
	private int Forwardable;
	private String AccessNo;
	private int DisplayMode;
	/**
	 * actMsg and mailNotify stay null until their setters are called, and the getters return that
	 * reference as is, so callers must check for null before reading nested fields.
	 */
	private ActMsg actMsg;
	private String extensionType;
	private String extensionVer;
	private MailNotify mailNotify;
	private String version;
	/**
	 * servicetype, url and displaytimer here are separate from the same-named fields inside
	 * ActMsg; setting one level never changes the other.
	 */
	private String servicetype;
	private String url;
	private String displaytimer;
	
	public int getForwardable() {
		return Forwardable;
	}

	public void setForwardable(int forwardable) {
		Forwardable = forwardable;
	}

	public String getAccessNo() {
		return AccessNo;
	}

	public void setAccessNo(String accessNo) {
		AccessNo = accessNo;
	}

	public int getDisplayMode() {
		return DisplayMode;
	}

	public void setDisplayMode(int displayMode) {
		DisplayMode = displayMode;
	}

	public ActMsg getActMsg() {
		return actMsg;
	}

	public void setActMsg(ActMsg actMsg) {
		this.actMsg = actMsg;
	}
	
	public String getExtensionType() {
		return extensionType;
	}

	public void setExtensionType(String extensionType) {
		this.extensionType = extensionType;
	}

	public String getExtensionVer() {
		return extensionVer;
	}

	public void setExtensionVer(String extensionVer) {
		this.extensionVer = extensionVer;
	}

	public MailNotify getMailNotify() {
		return mailNotify;
	}

	public void setMailNotify(MailNotify mailNotify) {
		this.mailNotify = mailNotify;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getServicetype() {
		return servicetype;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}

	public String getDisplaytimer() {
		return displaytimer;
	}

	public void setDisplaytimer(String displaytimer) {
		this.displaytimer = displaytimer;
	}
	
	/**
	 * Mail notice part in which every field, counts included, is a String, so values such as
	 * mailCount and attachedCount are kept exactly as given and never parsed here.
	 */
	public static class MailNotify implements Serializable {
		private String mailCount;
		private String fromAddress;
		private String fromNumber;
		private String mid;
		private String toAddress;
		private String mailURL;
		private String attachedCount;
		private String fileNames;
		public String getMailCount() {
			return mailCount;
		}
		public void setMailCount(String mailCount) {
			this.mailCount = mailCount;
		}
		public String getFromAddress() {
			return fromAddress;
		}
		public void setFromAddress(String fromAddress) {
			this.fromAddress = fromAddress;
		}
		public String getFromNumber() {
			return fromNumber;
		}
		public void setFromNumber(String fromNumber) {
			this.fromNumber = fromNumber;
		}
		public String getMid() {
			return mid;
		}
		public void setMid(String mid) {
			this.mid = mid;
		}
		public String getToAddress() {
			return toAddress;
		}
		public void setToAddress(String toAddress) {
			this.toAddress = toAddress;
		}
		public String getMailURL() {
			return mailURL;
		}
		public void setMailURL(String mailURL) {
			this.mailURL = mailURL;
		}
		public String getAttachedCount() {
			return attachedCount;
		}
		public void setAttachedCount(String attachedCount) {
			this.attachedCount = attachedCount;
		}
		public String getFileNames() {
			return fileNames;
		}
		public void setFileNames(String fileNames) {
			this.fileNames = fileNames;
		}
	}
	
	/**
	 * Body part with two version fields that differ only in case, each reached through its own
	 * pair of accessors; the outer OAMessage fields of the same names are not touched by anything
	 * here.
	 */
	public static class ActMsg implements Serializable {
		private String Title;
		private String Version;
		private String ThumbLink;
		private String Summary;
		private String Timestamp;
		private String MediaType;
		private String Text;
		/**
		 * The lowercase version, url, servicetype and displaytimer are distinct from the
		 * capitalized Version above and from the outer OAMessage fields with the same names.
		 */
		private String version;
		private String url;
		private String servicetype;
		private String displaytimer;
		private String TextType;
		private String OAMsgID;
		private String OrgOAMsgID;
		/**
		 * MsgStatus is an int, so it reads 0 until setMsgStatus is called.
		 */
		private int MsgStatus;
		
		/**
		 * Returns the capitalized Version field, not the lowercase version that getSmallVersion
		 * exposes.
		 */
		public String getVersion() {
			return Version;
		}

		public void setVersion(String version) {
			Version = version;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getThumbLink() {
			return ThumbLink;
		}

		public void setThumbLink(String thumbLink) {
			ThumbLink = thumbLink;
		}

		public String getSummary() {
			return Summary;
		}

		public void setSummary(String summary) {
			Summary = summary;
		}

		public String getTimestamp() {
			return Timestamp;
		}

		public void setTimestamp(String timestamp) {
			Timestamp = timestamp;
		}

		public String getMediaType() {
			return MediaType;
		}

		public void setMediaType(String mediaType) {
			MediaType = mediaType;
		}

		public String getText() {
			return Text;
		}

		public void setText(String text) {
			Text = text;
		}

		/**
		 * Writes the lowercase version field that getSmallVersion returns. For example,
		 * setVersion("1") followed by setSmallVerSion("2") leaves getVersion() at "1" and
		 * getSmallVersion() at "2".
		 */
		public void setSmallVerSion(String version) {
			this.version = version;
		}

		public String getSmallVersion() {
			return this.version;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getServicetype() {
			return servicetype;
		}

		public void setServicetype(String servicetype) {
			this.servicetype = servicetype;
		}

		public String getDisplaytimer() {
			return displaytimer;
		}

		public void setDisplaytimer(String displaytimer) {
			this.displaytimer = displaytimer;
		}

		public String getTextType() {
			return TextType;
		}

		public void setTextType(String textType) {
			TextType = textType;
		}

		public String getOAMsgID() {
			return OAMsgID;
		}

		/**
		 * OAMsgID and OrgOAMsgID are two independent strings; nothing here links them or fills one
		 * from the other.
		 */
		public void setOAMsgID(String oaMsgId) {
			OAMsgID = oaMsgId;
		}

		public String getOrgOAMsgID() {
			return OrgOAMsgID;
		}

		public void setOrgOAMsgID(String orgOaMsgId) {
			OrgOAMsgID = orgOaMsgId;
		}

		public int getMsgStatus() {
			return MsgStatus;
		}

		public void setMsgStatus(int msgStatus) {
			MsgStatus = msgStatus;
		}
	}
}
