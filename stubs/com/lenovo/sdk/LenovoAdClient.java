// Stand-in for the ad SDK: which ad network app ids are initialised.
package com.lenovo.sdk;

import java.util.HashMap;
import java.util.Map;

public class LenovoAdClient {
    public static final Map<String, Boolean> initSuccessMap = new HashMap<>();
}
