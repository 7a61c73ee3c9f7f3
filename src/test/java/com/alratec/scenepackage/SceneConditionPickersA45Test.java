package com.alratec.scenepackage;

import static com.alratec.TestUtil.waitFor;
import static com.alratec.scenepackage.SceneScreens.next;
import static com.alratec.scenepackage.SceneScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.scenepackage.activity.CityListActivity;
import com.alratec.scenepackage.activity.DeviceAttributeActivity;
import com.alratec.scenepackage.activity.OutdoorWeatherActivity;
import com.alratec.scenepackage.activity.SceneTimingActivity;
import com.alratec.scenepackage.activity.SelectConditionsActivity;
import com.alratec.scenepackage.activity.SelectImplementActionActivity;
import com.alratec.scenepackage.activity.SelectOutdoorWeatherActivity;
import com.alratec.scenepackage.activity.SelectUnitActivity;
import com.alratec.scenepackage.activity.ShowTemperatureActivity;
import com.alratec.utils.Constance;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * A45, the condition pickers: a timer of today, a device state, the outdoor weather chain to the
 * city list, and a temperature threshold.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneConditionPickersA45Test {

    @Before
    public void signIn() {
        SceneScreens.signInWithDevices();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void a45_timing_confirmAddsTimerOfTodayAndAsksForAnAction() {
        SceneTimingActivity timing = Robolectric.buildActivity(SceneTimingActivity.class).setup().get();
        timing.findViewById(R.id.ll_confirm_timing).performClick();

        LinkageCondition.Timer timer = Constance.getmLinkageCondition().get(0).getTimerInfo();
        // Calendar counts Sunday as 1, the timer counts Monday as 1 and Sunday as 7.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        assertEquals(1, timer.getWeek().length);
        assertEquals(today, timer.getWeek()[0]);
        assertTrue(timer.getTime().matches("\\d\\d:\\d\\d"));
        next(timing, SelectImplementActionActivity.class);
    }

    @Test
    public void a45_deviceCondition_doorOpenedIsAddedThenActionsAsked() {
        SelectConditionsActivity conditions = Robolectric.buildActivity(SelectConditionsActivity.class).setup().get();
        android.support.v7.widget.RecyclerView devices = conditions.findViewById(R.id.rcy_scene_device);
        View door = null;
        for (int i = 0; i < devices.getAdapter().getItemCount(); i++) {
            if ("门磁".equals(text(row(devices, i).findViewById(R.id.tv_scene_device_name)))) {
                door = row(devices, i);
            }
        }
        door.performClick();
        DeviceAttributeActivity values = next(conditions, DeviceAttributeActivity.class);
        View opened = row(values.findViewById(R.id.attribute_recyclerview), 1);
        assertEquals("打开", text(opened.findViewById(R.id.tv_device_attribute)));
        opened.performClick();

        LinkageCondition.GadgetAttrChange change = Constance.getmLinkageCondition().get(0).getGadgetAttrChangeInfo();
        assertEquals("g3", change.getGadget_id());
        assertEquals("0x00080000", change.getAttribute_id());
        assertEquals("=", change.getOption());
        assertEquals("1", change.getValue()[0]);
        next(values, SelectImplementActionActivity.class);
    }

    @Test
    public void a45_outdoorWeather_humidityTooLowLeadsToTheCityList() {
        OutdoorWeatherActivity weather = Robolectric.buildActivity(OutdoorWeatherActivity.class).setup().get();
        weather.findViewById(R.id.ll_outdoor_humidity).performClick();
        SelectOutdoorWeatherActivity humidity = next(weather, SelectOutdoorWeatherActivity.class);
        assertEquals("室外湿度", text(humidity.findViewById(R.id.tv_title)));
        assertEquals("湿度过低", text(humidity.findViewById(R.id.tv_outdoor_weather_too_low)));

        humidity.findViewById(R.id.rl_outdoor_weather_too_low).performClick();
        Dialog threshold = ShadowDialog.getLatestDialog();
        assertEquals("低于", text(threshold.findViewById(R.id.tv_number_picker_start_left)));
        assertEquals("%", text(threshold.findViewById(R.id.tv_number_picker_start_right)));
        assertEquals(View.GONE, threshold.findViewById(R.id.number_picker_outdoor_weather_end).getVisibility());
        threshold.findViewById(R.id.tv_confirm_outdoor_weather).performClick();

        CityListActivity cities = next(humidity, CityListActivity.class);
        // The located city (the location stand-in's) is shown once the fix comes.
        waitFor(() -> text(cities.findViewById(R.id.tv_current_district)).length() > 0);
        assertEquals("北京市", text(cities.findViewById(R.id.tv_current_district)));
        View firstCity = row(cities.findViewById(R.id.rv), 0);
        firstCity.performClick();
        assertEquals(text(firstCity.findViewById(R.id.tvCity)), text(cities.findViewById(R.id.tv_current_district)));
    }

    @Test
    public void a45_temperature_aboveThenThresholdSetsOptionAndValue() {
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.GadgetAttrChange.Builder()
                .gadget_id("g9").attribute_id("0x00220001").option("=").value(new String[]{"7"}).build()));
        android.content.Intent intent = new android.content.Intent()
                .putExtra("title", "温度").putExtra("view_type", "7").putExtra("des", "温度");
        ShowTemperatureActivity show = Robolectric.buildActivity(ShowTemperatureActivity.class, intent).setup().get();
        assertEquals("温度高于", text(show.findViewById(R.id.temperature_above_tv)));
        show.findViewById(R.id.temperature_above).performClick();
        SelectUnitActivity unit = next(show, SelectUnitActivity.class);
        unit.findViewById(R.id.btn_ok).performClick();

        LinkageCondition.GadgetAttrChange change = Constance.getmLinkageCondition().get(0).getGadgetAttrChangeInfo();
        assertEquals(">", change.getOption());
        // The picker starts at 26 degrees, sent in hundredths.
        assertEquals("2600", change.getValue()[0]);
        next(unit, SelectImplementActionActivity.class);
    }

    @Test
    public void a45_temperature_whileASceneIsEdited_thresholdReturnsToTheEditor() {
        // the editor is open beneath: a new condition goes back to it, not to the action picker
        Constance.setHasContent(true);
        Constance.getmLinkageCondition().add(new LinkageCondition(new LinkageCondition.GadgetAttrChange.Builder()
                .gadget_id("g9").attribute_id("0x00220002").option("=").value(new String[]{"7"}).build()));
        android.content.Intent intent = new android.content.Intent()
                .putExtra("title", "湿度").putExtra("view_type", "7").putExtra("des", "湿度");
        ShowTemperatureActivity show = Robolectric.buildActivity(ShowTemperatureActivity.class, intent).setup().get();
        show.findViewById(R.id.temperature_below).performClick();
        SelectUnitActivity unit = next(show, SelectUnitActivity.class);
        unit.findViewById(R.id.btn_ok).performClick();

        assertEquals("2600", Constance.getmLinkageCondition().get(0).getGadgetAttrChangeInfo().getValue()[0]);
        assertTrue(unit.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(unit).getNextStartedActivity());
    }
}
