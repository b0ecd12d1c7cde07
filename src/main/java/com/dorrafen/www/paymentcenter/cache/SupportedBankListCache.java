/*
 * Types the generic entity cache for lists of supported banks.
 */
package com.dorrafen.www.paymentcenter.cache;

import com.dorrafen.www.data.model.SupportedBank;

import java.util.List;

public interface SupportedBankListCache extends EntityCache<List<SupportedBank>> {
}
