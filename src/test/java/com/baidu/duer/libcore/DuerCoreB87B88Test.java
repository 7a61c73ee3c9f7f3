package com.baidu.duer.libcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.duer.libcore.presenter.CallbackPresenter;
import com.baidu.duer.libcore.presenter.impl.CommonIView;
import com.baidu.duer.libcore.util.CameraUtils;
import com.baidu.duer.libcore.util.ClickUtil;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.util.ColorParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs B87 and B88: the list presenter drives its view through a request, and the core utils
 * (console log, double-tap filter, colour parsing) work.
 */
@RunWith(RobolectricTestRunner.class)
public class DuerCoreB87B88Test {

    @Test
    public void presenterShowsNetworkWarningOnNetworkError() {
        List<String> calls = new ArrayList<>();
        CommonIView view = (CommonIView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CommonIView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : args[0]));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        CallbackPresenter<String> presenter = new CallbackPresenter<String>(view) {
            @Override
            public void refreshData(Object... obj) {
            }

            @Override
            public void cancelRequest(String request) {
            }
        };
        presenter.doBefore(1);
        presenter.doError(1, 3);
        presenter.doAfter(1);
        assertEquals(List.of("showNetworkWarningViewfalse", "isInvalid", "showNetworkWarningViewtrue", "isInvalid", "refreshComplete0"), calls);
    }

    @Test
    public void consoleLoggerPrintsOnlyInDebug() {
        ConsoleLogger.init(RuntimeEnvironment.getApplication());
        ConsoleLogger.printDebugInfo(DuerCoreB87B88Test.class, "silent");
        Config.isDebug = true;
        try {
            ConsoleLogger.printDebugInfo(DuerCoreB87B88Test.class, "loud");
        } finally {
            Config.isDebug = false;
        }
        String all = String.valueOf(ShadowLog.getLogsForTag("DuerCoreB87B88Test").stream().map(i -> i.msg).reduce("", String::concat));
        assertTrue(all.contains("loud"));
        assertFalse(all.contains("silent"));
    }

    @Test
    public void pickedPhotoWithoutRowGivesNoPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent data = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        assertNull(CameraUtils.getPhotoPathFromResult(activity, data));
    }

    @Test
    public void doubleTapIsFilteredAndColourHasAlpha() {
        ClickUtil.isFastDoubleClick();
        assertTrue(ClickUtil.isFastDoubleClick());
        assertEquals(0x80282832, ColorParser.parseColor("#282832,128"));
    }
}
