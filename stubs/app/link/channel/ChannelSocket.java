// Stand-in for the glasses SDK's channel socket: a byte channel opened on an address.
package app.link.channel;

import java.io.InputStream;
import java.io.OutputStream;

public interface ChannelSocket {
    boolean open(ChannelAddress address);

    InputStream getInputStream();

    OutputStream getOutputStream();

    int getPacketSize();

    void close();
}
