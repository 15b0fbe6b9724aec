/*
 * Produces and checks DSA signatures for XML payment messages. sign serializes the response map
 * into a responseData node and signs that exact text with signEncrypt, using a Base64 PKCS#8
 * private key. It then wraps the base info, the response data and the Base64 signature in a stream
 * element that starts with an XML declaration. verify takes the signChiper text and the rebuilt
 * responseData node from a received message and checks them with signChiperVerify against a Base64
 * X.509 public key. Both entry points catch exceptions and report the outcome as a KvEntry status
 * code.
 */
package cn.com.prinofen.fxpay.util;

import android.util.Base64;

import cn.com.prinofen.fxpay.KvEntry;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class SignUtil {
	
	/**
	 * Not used by sign or verify calls; each call creates its own Signature instance, so concurrent
	 * calls do not share state.
	 */
	private static Signature signature;
	
	static {
		try {
			// If DSA is unavailable this stays null; sign and verify calls obtain their own
			// instances.
			signature = Signature.getInstance("DSA");
		} catch (NoSuchAlgorithmException e) {
			Logger.printStackTrace(e);
		}
	}
	
	public SignUtil() {}
	
	/**
	 * Returns key 1 with the signed XML on success, -400 for a bad key or key spec, -401 when
	 * signing fails, and -900 for any other exception; for example, responseData {b=2} is signed
	 * over the text <responseData><b>2</b></responseData>.
	 */
	public static KvEntry<Integer, String> sign(String sPrivateKey, Map<String, Object> baseInfo, Map<String, Object> responseData) {
		
		KvEntry<Integer, String> kv = new KvEntry<Integer, String>();
		
		String signData = null;
		
		try {
			Map<String, Object> xmlData = new HashMap<String, Object>();
			
			Map<String, Object> requestInfo = new HashMap<String, Object>();
			// baseInfo is copied first, so a "responseData" key already in baseInfo is overwritten
			// by the real response map.
			requestInfo.putAll(baseInfo);
			requestInfo.put("responseData", responseData);
			// The signed bytes are exactly this serialization; verify rebuilds the same node text
			// from the received XML, so any change to node formatting or entry order breaks
			// verification on the other side.
			String serviceData = XmlUtil.assembleNode("responseData", responseData);
			String signChiper = signEncrypt(serviceData, sPrivateKey);
			// The signature is added after signing, so it is not covered by the signed text.
			requestInfo.put("signChiper", signChiper);
			xmlData.put("stream", requestInfo);
			
			signData = XmlUtil.assembleXmlBody(xmlData);
		} catch (InvalidKeyException e) {
			Logger.printStackTrace(e);
			return kv.setKey(-400).setValue(null);
		} catch (SignatureException e) {
			Logger.printStackTrace(e);
			return kv.setKey(-401).setValue(null);
		} catch (NoSuchAlgorithmException e) {
			Logger.printStackTrace(e);
		} catch (InvalidKeySpecException e) {
			Logger.printStackTrace(e);
			return kv.setKey(-400).setValue(null);
		} catch (UnsupportedEncodingException e) {
			Logger.printStackTrace(e);
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return kv.setKey(-900).setValue(null);
		} 
		
		return new KvEntry<Integer, String>(1, signData);
	}
	/**
	 * 使用公钥校验数字签名
	 * 
	 * @param sData 签名的原文
	 * @param sPublicKey BASE64编码后的公钥
	 * @param signStr BASE64编码后的签名
	 * @return 是否验签通过
	 */
	public static boolean signChiperVerify(String sData, String sPublicKey, String signStr) throws 
										SignatureException, UnsupportedEncodingException, 
										InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
		// A malformed Base64 signature makes decode throw IllegalArgumentException, which verify
		// turns into -900 through its general catch.
		byte[] signed = Base64.decode(signStr.getBytes("UTF-8"), Base64.NO_WRAP);
		
		KeyFactory keyFactory = KeyFactory.getInstance("DSA");
		
		// The public key must be Base64 of a DER X.509 SubjectPublicKeyInfo structure.
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(sPublicKey.getBytes(), Base64.DEFAULT));
		Signature signature = Signature.getInstance("DSA");
		signature.initVerify(keyFactory.generatePublic(x509KeySpec));
		
		signature.update(sData.getBytes("UTF-8"));
		return signature.verify(signed);
	}
	
	/**
	 * 数字签名的私钥进行签名
	 * 
	 * @param sData 要签名的原文
	 * @param sPrivateKey BASE64编码后的私钥
	 * @return BASE64编码后的签名
	 */
	public static String signEncrypt(String sData, String sPrivateKey) throws
													SignatureException, InvalidKeyException,
													NoSuchAlgorithmException, InvalidKeySpecException, 
													UnsupportedEncodingException {
		
		String result = "";
	
		KeyFactory keyFactory = KeyFactory.getInstance("DSA");
		
		// The private key must be Base64 of a DER PKCS#8 structure, with no line breaks expected
		// by the NO_WRAP flag.
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64.decode(sPrivateKey.getBytes(), Base64.NO_WRAP));
		Signature signature = Signature.getInstance("DSA");
		
		signature.initSign(keyFactory.generatePrivate(pkcs8KeySpec));
		
		// UTF-8 is used here and in signChiperVerify, so signer and verifier hash identical bytes
		// for non-ASCII text.
		signature.update(sData.getBytes("UTF-8"));
		
		byte[] signed = signature.sign();
		
		result = Base64.encodeToString(signed, Base64.NO_WRAP); 
		
		return result;
	}
	
	
	public static KvEntry<Integer, Boolean> verify(String publicKey, String response) {
		
		KvEntry<Integer, Boolean> kv = new KvEntry<Integer, Boolean>();
		
		boolean verifyResult = false;
		
		try {
			// sign is only the node's inner text, while contentString keeps the responseData tags,
			// matching what sign produced with assembleNode.
			String sign = XmlUtil.getNodeContentFromXml(response, "signChiper");
			String contentString = XmlUtil.getNodeFromXml(response, "responseData");
			// -600 means the message lacks a signature or a responseData node.
			if (null == sign || null == contentString)
				return kv.setKey(-600).setValue(verifyResult);
			verifyResult = SignUtil.signChiperVerify(contentString.toString(), publicKey, sign);
		} catch (InvalidKeyException e) {
			Logger.printStackTrace(e);
			return kv.setKey(-400).setValue(verifyResult);
		} catch (SignatureException e) {
			Logger.printStackTrace(e);
			return kv.setKey(-401).setValue(verifyResult);
		} catch (UnsupportedEncodingException e) {
			Logger.printStackTrace(e);
		} catch (NoSuchAlgorithmException e) {
			Logger.printStackTrace(e);
		} catch (InvalidKeySpecException e) {
			Logger.printStackTrace(e);
			return kv.setKey(-400).setValue(verifyResult);
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return kv.setKey(-900).setValue(verifyResult);
		}
		// A completed check yields key 1 when the signature matches and 0 when it does not.
		return kv.setKey(verifyResult == true ? 1 : 0).setValue(verifyResult);
	}
}
