// Stand-in for the voice SDK's speech-recognition session manager: no speech service here; it
// keeps the utterances started and the audio bytes sent to each, in memory.
package app.asr;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class VoiceChatManager {
    private static final VoiceChatManager INSTANCE = new VoiceChatManager();

    /** Audio sent per utterance number. */
    public final Map<Integer, ByteArrayOutputStream> utterances = new LinkedHashMap<>();
    private int current;

    public static VoiceChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startUtterance(int utterance, String format, String codec, int arg1, int arg2) {
        current = utterance;
        utterances.put(utterance, new ByteArrayOutputStream());
    }

    public synchronized void sendAudio(byte[] audio) {
        ByteArrayOutputStream out = utterances.get(current);
        if (out != null && audio != null) {
            out.write(audio, 0, audio.length);
        }
    }
}
