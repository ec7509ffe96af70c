/*
 * Holds one filter group: a title, the TableMode options and the selected option, which is the
 * only field that can change. The options list is stored as passed, so the caller's later changes
 * to it show through getTabs.
 */
package library.common.framework.ui.widget.labelGridLayout;

import java.util.List;

/**
 * One filter group: a title, the selected option and the options to choose from.
 */
public class FilterBean {
    private String title;
    private TableMode selected;
    private List<TableMode> tabs;

    public FilterBean(String title, TableMode selected, List<TableMode> tabs) {
        this.title = title;
        this.selected = selected;
        this.tabs = tabs;
    }

    public String getTitle() {
        return title;
    }

    public TableMode getSelected() {
        return selected;
    }

    public void setSelected(TableMode selected) {
        this.selected = selected;
    }

    public List<TableMode> getTabs() {
        return tabs;
    }

    /**
     * Carries only a display name and does not override equals, so selected matches an entry of
     * tabs only when it is the same object.
     */
    public static class TableMode {
        private String name;

        public TableMode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
