// Stand-in for the Kuaishou ad SDK: a loaded feed ad (never loaded here).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsFeedAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    int getECPM();

    void setBidEcpm(int ecpm, int highestLossEcpm);

    void setVideoPlayConfig(KsAdVideoPlayConfig config);

    View getFeedView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    void reportAdExposureFailed(int status, AdExposureFailedReason reason);
}
