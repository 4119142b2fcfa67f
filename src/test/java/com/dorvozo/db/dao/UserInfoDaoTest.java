/*
 * Checks UserInfoDao's return codes on its driver table. insert rejects null and adds a new
 * driver. For the same driver id, insert updates the stored row and keeps the columns the new
 * object leaves null. cleanByUserInfo reports whether there was a row to remove.
 */
package com.dorvozo.db.dao;

import com.dorvozo.db.OrderdbHelper;
import com.dorvozo.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoDaoTest {

    private UserInfoDao dao;

    @Before
    public void setUp() {
        OrderdbHelper.closeDb(); // the helper is a static: a fresh database for this test
        dao = new UserInfoDao(RuntimeEnvironment.getApplication());
    }

    private static UserInfo driver(String name, String phone) {
        UserInfo info = new UserInfo();
        info.setDriverId(1);
        info.setName(name);
        info.setPhone(phone);
        info.setCarClass(2);
        return info;
    }

    @Test
    public void insertStoresTheDriverAndTheSameDriverIsUpdated() {
        // null gives -1, and a new driver gives a positive value.
        assertEquals(-1, dao.insert(null));
        assertTrue(dao.insert(driver("张师傅", "13800000000")) > 0);

        // Driver id 1 again: -2 marks an update rather than a new row, and the null phone is not
        // written over the stored one.
        assertEquals(-2, dao.insert(driver("李师傅", null)));

        UserInfo stored = dao.queryUserInfo();
        assertEquals("李师傅", stored.getName());
        assertEquals("13800000000", stored.getPhone()); // a field not given keeps its value
        assertEquals(Integer.valueOf(2), stored.getCarClass());
    }

    @Test
    public void cleanRemovesTheDriverAndReportsAnEmptyTable() {
        dao.insert(driver("张师傅", "13800000000"));

        // Returns 2 when a driver was removed and 1 once the table is already empty.
        assertEquals(2, dao.cleanByUserInfo());
        assertNull(dao.queryUserInfo());
        assertEquals(1, dao.cleanByUserInfo());
    }
}
