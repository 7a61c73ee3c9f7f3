package com.calverex.smart.outdoor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.calverex.smart.outdoor.map.ui.outdoor.util.OdPhoneService;
import com.calverex.smart.outdoor.map.ui.outdoor.util.PhoneHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.PhoneBookProvider;

/**
 * The outdoor device page's part of the phone helper (README): it checks the call permissions
 * and, refused, opens the app's settings; once the user grants them there, it starts the call
 * listener so the device is told of incoming calls. A contact of the phone book (stand-in) rings,
 * is answered and hangs up. Prints each step and what the device is told.
 */
@RunWith(RobolectricTestRunner.class)
public class OutdoorPhoneExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneHelper phone = PhoneHelper.Companion.get();
        System.out.println("granted: " + phone.isGranted(app) + ", rationale: " + phone.shouldReadCallShowRequestPermissionRationale(page));
        phone.openAppSettingPage(page);
        Intent settings = shadowOf(page).getNextStartedActivity();
        System.out.println("opened: " + settings.getAction() + " " + settings.getData());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        System.out.println("granted: " + phone.isGranted(app));

        Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.PhoneLookup.DISPLAY_NAME, "张三");
        contact.put(ContactsContract.PhoneLookup.NUMBER, "13800000000");
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        OdPhoneService.INSTANCE.setResultListener((state, caller) -> System.out.println("device told: state " + state + ", caller \"" + caller + "\""));
        phone.startPhoneService(app);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        OdPhoneService.INSTANCE.stopService(app);
    }
}
