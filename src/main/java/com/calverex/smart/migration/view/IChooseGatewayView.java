package com.calverex.smart.migration.view;

import com.calverex.smart.migration.bean.GatewayBean;

import java.util.List;

/**
 * The gateway list to pick the target from.
 */
public interface IChooseGatewayView {
    void showRecyclerView(List<GatewayBean> gatewayBeans);
}
