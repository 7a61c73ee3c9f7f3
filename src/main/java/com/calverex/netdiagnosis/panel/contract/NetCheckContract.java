package com.calverex.netdiagnosis.panel.contract;

import com.calverex.netdiagnosis.panel.model.DetectItem;

import java.io.File;
import java.util.List;

/**
 * The network diagnosis screen, as its presenters see it.
 */
public interface NetCheckContract {

    interface DiagnosisView {
        /** The check rows; isStart while the check runs. */
        void showItems(List<DetectItem> items, boolean isStart);

        /** The check started (isStart) or ended, and whether all went well. */
        void showProgress(boolean isStart, boolean result);

        /** The device log was saved to the file (null: none), with the upload status (0 saved, 1 uploading). */
        void onFileSaved(File file, int uploadStatus);

        void showMessage(String msg);

        void showError(String msg);

        void hideLoading();
    }
}
