/*
 * Copies the top-level entries of a JSONObject into a HashMap of strings, turning each value into
 * its text form. A null object yields an empty map, and key order is not kept.
 */
package com.dorrafen.www.data.framework.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapUtil {
	/**
	 * 处理map
	 *
	 * @param obj
	 * @return
	 */
	public static Map<String, String> transfer(JSONObject obj) {
		Map<String, String> res = new HashMap<>();
		if (obj != null) {
			Iterator<String> it = obj.keys();
			while (it.hasNext()) {
				String k = it.next();
				// opt returns null only for an absent key, while a JSON null arrives as
				// JSONObject.NULL and is stored as "null" by the last branch.
				Object v = obj.opt(k);
				if (v != null) {
					// Doubles are printed with full double precision.
					// For example, 12.5 gives "12.5".
					if (v instanceof Double) {
						double d = (Double) v;
						// Values of 1e7 or more print in exponent form; 10000000.0 gives "1.0E7".
						res.put(k, String.valueOf(d));
					} else if (v instanceof
							Integer || v instanceof Float || v instanceof Long) {
						res.put(k, v.toString());
					} else if (v instanceof String) {
						res.put(k, (String) v);
					} else {
						// Booleans become "true" or "false", and nested objects or arrays become
						// their compact JSON text.
						res.put(k, v.toString());
					}
				}
			}
		}
		return res;
	}
}
