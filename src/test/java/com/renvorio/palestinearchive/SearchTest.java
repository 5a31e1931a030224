/*
 * Checks each of the sixteen search kinds against the seed data extended with four near twins of
 * one person. For every kind, it fills that kind's dialog through search, or the date spinners for
 * kind 8, then opens InfoPersons with the result. It reduces the listed IDs to their last two
 * digits, sorts them and compares them with the expected list, along with the count label. A
 * second test covers a refused empty field and searches that find nothing.
 */
package com.renvorio.palestinearchive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends ArchiveTestBase {
    /**
     * Field sets shared by several kinds: kinds 7, 15 and 16 use P7, and kinds 9 to 14 use P914.
     */
    static final int[] P1 = {R.id.textNameFP1, R.id.textFamilyNP1};
    static final int[] P7 = {R.id.textFatherNP7, R.id.textGrandFNP7, R.id.textFamilyNP7};
    static final int[] P914 = {R.id.textNameFP914, R.id.textFatherNP914};

    // the seed data plus near twins of 400000007 (محمد عمر حسن الشاعر, mother هدى), each differing in one field,
    // so that every field a search takes keeps one twin out of its list
    @Override
    protected String dataFile() {
        // The twins go into a temp copy, so the base seed file is left unchanged.
        try {
            File file = File.createTempFile("search-data", ".txt");
            file.deleteOnExit();
            List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get(super.dataFile())));
            for (String twin : new String[]{"11|محمد|سعيد|حسن|الشاعر|هدى", "12|محمد|عمر|سالم|الشاعر|هدى", "13|محمد|عمر|حسن|الحلو|هدى", "14|محمد|عمر|حسن|الشاعر|منى"}) {
                // The twin's leading digits complete the ID: "4000000" plus "11" gives 400000011.
                // The rest of the line gives the same place, birth and codes to all four twins.
                lines.add("person|4000000" + twin + "|الجنينة|1978-04-30|الجنينة|3|31|7|5||0|ذكر|متزوج");
            }
            Files.write(file.toPath(), lines);
            // The base class loads the server's data from the path returned here.
            return file.getPath();
        } catch (IOException e) {
            // dataFile declares no checked exception, so the IOException is wrapped.
            throw new UncheckedIOException(e);
        }
    }

    // each kind: its dialog's fields, what is typed, the IDs it must list (last two digits)
    static final Object[][] KINDS = {
            {1, P1, "محمد,الشاعر", "07,11,12,14"},
            {2, new int[]{R.id.textNameFP2, R.id.textFatherNP2}, "محمد,عمر", "07,12,13,14"},
            {3, new int[]{R.id.textFatherNP3, R.id.textFamilyNP3}, "عمر,الشاعر", "06,07,12,14"},
            {4, new int[]{R.id.textNamePP4, R.id.textFatherNP4, R.id.textGrandFNP4, R.id.textFamilyNP4}, "محمد,عمر,حسن,الشاعر", "07,14"},
            {5, new int[]{R.id.textFamilyNP5}, "الشاعر", "06,07,08,11,12,14"},
            {6, new int[]{R.id.textIDCardP6}, "400000007", "07"},
            {7, P7, "عمر,حسن,الشاعر", "06,07,14"},
            {8, null, "1990,01,20", "04,05"},
            {9, P914, "حسن,الشاعر", "06,07,11,14"},
            {10, P914, "عمر,حسن", "06,07,13,14"},
            {11, P914, "عمر,هدى", "06,07,12,13"},
            {12, P914, "محمد,هدى", "07,11,12,13"},
            {13, P914, "محمد,حسن", "07,11,13,14"},
            {14, P914, "هدى,الشاعر", "06,07,11,12"},
            {15, P7, "محمد,عمر,الشاعر", "07,12,14"},
            {16, P7, "محمد,حسن,الشاعر", "07,11,14"},
    };

    @Test
    public void eachOfTheSixteenSearchesListsItsMatches() throws Exception {
        MainActivity main = startMain();
        for (Object[] kind : KINDS) {
            int n = (Integer) kind[0];
            String[] values = ((String) kind[2]).split(",");
            Intent intent;
            // Kind 8 searches by birth date from spinners, so it cannot go through the text-field
            // search helper.
            if (n == 8) {
                main.butname8(null);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                int[] spinners = {R.id.date_Year, R.id.date_Month, R.id.date_Day};
                for (int i = 0; i < 3; i++) {
                    Spinner spinner = dialog.findViewById(spinners[i]);
                    // Each spinner is set by its text, so "1990", "01" and "20" pick that date
                    // whatever the list order.
                    spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(values[i]));
                }
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(getMainLooper()).idle();
                intent = shadowOf(main).getNextStartedActivity();
            } else {
                intent = search(main, n, (int[]) kind[1], values);
            }
            InfoPersons list = openResults(intent);
            List<String> ids = new ArrayList<>();
            for (View row : rows(list)) {
                // Stripping "4000000" leaves the two digits used in KINDS, e.g. 400000007 becomes
                // 07.
                ids.add(text(row, R.id.textID).replace("4000000", ""));
            }
            // Sorting removes the adapter's own order, which lists the server's rows last first.
            ids.sort(null);
            assertEquals("kind " + n, Arrays.asList(((String) kind[3]).split(",")), ids);
            // The count label has a leading space in this form.
            assertEquals("kind " + n, " النتائج : " + ids.size(), InfoPersons.numOfResult.getText().toString());
        }
    }

    @Test
    public void emptyFieldsToastAndNoMatchShowsNoPerson() throws Exception {
        MainActivity main = startMain();
        // search returns no intent when a field is left empty; only the toast is shown.
        assertNull(search(main, 1, P1, "محمد", ""));
        assertEquals("ادخل اسم الشخص واسم العائلة", ShadowToast.getTextOfLatestToast());

        // no match, and a deleted person (400000009) looked up by ID: one "لا يوجد بيانات" row, no result counted
        for (Intent intent : new Intent[]{search(main, 1, P1, "محمد", "البرغوثي"), search(main, 6, new int[]{R.id.textIDCardP6}, "400000009")}) {
            List<View> rows = rows(openResults(intent));
            assertEquals("الانترنت ضعيف اولا يوجد بيانات", ShadowToast.getTextOfLatestToast());
            assertEquals(" النتائج : 0", InfoPersons.numOfResult.getText().toString());
            assertEquals(1, rows.size());
            // The list still shows one placeholder row even though the count is 0.
            assertEquals("لا يوجد بيانات", text(rows.get(0), R.id.textID));
        }
    }
}
