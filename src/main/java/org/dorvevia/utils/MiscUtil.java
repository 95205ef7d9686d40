/*
 * File helpers: a recursive listing that puts each entry before what it holds, and a copy from one
 * path to another that streams the bytes and closes both files.
 */
package org.dorvevia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MiscUtil {
    /**
     * Every file and folder under dir, each folder listed before what it holds.
     */
    public static List<File> listFilesRecursive(File dir) {
        List<File> result = new ArrayList<File>();
        // listFiles returns null when dir is not a folder or cannot be read, and the method then
        // returns an empty list.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                result.add(file);
                if (file.isDirectory()) {
                    result.addAll(listFilesRecursive(file));
                }
            }
        }
        return result;
    }

    public static void copyFile(String src, String dst) throws IOException {
        FileInputStream is = new FileInputStream(src);
        try {
            // Opened inside the outer try, so a failure to open dst still closes is. An existing
            // dst is overwritten.
            FileOutputStream os = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, so the > 0 test stops there; 2500 bytes are
                // copied as 1024, 1024 and then 452.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }
}
