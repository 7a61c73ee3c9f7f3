/*
 * Shows a paged list of scene execution log entries for the current home, covering the last seven
 * days. initView builds the layout, wires the pull-to-refresh and load-more listeners, then calls
 * loadData. Before each load, the shared loadMore flag is set, and it decides whether the callback
 * replaces or appends to logItems. logItems is the one list that both the service callback and the
 * adapter read, so the adapter is notified after every successful load. A row shows a weekday and
 * date header only when its day differs from the row above.
 */
package com.alratec.ui3.activity.scene

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ActivityTySceneHistoryBinding
import com.lenovo.octopus.databinding.ItemTySceneHistoryBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.utils.Logger
import com.alratec.ui3.viewmodel.FamilyViewMdel
import com.alratec.ui3.viewmodel.TuyaLoginViewModel
import com.alratec.utils.IpcDateTimeUtil
import com.alratec.utils.UIUtility
import com.alratec.utils.UIUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.model.log.ExecuteLogList
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TySceneHistoryActivity : BaseActivity() {
    lateinit var binding: ActivityTySceneHistoryBinding
    private lateinit var family: FamilyViewMdel

    /**
     * Set by the refresh and load-more listeners just before loadData. When true, the request
     * continues after the last loaded item and the result is appended instead of replacing the
     * list.
     */
    var loadMore: Boolean = false

    /**
     * Backing list for the adapter, kept in the order the service returns it. bindItem relies on
     * that order when it compares each item's day with the previous item's day.
     */
    private val logItems: ArrayList<ExecuteLogItem> = arrayListOf()

    private var adapter: TySceneHistoryAdapter = TySceneHistoryAdapter()


    /**
     * Ends whichever indicator is active so the layout can accept the next gesture. It runs on
     * both success and error.
     */
    private fun stopRefreshing() {
        if (binding.deviceMessageRefreshlayout.isRefreshing)
            binding.deviceMessageRefreshlayout.finishRefresh()
        if (binding.deviceMessageRefreshlayout.isLoading) {
            binding.deviceMessageRefreshlayout.finishLoadMore()
        }
    }

    /**
     * Shows the empty placeholder instead of the list when nothing is loaded, and the reverse
     * otherwise. It is called only after a successful load, so an error leaves the previous state
     * on screen.
     */
    private fun updateEmptyState() {
        if (logItems.size == 0) {
            if (binding.rcv.visibility == View.VISIBLE) {
                binding.rcv.visibility = View.GONE
            }
            binding.llEmpty.visibility = View.VISIBLE
        } else {
            binding.llEmpty.visibility = View.GONE
            if (binding.rcv.visibility == View.GONE) {
                binding.rcv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Compares the item's yyyyMMdd date with today's, first by year and then by month. The same
     * day shows "今天" with an empty month. Another day in the same month, or another month in the
     * same year, gives a day like "5/" and a month like "3月" for day 05 and month 03. A different
     * year appends "/" plus the year and "年" to the month label.
     */
    private fun setDateLabels(time: Long, tvDay: TextView, tvMonth: TextView) {
        val startTime = IpcDateTimeUtil.formatDateTimePattern(time, "yyyyMMdd")
        val startYear = startTime.substring(0, 4)
        val startMonth = startTime.substring(4, 6)
        val startDay = startTime.substring(6, 8)

        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val todayTime = dateFormat.format(Date())
        val todayYear = todayTime.substring(0, 4)
        val todayMonth = todayTime.substring(4, 6)
        val todayDay = todayTime.substring(6, 8)


        if (todayYear == startYear) {
            if (todayMonth == startMonth) {
                // time3 is only logged; the label is chosen by comparing the day strings.
                try {
                    val date0 = dateFormat.parse(startYear + startMonth + startDay)
                    val time1 = date0.time
                    val date1 = dateFormat.parse(todayYear + todayMonth + todayDay)
                    val time2 = date1.time
                    val time3 = time2 - time1
                    Logger.i("time is time --- $time3")
                    if (TextUtils.equals(todayDay, startDay)) {
                        tvDay.text = "今天"
                        tvMonth.text = ""
                    } else {
                        val showMonth = stripLeadingZero(startMonth)
                        tvDay.text = "${stripLeadingZero(startDay)}/"
                        tvMonth.text = "${showMonth}月"
                    }

                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            } else {
                tvDay.text = "${stripLeadingZero(startDay)}/"
                tvMonth.text = "${stripLeadingZero(startMonth)}月"
            }
        } else {
            tvDay.text = "${stripLeadingZero(startDay)}/"
            tvMonth.text = "${stripLeadingZero(startMonth)}月/${startYear}年"
        }
    }

    /**
     * Formats the time to a full timestamp string, parses it back into a Calendar and reads
     * DAY_OF_WEEK, where 1 is Sunday through 7 is Saturday. It maps that number to a Chinese
     * weekday name; a parse failure leaves the label unchanged.
     */
    private fun setWeekLabel(time: Long, tvWeek: TextView) {
        try {
            val date01 = SimpleDateFormat("yyyyMMddHHmmss")
            val start = IpcDateTimeUtil.formatDateTimePattern(time, "yyyyMMddHHmmss")
            val parse: Date = date01.parse(start)
            val cal: Calendar = Calendar.getInstance()
            cal.time = parse
            val weekNumber: Int = cal.get(Calendar.DAY_OF_WEEK)
            var mWay = ""
            when (weekNumber) {
                1 -> {
                    mWay = "星期日"
                }
                2 -> {
                    mWay = "星期一"
                }
                3 -> {
                    mWay = "星期二"
                }
                4 -> {
                    mWay = "星期三"
                }
                5 -> {
                    mWay = "星期四"
                }
                6 -> {
                    mWay = "星期五"
                }
                7 -> {
                    mWay = "星期六"
                }

            }
            tvWeek.text = mWay
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }


    /**
     * Drops one leading zero from a two-digit date part. For example, "05" splits on "0" into ""
     * and "5", and element 1 gives "5". Input that does not start with "0" is returned unchanged.
     */
    private fun stripLeadingZero(str: String): String {
        var endStr = str
        if (endStr.startsWith("0")) {
            endStr = str.split("0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        }
        return endStr
    }

    private fun initListener() {
        binding.mTitle.mIvBack.setOnClickListener { finish() }

        // A refresh restarts from the newest entries, while load-more continues from the last
        // loaded item.
        binding.deviceMessageRefreshlayout.setOnRefreshListener {
            loadMore = false
            loadData()
        }
        binding.deviceMessageRefreshlayout.setOnLoadMoreListener {
            loadMore = true
            loadData()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = ActivityTySceneHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mTitle.mTvTitle.text = "场景执行历史"
        binding.deviceMessageRefreshlayout.setEnableLoadMore(true)
        binding.rcv.layoutManager = LinearLayoutManager(this)
        binding.rcv.adapter = adapter
        initListener()
        // initViewModel must run before loadData, because loadData reads the lateinit family
        // field.
        initViewModel()
        loadData()
    }

    private fun initViewModel() {
        family = TuyaLoginViewModel.familyViewModel
        family.currentHomeIdLiveData.observe(this) {

        }
    }

    private fun loadData() {
        // With no current home id, the request is skipped.
        val homeId = family.currentHomeLongId ?: return
        val now = System.currentTimeMillis()
        // 7 × 24 × 60 × 60 × 1000 is 604,800,000 ms, one week; the L suffix makes the product a
        // Long.
        val weekAgo = now - 7 * 24 * 60 * 60 * 1000L
        // For load-more, the last item's eventId and execTime are passed as a cursor and the page
        // size is 20. On refresh, both are null so the query starts from the newest entries.
        val lastEventId = if (loadMore) logItems.lastOrNull()?.eventId else null
        val lastExecTime = if (loadMore) logItems.lastOrNull()?.execTime else null
        ThingHomeSdk.getSceneServiceInstance().logService().getExecuteLogAll(homeId, weekAgo, now, 20, lastEventId, lastExecTime, object :
            IResultCallback<ExecuteLogList> {
            override fun onSuccess(data: ExecuteLogList?) {
                Logger.d("viewmodel", "scene history : ${JSON.toJSONString(data)}")
                // A refresh clears the list first, and load-more appends. A null response or null
                // datas adds nothing, but the views are still updated.
                if (!loadMore) {
                    logItems.clear()
                }
                data?.datas?.let {
                    logItems.addAll(it)
                }
                adapter.notifyDataSetChanged()
                stopRefreshing()
                updateEmptyState()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                Logger.d("viewmodel", "scene history onError: $errorCode - $errorMessage")
                UIUtility.showToast("获取失败:$errorMessage")
                stopRefreshing()
            }
        })
    }

    /**
     * Reads the activity's logItems directly and holds no copy of its own, so each change to the
     * list needs notifyDataSetChanged.
     */
    private inner class TySceneHistoryAdapter : RecyclerView.Adapter<TySceneHistoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TySceneHistoryHolder {
            val binding = ItemTySceneHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TySceneHistoryHolder(binding)
        }

        override fun getItemCount(): Int = logItems.size

        override fun onBindViewHolder(holder: TySceneHistoryHolder, position: Int) {
            holder.bindItem(position)
        }
    }

    private inner class TySceneHistoryHolder(var itemBinding: ItemTySceneHistoryBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItem(position: Int) {
            val logItem = logItems[position]
            val currentDate = IpcDateTimeUtil.formatDateTimePattern(logItem.execTime, "yyyyMMdd")
            // The first row compares against an empty string, so it always shows a header.
            val preDate = if (position == 0) "" else IpcDateTimeUtil.formatDateTimePattern(logItems[position - 1].execTime, "yyyyMMdd")

            // Show the date header only for the first item of each day
            if (currentDate != preDate) {
                itemBinding.dateContainer.visibility = View.VISIBLE
                setWeekLabel(logItem.execTime, itemBinding.tvWeek)
                setDateLabels(logItem.execTime, itemBinding.tvDay, itemBinding.tvMonth)
            } else {
                itemBinding.dateContainer.visibility = View.GONE
            }

            itemBinding.tvName.text = logItem.ruleName
            itemBinding.tvTime.text = IpcDateTimeUtil.formatDateTimePattern(logItem.execTime, "HH:mm:ss")
            // execResult 1 shows "执行成功" in grey, while 0 and any other value show "执行失败" in red.
            // Each branch sets the text color as a side effect and yields the label.
            itemBinding.tvActionDescription.text = if (logItem.execResult == 0) {
                itemBinding.tvActionDescription.setTextColor(UIUtils.getColor(R.color.color_EC4E29))
                "执行失败"
            } else if (logItem.execResult == 1) {
                itemBinding.tvActionDescription.setTextColor(UIUtils.getColor(com.horcrux.svg.R.color.color_999999))
                "执行成功"
            } else {
                itemBinding.tvActionDescription.setTextColor(UIUtils.getColor(R.color.color_EC4E29))
                "执行失败"
            }
        }

    }
}
