package com.alratec.ui3.adapter.myShare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.lenovo.plugin.smarthome.aidl.GadgetInfo
import com.alratec.communication.sdk.DataPool
import com.alratec.utils.UIUtility
import com.alratec.views.AlertDialogNoTitle

/**
 * Devices others share with the user, on the received tab. A row's quit button asks first; on
 * "confirm" the row's position goes to callBack, which gives the share back.
 */
class MyReceiveAdapter(
    private val context: Context,
    private val gadgets: ArrayList<GadgetInfo>
) : RecyclerView.Adapter<MyReceiveAdapter.MyViewHolder>() {

    var callBack: ((Int) -> Unit)? = null

    /** The question of the last quit tap; the callback closes it. */
    val dialog = AlertDialogNoTitle(context)

    override fun getItemCount(): Int {
        return gadgets.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.received_rcy_item_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val gadget = gadgets[position]
        holder.name.text = gadget.name
        UIUtility.loadGadgetIcon(gadget, gadget.gadgetTypeID, context, holder.icon)
        holder.quit.setOnClickListener {
            val at = holder.adapterPosition
            dialog.build().setMessageText(context.getString(R.string.share_quit_ask))
                .setNegButton(context.getString(R.string.cancel), null)
                .setPosButton(context.getString(R.string.confirm)) { callBack?.invoke(at) }
                .show()
        }
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.device_message_item_icon)
        val name: TextView = view.findViewById(R.id.device_message_item_name)
        val quit: View = view.findViewById(R.id.bt_delete)
    }
}
