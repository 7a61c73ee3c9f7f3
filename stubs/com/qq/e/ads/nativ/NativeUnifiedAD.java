// Stand-in for the GDT ad SDK: native-ad loader; no ad network, so every load reports no fill.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        listener.onNoAD(new AdError(AdError.NO_FILL, "no fill"));
    }
}
