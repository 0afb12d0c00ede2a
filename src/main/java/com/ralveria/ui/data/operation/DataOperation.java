/*
 * Contract shared by the history and key/value stores: each call takes an untyped argument and a
 * callback, writes return a success flag, and queries return an Object.
 */
package com.ralveria.ui.data.operation;

import com.ralveria.ui.data.Callbacks;

public interface DataOperation {
	public boolean add(Object data, Callbacks.OperationCallback callback);
	public boolean delete(Object data, Callbacks.OperationCallback callback);
	public boolean deleteByType(Object data, Callbacks.OperationCallback callback);  // 如果传入数据是null,则清空掉所有数据
	public boolean update(Object data, Callbacks.OperationCallback callback);
	public Object queryItem(Object data, Callbacks.OperationCallback callback);
	public Object queryAll(Object data, Callbacks.OperationCallback callback);
}
