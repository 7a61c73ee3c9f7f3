// Stand-in for the ad mediation SDK: result of a bid (won or not, and the price).
package com.lenovo.core.ad;

public class EcpmResult {
    private final boolean result;
    private final int ecpm;

    public EcpmResult(boolean result, int ecpm) {
        this.result = result;
        this.ecpm = ecpm;
    }

    public boolean getResult() {
        return result;
    }

    public int getEcpm() {
        return ecpm;
    }
}
