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

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class ResultsListTest extends ArchiveTestBase {

    @Test
    public void rowsShowNamesCopyTheIdAndLoadAndZoomThePhoto() throws Exception {
        // Kind 5 looks people up by family name; three seed records match.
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
        // Idles inside the poll so Picasso's result, delivered through the main looper, reaches
        // the view.
        waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(48, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // the rows bound again load through the same image loader: no new loader threads
        long loaders = picassoDispatchers();
        for (int i = 0; i < 2; i++) {
            list.<RecyclerView>findViewById(R.id.InfoPerson_recyclerView).getAdapter().notifyDataSetChanged();
            rows(list);
        }
        assertEquals(loaders, picassoDispatchers());

        photo.performClick();
        ImageView zoom = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageViewDialog);
        // The zoom dialog shows the very drawable of the row, not a second load.
        assertSame(photo.getDrawable(), zoom.getDrawable());
    }

    @Test
    public void typingFiltersByNameOrProvince() throws Exception {
        InfoPersons list = openResults(search(startMain(), 5, new int[]{R.id.textFamilyNP5}, "النجار"));
        rows(list); // the rows listen to the search box
        // on a phone the filtering runs on the filter's own thread (here it runs at once): it leaves the list the rows
        // are bound from, and the count, to the main thread
        RecyclerView rv = list.findViewById(R.id.InfoPerson_recyclerView);
        ((InfoPersonsAdapter.NewFilter) ((InfoPersonsAdapter) rv.getAdapter()).getFilter()).performFiltering("سا");
        // The list the rows are bound from still holds all three until results are published on
        // the main thread.
        assertEquals(3, InfoPersonsAdapter.dataItem.size());
        assertEquals("النتائج : 3", InfoPersons.numOfResult.getText().toString().trim());
        // One name match, a province match hitting all three, and no match at all, which must
        // leave zero rows.
        String[][] cases = {{"سا", "400000003"}, {"غز", "400000003,400000002,400000001"}, {"رفح", ""}};
        for (String[] c : cases) {
            InfoPersons.search.setText(c[0]);
            // "".split(",") gives one empty string, so the no-match case needs an explicit empty
            // array.
            String[] ids = c[1].isEmpty() ? new String[0] : c[1].split(",");
            waitUntil(() -> InfoPersons.numOfResult.getText().toString().equals("النتائج : " + ids.length));
            List<View> rows = rows(list);
            // The typed text is the assertion message, so a failure names its case.
            assertEquals(c[0], ids.length, rows.size());
            for (int i = 0; i < ids.length; i++) {
                assertEquals(ids[i], text(rows.get(i), R.id.textID));
            }
        }
    }

    private static long picassoDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }
}
