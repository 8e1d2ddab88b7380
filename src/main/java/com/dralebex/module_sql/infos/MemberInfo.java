/*
 * Describes one group member for an index-bar list and also acts as the greenDAO converter that
 * stores a whole member list as one JSON string column. getTarget gives the base index bean the
 * name to sort and group by: the nested user's nickname first, then this member's own nickname.
 * The class is Serializable so a member can go wherever Java serialization is used.
 */
package com.dralebex.module_sql.infos;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MemberInfo extends BaseIndexPinyinBean implements PropertyConverter<List<MemberInfo>, String>, Serializable {

    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    static final long serialVersionUID = 1L;

    private String id;
    private String aid;
    private String remarks;
    private AppUserBean appUser;
    private String nickname;
    private String isTips;
    private String isTop;
    private String guType;
    private int forbiddenWords;
    private int isForbiddenWords;

    public int getIsForbiddenWords() {
        return isForbiddenWords;
    }

    public void setIsForbiddenWords(int isForbiddenWords) {
        this.isForbiddenWords = isForbiddenWords;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public AppUserBean getAppUser() {
        return appUser;
    }

    public void setAppUser(AppUserBean appUser) {
        this.appUser = appUser;
    }

    public String getNickname() {
        // Never returns null: a null or empty nickname comes back as an empty string, while
        // toString still shows the raw field.
        return TextUtils.isEmpty(nickname)?"":nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIsTips() {
        return isTips;
    }

    public void setIsTips(String isTips) {
        this.isTips = isTips;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getGuType() {
        return guType;
    }

    public void setGuType(String guType) {
        this.guType = guType;
    }

    public int getForbiddenWords() {
        return forbiddenWords;
    }

    public void setForbiddenWords(int forbiddenWords) {
        this.forbiddenWords = forbiddenWords;
    }

    @Override
    public List<MemberInfo> convertToEntityProperty(String databaseValue) {
        // fastjson parses the stored JSON array into a new MemberInfo list; a column holding two
        // member objects yields a two-element list.
        return JSON.parseArray(databaseValue, MemberInfo.class);
    }

    @Override
    public String convertToDatabaseValue(List<MemberInfo> entityProperty) {
        // Inverse of the method above: writes the list out as a JSON array string for the column.
        return JSON.toJSONString(entityProperty);
    }

    @Override
    public String getTarget() {
        // A null appUser throws a NullPointerException, which is caught, and the member's nickname
        // is used instead; an empty nickname becomes a run of spaces. A non-null appUser whose
        // nickname is null returns null, because no exception is thrown.
        try {
            return appUser.getNickname();
        } catch (Exception e) {
            return TextUtils.isEmpty(nickname) ? "      " : nickname;
        }
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "id='" + id + '\'' +
                ", aid='" + aid + '\'' +
                ", remarks='" + remarks + '\'' +
                ", appUser=" + appUser +
                ", nickname='" + nickname + '\'' +
                ", isTips='" + isTips + '\'' +
                ", isTop='" + isTop + '\'' +
                ", guType='" + guType + '\'' +
                ", forbiddenWords=" + forbiddenWords +
                ", isForbiddenWords=" + isForbiddenWords +
                '}';
    }
}
