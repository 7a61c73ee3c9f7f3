package com.calverex.smart.dpcore;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dpcore.stat.DPCStateEvent;
import com.calverex.smart.dpcore.stat.DpcExceptionCode;
import com.calverex.smart.dpcore.utils.theme.DPCThemeUtils;
import com.calverex.smart.dpcore.utils.theme.parse.DimenParser;
import com.calverex.smart.statapi.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** B6 device-panel core events to the stat service; B7 theme values (colours, dimensions) of panel configs. */
@RunWith(RobolectricTestRunner.class)
public class DpcoreStatAndThemeTest {
    @SuppressWarnings("unchecked")
    private static Object[] lastStat() {
        StatService stat = MicroContext.findServiceByInterface(StatService.class.getName());
        List<Object[]> events = stat.getEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void b6ContainerInitAndMissingProviderAreReported() {
        DPCStateEvent.INSTANCE.init("panel_light.json", "light");
        DPCStateEvent.INSTANCE.trackInitContainer();
        Object[] event = lastStat();
        Map<String, String> values = (Map<String, String>) event[1];
        assertEquals("light", values.get("dpcName"));
        assertEquals("0", values.get("dpcType"));
        assertEquals("panel_light.json", values.get("dpcPage"));

        DPCStateEvent.INSTANCE.trackProviderException("dpProvider", DpcExceptionCode.NOT_FOUND);
        values = (Map<String, String>) lastStat()[1];
        assertEquals("1", values.get("dpcType"));
        assertEquals("dpProvider", values.get("dpcName"));
        assertEquals(false, event[0].equals(lastStat()[0]));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void b7ColoursAndDimensionsOfPanelConfig() {
        assertEquals(0xFF112233, DPCThemeUtils.INSTANCE.getColor("#FF112233"));
        assertEquals(0xFFAABBCC, DPCThemeUtils.INSTANCE.getColor("#AABBCC"));
        assertEquals(0, DPCThemeUtils.INSTANCE.getColor("#ABC"));
        assertEquals(0, DPCThemeUtils.INSTANCE.getColor("@color(main.text)"));
        assertEquals(0, DPCThemeUtils.INSTANCE.getColor(null));
        assertEquals(32, DimenParser.getDimen("16"));
        assertEquals(0, DimenParser.getDimen("wide"));
        assertEquals(0, DimenParser.getDimen(null));
    }
}
