// Stand-in for the Bukkit API, not a server: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private static final Map<ClassLoader, JavaPlugin> plugins = new HashMap<>();

    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /**
     * Called by the server once it has created the plug-in, before onLoad.
     */
    final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        plugins.put(getClass().getClassLoader(), this);
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, no defaults from the bundled config.yml are set.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    /**
     * Writes the config.yml bundled with the plug-in to its data folder, unless one is there.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * The plug-in whose class loader loaded the given class.
     */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        // Null for an unknown class; Bukkit throws IllegalArgumentException.
        return plugins.get(clazz.getClassLoader());
    }
}
