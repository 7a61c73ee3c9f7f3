package com.alratec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Signing in, waiting for the cloud's answers, and reading what a screen shows.
 */
public class TestUtil {
    /** Signs the local account in afresh, as the app's sign-in does, and waits for the cloud link. */
    public static void signIn() {
        Commander.logout();
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0
                && Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
    }

    /** Sends a cloud command and waits for its answer; returns the answer's code. */
    @SuppressWarnings("rawtypes")
    public static int await(Consumer<HttpCmdCallback> command) {
        AtomicInteger code = new AtomicInteger(-1);
        command.accept((o, c) -> code.set(c));
        waitFor(() -> code.get() >= 0);
        return code.get();
    }

    /** Runs the main looper until the condition holds; fails after 60 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 60 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
