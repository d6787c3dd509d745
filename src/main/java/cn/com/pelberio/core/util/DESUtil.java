package cn.com.pelberio.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 类描述：DES加密工具类
 * DES/CBC/PKCS5Padding; the key's first 8 bytes serve as both key and IV, and the result is
 * Base64 text without line breaks.
 */
public class DESUtil {

    /**
     * DES加密
     *
     * @param encryptString 明文
     * @param encryptKey    密钥
     * @return Base64编码的密文
     */
    public static String encryptDES(String encryptString, String encryptKey) {
        try {
            byte[] keyBytes = Arrays.copyOf(encryptKey.getBytes(StandardCharsets.UTF_8), 8);
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(keyBytes));
            byte[] encryptedData = cipher.doFinal(encryptString.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("DES加密失败：" + e.getMessage(), e);
        }
    }
}
