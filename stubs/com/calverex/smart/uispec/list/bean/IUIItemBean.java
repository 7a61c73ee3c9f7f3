package com.calverex.smart.uispec.list.bean;

/** Stand-in for the IoT platform's list row bean (its list widget is not served here). */
public interface IUIItemBean {
}
