// Stand-in for PEB's messages: texts from the messages.properties bundle.
package com.altran.peb.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Messages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages");

    public static String getString(String key) {
        return BUNDLE.getString(key);
    }

    public static String getError(String key, Object... args) {
        return MessageFormat.format(getString(key), args);
    }
}
