/*
 * Shows what the main screen displays when MainActivity starts against a live local server. The
 * test waits up to about ten seconds for the credentials, then prints the toolbar title, the
 * server address and whether credentials were decrypted, followed by every button text and the
 * drawer menu titles. The server is stopped whether or not this succeeds.
 */
package com.renvorio.palestinearchive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.renvorio.palestinearchive.Control.VolleyRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidkeystore.AndroidKeyStore;
import archiveserver.ArchiveServer;

// Starts the app here: the archive server on port 8089, then MainActivity under Robolectric through its real start
// (stubs/firebase-database.json -> app info -> decrypted credentials), and prints what the main screen shows.
// Kept out of the default test run; run it with: mvn -B -ntp test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The keystore must be in place before MainActivity starts, since the start decrypts the
        // credentials through it.
        AndroidKeyStore.install();
        ArchiveServer server = ArchiveServer.start(8089, "stubs/archiveserver/archive-data.txt");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // At most 1000 rounds of idling the looper and sleeping 10 ms, about 10 s. The loop
            // stops as soon as passwordServ is filled.
            for (int i = 0; i < 1000 && MainActivity.passwordServ.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("==== Palestine Archive main screen ====");
            System.out.println("title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
            // An empty passwordServ after the wait means the credentials never arrived, which the
            // output marks.
            System.out.println("server: " + VolleyRequests.urlSite + (MainActivity.passwordServ.isEmpty() ? " (no credentials)" : " (credentials decrypted)"));
            System.out.println("search buttons:");
            printButtons(main.findViewById(R.id.drawer_layout));
            System.out.println("drawer menu:");
            Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("  " + menu.getItem(i).getTitle());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth-first, printing each Button's text and descending only into
     * ViewGroups.
     */
    private static void printButtons(View v) {
        if (v instanceof Button) {
            System.out.println("  " + ((Button) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printButtons(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
