package com.dorrafen.www.paymentcenter.cache;

import com.dorrafen.www.paymentcenter.model.BindCardUserInfo;

/**
 * 绑卡流程中的用户信息缓存
 */
public interface BindCardUserInfoCache extends EntityCache<BindCardUserInfo> {
}
