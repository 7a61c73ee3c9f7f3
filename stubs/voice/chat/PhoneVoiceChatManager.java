// Stand-in for the voice SDK's phone voice-chat manager: its handler (message 103 = end of an
// utterance, 104 = idle stop) and the utterance state the recorder and player use.
package voice.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PhoneVoiceChatManager {
    public boolean collecting;
    public int utteranceCount;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 103 || msg.what == 104) {
                collecting = false;
            }
        }
    };
}
