package main.opalyer.common;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import main.opalyer.Root.Base64Decoder;

/**
 * RSA 加密工具
 */
public final class RsaEncryptor {

    public static String algorithm = "RSA";

    /**
     * 使用RSA公钥加密
     *
     * @param data      待加密的数据
     * @param publicKey RSA公钥
     * @return 加密后的字节数组，失败时为 null
     */
    public static byte[] encryptWithPublicKey(byte[] data, PublicKey publicKey) {
        try {
            //密码
            Cipher cipher = null;
            //获取 Cipher 实例
            cipher = Cipher.getInstance("RSA" + "/ECB/PKCS1Padding");
            //对Cipher设置秘钥
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            //对数据进行加密
            byte[] encrypt = data;
            int inputLen = encrypt.length;

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache = null;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // 117 bytes is the PKCS#1 v1.5 limit for a 1024-bit key (128 minus 11 padding
                // bytes). Each chunk encrypts to 128 bytes, so 300 bytes of input gives 117 + 117
                // + 66 and produces 384 bytes of output.
                if (inputLen - offSet > 117) {
                    cache = cipher.doFinal(encrypt, offSet, 117);
                } else {
                    cache = cipher.doFinal(encrypt, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the chunk count rather than by adding each chunk's
                // length.
                offSet = i * 117;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return encryptedData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any cipher failure is printed and returns null, so callers must check.
        return null;
    }

    /**
     * 从 Base64 字符串加载RSA公钥
     *
     * @param key 公钥Base64字符
     * @return 公钥
     */
    public static PublicKey loadPublicKey(String key) throws Exception {
        try {
            byte[] buffer = Base64Decoder.decode(key);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo structure. Each failure is
            // rethrown as a plain Exception carrying a message.
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }
}
