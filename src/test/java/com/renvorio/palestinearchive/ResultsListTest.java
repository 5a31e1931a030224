package com.renvorio.palestinearchive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class ResultsListTest extends ArchiveTestBase {

    @Test
    public void rowsShowNamesCopyTheIdAndLoadAndZoomThePhoto() throws Exception {
        InfoPersons list = openResults(search(startMain(), 5, new int[]{R.id.textFamilyNP5}, "النجار"));
        List<View> rows = rows(list);
        // the adapter shows the server's list last first: 400000003, 400000002, 400000001
        View ahmad = rows.get(1);
        assertEquals("400000002", text(ahmad, R.id.textID));
        assertEquals("غزة", text(ahmad, R.id.textMohafzaCode));
        assertEquals("الرمال", text(ahmad, R.id.textAreaCode));

        ahmad.findViewById(R.id.but_Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم نسخ رقم الهوية", ShadowToast.getTextOfLatestToast());

        // the photo comes from the server, which first challenges Picasso's request for basic auth
        ImageView photo = ahmad.findViewById(R.id.imageViewArticles);
        waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(48, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        photo.performClick();
        ImageView zoom = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageViewDialog);
        assertSame(photo.getDrawable(), zoom.getDrawable());
    }

    @Test
    public void typingFiltersByNameOrProvince() throws Exception {
        InfoPersons list = openResults(search(startMain(), 5, new int[]{R.id.textFamilyNP5}, "النجار"));
        rows(list); // the rows listen to the search box
        String[][] cases = {{"سا", "400000003"}, {"غز", "400000003,400000002,400000001"}, {"رفح", ""}};
        for (String[] c : cases) {
            InfoPersons.search.setText(c[0]);
            String[] ids = c[1].isEmpty() ? new String[0] : c[1].split(",");
            waitUntil(() -> InfoPersons.numOfResult.getText().toString().equals("النتائج : " + ids.length));
            Thread.sleep(50); // every row's watcher filters once on the filter thread; let the last one publish
            shadowOf(getMainLooper()).idle();
            List<View> rows = rows(list);
            assertEquals(c[0], ids.length, rows.size());
            for (int i = 0; i < ids.length; i++) {
                assertEquals(ids[i], text(rows.get(i), R.id.textID));
            }
        }
    }
}
