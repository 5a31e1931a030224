/*
 * Tests LoginActivity against the archive server. It covers sign-in from the drawer, refused
 * accounts, activation by mailed code, local email and password format checks, password reset with
 * the show-password toggle, and the hidden credentials tool. Sign-in is triggered by filling the
 * fields and calling clickLogin directly, and replies are awaited by running the main looper until
 * a toast, dialog or finishing state appears. Stored passwords are checked to be KeystoreEnc
 * ciphertext that decrypts to the typed value.
 */
package com.renvorio.palestinearchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvorio.palestinearchive.Control.KeystoreEnc;
import com.renvorio.palestinearchive.LoginFile.LoginActivity;
import com.renvorio.palestinearchive.LoginFile.createNewEnc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import archiveserver.ArchiveServer;

public class LoginTest extends ArchiveTestBase {

    static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * A null start intent launches LoginActivity with no extras.
     */
    private LoginActivity login(Intent start, String email, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        field(login, R.id.et_username).setText(email);
        field(login, R.id.et_password).setText(pass);
        // Calls the button's handler directly with a null view instead of tapping a button.
        login.clickLogin(null);
        return login;
    }

    @Test
    public void activeUserSignsInFromTheDrawer() throws Exception {
        MainActivity main = startMain();
        // Checks that the drawer starts LoginActivity, then reuses that exact intent to open it.
        drawer(main, R.id.nav_newAccount);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = login(next, "ahmad@example.com", "pass1234");
        // Finishing marks a completed sign-in; the toast and preferences are read only after it.
        waitUntil(login::isFinishing);
        assertEquals("تم تسجيل الدخول بنجاح.", toast());
        assertTrue(loginPrefs().getBoolean("isLoginRegisterPA", false));
        assertEquals("ahmad@example.com أحمد سالم", loginPrefs().getString("emailPA", "") + " "
                + loginPrefs().getString("fNamePA", "") + " " + loginPrefs().getString("lNamePA", ""));
        // the password is kept encrypted with the keystore's key, never as typed
        assertFalse(loginPrefs().getString("passPA", "").contains("pass1234"));
        // Decrypting with the same keystore key must give back the typed password.
        assertEquals("pass1234", KeystoreEnc.decrypt(loginPrefs().getString("passPA", "")));
    }

    @Test
    public void wrongPasswordBlockedAndDeletedAccountsAreRefused() throws Exception {
        // startMain waits until the server credentials are decrypted, so the login requests below
        // can be answered.
        startMain();
        login(null, "ahmad@example.com", "wrong-pass");
        // A wrong password keeps the screen open and shows a dialog, while blocked and deleted
        // accounts close it with a toast.
        waitUntil(() -> "لقد قمت بادخال بيانات تسجيل دخول خاطئة او هذا الحساب غير موجود.".equals(latestMaterialDialogContent()));
        LoginActivity blocked = login(null, "sami@example.com", "sami9999");
        waitUntil(blocked::isFinishing);
        assertTrue(toast().startsWith("تم حظرك"));
        LoginActivity deleted = login(null, "rana@example.com", "rana4321");
        waitUntil(deleted::isFinishing);
        assertTrue(toast().startsWith("الحساب محذوف"));
        // None of the three refused attempts sets the signed-in flag.
        assertFalse(loginPrefs().getBoolean("isLoginRegisterPA", false));
    }

    @Test
    public void notYetActiveUserEntersTheMailedCode() throws Exception {
        startMain();
        LoginActivity login = login(null, "mona@example.com", "mona5678");
        // An account that is not yet active gets an AlertDialog for the mailed code. Confirming
        // the code makes the server mark the account active, and the app stores an encrypted
        // sign-in.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        answerDialog(new int[]{R.id.textCodeZip}, "482913");
        waitUntil(login::isFinishing);
        assertEquals("تم تفعيل الحساب وتسجيل الدخول بنجاح", toast());
        assertTrue(loginPrefs().getBoolean("isLoginRegisterPA", false));
        assertEquals("1", server.account("mona@example.com").get("active"));
        assertFalse(loginPrefs().getString("passPA", "").contains("mona5678"));
        assertEquals("mona5678", KeystoreEnc.decrypt(loginPrefs().getString("passPA", "")));
    }

