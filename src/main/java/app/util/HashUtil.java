/*
 * Computes MD5 as lowercase hex, either for a byte array or for a file read in chunks. Both
 * methods print and swallow any exception and then return an empty string.
 */
package app.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtil
{

    public static String md5Hex(byte[] buffer)
    {
        String result = "";

        try
        {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(buffer);
            // Signum 1 makes the digest read as a positive number, padded to 32 digits so a
            // digest starting 0x0a yields a string beginning "0a".
            result = String.format("%032x", new BigInteger(1, instance.digest()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }



    public static String fileMd5(String path)
    {
        String resultString = "";
        FileInputStream fileInputStream = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(path);

            byte[] buffer = new byte[1024];
            int length = -1;
            // Reads 1024-byte chunks until read returns -1 at the end of the file, feeding only
            // the bytes actually read.
            while ((length = fileInputStream.read(buffer)) > 0) {
                md.update(buffer, 0, length);
            }

            // Padded to 32 digits, the form that firmware checksums are compared in.
            resultString = String.format("%032x", new BigInteger(1, md.digest()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing runs in finally, so the file is released even when hashing fails.
                if (fileInputStream != null)
                {
                    fileInputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return resultString;
    }



}
