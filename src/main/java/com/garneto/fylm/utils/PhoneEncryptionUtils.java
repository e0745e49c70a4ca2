/*
 * Masks the middle four characters of an 11-character phone number, so 13812345678 becomes
 * 138****5678; null or any other length comes back unchanged.
 */
package com.garneto.fylm.utils;

public class PhoneEncryptionUtils {
    public static String encryptPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() != 11) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }
}
