// Stand-in for the ad mediation SDK: bid comparison; with no rival bid here, any positive price wins at its own price.
package com.lenovo.core.base.utils;

import com.lenovo.core.ad.EcpmResult;
import com.lenovo.core.ad.ReportInfo;

public class CompareEcpmUtils {

    public static EcpmResult compareEcpm(ReportInfo info, int ecpm) {
        return new EcpmResult(ecpm > 0, ecpm);
    }
}
