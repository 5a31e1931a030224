package com.renvorio.palestinearchive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.renvorio.palestinearchive.Control.KeystoreEnc;
import com.renvorio.palestinearchive.Control.VolleyRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidkeystore.AndroidKeyStore;
import archiveserver.ArchiveServer;

// Each test gets a fresh archive server on a free loopback port; the Firebase settings point the app at it.
@RunWith(RobolectricTestRunner.class)
public abstract class ArchiveTestBase {
    protected ArchiveServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // This is installed before anything encrypts, because both signIn and the app use
        // KeystoreEnc.
        AndroidKeyStore.install();
        // Port 0 lets the server take any free port, and server.port() reports which one.
        server = ArchiveServer.start(0, dataFile());
        File settings = File.createTempFile("firebase", ".json");
        settings.deleteOnExit();
        // The settings are written after start, since the port is only known then.
        Files.write(settings.toPath(), ("{\"infoapp\":{\"domain\":\"http://localhost:" + server.port() + "\"}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", settings.getPath());
        // These statics outlive a test in the same JVM. startMain waits for passwordServ to become
        // non-empty, so it has to start as "".
        MainActivity.usernameServ = "";
        MainActivity.passwordServ = "";
        // Reset with the other statics so that no value carries over from an earlier test.
        VolleyRequests.urlSite = "";
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions count as granted in every test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Tests can point at other data. LoginTest reads this path to build a changed copy.
     */
    protected String dataFile() {
        return "stubs/archiveserver/archive-data.txt";
    }

    // runs the main looper until the condition holds (answers from the server arrive on it)
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds with a 10 ms sleep, about 10 s plus the looper's work, before the
        // test fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    // MainActivity from its real start: app info, Firebase fallback, decrypted server credentials
    protected MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // passwordServ was emptied in startServer, so a non-empty value means the start
                // has set it.
                return !MainActivity.passwordServ.isEmpty();
            }
        });
        return main;
    }

    // the state LoginActivity leaves after a successful login
    protected void signIn(String email, String pass, String fName, String lName) {
        app.getSharedPreferences("isLoginRegisterPA", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoginRegisterPA", true).putString("emailPA", email).putString("passPA", KeystoreEnc.encrypt(pass))
                .putString("fNamePA", fName).putString("lNamePA", lName).putInt("activePA", 1)
                .putInt("blockPA", 0).putInt("deletedAccountPA", 0).commit();
    }

    protected SharedPreferences loginPrefs() {
        return app.getSharedPreferences("isLoginRegisterPA", Context.MODE_PRIVATE);
    }

    protected static void drawer(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
    }

    // types into the latest AlertDialog's fields (by id) and presses its positive button (its click is posted)
    protected static void answerDialog(int[] ids, String... values) {
        // ids and values pair by position. Passing fewer values than ids throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is posted, so the looper has to run before its effect shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the screen `from` started last, checked to be `screen`, opened with the intent it was given
    protected static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        // This consumes the started intent, so a second call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String latestMaterialDialogContent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is some other kind, or when it has no content view.
        if (!(dialog instanceof MaterialDialog)) {
            return null;
        }
        TextView content = ((MaterialDialog) dialog).getContentView();
        return content == null ? null : content.getText().toString();
    }

    // presses the main screen's search button n, fills its dialog's fields (by id) and presses "بحث"; the intent it started
    protected static Intent search(MainActivity main, int n, int[] ids, String... values) throws Exception {
        // The search buttons are public methods named butname1, butname2 and so on. They are
        // called here with a null view.
        MainActivity.class.getMethod("butname" + n, View.class).invoke(main, (View) null);
        answerDialog(ids, values);
        return shadowOf(main).getNextStartedActivity();
    }

    // InfoPersons as a search (or the favorites item) opened it: its 300 ms delay passes, then the list is set
    protected static InfoPersons openResults(Intent intent) throws Exception {
        InfoPersons list = Robolectric.buildActivity(InfoPersons.class, intent).setup().get();
        // Moves the clock past the 300 ms delay before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView rv = list.findViewById(R.id.InfoPerson_recyclerView);
        waitUntil(() -> rv.getAdapter() != null);
        return list;
    }

    // the rows the list shows, laid out on a tall screen
    protected static List<View> rows(InfoPersons list) {
        RecyclerView rv = list.findViewById(R.id.InfoPerson_recyclerView);
        // The 50000-pixel-tall layout lets every row of these short lists be laid out, not only
        // those a phone screen would show.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 50000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
