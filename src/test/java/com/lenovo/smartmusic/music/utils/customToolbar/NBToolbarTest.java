package com.lenovo.smartmusic.music.utils.customToolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.smartmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * B52: the custom title bar (NBToolbar.Builder) as its demo screen Ac builds it: the bar is put
 * first in the content, with its title and colour, and the page below is pushed down by its height.
 */
@RunWith(RobolectricTestRunner.class)
public class NBToolbarTest {

    @Test
    public void B52_builderPutsTheTitleBarAboveThePage() {
        Ac ac = Robolectric.buildActivity(Ac.class).setup().get();
        ViewGroup content = ac.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        ViewGroup bar = (ViewGroup) content.getChildAt(0);
        assertEquals("我是得分后卫hi而非", ((TextView) bar.findViewById(R.id.titleText)).getText().toString());
        assertEquals(ac.getResources().getColor(R.color.red), ((ColorDrawable) bar.getBackground()).getColor());
        assertTrue(content.getChildAt(1).getPaddingTop() > 0);
    }
}
