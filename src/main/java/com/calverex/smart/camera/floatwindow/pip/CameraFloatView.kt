/*
 * Floating camera panel for one device. Construction inflates the layout, looks up the
 * panel-caller service and builds a presenter for devId, then attaches the tap handlers. A tap
 * opens the device panel through the service using the current activity context, and a double tap
 * resizes the float window. The close button disconnects the presenter and then closes the window.
 * Attaching to a window resumes the presenter and hands it the camera view's monitor, detaching
 * pauses both, and onConnectError shows the error text.
 */
package com.calverex.smart.camera.floatwindow.pip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.floatwindow.databinding.CameraFloatLayoutBinding
import com.calverex.smart.camera.floatwindow.utils.FloatWindowManager
import com.calverex.smart.camera.floatwindow.view.OnDoubleTapListener
import com.calverex.smart.modular.annotation.ThingRequireApi
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

@ThingRequireApi(types = [AbsPanelCallerService::class])
@Keep
class CameraFloatView(context: Context, private val devId: String) : ConstraintLayout(context) ,CameraFloatContract.View{


    private lateinit var binding : CameraFloatLayoutBinding
    private var mPresenter:CameraFloatPresenter? = null

    private var mAbsPanelCallerService: AbsPanelCallerService? = null

    /**
     * The binding is inflated first because initView attaches listeners to its views.
     */
    init {
        binding = CameraFloatLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initData()
        initPresenter()
        initView()
    }

    private fun initData() {
        // The result is nullable; when it is null, taps do nothing because goPanel is only reached
        // through ?.
        mAbsPanelCallerService = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    }

    private fun initPresenter() {
        mPresenter = CameraFloatPresenter(context, this, devId)
    }

    private fun initView() {

        binding.viewFloatCamera.setOnClickListener {

            // Without a current activity context the tap is ignored.
            val activityContext = FloatWindowManager.getActivityContext() ?: return@setOnClickListener
            mAbsPanelCallerService?.goPanel(activityContext, mPresenter?.deviceBean)
        }

        // This listener returns true for every event on the camera view, so single and double taps
        // are handled here.
        binding.viewFloatCamera.setOnTouchListener(object : OnDoubleTapListener(context) {
            override fun onDoubleTap() {
                FloatWindowManager.setWindowSize()
            }

            override fun onSingleTap() {
                val activityContext = FloatWindowManager.getActivityContext() ?: return
                mAbsPanelCallerService?.goPanel(activityContext, mPresenter?.deviceBean)
            }
        })

        // Disconnects through the presenter before the window is closed.
        binding.viewFloatClose.setOnClickListener {
            this.mPresenter?.disconnect()
            FloatWindowManager.closeFloatWindow()
        }
    }

    /**
     * On each attach the presenter is resumed and given the camera view's monitor, and only then
     * is that view resumed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mPresenter?.onResume()
        mPresenter?.generateMonitor(binding.tcvFloatCamera.getMonitor())
        binding.tcvFloatCamera.onResume()
    }

    override fun onConnectError() {
        binding.tvFloatLoadingError.visibility = View.VISIBLE
    }

    /**
     * Nothing in this class calls it; detaching only pauses the presenter.
     */
    fun onDestroy() {
        mPresenter?.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPresenter?.onPause()
        binding.tcvFloatCamera.onPause()
    }
}
