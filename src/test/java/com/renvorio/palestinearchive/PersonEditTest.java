/*
 * Tests the person screens reached from the main drawer: adding, editing, deleting and undoing a
 * delete, along with their refusals. Each test runs signed in through the @Before method. Most
 * flows follow the same path: a drawer item opens an ID dialog, answerDialog fills and confirms
 * it, and the activity MainActivity then starts is built as AddNewPerson. The test then fills or
 * changes fields, sends them with SendInfoNewPerson, waits for the success dialog and checks the
 * record the fake server holds for that ID.
 */
package com.renvorio.palestinearchive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvorio.palestinearchive.Control.VolleyRequests;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PersonEditTest extends ArchiveTestBase {

    /**
     * The single field of the ID dialog that every drawer person action shows.
     */
    private static final int[] ID = {R.id.textIDCardPedit_remove};

    /**
     * Runs before each test, so drawer actions are allowed; the refusal test clears these prefs to
     * undo it.
     */
    @Before
    public void signedIn() {
        signIn("ahmad@example.com", "pass1234", "أحمد", "سالم");
    }

    private static void type(AddNewPerson screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Works for EditText fields too, since EditText is a TextView.
     */
    private static String text(AddNewPerson screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // picks an item of the latest single-choice dialog and presses "تم"
    private static void choose(int position) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the callbacks posted by the button click run before the next step reads the
        // screen.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * MainActivity starts the next screen only after the server answers the ID check, so this
     * waits for it. getNextStartedActivity then takes it off the queue, so a later call does not
     * see it again.
     */
    private static Intent nextScreen(MainActivity main) throws Exception {
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void addNewPersonFromTheDrawer() throws Exception {
        MainActivity main = startMain();
        drawer(main, R.id.nav_slideshow_Add);
        answerDialog(ID, "412345678");
        AddNewPerson add = Robolectric.buildActivity(AddNewPerson.class, nextScreen(main)).setup().get(); // typeRequest 1
        // The ID field is filled from the intent's extras; waiting here keeps the typed fields
        // from racing the screen's setup.
        waitUntil(() -> text(add, R.id.et_IdPerson).equals("412345678"));

        type(add, R.id.et_namePerson, "هبة");
        type(add, R.id.et_fatherPerson, "سعيد");
        type(add, R.id.et_gfatherPerson, "محمود");
        type(add, R.id.et_familyPerson, "عاشور");
        // Each picker opens a single-choice dialog. Positions 1, 1 and 2 end up on the server as
        // sex "انثى", status "متزوج" and province code "3".
        add.sexPerson(null);
        choose(1);
        add.statusPerson(null);
        choose(1);
        add.mohafzacodebut(null);
        choose(2);
        add.birthPerson(null);
        AlertDialog birth = ShadowAlertDialog.getLatestAlertDialog();
        Spinner year = birth.findViewById(R.id.date_Year);
        // The year is picked by its text because its list order is not fixed here. Month and day
        // are zero-based positions, so 4 and 6 give 05 and 07, which makes "1999-05-07".
        year.setSelection(((ArrayAdapter<String>) year.getAdapter()).getPosition("1999"));
        ((Spinner) birth.findViewById(R.id.date_Month)).setSelection(4);
        ((Spinner) birth.findViewById(R.id.date_Day)).setSelection(6);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        add.SendInfoNewPerson(null);
        waitUntil(() -> String.valueOf(latestMaterialDialogContent()).contains("بنجاح"));
        Map<String, String> person = server.person("412345678");
        assertEquals("هبة", person.get("name"));
        assertEquals("3", person.get("mohafzacode"));
        assertEquals("انثى", person.get("sex"));
        assertEquals("متزوج", person.get("status"));
        assertEquals("1999-05-07", person.get("birth"));
    }

    @Test
    public void addRefusesWithoutSignInBadOrExistingIdOrMissingFields() throws Exception {
        // With the login prefs cleared, the drawer refuses at once with a toast and shows no
        // dialog.
        loginPrefs().edit().clear().commit();
        MainActivity main = startMain();
        drawer(main, R.id.nav_slideshow_Add);
        assertEquals("يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة اضافة الاشخاص.", toast());

        signIn("ahmad@example.com", "pass1234", "أحمد", "سالم");
        drawer(main, R.id.nav_slideshow_Add);
        // Eight digits are refused because an ID must have exactly 9.
        answerDialog(ID, "41234567");
        assertEquals("يجب ادخال رقم هوية صحيح والمكون من 9 خانات فقط.", toast());
        drawer(main, R.id.nav_slideshow_Add);
        answerDialog(ID, "400000009"); // deleted ones count too
        waitUntil(() -> String.valueOf(latestMaterialDialogContent()).contains("موجود مسبقاً"));
        // A refused or existing ID starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Built directly with only the ID set, so the required name fields and province are empty
        // and sending is refused.
        AddNewPerson add = Robolectric.buildActivity(AddNewPerson.class,
                new Intent(app, AddNewPerson.class).putExtra("typeRequest", 1).putExtra("addNewPersonIDNum", "412345678")).setup().get();
        add.SendInfoNewPerson(null);
        assertEquals("يجب تعبئة اول 5 حقول باللإضافة للمحافظة.", toast());
    }

    @Test
    public void provincePickerWithoutTheProvinces() throws Exception {
        VolleyRequests.urlSite = ""; // the server not yet found: the provinces request fails
        AddNewPerson add = Robolectric.buildActivity(AddNewPerson.class,
                new Intent(app, AddNewPerson.class).putExtra("typeRequest", 1).putExtra("addNewPersonIDNum", "412345678")).setup().get();
        // The test waits for MohafzaName to be set before opening the picker, which is then
        // expected to toast that the provinces are not loaded.
        waitUntil(() -> add.MohafzaName != null);
        add.mohafzacodebut(null);
        assertEquals("لم يتم تحميل المحافظات بعد...تاكد من اتصالك بالانترنت وحاول مرة اخرى.", toast());
    }

    @Test
    public void editAPersonFromTheDrawer() throws Exception {
        MainActivity main = startMain();
        drawer(main, R.id.nav_slideshow_edit);
        answerDialog(ID, "400000004");
        // Only the first five name fields and the hae field are checked after the load; province,
        // area and birth must survive unchanged.
        AddNewPerson edit = Robolectric.buildActivity(AddNewPerson.class, nextScreen(main)).setup().get(); // typeRequest 2
        waitUntil(() -> text(edit, R.id.et_namePerson).equals("يوسف"));
        assertEquals("المحافظة : خانيونس", text(edit, R.id.et_mohafzacodePerson));
        assertEquals("تاريخ الميلاد : 1990-01-20", text(edit, R.id.et_birthPerson));

        // Only hae is changed; the asserts below show that the untouched loaded fields are sent
        // back as they were.
        type(edit, R.id.et_haePerson, "السطر");
        edit.SendInfoNewPerson(null);
        waitUntil(() -> String.valueOf(latestMaterialDialogContent()).contains("بنجاح"));
        Map<String, String> person = server.person("400000004");
        assertEquals("السطر", person.get("hae"));
        assertEquals("2", person.get("mohafzacode"));
        assertEquals("21", person.get("areacode"));
        assertEquals("1990-01-20", person.get("birth"));
    }

    @Test
    public void deleteAndUndoDelete() throws Exception {
        MainActivity main = startMain();
        drawer(main, R.id.nav_slideshow_del);
        answerDialog(ID, "400000003");
        waitUntil(() -> String.valueOf(latestMaterialDialogContent()).startsWith("تم حذف بيانات الشخص بنجاح"));
        // Deleting only marks the record with deleted "1"; it stays on the server so it can be
        // undone.
        assertEquals("1", server.person("400000003").get("deleted"));
        drawer(main, R.id.nav_slideshow_edit); // the archive no longer finds it: an unknown ID
        answerDialog(ID, "400000003");
        waitUntil(() -> toast() != null);
        assertTrue(toast().startsWith("خطا في رقم الهوية"));

        drawer(main, R.id.nav_slideshow_UndoDelete);
        answerDialog(ID, "400000003");
        waitUntil(() -> String.valueOf(latestMaterialDialogContent()).startsWith("تم التراجع عن حذف"));
        assertEquals("0", server.person("400000003").get("deleted"));

        // Clearing the toasts keeps the next wait from passing on the earlier ID-error toast.
        ShadowToast.reset();
        drawer(main, R.id.nav_slideshow_del);
        // An ID the seed data does not hold gives the same ID-error toast as a deleted one.
        answerDialog(ID, "499999999");
        waitUntil(() -> toast() != null);
        assertTrue(toast().startsWith("خطا في رقم الهوية"));

        // A blocked user is refused when the drawer item is picked, before any dialog, so the
        // toast is there without waiting.
        loginPrefs().edit().putInt("blockPA", 1).commit();
        drawer(main, R.id.nav_slideshow_del);
        assertTrue(toast().startsWith("تم حظرك"));
    }
}
