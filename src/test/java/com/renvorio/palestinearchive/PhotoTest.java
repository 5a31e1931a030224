/*
 * Tests adding and deleting a person's photo, both from the drawer and from a row of the results
 * list. pickedPhoto writes a real 2000x1500 JPEG and registers it behind a content URI in the
 * shadow content resolver. The test catches the ACTION_PICK intent the screen started with
 * galleryOpenedBy and feeds pickedPhoto's answer back through receiveResult. It then compares what
 * the fake server stored with the app's resized copy and the record's image name.
 */
package com.renvorio.palestinearchive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

public class PhotoTest extends ArchiveTestBase {

    /**
     * Runs before each test, since photo actions need a signed-in user.
     */
    @Before
    public void signedIn() {
        signIn("ahmad@example.com", "pass1234", "أحمد", "سالم");
    }

    // a 2000x1500 photo in the gallery, returned as the picker's answer; a gallery with a path gives it in the DATA
    // column, any gives its content as a stream
    private Intent pickedPhoto(boolean withPath) throws Exception {
        // A real file is needed because the path branch reads it from disk; deleteOnExit removes
        // it when the JVM ends.
        File photo = File.createTempFile("portrait", ".jpg");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4:3 source, so the expected 1024x768 upload keeps the same ratio.
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The URI is only a key that the shadow resolver maps to the cursor and stream below.
        Uri uri = Uri.parse("content://test.gallery/images/1");
        shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            // DATA gets index 0 only when withPath is set; otherwise every column is -1, so the
            // app has to read the stream instead.
            @Override public int getColumnIndex(String column) { return withPath && MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            @Override public String getString(int column) { return column == 0 ? photo.getPath() : null; }
            @Override public void close() { }
        });
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
        return new Intent().setData(uri);
    }

    // the gallery picker the screen started for its result (screens started plainly are listed there too)
    private static Intent galleryOpenedBy(Activity screen) throws Exception {
        waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null
                && Intent.ACTION_PICK.equals(shadowOf(screen).peekNextStartedActivityForResult().intent.getAction()));
        // getNextStartedActivityForResult removes the entry, so each pick is taken once.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void addPhotoFromTheDrawerUploadsAResizedCopy() throws Exception {
        MainActivity main = startMain();
        drawer(main, R.id.nav_slideshow_add_image);
        answerDialog(new int[]{R.id.textIDCardPedit_remove}, "400000001");
        Intent pick = galleryOpenedBy(main);

        // RESULT_OK with the URI as data, as a real gallery would return it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, pickedPhoto(true));
        waitUntil(() -> "تمت عملية رفع الصورة بنجاح.".equals(latestMaterialDialogContent()));
        // The server names the stored photo after the person's ID plus ".jpg".
        assertEquals("400000001.jpg", server.person("400000001").get("image"));
        // what the server stored is the resized JPEG in the app's own storage, sent as Base64
        File resized = new File(main.urlNewLocation);
        // The resized copy lives in the app's cache directory, which is reached through
        // main.urlNewLocation.
        assertTrue(resized.getPath().startsWith(app.getCacheDir().getPath()));
        byte[] stored = Files.readAllBytes(server.photoDir().resolve("400000001.jpg"));
        assertArrayEquals(Files.readAllBytes(resized.toPath()), stored);
        Bitmap sent = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // 2000x1500 scaled to a width of 1024 gives a height of 1500 * 1024 / 2000 = 768.
        assertEquals(1024, sent.getWidth());
        assertEquals(768, sent.getHeight());
    }

    @Test
    public void addPhotoFromTheResultsListUpdatesTheRow() throws Exception {
        MainActivity main = startMain();
        // Search kind 6 looks up by ID and starts InfoPersons with the results.
        main.butname6(null);
        answerDialog(new int[]{R.id.textIDCardP6}, "400000003");
        InfoPersons list = Robolectric.buildActivity(InfoPersons.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Moves the main looper clock on 300 ms so that delayed posts from the list's setup run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView rows = list.findViewById(R.id.InfoPerson_recyclerView);
        waitUntil(() -> rows.getChildCount() == 1);
        // The row's add-photo button opens the gallery from InfoPersons rather than MainActivity.
        rows.getChildAt(0).findViewById(R.id.add_Img_infoPerson).performClick();
        Intent pick = galleryOpenedBy(list);

        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, pickedPhoto(false)); // a gallery without paths
        waitUntil(() -> "تمت عملية رفع الصورة بنجاح.".equals(latestMaterialDialogContent()));
        assertEquals("400000003.jpg", server.person("400000003").get("image"));
        // The row's data now points at the local resized copy, so the row shows the new photo
        // without reloading.
        assertEquals(list.urlNewLocation, InfoPersonsAdapter.dataItem.get(0).getImage());
    }

    @Test
    public void deletePhotoFromTheDrawer() throws Exception {
        MainActivity main = startMain();
        drawer(main, R.id.nav_slideshow_delete_image);
        answerDialog(new int[]{R.id.textIDCardPedit_remove}, "400000002");
        waitUntil(() -> "تم حذف الصورة بنجاح".equals(latestMaterialDialogContent()));
        // Deleting both clears the record's image name and removes the stored file.
        assertEquals("", server.person("400000002").get("image"));
        assertFalse(server.photoDir().resolve("400000002.jpg").toFile().exists());

        drawer(main, R.id.nav_slideshow_delete_image);
        answerDialog(new int[]{R.id.textIDCardPedit_remove}, "499999999");
        // An unknown ID gives a toast instead of the success dialog.
        waitUntil(() -> ShadowToast.showedToast("خطا في رقم الهوية او الهوية غير موجود....وأيضاً تاكد من اتصالك بالانترنت."));
    }
}
