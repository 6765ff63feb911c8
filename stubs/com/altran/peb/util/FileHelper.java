// Stand-in for PEB's file helper.
package com.altran.peb.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileHelper {
    private static final Logger log = LogManager.getLogger(FileHelper.class);

    /** Deletes everything inside the folder, not the folder itself. */
    public static void cleanFolder(Path folder) {
        try (Stream<Path> paths = Files.walk(folder)) {
            paths.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(folder)).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            log.error("cannot clean " + folder, e);
        }
    }
}
