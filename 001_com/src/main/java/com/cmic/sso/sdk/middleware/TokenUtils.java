/*
 * Derives keys and builds the signed token for a cached session. buildKsKey turns the caller's
 * secret and e0 into the ks hex key that KsInfo holds. generateToken lays the session fields out
 * as tag-length-value hex text, gets a per-token key from ks through buildTokenKey, signs the text
 * with Codec.hmac and appends the result under tag FF. Both key derivations use one layout: byte
 * 0x01, then each input string followed by its two-byte length, signed with Codec.hmac under the
 * given key, keeping the first 32 hex characters. Errors are caught and returned as null.
 */
package com.cmic.sso.sdk.middleware;

import com.cmic.sso.sdk.utils.Codec;
import com.cmic.sso.sdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 签发Token类
 */
@SuppressWarnings("all")
class TokenUtils {

    /**
     * 通过json数据，解析为签发token对象
     *
     * @param jsonObject json对象
     * @return GenTokenInfo
     */
    static GenTokenInfo parseCacheInfo(JSONObject jsonObject) {
        // getString and getInt throw for a missing key, so any absent field makes the whole result
        // null rather than a partly filled object.
        GenTokenInfo tokenInfo = null;
        try {
            String appId = jsonObject.getString("appid");
            String userName = jsonObject.getString("ks_userName");
            String passId = jsonObject.getString("passid");
            String securityPhone = jsonObject.getString("securityphone");
            String openId = jsonObject.getString("openId");
            String authType = jsonObject.getString("authType");
            String btId = jsonObject.getString("btid");
            int sqn = jsonObject.getInt("sqn");
            String sourceId = jsonObject.getString("source_id");
            String createType = jsonObject.getString("create_type");
            String operatorType = jsonObject.getString("operatortype");
            tokenInfo = new GenTokenInfo(appId, userName, passId, securityPhone, openId, authType, btId,
                    sqn, sourceId, createType, operatorType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tokenInfo;
    }


    /**
     * 构建ks密钥
     *
     * @param appSecret appSecret
     * @param e0        ks-e0 字段
     * @return ks密钥
     */
    public static String buildKsKey(String appSecret, String e0) {
        String ks = null;
        try {
            byte[] KDFIdentifier = Codec.hexToBytes("01");
            byte[] KDFString = "WP_GBA_Ks".getBytes("utf-8");
            byte[] PSNAI = e0.getBytes("utf-8");

            // The layout is 0x01, then "WP_GBA_Ks" (9 bytes), then its length in 2 bytes, then the
            // e0 bytes, then the e0 length in 2 bytes. That is 14 bytes plus the e0 byte count, so
            // a 20-byte e0 gives 34 bytes.
            byte[] keyDerivationInput = new byte[KDFIdentifier.length + KDFString.length + 2 + PSNAI.length + 2];

            // Holds the length of KDFString, not of KDFIdentifier. Only its first two bytes are
            // copied below.
            byte[] KDFIdentifierLengthBytes = Codec.lengthToBytes(KDFString.length);
            byte[] PSNAILengthBytes = Codec.lengthToBytes(PSNAI.length);

            System.arraycopy(KDFIdentifier, 0, keyDerivationInput, 0, KDFIdentifier.length);
            System.arraycopy(KDFString, 0, keyDerivationInput, KDFIdentifier.length, KDFString.length);
            System.arraycopy(KDFIdentifierLengthBytes, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length, 2);
            System.arraycopy(PSNAI, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length + 2, PSNAI.length);
            System.arraycopy(PSNAILengthBytes, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length + 2 + PSNAI.length, 2);

            // Keyed by the secret's UTF-8 bytes. On any exception, including a null e0 or
            // appSecret, ks stays null.
            byte[] b = Codec.hmac(appSecret.getBytes("utf-8"), keyDerivationInput);
            // 密钥取前32位
            ks = Codec.bytesToHex(b).substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ks;
    }


    /**
     * 签发token
     */
    public static String generateToken(KsInfo ksInfo, String header) {
        // Returns null without signing when there is no session or no token info.
        if (ksInfo == null || ksInfo.getTokenInfo() == null) return null;
        try {
            StringBuilder token_key_value = new StringBuilder();
            // A TreeMap gives the fields in key order. Every tag has two digits, so string order
            // 01..11 matches numeric order.
            TreeMap<String, String> tlv_map = new TreeMap();

            tlv_map.put("01", "8");
            tlv_map.put("02", ksInfo.getTokenInfo().getBtId());
            tlv_map.put("03", String.valueOf(ksInfo.getTokenInfo().getSqn()));
            tlv_map.put("04", ksInfo.getTokenInfo().getSourceId());
            tlv_map.put("05", header);
            tlv_map.put("06", ksInfo.getTokenInfo().getAuthType());
            tlv_map.put("07", "200");
            tlv_map.put("08", ksInfo.getSdkVersion());
            tlv_map.put("09", ksInfo.getTokenInfo().getOperatorType());
            // Tag 10 is empty, so it encodes as the tag, the length 0000 and no value bytes.
            tlv_map.put("10", "");
            tlv_map.put("11", ksInfo.getTokenInfo().getAppId());

            Iterator iterator = tlv_map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> tlv_item = (Map.Entry) iterator.next();
                appendField(token_key_value, tlv_item.getKey(), tlv_item.getValue());
            }

            // The MAC covers fields 01 to 11 only, since tag FF is appended afterwards. The
            // arguments pass passId as keyPsw, btId as ksE0 and sourceId as ksKEI.
            String macBody = computeMac(ksInfo.getTokenInfo().getPassId(), ksInfo.getKs(),
                    ksInfo.getTokenInfo().getBtId(), ksInfo.getTokenInfo().getSourceId(), token_key_value.toString());

            // The MAC hex is uppercased, then encoded again as the FF value.
            appendField(token_key_value, "FF", macBody.toUpperCase());

            // "84" + 84 is joined left to right, so the token starts with the text 8484.
            return "84" + 84 + token_key_value.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 追加一个TLV字段：标签 + 4位十六进制长度 + 十六进制值
     */
    private static void appendField(StringBuilder token,
                                    String fieldTag,
                                    String fieldTlv) throws UnsupportedEncodingException {
        // Value length counts UTF-8 bytes, not characters. For example, value "200" under tag 07
        // gives length 0003 followed by those three bytes as hex.
        token.append(fieldTag);
        byte[] bytes = fieldTlv.getBytes("utf-8");
        token.append(encodeLength(bytes.length));
        token.append(Codec.bytesToHex(bytes));
    }

    private static String encodeLength(int length) {
        // Integer.toHexString gives lowercase digits without leading zeros, so 200 becomes c8 and
        // is padded to 00c8. Lengths above 65535 need five digits and throw.
        String hex = Integer.toHexString(length);
        int padding = 4 - hex.length();
        if (padding < 0) {
            throw new IllegalArgumentException("token parameter length error");
        } else {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < padding; ++i) {
                builder.append("0");
            }

            builder.append(hex);
            return builder.toString();
        }
    }

    private static String computeMac(String keyPsw, String ks, String ksE0, String ksKEI, String macBody) {
        // Only the part of btId before the first '@' is used, and a btId with no '@' is used
        // whole.
        String key = buildTokenKey(ks, "gba-me", ksE0.split("@")[0], keyPsw, ksKEI);
        // macBody is hex text and is passed through hexToBytes before signing, so this text must
        // stay valid hex.
        String mac = Codec.bytesToHex(Codec.hmac(Codec.hexToBytes(key), Codec.hexToBytes(macBody)));
        Logger.debug("compareMac: ", "token localMAC === " + mac);
        return mac;
    }

    public static String buildTokenKey(String mKs, String mAppType, String msisdn, String keyPsw, String KEI) {
        String ks_nat = null;
        try {
            byte[] KDFIdentifier = Codec.hexToBytes("01");
            byte[] KDFString = mAppType.getBytes("utf-8");
            byte[] PSNAI = msisdn.getBytes("utf-8");
            byte[] UELabel = keyPsw.getBytes("utf-8");
            byte[] KEIByte = KEI.getBytes("utf-8");

            // Same layout as buildKsKey, with four strings: 0x01, then mAppType, msisdn, keyPsw
            // and KEI, each followed by its two-byte length. With "gba-me" (6 bytes), the fixed
            // part is 1 + 6 + 8 = 15 bytes, plus the other three strings.
            byte[] keyDerivationInput = new byte[KDFIdentifier.length + KDFString.length + 2 + PSNAI.length + 2 + UELabel.length + 2 + KEIByte.length + 2];

            byte[] KDFIdentifierLengthBytes = Codec.lengthToBytes(KDFString.length);
            byte[] PSNAILengthBytes = Codec.lengthToBytes(PSNAI.length);
            byte[] UELabelLengthBytes = Codec.lengthToBytes(UELabel.length);
            byte[] KEILengthBytes = Codec.lengthToBytes(KEIByte.length);

            System.arraycopy(KDFIdentifier, 0, keyDerivationInput, 0, KDFIdentifier.length);
            System.arraycopy(KDFString, 0, keyDerivationInput, KDFIdentifier.length, KDFString.length);
            System.arraycopy(KDFIdentifierLengthBytes, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length, 2);
            System.arraycopy(PSNAI, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length + 2, PSNAI.length);
            System.arraycopy(PSNAILengthBytes, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length + 2 + PSNAI.length, 2);
            System.arraycopy(UELabel, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length + 2 + PSNAI.length + 2, UELabel.length);
            System.arraycopy(UELabelLengthBytes, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length + 2 + PSNAI.length + 2 + UELabel.length, 2);
            System.arraycopy(KEIByte, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length + 2 + PSNAI.length + 2 + UELabel.length + 2, KEIByte.length);
            System.arraycopy(KEILengthBytes, 0, keyDerivationInput, KDFIdentifier.length + KDFString.length + 2 + PSNAI.length + 2 + UELabel.length + 2 + KEIByte.length, 2);

            // Keyed by ks read through hexToBytes. Any exception, such as a null input string,
            // leaves ks_nat null.
            byte[] b = Codec.hmac(Codec.hexToBytes(mKs), keyDerivationInput);
            ks_nat = Codec.bytesToHex(b).substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ks_nat;
    }

}
