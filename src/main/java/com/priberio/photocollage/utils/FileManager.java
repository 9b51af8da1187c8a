/*
 * Counts the usable files in a directory, returning zero when the path can't be listed.
 */
package com.priberio.photocollage.utils;

import java.io.File;

public class FileManager {

    // Counts the entries of a directory, skipping archive metadata and config files.
    public static int countFile(String filePath) {
        File directory = new File(filePath);
        int countFile = 0;

        try {
            // listFiles returns null for a missing path or a non-directory, so files.length throws
            // the NullPointerException caught below and the count stays 0.
            File[] files = directory.listFiles();

            for (int j = 0; j < files.length; j++) {
                // contains, not equals: any name holding either text is skipped, such as
                // "old_config.json".
                if (files[j].getName().contains("_MACOSX")) {
                    continue;
                }
                if (files[j].getName().contains("config.json")) {
                    continue;
                }
                countFile += 1;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return countFile;
    }
}
