/*
 * Sorts items by retry count ascending, then by time ascending; a null on either side compares as
 * equal.
 */
package com.raldeza.bobo.ugcpublish;

import java.util.Comparator;

/**
 * 比较发布任务优先级
 * 根据item发布次数和时间确定
 */
class UgcItemComparator implements Comparator<UgcItem> {
	public int compareItems(UgcItem a, UgcItem b) {
		int res = 1;
		
		if (a == null || b == null) return 0;
		// Example: counts 0 and 1 give -1 whatever the times; counts 2 and 2 with times 9 and 5
		// give 1.
		if (a.getRetryCount() == b.getRetryCount()) {
			if (a.getTime() > b.getTime()) {
				res = 1;
			} else if (a.getTime() < b.getTime()) {
				res = -1;
			} else {
				res = 0;
			}
		} else {
			if (a.getRetryCount() > b.getRetryCount()) {
				res = 1;
			} else {
				res = -1;
			}
		}
		
		return res;
	}

	@Override
	public int compare(UgcItem arg0, UgcItem arg1) {
		return this.compareItems(arg0, arg1);
	}
}
