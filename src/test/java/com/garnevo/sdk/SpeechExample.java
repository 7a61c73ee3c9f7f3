package com.garnevo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.alratec.TestUtil;
import com.garnevo.sdk.req.WsAsrReq;
import com.garnevo.sdk.resp.AsrRes;
import com.garnevo.sdk.resp.AudioPlayer;
import com.garnevo.sdk.resp.AuthInfoRes;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The speech session's part (README): the auth reply gives the service address; a translate+TTS
 * session's start, audio and stop frames go out as JSON; a result frame from the service is read
 * and its TTS audio played. Prints the frames, the parsed result and what the player did.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechExample {
    @Test
    public void run() {
        Gson gson = new Gson();
        AuthInfoRes auth = gson.fromJson("{\"host\":\"speech.example\",\"appId\":\"glasses\",\"token\":\"t-1\",\"expireTime\":3600,\"productKey\":\"pk\"}", AuthInfoRes.class);
        System.out.println("auth: wss://" + auth.getHost() + " app " + auth.getAppId() + " token " + auth.getToken() + " expires " + auth.getExpireTime() + " s");

        WsAsrReq start = new WsAsrReq();
        start.setType(WsAsrReq.TYPE_START);
        start.setLanguage("zh");
        start.setTranslate(true);
        start.setTargetLanguage("en");
        start.setTts(true);
        start.setTtsSpeed(1.0f);
        WsAsrReq data = new WsAsrReq();
        data.setType(WsAsrReq.TYPE_DATA);
        data.setData(Base64.encodeToString(new byte[24], Base64.NO_WRAP));
        WsAsrReq stop = new WsAsrReq();
        stop.setType(WsAsrReq.TYPE_STOP);
        for (WsAsrReq frame : new WsAsrReq[]{start, data, stop}) System.out.println("-> " + gson.toJson(frame));

        byte[] pcm = new byte[6400];
        String reply = "{\"code\":0,\"requestId\":\"r1\",\"sequence\":3,\"isLastPackage\":true,\"textResult\":\"你好\",\"definite\":true,"
                + "\"translateResult\":{\"text\":\"Hello\",\"definite\":true},\"ttsResult\":{\"index\":0,\"streamPiece\":\""
                + Base64.encodeToString(pcm, Base64.NO_WRAP) + "\"},\"speakerResult\":[{\"speakerId\":\"A\",\"startTime\":0,\"endTime\":900,\"text\":\" 你好 \",\"definiteIndex\":1}]}";
        AsrRes res = gson.fromJson(reply, AsrRes.class);
        System.out.println("<- " + res.getTextResult() + " / " + res.getTranslateResult().getText() + " last " + res.getLastPackage()
                + " speaker " + res.getSpeakerResult().get(0).getFeatureFingerprint());

        List<Boolean> states = new CopyOnWriteArrayList<>();
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.addAndGet(bytes.length));
        AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication());
        player.setAudioPlayStateChangeListener(states::add);
        player.play(Base64.decode(res.getTtsResult().getStreamPiece(), Base64.DEFAULT));
        TestUtil.waitFor(() -> played.get() == pcm.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestUtil.waitFor(() -> states.size() == 2);
        System.out.println("player: " + played.get() + " bytes played, playing states " + states);
        player.stop();
    }
}
