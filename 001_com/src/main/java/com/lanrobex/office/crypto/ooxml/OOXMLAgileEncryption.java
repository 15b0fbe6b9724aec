/*
 * Reads the XML encryption descriptor that follows the version fields of an EncryptionInfo stream
 * and collects it into three holder objects: keyData, dataIntegrity and encryptedKey. The
 * constructor walks the document with a namespace-aware pull parser. Each recognised start tag
 * fills one holder from its attributes, and a second occurrence of the same element is rejected.
 * Once parsing ends, the holders are checked for required values, agreeing algorithms, supported
 * chaining modes and matching salt lengths. Parser errors surface as FileCorruptedException, and
 * unsupported key encryptors or chaining modes surface as UnsupportedCryptographyException.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OOXMLAgileEncryption {

	private static final String NS_EN = "http://schemas.microsoft.com/office/2006/encryption";
	private static final String NS_P = "http://schemas.microsoft.com/office/2006/keyEncryptor/password";
	static class KeyData {
		String cipherAlgorithm, cipherChaining, hashAlgorithm;
		int saltSize, blockSize, hashSize, keyBits;
		byte[] salt;
	}
	
	static class DataIntegrity {
		byte[] encryptedHmacKey;
		byte[] encryptedHmacValue;
	}

	static class EncryptedKey {
		String cipherAlgorithm, cipherChaining, hashAlgorithm;
		int saltSize, blockSize, hashSize, keyBits, spinCount;
		byte[] salt, encryptedVerifierHashInput, encryptedVerifierHashValue, encryptedKeyValue;
	}

	/**
	 * Each holder stays null until its element is met, so the null test at the start of each
	 * branch doubles as duplicate detection and the checks after parsing can tell a missing
	 * element apart.
	 */
	KeyData keyData;
	DataIntegrity dataIntegrity;
	EncryptedKey encryptedKey;

	public OOXMLAgileEncryption(InputStream in) throws FileCorruptedException, IOException {
		try {
			// skip the four bytes preceding the XML descriptor
			in.skip(4); 

			// The stream is expected to sit just after the two version shorts that createDecrypter
			// has already consumed, so the four skipped bytes are the ones after those.
			XmlPullParserFactory factroy = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factroy.newPullParser();

			// Without namespace processing getNamespace would return an empty string and names
			// would keep their prefixes, so no branch below would match and the constructor would
			// end in FileCorruptedException.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new InputStreamReader(in, "UTF-8"));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Name and namespace are fetched for every event but only consulted for START_TAG.
				String name = parser.getName();
				String ns = parser.getNamespace();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// The root element is accepted with no action and its attributes are not read.
					if (NS_EN.equals(ns) && "encryption".equals(name)) {
					} else if (NS_EN.equals(ns) && "keyData".equals(name)) {
						if (keyData != null) {
							throw new FileCorruptedException();
						}
						keyData = new KeyData();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							final String attrNs = parser.getAttributeNamespace(i);
							final String attrName = parser.getAttributeName(i);
							final String attrVal = parser.getAttributeValue(i);
							// Only attributes without a namespace are considered; namespaced ones
							// are skipped silently, and unrecognised plain names are printed to
							// standard output.
							if ("".equals(attrNs)) {
								if ("saltSize".equals(attrName)) {
									keyData.saltSize = Integer.parseInt(attrVal);
								} else if ("blockSize".equals(attrName)) {
									keyData.blockSize = Integer.parseInt(attrVal);
								} else if ("keyBits".equals(attrName)) {
									keyData.keyBits = Integer.parseInt(attrVal);
								} else if ("hashSize".equals(attrName)) {
									keyData.hashSize = Integer.parseInt(attrVal);
								} else if ("cipherAlgorithm".equals(attrName)) {
									keyData.cipherAlgorithm = attrVal;
								} else if ("cipherChaining".equals(attrName)) {
									keyData.cipherChaining = attrVal;
								} else if ("hashAlgorithm".equals(attrName)) {
									keyData.hashAlgorithm = attrVal;
								} else if ("saltValue".equals(attrName)) {
									keyData.salt = Base64.decode(attrVal, 0);
								} else {
									System.out.println(attrName);
								}
							}
						}
					} else if (NS_EN.equals(ns) && "dataIntegrity".equals(name)) {
						if (dataIntegrity != null) {
							throw new FileCorruptedException();
						}
						dataIntegrity = new DataIntegrity();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							final String attrNs = parser.getAttributeNamespace(i);
							final String attrName = parser.getAttributeName(i);
							final String attrVal = parser.getAttributeValue(i);
							// Unlike the keyData branch, any attribute that is not one of these
							// two names, namespaced or not, falls through to the print.
							if ("".equals(attrNs) && "encryptedHmacKey".equals(attrName)) {
								dataIntegrity.encryptedHmacKey = Base64.decode(attrVal, 0);
							} else if ("".equals(attrNs) && "encryptedHmacValue".equals(attrName)) {
								dataIntegrity.encryptedHmacValue = Base64.decode(attrVal, 0);
							} else {
								System.out.println(attrName);
							}
						}
					} else if (NS_EN.equals(ns) && "keyEncryptors".equals(name)) {
					} else if (NS_EN.equals(ns) && "keyEncryptor".equals(name)) {
						// Every keyEncryptor must carry a uri equal to NS_P; a single keyEncryptor
						// with any other uri aborts the whole parse.
						boolean validateUri = false;
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							final String attrNs = parser.getAttributeNamespace(i);
							final String attrName = parser.getAttributeName(i);
							final String attrVal = parser.getAttributeValue(i);
							if ("".equals(attrNs) && "uri".equals(attrName) && NS_P.equals(attrVal)) {
								validateUri = true;
							}
						}
						if (!validateUri) {
							throw new UnsupportedCryptographyException();
						}
					} else if (NS_P.equals(ns) && "encryptedKey".equals(name)) {
						if (encryptedKey != null) {
							throw new FileCorruptedException();
						}
						encryptedKey = new EncryptedKey();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							final String attrNs = parser.getAttributeNamespace(i);
							final String attrName = parser.getAttributeName(i);
							final String attrVal = parser.getAttributeValue(i);
							if ("".equals(attrNs)) {
								if ("saltSize".equals(attrName)) {
									encryptedKey.saltSize = Integer.parseInt(attrVal);
								} else if ("blockSize".equals(attrName)) {
									encryptedKey.blockSize = Integer.parseInt(attrVal);
								} else if ("keyBits".equals(attrName)) {
									encryptedKey.keyBits = Integer.parseInt(attrVal);
								} else if ("hashSize".equals(attrName)) {
									encryptedKey.hashSize = Integer.parseInt(attrVal);
								} else if ("cipherAlgorithm".equals(attrName)) {
									encryptedKey.cipherAlgorithm = attrVal;
								} else if ("cipherChaining".equals(attrName)) {
									encryptedKey.cipherChaining = attrVal;
								} else if ("hashAlgorithm".equals(attrName)) {
									encryptedKey.hashAlgorithm = attrVal;
								} else if ("saltValue".equals(attrName)) {
									encryptedKey.salt = Base64.decode(attrVal, 0);
								} else if ("spinCount".equals(attrName)) {
									encryptedKey.spinCount = Integer.parseInt(attrVal);
								} else if ("encryptedVerifierHashInput".equals(attrName)) {
									encryptedKey.encryptedVerifierHashInput = Base64.decode(attrVal, 0);
								} else if ("encryptedVerifierHashValue".equals(attrName)) {
									encryptedKey.encryptedVerifierHashValue = Base64.decode(attrVal, 0);
								} else if ("encryptedKeyValue".equals(attrName)) {
									encryptedKey.encryptedKeyValue = Base64.decode(attrVal, 0);
								} else {
									System.out.println(attrName);
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			throw new FileCorruptedException(e);
		}

		// check if all essential data are present
		if (keyData == null || dataIntegrity == null || encryptedKey == null) {
			throw new FileCorruptedException();
		}
		if (keyData.cipherAlgorithm == null || keyData.hashAlgorithm == null || keyData.salt == null) {
			throw new FileCorruptedException();
		}
		// A missing cipherChaining is null, matches neither literal and is reported as unsupported
		// rather than corrupted.
		if (! (("ChainingModeCBC".equals(keyData.cipherChaining) || "ChainingModeCFB".equals(keyData.cipherChaining)))) {
			throw new UnsupportedCryptographyException();
		}
		// An absent saltSize stays 0, so it passes only with an empty salt; saltSize="16" with a
		// saltValue decoding to 15 bytes fails.
		if (keyData.salt.length != keyData.saltSize) {
			throw new FileCorruptedException();
		}
		if (encryptedKey.cipherAlgorithm == null || encryptedKey.hashAlgorithm == null || encryptedKey.salt == null
				|| encryptedKey.encryptedVerifierHashInput == null || encryptedKey.encryptedVerifierHashValue == null
				|| encryptedKey.encryptedKeyValue == null) {
			throw new FileCorruptedException();
		}

		// compareTo of zero means the strings match exactly, case included, so "AES" and "aes" are
		// rejected as a mismatch.
		if (keyData.cipherAlgorithm.compareTo(encryptedKey.cipherAlgorithm) != 0) {
			throw new FileCorruptedException();
		}
		if (keyData.hashAlgorithm.compareTo(encryptedKey.hashAlgorithm) != 0) {
			throw new FileCorruptedException();
		}
		if (! (("ChainingModeCBC".equals(encryptedKey.cipherChaining) || "ChainingModeCFB".equals(encryptedKey.cipherChaining)))) {
			throw new UnsupportedCryptographyException();
		}
		if (encryptedKey.salt.length != encryptedKey.saltSize) {
			throw new FileCorruptedException();
		}
		// An absent spinCount defaults to 0 and passes this check.
		if (encryptedKey.spinCount < 0) {
			throw new FileCorruptedException();
		}
	}

}
