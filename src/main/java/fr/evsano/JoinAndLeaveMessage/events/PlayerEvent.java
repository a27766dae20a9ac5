/*
 * Rewrites the join and quit messages from templates in the config. Each handler reloads the
 * config, gathers the player's name, UUID, address, level and a formatted game-mode label, then
 * chooses the name to show: a stored nickname for returning players when DisplayName-Use is
 * essentials, the account name otherwise. Operators and other players get separate templates, each
 * with its own on/off switch, and a console template, the only one that fills %ip%, is sent when
 * its own switch is on. onLeave mirrors onJoin with the Leave keys and setQuitMessage.
 */
package fr.evsano.JoinAndLeaveMessage.events;

import fr.evsano.JoinAndLeaveMessage.Methods;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerEvent implements Listener {

    /**
     * Handles a join; every template and switch read below comes from the freshly reloaded config.
     */
    @EventHandler
    public static void onJoin(PlayerJoinEvent e) {

        // Rereads config.yml from disk on every join, so template edits take effect without a
        // restart.
        Methods.getPlugin().reloadConfig();
        String pName = e.getPlayer().getName();
        String pUUID = String.valueOf(e.getPlayer().getUniqueId());
        // String.valueOf turns the socket address into text, or into "null" if none is returned;
        // only the console templates use it.
        String pIP = String.valueOf(e.getPlayer().getAddress());
        String essentialsName;
        String level = String.valueOf(e.getPlayer().getLevel());
        String pGamemode = null;

        // First-time players skip the nickname lookup and keep their account name; returning
        // players take the nickname entry from the configuration ConfigManager gives for their
        // UUID and that userdata folder, when it has one.
        if (e.getPlayer().hasPlayedBefore()) {
            if (Methods.configManager.getConfig(pUUID, "plugins/Essentials/userdata").contains("nickname")) {
                essentialsName = Methods.configManager.getConfig(pUUID, "plugins/Essentials/userdata").getString("nickname");
            } else essentialsName = pName;
        } else essentialsName = pName;

        // Any mode other than creative, survival or spectator, which leaves adventure, takes the
        // adventure label; each label has & turned into the § color prefix.
        if (e.getPlayer().getGameMode() == (GameMode.CREATIVE)) {
            pGamemode = Methods.getCS("Format.Gamemode-Creative").replace("&", "§");
        } else if (e.getPlayer().getGameMode() == (GameMode.SURVIVAL)) {
            pGamemode = Methods.getCS("Format.Gamemode-Survival").replace("&", "§");
        } else if (e.getPlayer().getGameMode() == (GameMode.SPECTATOR)) {
            pGamemode = Methods.getCS("Format.Gamemode-Spectator").replace("&", "§");
        } else pGamemode = Methods.getCS("Format.Gamemode-Adventure").replace("&", "§");

        // Case-insensitive: "Essentials" selects the nickname branch, "datacore" matches neither
        // branch so the server's default message stays and no console line is sent, and any other
        // value uses the account name.
        if (Methods.getCS("DisplayName-Use").equalsIgnoreCase("essentials")) {
            if (e.getPlayer().isOp()) {
                // When the operator switch is off the join message is set to null, which Bukkit
                // treats as no broadcast.
                if (Methods.getCB("Active-Join-Operator-Message")) {
                    // & is swapped for § before placeholders are filled, so an & inside a nickname
                    // stays literal; "&e%name% joined" with name Steve becomes "§eSteve joined".
                    e.setJoinMessage(Methods.getCS("Join-Message-Operator").replace("&", "§")
                            .replace("%name%", essentialsName)
                            .replace("%level%", level)
                            .replace("%gamemode%", pGamemode)
                            .replace("%UUID%", pUUID));
                } else e.setJoinMessage(null);
            } else {
                // Non-operators use the plain template under its own switch, separate from the
                // operator one.
                if (Methods.getCB("Active-Join-Message")) {
                    e.setJoinMessage(Methods.getCS("Join-Message").replace("&", "§")
                            .replace("%name%", essentialsName)
                            .replace("%level%", level)
                            .replace("%gamemode%", pGamemode)
                            .replace("%UUID%", pUUID));
                } else e.setJoinMessage(null);
            }
            // The console line is independent of the broadcast switches, so it is still sent when
            // the broadcast was suppressed, and it alone fills %ip%.
            if (Methods.getCB("Active-Console-Join-Message")) {
                Bukkit.getConsoleSender().sendMessage(Methods.getCS("Console-Join-Message").replace("&", "§")
                        .replace("%name%", essentialsName)
                        .replace("%level%", level)
                        .replace("%gamemode%", pGamemode)
                        .replace("%UUID%", pUUID)
                        .replace("%ip%",pIP));
            }
        } else if (!Methods.getCS("DisplayName-Use").equalsIgnoreCase("datacore")) {
            // Same steps as the essentials branch but with the account name, used for every
            // DisplayName-Use value except essentials and datacore.
            if (e.getPlayer().isOp()) {
                if (Methods.getCB("Active-Join-Operator-Message")) {
                    e.setJoinMessage(Methods.getCS("Join-Message-Operator").replace("&", "§")
                            .replace("%name%", pName)
                            .replace("%level%", level)
                            .replace("%gamemode%", pGamemode)
                            .replace("%UUID%", pUUID));
                } else e.setJoinMessage(null);
            } else {
                if (Methods.getCB("Active-Join-Message")) {
                    e.setJoinMessage(Methods.getCS("Join-Message").replace("&", "§")
                            .replace("%name%", pName)
                            .replace("%level%", level)
                            .replace("%gamemode%", pGamemode)
                            .replace("%UUID%", pUUID));
                } else e.setJoinMessage(null);
            }
            // Console join line for the account-name branch, again gated only by its own switch.
            if (Methods.getCB("Active-Console-Join-Message")) {
                Bukkit.getConsoleSender().sendMessage(Methods.getCS("Console-Join-Message").replace("&", "§")
                        .replace("%name%", pName)
                        .replace("%level%", level)
                        .replace("%gamemode%", pGamemode)
                        .replace("%UUID%", pUUID)
                        .replace("%ip%",pIP));
            }
        }
    }

    /**
     * Quit counterpart of onJoin: same data gathering and branch order, with the Leave keys and
     * setQuitMessage.
     */
    @EventHandler
    public static void onLeave(PlayerQuitEvent e) {

        // Reloaded again so a template edited while the player was online is used for the leave
        // message.
        Methods.getPlugin().reloadConfig();
        String pName = e.getPlayer().getName();
        String pUUID = String.valueOf(e.getPlayer().getUniqueId());
        String pIP = String.valueOf(e.getPlayer().getAddress());
        String essentialsName;
        String level = String.valueOf(e.getPlayer().getLevel());
        String pGamemode = null;

        // Same nickname rule as on join, including the account-name fallback for first-time
        // players.
        if (e.getPlayer().hasPlayedBefore()) {
            if (Methods.configManager.getConfig(pUUID, "plugins/Essentials/userdata").contains("nickname")) {
                essentialsName = Methods.configManager.getConfig(pUUID, "plugins/Essentials/userdata").getString("nickname");
            } else essentialsName = pName;
        } else essentialsName = pName;

        // The mode is read at quit time, so a player who switched mode during the session is
        // labelled with the mode they left in.
        if (e.getPlayer().getGameMode() == (GameMode.CREATIVE)) {
            pGamemode = Methods.getCS("Format.Gamemode-Creative").replace("&", "§");
        } else if (e.getPlayer().getGameMode() == (GameMode.SURVIVAL)) {
            pGamemode = Methods.getCS("Format.Gamemode-Survival").replace("&", "§");
        } else if (e.getPlayer().getGameMode() == (GameMode.SPECTATOR)) {
            pGamemode = Methods.getCS("Format.Gamemode-Spectator").replace("&", "§");
        } else pGamemode = Methods.getCS("Format.Gamemode-Adventure").replace("&", "§");

        // As on join, a datacore setting leaves the server's default quit message in place.
        if (Methods.getCS("DisplayName-Use").equalsIgnoreCase("essentials")) {
            if (e.getPlayer().isOp()) {
                // Switch off means a null quit message, so no leave broadcast is shown.
                if (Methods.getCB("Active-Leave-Operator-Message")) {
                    e.setQuitMessage(Methods.getCS("Leave-Message-Operator").replace("&", "§")
                            .replace("%name%", essentialsName)
                            .replace("%level%", level)
                            .replace("%gamemode%", pGamemode)
                            .replace("%UUID%", pUUID));
                } else e.setQuitMessage(null);
            } else {
                if (Methods.getCB("Active-Leave-Message")) {
                    e.setQuitMessage(Methods.getCS("Leave-Message").replace("&", "§")
                            .replace("%name%", essentialsName)
                            .replace("%level%", level)
                            .replace("%gamemode%", pGamemode)
                            .replace("%UUID%", pUUID));
                } else e.setQuitMessage(null);
            }
            // Console leave line with the nickname, sent whether or not the broadcast was
            // suppressed.
            if (Methods.getCB("Active-Console-Leave-Message")) {
                Bukkit.getConsoleSender().sendMessage(Methods.getCS("Console-Leave-Message").replace("&", "§")
                        .replace("%name%", essentialsName)
                        .replace("%level%", level)
                        .replace("%gamemode%", pGamemode)
                        .replace("%UUID%", pUUID)
                        .replace("%ip%",pIP));
            }
        } else if (!Methods.getCS("DisplayName-Use").equalsIgnoreCase("datacore")) {
            // Account-name branch; the operator check decides between the operator and plain leave
            // templates.
            if (e.getPlayer().isOp()) {
                if (Methods.getCB("Active-Leave-Operator-Message")) {
                    e.setQuitMessage(Methods.getCS("Leave-Message-Operator").replace("&", "§")
                            .replace("%name%", pName)
                            .replace("%level%", level)
                            .replace("%gamemode%", pGamemode)
                            .replace("%UUID%", pUUID));
                } else e.setQuitMessage(null);
            } else {
                if (Methods.getCB("Active-Leave-Message")) {
                    e.setQuitMessage(Methods.getCS("Leave-Message").replace("&", "§")
                            .replace("%name%", pName)
                            .replace("%level%", level)
                            .replace("%gamemode%", pGamemode)
                            .replace("%UUID%", pUUID));
                } else e.setQuitMessage(null);
            }
            // Console leave line for the account-name branch; like the other console templates it
            // alone receives %ip%.
            if (Methods.getCB("Active-Console-Leave-Message")) {
                Bukkit.getConsoleSender().sendMessage(Methods.getCS("Console-Leave-Message").replace("&", "§")
                        .replace("%name%", pName)
                        .replace("%level%", level)
                        .replace("%gamemode%", pGamemode)
                        .replace("%UUID%", pUUID)
                        .replace("%ip%",pIP));
            }
        }
    }

}
