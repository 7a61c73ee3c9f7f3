package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.utils.UIUtility;
import com.alratec.views.RecyclerListAdapter;
import com.google.gson.JsonObject;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A20 the default playback device, A21 opinion and problem feedback, A22 the satisfaction survey,
 * A23 the interests picker, A24 the personal body information.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPreferencesA20toA24Test {

    @Before
    public void signIn() {
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0);
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
    }

    private static JsonObject lastReport(String name) {
        for (int i = CloudTestApplication.cloud.reports.size() - 1; i >= 0; i--) {
            JsonObject r = CloudTestApplication.cloud.reports.get(i);
            if (name.equals(r.get("report").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private static String addSpeaker(String mac) {
        AtomicReference<String> id = new AtomicReference<>();
        Commander.miniHubCreateGadget(mac, "200001", "standin", (code, gadgetId) -> id.set(gadgetId));
        waitFor(() -> id.get() != null);
        return id.get();
    }

    @Test
    public void a20_draggingASpeakerFirstMakesItTheDefault() {
        List<String> speakers = new ArrayList<>();
        speakers.add(addSpeaker("BB:00:00:00:00:01"));
        speakers.add(addSpeaker("BB:00:00:00:00:02"));
        AtomicReference<Integer> listed = new AtomicReference<>();
        Commander.gadgetListAll((g, code) -> listed.set(code), true);
        waitFor(() -> listed.get() != null);
        try {
            PlayChannelActivity activity = Robolectric.buildActivity(PlayChannelActivity.class).setup().get();
            RecyclerView rows = activity.findViewById(R.id.content);
            RecyclerListAdapter adapter = (RecyclerListAdapter) rows.getAdapter();
            waitFor(() -> adapter.getItemCount() == 2);

            adapter.onItemMove(1, 0);
            adapter.onItemDrop(0);
            String chosen = adapter.getNewData().get(0).getId();
            AtomicReference<String> defaultId = new AtomicReference<>();
            waitFor(() -> {
                Commander.getDefaultPalyGadget((code, id) -> defaultId.set(id));
                TestUtil.waitFor(() -> defaultId.get() != null);
                return chosen.equals(defaultId.get());
            });

            PlayChannelActivity again = Robolectric.buildActivity(PlayChannelActivity.class).setup().get();
            RecyclerListAdapter adapter2 = (RecyclerListAdapter) ((RecyclerView) again.findViewById(R.id.content)).getAdapter();
            // the screen fills its list on the cloud's thread and moves the default first after that
            waitFor(() -> adapter2.getItemCount() == 2 && chosen.equals(adapter2.getNewData().get(0).getId()));
            assertEquals(chosen, adapter2.getNewData().get(0).getId());
        } finally {
            for (String id : speakers) {
                AtomicReference<Integer> removed = new AtomicReference<>();
                Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_GADGET, id, (o, code) -> removed.set(code));
                waitFor(() -> removed.get() != null);
            }
        }
    }

    @Test
    public void a21_opinionWithTickedItemIsPosted_thenSuccessScreen() {
        OpinionFeedbackActivity activity = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.feedback_listview);
        waitFor(() -> TestUtil.texts(list).contains("操作复杂"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView desc = list.getChildAt(i).findViewById(R.id.opinion_desc);
            if (desc != null && "操作复杂".equals(desc.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        ((EditText) activity.findViewById(R.id.et_problem)).getText().append("希望更简单");
        assertEquals("还可输入195字", ((TextView) activity.findViewById(R.id.tv_surplus)).getText().toString());
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> lastReport("post_comments") != null
                && "希望更简单".equals(lastReport("post_comments").get("opinions").getAsString()));
        assertEquals("2", lastReport("post_comments").getAsJsonArray("commit_items").get(0).getAsString());
        // the answer comes on the cloud's thread; the screen moves on a while after it
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(OpinionSucessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a21_problemReportNeedsAValidPhone() {
        ProblemFeedbackActivity activity = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_description)).setText("设备离线");
        ((EditText) activity.findViewById(R.id.feedback_phone)).setText("12345");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("联系电话有误，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.feedback_phone)).setText("13912345678");
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> lastReport("post_comments") != null && lastReport("post_comments").has("contact")
                && "13912345678".equals(lastReport("post_comments").get("contact").getAsString()));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return activity.isFinishing();
        });
    }

    @Test
    public void a22_lowRatingAsksForReasonsAndSendsThem() {
        NPSFirstActivity activity = Robolectric.buildActivity(NPSFirstActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_4)).setChecked(true);
        activity.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> lastReport("statistics") != null && lastReport("statistics").has("extra")
                && lastReport("statistics").getAsJsonObject("extra").toString().contains("\"2\""));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void a22_highRatingEndsTheSurvey() {
        NPSFirstActivity activity = Robolectric.buildActivity(NPSFirstActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_1)).setChecked(true);
        activity.findViewById(R.id.commit_btn).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(SharedpreferencesUtil.getBoolean(activity, "hasNPS", false));
    }

    @Test
    public void a23_chosenInterestsArePaddedToSixAndSaved() {
        MyInterestActivity activity = Robolectric.buildActivity(MyInterestActivity.class).setup().get();
        RecyclerView first = activity.findViewById(R.id.rcyview_interest_first);
        waitFor(() -> first.getAdapter().getItemCount() == 9 && first.getChildCount() > 0);
        first.getChildAt(7).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_into).isEnabled()
                || activity.findViewById(R.id.btn_save).getVisibility() == android.view.View.VISIBLE);
        activity.findViewById(activity.findViewById(R.id.btn_into).getVisibility() == android.view.View.VISIBLE
                ? R.id.btn_into : R.id.btn_save).performClick();
        waitFor(activity::isFinishing);
        AtomicReference<List<String>> saved = new AtomicReference<>();
        Commander.getMyFavour((code, ids) -> saved.set(ids));
        waitFor(() -> saved.get() != null);
        assertEquals(6, saved.get().size());
        assertEquals("c8", saved.get().get(0));
    }

    @Test
    public void a23_skippingSavesSixOfTheListedCategories() {
        AtomicReference<List<String>> before = new AtomicReference<>();
        Commander.getMyFavour((code, ids) -> before.set(ids == null ? new ArrayList<>() : ids));
        waitFor(() -> before.get() != null);
        try {
            MyInterestActivity activity = Robolectric.buildActivity(MyInterestActivity.class).setup().get();
            RecyclerView first = activity.findViewById(R.id.rcyview_interest_first);
            waitFor(() -> first.getAdapter().getItemCount() == 9 && first.getChildCount() > 0);
            activity.findViewById(R.id.tv_jump).performClick();
            waitFor(activity::isFinishing);
            AtomicReference<List<String>> saved = new AtomicReference<>();
            Commander.getMyFavour((code, ids) -> saved.set(ids));
            waitFor(() -> saved.get() != null);
            assertEquals(6, saved.get().size());
            for (String id : saved.get()) {
                assertTrue(id, id.matches("c\\d+"));
            }
        } finally {
            // the stand-in's account is shared by all tests: its favourites go back
            AtomicReference<Object> restored = new AtomicReference<>();
            Commander.setMyFavour(before.get(), (code, o) -> restored.set(code));
            waitFor(() -> restored.get() != null);
        }
    }

    @Test
    public void a24_genderAndRulersShowTheChoice() {
        PersonalInformationActivity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        activity.findViewById(R.id.profile_boy).performClick();
        assertEquals(R.drawable.profile_boy,
                shadowOf(activity.findViewById(R.id.iv_boy).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.profile_girl_unchecked,
                shadowOf(activity.findViewById(R.id.iv_girl).getBackground()).getCreatedFromResId());
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_year)).length() > 0);
        assertEquals("1986年", ((TextView) activity.findViewById(R.id.tv_year)).getText().toString());
        assertEquals("172厘米", ((TextView) activity.findViewById(R.id.tv_height)).getText().toString());
    }
}
