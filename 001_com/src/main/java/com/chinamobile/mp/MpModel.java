package com.chinamobile.mp;

/**
 * One entry of a service port's menu (the SMS port menus of the media platform): its port and company name,
 * place (row 1 centre, 2 main, 3 other; line within it), kind ("click", "call", "app" …), target and state
 * (status "2": hidden).
 */
public class MpModel {
	private String port;
	private String name;
	private String url;
	/**
	 * Position within the row; row (1, 2 or 3) picks the block. Both are 0 when the server's entry
	 * lacks them.
	 */
	private int line;
	private int row;
	private String type;
	private String number;
	private String portName;
	private String className;
	private String urlType;
	private String title;
	private String lastPage;
	/**
	 * "1" unless the server sends another value; "2" hides the entry.
	 */
	private String status;
	private String logo;
	private String packageName;
	private String downLoadLink;
	private String adParams;
	/**
	 * The server's text as given, never parsed here.
	 */
	private String modifyTime;

	/** Whether the entry opens an app (its package, else the download link). */
	public boolean isApp() {
		// Case-sensitive match; a null type is not an app.
		return "app".equals(type);
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLastPage() {
		return lastPage;
	}

	public void setLastPage(String lastPage) {
		this.lastPage = lastPage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDownLoadLink() {
		return downLoadLink;
	}

	public void setDownLoadLink(String downLoadLink) {
		this.downLoadLink = downLoadLink;
	}

	public String getAdParams() {
		return adParams;
	}

	public void setAdParams(String adParams) {
		this.adParams = adParams;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
}
