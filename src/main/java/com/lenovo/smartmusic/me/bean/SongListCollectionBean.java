package com.lenovo.smartmusic.me.bean;

import java.util.List;

/**
 * The song lists and charts the user collected: res.rows, each a song list (orderId) or, with
 * favorType "2", a chart (chartId).
 */
public class SongListCollectionBean {
    private String status;
    private SongListCollectionArray res;

    public SongListCollectionArray getRes() {
        return res;
    }

    public static class SongListCollectionArray {
        private List<SongListCollectionItem> rows;

        public List<SongListCollectionItem> getRows() {
            return rows;
        }

        public static class SongListCollectionItem {
            private String favorType;
            private String chartId;
            private String orderId;
            private String orderName;

            public String getFavorType() {
                return favorType;
            }

            public String getChartId() {
                return chartId;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderName() {
                return orderName;
            }
        }
    }
}
