/*
 * A React Native view manager that builds a SwitchButton from attributes read out of the
 * panel_switch_btn layout and reports user toggles to JS. React passes the "value" prop into
 * setValue, which sets the button's state and installs a listener. The listener sends each change
 * through onChange as a "topChange" event with a boolean "value" field. onChange uses the context
 * saved by the most recent createViewInstance call.
 */
package com.calverex.smart.rnplugin.trctswitch;

import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.CompoundButton;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A simple switch button to toggle enable/disabled state.
 */
public class TRCTSwitch extends SimpleViewManager<SwitchButton> implements ITRCTSwitchSpec<SwitchButton> {

    /**
     * Overwritten on every createViewInstance call, so it holds the context of the most recently
     * created switch; it stays null until the first view exists, and onChange drops events until
     * then.
     */
    private ReactContext mReactContext;

    @Override
    public SwitchButton createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        // The layout is used only as a source of XML attributes, so the switch is styled like the
        // layout's root element.
        XmlResourceParser xmlResourceParser = reactContext.getResources().getLayout(R.layout.panel_switch_btn);
        try {
            try {
                // Advance to the first start tag (or the end of the document) so the attributes can be read.
                int type;
                do {
                    type = xmlResourceParser.next();
                } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            } catch (XmlPullParserException e) {
                // If parsing fails, the loop stops early and the attribute set is built from
                // whatever position the parser reached.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            AttributeSet attrs = Xml.asAttributeSet(xmlResourceParser);
            // Returning inside the try still runs the finally block, so the parser is closed after
            // the view is built.
            return new SwitchButton(reactContext, attrs);

        } finally {
            xmlResourceParser.close();
        }
    }

    /**
     * js get the value of switchButton and register its checkedListener to propagate event to JS.
     */
    @Override
    @ReactProp(name = "value")
    public void setValue(SwitchButton view, boolean value) {
        // Called on every prop update, so the state is applied before the listener is replaced;
        // each update leaves exactly one listener on the view.
        view.setCheckedImmediatelyNoEvent(value);
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WritableMap event = Arguments.createMap();
                // JS receives a map such as {value: true} after the user switches the button on.
                event.putBoolean("value", isChecked);
                onChange(view, event);
            }
        });
    }

    @Override
    public String getName() {
        return "TYRCTSwitch";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onChange(View mSwitch, WritableMap event) {
        // Events are dropped silently when no view has been created yet or the view is null.
        if (getReactApplicationContext() == null || mSwitch == null) {
            return;
        }
        // The event is addressed by the view's React tag, so JS routes it to the matching switch
        // component.
        getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(
                mSwitch.getId(),
                "topChange",
                event);
    }
}
