/*
 * Gives access to the view a presenter drives.
 */
package com.baidu.duer.libcore.presenter;

public interface IPresenter {
    IView getIView();
}
