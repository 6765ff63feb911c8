// Stand-in for PEB's configuration dump: logs Java, OS, installation folder, memory and screens.
package com.altran.peb.util.system;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SystemConfigDumper {
    private static final Logger log = LogManager.getLogger(SystemConfigDumper.class);

    public static void dumpConfiguration() {
        log.info("Java " + System.getProperty("java.version") + ", " + System.getProperty("os.name") + " "
                + System.getProperty("os.version") + ", installation folder " + System.getProperty("user.dir")
                + ", max memory " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MB");
        for (GraphicsDevice screen : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            log.info("Screen " + screen.getIDstring() + ": " + screen.getDefaultConfiguration().getBounds());
        }
    }
}
