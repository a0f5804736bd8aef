/*
 * Stores a random database passphrase in private shared preferences, encrypted with an AES/GCM key
 * held in the Android key store. On the first run, generateKey comes first, then
 * getCipherForEncryption, then createAndStorePassphrase. Later runs call getCipherForDecryption,
 * which reads the stored IV, and then decryptPassphrase. The key store calls sit in the companion
 * and need no instance.
 */
package com.calrivik.library.util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Keeps the database passphrase: a random passphrase, stored encrypted with an AES key that never
 * leaves the Android key store.
 */
class BiometricDatabaseHelper(context: Context) {
    /**
     * The preferences file is named after the key alias.
     */
    private val preferences = context.getSharedPreferences(KEY_ALIAS, Context.MODE_PRIVATE)

    /** Makes a new passphrase, stores it encrypted with [cipher] and returns it. */
    fun createAndStorePassphrase(cipher: Cipher): String {
        // 32 random bytes become a 44-character Base64 string. That text, not the raw bytes, is
        // the passphrase.
        val passphrase = Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
        // commit writes synchronously, so the ciphertext and the IV the cipher chose are both
        // stored before the passphrase is returned.
        preferences.edit()
            .putString(PASSPHRASE, Base64.encodeToString(cipher.doFinal(passphrase.toByteArray()), Base64.NO_WRAP))
            .putString(IV, Base64.encodeToString(cipher.iv, Base64.NO_WRAP))
            .commit()
        return passphrase
    }

    /**
     * Decryption must reuse the IV saved at encryption, with a 128-bit GCM tag.
     */
    fun getCipherForDecryption(): Cipher {
        val iv = Base64.decode(preferences.getString(IV, null), Base64.NO_WRAP)
        return Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, iv)) }
    }

    /**
     * Turns the stored Base64 ciphertext back into the passphrase. doFinal fails if the key or IV
     * differs from the one that encrypted it.
     */
    fun decryptPassphrase(cipher: Cipher): String =
        String(cipher.doFinal(Base64.decode(preferences.getString(PASSPHRASE, null), Base64.NO_WRAP)))

    companion object {
        private const val KEY_ALIAS = "database_key"
        private const val PASSPHRASE = "passphrase"
        private const val IV = "iv"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"

        private fun keyStore() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        private fun key() = keyStore().getKey(KEY_ALIAS, null) as SecretKey

        fun isKeyGenerated(): Boolean = keyStore().containsAlias(KEY_ALIAS)

        // Makes the AES key under the alias. GCM with no padding matches TRANSFORMATION.
        fun generateKey() {
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            generator.init(
                KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
            generator.generateKey()
        }

        // No IV is given, so the key store picks a random one. createAndStorePassphrase then reads
        // it from cipher.iv and saves it.
        fun getCipherForEncryption(): Cipher =
            Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key()) }
    }
}
