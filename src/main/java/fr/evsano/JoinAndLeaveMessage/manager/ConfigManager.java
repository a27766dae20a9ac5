package fr.evsano.JoinAndLeaveMessage.manager;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    /**
     * Loads the YAML file <folder>/<name>.yml; a file that does not exist reads as empty.
     */
    public FileConfiguration getConfig(String name, String folder) {
        // A relative folder is resolved against the working folder, not the plug-in's data folder.
        return YamlConfiguration.loadConfiguration(new File(folder, name + ".yml"));
    }

}
