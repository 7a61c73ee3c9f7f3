/*
 * Builds and binds a list row of third-party services. The constructor inflates a clickable title,
 * then a single-item layout and a multi-item row inside it. It also works out how many columns fit
 * the screen and the spacing between them, and sets the title to open a more-services page. Each
 * update call first hides everything and turns the title click off. Then, by the bean's type, it
 * shows either the first service on its own or up to column services as equal-width cells. The
 * companion's sizes are read once from the application context and shared by every holder.
 */
package com.calverex.smart.personal.center.plug.plug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceMultiBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalItemThirdServiceSingleBinding
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.personal.center.plug.util.ThirdServiceUtils
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyMultiItemViewStub
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyViewStub
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.calverex.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.utils.ThingCommonUtil

/**
 * The list recycles this holder, so update must undo anything a previous bind turned on.
 */
class ThirdServiceViewHolder(itemView: View) : AbsTextViewHolder<ThirdVoiceServiceBean>(itemView) {
    private var layoutThirdTitle: View? = null// 三方服务标题、更多服务标题
    private var thirdTitleDelegate: IThirdPartyView? = null
    private var layoutSingle: ViewGroup? = null
    private var singleItemView: View? = null
    /**
     * Null when the inflated single view does not implement IThirdPartySingleBView; every use goes
     * through ?., so the single item then gets no icon, title or badge.
     */
    private var singleItemDelegate: IThirdPartySingleBView? = null
    private var layoutMulti: ViewGroup? = null// 一列以上的三方服务、更多服务列表
    private var column: Int = 1// 每行显示的列数
    private var perPadding: Int = 0// 每个元素之间的间距，单位px

    /**
     * One per holder; on a title click it gets the first chance to handle the navigation.
     */
    private var speechSkillAuthManager: SpeechSkillAuthManager? = SpeechSkillAuthManager()

    init {
        val binding = PersonalItemThirdServiceBinding.bind(itemView)
        val thirdService = binding.layoutThirdTitleStub.inflate()
        layoutThirdTitle = thirdService
        thirdTitleDelegate = if (thirdService is IThirdPartyView) thirdService else null

        // The single and multi layouts are attached inside the title view, so if it is not a
        // ViewGroup both stay null and update never shows a service.
        if (thirdService is ViewGroup) {
            val inflater = LayoutInflater.from(itemView.context)

            val itemBinding = PersonalItemThirdServiceSingleBinding.inflate(inflater, thirdService, true)
            layoutSingle = itemBinding.layoutThirdSingle
            singleItemView = itemBinding.thirdSingleStub.inflate()
            singleItemDelegate = if (singleItemView is IThirdPartySingleBView) singleItemView as IThirdPartySingleBView else null

            val multiBinding = PersonalItemThirdServiceMultiBinding.inflate(inflater, thirdService, true)
            layoutMulti = multiBinding.layoutThirdMultipart
        }

        // The column count is fixed here from the current screen width; a recycled holder keeps it
        // for every later bind.
        column = getColumn(itemView.context)
        perPadding = getPerPadding(column)

        val itemMargin = TabCellViewHolder.feature.getSectionSpace(itemView.context).toInt()
        val outPadding = outMargin.toInt()
        // Example: outMargin 24 px and a TabCellViewHolder column spacing of 8 px give
        // extraPadding 16. The row then gets 16 px side margins and the title 8 px side padding,
        // so content still sits 24 px from the edge. At 0 or below, the margins are zero and the
        // title padding stays as inflated.
        val extraPadding = outPadding - TabCellViewHolder.getPerPadding(column)
        val left: Int
        val top: Int
        val right: Int
        val bottom: Int
        if (extraPadding > 0) {
            // 标题内边距取列间距，超出部分作为外边距
            left = extraPadding
            right = left
            top = thirdService.paddingTop
            bottom = thirdService.paddingBottom

            thirdService.setPadding(TabCellViewHolder.getPerPadding(column), top, TabCellViewHolder.getPerPadding(column), bottom)
        } else {
            left = 0
            right = 0
        }

        val lp = itemView.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.setMargins(left, itemMargin, right, 0)
        }

        PersonalThemeInjector.applyProfileThirdService(thirdService)

