package com.raldeza.bobo.model.feed_list;

import com.raldeza.bobo.ugcpublish.UgcItem;

import java.util.Comparator;

/**
 * 按时间从新到旧排序
 *
 */
class UgcItemComparator implements Comparator<UgcItem> {

	/**
	 * Newest first: a larger getTime sorts earlier. A null item compares equal to anything.
	 */
	@Override
	public int compare(UgcItem first, UgcItem second) {
		int result = 0;
		if (first != null && second != null) {
			if (first.getTime() > second.getTime()) {
				result = -1;
			} 
			else if (first.getTime() < second.getTime()) {
				result = 1;
			}
		}
		
		return result;
	}
}
