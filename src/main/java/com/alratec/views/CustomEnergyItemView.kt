/*
 * Compound view that inflates a layout of three texts (value, unit and name), fills them from XML
 * attributes when built, and lets code replace each text later through the setters. Every
 * constructor routes through initView, so the binding is ready before any setter can run.
 */
package com.alratec.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ViewCustomEnergyItemBinding

class CustomEnergyItemView : ConstraintLayout {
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

    private lateinit var binding: ViewCustomEnergyItemBinding

    /**
     * Copies of the XML attribute values; an attribute left out of the layout gives null, which
     * shows as empty text.
     */
    private var energyValue:String? = null
    private var energyValueUnit:String? = null
    private var energyValueName:String? = null

    private fun initView(context: Context, attrs: AttributeSet?){
        // Inflating with attachToRoot true places the layout's children directly inside this view.
        binding = ViewCustomEnergyItemBinding.inflate(LayoutInflater.from(context),this,true)
        val energyTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEnergyItemViewStyle)
        energyValue = energyTypedArray.getString(R.styleable.CustomEnergyItemViewStyle_energy_value)
        energyValueUnit = energyTypedArray.getString(R.styleable.CustomEnergyItemViewStyle_energy_value_unit)
        energyValueName = energyTypedArray.getString(R.styleable.CustomEnergyItemViewStyle_energy_value_name)
        // The typed array must be recycled once read; its values were copied into fields first.
        energyTypedArray.recycle()

        binding.tvValue.text = energyValue
        binding.tvValueUnit.text = energyValueUnit
        binding.tvValueName.text = energyValueName

    }

    /**
     * The setters change only the shown text, not the stored attribute fields.
     */
    public fun setTextValue(value:String){
        binding.tvValue.text = value
    }

    public fun setTextValueName(value:String){
        binding.tvValueName.text = value
    }

    public fun setTextValueUnit(value:String){
        binding.tvValueUnit.text = value
    }
}
