/*
 * Contract for building printer byte chunks for a paper type, optionally from an order.
 */
package com.obrovex.androidnew.util.printUtil;

import com.obrovex.androidnew.entity.OrderAll;

import java.util.List;

public interface PrintDataMaker {
	List<byte[]> getPrintData(int type);
	List<byte[]> getPrintData2(int type, OrderAll mOrderAll);
}
