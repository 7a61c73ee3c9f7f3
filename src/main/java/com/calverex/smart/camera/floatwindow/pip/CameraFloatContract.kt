package com.calverex.smart.camera.floatwindow.pip

/** The camera's float window, as its presenter sees it. */
interface CameraFloatContract {
    interface View {
        /** The camera's live picture could not be opened. */
        fun onConnectError()
    }
}
