/*
 * Produces lowercase hex MD5 digests of UTF-8 strings and builds parameter signatures with them.
 * signParams orders the parameter values by key name, joins them with '&', appends the secret key
 * and hashes the result through md5.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A helper class to generate hash string
 */
public class HashUtils {

    /**
     * 返回字符串的MD5编码
     *
     * @param source 要编码的字符串
     * @return 编码后的字符串
     */
    public static String md5(String source) {
        if (source == null) {
            return null;
        }

        MessageDigest md5Digest;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.reset();
            md5Digest.update(source.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If MD5 or UTF-8 is unavailable, the input comes back unhashed instead of as a
            // digest.
            return source;
        }

        byte[] byteArray = md5Digest.digest();
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte b : byteArray) {
            // A byte below 0x10 gives a single hex digit, so a leading zero keeps every byte at
            // two characters and the digest at 32; for example, 0x0a becomes 0a.
            if (Integer.toHexString(0xFF & b).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & b));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & b));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * 签署参数
     *
     * @param secretKey 用于签名的密钥
     * @param params    要签名的参数
     * @return 签名后的字符串
     */
    public static String signParams(String secretKey, Map<String, Object> params) {
        // An empty map gives null instead of a digest of the key alone; a null map throws here.
        if (params.isEmpty()) {
            return null;
        }

        List<String> keyList = new ArrayList<>(params.keySet());
        Collections.sort(keyList);
        StringBuilder content = new StringBuilder();
        for (String key : keyList) {
            // Keys only set the order; values alone enter the string, and a null value appends the
            // text null. Example: {b=2, a=1} with key k hashes 1&2&k.
            content.append(params.get(key)).append("&");
        }
        content.append(secretKey);
        return md5(content.toString());
    }

}
