// Stand-in for PEB's kinds of notifying threads.
package com.altran.peb.ui.swing.common;

public enum ThreadType {
    DOWNLOAD_PATCH
}
