/*
 * Checks sign-out and account deletion from the navigation drawer against the archive server that
 * ArchiveTestBase starts. Each test writes a signed-in state before MainActivity starts. It then
 * selects drawer items and reads the toasts, dialogs, login preferences and the server's account
 * record.
 */
package com.renvorio.palestinearchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ArchiveTestBase {

    @Test
    public void logoutClearsTheSignIn() throws Exception {
        // The state is written before startMain, so the activity starts signed in.
        signIn("ahmad@example.com", "pass1234", "أحمد", "سالم");
        MainActivity main = startMain();
        drawer(main, R.id.nav_logout);
        assertEquals("تم تسجيل الخروج بنجاح.", ShadowToast.getTextOfLatestToast());
        // The defaults (true and "?") differ from the expected values, which proves the keys were
        // overwritten rather than just missing.
        assertFalse(loginPrefs().getBoolean("isLoginRegisterPA", true));
        assertEquals("", loginPrefs().getString("emailPA", "?"));
        assertEquals("", loginPrefs().getString("passPA", "?"));
    }

    @Test
    public void deleteAccountAsksForThePassword() throws Exception {
        signIn("ahmad@example.com", "pass1234", "أحمد", "سالم");
        MainActivity main = startMain();
        int[] password = {R.id.textIDCardPedit_remove};

        drawer(main, R.id.nav_delete_account);
        // An empty password is refused with a toast.
        answerDialog(password, "");
        assertEquals("يجب ادخال كلمة السر قبل اكمال عملية الحذف", ShadowToast.getTextOfLatestToast());

        drawer(main, R.id.nav_delete_account);
        answerDialog(password, "wrong999");
        // A wrong password must leave the server's deleted flag at "0". The reply arrives on the
        // main looper, so the test waits for its toast.
        waitUntil(() -> "كلمة السر المدخلة غير صحيح....وتاكد من اتصالك بالانترنت.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.account("ahmad@example.com").get("deleted"));

        drawer(main, R.id.nav_delete_account);
        answerDialog(password, "pass1234");
        // Success shows up as the sign-in flag being cleared; the dialog and the server flag are
        // checked only after that.
        waitUntil(() -> !loginPrefs().getBoolean("isLoginRegisterPA", true));
        assertEquals("تم حذف الحساب بنجاح", latestMaterialDialogContent());
        assertEquals("1", server.account("ahmad@example.com").get("deleted"));

        // Once signed out, the item asks for sign-in. Restoring the flag with blockPA set to 1
        // then shows that the block check is applied before deletion is offered.
        drawer(main, R.id.nav_delete_account);
        assertEquals("يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة حذف الأشخاص.", ShadowToast.getTextOfLatestToast());
        loginPrefs().edit().putBoolean("isLoginRegisterPA", true).putInt("blockPA", 1).commit();
        drawer(main, R.id.nav_delete_account);
        assertEquals("تم حظرك لمدة شهر بسبب انتهاك سياسة الاستخدام", ShadowToast.getTextOfLatestToast());
    }
}
