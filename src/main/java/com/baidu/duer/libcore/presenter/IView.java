/*
 * Minimal view contract: presenters need only a Context from it.
 */
package com.baidu.duer.libcore.presenter;

import android.content.Context;

public interface IView {

    Context getContext();
}
