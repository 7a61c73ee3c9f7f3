// Stand-in for the glasses SDK's channel address: text parameters and object extras.
package app.link.channel;

import java.util.HashMap;
import java.util.Map;

public class ChannelAddress {
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Object> extras = new HashMap<>();
}
