// Stand-in for the Bukkit API, not a server: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * A file that does not exist, or holds nothing, gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<?, ?> values = new Yaml().load(reader);
                if (values != null) config.map = values;
            } catch (IOException ex) {
                // Bukkit logs a read failure and returns an empty configuration.
                throw new UncheckedIOException(ex);
            }
        }
        return config;
    }
}
