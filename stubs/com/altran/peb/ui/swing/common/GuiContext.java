// Stand-in for PEB's GUI context: holds the application's main window.
package com.altran.peb.ui.swing.common;

import javax.swing.JFrame;

public class GuiContext {
    private static final GuiContext INSTANCE = new GuiContext();
    private volatile JFrame mainFrame;

    public static GuiContext instance() {
        return INSTANCE;
    }

    public JFrame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
}
