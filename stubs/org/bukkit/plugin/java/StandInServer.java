// Stand-in for a Bukkit server, not a server: it enables the plug-in that plugin.yml names, then
// replays the joins and quits typed on its console. Started with `mvn -q compile exec:java`.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ConsoleCommandSender {

    private final PrintStream out;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> online = new HashMap<>();
    private final Set<String> joined = new HashSet<>();
    private final JavaPlugin plugin;

    /**
     * Loads and enables the plug-in, with its data folder under plugins/ in the working folder.
     */
    public StandInServer(PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        Map<String, String> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File("plugins", description.get("name")));
        plugin.onLoad();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            server.command(line);
        }
        server.stop();
    }

    /**
     * join <name> [op] [survival|creative|adventure|spectator] [level], or quit <name>.
     */
    public void command(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].equals("join") && words.length > 1) {
                join(words);
            } else if (!words[0].equals("quit") || words.length != 2) {
                throw new IllegalArgumentException();
            } else if (!online.containsKey(words[1])) {
                out.println(words[1] + " is not online");
            } else {
                PlayerQuitEvent event = new PlayerQuitEvent(online.remove(words[1]), "§e" + words[1] + " left the game");
                callEvent(event);
                if (event.getQuitMessage() != null) out.println(event.getQuitMessage());
            }
        } catch (IllegalArgumentException ex) {
            out.println("Unknown command: " + line);
        }
    }

    private void join(String[] words) {
        boolean op = false;
        GameMode mode = GameMode.SURVIVAL;
        int level = 0;
        for (int i = 2; i < words.length; i++) {
            if (words[i].equals("op")) op = true;
            else if (Character.isDigit(words[i].charAt(0))) level = Integer.parseInt(words[i]);
            else mode = GameMode.valueOf(words[i].toUpperCase(Locale.ROOT));
        }
        Player player = player(words[1], op, mode, level);
        online.put(words[1], player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + words[1] + " joined the game");
        callEvent(event);
        joined.add(words[1]);
        if (event.getJoinMessage() != null) out.println(event.getJoinMessage());
    }

    /**
     * An offline-mode player connected from this machine; it has played before once a join of its
     * name has been handled.
     */
    private Player player(String name, boolean op, GameMode mode, int level) {
        return new Player() {
            public String getName() {
                return name;
            }

            public UUID getUniqueId() {
                return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            }

            public InetSocketAddress getAddress() {
                return new InetSocketAddress("127.0.0.1", 0);
            }

            public int getLevel() {
                return level;
            }

            public boolean hasPlayedBefore() {
                return joined.contains(name);
            }

            public GameMode getGameMode() {
                return mode;
            }

            public boolean isOp() {
                return op;
            }
        };
    }

    /**
     * Hands the event to every registered @EventHandler method whose parameter takes it.
     */
    private void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        // Handlers run in whatever order getMethods returns, unlike Bukkit, which
                        // orders them by EventPriority.
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException ex) {
                        // As on a server, a failing handler is reported and the event goes on.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void stop() {
        // Only onDisable is called, and the listeners stay registered, unlike Bukkit, which
        // unregisters a disabled plug-in's handlers.
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    public void sendMessage(String message) {
        out.println(message);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored in this stub, unlike Bukkit, which throws if that plug-in
        // is not enabled.
        listeners.add(listener);
    }
}
