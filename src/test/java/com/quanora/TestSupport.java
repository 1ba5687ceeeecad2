package com.quanora;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Shared helpers of the tests. */
public class TestSupport {

    /** The calls that reached the YSDK stand-in, as it logs them. */
    public static List<String> ysdkCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDK")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
