package com.dralebex.module_entitys;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet's takers; sent to GetRedHistroyActivity through an Intent.
 */
public class RedInfo implements Serializable {
    private List<RedHistoryInfo> list;

    public List<RedHistoryInfo> getList() {
        return list;
    }

    public void setList(List<RedHistoryInfo> list) {
        this.list = list;
    }
}
