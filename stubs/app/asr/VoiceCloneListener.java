// Stand-in for the voice SDK's voice-clone listener: the recorder's sink, holding its session.
package app.asr;

import voice.VoiceCloneRecorder;

public class VoiceCloneListener implements VoiceCloneRecorder.VoiceSink {
    public VoiceCloneSession session;

    public VoiceCloneListener(VoiceCloneSession session) {
        this.session = session;
    }
}
