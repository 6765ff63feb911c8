// Stand-in for PEB's client of its update server, whose address is the system property peb.update.url.
package com.altran.peb.services.rest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestServices {
    private static final Logger log = LogManager.getLogger(RestServices.class);

    /** True when the server's version differs from the running one. */
    public static boolean isUpdateAvailable() {
        String url = System.getProperty("peb.update.url");
        if (url == null) {
            return false;
        }
        try (InputStream in = new URL(url + "/version").openStream()) {
            String served = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return !served.equals(RestServices.class.getPackage().getImplementationVersion());
        } catch (IOException e) {
            log.error("cannot read the version from " + url, e);
            return false;
        }
    }

    /** Unpacks the server's patch.zip into the folder; false when no patch came. */
    public static boolean downloadPatch(Path folder) {
        String url = System.getProperty("peb.update.url");
        if (url == null) {
            return false;
        }
        try (ZipInputStream zip = new ZipInputStream(new URL(url + "/patch.zip").openStream())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path target = folder.resolve(entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(zip, target);
                }
            }
            return true;
        } catch (IOException e) {
            log.error("no patch downloaded from " + url, e);
            return false;
        }
    }
}