    @Test
    public void emailAndPasswordFormatChecks() {
        // No startMain here: format errors are reported at once with a toast, checked in turn for
        // both fields wrong, the email only and the password only.
        login(null, "not-an-email", "123");
        assertEquals("يوجد خطا في البريد الالكتروني وكلمة السر", toast());
        login(null, "not-an-email", "pass1234");
        assertEquals("يوجد خطأ في البريد الالكتروني", toast());
        login(null, "ahmad@example.com", "123");
        assertTrue(toast().startsWith("خطا في كلمة السر"));
    }

    @Test
    public void resetPasswordMailsItAndShowPasswordToggles() throws Exception {
        startMain();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the email field empty, the reset is refused by a toast.
        login.clickResetPassword(null);
        assertEquals("يجب ادخال البريد الالكتروني في الصندوق العلوي", toast());
        field(login, R.id.et_username).setText("ahmad@example.com");
        login.clickResetPassword(null);
        waitUntil(() -> "تم ارسال كلمة السر الى بريدك الالكتروني.".equals(latestMaterialDialogContent()));
        // The server records what it mailed, so this confirms that the account's actual password
        // was sent.
        assertEquals("pass1234", server.lastMailedPassword());

        EditText password = field(login, R.id.et_password);
        // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 + 128), and 145 is
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (1 + 144). Each ShowPassword call
        // switches between them.
        assertEquals(129, password.getInputType());
        login.ShowPassword(null);
        assertEquals(145, password.getInputType());
        login.ShowPassword(null);
        assertEquals(129, password.getInputType());
    }

    // the hidden image opens the tool on the 21st tap; what it encrypts, the start decrypts and signs in with
    @Test
    public void credentialsToolOutputIsWhatTheStartSignsInWith() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The hidden image is reached by position as the first child of the layout's root, so
        // reordering the layout breaks this lookup.
        View hidden = ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Twenty taps start nothing; the 21st starts createNewEnc and finishes LoginActivity.
        for (int i = 0; i < 20; i++) {
            hidden.performClick();
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        hidden.performClick();
        createNewEnc tool = Robolectric.buildActivity(createNewEnc.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue(login.isFinishing());
        tool.findViewById(R.id.but_enc_go).performClick();
        // With empty fields, the tool shows this toast instead of any output.
        assertEquals("Go Out..Who are you?!!!", toast());
        field(tool, R.id.et_k).setText("NewKey2024");
        field(tool, R.id.et_u).setText("newuser");
        field(tool, R.id.et_p).setText("n3w-Secret");
        tool.findViewById(R.id.but_enc_go).performClick();
        String encU = field(tool, R.id.tv_u).getText().toString();
        String encP = field(tool, R.id.tv_p).getText().toString();

        // a server whose app info holds the tool's output and which accepts only the typed user and password
        File data = File.createTempFile("archive-data", ".txt");
        // A changed copy of the data file is used, so the original stays intact for other tests.
        data.deleteOnExit();
        // The server line gets the typed user and password. The two fields after appinfo's first
        // four are replaced by the tool's outputs, the first followed by "why" and the typed key.
        Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get(dataFile())), StandardCharsets.UTF_8)
                .replaceAll("(?m)^server\\|.*$", "server|newuser|n3w-Secret")
                .replaceAll("(?m)^(appinfo(\\|[^|]*){4})\\|[^|]*\\|[^|]*", "$1|" + encU + "whyNewKey2024|" + encP)
                .getBytes(StandardCharsets.UTF_8));
        // The running server is replaced, and the settings file is rewritten with the new port so
        // the app's start reaches it.
        server.stop();
        server = ArchiveServer.start(0, data.getPath());
        File settings = new File(System.getProperty("firebase.database.file"));
        Files.write(settings.toPath(), ("{\"infoapp\":{\"domain\":\"http://localhost:" + server.port() + "\"}}").getBytes(StandardCharsets.UTF_8));

        // The start reads the new app info and decrypts it into MainActivity's static credential
        // fields, which must equal what was typed into the tool.
        startMain();
        assertEquals("newuser", MainActivity.usernameServ);
        assertEquals("n3w-Secret", MainActivity.passwordServ);
        LoginActivity signedIn = login(null, "ahmad@example.com", "pass1234"); // the server takes them
        waitUntil(signedIn::isFinishing);
        assertEquals("تم تسجيل الدخول بنجاح.", toast());
    }
}
