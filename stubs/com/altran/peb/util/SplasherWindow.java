// Stand-in for PEB's splash window: plain text stands in for the art.
package com.altran.peb.util;

import java.awt.GraphicsConfiguration;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SplasherWindow {
    private static JWindow splash;

    public static void createInstance(GraphicsConfiguration configuration) {
        splash = new JWindow(configuration);
        splash.add(new JLabel("PEB is starting...", SwingConstants.CENTER));
        splash.setSize(400, 200);
        splash.setLocationRelativeTo(null);
        splash.setVisible(true);
    }

    public static void disposeSplash() {
        SwingUtilities.invokeLater(() -> {
            if (splash != null) {
                splash.dispose();
            }
        });
    }
}
