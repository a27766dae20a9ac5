// Stand-in for the Bukkit API, not a server: only what the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    // This stand-in keeps no defaults, so none are copied.
    public boolean copyDefaults() {
        // Always false here; in Bukkit copyDefaults(true) switches it on.
        return false;
    }
}
