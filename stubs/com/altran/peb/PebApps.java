// Stand-in for the PEB application, which can't be had: opens its main window and hands it to GuiContext.
package com.altran.peb;

import com.altran.peb.ui.swing.common.GuiContext;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class PebApps {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("PEB");
            frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            frame.setSize(800, 600);
            frame.setLocationRelativeTo(null);
            GuiContext.instance().setMainFrame(frame);
            frame.setVisible(true);
        });
    }
}
