/* Stand-in for the Bukkit API, not the real thing: a world of the state file. */
package org.bukkit;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

/**
 * Read-only fixed values, unlike Bukkit's World interface, which also offers setters such as
 * setPVP and setDifficulty.
 */
public class World {

    private String name;
    private UUID uid;
    private Environment environment;
    private Difficulty difficulty;
    private long seed;
    private boolean allowAnimals;
    private boolean allowMonsters;
    private boolean pvp;
    private WorldType worldType;

    public enum Environment {
        NORMAL, NETHER
    }

    public String getName() {
        return name;
    }

    public UUID getUID() {
        return uid;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public long getSeed() {
        return seed;
    }

    public boolean getAllowAnimals() {
        return allowAnimals;
    }

    public boolean getAllowMonsters() {
        return allowMonsters;
    }

    public boolean getPVP() {
        return pvp;
    }

    public WorldType getWorldType() {
        return worldType;
    }

    /** The online players whose location is in this world. */
    public List<Player> getPlayers() {
        return Bukkit.getServer().getOnlinePlayers().stream()
                .filter(p -> name.equals(p.getLocation().world)).collect(Collectors.toList());
    }
}
