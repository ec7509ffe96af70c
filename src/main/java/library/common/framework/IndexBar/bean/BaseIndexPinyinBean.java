package library.common.framework.IndexBar.bean;

/**
 * Row of an index-bar list: getTarget() is the text whose pinyin sorts the row (when
 * isNeedToPinyin()), getSuspensionTag() the group header shown for it.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public abstract String getSuspensionTag();
}
