// Stand-in for XG push's XGPushClickedResult: only the member this app reads.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    /** The custom JSON content the notification carried. */
    public String getCustomContent() {
        return customContent;
    }
}
