/*
 * Encrypts a string into AES bytes and decrypts such bytes back into a string. Both directions use
 * one static Cipher in ECB mode with PKCS5 padding, keyed on each call from the built-in hex key
 * string. Encrypt and Decrypt call init lazily on first use, build the key with hexString2Bytes,
 * and re-initialise the shared cipher in their own mode before doFinal, so successive calls share
 * one cipher object. Failures are logged and turned into a null result rather than thrown.
 */
package com.huawei.stb.wocloud.util;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	
    private static final String TAG = "AESUtil";
    private static final String ALGORITHM = "AES" ;
    private static final String ALGORITHMTYPE = ALGORITHM + "/ECB/PKCS5Padding" ; 
    /**
     * Created once by init and reused by every Encrypt and Decrypt call, each of which re-inits it
     * with its own mode and key before use.
     */
    private static Cipher cipher = null ; 
    /**
     * Set only when getInstance returns a cipher; while it is false, each Encrypt or Decrypt call
     * tries init again.
     */
    private static boolean isInited = false ; 
    private static String keyBytesStr = "E188BADE8317D59DCEC32505654203995ABF3B5C92CF44622DC678B269C22EB4";
    private static void init(){
       
        try {
            cipher = Cipher.getInstance(ALGORITHMTYPE);
        } catch (NoSuchAlgorithmException e) {
            Log.e( TAG, "Cipher.getInstance() fail. NoSuchAlgorithmException" );
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            Log.e( TAG, "Cipher.getInstance() fail. NoSuchPaddingException" );
            e.printStackTrace();
        } 
        // getInstance failed, so isInited stays false and the next call tries again.
        if( cipher == null ){
            Log.e( TAG,"cipher == null");
            return ;
        }
        isInited = true ; 
    }
    
    public static byte[] Encrypt( String clearData ){
        byte[] encryptedText = null ; 
        if( isInited == false ){
            init() ; 
        }
        Key key = new SecretKeySpec( 
                hexString2Bytes(keyBytesStr) , ALGORITHM );
        try {
            // Re-initialised on every call because a previous Decrypt may have left the shared
            // cipher in decrypt mode.
            cipher.init( Cipher.ENCRYPT_MODE , key );
        } catch (InvalidKeyException e) {
            Log.e( TAG,"cipher.init() fail." );
            e.printStackTrace();
        } 
        try {
            // getBytes uses the platform default charset, and Decrypt rebuilds the string with the
            // same default, so the round trip holds on one platform; if doFinal fails,
            // encryptedText stays null.
            encryptedText = cipher.doFinal( clearData.getBytes() );
        } catch (IllegalBlockSizeException e) {
            Log.e( TAG,"cipher.doFinal() fail. IllegalBlockSizeException");
            e.printStackTrace();
        } catch (BadPaddingException e) {
            Log.e( TAG,"cipher.doFinal() fail. BadPaddingException");
            e.printStackTrace();
        }
        return encryptedText ; 
    }    
    
    public static String Decrypt( byte[] cipherData ){
        byte[] originBytes = null ; 
        if( isInited == false ){
            init() ;
        }
        Key key = new SecretKeySpec( 
                hexString2Bytes(keyBytesStr) , ALGORITHM );
        try {
            cipher.init(Cipher.DECRYPT_MODE , key );
        } catch (InvalidKeyException e) {
            Log.e( TAG,"cipher.init() fail." );
            e.printStackTrace();
        } 
        try {
            originBytes = cipher.doFinal( cipherData );
        } catch (IllegalBlockSizeException e) {
            Log.e( TAG,"cipher.doFinal() fail. IllegalBlockSizeException");
            e.printStackTrace(); 
        } catch (BadPaddingException e) {
            Log.e( TAG,"cipher.doFinal() fail. BadPaddingException");
            e.printStackTrace();
        }
        // Null when doFinal failed, so callers must test the result rather than catch an
        // exception.
        return originBytes!=null ? new String( originBytes ) : null ; 
    }
    
    /**
     * Maps one hex digit to 0..15, for example 'C' gives 'C' - 'A' + 10 = 12; the & 0x0f keeps any
     * other character in range instead of failing.
     */
    private static int parse(char c) {
        if (c >= 'a')
            return (c - 'a' + 10) & 0x0f;
        if (c >= 'A')
            return (c - 'A' + 10) & 0x0f;
        return (c - '0') & 0x0f;
    }
    
    private static final byte[] hex = "0123456789ABCDEF".getBytes();
    public static String bytes2HexString(byte[] bytes) {
        byte[] buff = new byte[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first: byte 0xA7 (-89) >> 4 is sign-extended to -6, & 0x0f turns that
            // into 10 and so 'A', and the low nibble gives '7'.
            buff[2 * i] = hex[(bytes[i] >> 4) & 0x0f];
            buff[2 * i + 1] = hex[bytes[i] & 0x0f];
        }
        return new String(buff);
    }
    public static byte[] hexString2Bytes(String hexstr) {
        // Two characters make one byte, the first as the high nibble, so "3F" gives (3 << 4) | 15
        // = 63; with an odd length the last character is dropped by the integer division.
        byte[] b = new byte[hexstr.length() / 2];
        int j = 0;
        for (int i = 0; i < b.length; i++) {
            char c0 = hexstr.charAt(j++);
            char c1 = hexstr.charAt(j++);
            b[i] = (byte) ((parse(c0) << 4) | parse(c1));
        }
        return b;
    }
}
