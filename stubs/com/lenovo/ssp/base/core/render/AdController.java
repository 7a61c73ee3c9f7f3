// Stand-in for the SSP ad SDK's ad controller: a click is counted, not reported to a network.
package com.lenovo.ssp.base.core.render;

import com.lenovo.ssp.base.core.bid.request.BidRequest;

public class AdController {

    public void clickAd(BidRequest ad) {
        ad.clicks++;
    }
}
