package com.lenovo.smartmusic.music.bean;

import java.util.List;

/**
 * Reply of a music page: status "Y" with the page's name and its lines (rows), else a message.
 */
public class MusicPageBean {
    private String status;
    private String message;
    private String name;
    private List<Item> rows;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public List<Item> getRows() {
        return rows;
    }

    /**
     * A line: a song (info its singer), a chart (type "2") or song menu (type "1"), or a music
     * source (checked the one in use).
     */
    public static class Item {
        private String id;
        private String name;
        private String info;
        private String type;
        private boolean checked;

        public Item(String id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
