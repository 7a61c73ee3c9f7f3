package com.orange.note.common.remote;

import com.alibaba.android.arouter.facade.template.IProvider;

import rx.Observable;

/**
 * Service of the notes home module that other modules reach through the router.
 */
public interface HomeService extends IProvider {
    /** Days of membership left for the signed-in user (0 for none). */
    Observable<Integer> getLeftDays();
}
