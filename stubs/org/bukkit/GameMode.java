// Stand-in for the Bukkit API, not a server: only what the plug-in calls.
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR
}
