// Stand-in for the Kuaishou ad SDK: video play settings.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public final boolean soundEnable;
    public final int autoPlayType;

    private KsAdVideoPlayConfig(boolean soundEnable, int autoPlayType) {
        this.soundEnable = soundEnable;
        this.autoPlayType = autoPlayType;
    }

    public static class Builder {
        private boolean soundEnable;
        private int autoPlayType;

        public Builder videoSoundEnable(boolean enable) {
            soundEnable = enable;
            return this;
        }

        public Builder videoAutoPlayType(int type) {
            autoPlayType = type;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(soundEnable, autoPlayType);
        }
    }
}
