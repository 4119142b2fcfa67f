/*
 * Tests login against the test server. A good login stores the token, its type, the driver row and
 * the password hash, then opens home. Empty fields and a wrong password are refused with toasts
 * and leave no driver stored. Each test starts from a fresh database, a restarted server and an
 * empty token.
 */
package com.dorvozo.ui.main.login;

import android.widget.EditText;

import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.db.OrderdbHelper;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.model.UserInfo;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.ui.main.home.IndentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private UserInfoDao dao;

    @Before
    public void setUp() {
        OrderdbHelper.closeDb(); // the helper is a static: a fresh database for this test
        TestApp.server();
        UserSPManager.saveVlaueByKey("access_token", "");
        dao = new UserInfoDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginStoresTokenAndDriverAndOpensHome() throws Exception {
        // TestApp.login runs the whole login, so the checks below read what it left in storage and
        // in the started-activity queue.
        TestApp.login();

        assertEquals("Bearer", UserSPManager.getVlaueByKey("token_type"));
        assertNotEquals("", UserSPManager.getVlaueByKey("access_token"));
        UserInfo driver = dao.queryUserInfo();
        assertEquals(1, driver.getDriverId());
        assertEquals("张师傅", driver.getName());
        assertEquals(Integer.valueOf(2), driver.getCarClass());
        assertEquals("d7c1e0a29b3f4c58", driver.getUniqueKey());
        // kept for renewing the token: the password's SHA1 as the server takes it, never the password
        assertEquals("7c823c1ddd340d38026b9262b73043c4591dd1b0", UserSPManager.getVlaueByKey("passWord"));
        assertEquals(IndentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phoneNumberET);
        EditText password = login.findViewById(R.id.passwordET);

        // Checks run in field order, phone before password. The two empty-field toasts appear at
        // once, while the wrong password needs the server's reply, hence the wait.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(TestApp.PHONE);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        login.findViewById(R.id.loginBtn).performClick();
        TestApp.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));

        // A refused login stores no driver and keeps the screen open for another try.
        assertNull(dao.queryUserInfo());
        assertFalse(login.isFinishing());
    }
}
