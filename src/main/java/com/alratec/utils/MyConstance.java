package com.alratec.utils;

import com.lenovo.octopus.R;

/**
 * Shared state of the scene (model) pages and the messages for command results.
 */
public class MyConstance {
    public static final String NETWORK_IS_NOT_AVAILABLE = "网络不可用，请检查网络设置";
    /** The same words, under the name the speaker pages use. */
    public static final String networkUnavailableTip = NETWORK_IS_NOT_AVAILABLE;
    /** How many history records one page request asks for. */
    private static final int REQUEST_COUNT = 20;

    private static boolean isEditModel;
    private static boolean isDelViewVisible;

    public static int initRequestCount() {
        return REQUEST_COUNT;
    }

    public static boolean isEditModel() {
        return isEditModel;
    }

    public static void setIsEditModel(boolean editModel) {
        isEditModel = editModel;
    }

    public static boolean isDelViewVisible() {
        return isDelViewVisible;
    }

    public static void setIsDelViewVisible(boolean visible) {
        isDelViewVisible = visible;
    }

    /**
     * Tells the user why a command was not sent: resultCode is what a Commander call returned
     * (0 = sent, nothing shown).
     */
    public static void showResultByResultCode(int resultCode) {
        if (resultCode == 0) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(UIUtility.getContext())) {
            UIUtility.showToast(NETWORK_IS_NOT_AVAILABLE);
        } else {
            UIUtility.showToast(UIUtility.getString(R.string.utils_operation_failed) + "(" + resultCode + ")");
        }
    }

    /**
     * Tells the user that the cloud refused a command: responseCode is the code of its reply
     * (0 = done, nothing shown); name, when given, is what the command was about.
     */
    public static void showResultByResponseCode(String name, int responseCode) {
        if (responseCode == 0) {
            return;
        }
        String text = UIUtility.getString(R.string.utils_operation_failed) + "(" + responseCode + ")";
        if (name != null && !name.isEmpty()) {
            text = name + " " + text;
        }
        UIUtility.showToast(text);
    }
}
