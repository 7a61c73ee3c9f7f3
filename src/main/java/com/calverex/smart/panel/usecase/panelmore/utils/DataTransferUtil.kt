/*
 * Turns menu beans into the UI item beans a list shows. Each menu bean is first offered, in order,
 * to the DataTransferManager stages that implement IUIItemBeanTransfer, and the first non-null
 * result is kept. Otherwise a fixed chain of checks on menu type, tag, subtitle and click flag
 * picks a built-in bean, and a menu bean that matches no check yields nothing. The finished list
 * then goes through filter, which may drop the other-section subheading.
 */
package com.calverex.smart.panel.usecase.panelmore.utils

import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.panel.usecase.R
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.calverex.smart.panel.usecase.panelmore.manager.DataTransferManager
import com.calverex.smart.panel.usecase.panelmore.manager.IUIItemBeanTransfer
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.subheading.SubHeadingTextBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

object DataTransferUtil {

    /**
     * “其它”分组下没有可点击项时，去掉该分组的小标题
     */
    fun filter(datas: ArrayList<IUIItemBean>) {
        // Works on a copy and writes it back at the end, so the caller's own list object is the
        // one that changes.
        val copyList = CopyOnWriteArrayList<IUIItemBean>()

        copyList.addAll(datas)
        var isRemoveTitle = true
        // Scans backwards, so only items after the last other-section subheading decide whether it
        // stays: [other subheading, switch, empty] loses it, while [other subheading, clickable]
        // keeps it.
        var i = copyList.size - 1
        while (i >= 0) {
            val bean: IUIItemBean? = copyList[i]
            // Only these two types count; switch, button and empty beans do not keep the
            // subheading.
            if (bean is ClickableTextBean || bean is SubTitleClickableBean) {
                isRemoveTitle = false
            } else if (bean is SubHeadingTextBean) {
                if (PanelMoreConfigTag.TAG_OTHER_SECTION == bean.getTag()) {
                    //其它分割
                    if (isRemoveTitle) {
                        copyList.removeAt(i)
                    }
                    // Stops at the first other-section subheading met from the end, so any earlier
                    // one is left as is.
                    break
                }
            }
            i--
        }
        datas.clear()
        datas.addAll(copyList)
    }

    fun menu2IUIItemBean(menuBeanList: List<IMenuBean>): List<IUIItemBean> {
        val itemList = arrayListOf<IUIItemBean>()
        for (bean in menuBeanList) {
            var tranferBean: IUIItemBean? = null
            // Stages that are not IUIItemBeanTransfer are skipped, and the loop stops at the first
            // stage that returns a bean.
            for (stage in DataTransferManager.getInstance().stages) {
                if (stage is IUIItemBeanTransfer) {
                    tranferBean = (stage as IUIItemBeanTransfer).transfer(bean)
                }
                if (tranferBean != null) {
                    break
                }
            }
            if (tranferBean != null) {
                itemList.add(tranferBean)
                continue
            }
            // The checks run in order and the first match wins, so a SUBHEADING type beats any tag
            // and the DEV_FROM tag beats the general subtitle case.
            if (bean.getMenuTypeEnum() == IMenuBean.MenuTypeEnum.SUBHEADING) {
                // A Boolean false in data hides the subheading; null or other data keeps it.
                if (bean.getData() is Boolean && !(bean.getData() as Boolean)) {
                    continue
                }
                val subHeadingTextBean = SubHeadingTextBean()
                subHeadingTextBean.setTag(bean.getTag())
                subHeadingTextBean.setText(bean.getTitle())
                itemList.add(subHeadingTextBean)
            } else if (bean.getTag() == PanelMoreConfigTag.TAG_OFFLINE_REMIND || bean.getMenuTypeEnum() == IMenuBean.MenuTypeEnum.SWITCH) {
                if (bean.getData() != null && bean.getData() is Boolean && !(bean.getData() as Boolean)) {
                    continue
                }
                val switchTextBean = SwitchTextBean()

                // Only switch mode 1 opens the switch; any other value leaves it closed.
                if (bean.getSwitchMode() == 1) {
                    switchTextBean.setOpen(true)
                } else {
                    switchTextBean.setOpen(false)
                }
                switchTextBean.text = bean.getTitle()
                switchTextBean.tag = bean.getTag()
                itemList.add(switchTextBean)
            } else if (bean.getTag().equals(PanelMoreConfigTag.TAG_REMOVE)) {
                val buttonTextBean: TextBean = ButtonTextBean()
                buttonTextBean.text = bean.getTitle()
                buttonTextBean.id = bean.getTarget().toInt()

                // Data must be a RemoveEnum here or the cast throws; its string form becomes the
                // button tag.
                buttonTextBean.tag = (bean.getData() as RemoveEnum).toString()
                itemList.add(buttonTextBean)
            } else if (bean.getTag() == PanelMoreConfigTag.TAG_EMPTY) {
                val emptyBean = EmptyBean()

                // Height is set only when data is present, and it must then be an Int.
                if (bean.getData() != null) {
                    emptyBean.setHeightDp((bean.getData() as Int))
                }
                itemList.add(emptyBean)
            } else if (bean.getTag().equals(PanelMoreConfigTag.TAG_DEV_FROM)) {
                // Unlike the general subtitle branch, this one is taken even with an empty
                // subtitle and sets no bundle.
                val subTitleClickableBean: SubTitleClickableBean =
                    SubTitleClickableBean()
                subTitleClickableBean.text = bean.getTitle()
                subTitleClickableBean.subTitle = bean.getSubTitle()
                subTitleClickableBean.tag = bean.getTag()
                subTitleClickableBean.id = bean.getTarget().toInt()

                itemList.add(subTitleClickableBean)
            } else if (!TextUtils.isEmpty(bean.getSubTitle())) {
                val subTitleClickableBean: SubTitleClickableBean =
                    SubTitleClickableBean()
                subTitleClickableBean.text = bean.getTitle()
                subTitleClickableBean.subTitle = bean.getSubTitle()
                subTitleClickableBean.tag = bean.getTag()
                subTitleClickableBean.id = bean.getTarget().toInt()
                // Only Bundle data is passed on; anything else leaves the bundle null.
                if (bean.getData() is Bundle) {
                    subTitleClickableBean.bundle = bean.getData() as Bundle
                } else {
                    subTitleClickableBean.bundle = null
                }

                itemList.add(subTitleClickableBean)
            } else if (bean.isClick) {
                if (bean.getData() != null && bean.getData() is Boolean && !(bean.getData() as Boolean)) {
                    continue
                }
                val textBean = ClickableTextBean()
                textBean.text = bean.getTitle()
                textBean.tag = bean.getTag()
                textBean.id = bean.getTarget().toInt()
                val bundle = Bundle()
                // Only the web action gets a url, read from data, which must then be a non-null
                // String; other actions get an empty Bundle.
                if (textBean.id == R.id.action_goto_web) {
                    bundle.putString("url", bean.getData() as String)
                }
                textBean.bundle = bundle
                itemList.add(textBean)
            }
        }
        // Beans made by the stages are filtered too, so they also decide whether the other-section
        // subheading stays.
        filter(itemList)
        return itemList
    }
}
