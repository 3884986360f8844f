// Stand-in for AndFix's PatchManager: the app only declares a field of this type and calls none of its members.
package com.alipay.euler.andfix.patch;

public class PatchManager {
}
