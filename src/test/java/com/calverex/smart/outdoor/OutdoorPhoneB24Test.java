package com.calverex.smart.outdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.calverex.smart.outdoor.map.ui.outdoor.util.OdPhoneService;
import com.calverex.smart.outdoor.map.ui.outdoor.util.PhoneHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** B24: an outdoor device is told of incoming calls (state and caller) once the phone permissions are granted. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorPhoneB24Test {
    @Test
    public void b24IncomingCallIsReportedUntilHungUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PhoneHelper.Companion.get().isGranted(app));
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        assertTrue(PhoneHelper.Companion.get().isGranted(app));

        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        List<String> told = new ArrayList<>();
        OdPhoneService.INSTANCE.setResultListener((content, phone) -> told.add(content + "/" + phone));
        OdPhoneService.INSTANCE.startService(app);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        OdPhoneService.INSTANCE.stopService(app);

        assertEquals(List.of("1/张三", "0/"), told);
    }

    @Test
    public void b24CallsAreReportedAgainAfterTheServiceRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        List<String> told = new ArrayList<>();
        OdPhoneService.INSTANCE.setResultListener((content, phone) -> told.add(content + "/" + phone));
        OdPhoneService.INSTANCE.startService(app);
        OdPhoneService.INSTANCE.stopService(app);
        OdPhoneService.INSTANCE.startService(app);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        OdPhoneService.INSTANCE.stopService(app);

        assertEquals(List.of("1/张三", "0/"), told);
    }

    @Test
    public void b24CallerIsReportedByNumberWithoutAPhoneBook() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        List<String> told = new ArrayList<>();
        OdPhoneService.INSTANCE.setResultListener((content, phone) -> told.add(content + "/" + phone));
        OdPhoneService.INSTANCE.startService(app);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        OdPhoneService.INSTANCE.stopService(app);

        assertEquals(List.of("1/13800000000", "0/"), told);
    }

    /** The phone book: one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("13800000000")) {
                cursor.addRow(new Object[]{"张三", "13800000000"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
