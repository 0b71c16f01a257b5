/*
 * Tracks request throttling using UserKey.toString() as the key in three maps: attempt counts,
 * lockout end times in epoch milliseconds, and ids of pending reset tasks. A caller first asks
 * isLockedOut, then either checks checkMaxAttempt and records an attempt plus a reset task through
 * createScheduler, or calls lockOut. The reset task clears a key's attempts once its window ends.
 * The task from startThrottleTester sweeps out expired lockouts; both run through the Bukkit
 * scheduler on the server thread.
 */
package de.pelbenia.mcson.server;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.util.UserKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class ThrottleManager {

    private MCSON plugin_;
    private HashMap<String, Integer> attempts_ = new HashMap<>();
    private HashMap<String, Long> throttleTime_ = new HashMap<>();
    private HashMap<String, Integer> tasks_ = new HashMap<>();

    public ThrottleManager(MCSON plugin) {
        this.plugin_ = plugin;
    }

    public void addAttempt(UserKey userKey) {
        if (this.attempts_.containsKey(userKey.toString())) {
            this.attempts_.put(userKey.toString(), this.attempts_.get(userKey.toString()) + 1);
        } else {
            this.attempts_.put(userKey.toString(), 1);
        }
    }

    public boolean checkMaxAttempt(UserKey userKey, int maxAttempts) {
        // True only when the count equals maxAttempts exactly: with a limit of 3, a key at 2 gets
        // false and a key at 3 gets true.
        return (this.attempts_.containsKey(userKey.toString()) && this.attempts_.get(userKey.toString()) == maxAttempts);
    }

    public boolean lockOut(UserKey userKey, int seconds) {
        // An existing lockout is kept as it is, not extended, and false is returned.
        if (this.throttleTime_.containsKey(userKey.toString())) {
            return false;
        } else {
            long lockOutMillis = TimeUnit.SECONDS.toMillis(seconds);
            long endMillis = System.currentTimeMillis() + lockOutMillis;
            this.throttleTime_.put(userKey.toString(), endMillis);
            return true;
        }
    }

    /**
     * Returns the seconds still locked, or 0 when there is no lock or it has run out; an expired
     * entry is removed here as well as by the periodic sweep.
     */
    public int isLockedOut(UserKey userKey) {
        if (this.throttleTime_.containsKey(userKey.toString())) {
            long endTime = this.throttleTime_.get(userKey.toString());
            long now = System.currentTimeMillis();
            if (endTime > now) {
                long difference = endTime - now;
                // The remaining time in whole seconds, rounded up: 90,500 ms left gives 91, and
                // any time left gives at least 1, so the lock holds to its end.
                long differenceSeconds = (difference + 999) / 1000;
                return (int) differenceSeconds;
            } else {
                this.throttleTime_.remove(userKey.toString());
                return 0;
            }
        } else {
            return 0;
        }
    }

    public void createScheduler(int seconds, final UserKey userKey) {
        // Only one reset task per key is kept, so the window runs from the first attempt and later
        // attempts do not push it back.
        if (!this.tasks_.containsKey(userKey.toString())) {
            if (MCSON.DEBUG) {
                this.plugin_.logger.info("Creating scheduler for: " + userKey.toString());
            }

            // The delay is in server ticks at 20 per second, so 30 seconds becomes 600 ticks; the
            // task clears the key's attempts and its own tasks_ entry so the next attempt opens a
            // fresh window.
            int task = this.plugin_.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin_, new Runnable() {
                @Override
                public void run() {
                    if (MCSON.DEBUG) {
                        plugin_.logger.info("Running task for: " + userKey);
                    }

                    if (attempts_.containsKey(userKey.toString())) {
                        attempts_.remove(userKey.toString());
                    }

                    if (tasks_.containsKey(userKey.toString())) {
                        tasks_.remove(userKey.toString());
                    }

                }
            }, 20 * seconds);
            this.tasks_.put(userKey.toString(), task);
        }
    }

    public int startThrottleTester() {
        // The first run comes after 20 ticks, then one every 1200 ticks, about once a minute; the
        // returned task id can be used to cancel it.
        return this.plugin_.getServer().getScheduler().scheduleSyncRepeatingTask(this.plugin_, new Runnable() {
            @Override
            public void run() {
                if (MCSON.DEBUG) {
                    plugin_.logger.info("Checking all locked out IP addresses.");
                }

                Iterator<String> iterator = throttleTime_.keySet().iterator();
                while (iterator.hasNext()) {
                    String userKey = iterator.next();
                    long endTime = throttleTime_.get(userKey);
                    long now = System.currentTimeMillis();
                    if (now > endTime) {
                        iterator.remove();
                    }
                }

            }
        }, 20L, 1200L);
    }

    public HashMap<String, Integer> getTasks() {
        return this.tasks_;
    }

}
