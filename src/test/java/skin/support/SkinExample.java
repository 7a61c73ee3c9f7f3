package skin.support;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import skin.support.graphics.ColorUtils;
import skin.support.view.ViewCompat;

/**
 * The host's part of the skin-support utilities (README): a skinned view asks whether it has a
 * click listener and fades its text colour; prints the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        System.out.println("click listener: " + ViewCompat.hasClickListeners(view));
        view.setOnClickListener(v -> { });
        System.out.println("click listener after setOnClickListener: " + ViewCompat.hasClickListeners(view));
        int color = view.getCurrentTextColor();
        System.out.println(String.format("text colour #%08X, at alpha 0x80: #%08X", color, ColorUtils.withAlpha(color, 0x80)));
        try {
            ColorUtils.withAlpha(color, 256);
        } catch (IllegalArgumentException e) {
            System.out.println("alpha 256: " + e.getMessage());
        }
    }
}
