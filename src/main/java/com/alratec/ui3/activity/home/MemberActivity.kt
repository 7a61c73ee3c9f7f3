package com.alratec.ui3.activity.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk3.response.MemberInfo
import com.bumptech.glide.Glide
import com.lenovo.octopus.R

/**
 * One member of a home (extras "home_id", "user_id" of the home's owner, "member_info"): picture,
 * nickname and role.
 */
class MemberActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_member)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        val member = intent.getSerializableExtra("member_info") as MemberInfo? ?: return
        showMember(findViewById<View>(android.R.id.content), member)
    }

    companion object {
        /** Fills a member view (layout activity_member) with the member. */
        @JvmStatic
        fun showMember(root: View, member: MemberInfo) {
            val context = root.context
            root.findViewById<TextView>(R.id.mTvTitle).text = member.nick_name
            root.findViewById<TextView>(R.id.tv_member_name).text = member.nick_name
            root.findViewById<TextView>(R.id.tv_member_role).text = context.getString(
                when (member.role) {
                    "owner" -> R.string.home_creator
                    "member" -> R.string.member
                    else -> R.string.manager
                }
            )
            Glide.with(context).asBitmap().placeholder(R.drawable.smart_my_picture_headportrait)
                .load(member.img_url).into(root.findViewById<ImageView>(R.id.iv_member_head))
        }
    }
}
