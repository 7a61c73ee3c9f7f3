package com.lenovo.smartmusic.niu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A music chart: its name, cover and the songs at its top (row, best first).
 */
public class NiuChartData implements Serializable {
    private String chartId;
    private String chartName;
    private String coverUrl;
    private List<NiuChartItem> row;

    public String getChartId() {
        return chartId;
    }

    public String getChartName() {
        return chartName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<NiuChartItem> getRow() {
        return row;
    }

    /** A song of a chart. */
    public static class NiuChartItem implements Serializable {
        private String songId;
        private String songName;
        private String singerName;

        public String getSongName() {
            return songName;
        }

        public String getSingerName() {
            return singerName;
        }
    }
}
