/*
 * Keeps config.yml as nested maps, fills missing keys from the jar's defaults and writes the whole
 * map back.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

/** A plain stand-in for Bukkit's plug-in base class, and its config. */
public class JavaPlugin {

    private Map<String, Object> config = new LinkedHashMap<>();
    private File configFile;

    /** Reads config.yml from the data folder, where there is one. */
    public void init(File dataFolder) throws IOException {
        dataFolder.mkdirs();
        configFile = new File(dataFolder, "config.yml");
        if (configFile.exists()) {
            config = new Yaml().load(new String(Files.readAllBytes(configFile.toPath())));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Bukkit getServer() {
        return Bukkit.getServer();
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public JavaPlugin getConfig() {
        return this;
    }

    public JavaPlugin options() {
        return this;
    }

    /** Adds each key that the config lacks from the jar's config.yml. */
    public void copyDefaults(boolean copy) {
        if (copy) {
            copy(new Yaml().load(JavaPlugin.class.getResourceAsStream("/config.yml")), config);
        }
    }

    private static void copy(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            Object set = to.putIfAbsent(key, value);
            if (set instanceof Map && value instanceof Map) {
                copy((Map<String, Object>) value, (Map<String, Object>) set);
            }
        });
    }

    public String getString(String path) {
        Object value = config;
        for (String key : path.split("\\.")) {
            // A missing key on the way throws here, unlike Bukkit, which returns null.
            value = ((Map<?, ?>) value).get(key);
        }
        return (String) value;
    }

    public void saveConfig() {
        try {
            Files.write(configFile.toPath(), new Yaml().dump(config).getBytes());
        } catch (IOException ex) {
            getLogger().severe(ex.toString());
        }
    }
}
