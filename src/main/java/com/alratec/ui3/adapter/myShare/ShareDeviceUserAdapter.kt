package com.alratec.ui3.adapter.myShare

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemAddFamilyMemberBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.message.ShareUserInfo
import com.alratec.ui3.activity.ShareDeviceNewActivity

/**
 * The user's contacts on the share page of one gadget (gadgetId). Those in memberUserIds already
 * have the gadget and stay marked; a tap on another contact picks or drops it, in its status flag
 * and in selectedUserIds (both lists are the page's own), and the page's share button follows.
 */
class ShareDeviceUserAdapter(
    private val activity: BaseActivity,
    private val users: ArrayList<ShareUserInfo>,
    private val memberUserIds: ArrayList<String>,
    private val selectedUserIds: ArrayList<String>,
    val gadgetId: String
) : RecyclerView.Adapter<ShareDeviceUserAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_add_family_member, parent, false)
        return MyViewHolder(ItemAddFamilyMemberBinding.bind(view))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val user = users[position]
        val member = memberUserIds.contains(user.share_user_id)
        with(holder.binding) {
            mTvName.text = user.name
            mIvSelector.isSelected = member || user.isStatus
            Glide.with(activity).load(user.img_url).placeholder(R.drawable.smart_my_picture_headportrait)
                .error(R.drawable.smart_my_picture_headportrait).into(mIvHead)
            root.setOnClickListener {
                if (member) {
                    return@setOnClickListener
                }
                user.isStatus = !user.isStatus
                if (user.isStatus) {
                    selectedUserIds.add(user.share_user_id)
                } else {
                    selectedUserIds.remove(user.share_user_id)
                }
                mIvSelector.isSelected = user.isStatus
                (activity as? ShareDeviceNewActivity)?.updateShareButton()
            }
        }
    }

    class MyViewHolder(val binding: ItemAddFamilyMemberBinding) : RecyclerView.ViewHolder(binding.root)
}
