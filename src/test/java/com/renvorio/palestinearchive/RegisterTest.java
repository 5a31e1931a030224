/*
 * Tests account registration through RegisterActivity and activation through ActivityNewAccount.
 * The register helper fills the four fields and clicks register, and the tests then follow the
 * toasts, dialogs and next screens. The first test finishes by checking that the login prefs hold
 * the new user, with the password stored encrypted. The second test walks through the field checks
 * in turn, then a duplicate email and the password show/hide toggle.
 */
package com.renvorio.palestinearchive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renvorio.palestinearchive.Control.KeystoreEnc;
import com.renvorio.palestinearchive.LoginFile.ActivityNewAccount;
import com.renvorio.palestinearchive.LoginFile.LoginActivity;
import com.renvorio.palestinearchive.LoginFile.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ArchiveTestBase {

    /**
     * A null start intent builds the screen with no extras. The activity is returned so the caller
     * can follow its dialogs and next screen.
     */
    private RegisterActivity register(Intent start, String first, String last, String email, String pass) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        ((EditText) register.findViewById(R.id.et_Fname)).setText(first);
        ((EditText) register.findViewById(R.id.et_Lname)).setText(last);
        ((EditText) register.findViewById(R.id.et_Rusername)).setText(email);
        ((EditText) register.findViewById(R.id.et_Rpassword)).setText(pass);
        register.clickRegister(null);
        return register;
    }

    @Test
    public void registerThenActivateWithTheMailedCode() throws Exception {
        startMain();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.clickRegisterLayout(null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = register(next, "هالة", "منصور", "hala@example.com", "hala2024");
        waitUntil(() -> String.valueOf(latestMaterialDialogContent()).contains("بنجاح"));
        // Once the success dialog is dismissed and the looper idled, the activation screen is
        // expected as the next started activity.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        ActivityNewAccount activate = openNext(register, ActivityNewAccount.class);
        EditText code = activate.findViewById(R.id.et_activationCode);
        // With the code field still empty, the check fails locally as a toast, without a server
        // call.
        activate.findViewById(R.id.but_activation).performClick();
        assertEquals("قم بادخال رمز التفعيل بشكل صحيح", toast());
        code.setText("wrong");
        activate.findViewById(R.id.but_activation).performClick();
        waitUntil(() -> "رمز التفعيل غير صحيح، تأكد من الرمز المرسل الى بريدك الالكتروني.".equals(latestMaterialDialogContent()));
        // The fake server keeps the last code it mailed, so the test can type the right one.
        code.setText(server.lastActivationCode());
        activate.findViewById(R.id.but_activation).performClick();
        // A successful activation finishes the screen.
        waitUntil(activate::isFinishing);
        assertEquals("1", server.account("hala@example.com").get("active"));
        assertTrue(loginPrefs().getBoolean("isLoginRegisterPA", false));
        // signed in as the registered user (the screen got them from RegisterActivity's extras)
        assertEquals("hala@example.com هالة منصور", loginPrefs().getString("emailPA", "") + " "
                + loginPrefs().getString("fNamePA", "") + " " + loginPrefs().getString("lNamePA", ""));
        // The stored password is not the plain text; decrypting it with KeystoreEnc gives it back.
        assertFalse(loginPrefs().getString("passPA", "").contains("hala2024"));
        assertEquals("hala2024", KeystoreEnc.decrypt(loginPrefs().getString("passPA", "")));
        assertEquals(1, loginPrefs().getInt("activePA", 0));
    }

    @Test
    public void fieldChecksAndAnEmailAlreadyRegistered() throws Exception {
        startMain();
        // The checks run in order: empty fields first, then email and password together, then each
        // one alone.
        register(null, "", "منصور", "hala@example.com", "hala2024");
        assertEquals("يجب ملئ  جميع الفراغات", toast());
        register(null, "هالة", "منصور", "hala", "123");
        assertEquals("يوجد خطا في البريد الالكتروني وكلمة السر", toast());
        register(null, "هالة", "منصور", "hala", "hala2024");
        assertEquals("يوجد خطأ في البريد الالكتروني", toast());
        register(null, "هالة", "منصور", "hala@example.com", "123");
        assertTrue(toast().startsWith("خطا في كلمة السر"));

        // An email already in the seed data is refused by the server with a dialog, not a toast.
        RegisterActivity again = register(null, "أحمد", "سالم", "ahmad@example.com", "pass1234");
        waitUntil(() -> String.valueOf(latestMaterialDialogContent()).contains("مسجل مسبقاً"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(again).getNextStartedActivity());

        EditText password = again.findViewById(R.id.et_Rpassword);
        again.showOrhidePass(null);
        // 145 is TYPE_CLASS_TEXT (1) with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144); a second
        // toggle gives 129, which is 1 with TYPE_TEXT_VARIATION_PASSWORD (128).
        assertEquals(145, password.getInputType());
        again.showOrhidePass(null);
        assertEquals(129, password.getInputType());
    }
}