        val delegate = thirdTitleDelegate
        if (delegate != null) {
            delegate.itemName = itemView.context.getString(R.string.more_service_thirdparty_service)
            delegate.setMoreServiceTitle(itemView.context.getString(R.string.action_more))
        }
        // update sets isClickable false for every type but MORE, and Android only performs clicks
        // on clickable views, so this listener fires only while the more-services title is shown.
        thirdService.setOnClickListener {
            if (ThirdServiceUtils.isTemporaryUser()) {
                ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)

            } else {
                var speechSkillDeal = false
                // If the speech skill manager reports that it handled the click, the more-services
                // route is skipped.
                speechSkillAuthManager?.apply {
                    speechSkillDeal = dealWithOpenSkillListPage(itemView.context)
                }

                if (!speechSkillDeal) {
                    // Uses the configured dynamic link for more services, with the local route URI
                    // passed as the fallback; the bundle carries service type 1.
                    val dynamicLink = PersonalCore.dynamicLinkConfig(
                        PersonalLinkConfig.MORE_SERVICE,
                        RouterConstants.getUri(ACTIVITY_MORE_SERVICE)
                    )
                    val bundle = Bundle().apply {
                        putInt(EXTRA_SERVICE_TYPE, 1)
                    }
                    UrlRouter.execute(itemView.context, dynamicLink.link, bundle)
                }

                // Logged for every non-temporary user's title click, whichever page was opened.
                StatUtils.event("thing_i79lsdvb3nsgtlzahcwvcs6lr72wlghl")
            }
        }

        singleItemView?.apply {
            PersonalThemeInjector.applyProfileThirdServiceItem(this)
            if (this is IThirdPartySingleBView) {
                setBadgeName(itemView.context.getString(R.string.personal_service_new))
            }
        }
    }

    override fun update(dataBean: ThirdVoiceServiceBean) {
        super.update(dataBean)

        // Each bind starts from a blank state. Old cells are removed, and both layouts, the more
        // title, its arrow and title clicks are turned off. So an empty list, or the NONE type
        // (which no branch below handles), leaves only the title showing.
        layoutMulti?.removeAllViews()
        layoutSingle?.visibility = View.GONE
        layoutMulti?.visibility = View.GONE
        thirdTitleDelegate?.setShowMoreServiceTitle(false)
        thirdTitleDelegate?.setShowArrowRightIcon(false)
        layoutThirdTitle?.isClickable = false

        val items = dataBean.list
        if (items.isNullOrEmpty()) {
            return
        }
        // Only the SINGLE branch reads this; the multi branch iterates the whole list itself.
        val item = items[0]

        when (dataBean.type) {
            ThirdType.SINGLE -> {
                layoutSingle?.visibility = View.VISIBLE

                if (!item.icon.isNullOrEmpty()) {
                    singleItemDelegate?.setIconImageViewAlexa(item.icon)
                }
                singleItemDelegate?.setShowBadge(item.isDiscounts)
                if (!item.title.isNullOrEmpty()) {
                    singleItemDelegate?.setItemNameViewAlexa(item.title)
                }

                // The listener is replaced on each bind, so it captures the current first item.
                layoutSingle?.setOnClickListener {
                    if (ThirdServiceUtils.isTemporaryUser()) {
                        ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)

                    } else {
                        ThirdServiceUtils.jumpThirdService(item, itemView.context)
                    }
                }
            }
            ThirdType.MULTIPLY, ThirdType.MORE -> {
                layoutMulti?.visibility = View.VISIBLE

                if (dataBean.type == ThirdType.MORE) {
                    thirdTitleDelegate?.setShowMoreServiceTitle(true)
                    thirdTitleDelegate?.setShowArrowRightIcon(true)
                    layoutThirdTitle?.isClickable = true
                }

                // Shows at most column cells. Example: five items with column 3 show the first
                // three; if column came out 0, subList(0, 0) is empty and the row stays blank.
                if (items.size > column) {
                    items.subList(0, column)
                } else {
                    items
                }.forEach { data: SingleServiceBean ->
                    val defaultItemViewStub = PersonalThirdPartyMultiItemViewStub(itemView.context)
                    // Zero width with weight 1 splits the row equally among the cells, and
                    // perPadding on every side puts 2 * perPadding between neighbours.
                    val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    params.setMargins(perPadding, perPadding, perPadding, perPadding)
                    layoutMulti?.addView(defaultItemViewStub, params)

                    val multiView = defaultItemViewStub.inflate()
                    // A cell whose inflated view is not IThirdPartyMultiBView still gets theming
                    // and a click listener, but no icon, title or badge.
                    val multiItemDelegate = multiView as? IThirdPartyMultiBView
                    PersonalThemeInjector.applyProfileThirdServiceItem(multiView)

                    if (!data.icon.isNullOrEmpty()) {
                        multiItemDelegate?.setIconImageViewAlexa(data.icon)
                    }
                    multiItemDelegate?.setBadgeName(itemView.context.getString(R.string.personal_service_new))
                    multiItemDelegate?.setShowBadge(data.isDiscounts)
                    if (!data.title.isNullOrEmpty()) {
                        multiItemDelegate?.setItemNameViewAlexa(data.title)
                    }
                    multiView.setOnClickListener {
                        if (ThirdServiceUtils.isTemporaryUser()) {
                            ThirdServiceUtils.gotoCompleteUserInfoViewController(itemView.context)

                        } else {
                            ThirdServiceUtils.jumpThirdService(data, itemView.context)
                            // Only clicks on multi-row cells are tracked; single-item clicks are
                            // not.
                            trackEvent(data)
                        }
                    }
                }
            }
        }
    }

    private fun trackEvent(data: SingleServiceBean) {
        // Maps the service's attributeKey to a label for the position argument. Any other key,
        // including null, maps to the empty string, and then no event is sent.
        val position = when (data.attributeKey) {
            // Alexa
            "ECHO_SUPPORT" -> {
                "alexa"
            }
            // SmartThings
            "SMARTTHINGS_SUPPORT" -> {
                "smartThings"
            }
            // Google Assistant
            "GOOGLE_HOME_SUPPORT" -> {
                "googleAssistant"
            }
            else -> {
                ""
            }
        }

        if (position.isNullOrEmpty()) return

        val args = HashMap<String, Any>()
        args["position"] = position
        StatUtils.event("thing_sfsosqdgaht1ps7uh45lx1jyh5k4glkz", args)
    }


    companion object {
        const val ACTIVITY_MORE_SERVICE = "more_service"
        const val EXTRA_SERVICE_TYPE = "extra_service_type"

        private val thirdPartViewFeature: ThirdPartyFeatureBean = PersonalThirdPartyViewStub.FEATURE

        private val multiplyFeature: ThirdPartyMultiBViewFeatureBean = PersonalThirdPartyMultiItemViewStub.FEATURE
        /**
         * Read once when the companion is initialised, from the application context, and kept for
         * the life of the class.
         */
        val innerPadding = multiplyFeature.getItemSpace(MicroContext.getApplication())
        /**
         * Tablets use the pad minimum cell width and other devices the phone one; getColumn
         * divides by this value.
         */
        val minWidth: Float = if (ThingPadUtil.isPad()) {
            multiplyFeature.getPadMinWidth(MicroContext.getApplication())
        } else {
            multiplyFeature.getMinWidth(MicroContext.getApplication())
        }

        val outMargin = thirdPartViewFeature.getPadding(MicroContext.getApplication())

        /**
         * Fits as many minimum-width cells as the screen width minus both outer margins allows,
         * rounded down. Example: 1080 px wide, outMargin 24 and minWidth 300 give 1032 / 300 =
         * 3.44, so 3 columns.
         */
        fun getColumn(context: Context): Int {
            return ((ThingCommonUtil.getDisplayMetrics(context).widthPixels - outMargin * 2) / minWidth).toInt()
        }

        /**
         * For column above 1 the (column - 1) terms cancel and the result is half of innerPadding;
         * for example, 16 gives 8 per side. For column 1 it is 0f / 0, which is NaN, and toInt
         * turns that into 0.
         */
        fun getPerPadding(column: Int): Int {
            return (innerPadding * (column - 1) * 1f / ((column - 1) * 2)).toInt()
        }
    }
}
