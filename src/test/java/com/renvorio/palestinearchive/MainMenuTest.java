/*
 * Tests MainActivity's toolbar options menu and the other drawer items: the notification switch,
 * the help screen, the website and share intents, the about dialog and messages to the admin. The
 * notification test requires three things to change together: the "NotificationPsArchive"
 * preference, the "send_information" topic subscription, and MyService's alarm and running state.
 * Each check reads a recorded side effect, such as a started or stopped intent, a scheduled alarm,
 * a toast or the server's stored help messages.
 */
package com.renvorio.palestinearchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;
import com.renvorio.palestinearchive.Control.HelpScreen;
import com.renvorio.palestinearchive.Control.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainMenuTest extends ArchiveTestBase {

    /**
     * True while "send_information" is among the topics the messaging instance reports.
     */
    private static boolean subscribed() {
        return FirebaseMessaging.getInstance().getTopics().contains("send_information");
    }

    // an item of the toolbar's options menu, as a tap on it
    private static void menu(MainActivity main, int itemId) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item performs the id, so a missing menu
        // item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
    }

    // options menu -> settings dialog: the switch and OK
    private static void setNotifications(MainActivity main, boolean on) {
        menu(main, R.id.action_settings);
        Dialog d = ShadowDialog.getLatestDialog();
        Switch sw = d.findViewById(R.id.switchSound);
        // Before the click, the switch must show the opposite of the wanted state, so this also
        // checks what the dialog loaded.
        assertEquals(!on, sw.isChecked());
        sw.performClick();
        d.findViewById(R.id.dialogButtonOK).performClick();
        // OK must both apply the switch and close the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void settingsTurnNotificationsOffAndOn() throws Exception {
        // Starts subscribed, so turning notifications off has a subscription to remove.
        FirebaseMessaging.getInstance().subscribeToTopic("send_information");
        MainActivity main = startMain();
        SharedPreferences prefs = app.getSharedPreferences("NotificationPsArchive", Context.MODE_PRIVATE);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The started MainActivity schedules exactly one alarm, and turning notifications off must
        // cancel it.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        setNotifications(main, false);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size()); // MyService is no longer restarted
        assertFalse(prefs.getBoolean("NotificationPsArchive", true));
        assertFalse(subscribed());
        // Turning notifications off also stops MyService.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // MyService asked without notifications subscribes to nothing
        Intent off = new Intent(app, MyService.class).putExtra("ReqFireBaseNotifi", false);
        // Starting the service directly with the off extra shows it does not subscribe on its own.
        Robolectric.buildService(MyService.class, off).create().startCommand(0, 1);
        assertFalse(subscribed());
        // OK without touching the switch keeps notifications off
        menu(main, R.id.action_settings);
        // Pressing OK with the switch untouched must leave notifications off.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(prefs.getBoolean("NotificationPsArchive", true));
        assertFalse(subscribed());

        setNotifications(main, true);
        assertTrue(prefs.getBoolean("NotificationPsArchive", false));
        assertTrue(subscribed());
    }

    @Test
    public void helpMenuOpensHelpScreen() throws Exception {
        MainActivity main = startMain();
        menu(main, R.id.action_HelpUserInfo);
        HelpScreen help = openNext(main, HelpScreen.class);
        // The help text must mention favorites, which shows the real help layout was loaded.
        assertTrue(((TextView) help.findViewById(R.id.helpText)).getText().toString().contains("المفضلة"));
    }

    @Test
    public void websiteShareAndAbout() throws Exception {
        MainActivity main = startMain();
        menu(main, R.id.action_SiteWeb);
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://palestine-archive.example.org", site.getDataString());
        drawer(main, R.id.nav_siteWeb);
        assertEquals("https://palestine-archive.example.org", shadowOf(main).getNextStartedActivity().getDataString());

        drawer(main, R.id.nav_share);
        Intent[] chooser = new Intent[1];
        // Sharing starts its chooser later, so the test waits for it on the looper.
        waitUntil(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps a SEND intent whose text contains the app's store page.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.renvorio.palestinearchive"));

        drawer(main, R.id.nav_manage);
        assertTrue(latestMaterialDialogContent().contains("رقم الإصدار: 6.9"));
    }

    @Test
    public void messageToAdmin() throws Exception {
        MainActivity main = startMain();
        int[] fields = {R.id.textSendMessage, R.id.textEmail};
        drawer(main, R.id.nav_send);
        // A valid message and email reach the server, which stores them as "email: message".
        answerDialog(fields, "رقم هويتي غير موجود", "user@example.com");
        waitUntil(() -> "تم الارسال بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.helpMessages().contains("user@example.com: رقم هويتي غير موجود"));

        drawer(main, R.id.nav_send);
        answerDialog(fields, "رسالة", "not-an-email");
        // A bad email and then an empty message are each refused locally; the count of 1 below
        // shows neither reached the server.
        assertEquals("خطأ في البريد الالكتروني", ShadowToast.getTextOfLatestToast());
        drawer(main, R.id.nav_send);
        answerDialog(fields, "", "user@example.com");
        assertEquals("ادخل الرسالة وتاكد من البريد الالكتروني", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.helpMessages().size());
    }
}
