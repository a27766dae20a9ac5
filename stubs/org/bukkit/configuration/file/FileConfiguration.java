// Stand-in for the Bukkit API, not a server: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.util.Collections;
import java.util.Map;

public abstract class FileConfiguration {

    protected Map<?, ?> map = Collections.emptyMap();

    public FileConfigurationOptions options() {
        return new FileConfigurationOptions();
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /**
     * Null for a missing key; any other value as text.
     */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * False for a missing key or a value that is not a boolean.
     */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * Each dot in the path goes one section deeper.
     */
    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }
}
