/*
 * Lists the user's homes, followed by one extra tile for creating a home. getItemViewType and
 * getItemCount together place that tile at position homeList.size, and onBindViewHolder chooses
 * how to bind by the holder's class. A home tile shows the name and the room and member counts,
 * marks the current home from DataPool, and opens HomeManagementActivity for that home. The create
 * tile opens CreateHomeActivity or account login, depending on login state.
 */
package com.alratec.ui3.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemCreateHomeBinding
import com.lenovo.octopus.databinding.ItemMyHomeAdapterBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.HomeInfo
import com.alratec.ui3.activity.home.CreateHomeActivity
import com.alratec.ui3.activity.home.HomeManagementActivity
import com.alratec.utils.UIUtility

class MyHomeAdapter(var activity: BaseActivity, var homeList: ArrayList<HomeInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HOME = 0
        const val VIEW_TYPE_CREATE = 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val homeInfo = homeList[position]
            holder.bindData(homeInfo)
            holder.setClickListener(position)
        } else if (holder is CreateHolder) {
            holder.setClickListener()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than VIEW_TYPE_HOME gets the create tile.
        if (viewType == VIEW_TYPE_HOME) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_my_home_adapter, parent, false)
            return MyViewHolder(ItemMyHomeAdapterBinding.bind(view))
        } else {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_create_home, parent, false)
            return CreateHolder(ItemCreateHomeBinding.bind(view))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With three homes, positions 0 to 2 are homes and position 3, which equals the list size,
        // is the create tile.
        return if (position == homeList.size) VIEW_TYPE_CREATE else VIEW_TYPE_HOME
    }

    override fun getItemCount(): Int {
        // The extra one is the create tile, so an empty homeList still shows one row.
        return homeList.size + 1
    }

    inner class MyViewHolder(val binding: ItemMyHomeAdapterBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bindData(data: HomeInfo) {
            with(binding) {
                mTvHomeName.text = data.home_name
                mTvHomeInfo.text = "${data.room_list.size}个房间"
                mTvMemberCount.text = "已有${data.member_list.size}人"
                // The check mark shows only on the home whose home_id equals DataPool's current
                // home id.
                if (DataPool.getCurrentHomeId() == data.home_id) {
                    ivSelect.visibility = View.VISIBLE
                } else {
                    ivSelect.visibility = View.GONE
                }
            }
        }

        fun setClickListener(position: Int) {
            // The HomeInfo is read once at bind time and captured by the listener, which passes
            // its home_id to HomeManagementActivity.
            val homeInfo = homeList[position]
            binding.root.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("home_id", homeInfo.home_id)
                activity.gotoActivity(HomeManagementActivity::class.java, bundle)
            }

        }
    }

    inner class CreateHolder(val binding: ItemCreateHomeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setClickListener() {
            binding.root.setOnClickListener {
                // A login state of 0 goes to home creation with no extras; any other value starts
                // account login instead.
                if (Commander.checkLoginState() == 0) {
                    activity.gotoActivity(CreateHomeActivity::class.java, null)
                } else {
                    UIUtility.startAccountLogin(activity)
                }
            }
        }
    }

}
