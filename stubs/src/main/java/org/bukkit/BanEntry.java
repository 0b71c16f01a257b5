/* Stand-in for the Bukkit API, not the real thing: a ban of the state file; times in epoch milliseconds. */
package org.bukkit;

import java.util.Date;

public class BanEntry {

    private String target;
    private String source;
    private String reason;
    private long created;
    private Long expires;

    public String getTarget() {
        return target;
    }

    public String getSource() {
        return source;
    }

    public String getReason() {
        return reason;
    }

    public Date getCreated() {
        return new Date(created);
    }

    /** Null for a permanent ban. */
    public Date getExpiration() {
        return expires == null ? null : new Date(expires);
    }
}
