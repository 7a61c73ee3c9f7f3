/*
 * Shows a selectable list of users, each with an avatar, a name and a selector icon, and keeps
 * cacheList in step with the choices. Each row is drawn from its ShareUserInfo. A tap on a row
 * flips that entry's isStatus and refreshes the row, then adds or removes its share_user_id in
 * cacheList, which is shared with whoever passed the list in.
 */
package com.alratec.ui3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemAddFamilyMemberBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.message.ShareUserInfo

class AddFamilyMemberAdapter(
    var activity: BaseActivity,
    var userList: ArrayList<ShareUserInfo>,
    var cacheList: ArrayList<String>
) : RecyclerView.Adapter<AddFamilyMemberAdapter.MyViewHolder>() {
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(userList[position])
        holder.setClickListener(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_add_family_member, parent, false)
        return MyViewHolder(ItemAddFamilyMemberBinding.bind(view))
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    inner class MyViewHolder(val binding: ItemAddFamilyMemberBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: ShareUserInfo) {
            with(binding) {
                // The selector's selected state mirrors isStatus, so a rebind after a toggle
                // redraws the same choice.
                mIvSelector.isSelected = data.isStatus
                // The default head picture shows while the avatar loads and also when loading
                // fails.
                Glide.with(activity).load(data.img_url).placeholder(R.drawable.smart_my_picture_headportrait)
                    .error(R.drawable.smart_my_picture_headportrait).into(mIvHead)
                mTvName.text = data.name
            }
        }

        fun setClickListener(position: Int) {
            binding.root.setOnClickListener {
                val data = userList[position]
                data.isStatus = !data.isStatus
                binding.mIvSelector.isSelected = data.isStatus
                // The rebind reruns bindData for this row, which redraws the selector, avatar and
                // name from the flipped flag.
                notifyItemChanged(position)
                if (data.isStatus) {
                    cacheList.add(data.share_user_id)
                } else {
                    cacheList.remove(data.share_user_id)
                }
            }
        }

    }

}
