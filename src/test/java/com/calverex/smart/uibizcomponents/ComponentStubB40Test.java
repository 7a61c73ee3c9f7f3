package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.external.ApiFacade;
import com.calverex.smart.uibizcomponents.external.ComponentStub;
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer;
import com.lenovo.octopus.R;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B40: a component placeholder gives its place in the layout to the business component made for it. */
@RunWith(RobolectricTestRunner.class)
public class ComponentStubB40Test {
    @Test
    public void b40StubIsReplacedByItsDelegateInPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        parent.addView(new TextView(activity));
        ComponentStub stub = new ComponentStub(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 48);
        parent.addView(stub, params);
        parent.addView(new TextView(activity));
        assertEquals(View.GONE, stub.getVisibility());

        TextView card = new TextView(activity);
        card.setText("场景");
        stub.setDelegateView(card);

        assertEquals(3, parent.getChildCount());
        assertSame(card, parent.getChildAt(1));
        assertEquals(R.id.delegate_cmp_id, card.getId());
        assertEquals(120, card.getLayoutParams().width);
        stub.setVisibility(View.GONE);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void b40WithNoComponentServiceAFacadeMakesTheNativeOneHiddenWhenItsStyleIsUnspecified() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacadeUiConfigLoader.unSpecifiedStyleComps.add("scene_card");
        ApiFacade<NativeCmpBaseContainer> facade = new ApiFacade<>(activity, "scene_card",
                JvmClassMappingKt.getKotlinClass(NativeCmpBaseContainer.class), (context, attrs, style) -> new NativeCmpBaseContainer(context));
        NativeCmpBaseContainer card = facade.getValue();
        assertTrue(card.isEmptyView());
        assertEquals(View.GONE, card.getVisibility());
        assertSame(card, facade.getValue());
    }
}
