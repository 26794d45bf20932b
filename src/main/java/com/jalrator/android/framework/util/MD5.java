/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.jalrator.android.framework.util;

import java.security.MessageDigest;

public class MD5 {

    public static String md5(String txt){

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(txt.getBytes());
            return toHex(md5.digest());
        }catch (Exception e){
        }
        // Any failure, a null txt included, returns the input unchanged, so null in gives null
        // out.
        return txt;
        
    }

    private static String toHex(byte[] buffer) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i <buffer.length ; i++) {
            int n = 0xFF & buffer[i];

            // 如果只有一位 就补0
            if(n < 0x10){
                // Pads values below 0x10, so 0x0a becomes 0a, which keeps two characters per byte.
                stringBuffer.append("0");
            }

            stringBuffer.append(Integer.toHexString(n));
        }

        return stringBuffer.toString();
    }
}
