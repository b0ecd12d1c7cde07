/*
 * Types the generic entity cache for user info responses.
 */
package com.dorrafen.www.paymentcenter.cache;

import com.dorrafen.www.data.model.QueryUserInfoResponseModel;

public interface UserInfoCache extends EntityCache<QueryUserInfoResponseModel> {
}
