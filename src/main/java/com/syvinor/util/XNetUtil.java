/*
 * Reports whether a network is connected, using the context from XFrame.getContext().
 */
package com.syvinor.util;

import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.widget.XFrame;

/**
 * 网络是否可用（应用 Context）
 */
public class XNetUtil {

    public static boolean checkNet() {
        return NetworkUtlil.isNetWorkAvailable(XFrame.getContext());
    }
}
