/*
 * Carries an event's data as a map from EventKey to value; the constructor stores the type and
 * priority flag, and callers attach further parameters that the event managers read.
 */
package com.ralveria.ui.event;

import com.ralveria.ui.event.EventDefs.EventKey;
import com.ralveria.ui.event.EventDefs.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件对象，组成事件的基本单元
 */
public final class Event {
	private Map<EventKey, Object> params = new HashMap<EventKey, Object>();

	/**
	 * A null id leaves the map empty, so no KEY_PRIORITY is stored.
	 */
	public Event(EventType id, boolean priority) {
		if (id != null) {
			params.put(EventKey.KEY_ID, id);
			params.put(EventKey.KEY_PRIORITY, priority);
		}
	}

	/**
	 * 设置事件参数
	 * 
	 * @param ptr
	 *            参数键
	 * @param object
	 *            参数值，为null时不设置
	 */
	public synchronized void setParam(EventKey ptr, Object object) {
		if (ptr != null && object != null) {
			params.put(ptr, object);
		}
	}

	/**
	 * 获取事件参数
	 * 
	 * @param ptr
	 *            参数键
	 * @return 参数数据
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> T getParam(EventKey ptr) {
		// The cast is unchecked; a mismatched type surfaces as ClassCastException where the caller
		// assigns the result.
		return (T) params.get(ptr);
	}

	/**
	 * 清空事件数据
	 */
	public synchronized void clear() {
		params.clear();
	}

	/**
	 * 获取事件ID
	 * 
	 * @return 事件id
	 */
	public synchronized EventType getId() {
		return (EventType) getParam(EventKey.KEY_ID);
	}

}
