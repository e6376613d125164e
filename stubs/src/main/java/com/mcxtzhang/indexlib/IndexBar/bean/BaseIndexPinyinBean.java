// Stand-in for the IndexBar library (com.mcxtzhang.indexlib): the base of list items indexed by
// the first letter of their text (getTarget), Chinese text by its pinyin. IndexBar fills in the
// letter ("#" when there is none); the fields are transient so storage and JSON ignore them.
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.io.Serializable;

public abstract class BaseIndexPinyinBean implements ISuspensionInterface, Serializable {

    private transient String baseIndexTag;
    private transient String baseIndexPinyin;

    /** The text the item is indexed by. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
