/*
 * Mutable holder of one group's identifiers, name, head image, two int flags and member list, with
 * a getter and setter per field and no logic.
 */
package com.dralebex.module_sql.infos;

import java.util.List;

/**
 * A group the user belongs to; its members are kept as one JSON text column.
 */
public class GroupInfo {
    /**
     * Boxed key that stays null until assigned. id and gid are separate string fields, and here
     * neither is derived from the other.
     */
    private Long db_id;
    private String id;
    private String gid;
    private String name;
    private String headImg;
    private int isShowNick;
    /**
     * isShowNick and isTips are ints that default to 0 on a new instance.
     */
    private int isTips;
    private List<MemberInfo> memberInfos;

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsShowNick() {
        return isShowNick;
    }

    public void setIsShowNick(int isShowNick) {
        this.isShowNick = isShowNick;
    }

    public int getIsTips() {
        return isTips;
    }

    public void setIsTips(int isTips) {
        this.isTips = isTips;
    }

    public List<MemberInfo> getMemberInfos() {
        return memberInfos;
    }

    /**
     * Stores the caller's list itself, not a copy, and the getter returns that same list, so
     * changes made through either side show up in this group.
     */
    public void setMemberInfos(List<MemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
    }
}
