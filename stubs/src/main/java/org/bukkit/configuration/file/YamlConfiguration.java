/*
 * Keys are taken whole, so a dotted path names one top-level key, not a nested section as in
 * Bukkit.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YamlConfiguration, for flat keys: values and defaults in memory, read and
 * written as YAML by SnakeYAML, with the header kept as the file's leading comment lines.
 */
public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    private final Options options = new Options();

    /** An empty configuration when the file is missing or cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (Exception e) {
                // Prints the failure to System.out, where Bukkit logs it through the server
                // logger.
                System.out.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public void load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        StringBuilder header = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.startsWith("#")) {
                break;
            }
            header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
        }
        Map<String, Object> loaded = new Yaml().load(text);
        values.clear();
        if (loaded != null) {
            values.putAll(loaded);
        }
        if (header.length() > 0) {
            options.header(header.toString());
        }
    }

    /**
     * Bukkit's save first creates missing parent folders; this stub writes straight to the path,
     * so a missing folder makes it throw.
     */
    public void save(File file) throws IOException {
        Map<String, Object> all = new LinkedHashMap<String, Object>();
        if (options.copyDefaults) {
            all.putAll(defaults);
        }
        all.putAll(values);
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            for (String line : options.header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(all.isEmpty() ? "" : new Yaml(dumperOptions).dump(all));
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    /**
     * A null value is stored and hides any default, whereas Bukkit's set removes the key when
     * given null.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static class Options {
        private String header;
        private boolean copyDefaults;

        public Options header(String header) {
            this.header = header;
            return this;
        }

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }
}
