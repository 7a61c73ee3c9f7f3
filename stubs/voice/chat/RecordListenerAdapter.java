// Stand-in for the voice SDK's playback listener: the player's sink, holding its manager.
package voice.chat;

import voice.AudioPlayer2;

public class RecordListenerAdapter implements AudioPlayer2.PlaybackSink {
    public PhoneVoiceChatManager manager;

    public RecordListenerAdapter(PhoneVoiceChatManager manager) {
        this.manager = manager;
    }
}
