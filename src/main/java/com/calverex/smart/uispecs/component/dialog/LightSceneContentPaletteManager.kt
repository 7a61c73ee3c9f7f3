/*
 * Shows a grid of colour swatches, four per row, as dialog content, with one swatch per string in
 * the bean's colour list. Each swatch tints its fill image with that colour. The swatch whose
 * string equals the bean's current object also gets an oval ring of the same colour. Tapping a
 * swatch stores its string as the current object, passes it on to a single-choose listener, and
 * redraws the grid. getData returns whatever is currently selected.
 */
package com.calverex.smart.uispecs.component.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispecs.component.dialog.bean.LightContentTypePaletteBean
import com.calverex.smart.uispecs.component.lighting.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.Utils

class LightSceneContentPaletteManager(
    mContext: Context?,
    private val bean: LightContentTypePaletteBean,
    val listener: IDialogListener?
) : IContentManager(mContext, R.layout.light_layout_dialog_content_rv_center, null) {

    private lateinit var rv: RecyclerView
    private lateinit var adapter: PaletteAdapter

    /**
     * Runs after the superclass constructor, so mContentView and activityWeakReference must
     * already be set or the !! calls in initView throw.
     */
    init {
        initView()
    }

    private fun initView() {
        rv = mContentView!!.findViewById<View>(R.id.rl_rv) as RecyclerView
        // The span count of 4 must match the decoration's spanCount, or the top spacing lands on
        // the wrong items.
        rv.layoutManager = GridLayoutManager(activityWeakReference!!.get(), 4)
        // With 4 columns, positions 0 to 3 form the first row and get no top offset, while
        // position 4 onward gets 28dp.
        rv.addItemDecoration(ItemDecoration(4, Utils.convertDpToPixel(activityWeakReference!!.get(), 28f)))

        adapter = PaletteAdapter()
        rv.adapter = adapter
    }


    override fun getData(): Any? {
        return bean.currentObject
    }

    inner class PaletteAdapter : RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteViewHolder {
            val view: View =
                View.inflate(activityWeakReference!!.get(), R.layout.light_item_dialog_content_palette, null)
            return PaletteViewHolder(view)
        }

        override fun onBindViewHolder(holder: PaletteViewHolder, position: Int) {
            // Stored colours may lack a leading '#', so one is added for parseColor; for example
            // "FF0000" becomes "#FF0000".
            val color = Color.parseColor(
                if (!bean.colors[position].contains("#")) "#" + bean.colors[position]
                else bean.colors[position])
            holder.ivFill.setColorFilter(color)

            // Compares the raw stored string, not the '#'-prefixed one, so "FF0000" and "#FF0000"
            // do not count as equal. A null current object becomes "null" and matches nothing.
            if (TextUtils.equals(bean.colors[position], bean.currentObject.toString())) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = GradientDrawable.OVAL
                gradientDrawable.setStroke(Utils.convertDpToPixel(activityWeakReference!!.get(), 2f), color)
                holder.ivStroke.setImageDrawable(gradientDrawable)
                holder.ivStroke.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the ring's space, so swatches do not shift when
                // the selection moves.
                holder.ivStroke.visibility = View.INVISIBLE
            }

            holder.itemView.setOnClickListener {
                // Updated before the listener runs, so both the listener and getData see the new
                // choice.
                bean.currentObject = bean.colors[position]
                if (listener is FamilyDialogUtils.SingleChooseConfirmAndCancelListener) {
                    listener.onChoose(bean.currentObject)
                }
                // A full rebind is needed so the old selection loses its ring and the new one
                // gains it.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return bean.colors.size
        }

        inner class PaletteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivStroke: ImageView
            val ivFill: ImageView

            init {
                ivStroke = itemView.findViewById<View>(R.id.iv_stroke) as ImageView
                ivFill = itemView.findViewById<View>(R.id.iv_fill) as ImageView
            }
        }


    }

    class ItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

        // Every row after the first gets a top spacing.
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Positions below spanCount are the first row. NO_POSITION (-1) also falls here, so
            // such a view gets no offset.
            if (parent.getChildAdapterPosition(view) >= spanCount) {
                outRect.top = spacing
            }
        }

    }
}
