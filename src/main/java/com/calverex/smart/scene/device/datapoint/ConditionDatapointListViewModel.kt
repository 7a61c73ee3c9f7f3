package com.calverex.smart.scene.device.datapoint

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_DEVICE
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SchemaBean
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A comparison (operator, chosen) each, and the index of the compared value in the range. */
data class ValueTypeData(val operators: List<Pair<String, Boolean>>, val value: Int)

data class DatapointDetail(val device: DeviceBean, val schema: SchemaBean, val valueTypeData: ValueTypeData)

/**
 * The temperature data points of the home's devices, and the one being made a condition of: a
 * comparison with one value of its range (raw numbers from min to max by step, shown scaled).
 */
class ConditionDatapointListViewModel : ViewModel() {
    val datapoints: List<Pair<DeviceBean, SchemaBean>> = SceneRepository().getDevices().flatMap { device ->
        device.schemaMap.values.filter { it.type == "value" && it.unit in TEMP_UNITS }.sortedBy { it.id }.map { device to it }
    }
    private val detail = MutableStateFlow<DatapointDetail?>(null)
    val datapointDetail: StateFlow<DatapointDetail?> = detail
    val showTempUnit: String
        get() = detail.value?.schema?.unit.orEmpty()

    /** Starts from the data point's current value (or its lowest), compared with "equals". */
    fun choose(index: Int) {
        val (device, schema) = datapoints[index]
        val current = (device.dps[schema.id] as? Number)?.toInt()
        val range = (schema.min..schema.max step schema.step).toList()
        detail.value = DatapointDetail(device, schema, ValueTypeData(OPERATORS.map { it to (it == "==") }, range.indexOf(current).coerceAtLeast(0)))
    }

    private fun update(change: ValueTypeData.() -> ValueTypeData) {
        detail.value = detail.value?.let { it.copy(valueTypeData = it.valueTypeData.change()) }
    }

    fun changeValueOperator(operator: String) = update { copy(operators = operators.map { it.first to (it.first == operator) }) }

    fun updateValueData(index: Int) = update { copy(value = index) }

    fun getTempConvertRangeList(): List<Int>? = detail.value?.schema?.let { (it.min..it.max step it.step).toList() }

    fun getTempConvertWithScaleRangeList(): List<String>? = detail.value?.schema?.let { schema ->
        getTempConvertRangeList()?.map { BigDecimal(it).movePointLeft(schema.scale).toPlainString() }
    }

    /** The condition "device's data point <comparison> value"; null before a data point is chosen. */
    fun buildCondition(operatorNames: Map<String, String>): SceneCondition? {
        val d = detail.value ?: return null
        val operator = d.valueTypeData.operators.first { it.second }.first
        val index = d.valueTypeData.value
        return SceneCondition(d.device.iconUrl).apply {
            entityType = CONDITION_TYPE_DEVICE
            entityId = d.device.devId
            entitySubIds = d.schema.id
            expr = listOf("\$dp${d.schema.id}", operator, getTempConvertRangeList()!![index])
            exprDisplay = "${d.device.name}${d.schema.name}${operatorNames[operator]}${getTempConvertWithScaleRangeList()!![index]}${d.schema.unit}"
            condType = CONDITION_STYLE_TRIGGER
        }
    }

    companion object {
        val OPERATORS = listOf("<", "==", ">")
        private val TEMP_UNITS = listOf("℃", "℉")
    }
}
