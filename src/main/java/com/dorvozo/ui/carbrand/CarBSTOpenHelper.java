/*
 * Creates the bst.db SQLite database at version 1 with one table, car_bst, which CarBSTDao reads
 * and writes.
 */
package com.dorvozo.ui.carbrand;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CarBSTOpenHelper extends SQLiteOpenHelper {

	public CarBSTOpenHelper(Context context) {
		super(context, "bst.db", null, 1);
	}

	// 创建表	car_bst
	// Pid 父ID 车类型
	// Id ID
	// Name 名称
	// ImageURL 图片地址
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Id is the primary key, so each Id appears at most once, and Pid holds the parent row's
		// Id; "if not exists" keeps this from failing when the table is already there.
		db.execSQL("create table if not exists car_bst(" + "Id varchar(50) PRIMARY KEY ," +
				"Pid varchar(50) ," +
				"Name varchar(50) ," +
				"AStore varchar(10)," +
				"ImageURL varchar(100)" +
				");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
