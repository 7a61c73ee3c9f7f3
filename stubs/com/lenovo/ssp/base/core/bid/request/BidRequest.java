// Stand-in for the SSP ad SDK's bid (one ad and its creative).
package com.lenovo.ssp.base.core.bid.request;

public class BidRequest {
    public Creative creative;
    public int interactionType;
    /** Clicks counted by the stand-in AdController. */
    public int clicks;

    public static class Creative {
        public String orientation;
        public String videoUrl;
        public String title;
        public String description;
        public String iconUrl;
    }
}
