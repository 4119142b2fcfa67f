/*
 * Reads an InputStream to its end in 1 KB chunks and returns the bytes decoded with the platform
 * default charset; a null stream yields "". Both streams are closed in finally, even when a read
 * throws, and any IOException still propagates to the caller.
 */
package com.dorvozo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools {
    public static String readFromStream(InputStream inputStream)
            throws IOException {
        String result = "";
        if (inputStream != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    // read may fill less than the whole buffer, so only len bytes are copied.
                    outputStream.write(buffer, 0, len);
                }

                result = outputStream.toString();
            } finally {
                inputStream.close();
                outputStream.close();
            }

        }
        return result;
    }
}
