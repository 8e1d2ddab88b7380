// Replacement for IndexLib (SuspensionIndexBar): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * A row of an indexed list. IndexBar fills the pinyin of getTarget() and its first letter as the
 * tag ("#" when that is not A-Z); SuspensionDecoration draws the tags as section titles.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexPinyin;
    private String baseIndexTag;

    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
