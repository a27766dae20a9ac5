/*
 * Static helpers shared by the plugin: finding the plugin instance, printing the startup banner,
 * reading config values by key and testing integer strings.
 */
package fr.evsano.JoinAndLeaveMessage;

import fr.evsano.JoinAndLeaveMessage.manager.ConfigManager;

import org.bukkit.plugin.Plugin;

public class Methods {

   public static ConfigManager configManager = new ConfigManager();

    public static Plugin getPlugin() {
        // Resolves the plugin instance from the class that loaded Main, so callers need no
        // reference passed to them.
        return Main.getProvidingPlugin(Main.class);
    }

    public static void messageOnLoad() {
        getPlugin().getServer().getConsoleSender().sendMessage("");
        getPlugin().getServer().getConsoleSender().sendMessage("§f====================== §4Pixelmint Plugin §f: §6JoinAndLeaveMessage §f- §3Version§f : 1.14 -> 1.15 - §2Enable §f======================");
        getPlugin().getServer().getConsoleSender().sendMessage("");
    }

    public static String getCS(String key) {
        // A key absent from the config gives null here, while getCB below gives false.
        return getPlugin().getConfig().getString(key);
    }

    public static boolean getCB(String key) {
        return getPlugin().getConfig().getBoolean(key);
    }

    /**
     * True only when parseInt accepts s: "12" gives true, while "12a" or null gives false.
     */
    public static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}
