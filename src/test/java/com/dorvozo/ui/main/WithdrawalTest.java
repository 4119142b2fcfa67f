/*
 * Tests the bank withdrawal screens: the withdrawal screen, the card details screen it opens, and
 * the add-card form with its field checks. Before each test the current time is stored under
 * singTime, and afterwards zero is stored, so the value does not carry into later tests. loading
 * reads the message of the latest dialog, which both the card screen and the add form show while
 * uploading.
 */
package com.dorvozo.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.sp.UserSPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    /**
     * The form fields in the order the add-card check refuses them, and addBankCardChecksEachField
     * relies on this order matching its message arrays.
     */
    private static final int[] FIELDS = {R.id.name2, R.id.bank2, R.id.province2, R.id.bankNet2, R.id.bankCode2};

    @Before
    public void freshSign() {
        UserSPManager.saveLongVlaueByKey("singTime", System.currentTimeMillis());
    }

    @After
    public void clearSign() {
        UserSPManager.saveLongVlaueByKey("singTime", 0);
    }

    /** Job 17: withdrawal opens the bank card details and returns to the wallet; a new card is sent. */
    @Test
    public void withdrawsToTheBankCardAndAddsACard() {
        Activity withdrawal = Robolectric.buildActivity(TixianActivity.class).setup().get();
        withdrawal.findViewById(R.id.queren1).performClick();
        assertEquals("请先添加银行卡", ShadowToast.getTextOfLatestToast());   // no card known yet
        withdrawal.findViewById(R.id.layout1).performClick();
        Activity card = Robolectric.buildActivity(BankInfo.class, started(withdrawal, BankInfo.class)).setup().get();
        assertEquals("正在上传...", loading());
        card.findViewById(R.id.toBack).performClick();
        assertTrue(card.isFinishing());

        withdrawal.findViewById(R.id.confirm).performClick();
        started(withdrawal, WXTiXianActivity.class);
        assertTrue(withdrawal.isFinishing());

        Activity add = Robolectric.buildActivity(AddBankCard.class).setup().get();
        fill(add, "张师傅", "招商银行", "北京市", "中关村支行", "6225880112345678", "6225880112345678");
        add.findViewById(R.id.queren).performClick();
        assertEquals("正在上传...", loading());
    }

    /** Each field of a new card is checked in turn (blank counts as empty), then the two card numbers must match. */
    @Test
    public void addBankCardChecksEachField() {
        Activity add = Robolectric.buildActivity(AddBankCard.class).setup().get();
        String[] refusals = {"姓名不能为空", "银行名称不能为空", "开航省市不能为空", "开行网点不能为空", "银行卡号不能为空"};
        String[] values = {"张师傅", "招商银行", "北京市", "中关村支行", "6225880112345678"};
        // Each pass blanks one field to spaces, expects that field's refusal, then fills it in.
        // Field i is thus refused while the fields before it are valid and the later ones are not
        // yet filled, which shows the checks run in order.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) add.findViewById(FIELDS[i])).setText("  ");
            add.findViewById(R.id.queren).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(FIELDS[i])).setText(values[i]);
        }
        ((EditText) add.findViewById(R.id.bankCodeRepeat2)).setText("6225880112345679");
        // All five fields are now filled and the repeat number differs only in its last digit, so
        // only the match check can refuse.
        add.findViewById(R.id.queren).performClick();
        assertEquals("两次输入卡号不一致", ShadowToast.getTextOfLatestToast());
        // No dialog appeared, so a refused form never reached the upload step.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Fills the six form fields, the five of FIELDS plus the repeat number, from values in that
     * order, so values needs at least six entries.
     */
    private static void fill(Activity add, String... values) {
        int[] ids = {R.id.name2, R.id.bank2, R.id.province2, R.id.bankNet2, R.id.bankCode2, R.id.bankCodeRepeat2};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Asserts that the latest dialog is showing and returns its message text, read through the msg
     * view of the com.cr resources.
     */
    private static String loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(com.cr.R.id.msg)).getText().toString();
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
