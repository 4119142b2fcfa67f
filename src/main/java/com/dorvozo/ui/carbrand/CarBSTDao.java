/*
 * Stores car brand, series and type rows in one SQLite table, car_bst, through a single shared
 * instance whose helper opens the database. Each method opens the database, runs one insert,
 * delete, update or query, and closes it again before returning, so no connection is kept between
 * calls. The three find methods all select rows whose Pid equals the given id. They differ only in
 * which model object each row becomes, so brands, series and types form a tree linked by Pid.
 */
package com.dorvozo.ui.carbrand;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvozo.model.CarBrand;
import com.dorvozo.model.CarSeries;
import com.dorvozo.model.CarType;

import java.util.ArrayList;

public class CarBSTDao {
	// 1.声明一个数据库的帮助类
	private CarBSTOpenHelper mHelper;

	// 声明一个单例类
	private static CarBSTDao sInstance;

	// 2.在构造方法中创建数据库帮助类对象
	private CarBSTDao(Context context) {
		// The helper is built once, in the private constructor, so every caller of getInstance
		// shares it and the database file it opens.
		mHelper = new CarBSTOpenHelper(context);
	}

	/**
	 * 单例类
	 */
	public static CarBSTDao getInstance(Context context) {
		// The outer check skips the lock once the instance exists, and the inner check stops two
		// threads that both passed the outer check from building two instances. Only the first
		// caller's context reaches the helper; contexts passed on later calls are ignored.
		if (sInstance == null) {
			synchronized (CarBSTDao.class) {
				if (sInstance == null) {
					sInstance = new CarBSTDao(context);
				}
			}
		}
		return sInstance;
	}

	public void add(String Id, String Pid, String Name, String AStore,
			String ImageURL) {
		// 1.获取一个可写的数据库
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Id", Id);
		values.put("Pid", Pid);
		values.put("Name", Name);
		values.put("AStore", AStore);
		values.put("ImageURL", ImageURL);
		// Id is the primary key, so inserting an Id that already exists adds no row; insert
		// reports this through its return value, which is discarded here.
		db.insert("car_bst", null, values);

		// 5.将数据库关闭
		db.close();
	}

	/**
	 * 根据Id删除数据库
	 * 
	 * @param id
	 */
	public void delete(String id) {
		// 1.获取一个可写的数据库
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// 2.执行数据库操作
		db.delete("car_bst", "Id=?", new String[] { id });
		// 5.将数据库关闭
		db.close();
	}

	public void update(String id, int mode) {
		// 1.获取一个可写的数据库
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// 2.执行数据库操作
		ContentValues values = new ContentValues();
		// Only AStore changes, and only on the row whose Id matches; an Id with no row updates
		// nothing and raises no error.
		values.put("AStore", mode);
		db.update("car_bst", values, "Id=?", new String[] { id });

		// 5.将数据库关闭
		db.close();
	}

	/**
	 * 获取所有品牌
	 * 
	 * @param id
	 */
	public ArrayList<CarBrand> findAll(String id) {

		// 1.获取一个可写的数据库
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// AStore is not selected, so the CarBrand objects built here never carry it; when no row
		// has this Pid, the loop never runs and an empty list is returned.
		Cursor cursor = db.query("car_bst", new String[] { "Id", "Pid", "Name",
				"ImageURL" }, "Pid=?", new String[] { id }, null, null, null);

		ArrayList<CarBrand> info = new ArrayList<CarBrand>();

		// 需要将cursor对象中的所有数据取出来,添加到集合当中
		while (cursor.moveToNext()) {
			String Id = cursor.getString(cursor.getColumnIndex("Id"));
			String Pid = cursor.getString(cursor.getColumnIndex("Pid"));
			String Name = cursor.getString(cursor.getColumnIndex("Name"));
			String ImageURL = cursor.getString(cursor.getColumnIndex("ImageURL"));

			// Name goes both into the constructor and through setName, so the object holds it
			// either way.
			CarBrand bb = new CarBrand(Name);
			bb.setId(Id);
			bb.setName(Name);
			bb.setPid(Pid);
			bb.setImageURL(ImageURL);

			info.add(bb);

		}
		// The cursor is closed before the database, and the list holds plain objects, so it stays
		// usable after both are closed.
		cursor.close();
		db.close();

		return info;
	}

	/**
	 * 获取所有车系
	 * 
	 * @param id
	 */
	public ArrayList<CarSeries> findAllSeries(String id) {

		// 1.获取一个可写的数据库
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Same Pid filter as findAll, but without ImageURL, so series and types carry only Id, Pid
		// and Name.
		Cursor cursor = db.query("car_bst", new String[] { "Id", "Pid", "Name" },
				"Pid=?", new String[] { id }, null, null, null);

		ArrayList<CarSeries> info = new ArrayList<CarSeries>();
		while (cursor.moveToNext()) {
			String Id = cursor.getString(cursor.getColumnIndex("Id"));
			String Pid = cursor.getString(cursor.getColumnIndex("Pid"));
			String Name = cursor.getString(cursor.getColumnIndex("Name"));
			CarSeries ss = new CarSeries(Name);
			ss.setId(Id);
			ss.setName(Name);
			ss.setPid(Pid);
			info.add(ss);

		}
		cursor.close();
		db.close();

		return info;
	}

	/**
	 * 获取所有车的型
	 * 
	 * @param id
	 */
	public ArrayList<CarType> findAllCarType(String id) {

		// 1.获取一个可写的数据库
		SQLiteDatabase db = mHelper.getWritableDatabase();
		Cursor cursor = db.query("car_bst", new String[] { "Id", "Pid", "Name" },
				"Pid=?", new String[] { id }, null, null, null);

		ArrayList<CarType> info = new ArrayList<CarType>();
		while (cursor.moveToNext()) {
			String Id = cursor.getString(cursor.getColumnIndex("Id"));
			String Pid = cursor.getString(cursor.getColumnIndex("Pid"));
			String Name = cursor.getString(cursor.getColumnIndex("Name"));
			CarType ss = new CarType(Name);
			ss.setId(Id);
			ss.setName(Name);
			ss.setPid(Pid);
			info.add(ss);

		}
		cursor.close();
		db.close();

		return info;
	}

}
