/*
 * Reuses every MessageInfo field unchanged, under a distinct type and serialization id.
 */
package com.dralebex.module_sql.infos;

import java.io.Serializable;

public class MessHistoryInfo extends MessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
