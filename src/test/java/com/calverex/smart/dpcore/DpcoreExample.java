package com.calverex.smart.dpcore;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dpcore.stat.DPCStateEvent;
import com.calverex.smart.dpcore.stat.DpcExceptionCode;
import com.calverex.smart.dpcore.utils.ViewUtils;
import com.calverex.smart.dpcore.utils.theme.DPCThemeUtils;
import com.calverex.smart.dpcore.utils.theme.parse.DimenParser;
import com.calverex.smart.statapi.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

/**
 * The device-panel container's part of the DP core (README): it opens a light's panel page from
 * its config, reports the container and its providers (one loaded, one missing) to the stat
 * service, reads the config's theme values and finds the page's visible lists. Prints the stat
 * events and the values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class DpcoreExample {
    /** The providers the container has. */
    private static final Set<String> PROVIDERS = Set.of("dpProvider");

    @Test
    public void run() {
        JSONObject config = JSON.parseObject("{\"page\":\"light\",\"providers\":[\"dpProvider\",\"timerProvider\"],"
                + "\"theme\":{\"background\":\"#FF6A00\",\"text\":\"@color(M1.text)\",\"margin\":\"16\",\"radius\":\"@dimen(radius.card)\"}}");
        DPCStateEvent.INSTANCE.init("panel_light.json", config.getString("page"));
        DPCStateEvent.INSTANCE.trackInitContainer();
        for (String name : config.getJSONArray("providers").toJavaList(String.class)) {
            long start = System.currentTimeMillis();
            if (PROVIDERS.contains(name)) {
                DPCStateEvent.INSTANCE.trackInitProvider(name);
                DPCStateEvent.INSTANCE.trackPerformanceProvider(name, System.currentTimeMillis() - start);
            } else {
                DPCStateEvent.INSTANCE.trackProviderException(name, DpcExceptionCode.NOT_FOUND);
            }
        }
        StatService stat = MicroContext.findServiceByInterface(StatService.class.getName());
        stat.getEvents().forEach(e -> System.out.println("stat " + e[0] + " " + e[1]));

        JSONObject theme = config.getJSONObject("theme");
        for (String key : new String[]{"background", "text"}) {
            System.out.printf("%s %s -> #%08X%n", key, theme.getString(key), DPCThemeUtils.INSTANCE.getColor(theme.getString(key)));
        }
        for (String key : new String[]{"margin", "radius"}) {
            System.out.println(key + " " + theme.getString(key) + " -> " + DimenParser.getDimen(theme.getString(key)) + " px");
        }

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(page);
        RecyclerView hidden = new RecyclerView(page);
        hidden.setVisibility(View.GONE);
        root.addView(hidden);
        root.addView(new RecyclerView(page));
        page.setContentView(root);
        System.out.println("visible lists: " + ViewUtils.getRvViews(page.getWindow().getDecorView()).size());
    }
}
