package com.alratec.communication.sdk.message.himalaya;

import java.io.Serializable;
import java.util.Map;

/**
 * A block of the content home page (history, devices, categories, ...): its item type, title, the
 * "more" link and its items.
 */
public class HimalayaIndexData implements Serializable {
    private String item_type;
    private String title;
    private String more_ack_title;
    private Map<String, String> more_ack_target_param_map;
    private SubItem[] sub_items;

    public String getItemType() {
        return item_type;
    }

    public String getTitle() {
        return title;
    }

    public String getMoreAckTitle() {
        return more_ack_title;
    }

    public Map<String, String> getMoreAckTargetParamMap() {
        return more_ack_target_param_map;
    }

    public SubItem[] getSubItems() {
        return sub_items;
    }

    /** One item of a block. */
    public static class SubItem implements Serializable {
        private String title;
        private String small_url;
        private String author;
        private long play_times;
        private int sets;
        private String ack_type;
        private String act_target;

        public String getTitle() {
            return title;
        }

        public String getSmallUrl() {
            return small_url;
        }

        public String getAuthor() {
            return author;
        }

        public long getPlayTimes() {
            return play_times;
        }

        /** How many programmes (episodes) the item holds. */
        public int getSets() {
            return sets;
        }

        /** What a tap does: "url" opens act_target as a page. */
        public String getAckType() {
            return ack_type;
        }

        public String getActTarget() {
            return act_target;
        }
    }
}
