/*
 * Offers three phone actions that all need a Context: callPhone and sendSMS check their input and
 * hand an Intent to the system, and findContacts scans the phone rows of the contacts provider to
 * pick a number for a requested name. findContacts writes into the ContactInfo it is given. On
 * Android Q and later it stores the pinyin form, and on success it stores the chosen number, so a
 * caller can look up a name and then pass contactInfo.getNumber() to callPhone or sendSMS. Each
 * method reports its result as an int code, and 0 means the action went ahead.
 */
package com.garsavan.aiglasses.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.garsavan.yzsoft.common.lib.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class YzPhoneImpl {

    private static final String TAG = "TelephoneImp >>  ";

    /**
     * Returns 107 when the context is null or the number is empty. Otherwise it starts an
     * ACTION_CALL intent and returns 0 once startActivity returns, which says nothing about
     * whether the call connects.
     */
    public int callPhone(Context context, String phoneNumber){
        if(context == null || TextUtils.isEmpty(phoneNumber)){
            return 107;
        }
        // The string is the telecom system service name, and the account list is read only to
        // decide whether the intent names a phone account.
        TelecomManager telecomManager = (TelecomManager) context.getSystemService("telecom");
        List<PhoneAccountHandle> phoneAccounts = telecomManager.getCallCapablePhoneAccounts();
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // With two or more call-capable accounts, the first one is put in the extra, so the call
        // is requested on that account; with zero or one account the extra is left out.
        if ((phoneAccounts != null) && (phoneAccounts.size() > 1)) {
            intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccounts.get(0));
        }
        // NEW_TASK lets startActivity work when the context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyLog.log(TAG + "try to call ");
        context.startActivity(intent);
        MyLog.log(TAG + "try to call  2");
        return 0;
    }

    /**
     * 转换成 拼音 字符串
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private String translateToPinyin(String str) {
        // The ICU chain turns Han characters into pinyin using name readings, strips tone marks to
        // ASCII and uppercases, so 张三 becomes ZHANG SAN before the caller removes the space. This
        // class exists on Android only from API 29, hence the Q guard.
        Transliterator toPinyinTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
        return toPinyinTransliterator.transliterate(str);
    }

    /**
     * 查找指定 名称 的联系人信息
     */
    public int findContacts(Context context, ContactInfo contactInfo) {
        // Returns 101 before any query when the context, contactInfo or its name is missing, and
        // 102 when READ_CONTACTS is not granted, so the provider is never queried without the
        // permission.
        if (context == null || contactInfo == null || TextUtils.isEmpty(contactInfo.getName())) {
            MyLog.log(TAG + "名字 null");
            return 101;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            MyLog.log(TAG + "没有读取联系人权限");
            return 102;
        }

        // With no selection, every phone row on the device is read. Phone.CONTENT_URI yields one
        // row per number, so a contact with two numbers is visited twice and can put two entries
        // in the same list.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);
        // A null cursor returns 103 before the try, so the close in finally never sees null.
        if (cursor == null) {
            MyLog.log(TAG + "cursor null");
            return 103;
        }
        /**
         * 转换成 拼音
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The pinyin is stored on contactInfo with its spaces removed, and below Q it is left
            // unset; the PinyinUtils checks below receive only the display name and the requested
            // name, not this value.
            String spellName = translateToPinyin(contactInfo.getName()).replaceAll(" ", "");
            contactInfo.setPinyin(spellName);
        }

        try {

            // Matches are bucketed by tier: exact text, exact pinyin, contained text, contained
            // pinyin, exact initials and contained initials.
            List<String> exactTextNumbers = new ArrayList<>();
            List<String> exactPinyinNumbers = new ArrayList<>();
            List<String> exactPinyinNames = new ArrayList<>();

            List<String> fuzzyTextNumbers = new ArrayList<>();
            List<String> fuzzyTextNames = new ArrayList<>();
            List<String> fuzzyPinyinNumbers = new ArrayList<>();
            List<String> fuzzyPinyinNames = new ArrayList<>();

            List<String> exactInitialsNumber = new ArrayList<>();
            List<String> exactInitialsNames = new ArrayList<>();
            List<String> fuzzyInitialsNumber = new ArrayList<>();
            List<String> fuzzyInitialsNames = new ArrayList<>();

            // One row can land in several tiers at once, because each check after the first runs
            // on its own.
            while (cursor.moveToNext()) {
                int nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String displayName = cursor.getString(nameColumn);
                String number = cursor.getString(numberColumn);
                MyLog.log(TAG + "name =" + contactInfo.getName() + " displayName = " + displayName);
                // An exact text match ends the scan at once, so this list holds at most one number
                // and later rows are never read; it wins even if earlier rows filled other tiers.
                if (PinyinUtils.isMatchText(displayName, contactInfo.getName())) {
                    MyLog.log(TAG + "完全匹配上文本 内容 = " + contactInfo.getName() + " displayName = " + displayName);
                    exactTextNumbers.add(number);
                    break;
                }
                if (PinyinUtils.isMatchPinyin(displayName, contactInfo.getName())) {
                    MyLog.log(TAG + "完全匹配上拼音 内容 = " + contactInfo.getName() + " displayName = " + displayName);
                    exactPinyinNumbers.add(number);
                    exactPinyinNames.add(displayName);
                }
                if (PinyinUtils.isContainsText(displayName, contactInfo.getName())) {
                    MyLog.log(TAG + "包含匹配上文本 内容 = " + contactInfo.getName() + " displayName = " + displayName);
                    fuzzyTextNumbers.add(number);
                    fuzzyTextNames.add(displayName);
                }
                if (PinyinUtils.isContainsPinyin(displayName, contactInfo.getName())) {
                    MyLog.log(TAG + "包含匹配上拼音 内容 = " + contactInfo.getName() + " displayName = " + displayName);
                    fuzzyPinyinNumbers.add(number);
                    fuzzyPinyinNames.add(displayName);
                }
                if (PinyinUtils.isInitialsPinyin(displayName, contactInfo.getName())) {
                    MyLog.log(TAG + "完全匹配首字母 内容 = " + contactInfo.getName() + " displayName = " + displayName);
                    exactInitialsNumber.add(number);
                    exactInitialsNames.add(displayName);
                }
                if (PinyinUtils.isInitialsContainsPinyin(displayName, contactInfo.getName())) {
                    MyLog.log(TAG + "模糊匹配首字母 内容 = " + contactInfo.getName() + " displayName = " + displayName);
                    fuzzyInitialsNumber.add(number);
                    fuzzyInitialsNames.add(displayName);
                }
            }

            // Tiers are tried strongest first. A single hit stores the number and returns 0,
            // several hits return 109 without looking at weaker tiers, and an empty tier falls
            // through. For example, two rows matching exact pinyin give 109 even if one of them
            // also matches as contained text.
            if (exactTextNumbers.size() == 1) {
                MyLog.log(TAG + "找到ASR文字完全匹配的 " + exactTextNumbers);
                contactInfo.setNumber(exactTextNumbers.get(0));
                return 0;
            }
            if (exactPinyinNumbers.size() == 1) {
                MyLog.log(TAG + "找到拼音完全匹配的 " + exactPinyinNumbers);
                contactInfo.setNumber(exactPinyinNumbers.get(0));
                return 0;
            }

            if (exactPinyinNumbers.size() > 1) {
                MyLog.log(TAG + "找到拼音多个完全匹配的 " + exactPinyinNumbers);
                return 109;
            }

            if (fuzzyTextNumbers.size() == 1) {
                MyLog.log(TAG + "找到一个模糊包含文字 " + fuzzyTextNumbers);
                contactInfo.setNumber(fuzzyTextNumbers.get(0));
                return 0;
            }

            if (fuzzyTextNumbers.size() > 1) {
                MyLog.log(TAG + "找到多个模糊包含文字 " + fuzzyTextNumbers);
                return 109;
            }

            if (fuzzyPinyinNumbers.size() == 1) {
                MyLog.log(TAG + "找到一个模糊包含拼音的 " + fuzzyPinyinNumbers);
                contactInfo.setNumber(fuzzyPinyinNumbers.get(0));
                return 0;
            }
            if (fuzzyPinyinNumbers.size() > 1) {
                MyLog.log(TAG + "找到多个模糊包含拼音的 " + fuzzyPinyinNumbers);
                return 109;
            }
            if (exactInitialsNumber.size() == 1) {
                MyLog.log(TAG + "找到一个完全匹配首字母的 " + exactInitialsNumber);
                contactInfo.setNumber(exactInitialsNumber.get(0));
                return 0;
            }
            if (exactInitialsNumber.size() > 1) {
                MyLog.log(TAG + "找到多个完全匹配首字母的 " + exactInitialsNumber);
                return 109;
            }
            if (fuzzyInitialsNumber.size() == 1) {
                MyLog.log(TAG + "找到一个模糊包含首字母的 " + fuzzyInitialsNumber);
                contactInfo.setNumber(fuzzyInitialsNumber.get(0));
                return 0;
            }
            if (fuzzyInitialsNumber.size() > 1) {
                MyLog.log(TAG + "找到多个模糊包含首字母的 " + fuzzyInitialsNumber);
                return 109;
            }
        } catch (Exception e) {
            // Any exception while reading rows or matching returns 103, the same code as finding
            // nothing.
            MyLog.log(TAG + "e : " + e.getLocalizedMessage());
            return 103;
        } finally {
            // Runs on every exit from the try, including the early returns, so the cursor is
            // closed once it has been obtained.
            cursor.close();
        }
        // Reached only when all six tiers are empty.
        return 103;
    }

    /**
     * 发送短信
     */
    public int sendSMS(Context context, String phoneNumber, String text) {
        // Returns 104 when the context is null or the number or text is empty.
        if (context == null || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(text)) {
            return 104;
        }
        final int maxLength = 70;

        // Text longer than 70 characters is cut to its first 70, so a 100-character text keeps
        // characters 0 to 69.
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        // ACTION_SENDTO with an smsto URI opens a messaging app with the number and sms_body
        // filled in; the user still sends the message, and 0 only means the app was launched.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

}
