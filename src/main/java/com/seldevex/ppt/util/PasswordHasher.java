/*
 * Hashes a password with SHA-256 over its UTF-8 bytes and returns 64 lower-case hex characters;
 * the same input always gives the same string.
 */
package com.seldevex.ppt.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password as the server stores it: SHA-256, lower-case hex.
 */
public final class PasswordHasher {
    private PasswordHasher() {
    }

    public static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros: the byte 0x0a becomes "0a", not "a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
