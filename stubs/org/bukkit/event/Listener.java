// Stand-in for the Bukkit API, not a server: only what the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
