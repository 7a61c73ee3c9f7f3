/*
 * Static fields hold headers, an initialized flag, a key and an SDK config, none of them assigned
 * here.
 */
package app.util;

import com.garnevo.sdk.req.GarneVoConfig;

import java.util.HashMap;

public final class SdkConfig2 {
   public static HashMap<String, String> headers;
   public static boolean initialized;
   public static String key;
   public static GarneVoConfig garneVoConfig;
}
