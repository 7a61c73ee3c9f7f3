package com.alratec.views.alertDialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk3.response.MemberInfo
import com.alratec.ui3.activity.home.MemberActivity
import com.lenovo.octopus.R

/**
 * The tablet form of MemberActivity: one member of the home [homeId] (owned by [masterId]) in a
 * dialog; back closes it.
 */
class MemberDialog(
    activity: BaseActivity,
    val homeId: String,
    val masterId: String,
    member: MemberInfo
) : Dialog(activity, R.style.AlertDialog) {

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.activity_member, null)
        MemberActivity.showMember(view, member)
        view.findViewById<View>(R.id.mIvBack).setOnClickListener { dismiss() }
        setContentView(view)
        window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.6f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
