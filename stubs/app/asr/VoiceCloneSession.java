// Stand-in for the voice SDK's voice-clone session: whether its socket is connected and collecting,
// the socket recorded audio is streamed to, and the audio recorded so far.
package app.asr;

import okhttp3.WebSocket;

public class VoiceCloneSession {
    public boolean connected;
    public boolean collecting;
    public WebSocket webSocket;
    public byte[] recordedAudio = new byte[0];
}
