package com.calverex.smart.personal;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.personal.center.plug.util.StatUtils;
import com.calverex.smart.statapi.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** B26 (stat part): taps in the personal centre's third-party service cells reach the stat service. */
@RunWith(RobolectricTestRunner.class)
public class PersonalStatB26Test {
    @Test
    public void b26ThirdServiceClickIsCounted() {
        StatUtils.event(StatUtils.STAT_MY_THIRD_SERVICE_CLICK, Collections.singletonMap("service", "speaker"));
        StatService stat = MicroContext.findServiceByInterface(StatService.class.getName());
        List<Object[]> events = stat.getEvents();
        Object[] last = events.get(events.size() - 1);
        assertEquals(StatUtils.STAT_MY_THIRD_SERVICE_CLICK, last[0]);
        assertEquals(Collections.singletonMap("service", "speaker"), last[1]);
    }
}
