package com.lenovo.smartmusic.music.bean;

import java.util.List;

/**
 * Song-menu tags of the music cloud, in groups (res): each group a name and its tags (child).
 */
public class SongMenuClassificationBean {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    /** A group of tags. */
    public static class ResBean {
        private String tagName;
        private List<ChildBean> child;

        public String getTagName() {
            return tagName;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /** A tag. */
        public static class ChildBean {
            private String childId;
            private String childName;

            public String getChildId() {
                return childId;
            }

            public String getChildName() {
                return childName;
            }
        }
    }
}
