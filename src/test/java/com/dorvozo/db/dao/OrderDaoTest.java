/*
 * Walks OrderDao through add, find, list, update and delete on two sample orders, after storing a
 * driver with UserInfoDao. The last check confirms the driver row is still readable once OrderDao
 * is done. The order helper fills every field the find assertion reads back, so a column that is
 * not stored or read shows up as a mismatch in one string.
 */
package com.dorvozo.db.dao;

import android.content.Context;

import com.dorvozo.model.JpushModel;
import com.dorvozo.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OrderDaoTest {

    /**
     * Only the id and customer name vary; the other fields are fixed sample values.
     */
    private static JpushModel order(String id, String name) {
        JpushModel order = new JpushModel();
        order.setOrderId(id);
        order.setCustomerName(name);
        order.setCustomerMobile("13900000001");
        order.setFilghtNumber("CA1502");
        order.setDuseLocationDetailAddress("首都国际机场T3航站楼");
        order.setAuseLocationDetailAddress("朝阳区建国门外大街1号国贸大厦");
        order.setUseTime("2017-05-20 09:05:00");
        order.setPrice("220.00");
        return order;
    }

    @Test
    public void keepsOrdersInTheDriversDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo driver = new UserInfo();
        driver.setDriverId(1);
        driver.setPhone("13800000000");
        UserInfoDao drivers = new UserInfoDao(context);
        // A driver row exists before OrderDao is used, and the final assertion reads it back after
        // OrderDao's calls.
        drivers.insert(driver);

        OrderDao dao = new OrderDao(context);
        // An empty table gives null, not an exception.
        assertNull(dao.findFirst());
        dao.addOrder(order("101", "李女士"));
        dao.addOrder(order("102", "王先生"));
        JpushModel found = dao.find("101");
        // All stored fields are read back into one string, so a single assertion covers every
        // column.
        assertEquals("李女士 13900000001 CA1502 首都国际机场T3航站楼 朝阳区建国门外大街1号国贸大厦 2017-05-20 09:05:00 220.00",
                found.getCustomerName() + " " + found.getCustomerMobile() + " " + found.getFilghtNumber() + " "
                        + found.getDuseLocationDetailAddress() + " " + found.getAuseLocationDetailAddress() + " "
                        + found.getUseTime() + " " + found.getPrice());
        List<JpushModel> all = dao.findAll();   // newest first
        assertEquals("102", all.get(0).getOrderId());
        // findFirst returns the earliest added order, while findAll lists the newest first.
        assertEquals("101", dao.findFirst().getOrderId());

        // update changes the customer name of the given order only; 102 keeps its name.
        dao.update("101", "李小姐");
        assertEquals("李小姐", dao.find("101").getCustomerName());
        assertEquals("王先生", dao.find("102").getCustomerName());
        // After delete, find returns null and exactly one order remains.
        dao.delete("101");
        assertNull(dao.find("101"));
        assertEquals(1, dao.findAll().size());

        // OrderDao closes only its own connection: the stored driver stays readable
        assertEquals("13800000000", drivers.queryUserInfo().getPhone());
    }
}
