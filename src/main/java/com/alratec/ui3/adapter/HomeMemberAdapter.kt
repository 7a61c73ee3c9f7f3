/*
 * Lists a home's members with an avatar, a nickname and a role label, and opens a member's details
 * on tap. Each row is bound from its MemberInfo. On tablets a tap shows MemberDialog. On other
 * devices it starts MemberActivity with a bundle. Both paths carry homeId, the master id from the
 * hosting activity, and the member.
 */
package com.alratec.ui3.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemFamilyMemberAdapterBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk3.response.MemberInfo
import com.alratec.ui3.activity.home.HomeManagementActivity
import com.alratec.ui3.activity.home.MemberActivity
import com.alratec.views.alertDialog.MemberDialog
import java.io.Serializable

class HomeMemberAdapter(
    var activity: BaseActivity,
    var memberList: ArrayList<MemberInfo>,
    var homeId: String
) : RecyclerView.Adapter<HomeMemberAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_family_member_adapter, parent, false)
        return MyViewHolder(ItemFamilyMemberAdapterBinding.bind(view))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(memberList[position])
        holder.setClickListener(position)
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    inner class MyViewHolder(val binding: ItemFamilyMemberAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindData(data: MemberInfo) {
            with(binding) {
                // The avatar is loaded as a bitmap, with the default head picture shown until it
                // arrives.
                Glide.with(activity).asBitmap().placeholder(R.drawable.smart_my_picture_headportrait)
                    .load(data.img_url).into(mIvHead)
                mTvName.text = data.nick_name
                // Only the roles "owner" and "member" get their own labels; any other value, null
                // included, shows the manager text.
                mTvIdentity.text = when (data.role) {
                    "owner" -> {
                        activity.getString(R.string.home_creator)
                    }
                    "member" -> {
                        activity.getString(R.string.member)
                    }
                    else -> {
                        activity.getString(R.string.manager)
                    }
                }
            }
        }

        fun setClickListener(position: Int) {
            // A tap needs the activity to be a HomeManagementActivity, because both branches cast
            // it to read getMasterId and the cast throws otherwise.
            binding.root.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("home_id", homeId)
                bundle.putString("user_id", (activity as HomeManagementActivity).getMasterId())
                // The member is stored under member_info as a Serializable, so MemberInfo must
                // implement it or this cast throws ClassCastException.
                bundle.putSerializable("member_info", memberList[position] as Serializable)
                if (activity.isTablet()) {
                    MemberDialog(activity, homeId, (activity as HomeManagementActivity).getMasterId(), memberList[position]).show()
                } else {
                    activity.gotoActivity(MemberActivity::class.java, bundle)
                }
            }
        }

    }

}
