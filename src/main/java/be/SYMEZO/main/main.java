package be.SYMEZO.main;

import com.altran.peb.PebApps;

public class main {

    /**
     * Starts the PEB application.
     * @param args parameters
     */
    public static void main(String[] args) {
        PebApps.main(args);
    }
}
