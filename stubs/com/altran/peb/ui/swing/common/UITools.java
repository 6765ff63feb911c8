// Stand-in for PEB's UI tools: a modal error dialog.
package com.altran.peb.ui.swing.common;

import javax.swing.JOptionPane;

public class UITools {

    public static void showErrorMsg(String title, String msg) {
        JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
    }
}
