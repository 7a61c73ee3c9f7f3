/*
 * Lists homes by name and puts a check mark on the one that counts as selected. Which home is
 * selected depends on source. When source is "message" the row whose home_id equals selectedHomeId
 * gets the mark. Any other source, the default included, compares against
 * DataPool.getCurrentHomeId(). Both fields are read at bind time, so changing them only shows
 * after the rows are rebound. A row tap passes its position to the registered callback.
 */
package com.alratec.ui3.adapter.device

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemSelectHomeAdapterBinding
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.HomeInfo

class SelectHomeAdapter(private var context: Context, private var list: ArrayList<HomeInfo>) :
    RecyclerView.Adapter<SelectHomeAdapter.MyViewHolder>() {

    /**
     * Null until setItemClickCallback is called, and a row tap does nothing while it is null.
     */
    private var onItemClick: ((Int) -> Unit)? = null
    /**
     * Chooses which home id the check mark is compared against in bindData. Only the exact value
     * "message" switches to selectedHomeId.
     */
    var source="";
    var selectedHomeId = "";

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.apply {
            bindData(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_select_home_adapter, parent, false)
        return MyViewHolder(ItemSelectHomeAdapterBinding.bind(inflate))
    }

    fun setItemClickCallback(callBack: (Int) -> Unit) {
        onItemClick = callBack
    }

    inner class MyViewHolder(val bind: ItemSelectHomeAdapterBinding) :
        RecyclerView.ViewHolder(bind.root) {


        fun bindData(position: Int) {
            val homeInfo = list[position]
            bind.tvName.text = homeInfo.home_name
            // Hides the separator only under the last row.
            if (position == list.size - 1) {
                bind.ivDivide.visibility = View.GONE
            } else {
                bind.ivDivide.visibility = View.VISIBLE
            }
            // Passes the position captured at this bind, not a value looked up when the row is
            // tapped.
            bind.root.setOnClickListener {
                onItemClick?.invoke(position)
            }

            if (source=="message"){
                if (homeInfo.home_id == selectedHomeId) {
                    // The safe call skips the check mark when the binding has no ivSelect view.
                    // INVISIBLE rather than GONE keeps the icon's space in the row.
                    bind.ivSelect?.visibility = View.VISIBLE
                } else {
                    bind.ivSelect?.visibility = View.INVISIBLE
                }
            }else{
                if (homeInfo.home_id == DataPool.getCurrentHomeId()) {
                    bind.ivSelect?.visibility = View.VISIBLE
                } else {
                    bind.ivSelect?.visibility = View.INVISIBLE
                }
            }

        }
    }
}
