/*
 * Loads a properties resource from the classpath on first use and serves its values by key, giving
 * "" for any key that is absent.
 */
package com.dorratro.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's SDK settings, read once from dorratro_sdk.properties, which ships with the code.
 */
public class ConfigManager {

    private static final String SETTINGS = "/dorratro_sdk.properties";

    private static ConfigManager instance;

    private final Properties settings = new Properties();

    private ConfigManager() {
        try (InputStream in = ConfigManager.class.getResourceAsStream(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            // A read failure is only logged, so the settings stay empty and every key reads as "".
            Logger.d("ConfigManager cannot read " + SETTINGS + ": " + e);
        }
    }

    /**
     * It is synchronized so that two threads asking at the same moment cannot each build and load
     * their own instance.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public String getString(String key) {
        return settings.getProperty(key, "");
    }
}
