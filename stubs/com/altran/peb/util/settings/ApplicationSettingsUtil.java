// Stand-in for PEB's settings: settings.properties in the installation folder (user.dir).
package com.altran.peb.util.settings;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class ApplicationSettingsUtil {
    private static final ApplicationSettingsUtil INSTANCE = new ApplicationSettingsUtil();

    public static ApplicationSettingsUtil getInstance() {
        return INSTANCE;
    }

    public boolean isAutomaticUpdateEnabled() {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("user.dir"), "settings.properties"))) {
            settings.load(reader);
        } catch (IOException e) {
            //no settings: the defaults hold
        }
        return Boolean.parseBoolean(settings.getProperty("automaticUpdate", "true"));
    }
}
