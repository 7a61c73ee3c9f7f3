package com.orange.note.common.remote;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Service of the review module that other modules reach through the router.
 */
public interface ReviewService extends IProvider {
    /** Tells the paper lists to show their titles again after another screen changed them. */
    void notifyPaperBabyListFragment();
}
