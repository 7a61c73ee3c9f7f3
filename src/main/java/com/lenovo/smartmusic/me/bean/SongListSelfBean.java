package com.lenovo.smartmusic.me.bean;

import java.util.List;

/**
 * The song lists the user made: res.rows, each with its id, name, song count and texts.
 */
public class SongListSelfBean {
    private String status;
    private SongListSelfArray res;

    public String getStatus() {
        return status;
    }

    public SongListSelfArray getRes() {
        return res;
    }

    public static class SongListSelfArray {
        private int total;
        private List<SongListSelfItem> rows;

        public List<SongListSelfItem> getRows() {
            return rows;
        }

        public static class SongListSelfItem {
            private String orderId;
            private String orderName;
            private int songCount;
            private String subTitle;
            private String intro;
            private String coverUrl;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderName() {
                return orderName;
            }

            public int getSongCount() {
                return songCount;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getIntro() {
                return intro;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
