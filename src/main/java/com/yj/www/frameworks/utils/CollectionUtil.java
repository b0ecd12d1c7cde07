/*
 * Compares two sets of any element types for equal contents, and treats two nulls as equal.
 */
package com.yj.www.frameworks.utils;

import java.util.Iterator;
import java.util.Set;

public class CollectionUtil {
	
	public static boolean equals(Set<?> set1, Set<?> set2) {
		boolean ret = true;
		if (set1 == null && set2 == null) {
			ret = true;
		} else {
			if (set1 == null || set2 == null) {
				ret = false;
			} else {
				// Once the sizes match, it is enough to check that each element of set1 is in
				// set2. For example, {1,2} against {2,1} passes, while {1,2} against {1,3} stops
				// as false at 2.
				if (set1.size() != set2.size()) {
					ret = false;
				} else {
					Iterator<?> it1 = set1.iterator();
					Iterator<?> it2 = set2.iterator();
					while (it1.hasNext()) {
						Object e1 = it1.next();
						if (!set2.contains(e1)) {
							ret = false;
							break;
						}
					}
				}
			}
		}
		return ret;
	}
}
