// Stand-in for the voice SDK's voice-clone session: whether its socket is connected and collecting,
// the socket recorded audio is streamed to, and the audio recorded so far. No clone service here:
// the socket keeps the binary messages it is sent (sent).
package app.asr;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;

public class VoiceCloneSession {
    public boolean connected;
    public boolean collecting;
    public final List<ByteString> sent = new ArrayList<>();
    public WebSocket webSocket = new WebSocket() {
        @Override
        public Request request() {
            return new Request.Builder().url("wss://voice-clone.invalid/").build();
        }

        @Override
        public long queueSize() {
            return 0;
        }

        @Override
        public boolean send(String text) {
            return false;
        }

        @Override
        public synchronized boolean send(ByteString bytes) {
            sent.add(bytes);
            return true;
        }

        @Override
        public boolean close(int code, String reason) {
            connected = false;
            return true;
        }

        @Override
        public void cancel() {
            connected = false;
        }
    };
    public byte[] recordedAudio = new byte[0];
}
