package com.welravio.rcs.core.account.bean;

/**
 * The addresses of the services that the login configured for the account: the address book (XCAP) server
 * and the enriched-call server.
 */
public class ServiceConfigBean {

	private final String address;
	private final String enrichCallAddress;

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

	@Override
	public String toString() {
		return "ServiceConfigBean{address=" + address + ", enrichCallAddress=" + enrichCallAddress + "}";
	}
}
