// Stand-in for the Bukkit API, not a server: only what the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    Server getServer();

    FileConfiguration getConfig();

    void reloadConfig();
}
