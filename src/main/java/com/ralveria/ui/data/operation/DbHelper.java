/*
 * Holds a context and an OperationDispatcher built from it, and gives a fixed table name for
 * subclasses.
 */
package com.ralveria.ui.data.operation;

import android.content.Context;

public class DbHelper {
	protected OperationDispatcher database;
	protected Context context;
	
	public DbHelper(Context context){
		this.context = context;
		if (database == null) {
			database = new OperationDispatcher(context);
		}
	}
	
	public final String getTableName(){
		return "users";
	}

}
