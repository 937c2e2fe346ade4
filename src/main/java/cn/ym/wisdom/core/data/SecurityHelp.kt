/*
 * Encrypts a string with an embedded RSA public key and returns the ciphertext as Base64 text,
 * rebuilding the key and cipher on every call.
 */
package cn.ym.wisdom.core.data

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object SecurityHelp {

    private const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAsaKcmBjxQYps1IWzYjfDUBlaCn8NdHt5vW5lnzxoXv2CFN6TJrhOhNFsSa5lGEpg1e7p+CE7WhukAmxA1jmCIQVFNtTmQIAAJROEW3lqUJbGWz/ZMs59p0KUy8B3fgTMChmjIlMpbzW67LWJlYqwkVtWra/tzIQor/E5NeY9CwIDAQAB"

    fun encrypted(string: String): String {
        // 解码公钥
        val publicKeyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey: PublicKey = keyFactory.generatePublic(keySpec)

        // 初始化加密器
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // 加密数据
        val encryptedData = cipher.doFinal(string.toByteArray())
        // Base64.DEFAULT inserts line breaks into the output.
        return Base64.encodeToString(encryptedData, Base64.DEFAULT)
    }

}
