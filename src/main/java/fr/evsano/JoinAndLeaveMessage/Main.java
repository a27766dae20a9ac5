/*
 * Plugin entry point: enabling writes the default config, prints a startup banner to the console,
 * then registers the join and quit listener.
 */
package fr.evsano.JoinAndLeaveMessage;

import fr.evsano.JoinAndLeaveMessage.events.PlayerEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onLoad() {

    }

    @Override
    public void onEnable() {
        /**
         * Create File Config
         */
        getConfig().options().copyDefaults();
        // Leaves an existing config.yml untouched, so server edits survive restarts.
        saveDefaultConfig();

        /**
         * Print message in console on Enable Plugin
         */
        Methods.messageOnLoad();

        /**
         * register all event
         */
        Bukkit.getPluginManager().registerEvents(new PlayerEvent(), this);
    }

    @Override
    public void onDisable() {

    }

}
