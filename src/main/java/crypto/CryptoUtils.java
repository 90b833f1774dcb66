/*
 * Static helpers that DES-encrypt and decrypt strings or bytes and build hex digests of byte
 * arrays, strings and files. Each DES method first gets a key from buildDesKey and returns null if
 * that fails, then runs a single Cipher doFinal. Text goes in and out through UTF-8, and string
 * ciphertext goes through HexUtils hex strings. Every method catches its exceptions, logs them
 * through the shared logger and returns null instead of throwing, so callers must check for null.
 */
package crypto;

import app.io.StreamUtils;
import app.util.HexUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.core.Logger2;

/**
 * 常用加密工具方法类
 */
public final class CryptoUtils
{
    public static final Logger2 logger = new Logger2( Logger2.xorDecode( "" ) );

    public static final String defaultKey = new String( HexUtils.fromHex( "" ) );

    // =============================== DES加密解密

    /**
     * 采用DES加密
     *
     * @param keyStr 密钥字符串
     * @param str    明文字符串
     * @return 密文(16进制字符串)
     */
    public static String desEncrypt( String keyStr, String str )
    {
        // A null key means keyStr was null or the key spec was rejected; the caller gets null and
        // nothing is logged here.
        SecretKey key = buildDesKey( keyStr );
        if( key == null ) {
            return null;
        }
        try {
            // "DES" without a mode or padding uses the provider's default transformation, so
            // desDecrypt must request the same name to read this output.
            Cipher cipher = Cipher.getInstance( "DES" ); //$NON-NLS-1$
            cipher.init( Cipher.ENCRYPT_MODE, key );
            //使用密钥初始化、设置为加密模式
            return HexUtils.toHex( cipher.doFinal( str.getBytes( "UTF8" ) ) );
        } catch( Exception e ) {
            logger.error( e.getMessage(), e );
        }
        return null;
    }

    /**
     * 采用DES加密
     *
     * @param bytes 明文
     * @return 密文
     */
    public static byte[] desEncryptBytes( byte[] bytes )
    {
        // The key comes from a fixed literal rather than a parameter, and the raw cipher bytes are
        // returned without hex encoding.
        SecretKey key = buildDesKey( "" );
        if( key == null ) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance( "DES" ); //$NON-NLS-1$
            cipher.init( Cipher.ENCRYPT_MODE, key );
            //使用密钥初始化、设置为加密模式
            return cipher.doFinal( bytes );
        } catch( Exception e ) {
            logger.error( e.getMessage(), e );
        }
        return null;
    }

    /**
     * 采用DES解密
     *
     * @param text 密文(16进制字符串)
     * @return 明文字符串
     */
    public static String desDecrypt( String keyStr, String text )
    {
        SecretKey key = buildDesKey( keyStr );
        if( key == null ) {
            return null;
        }
        try {
            // Get a cipher object.
            Cipher cipher = Cipher.getInstance( "DES" ); //$NON-NLS-1$
            cipher.init( Cipher.DECRYPT_MODE, key );
            //使用密钥初始化、设置为解密模式
            byte[] result = cipher.doFinal( HexUtils.fromHex( text ) );
            // Decoding as UTF-8 matches the encoding desEncrypt used before encrypting; a
            // malformed hex string or a wrong key can make fromHex or doFinal throw, which ends in
            // null.
            return new String( result, "UTF8" ); //$NON-NLS-1$
        } catch( Exception e ) {
            logger.error( e.getMessage(), e );
        }
        return null;
    }

    /**
     * 创建DES密钥
     *
     * @param hex 密钥字符串
     * @return SecretKey密钥
     */
    public static SecretKey buildDesKey( String hex )
    {
        // A null key string short-circuits to null, which every DES caller treats as failure.
        if( hex == null )
            return null;
        try {
            // Strings of 16 or more characters are cut to their first 16, for example
            // "0123456789abcdefXYZ" becomes "0123456789abcdef"; shorter ones go through the loop
            // below. DESKeySpec reads the first 8 bytes and throws when fewer than 8 are given,
            // which lands in the catch.
            if( hex.length() < 16 ) {
                StringBuilder builder = new StringBuilder();
                for( int i = 0; i < 16 - hex.length(); i++ )
                    builder.append( "" );
                hex = hex + builder.toString();
            } else {
                hex = hex.substring( 0, 16 );
            }
            // getBytes() uses the platform default charset, so key text that is not ASCII can give
            // different key bytes on different devices.
            DESKeySpec dks = new DESKeySpec( hex.getBytes() );
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance( "DES" );
            return keyFactory.generateSecret( dks );
        } catch( Exception e ) {
            // Any failure returns null without logging.
            return null;
        }
    }

    // =============================== 散列算法

    /**
     * 散列算法
     *
     * @param bytes 信息
     * @return 散列值
     */
    public static String hashBytes( byte[] bytes )
    {
        try {
            // If no provider offers an algorithm under the given name, getInstance throws and the
            // method logs and returns null.
            MessageDigest digest = MessageDigest.getInstance( "" ); //$NON-NLS-1$
            // The whole array is digested; a null array throws NullPointerException, which this
            // catch does not handle.
            digest.update( bytes, 0, bytes.length );
            return HexUtils.toHex( digest.digest() );
        } catch( NoSuchAlgorithmException e ) {
            logger.error( null, e );
            return null;
        }
    }

    // =============================== 消息摘要算法

    public static String hashString( String str )
    {
        try {
            MessageDigest digest = MessageDigest.getInstance( "" ); //$NON-NLS-1$
            // Unlike desEncrypt, this uses the platform default charset, so the same text can hash
            // differently where defaults differ.
            byte[] bytes = str.getBytes();
            digest.update( bytes, 0, bytes.length );
            bytes = digest.digest();
            return HexUtils.toHex( bytes );
        } catch( NoSuchAlgorithmException e ) {
            logger.error( null, e );
        }
        return null;
    }

    /**
     * Reads the file in 1024-byte chunks, so memory use stays at one buffer whatever the file
     * size.
     */
    public static String hashFile( File file )
    {
        InputStream fis = null;
        try {
            fis = new FileInputStream( file );
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance( "" ); //$NON-NLS-1$
            int count;
            do {
                // read returns -1 only at end of stream; reads of zero bytes are skipped and the
                // loop keeps going.
                count = fis.read( buffer );
                if( count > 0 )
                    digest.update( buffer, 0, count );
            } while( count != -1 );
            return HexUtils.toHex( digest.digest() );
        } catch( Exception e ) {
            logger.error( null, e );
            return null;
        } finally {
            // Runs on success and on failure; fis is still null here when the FileInputStream
            // constructor threw.
            StreamUtils.closeQuietly( fis );
        }
    }
}
