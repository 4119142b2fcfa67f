/*
 * Stores and reads order records received as JpushModel objects in the orders table. Each method
 * takes a database handle from its own helper, runs one SQL statement with bound arguments, maps
 * rows back into JpushModel objects by column position, and closes the handle before returning.
 * Orders are keyed by their orderid text; the table's autoincrement _id is never read.
 */
package com.dorvozo.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvozo.db.OrderdbHelper;
import com.dorvozo.model.JpushModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDao {
    /**
     * Built with the public constructor, so this is a separate helper from the cached one
     * UserInfoDao uses.
     */
    private OrderdbHelper helper;

    public OrderDao(Context context) {
        helper = new OrderdbHelper(context);
    }

    //添加订单数据
    public void addOrder(JpushModel jModel){
        SQLiteDatabase db = helper.getWritableDatabase();

        // Placeholder order must match the column list: orderid, customer name, customer mobile,
        // flight number, the two addresses, use time, price.
        db.execSQL("insert into orders (orderid,customname,customnumber,filghtnumber,duseaddress,auseaddress,usetime,orderprice) values (?,?,?,?,?,?,?,?)",
                new Object[]{jModel.getOrderId(), jModel.getCustomerName(), jModel.getCustomerMobile(), jModel.getFilghtNumber(), jModel.getDuseLocationDetailAddress(),jModel.getAuseLocationDetailAddress(),
                        jModel.getUseTime()  , jModel.getPrice()});
        // Each method closes its handle, so no database stays open between calls.
        db.close();
    }

    // 删除订单信息
    public void delete(String ordernumber){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row with that orderid; no match leaves the table unchanged without error.
        db.execSQL("delete from orders where orderid=?", new Object[]{ordernumber});
        db.close();
    }

    //修改订单信息
    public void update(String ordernumber,String customername){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the customer name changes; the bind array puts customername first to match the SET
        // placeholder before the WHERE one.
        db.execSQL("update orders set customname =? where orderid=?", new Object[]{customername,ordernumber});
        db.close();
    }

    //查询单个订单信息
    public JpushModel find(String ordernumber){
        SQLiteDatabase db =  helper.getReadableDatabase();
        // The select list fixes the indexes read below: 0 orderid through 7 orderprice.
        Cursor cursor = db.rawQuery("select orderid,customname,customnumber,filghtnumber,duseaddress,auseaddress,usetime,orderprice from orders where orderid=?",
                new String[]{ordernumber});
        JpushModel jModel = null;
        // Only the first matching row is read; with no match jModel stays null and null is
        // returned.
        if(cursor.moveToNext()){
            String orderid = cursor.getString(0);
            String customname = cursor.getString(1);
            String customnumber = cursor.getString(2);
            String filghtnumber = cursor.getString(3);
            String duseaddress = cursor.getString(4);
            String auseaddress = cursor.getString(5);
            String usetime = cursor.getString(6);
            String orderprice = cursor.getString(7);

            jModel =new JpushModel();
            jModel.setPrice(orderprice);
            jModel.setOrderId(orderid);
            jModel.setAuseLocationDetailAddress(auseaddress);
            jModel.setDuseLocationDetailAddress(duseaddress);
            jModel.setCustomerMobile(customnumber);
            jModel.setCustomerName(customname);
            jModel.setFilghtNumber(filghtnumber);
            jModel.setUseTime(usetime);
        }
        cursor.close();
        db.close();
        return jModel;
    }

    //查询所有订单信息
    public List<JpushModel> findAll(){
        // Stays empty when the table has no rows.
        List<JpushModel> Models = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // No ORDER BY, so row order is whatever SQLite returns.
        Cursor cursor = db.rawQuery("select orderid,customname,customnumber,filghtnumber,duseaddress,auseaddress,usetime,orderprice from orders", null);
        while(cursor.moveToNext()){
            String orderid = cursor.getString(0);
            String customname = cursor.getString(1);
            String customnumber = cursor.getString(2);
            String filghtnumber = cursor.getString(3);
            String duseaddress = cursor.getString(4);
            String auseaddress = cursor.getString(5);
            String usetime = cursor.getString(6);
            String orderprice = cursor.getString(7);

            JpushModel jModel =new JpushModel();
            jModel.setPrice(orderprice);
            jModel.setOrderId(orderid);
            jModel.setAuseLocationDetailAddress(auseaddress);
            jModel.setDuseLocationDetailAddress(duseaddress);
            jModel.setCustomerMobile(customnumber);
            jModel.setCustomerName(customname);
            jModel.setFilghtNumber(filghtnumber);
            jModel.setUseTime(usetime);

            // Inserting at index 0 reverses cursor order: rows A, B, C come back as list C, B, A.
            Models.add(0,jModel);
        }
        cursor.close();
        db.close();
        return Models;
    }
    //查询第一条订单信息
    public JpushModel findFirst(){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Same unordered query as findAll, so "first" is the first row SQLite returns.
        Cursor cursor = db.rawQuery("select orderid,customname,customnumber,filghtnumber,duseaddress,auseaddress,usetime,orderprice from orders", null);
        JpushModel jModel = null;
        // moveToFirst is false on an empty table, leaving the result null.
        if (cursor.moveToFirst() != false){
            String orderid = cursor.getString(0);
            String customname = cursor.getString(1);
            String customnumber = cursor.getString(2);
            String filghtnumber = cursor.getString(3);
            String duseaddress = cursor.getString(4);
            String auseaddress = cursor.getString(5);
            String usetime = cursor.getString(6);
            String orderprice = cursor.getString(7);

            jModel = new JpushModel();
            jModel.setPrice(orderprice);
            jModel.setOrderId(orderid);
            jModel.setAuseLocationDetailAddress(auseaddress);
            jModel.setDuseLocationDetailAddress(duseaddress);
            jModel.setCustomerMobile(customnumber);
            jModel.setCustomerName(customname);
            jModel.setFilghtNumber(filghtnumber);
            jModel.setUseTime(usetime);
        }
        cursor.close();
        db.close();
        return jModel;
    }

}
