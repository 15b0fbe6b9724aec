/*
 * Checks server certificate chains in two stages: first the platform's default X509TrustManager,
 * then a rule that some certificate in the chain has a subject name containing a fixed domain.
 * Client chains are only passed to print and are otherwise accepted.
 */
package com.chinamobile.precall.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsTrustManager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] xcs, String string)
			throws CertificateException {
		if (xcs != null) {
			for (int k = 0; k < xcs.length; k++) {
				X509Certificate cer = xcs[k];
				print(cer);
			}
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] xcs, String string)
			throws CertificateException {
		if (xcs != null) {
			for (int k = 0; k < xcs.length; k++) {
				X509Certificate cer = xcs[k];
				print(cer);
			}
		}

		// Runs first, so a chain the system CA store rejects throws here; a chain that passes can
		// still be rejected by the subject check below.
		getDefaultTrustManager().checkServerTrusted(xcs, string);

		// 证书链中需有主题包含指定域名的证书
		boolean isOK = false;
		// Any certificate in the chain, not only the leaf, can satisfy the check. It is a plain
		// substring test on the subject name, so "CN=api.precall-server.example" matches.
		for (X509Certificate xc : xcs) {
			Principal principal = xc.getSubjectDN();
			if (principal != null) {
				if (principal.getName().indexOf("precall-server.example") != -1) {
					isOK = true;
					break;
				}
			}
		}
		if (!isOK) {
			throw new CertificateException("Server certificate not trusted");
		}

	}

	@Override
	public java.security.cert.X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	/**
	 * 获取系统默认的证书校验器
	 */
	private static X509TrustManager getDefaultTrustManager() throws CertificateException {
		try {
			// Initialising with a null KeyStore loads the system's default trusted CAs. A new
			// factory is built on each call, and the first X509TrustManager it offers is returned.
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
		throw new CertificateException("No default X509TrustManager");
	}

	/**
	 * 读取证书的基本信息
	 */
	private void print(X509Certificate cer) {
		cer.getVersion();
		cer.getSigAlgName();
		cer.getType();
		cer.getPublicKey().getAlgorithm();
		cer.getSerialNumber();

		Principal principal = cer.getIssuerDN();

		principal.getName();
	}

}
