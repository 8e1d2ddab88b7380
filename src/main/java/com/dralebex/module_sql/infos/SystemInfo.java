package com.dralebex.module_sql.infos;

/**
 * Single row holding the "new friend or group requests" flag.
 */
public class SystemInfo {
    private Long db_id;
    private int requests;

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public int getRequests() {
        return requests;
    }

    public void setRequests(int requests) {
        this.requests = requests;
    }
}
