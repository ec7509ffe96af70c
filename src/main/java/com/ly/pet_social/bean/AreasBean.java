/*
 * Holds a three-level region tree: each area holds child areas, and each child holds its own
 * children, while the deepest level has no further list. Every level carries the same id, name,
 * parent_id and is_hot fields as public fields.
 */
package com.ly.pet_social.bean;

import java.util.List;

public class AreasBean {

    public int id;
    public String name;
    public int parent_id;
    public int is_hot;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {

        public int id;

        public String name;
        public int parent_id;
        public int is_hot;
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public int id;

            public String name;
            public int parent_id;
            public int is_hot;


        }
    }
}
