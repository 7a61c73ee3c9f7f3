/*
 * Compound view that shows a header and a description, filled from XML attributes at construction
 * and changeable from code afterwards. Each constructor calls initView, which inflates the
 * binding, reads both strings and applies them.
 */
package com.alratec.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ViewCustomPrivacyItemBinding

class CustomPrivacyItemView : ConstraintLayout{
    constructor(context: Context) :super(context){
        initView(context,null)
    }
    constructor(context: Context, attrs: AttributeSet?) :super(context,attrs){
        initView(context,attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :super(context,attrs,defStyleAttr){
        initView(context,attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int):super(context,attrs,defStyleAttr,defStyleRes){
        initView(context,attrs)
    }

    private lateinit var binding: ViewCustomPrivacyItemBinding

    private var privacyHeader:String? = null
    private var privacyDescription:String? = null

    private fun initView(context: Context, attrs: AttributeSet?){
        // Inflating with attachToRoot true adds the layout's views as children of this view.
        binding = ViewCustomPrivacyItemBinding.inflate(LayoutInflater.from(context),this,true)
        val privacyTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomPrivacyItemViewStyle)
        privacyHeader = privacyTypedArray.getString(R.styleable.CustomPrivacyItemViewStyle_privacy_header)
        privacyDescription = privacyTypedArray.getString(R.styleable.CustomPrivacyItemViewStyle_privacy_description)
        // Recycled right after the two strings are copied out, so the array is not used again.
        privacyTypedArray.recycle()

        binding.tvHeader.text = privacyHeader
        binding.tvDescription.text = privacyDescription

    }

    /**
     * The setters touch only the displayed text; privacyHeader and privacyDescription keep the XML
     * values.
     */
    public fun setTextDescription(value:String){
        binding.tvDescription.text = value
    }

    public fun setTextHeader(value:String){
        binding.tvHeader.text = value
    }

}
