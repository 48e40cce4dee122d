/*
 * Computes MD5 digests of strings, either as the raw 16 bytes or as a lowercase hex string;
 * md5String passes the bytes from md5 through the private hex converter.
 */
package com.gallaza.AngelDrv.Common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5
{
   //----------------------------------------------------------------------------
   //md5() - return byte[16]
   //----------------------------------------------------------------------------
	 public static byte[] md5(final String s) throws NoSuchAlgorithmException 
   {
        final String MD5 = "MD5";
        // Create MD5 Hash
        MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
        // getBytes() uses the platform default charset, so non-ASCII input can hash differently on
        // devices with different defaults.
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();
        return messageDigest;
    } 

    //----------------------------------------------------------------------------
    // convert to HEX
    //----------------------------------------------------------------------------
    private static String hashByte2MD5(byte[] hash)
    {
        StringBuilder hex = new StringBuilder();

        for (byte b : hash) 
        {
            // Masking with 0xFF maps a negative byte to 0–255, and values below 0x10 get a leading
            // zero so each byte is always two hex digits, e.g. 0x0A gives "0a", not "a".
            int i = (int) (b & 0xFF);
            if (i < 0x10)
            	hex.append("0" + Integer.toHexString(i));
            else
            	hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }  

    // Create MD5 hex string
    public static String md5String(final String s) throws NoSuchAlgorithmException 
    {       	
    	 return hashByte2MD5(md5(s));
    }
}
