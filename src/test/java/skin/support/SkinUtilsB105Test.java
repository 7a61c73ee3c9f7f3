package skin.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import skin.support.graphics.ColorUtils;
import skin.support.view.ViewCompat;

/**
 * Job B105: skin colours get a new alpha, and views are told apart by whether they are clickable.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinUtilsB105Test {

    @Test
    public void alphaAndClickListeners() {
        assertEquals(0x80112233, ColorUtils.withAlpha(0xFF112233, 0x80));
        View v = new View(RuntimeEnvironment.getApplication());
        assertFalse(ViewCompat.hasClickListeners(v));
        v.setOnClickListener(x -> { });
        assertTrue(ViewCompat.hasClickListeners(v));
    }

    @Test(expected = IllegalArgumentException.class)
    public void alphaOutOfRange() {
        ColorUtils.withAlpha(0, 256);
    }
}
