package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;

/**
 * Answer of sysUseConfig/find_in_use: the user's preset in use. Nothing reads its payload.
 */
public class InUseConfigBean extends BaseResponse<InUseConfigBean> implements Serializable {
}
