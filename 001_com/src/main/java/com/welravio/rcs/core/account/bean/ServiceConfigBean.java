package com.welravio.rcs.core.account.bean;

/**
 * The addresses of the services that the login configured for the account: the address book (XCAP) server
 * and the enriched-call server.
 */
public class ServiceConfigBean {

	private String address;
	private String enrichCallAddress;
	private String profileServAddr;
	/**
	 * Ports are ints, so a port that was never set reads as 0, not null.
	 */
	private int profileServPort;
	private String paServAddr;
	private int paServPort;
	private String qrcardServAddr;
	private int qrcardServPort;
	private String userMangerServAddr;
	private String ecscmsServAddr;
	private String iapServAddr;
	private String nabServAddr;
	private String pcAsServAddr;

	/** The addresses that the media engine's configuration gives, set one by one. */
	public ServiceConfigBean() {
	}

	/**
	 * Sets only the address book and enriched-call addresses. The other addresses stay null and
	 * the ports stay 0 until their setters run.
	 */
	public ServiceConfigBean(String address, String enrichCallAddress) {
		this.address = address;
		this.enrichCallAddress = enrichCallAddress;
	}

	/** The address book (XCAP) server's address. */
	public String getAddress() {
		return address;
	}

	public String getEnrichCallAddress() {
		return enrichCallAddress;
	}

	public void setProfileServAddr(String profileServAddr) {
		this.profileServAddr = profileServAddr;
	}

	public void setProfileServPort(int profileServPort) {
		this.profileServPort = profileServPort;
	}

	public void setPaServAddr(String paServAddr) {
		this.paServAddr = paServAddr;
	}

	public void setPaServPort(int paServPort) {
		this.paServPort = paServPort;
	}

	public void setQrcardServAddr(String qrcardServAddr) {
		this.qrcardServAddr = qrcardServAddr;
	}

	public void setQrcardServPort(int qrcardServPort) {
		this.qrcardServPort = qrcardServPort;
	}

	public void setUserMangerServAddr(String userMangerServAddr) {
		this.userMangerServAddr = userMangerServAddr;
	}

	public void setEcscmsServAddr(String ecscmsServAddr) {
		this.ecscmsServAddr = ecscmsServAddr;
	}

	public void setIapServAddr(String iapServAddr) {
		this.iapServAddr = iapServAddr;
	}

	public void setNabServAddr(String nabServAddr) {
		this.nabServAddr = nabServAddr;
	}

	public void setPcAsServAddr(String pcAsServAddr) {
		this.pcAsServAddr = pcAsServAddr;
	}

	@Override
	public String toString() {
		// Only these two addresses appear in the text, and a null one prints as "null".
		return "ServiceConfigBean{address=" + address + ", enrichCallAddress=" + enrichCallAddress + "}";
	}
}
