// Stand-in for the voice SDK's recognition listener: the recorder's sink, holding its manager.
package voice.chat;

import voice.AudioRecorder2;

public class AsrListenerAdapter implements AudioRecorder2.RecordingSink {
    public PhoneVoiceChatManager manager;

    public AsrListenerAdapter(PhoneVoiceChatManager manager) {
        this.manager = manager;
    }
}
