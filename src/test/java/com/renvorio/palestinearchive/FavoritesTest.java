/*
 * Tests favorites end to end: rows are saved from a search result list, the list is opened from
 * the drawer, and entries are removed until it is empty again. ArchiveTestBase's helpers run the
 * search, open InfoPersons and lay out its rows. The test also reads InfoPersons' static result
 * count and search box.
 */
package com.renvorio.palestinearchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class FavoritesTest extends ArchiveTestBase {
    /**
     * This dialog text is checked both before any save and after the last removal.
     */
    static final String EMPTY = "المفضلة فارغة...لم يتم حفظ اي بيانات بالمفضلة.";

    @Test
    public void savedFromResultsListListedFromDrawerAndRemoved() throws Exception {
        MainActivity main = startMain();
        drawer(main, R.id.nav_slideshow_favorites_Info);
        assertEquals(EMPTY, latestMaterialDialogContent());
        // With nothing saved, the drawer item only shows the dialog and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // results 400000003, 400000002, 400000001: save the first and the last
        List<View> rows = rows(openResults(search(main, 5, new int[]{R.id.textFamilyNP5}, "النجار")));
        for (View row : new View[]{rows.get(0), rows.get(2)}) {
            Button save = row.findViewById(R.id.but_Favorite);
            assertEquals("حفظ بالمفضلة", save.getText().toString());
            save.performClick();
            assertEquals("تم حفظ البيانات بالمفضلة.", ShadowToast.getTextOfLatestToast());
        }

        drawer(main, R.id.nav_slideshow_favorites_Info);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent the drawer starts carries "17" under numberBut_1.
        assertEquals("17", intent.getStringExtra("numberBut_1"));
        InfoPersons list = openResults(intent);
        assertEquals(" النتائج : 2", InfoPersons.numOfResult.getText().toString());
        rows = rows(list);
        // The two saved rows come back in the opposite order from the one they had in the results
        // list.
        assertEquals("400000001", text(rows.get(0), R.id.textID));
        assertEquals("400000003", text(rows.get(1), R.id.textID));
        assertEquals("حذف من المفضلة", text(rows.get(0), R.id.but_Favorite));

        // Removing a row updates the count immediately, without a looper run. After a change, the
        // count text has no leading space.
        rows.get(0).findViewById(R.id.but_Favorite).performClick();
        assertEquals("النتائج : 1", InfoPersons.numOfResult.getText().toString());
        // the removed one (محمد) is gone from what the search box filters too
        InfoPersons.search.setText("م");
        waitUntil(() -> InfoPersons.numOfResult.getText().toString().equals("النتائج : 0"));
        InfoPersons.search.setText("");
        waitUntil(() -> InfoPersons.numOfResult.getText().toString().equals("النتائج : 1"));
        rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("400000003", text(rows.get(0), R.id.textID));
        rows.get(0).findViewById(R.id.but_Favorite).performClick();
        assertEquals("النتائج : 0", InfoPersons.numOfResult.getText().toString());
        // rows lays the list out again, so zero children shows the adapter itself is empty, not
        // only the count.
        assertEquals(0, rows(list).size());

        drawer(main, R.id.nav_slideshow_favorites_Info);
        assertEquals(EMPTY, latestMaterialDialogContent());
    }
}
