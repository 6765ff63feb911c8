// Stand-in for PEB's version: the Implementation-Version of the running jar's manifest.
package com.altran.peb.util.version;

public class ApplicationVersion {

    public static boolean isVersionDefined() {
        return ApplicationVersion.class.getPackage().getImplementationVersion() != null;
    }
}
