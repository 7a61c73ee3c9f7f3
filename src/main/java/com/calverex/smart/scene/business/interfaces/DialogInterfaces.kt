package com.calverex.smart.scene.business.interfaces

/** Shows a dialog when asked. */
interface IShowDialog {
    fun show()
}

/** Told when loaded data can be shown; decides if and when to show it. */
interface ILoadDataListener {
    fun canShow(dialog: IShowDialog)
}
