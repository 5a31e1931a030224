package com.renvorio.palestinearchive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.renvorio.palestinearchive.Control.MyService;
import com.renvorio.palestinearchive.Control.UpdateScreen;
import com.renvorio.palestinearchive.Control.VolleyRequests;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import archiveserver.ArchiveServer;

import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ArchiveTestBase {

    @Test
    public void startFindsServerThroughFirebaseAndDecryptsCredentials() throws Exception {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("send_information");
        MainActivity main = startMain();
        assertEquals("http://localhost:" + server.port(), VolleyRequests.urlSite);
        assertEquals("psapp", MainActivity.usernameServ);
        assertEquals("Ps@rchive-2018", MainActivity.passwordServ);
        assertNull(shadowOf(main).getNextStartedActivity());

        SharedPreferences versions = app.getSharedPreferences("PsVersionNameCode", Context.MODE_PRIVATE);
        assertEquals("6.9", versions.getString("PsVersionNameCode", ""));
        assertEquals("6.8", versions.getString("PsOldVersionNameCode", ""));
        assertEquals("https://play.google.com/store/apps/details?id=com.renvorio.palestinearchive", versions.getString("PsUrlLinkApp", ""));
        assertEquals(1, versions.getInt("PsStuatsAppOPEN", 0));

        // MyService started with notifications on: it subscribes to the topic and stops itself
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ReqFireBaseNotifi", false));
        MyService service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("send_information"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // the 16 search buttons, each wired to its search dialog
        List<Button> buttons = new ArrayList<>();
        collectButtons(main.findViewById(R.id.drawer_layout), buttons);
        assertEquals(16, buttons.size());
        for (Button b : buttons) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            b.performClick();
            assertNotSame(b.getText().toString(), before, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void unreachableServerIsLookedUpInFirebaseOnce() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", ex -> {
            asked.incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        Files.write(Paths.get(System.getProperty("firebase.database.file")),
                ("{\"infoapp\":{\"domain\":\"http://localhost:" + down.getAddress().getPort() + "\"}}").getBytes(StandardCharsets.UTF_8));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            for (int i = 0; i < 100; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, asked.get());
            assertTrue(MainActivity.passwordServ.isEmpty());
        } finally {
            down.stop(0);
        }
    }

    @Test
    public void signedInUsersFlagsAreRefreshedFromTheServer() throws Exception {
        startMain();
        signIn("sami@example.com", "sami9999", "سامي", "خليل");
        // MainActivity created again once the server is known (e.g. the launcher opened again)
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> loginPrefs().getInt("blockPA", 0) == 1);
    }

    @Test
    public void outdatedVersionOpensUpdateScreen() throws Exception {
        // the installed 6.9 is still accepted as the server's old version
        restartServerWith("|7.0|6.9|1|");
        MainActivity main = startMain();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        MainActivity.usernameServ = "";
        MainActivity.passwordServ = "";
        restartServerWith("|7.0|7.0|1|");
        main = startMain();
        assertEquals("يجب تحديث التطبيق", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        UpdateScreen update = openNext(main, UpdateScreen.class);
        assertTrue(((TextView) update.findViewById(R.id.updateMessage)).getText().toString().contains("7.0"));
        update.findViewById(R.id.updateButton).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renvorio.palestinearchive", view.getDataString());
    }

    @Test
    public void closedAppOpensMaintenanceScreen() throws Exception {
        restartServerWith("|6.9|6.8|0|");
        MainActivity main = startMain();
        assertEquals("التطبيق تحت الصيانة", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        UpdateScreen update = openNext(main, UpdateScreen.class);
        assertTrue(((TextView) update.findViewById(R.id.updateMessage)).getText().toString().contains("الصيانة"));
        assertEquals(View.GONE, update.findViewById(R.id.updateButton).getVisibility());
    }

    // the server again, with the app info's version|oldversion|open changed; the app finds it at once
    private void restartServerWith(String versionOldOpen) throws Exception {
        Path data = Files.createTempFile("archive-data", ".txt");
        data.toFile().deleteOnExit();
        String seed = new String(Files.readAllBytes(Paths.get(dataFile())), StandardCharsets.UTF_8);
        Files.write(data, seed.replace("|6.9|6.8|1|", versionOldOpen).getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = ArchiveServer.start(0, data.toString());
        VolleyRequests.urlSite = "http://localhost:" + server.port();
    }

    private static void collectButtons(View v, List<Button> out) {
        if (v instanceof Button) {
            out.add((Button) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectButtons(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
