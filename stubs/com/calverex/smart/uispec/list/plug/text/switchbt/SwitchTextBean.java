package com.calverex.smart.uispec.list.plug.text.switchbt;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/** Stand-in for the IoT platform's list row with a text and a switch. */
public class SwitchTextBean implements IUIItemBean {
}
