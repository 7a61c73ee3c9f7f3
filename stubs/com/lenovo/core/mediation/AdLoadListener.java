// Stand-in for the ad mediation SDK: told to show an ad that won its bid.
package com.lenovo.core.mediation;

public interface AdLoadListener {
    void onLoadSuccess();
}
