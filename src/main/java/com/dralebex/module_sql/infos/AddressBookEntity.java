/*
 * Holds one contact for the indexed address-book list. Its own fields are set only by the two
 * constructors and read through getters, and getTarget hands the display name to the pinyin base
 * class.
 */
package com.dralebex.module_sql.infos;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * One contact row of the address book, sorted and grouped by the pinyin of its name.
 */
public class AddressBookEntity extends BaseIndexPinyinBean implements Serializable {
    private String id;
    private String userHeadImg;
    private String userName;
    private String loginName;
    private String backgroundImg;
    private String addr;

    /**
     * Delegates id, head image, name and login name to the four-argument constructor, then sets
     * the two extra fields. When the shorter form is used, backgroundImg and addr stay null.
     */
    public AddressBookEntity(String id, String userHeadImg, String userName, String loginName, String backgroundImg, String addr) {
        this(id, userHeadImg, userName, loginName);
        this.backgroundImg = backgroundImg;
        this.addr = addr;
    }

    public AddressBookEntity(String id, String userHeadImg, String userName, String loginName) {
        this.id = id;
        this.userHeadImg = userHeadImg;
        this.userName = userName;
        this.loginName = loginName;
    }

    public String getId() {
        return id;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * The base class indexes on this value, so contacts are ordered by userName. id and loginName
     * play no part in the ordering.
     */
    @Override
    public String getTarget() {
        return userName;
    }
}
