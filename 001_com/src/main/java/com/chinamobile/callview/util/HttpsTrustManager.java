/*
 * Checks a TLS server chain in two steps. First the platform's default X509 trust manager
 * validates the chain. Then some certificate in the chain must have a subject name containing a
 * fixed host string. Failing either step throws CertificateException, which refuses the handshake.
 */
package com.chinamobile.callview.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsTrustManager implements X509TrustManager{

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (chain != null) {
			for (int i = 0; i < chain.length; i++) {
				X509Certificate x509certificate = chain[i];
				print(x509certificate);
			}
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Stays false unless some subject name in the chain contains the host string.
		boolean found = false;
		if (chain != null) {
			for (int i = 0; i < chain.length; i++) {
				X509Certificate x509certificate = chain[i];
				print(x509certificate);
			}
		}
		// the chain must be valid against the platform's trusted roots
		defaultTrustManager().checkServerTrusted(chain, authType);
		// accept only chains whose subject names the expected server
		for (X509Certificate x509Certificate : chain) {
			Principal principal = x509Certificate.getSubjectDN();
			if(principal != null){
				String name = principal.getName();
				final String commonName = "api.service.example";
				// indexOf is a substring test, so a match anywhere in the subject DN counts, not
				// only in its CN field.
				int cn = name.indexOf(commonName);
				if(cn != -1){
					found = true;
					break;
				}
			}
		}
		if (!found) {
			throw new CertificateException("Unexpected server certificate");
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	
	/**
	 * Initializing a TrustManagerFactory of the default algorithm with a null KeyStore loads the
	 * platform's default trusted roots. The first X509TrustManager it offers is returned, and
	 * setup errors are wrapped in CertificateException.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default trust manager");
	}

	private void print(X509Certificate x509certificate) {
		x509certificate.getVersion();
		x509certificate.getSigAlgName();
		x509certificate.getType();
		x509certificate.getPublicKey().getAlgorithm();
		x509certificate.getSerialNumber();
		x509certificate.getIssuerDN().getName();
	}

}
