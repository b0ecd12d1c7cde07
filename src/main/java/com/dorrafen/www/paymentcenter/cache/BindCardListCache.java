/*
 * Types the generic entity cache for whole lists of bound cards.
 */
package com.dorrafen.www.paymentcenter.cache;

import com.dorrafen.www.data.model.BindCard;

import java.util.List;

public interface BindCardListCache extends EntityCache<List<BindCard>> {
}
