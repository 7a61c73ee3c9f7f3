// Stand-in for the GDT ad SDK: results of a native-ad load.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    default void onNoAD(AdError error) {
    }
}
