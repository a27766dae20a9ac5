// Stand-in for the Bukkit API, not a server: only what the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.GameMode;

public interface Player {

    String getName();

    UUID getUniqueId();

    InetSocketAddress getAddress();

    int getLevel();

    boolean hasPlayedBefore();

    GameMode getGameMode();

    boolean isOp();
}
