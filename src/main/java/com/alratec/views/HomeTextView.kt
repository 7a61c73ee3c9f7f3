/*
 * Text view that shows a title followed by a description and colors the title. The title is
 * measured with a separate paint and cut back one character at a time, with "..." appended, until
 * it fits the view's measured width; when it is cut, the description moves to a new line. The
 * layout runs again on every size change and whenever setTextDesc supplies new text.
 */
package com.alratec.views

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.lenovo.octopus.R
import com.alratec.communication.utils.Logger

class HomeTextView : AppCompatTextView{

    constructor(context: Context):this(context,null)

    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)

    /**
     * Only this constructor builds the measuring paint; the shorter constructors delegate here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        // Separate paint used only to measure the title width
        val paint = Paint()
        // 11dp converted to pixels, e.g. 33px on a screen with density 3.
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, getResources().getDisplayMetrics())
        this.paint = paint
    }

    var mTitle:String = ""
    var mDesc:String = ""

    private val paint:Paint

    /**
     * Returns the measuring paint, not the paint the view draws its text with.
     */
    fun getPaint_2():Paint{
        return paint
    }


    // Shortens the title with "..." until it fits the view width
    private fun reMeasure(){
        val width = paint.measureText(mTitle)
        var hasRemove = false

        var currentWidth = width.toFloat()
        var usedStr =""
        var i =0
        // Each pass drops one more trailing character: for a title "Bedroom" that is too wide, i=1
        // tries "Bedroo...", i=2 tries "Bedro...", until the width fits or the cut index falls
        // below zero.
        while (true){
            i+=1
            // Before layout, measuredWidth is 0, so any non-empty title trims down to "..." and
            // the loop stops; onSizeChanged runs the measurement again once a width exists.
            if (currentWidth <= measuredWidth){
                break
            }

            val cutingIndex = mTitle.length-i
            if (cutingIndex>=0){
                val cutingStr = mTitle.substring(0,cutingIndex)
                usedStr="$cutingStr..."
                hasRemove = true
                currentWidth=paint.measureText(usedStr)
            }else{
                break
            }
        }

        if (!hasRemove){
            usedStr = mTitle
        }

        if (hasRemove){
            setSpannable(usedStr+"\n"+mDesc,usedStr,mDesc)
        }else{
            // An uncut title and the description are joined with no separator, so the title is the
            // first mTitle.length characters.
            usedStr+=mDesc
            setSpannable(usedStr,usedStr.substring(0,usedStr.length - mDesc.length),mDesc)
        }
    }

    private fun setSpannable(data:String,title:String,desc:String){
        // The data starts with title, so start is 0 and the span covers exactly the title part; an
        // empty title gives an empty span.
        val start = data.indexOf(title)

        val end = title.length+start;
        // This color goes on the title range; the description keeps the view's own text color.
        val descColor = ForegroundColorSpan(resources.getColor(R.color.color_FF8F6C,null))
        val builder = SpannableString(data)
        builder.setSpan(descColor,start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setText(builder);

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reMeasure()
    }

    fun setTextDesc(title:String,desc:String){
        Logger.d("HomeLight","setTextDesc --- "+measuredWidth+" "+(getParent() as? ViewGroup)?.measuredWidth)
        // Stores both parts and lays them out at once with the current width.
        mTitle = title
        mDesc = desc

        reMeasure()
    }




}
