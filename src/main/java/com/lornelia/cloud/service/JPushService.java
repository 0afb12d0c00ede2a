/*
 * Inherits all behavior unchanged from the JPush JCommonService base class.
 */
package com.lornelia.cloud.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
