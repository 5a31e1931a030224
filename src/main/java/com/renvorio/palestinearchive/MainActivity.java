/*
 * Serves as the app's home screen: a portrait, drawer-based activity whose sixteen search buttons
 * (butname1 to butname16) each open an input dialog and pass the cleaned values to InfoPersons,
 * together with a mode code. The search starts at once, or after an interstitial ad closes if one
 * is loaded. Drawer items cover several jobs: adding, editing or deleting person records,
 * uploading or deleting a person's image, favorites from a local database, sharing, a support
 * message, logout and account deletion. Most of these read the login keys in the isLoginRegisterPA
 * preferences and call VolleyRequests, reacting in its IReceiveDataA callback. getStartInfoApp
 * runs on resume and before each search until server credentials are decrypted into static fields.
 * It also stores version data, can redirect to UpdateScreen, and on a null reply falls back once
 * to a domain read from Firebase Realtime Database.
 */
package com.renvorio.palestinearchive;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renvorio.palestinearchive.Control.Encdec;
import com.renvorio.palestinearchive.Control.HelpScreen;
import com.renvorio.palestinearchive.Control.KeystoreEnc;
import com.renvorio.palestinearchive.Control.MyService;
import com.renvorio.palestinearchive.Control.UpdateScreen;
import com.renvorio.palestinearchive.Control.VolleyRequests;
import com.renvorio.palestinearchive.LoginFile.LoginActivity;
import com.renvorio.palestinearchive.Model.MAppInfo;
import com.renvorio.palestinearchive.Model.MLogin;
import com.renvorio.palestinearchive.Model.MPsInof;
import com.renvorio.palestinearchive.SQLFavorite.DatabaseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.InputMismatchException;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Target screen intent prepared by a search or favorites handler. When an interstitial is
     * shown, the handler only builds this intent, and the ad's dismiss or fail-to-show callback
     * from onResume starts it later. It must therefore be assigned before that ad closes, and it
     * always holds the most recent handler's intent.
     */
    Intent intent;
    /**
     * materialDialog holds whichever wait or result dialog the drawer actions showed last, so each
     * lookup callback dismisses the current one. dialogShowAppInfo is the wait dialog of the
     * app-info check, created by showDialogForFetchAppInfo and dismissed by getStartInfoApp's
     * callback and by isInternetAccessible.
     */
    MaterialDialog  materialDialog,dialogShowAppInfo;
    /**
     * Search mode code set by each handler just before navigating: 1 to 16 for the butname methods
     * and 17 for favorites. It matches the numberBut_1 extra sent to InfoPersons.
     */
    public int numSearch = 0;
    /**
     * Pending notification choice in the settings dialog. The switch and the speaker image change
     * it, but only the dialog's OK button saves it and subscribes to or unsubscribes from the
     * topic.
     */
    boolean isRunNoti = true;
    /**
     * ID confirmed in the add-image flow. It is kept in a field because the gallery picker returns
     * through onActivityResult, which sends this ID with the upload.
     */
    public String idNumberPersonForNameImage="";
    /**
     * version is the installed versionName, filled in getStartInfoApp and shown in the about
     * dialog. website is the site link from the server app info and stays empty until a reply
     * arrives. dateFinal is the year-month-day text built by the birthday search.
     */
    String version = "",website="",dateFinal="";
    /**
     * Navigation drawer header, cached in onCreate and reused by the drawer listener to show the
     * current user's name.
     */
    View header;
    /**
     * Indeterminate upload dialog from onActivityResult. Its dismiss listener shows
     * msgUploadImage, so the message must be set before it is dismissed.
     */
    ProgressDialog           pd;
    /**
     * Outcome text of the last image upload, shown by pd's dismiss listener. It starts as a
     * connection-problem message and is overwritten with success or failure text before pd is
     * dismissed.
     */
    public static String msgUploadImage = "يوجد مشكلة في اتصال الانترنت الرجاء التحقق منه ومحاولة رفع الصورة مرة اخرى.";
    /**
     * Explanation dialog shown when storage access is missing. Dismissing it triggers the
     * permission request, and the add-image item closes it if it is still open once access is
     * granted.
     */
    MaterialDialog materialDialogImageRequestPermition;
    /**
     * Stays true until the Firebase domain read succeeds. While true, getStartInfoApp shows its
     * wait dialog and may use the Firebase fallback after a null reply. After it turns false,
     * neither happens again in this activity instance.
     */
    boolean firebaseNotFetchDataRemote=true;
    /**
     * Container for the adaptive banner. Its measured width decides the banner width, which is why
     * loading waits until it has been laid out.
     */
    private FrameLayout adContainerView;
    /**
     * Server credentials decrypted in getStartInfoApp. They are static, so they persist across
     * activity instances in the same process. Both being empty means no app-info reply has been
     * decoded yet, and onResume and every search button then call getStartInfoApp again.
     */
    public static String  usernameServ="",passwordServ="";
    /**
     * Path of the resized, compressed copy of the picked image. Face detection, bitmap decoding
     * and base64 encoding all read this copy.
     */
    public String urlNewLocation;
    /**
     * Loaded interstitial, or null when none is ready. Search and favorites handlers show it when
     * it is non-null and otherwise navigate directly. It is set to null when the ad is shown or
     * fails to load, so each loaded ad appears at most once.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Banner view created anew by each loadBanner call and placed into adContainerView.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The screen is locked to portrait, so this layout is only ever shown upright.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("السجل المدني الفلسطيني");
        setSupportActionBar(toolbar);

        // The container is looked up before the posted runnable uses it in loadBanner and
        // getAdSize.
        adContainerView = findViewById(R.id.ad_view_container_Main);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });


        // The notification preference defaults to true, so a fresh install starts MyService and
        // the repeating alarm on first launch. The settings dialog is the only place shown here
        // that writes this key.
        SharedPreferences pr2 = MainActivity.this.getSharedPreferences("NotificationPsArchive", MODE_PRIVATE);
        boolean isNotification = pr2.getBoolean("NotificationPsArchive",true);
        if(isNotification) {
            // One intent serves both the immediate service start and the alarm's PendingIntent, so
            // both deliveries carry the same ReqFireBase and ReqFireBaseNotifi extras.
            Intent i = new Intent(this, MyService.class);
            i.putExtra("ReqFireBase", 137);
            i.putExtra("ReqFireBaseNotifi", isNotification);
            startService(i);
            Calendar calendar = Calendar.getInstance();
            // Request code 3 identifies this PendingIntent, and the settings dialog builds a
            // matching one with code 3 to cancel the alarm, so the two codes must stay equal.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing match. FLAG_IMMUTABLE meets
            // the newer platform rule that each PendingIntent declares mutability.
            PendingIntent pi = PendingIntent.getService(this, 3,
                    i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Asks for an RTC_WAKEUP alarm first due at the current time and repeating every 3000
            // ms, so MyService is started again repeatedly while notifications stay on. Calling
            // this again on each onCreate replaces the earlier alarm, because the PendingIntent
            // matches.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 3000L, pi);
        }else {
            // With notifications off, only the service is stopped here. The alarm is cancelled
            // where the user turns notifications off in the settings dialog.
            Intent i = new Intent(this, MyService.class);
            i.putExtra("ReqFireBaseNotifi", false);
            stopService(i);
        }


        ///check if user login
        SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
        // Login keys written at login elsewhere. passPA is stored encrypted and only decrypted
        // with KeystoreEnc right before the request below. Defaults of false and empty strings
        // mean a user who never logged in skips this block.
        boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA",false);
        String emailPA = pr.getString("emailPA","");
        String passPA = pr.getString("passPA","");
        // For a logged-in user the account is fetched again on every creation. This keeps blockPA
        // and deletedAccountPA current for the drawer actions that check them before deleting or
        // undoing.
        if(isLoginRegisterPA) {
            ///get user data
            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                @Override
                public void onDataReceivedA(ArrayList mData) {
                             /*the code for Finish the requst below*/
                    ArrayList<MLogin> name = new ArrayList<>();
                    name = (ArrayList<MLogin>) mData;
                    // The reply counts as a real account when either name differs from the
                    // server's no-data placeholder and the active flag is 1. Otherwise the stored
                    // block and deleted flags keep their old values.
                    if ((!name.get(0).getFname().equals("لا يوجد بيانات") || !name.get(0).getLname().equals("لا يوجد بيانات"))
                            && name.get(0).getActive() == 1) {
                        ///save user info on preference
                        SharedPreferences.Editor sharedPreferences = MainActivity.this.getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE).edit();
                        sharedPreferences.putInt("blockPA", name.get(0).getBlock());
                        sharedPreferences.putInt("deletedAccountPA", name.get(0).getDeleted());
                        System.out.println("The Data user is1: " + name.get(0).toString());
                        // commit writes synchronously, so the new flags are on disk before the
                        // callback ends and before any drawer action can read them.
                        sharedPreferences.commit();
                    }


                }
            }).doRequestForGetLoginUser(emailPA,KeystoreEnc.decrypt(passPA));//sent users info
        }//end if login


        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar. syncState aligns that icon with the
        // drawer's current open or closed state, and adding the toggle as a listener animates it
        // during slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Header view index 0 is cached so the listener below can reach the name TextView without
        // looking up the NavigationView again.
        header=navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);


        // Second drawer listener that refreshes the header text on every open and close. It
        // re-reads the login preferences each time, so a login in LoginActivity or a logout from
        // the drawer shows without recreating the activity.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
                boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA",false);
                String fNamePA = pr.getString("fNamePA","");
                String lNamePA = pr.getString("lNamePA","");
                TextView heder =header.findViewById(R.id.textViewNameUser);
                // Logged-in users see their stored first and last name joined by a space in green.
                // Anyone else sees the fixed app title in red. Both empty names would give just a
                // single space.
                if(isLoginRegisterPA) {
                    heder.setText(fNamePA+" "+lNamePA);
                    heder.setTextColor(Color.GREEN);
                }else {
                    heder.setText("Palestine Archive");
                    heder.setTextColor(Color.RED);
                }
            }
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
                boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA",false);
                String fNamePA = pr.getString("fNamePA","");
                String lNamePA = pr.getString("lNamePA","");
                TextView heder =header.findViewById(R.id.textViewNameUser);
                // Same refresh as on open. Running it on close matters after logout or account
                // deletion, because onNavigationItemSelected clears the preferences and then
                // closes the drawer, so the header shows the logged-out state straight away.
                if(isLoginRegisterPA) {
                    heder.setText(fNamePA+" "+lNamePA);
                    heder.setTextColor(Color.GREEN);
                }else {
                    heder.setText("Palestine Archive");
                    heder.setTextColor(Color.RED);
                }
            }
            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Replaces the toggle's own navigation-button handling with an explicit toggle of the
        // drawer at Gravity.LEFT. The drawer is looked up again inside the click rather than
        // captured.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

    }// end onCreate

    @Override
    protected void onResume() {
        super.onResume();
        // Both credentials empty means no app-info reply has been decoded yet in this process, so
        // every resume retries the fetch until one succeeds.
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new interstitial is requested on each resume. The previous reference stays in place
        // until this load either replaces it or clears it on failure, so an ad loaded earlier can
        // still be shown meanwhile.
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        System.out.println("Loaded mInterstitialAd != null");
                        mInterstitialAd = interstitialAd;
                        // The content callback links the ad to navigation. Handlers that show the
                        // ad only assign the intent field, and these callbacks start it once the
                        // ad is dismissed or fails to show.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // Starts whichever intent the last search or favorites handler
                                // stored, then shows the same sent toast as the path without an
                                // ad, so both paths end alike.
                                startActivity(intent);
                                Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                // The same navigation as on dismissal, so a failure to show the ad
                                // never leaves the user stuck without the search result.
                                startActivity(intent);
                                Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        System.out.println("not loaded mInterstitialAd = null");
                        // A failed load leaves no ad, so until the next resume every search and
                        // favorites action navigates directly.
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Creates a fresh AdView, swaps it in as the container's only child, sizes it with getAdSize
     * and starts an asynchronous load. It runs from the runnable posted in onCreate, after the
     * container's first layout pass, so its width is known.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // The ad unit id must be set before loadAd is called.
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        // removeAllViews first keeps at most one banner in the container if this method runs
        // again.
        adContainerView.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();

        // Step 3 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 4 - Create an ad request to load the ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    /**
     * Returns an anchored adaptive banner size for the current orientation. Its width in dp is the
     * container's pixel width divided by the display density, falling back to the full screen
     * width when the container is still unmeasured.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // density is the pixels-per-dp factor, e.g. 3.0 on a display where 1 dp covers 3 px.
        float density = outMetrics.density;

        // getWidth is 0 before layout, which the check below catches.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels to whole dp by truncation. A 1080 px container at density 3.0 gives 360 dp, and
        // 1079 px at 2.75 gives 392.36, cast down to 392.
        int adWidth = (int) (adWidthPixels / density);
        // The platform picks the banner height for this width and orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it fall
        // through to the default behavior, which leaves the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Inflates the toolbar menu. Returning true makes it visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Settings item: a dialog with a notification switch initialized from the stored
        // preference. Changes are held in isRunNoti and only applied when OK is pressed.
        if (id == R.id.action_settings) {
            SharedPreferences pr2 = MainActivity.this.getSharedPreferences("NotificationPsArchive", MODE_PRIVATE);
            // Same key and default of true as in onCreate, so the switch matches what onCreate
            // acted on.
            boolean isR= pr2.getBoolean("NotificationPsArchive",true);

            // A new dialog is built on every selection, so the listeners below always bind to this
            // dialog's switch.
            final Dialog d1 = new Dialog(this);
            d1.setContentView(R.layout.dialog_sittings);
            d1.setTitle("الاعدادات");
            final Switch sound =d1.findViewById(R.id.switchSound);
            sound.setChecked(isR);
            // Resets the pending choice to the stored value, so a toggle left unsaved in an
            // earlier dialog does not carry over when OK is pressed now.
            isRunNoti = isR;
            // The switch listener mirrors its checked state into isRunNoti.
            sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        isRunNoti = true;
                    }else {
                        isRunNoti = false;
                    }
                }

            });
            final ImageView soundOn =d1.findViewById(R.id.imageSound);

            // Tapping the speaker image flips the switch. setChecked also fires the switch's
            // listener when the state changes, which sets isRunNoti to the same value that is
            // assigned here directly.
            soundOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sound.isChecked()){
                        sound.setChecked(false);
                        isRunNoti = false;
                    }else {
                        sound.setChecked(true);
                        isRunNoti = true;
                    }

                }
            });

            // Only this button applies the choice. Closing the dialog any other way discards it.
            Button ok = (Button) d1.findViewById(R.id.dialogButtonOK);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Enabled: subscribes to the send_information topic and saves true. The
                    // service and alarm are not started here; onCreate starts them on the next
                    // creation.
                    if (isRunNoti) {
                        // The toast shows when the subscribe task completes, whether it succeeded
                        // or failed, because onComplete runs in both cases.
                        FirebaseMessaging.getInstance().subscribeToTopic("send_information")
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        Toast.makeText(MainActivity.this, "Notification On", Toast.LENGTH_SHORT).show();
                                    }
                                });

                        // commit saves synchronously before the dialog is dismissed.
                        SharedPreferences.Editor sharedPreferences = MainActivity.this.getSharedPreferences("NotificationPsArchive", MODE_PRIVATE).edit();
                        sharedPreferences.putBoolean("NotificationPsArchive", true);
                        sharedPreferences.commit();

                        d1.dismiss();
                    } else {
                        // Disabled: unsubscribes from the topic, saves false, stops the service
                        // and cancels the repeating alarm set in onCreate.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("send_information")
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        Toast.makeText(MainActivity.this, "Notification Off", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        // The saved false also makes onCreate take its stop branch on later
                        // launches.
                        SharedPreferences.Editor sharedPreferences = MainActivity.this.getSharedPreferences("NotificationPsArchive", MODE_PRIVATE).edit();
                        sharedPreferences.putBoolean("NotificationPsArchive", false);
                        sharedPreferences.commit();
                        d1.dismiss();
                        Intent i = new Intent(MainActivity.this, MyService.class);
                        // Cancelling needs a PendingIntent equal to the one from onCreate: request
                        // code 3 and an intent for MyService. Extras are not part of that match,
                        // so this bare intent finds the alarm.
                        stopService(i);
                        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getService(MainActivity.this, 3,
                                i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    }
                }
            });
            d1.show();
        }else if (id == R.id.action_HelpUserInfo) {
            // Opens the help screen with no extras.
            Intent i = new Intent(this, HelpScreen.class);
            startActivity(i);

        }else if(id ==R.id.action_SiteWeb){
            // Opens website in a viewer. Before any app-info reply website is empty, and the catch
            // below turns a failure to start into an error toast instead of ending the activity.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(website));

            try{
                startActivity(i);

            }catch (Exception e){
                Toast.makeText(MainActivity.this,"حدث خطأ اثناء جلب الرابط، يرجى التحقق من اتصال الانترنت",Toast.LENGTH_LONG).show();
            }

        }
        // Every item is reported as handled, including unknown ids.
        return true;
    }


    /**
     * Dispatches drawer items. Most editing items require the stored login flag and then show an
     * ID-entry dialog. Its positive button shows a wait dialog, calls a VolleyRequests lookup, and
     * finishes in the callback. Every branch ends by closing the drawer below.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_slideshow_Add) {
            // Login is read fresh on each selection, so a logout done moments earlier is honored.
            SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
            boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA", false);
            // The layout edit_remove_pop is shared by all ID-entry dialogs. Only the title text
            // and the request differ.
            if (isLoginRegisterPA) {
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.edit_remove_pop, null);
                final EditText numCard = (EditText) promptsView.findViewById(R.id.textIDCardPedit_remove);
                TextView titleText = promptsView.findViewById(R.id.titleText_edit_remove);
                titleText.setText("قم بإدخال رقم الهوية الذي تريد إضافة بياناته للتطبيق المكون من 9 أرقام.");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setView(promptsView)
                        .setCancelable(false)
                        .setPositiveButton("تم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        final String idP = numCard.getText().toString();
                                        // Only emptiness and a length of exactly nine characters
                                        // are checked here. For example 123456789 goes on to the
                                        // server, while 12345678 gets the error toast.
                                        if (!idP.isEmpty() && idP.length() == 9) {
                                            //code for send data server

                                            materialDialog = new MaterialDialog.Builder(MainActivity.this)
                                                    .title("انتظر قليلاً")
                                                    .content("جاري فحص رقم الهوية...")
                                                    .progress(true, 0)
                                                    .iconRes(R.drawable.ic_serch_item)
                                                    .show();
                                            // Lookup mode 2 against the archive. A real record
                                            // means this ID already exists, so the add screen
                                            // opens only when the first record's name equals the
                                            // server's no-data placeholder.
                                            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                                @Override
                                                public void onDataReceivedA(ArrayList mData) {
                                                    /*the code for Finish the requst below*/
                                                    materialDialog.dismiss();
                                                    ArrayList<MPsInof> name = new ArrayList<>();
                                                    name = (ArrayList<MPsInof>) mData;
                                                    // equalsIgnoreCase is used for the placeholder
                                                    // comparison, and the reply must contain at least
                                                    // one record.
                                                    if (!name.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                                                        materialDialog = new MaterialDialog.Builder(MainActivity.this)
                                                                .title("إضافة شخص جديد")
                                                                .content("رقم الهوية الذي قمت بإدخالة موجود مسبقاً...تأكد من رقم الهوية وحاول مرة اخرى.")
                                                                .iconRes(R.drawable.ic_info_about)
                                                                .show();
                                                    } else {
                                                        // The add screen receives typeRequest 1 and the
                                                        // typed ID as a string. The edit path instead sends
                                                        // typeRequest 2 with the full record list.
                                                        Intent i = new Intent(MainActivity.this, AddNewPerson.class);
                                                        i.putExtra("typeRequest", 1);
                                                        i.putExtra("addNewPersonIDNum", "" + idP);
                                                        startActivity(i);
                                                    }


                                                }
                                            }).doRequestForGetIdPArchive(idP, "2");

                                        } else {
                                            // materialDialog may still be null before any lookup
                                            // has run, hence the check. No wait dialog was created
                                            // on this invalid-input path.
                                            if (materialDialog != null) {
                                                materialDialog.dismiss();
                                            }
                                            Toast.makeText(MainActivity.this, "يجب ادخال رقم هوية صحيح والمكون من 9 خانات فقط.", Toast.LENGTH_LONG).show();
                                        }

                                    }//end onclick
                                })
                        .setNegativeButton("اغلاق",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            } else {
                Toast.makeText(MainActivity.this, "يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة اضافة الاشخاص.", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.nav_slideshow_edit) {
            SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
            boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA", false);


            // Editing needs only the stored login flag. Block and deleted flags are not consulted
            // for this item.
            if (isLoginRegisterPA) {
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.edit_remove_pop, null);
                final EditText numCard = (EditText) promptsView.findViewById(R.id.textIDCardPedit_remove);

                TextView titleText = promptsView.findViewById(R.id.titleText_edit_remove);
                titleText.setText("قم بادخال رقم الهوية المراد تعديل بياناتها");

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setView(promptsView)
                        .setCancelable(false)
                        .setPositiveButton("تم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        final String idNumber = numCard.getText().toString();
                                        // Any non-empty text is accepted here. The nine-character
                                        // rule of the add path is not applied.
                                        if (!idNumber.isEmpty()) {
                                            //code for send data server

                                            materialDialog = new MaterialDialog.Builder(MainActivity.this)
                                                    .title("انتظر قليلاً")
                                                    .content("جاري البحث عن البيانات...")
                                                    .progress(true, 0)
                                                    .iconRes(R.drawable.ic_serch_item)
                                                    .show();
                                            // Lookup mode 1: a real record is the success case
                                            // here, the opposite of the add path.
                                            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                                @Override
                                                public void onDataReceivedA(ArrayList mData) {
                                                    /*the code for Finish the requst below*/
                                                    materialDialog.dismiss();
                                                    ArrayList<MPsInof> name = new ArrayList<>();
                                                    name = (ArrayList<MPsInof>) mData;
                                                    if (!name.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                                                        // The whole reply list goes to AddNewPerson under
                                                        // AllInfoPerson. putExtra stores it as a
                                                        // Serializable, so the record type must be
                                                        // serializable when the intent is sent.
                                                        Intent i = new Intent(MainActivity.this, AddNewPerson.class);
                                                        i.putExtra("AllInfoPerson", mData);
                                                        i.putExtra("typeRequest", 2);
                                                        startActivity(i);
                                                    } else {
                                                        Toast.makeText(MainActivity.this, "خطا في رقم الهوية او الهوية غير موجود....وتاكد من اتصالك بالانترنت.", Toast.LENGTH_LONG).show();
                                                    }


                                                }
                                            }).doRequestForGetIdPArchive(idNumber, "1");

                                        } else {
                                            if (materialDialog != null) {
                                                materialDialog.dismiss();
                                            }
                                            Toast.makeText(MainActivity.this, "يجب ادخال رقم الهوية", Toast.LENGTH_LONG).show();
                                        }

                                    }//end onclick
                                })
                        .setNegativeButton("اغلاق",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            } else {
                Toast.makeText(MainActivity.this, "يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة تعديل بيانات الأشخاص", Toast.LENGTH_LONG).show();

            }
        } else if (id == R.id.nav_slideshow_add_image) {
            SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
            boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA", false);

            if (isLoginRegisterPA) {
                // Checks storage access without prompting. When access is missing, the explanation
                // dialog is shown and its dismissal requests the permission, so the user has to
                // choose this item again after granting it.
                if(isStoragePermissionGrantedCheck()) {
                    // Closes a leftover explanation dialog from an earlier attempt before showing
                    // the ID dialog.
                    if(materialDialogImageRequestPermition!=null && !materialDialogImageRequestPermition.isCancelled()){
                        materialDialogImageRequestPermition.dismiss();
                    }
                    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View promptsView = li.inflate(R.layout.edit_remove_pop, null);

                    final EditText numCard = (EditText) promptsView.findViewById(R.id.textIDCardPedit_remove);
                    TextView titleText = promptsView.findViewById(R.id.titleText_edit_remove);
                    titleText.setText("قم بادخال رقم الهوية المراد إضافة صورة لها.");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                            .setView(promptsView)
                            .setCancelable(false)
                            .setPositiveButton("تم",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            final String idP = numCard.getText().toString();
                                            // Any non-empty ID is sent to lookup mode 1.
                                            if (!idP.isEmpty()) {
                                                //code for send data server

                                                materialDialog = new MaterialDialog.Builder(MainActivity.this)
                                                        .title("انتظر قليلاً")
                                                        .content("جاري التحقق من رقم الهوية...")
                                                        .progress(true, 0)
                                                        .iconRes(R.drawable.ic_serch_item)
                                                        .show();
                                                new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                                    @Override
                                                    public void onDataReceivedA(ArrayList mData) {
                                                        /*the code for Finish the requst below*/
                                                        materialDialog.dismiss();
                                                        ArrayList<MPsInof> name = new ArrayList<>();
                                                        name = (ArrayList<MPsInof>) mData;
                                                        // For a found record, the ID is kept in
                                                        // idNumberPersonForNameImage and the gallery picker
                                                        // opens with request code 1. The upload continues in
                                                        // onActivityResult once the user picks an image.
                                                        if (!name.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                                                            idNumberPersonForNameImage = idP;
                                                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                                            // The result of this picker arrives in
                                                            // onActivityResult after the activity resumes.
                                                            startActivityForResult(intent, 1);
                                                        } else {
                                                            Toast.makeText(MainActivity.this, "خطا في رقم الهوية او الهوية غير موجود....وأيضاً تاكد من اتصالك بالانترنت.", Toast.LENGTH_LONG).show();
                                                        }


                                                    }
                                                }).doRequestForGetIdPArchive(idP, "1");
                                            } else {
                                                if (materialDialog != null) {
                                                    materialDialog.dismiss();
                                                }
                                                Toast.makeText(MainActivity.this, "يجب ادخال رقم الهوية", Toast.LENGTH_LONG).show();
                                            }

                                        }//end onclick
                                    })
                            .setNegativeButton("اغلاق",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }else{
                     // Shown instead of the ID dialog while storage access is missing.
                     materialDialogImageRequestPermition = new MaterialDialog.Builder(MainActivity.this)
                            .title("رفع الصورة")
                            .content("يجب إعطاء الصلاحية المطلوبة للتطبيق للوصول لذاكرة التخزين الخاصة بجهازك من اجل رفع الصورة...يرجى المحاولة مرة اخرى")
                             .cancelable(true)
                            .iconRes(R.drawable.ic_info_about)
                             .show();
                    // The permission prompt comes only after this dialog goes away by any route.
                    // Because it is cancelable, tapping outside or pressing back also triggers the
                    // request.
                    materialDialogImageRequestPermition.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isStoragePermissionGranted();
                        }
                    });

                }
            } else {
                Toast.makeText(MainActivity.this, "يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة اضافة صور للأشخاص.", Toast.LENGTH_LONG).show();

            }
        } else if (id == R.id.nav_slideshow_delete_image) {
            //delete iamge form  server
            SharedPreferences pr3 = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
            // Gated only by the login flag, like adding and editing.
            boolean isLoginRegisterPA = pr3.getBoolean("isLoginRegisterPA", false);

            if (isLoginRegisterPA) {
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.edit_remove_pop, null);

                final EditText numCard = (EditText) promptsView.findViewById(R.id.textIDCardPedit_remove);

                TextView titleText = promptsView.findViewById(R.id.titleText_edit_remove);
                titleText.setText("قم بادخال رقم الهوية المراد حذف الصورة لها.");

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setView(promptsView)
                        .setCancelable(false)
                        .setPositiveButton("تم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Any non-empty ID is sent to the delete-image request.
                                        final String idNumber = numCard.getText().toString();
                                        if (!idNumber.isEmpty()) {
                                            //code for send data server

                                            materialDialog = new MaterialDialog.Builder(MainActivity.this)
                                                    .title("انتظر قليلاً")
                                                    .content("جاري التحقق من رقم الهوية...")
                                                    .progress(true, 0)
                                                    .iconRes(R.drawable.ic_serch_item)
                                                    .show();
                                            // This request answers with a list of strings rather
                                            // than records.
                                            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                                @Override
                                                public void onDataReceivedA(ArrayList mData) {
                                                    /*the code for Finish the requst below*/
                                                    materialDialog.dismiss();
                                                    ArrayList<String> name = new ArrayList<>();
                                                    name = (ArrayList<String>) mData;
                                                    // A non-empty first string is shown as the server's
                                                    // own message in a dialog. An empty one gets the
                                                    // generic not-found toast.
                                                    if (!name.get(0).equalsIgnoreCase("")) {
                                                        new MaterialDialog.Builder(MainActivity.this)
                                                                .title("حذف الصورة")
                                                                .content("" + name.get(0))
                                                                .iconRes(R.drawable.ic_info_about)
                                                                 .cancelable(true)
                                                                .show();
                                                    } else {
                                                        Toast.makeText(MainActivity.this, "خطا في رقم الهوية او الهوية غير موجود....وأيضاً تاكد من اتصالك بالانترنت.", Toast.LENGTH_LONG).show();
                                                    }
                                                    // The first string is also toasted after either
                                                    // branch, so on success the same text shows in both
                                                    // dialog and toast.
                                                    Toast.makeText(MainActivity.this, "" + name.get(0), Toast.LENGTH_LONG).show();


                                                }
                                            }).doRequestForDeleteImagePerson(idNumber);
                                        } else {
                                            if (materialDialog != null) {
                                                materialDialog.dismiss();
                                            }
                                            Toast.makeText(MainActivity.this, "يجب ادخال رقم الهوية", Toast.LENGTH_LONG).show();
                                        }

                                    }//end onclick
                                })
                        .setNegativeButton("اغلاق",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            } else {
                Toast.makeText(MainActivity.this, "يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة حذف الصور للأشخاص.", Toast.LENGTH_LONG).show();

            }
        } else if (id == R.id.nav_slideshow_favorites_Info) {
            // Favorites come from the local SQLite DatabaseHandler, not the server, and need no
            // login.
            DatabaseHandler databaseHandler = new DatabaseHandler(MainActivity.this);
            ArrayList<MPsInof> values = databaseHandler.getAllContacts();
            // A null or empty list shows the empty-favorites dialog instead of navigating.
            if (values != null && values.size()>0) {
                // With an ad ready, the intent is only stored. The ad callback starts it when the
                // ad closes, which happens after this handler has finished, so assigning the
                // intent after show() is enough.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                    // Mode 17 with the whole favorites list as PSfavoritesdata, passed as a
                    // Serializable extra.
                    numSearch = 17;
                    intent = new Intent(MainActivity.this, InfoPersons.class);
                    intent.putExtra("numberBut_1", "17");
                    intent.putExtra("PSfavoritesdata", values);
                } else {
                    numSearch = 17;
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    intent = new Intent(MainActivity.this, InfoPersons.class);
                    intent.putExtra("numberBut_1", "17");
                    intent.putExtra("PSfavoritesdata", values);
                    startActivity(intent);
                    Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                }
            } else {
                materialDialog = new MaterialDialog.Builder(MainActivity.this)
                        .title("المفضلة")
                        .content("المفضلة فارغة...لم يتم حفظ اي بيانات بالمفضلة.")
                         .iconRes(R.drawable.ic_info_about)
                        .show();
            }
        } else if (id == R.id.nav_slideshow_del) {

            SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
            boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA", false);
            // Block and deleted flags come from the last account refresh in onCreate and default
            // to 0 when absent.
            int blockPA = pr.getInt("blockPA", 0);
            int deletedAccountPA = pr.getInt("deletedAccountPA", 0);
            // This block check stands apart from the chain below. A blocked, logged-in,
            // non-deleted user gets this toast, and then none of the following branches match, so
            // no dialog appears.
            if (blockPA == 1) {
                Toast.makeText(MainActivity.this, "تم حظرك لمدة شهر بسبب انتهاك سياسة الاستخدام", Toast.LENGTH_LONG).show();
            }
            // A deleted account takes precedence over every other state in this chain.
            if (deletedAccountPA == 1) {
                Toast.makeText(MainActivity.this, "الحساب محذوف بشكل نهائي ولا يمكن استرجاعه مرة اخرى", Toast.LENGTH_LONG).show();
            } else if (!isLoginRegisterPA) {
                Toast.makeText(MainActivity.this, "يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة حذف الأشخاص.", Toast.LENGTH_LONG).show();

            } else if (isLoginRegisterPA && blockPA == 0) {
                // The stored email identifies the requesting account. It is captured as final for
                // use inside the click listener.
                final String emailPA = pr.getString("emailPA", "");
                ///ask to user
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.edit_remove_pop, null);

                final EditText numCard = (EditText) promptsView.findViewById(R.id.textIDCardPedit_remove);
                TextView titleText = promptsView.findViewById(R.id.titleText_edit_remove);
                titleText.setText("قم بادخال رقم الهوية المراد حذف بياناتها ,تاكد من ادخال رقم الهوية بطريقة صحيحة");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setView(promptsView)
                        .setCancelable(false)
                        .setPositiveButton("ارسال الطلب",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        final String idNumber = numCard.getText().toString();
                                        // Any non-empty ID is sent together with the email.
                                        if (!idNumber.isEmpty()) {
                                            //code for send data server

                                            materialDialog = new MaterialDialog.Builder(MainActivity.this)
                                                    .title("انتظر قليلاً")
                                                    .content("جاري التاكد من البيانات...")
                                                    .progress(true, 0)
                                                    .iconRes(R.drawable.ic_serch_item)
                                                    .show();
                                            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                                @Override
                                                public void onDataReceivedA(ArrayList mData) {
                                                    /*the code for Finish the requst below*/
                                                    materialDialog.dismiss();
                                                    ArrayList<String> name = new ArrayList<>();
                                                    name = (ArrayList<String>) mData;
                                                    // Null mData is the failure signal. Otherwise the
                                                    // reply's first string is shown as-is in the result
                                                    // dialog, so the reply must hold at least one entry.
                                                    if (mData != null) {
                                                        new MaterialDialog.Builder(MainActivity.this)
                                                                .title("معلومات حذف بيانات شخص")
                                                                .content("" + name.get(0).toString())
                                                                .iconRes(R.drawable.ic_info_about)
                                                                .cancelable(true)
                                                                .show();
                                                    } else {
                                                        Toast.makeText(MainActivity.this, "خطا في رقم الهوية او الهوية غير موجود....وتاكد من اتصالك بالانترنت.", Toast.LENGTH_LONG).show();
                                                    }


                                                }
                                            }).doRequestForDeletePerson(idNumber, emailPA);

                                        } else {
                                            if (materialDialog != null) {
                                                materialDialog.dismiss();
                                            }
                                            Toast.makeText(MainActivity.this, "يجب ادخال رقم الهوية", Toast.LENGTH_LONG).show();
                                        }

                                    }//end onclick
                                })
                        .setNegativeButton("اغلاق",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();


            } ///end block and active

        } else if (id == R.id.nav_slideshow_UndoDelete) {
            // Same gating as delete: a separate block toast, then one chain covering the deleted,
            // logged-out and allowed cases.
            SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
            boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA", false);
            int blockPA = pr.getInt("blockPA", 0);
            int deletedAccountPA = pr.getInt("deletedAccountPA", 0);
            if (blockPA == 1) {
                Toast.makeText(MainActivity.this, "تم حظرك لمدة شهر بسبب انتهاك سياسة الاستخدام", Toast.LENGTH_LONG).show();
            }
            if (deletedAccountPA == 1) {
                Toast.makeText(MainActivity.this, "الحساب محذوف بشكل نهائي ولا يمكن استرجاعه مرة اخرى", Toast.LENGTH_LONG).show();
            } else if (!isLoginRegisterPA) {
                Toast.makeText(MainActivity.this, "يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة التراجع عن الحذف.", Toast.LENGTH_LONG).show();

            } else if (isLoginRegisterPA && blockPA == 0) {
                // Email of the requesting account, sent with the ID to the undo request.
                final String emailPA = pr.getString("emailPA", "");
                ///ask to user
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.edit_remove_pop, null);

                final EditText numCard = (EditText) promptsView.findViewById(R.id.textIDCardPedit_remove);
                TextView titleText = promptsView.findViewById(R.id.titleText_edit_remove);
                titleText.setText("قم بادخال رقم الهوية المراد التراجع عن حذفها ,تاكد من ادخال رقم الهوية بطريقة صحيحة");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setView(promptsView)
                        .setCancelable(false)
                        .setPositiveButton("ارسال الطلب",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        final String idNumber = numCard.getText().toString();
                                        if (!idNumber.isEmpty()) {
                                            //code for send data server

                                            materialDialog = new MaterialDialog.Builder(MainActivity.this)
                                                    .title("انتظر قليلاً")
                                                    .content("جاري التاكد من البيانات...")
                                                    .progress(true, 0)
                                                    .iconRes(R.drawable.ic_serch_item)
                                                    .show();
                                            // Undo reply handling mirrors delete: a null reply
                                            // means failure, otherwise the first string is the
                                            // server's message.
                                            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                                @Override
                                                public void onDataReceivedA(ArrayList mData) {
                                                    /*the code for Finish the requst below*/
                                                    materialDialog.dismiss();
                                                    ArrayList<String> name = new ArrayList<>();
                                                    name = (ArrayList<String>) mData;
                                                    if (mData != null) {
                                                        new MaterialDialog.Builder(MainActivity.this)
                                                                .title("معلومات التراجع عن الحذف")
                                                                .content("" + name.get(0).toString())
                                                                .iconRes(R.drawable.ic_info_about)
                                                                .cancelable(true)
                                                                .show();
                                                    } else {
                                                        Toast.makeText(MainActivity.this, "خطا في رقم الهوية او الهوية غير موجود....وتاكد من اتصالك بالانترنت.", Toast.LENGTH_LONG).show();
                                                    }


                                                }
                                            }).doRequestForUndoDeletePerson(idNumber, emailPA);

                                        } else {
                                            if (materialDialog != null) {
                                                materialDialog.dismiss();
                                            }
                                            Toast.makeText(MainActivity.this, "يجب ادخال رقم الهوية", Toast.LENGTH_LONG).show();
                                        }

                                    }//end onclick
                                })
                        .setNegativeButton("اغلاق",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();


            } ///end block and active


        }else if (id == R.id.nav_siteWeb) {
                // Does nothing until website has been filled by an app-info reply.
                if (!website.isEmpty()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                    startActivity(browserIntent);
                }


        } else if (id == R.id.nav_manage) {
            ///info about app
            new MaterialDialog.Builder(MainActivity.this)
                    .title("معلومات حول التطبيق")
                    .content("Developed by : Acme Apps\n" +
                            "\n" +
                            "يحتوي التطبيق على بيانات عامة لسكان دولة فلسطين مثل رقم الهوية والاسم ومكان السكن\n" +
                            "\n" +
                            "مدينة المثال - الساحة الرئيسية\n" +
                            "\n" +
                            "support@acme-apps.example" +
                            "\n" +
                            "\n" +
                            "@2018-2022" +
                            "\n" +
                            "\n" +
                            "رقم الإصدار: " + version)
                             .iconRes(R.drawable.ic_info_about)
                             .cancelable(true)
                             .show();
        } else if (id == R.id.nav_share) {
            // Fetches app info on each share to get the share link. The chooser opens only after
            // the reply arrives, and nothing happens when the reply is null.
            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                @Override
                public void onDataReceivedA(ArrayList mData) {
                    /*the code for Finish the requst below*/
                    ArrayList<MAppInfo> name = new ArrayList<>();
                    // The reply is read as MAppInfo records, using only the first record's url.
                    name = (ArrayList<MAppInfo>) mData;
                    if (mData != null) {
                        try {
                            // Prefixing the empty string turns a null url into the text null,
                            // which isValidUrl rejects. A value without a URL scheme is treated as
                            // a package id and placed after the store details address, so
                            // com.example.app ends the link with id=com.example.app.
                            if(!URLUtil.isValidUrl(""+name.get(0).getUrl())) {
                                String labelText = "\n\nتطبيق السجل المدني الفلسطيني يمكنك بالبحث عن اي شخص والعثور على بياناته بكل سهولة مثل رقم الهوية والاسم ومكان السكن والكثير من المعلومات...\n\n" + "https://play.google.com/store/apps/details?id=" + name.get(0).getUrl();
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "السجل المدني الفلسطيني");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, labelText);
                                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
                            }else{
                                // A value that is already a URL is appended to the message
                                // unchanged.
                                String labelText = "\n\nتطبيق السجل المدني الفلسطيني يمكنك بالبحث عن اي شخص والعثور على بياناته بكل سهولة مثل رقم الهوية والاسم ومكان السكن والكثير من المعلومات...\n" + "\n\n"  + name.get(0).getUrl();
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "السجل المدني الفلسطيني");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, labelText);
                                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));

                            }

                        } catch (ActivityNotFoundException e) {
                             // Any ActivityNotFoundException from starting the chooser is turned
                             // into a toast instead of ending the activity.
                             Toast.makeText(MainActivity.this, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                        }

                    }


                }
            }).doRequestForGetAppInfo("");
        } else if (id == R.id.nav_send) {
            // The support dialog uses dialog_help, with a message field and an email field.
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View promptsView = li.inflate(R.layout.dialog_help, null);
            final EditText inputMsg = (EditText) promptsView.findViewById(R.id.textSendMessage);
            final EditText inputEmail = (EditText) promptsView.findViewById(R.id.textEmail);
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_help_outline)
                    .setTitle("ارسال رسالة الى المشرف")
                    .setMessage("*قم بإدخال بريد الكتروني صحيح حتى نستطيع الرد على رسالتك.")
                    .setView(promptsView)
                    .setCancelable(false)
                    .setPositiveButton("ارسال", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String msg = inputMsg.getText().toString();
                            final String email = inputEmail.getText().toString();
                            // Both fields must be non-empty. Only then is the email format
                            // checked, so an empty email gets the fill-in toast rather than the
                            // format error.
                            if(!msg.isEmpty() && !email.isEmpty()) {
                                // Format check through isValidEmail, which requires a full-string
                                // match of the platform email pattern.
                                if (isValidEmail(email)) {
                                    new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                        @Override
                                        public void onDataReceivedA(ArrayList mData) {
                                            // A non-null reply counts as sent. A null reply gets
                                            // the connection-failure toast.
                                            if (mData != null) {
                                                Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(MainActivity.this, "لم يتم الارسال...تاكد من اتصالك بالانترنت.", Toast.LENGTH_LONG).show();
                                            }
                                         }
                                    }).doRequestForSendHelp(msg, email);
                                }else{
                                    // A malformed email gets both a dialog and a toast, and the
                                    // support dialog is closed by the button press.
                                    new MaterialDialog.Builder(MainActivity.this)
                                            .title("تاكد من البريد الالكتروني")
                                            .content("خطأ في البريد الالكتروني")
                                             .iconRes(R.drawable.ic_email)
                                            .cancelable(true)
                                            .show();
                                    Toast.makeText(MainActivity.this, "خطأ في البريد الالكتروني", Toast.LENGTH_LONG).show();

                                }
                            }else{
                                Toast.makeText(MainActivity.this, "ادخل الرسالة وتاكد من البريد الالكتروني", Toast.LENGTH_LONG).show();

                            }
                        }
                    })
                    .setNegativeButton("اغلاق", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }else if(id == R.id.nav_newAccount){
            // Opens the login and registration screen, which writes the isLoginRegisterPA keys
            // that this activity reads.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);


        }else if (id == R.id.nav_logout) {
            // Clears every login key, including the block and deleted flags, so all gated items
            // treat the user as logged out. The decrypted server credentials and the notification
            // setting are left as they are.
            SharedPreferences.Editor sharedPreferences = MainActivity.this.getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE).edit();
            sharedPreferences.putBoolean("isLoginRegisterPA", false);
            sharedPreferences.putString("emailPA", "");
            sharedPreferences.putString("passPA", "");
            sharedPreferences.putString("fNamePA", "");
            sharedPreferences.putString("lNamePA", "");
            sharedPreferences.putInt("activePA", 0);
            sharedPreferences.putInt("blockPA", 0);
            sharedPreferences.putInt("deletedAccountPA", 0);
            // commit saves synchronously, so the header refresh on drawer close reads the cleared
            // values.
            sharedPreferences.commit();
            Toast.makeText(this,"تم تسجيل الخروج بنجاح.",Toast.LENGTH_SHORT).show();
        }else if (id == R.id.nav_delete_account) {

            SharedPreferences pr = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
            boolean isLoginRegisterPA = pr.getBoolean("isLoginRegisterPA", false);
            int blockPA = pr.getInt("blockPA", 0);
            int deletedAccountPA = pr.getInt("deletedAccountPA", 0);
            // Unlike the delete-person item, these checks form a single chain. Exactly one outcome
            // results: a block, deleted or login toast, or the password dialog.
            if (blockPA == 1) {
                Toast.makeText(MainActivity.this, "تم حظرك لمدة شهر بسبب انتهاك سياسة الاستخدام", Toast.LENGTH_LONG).show();
            } else if (deletedAccountPA == 1) {
                Toast.makeText(MainActivity.this, "الحساب محذوف بشكل نهائي ولا يمكن استرجاعه مرة اخرى", Toast.LENGTH_LONG).show();
            } else if (!isLoginRegisterPA) {
                Toast.makeText(MainActivity.this, "يجب تسجيل الدخول في التطبيق من اجل اتاحة ميزة حذف الأشخاص.", Toast.LENGTH_LONG).show();
            } else if (isLoginRegisterPA && blockPA == 0) {
                // The stored email is sent with the typed password.
                final String emailPA = pr.getString("emailPA", "");
                ///ask to user
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.edit_remove_pop, null);

                // The shared ID-entry layout is reused here, so numCard actually holds the
                // password the user types.
                final EditText numCard = (EditText) promptsView.findViewById(R.id.textIDCardPedit_remove);
                TextView titleText = promptsView.findViewById(R.id.titleText_edit_remove);
                titleText.setText("قم بإدخال كلمة المررو الخاصة بك من اجل إكمال عملية حذف الحساب، مع العلم انه لا يمكن استرجاع السحاب الخاص بك مرة اخرى بعد حذفة.");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setView(promptsView)
                        .setCancelable(false)
                        .setPositiveButton("حذف الحساب",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        final String idNumber = numCard.getText().toString();
                                        // Only a non-empty password is required before the
                                        // request.
                                        if (!idNumber.isEmpty()) {
                                            //code for send data server

                                            materialDialog = new MaterialDialog.Builder(MainActivity.this)
                                                    .title("انتظر قليلاً")
                                                    .content("جاري التاكد من البيانات...")
                                                    .progress(true, 0)
                                                    .iconRes(R.drawable.ic_serch_item)
                                                    .show();
                                            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                                @Override
                                                public void onDataReceivedA(ArrayList mData) {
                                                    /*the code for Finish the requst below*/
                                                    materialDialog.dismiss();
                                                    ArrayList<String> name = new ArrayList<>();
                                                    name = (ArrayList<String>) mData;
                                                    // Any non-null reply shows the server's message and
                                                    // then clears the login keys exactly as logout does.
                                                    // A null reply leaves the user logged in.
                                                    if (mData != null) {
                                                        new MaterialDialog.Builder(MainActivity.this)
                                                                .title("معلومات حذف الحساب")
                                                                .content("" + name.get(0).toString())
                                                                 .iconRes(R.drawable.ic_info_about)
                                                                .cancelable(true)
                                                                .show();

                                                        SharedPreferences.Editor sharedPreferences = MainActivity.this.getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE).edit();
                                                        sharedPreferences.putBoolean("isLoginRegisterPA", false);
                                                        sharedPreferences.putString("emailPA", "");
                                                        sharedPreferences.putString("passPA", "");
                                                        sharedPreferences.putString("fNamePA", "");
                                                        sharedPreferences.putString("lNamePA", "");
                                                        sharedPreferences.putInt("activePA", 0);
                                                        sharedPreferences.putInt("blockPA", 0);
                                                        sharedPreferences.putInt("deletedAccountPA", 0);
                                                        sharedPreferences.commit();
                                                    } else {
                                                        Toast.makeText(MainActivity.this, "كلمة السر المدخلة غير صحيح....وتاكد من اتصالك بالانترنت.", Toast.LENGTH_LONG).show();

                                                    }


                                                }
                                            }).doRequestForDeleteAccount(emailPA, idNumber);

                                        } else {
                                            if (materialDialog != null) {
                                                materialDialog.dismiss();
                                            }
                                            Toast.makeText(MainActivity.this, "يجب ادخال كلمة السر قبل اكمال عملية الحذف", Toast.LENGTH_LONG).show();
                                        }

                                    }//end onclick
                                })
                        .setNegativeButton("اغلاق",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            }
        }

        // Runs after every branch, so the drawer closes even when a toast or dialog was the only
        // result.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Resolves a picked image URI to a file path. It queries the MediaStore DATA column, leaving
     * path null when the cursor is null, empty or lacks that column, and then hands the URI and
     * the possibly null path to UploadImageToServer.pickedImagePath for the final path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = null;
        // A null projection returns all columns, so DATA is looked up by name below.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex returns -1 when the column is absent, and path then stays null.
            if (column_index != -1) path = cursor.getString(column_index);
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) cursor.close();
        // The helper's return value is used directly as a File path in onActivityResult.
        return UploadImageToServer.pickedImagePath(this, contentUri, path);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is handled as the gallery pick started with request code 1 in the
        // add-image flow. Cancelled picks do nothing.
        if (resultCode == Activity.RESULT_OK) {

                // The picked image's content URI.
                Uri uri = data.getData();
                // The resolved path is wrapped in a File so the resize step below can get both its
                // path and its name.
                File finalFile = new File(getRealPathFromURI(uri));

                // Upload progress dialog. It is non-cancelable, so the user waits until code
                // dismisses it in a result branch.
                pd = new ProgressDialog(this);
                pd.setTitle("رفع الصورة");
                pd.setMessage("انتظر قليلاً... يتم الأن رفع الصورة قد يستغرق الأمر بعض الوقت حسب سرعة الانترنت الخاصة بك.");
                pd.setCancelable(false);
                pd.setIndeterminate(true);
                pd.show();

                // The stored email of the logged-in user is sent with the upload.
                final SharedPreferences pr4 = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
                          final String emailPA = pr4.getString("emailPA","");


                // Writes a resized, compressed copy and returns its path. Everything after this
                // line works on that copy rather than the original file.
                urlNewLocation = UploadImageToServer.resizeAndCompressImageBeforeSend(this, ""+finalFile.getPath(), ""+finalFile.getName());

                            // only images that contain a face are uploaded
                            FaceDetector detector = new FaceDetector.Builder(this)
                                    .setTrackingEnabled(false)
                                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                                    .build();
                            // Decodes the copy for the Vision face detector built above, with
                            // tracking off because one still frame is checked.
                            Bitmap myBitmap = BitmapFactory.decodeFile(urlNewLocation);
                            // The frame wraps the decoded bitmap for a single detection call.
                            Frame frame = new Frame.Builder().setBitmap(myBitmap).build();
                            // The SparseArray holds one Face per detected face, keyed by face id.
                            SparseArray<Face> sparseArray = detector.detect(frame);
                            // release frees the detector's native resources right after the single
                            // detection. The returned SparseArray stays readable.
                            detector.release();
                            // The base64 text is built before the face test, even if the image is
                            // then rejected.
                            String imageInByte = UploadImageToServer.getBase64String(urlNewLocation);
                            // One or more detected faces sends the upload with the base64 image,
                            // the stored ID and the email. Zero faces skips the request and shows
                            // the rejection message directly.
                            if (sparseArray.size() > 0) {
                            ///start code for upload image to erver
                            new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                @Override
                                public void onDataReceivedA(ArrayList mData) {
                                    /*the code for Finish the requst below*/
                                    if (mData != null) {
                                        // The message is set before pd.dismiss, so the dismiss
                                        // listener attached below shows this outcome.
                                        msgUploadImage = "تمت عملية رفع الصورة بنجاح.";
                                        pd.dismiss();

                                    } else {
                                        // On a null reply the failure message is set for the
                                        // dismiss dialog and a short toast is added as well.
                                        msgUploadImage = "فشلت عملية رفع الصورة يرجى المحاولة مرة اخرى.";
                                        pd.dismiss();
                                        //show message for error
                                        Toast.makeText(MainActivity.this, "حدث خطا ما...لم يتم رفع الصورة يرجى المحاولة مرة اخرى.", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }).doRequestForUploadImageToServer(imageInByte, ""+idNumberPersonForNameImage, ""+emailPA);

                        }else{
                                // No face: the rejection message is set, pd is closed and the same
                                // message is shown right away in its own dialog.
                                msgUploadImage = "فشلت عملية رفع الصورة...\n" +
                                        "الصورة التي تحاول رفعها غير صالحة يرجى اختيار صورة تحتوي بداخلها على صورة شخص حقيقي ثم المحاولة مرة اخرى.";
                                pd.dismiss();
                                new MaterialDialog.Builder(this)
                                        .title("رفع الصورة")
                                        .content(""+msgUploadImage)
                                         .iconRes(R.drawable.ic_info_about)
                                        .cancelable(true)
                                        .show();
                        }
                        // The listener is attached after both branches, so it reacts only to a
                        // later dismissal, such as the one in the upload callback. In the no-face
                        // branch pd is already dismissed, and that branch shows its dialog itself.
                        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                 new MaterialDialog.Builder(MainActivity.this)
                                        .title("رفع الصورة")
                                        .content(""+msgUploadImage)
                                         .iconRes(R.drawable.ic_info_about)
                                         .cancelable(true)
                                        .show();
                            }
                        });

        } //end activit result
    }
    /**
     * Name plus family search, bound from the layout by its View parameter. Both fields are
     * required. Every space is stripped from each, and they are sent as nameP1 and familyP1 with
     * mode 1; for example "ab cd" is sent as "abcd".
     */
    public void butname1(View v){
       // Retries the app-info fetch while the credentials are still empty, before the search
       // dialog appears.
       if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        // pop1 supplies the two fields read below.
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop1, null);
        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNameFP1);
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFamilyNP1);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                // Either field empty shows a toast and navigates nowhere.
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    // With an ad ready, the intent is only stored for the ad
                                    // callback; otherwise InfoPersons starts at once. Both
                                    // branches build the same intent.
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);
                                        numSearch = 1;
                                        // replace removes every space, including inner ones, not
                                        // just leading or trailing ones.
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "1");
                                        intent.putExtra("nameP1", nameP);
                                        intent.putExtra("familyP1", nameFam);
                                    } else {
                                        // The no-ad path logs, starts the search and shows the
                                        // same sent toast the ad callbacks show.
                                        numSearch = 1;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "1");
                                        intent.putExtra("nameP1", nameP);
                                        intent.putExtra("familyP1", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "ادخل اسم الشخص واسم العائلة",Toast.LENGTH_LONG).show();
                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
    /**
     * Name plus father search with mode 2. Both fields are required and have their spaces
     * stripped.
     */
    public void butname2(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop2, null);

        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNameFP2);
        // The father's name field is sent under the familyP2 key, next to nameP2.
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFatherNP2);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                // Either field empty shows a toast and navigates nowhere.
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);
                                        numSearch = 2;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "2");
                                        // Keys nameP2 and familyP2 are what InfoPersons reads for
                                        // mode 2.
                                        intent.putExtra("nameP2", nameP);
                                        intent.putExtra("familyP2", nameFam);
                                    } else {
                                        numSearch = 2;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "2");
                                        intent.putExtra("nameP2", nameP);
                                        intent.putExtra("familyP2", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "ادخل اسم الشخص واسم الاب",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();


    }
    /**
     * Father plus family search with mode 3. Both fields are required and have their spaces
     * stripped.
     */
    public void butname3(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop3, null);

        // The father field is read into nameP and sent under nameP3, while the family name goes
        // under familyP3.
        final EditText nameP = (EditText) promptsView.findViewById(R.id.textFatherNP3);
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFamilyNP3);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                // Either field empty shows a toast and navigates nowhere.
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 3;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "3");
                                        intent.putExtra("nameP3", nameP);
                                        intent.putExtra("familyP3", nameFam);
                                    } else {
                                        numSearch = 3;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "3");
                                        intent.putExtra("nameP3", nameP);
                                        intent.putExtra("familyP3", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "ادخل اسم الاب واسم العائلة",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
    /**
     * Four-part search with mode 4: person, father, grandfather and family, all required.
     */
    public void butname4(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop4, null);

        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNamePP4);
        final EditText nameFath = (EditText) promptsView.findViewById(R.id.textFatherNP4);
        final EditText nameGF = (EditText) promptsView.findViewById(R.id.textGrandFNP4);
        // The four fields map to the keys nameP4, fatherP4, gfatherP4 and familyP4.
        final EditText nameFamily = (EditText) promptsView.findViewById(R.id.textFamilyNP4);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameFath.getText().toString();
                                final String tTextView = nameGF.getText().toString();
                                final String foTextView = nameFamily.getText().toString();

                                // All four fields must be non-empty, and each one has its spaces
                                // stripped before sending.
                                if(!fTextView.isEmpty() && !sTextView.isEmpty() && !tTextView.isEmpty() && !foTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 4;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFath = sTextView.replace(" ", "");
                                        String nameGF = tTextView.replace(" ", "");
                                        String nameFami = foTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "4");
                                        // Local strings shadow the EditText variables of the same
                                        // names inside this branch, so these are the cleaned
                                        // texts.
                                        intent.putExtra("nameP4", nameP);
                                        intent.putExtra("fatherP4", nameFath);
                                        intent.putExtra("gfatherP4", nameGF);
                                        intent.putExtra("familyP4", nameFami);
                                    } else {
                                        numSearch = 4;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFath = sTextView.replace(" ", "");
                                        String nameGF = tTextView.replace(" ", "");
                                        String nameFami = foTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "4");
                                        intent.putExtra("nameP4", nameP);
                                        intent.putExtra("fatherP4", nameFath);
                                        intent.putExtra("gfatherP4", nameGF);
                                        intent.putExtra("familyP4", nameFami);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "ادخل اسم الشخص والاب والجد والعائلة",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Family-only search with mode 5, sent as familyP5.
     */
    public void butname5(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop5, null);

        // The only input of pop5.
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFamilyNP5);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameF.getText().toString();
                                // An empty family name shows a toast and navigates nowhere.
                                if(!fTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 5;
                                        String nameF = fTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "5");
                                        intent.putExtra("familyP5", nameF);
                                    } else {
                                        numSearch = 5;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameF = fTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "5");
                                        intent.putExtra("familyP5", nameF);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "يجب ادخال اسم العائلة",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * ID number search with mode 6, sent as idPP6.
     */
    public void butname6(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop6, null);

        // The ID field of pop6.
        final EditText numCard = (EditText) promptsView.findViewById(R.id.textIDCardP6);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = numCard.getText().toString();
                                // Any non-empty text is accepted. Spaces are removed, so "123 456
                                // 789" is sent as "123456789".
                                if(!fTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 6;
                                        // The local string shadows the EditText numCard inside
                                        // this branch.
                                        String numCard = fTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "6");
                                        intent.putExtra("idPP6", numCard);
                                    } else {
                                        numSearch = 6;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String numCard = fTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "6");
                                        intent.putExtra("idPP6", numCard);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "يجب ادخال رقم الهوية",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * True only when the whole string matches the platform's Patterns.EMAIL_ADDRESS; matches()
     * rejects text that merely contains an address.
     */
    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Father, grandfather and family search with mode 7, sent as fatherP7, gfatherP7 and familyP7.
     */
    public void butname7(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop7, null);

        final EditText nameFath = (EditText) promptsView.findViewById(R.id.textFatherNP7);
        final EditText nameGF = (EditText) promptsView.findViewById(R.id.textGrandFNP7);
        final EditText nameFamily = (EditText) promptsView.findViewById(R.id.textFamilyNP7);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String sTextView = nameFath.getText().toString();
                                final String tTextView = nameGF.getText().toString();
                                final String foTextView = nameFamily.getText().toString();

                                // All three fields must be non-empty, and each is stripped of
                                // spaces before sending.
                                if ( !sTextView.isEmpty() && !tTextView.isEmpty() && !foTextView.isEmpty()) {
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 7;
                                        String nameFath = sTextView.replace(" ", "");
                                        String nameGF = tTextView.replace(" ", "");
                                        String nameFami = foTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "7");
                                        // The same three keys are reused by modes 15 and 16 with
                                        // other field meanings.
                                        intent.putExtra("fatherP7", nameFath);
                                        intent.putExtra("gfatherP7", nameGF);
                                        intent.putExtra("familyP7", nameFami);
                                    } else {
                                        numSearch = 7;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameFath = sTextView.replace(" ", "");
                                        String nameGF = tTextView.replace(" ", "");
                                        String nameFami = foTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "7");
                                        intent.putExtra("fatherP7", nameFath);
                                        intent.putExtra("gfatherP7", nameGF);
                                        intent.putExtra("familyP7", nameFami);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "ادخل اسم الاب والجد والعائلة", Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
    /**
     * Birth-date search with mode 8. Three spinners give year, month and day, and the date is sent
     * as dateFinal.
     */
    public void butname8(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop_birthday, null);

        // The three spinners are filled from the lists built below.
        final Spinner spinYear = (Spinner) promptsView.findViewById(R.id.date_Year);
        final Spinner spinMonth = (Spinner) promptsView.findViewById(R.id.date_Month);
        final Spinner spinDay = (Spinner) promptsView.findViewById(R.id.date_Day);
        final ArrayList<String> dateYear = new ArrayList<>();
        final ArrayList<String> dateDay = new ArrayList<>();
        // Months are fixed two-digit strings, so the joined date always has two-digit months.
        String[] dateMonth = { "01", "02", "03","04","05","06","07","08","09","10","11","12"};
        // The newest year comes from the device clock at the moment the dialog opens.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years descend from the current year Y to 1900 inclusive, so the newest year is first and
        // the list has Y - 1899 entries.
        for(int i = maxYear;  i >= 1900; i--){
            dateYear.add(Integer.toString(i));

        }
        // Days 1 to 31 are listed for every month.
        for(int i2 = 1; i2<=31; i2++){
            // Numbers below 10 get a leading zero, giving 01 to 09 and then 10 to 31, matching the
            // month format.
            if(i2 <=9) {
                dateDay.add("0" + i2);
            }else{
                dateDay.add(""+i2);
            }
        }


        // Each adapter keeps its list so the selected text can be read back by position.
        final ArrayAdapter<String> aYear = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dateYear);
        final ArrayAdapter<String> aMonth = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dateMonth);
        final ArrayAdapter<String> aDay = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dateDay);
        spinYear.setAdapter(aYear);
        spinMonth.setAdapter(aMonth);
        spinDay.setAdapter(aDay);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("تم",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {


                                    // Values are read back from the adapters at the selected
                                    // positions. Positions 0, 4 and 8 give the current year, 05
                                    // and 09.
                                    final String yearF = aYear.getItem(spinYear.getSelectedItemPosition());
                                    final String monthF = aMonth.getItem(spinMonth.getSelectedItemPosition());
                                    final String dayF = aDay.getItem(spinDay.getSelectedItemPosition());
                                    // Joined as year-month-day with hyphens, e.g. Y-05-09, and
                                    // stored in the field before navigation.
                                    dateFinal = yearF+"-"+monthF+"-"+dayF;
                                    // Same ad-or-direct choice as the name searches. A date always
                                    // exists, because spinners start on their first entry.
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 8;

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "8");
                                        intent.putExtra("dateFinal", dateFinal);
                                    } else {
                                        numSearch = 8;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "8");
                                        intent.putExtra("dateFinal", dateFinal);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }

                                } catch (InputMismatchException e) {
                                    Toast.makeText(MainActivity.this, "لقد قمت بادخال خاطئ ,يجب ان تكون البيانات المدخلة ارقام فقط.", Toast.LENGTH_LONG).show();
                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Grandfather plus family search with mode 9, reusing the shared pop9to14 layout.
     */
    public void butname9(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop9to14, null);

        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNameFP914);
        // The shared layout's fields get new hints and a new title for this mode, while their ids
        // keep their layout names.
        nameP.setHint("اسم الجد");
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFatherNP914);
        nameF.setHint("اسم العائلة");
        TextView titleText = promptsView.findViewById(R.id.titleTextPop);
        titleText.setText("البحث باسم الجد واسم العائلة");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                // Both fields are required and have their spaces stripped.
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 9;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "9");
                                        // Modes 9 to 14 all send their two values under fTextView
                                        // and sTextView, so the mode code alone tells InfoPersons
                                        // what they mean.
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                    } else {
                                        numSearch = 9;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "9");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "يجب ادخال اسم الجد واسم العائلة",Toast.LENGTH_LONG).show();
                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
    /**
     * Father plus grandfather search with mode 10 on the shared two-field layout.
     */
    public void butname10(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop9to14, null);

        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNameFP914);
        // The first field is the father's name and the second the grandfather's.
        nameP.setHint("اسم الاب");
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFatherNP914);
        nameF.setHint("اسم الجد");
        TextView titleText = promptsView.findViewById(R.id.titleTextPop);
        titleText.setText("البحث باسم الاب واسم الجد");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                // Either field empty shows a toast and navigates nowhere.
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 10;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "10");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                    } else {
                                        numSearch = 10;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "10");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "يجب ادخال اسم الاب واسم الجد",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Father plus mother search with mode 11 on the shared two-field layout.
     */
    public void butname11(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop9to14, null);

        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNameFP914);
        nameP.setHint("اسم الاب");
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFatherNP914);
        // The second field here holds the mother's name, sent as sTextView.
        nameF.setHint("اسم الام");
        TextView titleText = promptsView.findViewById(R.id.titleTextPop);
        titleText.setText("البحث باسم الاب واسم الام");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 11;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "11");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                    } else {
                                        numSearch = 11;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "11");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "يجب ادخال اسم الاب واسم الام",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
    /**
     * Person plus mother search with mode 12 on the shared two-field layout.
     */
    public void butname12(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop9to14, null);

        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNameFP914);
        nameP.setHint("اسم الشخص");
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFatherNP914);
        // The first field is the person's name and the second the mother's.
        nameF.setHint("اسم الام");

        TextView titleText = promptsView.findViewById(R.id.titleTextPop);
        titleText.setText("البحث باسم الشخص واسم الام");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 12;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "12");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                    } else {
                                        numSearch = 12;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "12");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "يجب ادخال اسم الشخص واسم الام",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Person plus grandfather search with mode 13 on the shared two-field layout.
     */
    public void butname13(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop9to14, null);

        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNameFP914);
        // Only the hint carries a trailing space. Typed values still have every space removed.
        nameP.setHint("اسم الشخص ");
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFatherNP914);
        nameF.setHint("اسم الجد");

        TextView titleText = promptsView.findViewById(R.id.titleTextPop);
        titleText.setText("البحث باسم الشخص واسم الجد");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 13;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "13");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                    } else {
                                        numSearch = 13;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "13");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "يجب ادخال اسم الشخص واسم الجد",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Mother plus family search with mode 14 on the shared two-field layout.
     */
    public void butname14(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop9to14, null);

        final EditText nameP = (EditText) promptsView.findViewById(R.id.textNameFP914);
        nameP.setHint("اسم الام");
        final EditText nameF = (EditText) promptsView.findViewById(R.id.textFatherNP914);
        // The first field is the mother's name and the second the family name.
        nameF.setHint("اسم العائلة");

        TextView titleText = promptsView.findViewById(R.id.titleTextPop);
        titleText.setText("البحث باسم الام واسم العائلة");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String fTextView = nameP.getText().toString();
                                final String sTextView = nameF.getText().toString();
                                if(!fTextView.isEmpty() && !sTextView.isEmpty()){
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 14;
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "14");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                    } else {
                                        numSearch = 14;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameP = fTextView.replace(" ", "");
                                        String nameFam = sTextView.replace(" ", "");
                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "14");
                                        intent.putExtra("fTextView", nameP);
                                        intent.putExtra("sTextView", nameFam);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this, "يجب ادخال اسم الام واسم العائلة",Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
    /**
     * Person, father and family search with mode 15. It reuses the three-field pop7 layout with
     * new hints and title.
     */
    public void butname15(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop7, null);

        final EditText nameFath = (EditText) promptsView.findViewById(R.id.textFatherNP7);
        // The fields keep their pop7 ids, so the person's name is read from the field named after
        // the father.
        nameFath.setHint("اسم الشخص");
        final EditText nameGF = (EditText) promptsView.findViewById(R.id.textGrandFNP7);
        nameGF.setHint("اسم الاب");
        final EditText nameFamily = (EditText) promptsView.findViewById(R.id.textFamilyNP7);
        nameFamily.setHint("اسم العائلة");
        // pop7 names its title view titleText, unlike pop9to14.
        TextView titleText = promptsView.findViewById(R.id.titleText);
        titleText.setText("البحث باسم الشخص واسم الاب واسم العائلة");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String sTextView = nameFath.getText().toString();
                                final String tTextView = nameGF.getText().toString();
                                final String foTextView = nameFamily.getText().toString();

                                if ( !sTextView.isEmpty() && !tTextView.isEmpty() && !foTextView.isEmpty()) {
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 15;
                                        String nameFath = sTextView.replace(" ", "");
                                        String nameGF = tTextView.replace(" ", "");
                                        String nameFami = foTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "15");
                                        // The values go under the mode 7 keys, here meaning
                                        // person, father and family.
                                        intent.putExtra("fatherP7", nameFath);
                                        intent.putExtra("gfatherP7", nameGF);
                                        intent.putExtra("familyP7", nameFami);
                                    } else {
                                        numSearch = 15;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameFath = sTextView.replace(" ", "");
                                        String nameGF = tTextView.replace(" ", "");
                                        String nameFami = foTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "15");
                                        intent.putExtra("fatherP7", nameFath);
                                        intent.putExtra("gfatherP7", nameGF);
                                        intent.putExtra("familyP7", nameFami);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "ادخل اسم الشخص واسم الاب واسم العائلة", Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
    /**
     * Person, grandfather and family search with mode 16 on the reused pop7 layout.
     */
    public void butname16(View v){
        if(usernameServ.isEmpty() && passwordServ.isEmpty()) {
            getStartInfoApp();
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.pop7, null);

        final EditText nameFath = (EditText) promptsView.findViewById(R.id.textFatherNP7);
        nameFath.setHint("اسم الشخص");
        final EditText nameGF = (EditText) promptsView.findViewById(R.id.textGrandFNP7);
        // The middle field now asks for the grandfather's name.
        nameGF.setHint("اسم الجد");
        final EditText nameFamily = (EditText) promptsView.findViewById(R.id.textFamilyNP7);
        nameFamily.setHint("اسم العائلة");
        TextView titleText = promptsView.findViewById(R.id.titleText);
        titleText.setText("البحث باسم الشخص واسم الجد واسم العائلة");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(promptsView)
                 .setCancelable(false)
                .setPositiveButton("بحث",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final String sTextView = nameFath.getText().toString();
                                final String tTextView = nameGF.getText().toString();
                                final String foTextView = nameFamily.getText().toString();

                                if ( !sTextView.isEmpty() && !tTextView.isEmpty() && !foTextView.isEmpty()) {
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(MainActivity.this);

                                        numSearch = 16;
                                         String nameFath = sTextView.replace(" ", "");
                                        String nameGF = tTextView.replace(" ", "");
                                        String nameFami = foTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "16");
                                        // The same fatherP7, gfatherP7 and familyP7 keys carry
                                        // person, grandfather and family for this mode.
                                        intent.putExtra("fatherP7", nameFath);
                                        intent.putExtra("gfatherP7", nameGF);
                                        intent.putExtra("familyP7", nameFami);
                                    } else {
                                        numSearch = 16;
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        String nameFath = sTextView.replace(" ", "");
                                        String nameGF = tTextView.replace(" ", "");
                                        String nameFami = foTextView.replace(" ", "");

                                        intent = new Intent(MainActivity.this, InfoPersons.class);
                                        intent.putExtra("numberBut_1", "16");
                                        intent.putExtra("fatherP7", nameFath);
                                        intent.putExtra("gfatherP7", nameGF);
                                        intent.putExtra("familyP7", nameFami);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "تم الارسال بنجاح", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "ادخل اسم الشخص واسم الجد واسم العائلة", Toast.LENGTH_LONG).show();

                                }

                            }//end onclick
                        })
                .setNegativeButton("اغلاق",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Reports storage access without prompting. On API 23 and above it returns true only when both
     * write and read external storage are granted.
     */
    public boolean isStoragePermissionGrantedCheck() {

        // Runtime permissions exist from API 23 onward.
        if (Build.VERSION.SDK_INT >= 23) {
            // Both permissions must be granted; having either one alone returns false.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                Log.v("TAG", "Permission is granted");
                return true;
            } else {
                Log.v("TAG", "Permission is revoked");

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }


    /**
     * Same test, but when access is missing it also asks for both permissions and returns false.
     * The user's answer comes later, so false means not granted yet rather than denied.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                Log.v("TAG", "Permission is granted");
                return true;
            } else {
                Log.v("TAG", "Permission is revoked");
                // Request code 1 is used for this prompt.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;

            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * True only when there is an active network that reports itself available and connected.
     * getActiveNetworkInfo returns null when no network is active.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
        // isConnected already implies isConnectedOrConnecting, so the last test never changes the
        // result.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected() && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Dismisses the app-info wait dialog either way. When offline, it shows a no-connection dialog
     * and returns false. dialogShowAppInfo must already have been created by
     * showDialogForFetchAppInfo.
     */
    public boolean isInternetAccessible(){
        boolean isIn=true;
        // The wait dialog is closed on both outcomes, because the caller either moves on to
        // Firebase or gives up.
        if(isNetworkAvailable())
        {   dialogShowAppInfo.dismiss();
        }
        else{
            dialogShowAppInfo.dismiss();
            new MaterialDialog.Builder(this)
                    .title("No Connection ...")
                    .content("No Internet Connection or Internet connection is weak...Try again")
                     .iconRes(R.drawable.ic_wifi)
                    .cancelable(true)
                    .show();
            isIn=false;
        }
        return isIn;
    }
    /**
     * Creates and shows the cancelable wait dialog and keeps it in dialogShowAppInfo, which the
     * fetch callback and isInternetAccessible dismiss.
     */
    public void showDialogForFetchAppInfo(){
        dialogShowAppInfo = new MaterialDialog.Builder(this).title("Check update")
                .content("Please waite a moment...")
                         .iconRes(R.drawable.ic_update)
                        .cancelable(true)
                  .show();
    }
    /**
     * Requests app info. On a reply it decrypts the server credentials, records website, stores
     * the version data and the open flag, and checks the installed versionName, leaving for
     * UpdateScreen on a mismatch or when the app is not open. A null reply while online triggers
     * the one-time Firebase domain fallback, which calls this method again.
     */
    public void getStartInfoApp(){
        System.out.println("ISRUNAPP><><><");
        // The wait dialog appears only while the Firebase fallback has not succeeded. The retry
        // after that fallback reuses the dialog reference from the earlier call.
        if(firebaseNotFetchDataRemote) {
            showDialogForFetchAppInfo();
        }
        // An empty argument is passed to the same request that the share item uses.
        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList mData) {
                ArrayList<MAppInfo> name = new ArrayList<>();
                System.out.println("A7a test 2024 - 1");
                // Null mData means the request failed, which leads to the fallback branch.
                if (mData != null) {
                    // Closes the wait dialog as soon as a reply arrives.
                    dialogShowAppInfo.dismiss();
                    name = (ArrayList<MAppInfo>) mData;
                    String url = name.get(0).getUrl();

                    String NewVersionCode = name.get(0).getVersion();
                    String OldVersionCode = name.get(0).getOldversion();
                    int Open = name.get(0).getOpen();
                    // The username field holds the encrypted username before the first occurrence
                    // of the marker why, and the marker plus everything after it. For abcwhyxyz
                    // the encrypted part is abc and the salt input is whyxyz. The marker must be
                    // present, because indexOf returns -1 otherwise and substring then throws.
                    String encUsername = name.get(0).getUsername().substring(0, name.get(0).getUsername().indexOf("why"));
                    // The password arrives already in its encrypted form in a separate field.
                    String encPassword = name.get(0).getP();
                     // Cached for the site menu item, the site drawer item and the about dialog.
                     website = name.get(0).getWebsite();
                     ///decrypt the server credentials

                    try{
                        // The salt must be set before both decrypt calls. An exception leaves the
                        // credentials unchanged, possibly still empty, so onResume and the
                        // searches will fetch again.
                        Encdec.AESSalt = Encdec.generateGap(name.get(0).getUsername().substring(name.get(0).getUsername().indexOf("why")));
                        usernameServ = Encdec.decrypt(encUsername);
                        passwordServ = Encdec.decrypt(encPassword);

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // Saves the new and old version names, the app link and the open flag in
                    // PsVersionNameCode for other screens. commit writes synchronously.
                    SharedPreferences pr =  MainActivity.this.getSharedPreferences("PsVersionNameCode", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pr.edit();
                    editor.putString("PsVersionNameCode",NewVersionCode);
                    editor.putString("PsOldVersionNameCode",OldVersionCode);
                    editor.putString("PsUrlLinkApp",url);
                    editor.putInt("PsStuatsAppOPEN",Open);
                    editor.commit();
                    try {
                        // Reads this app's own versionName, which is also stored in the version
                        // field for the about dialog.
                        PackageInfo pInfo = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0);
                        version = pInfo.versionName;
                        // Open equal to 1 means the app may be used. Any other value sends the
                        // user to UpdateScreen with a maintenance toast.
                        if(Open == 1) {
                             // The installed version passes when it equals either stored string,
                             // ignoring case. With new n and old o, installed o passes and
                             // installed x redirects. The comparison is on whole strings, so 2.0
                             // and 2.0.0 differ.
                             if (NewVersionCode.equalsIgnoreCase(version) ||OldVersionCode.equalsIgnoreCase(version)) {
                             }else{
                                 Toast.makeText(MainActivity.this,"يجب تحديث التطبيق",Toast.LENGTH_LONG).show();

                                 // A mismatch shows the update toast and opens UpdateScreen.
                                 Intent i = new Intent(MainActivity.this, UpdateScreen.class);
                                 startActivity(i);
                                 // finish removes this screen, so pressing back on UpdateScreen
                                 // does not return here.
                                 finish();
                             }
                        }else{
                            // Any Open value other than 1 leads the same way, with the maintenance
                            // toast.
                            Toast.makeText(MainActivity.this,"التطبيق تحت الصيانة",Toast.LENGTH_LONG).show();
                            Intent i = new Intent(MainActivity.this, UpdateScreen.class);
                            startActivity(i);
                            finish();
                        }

                    }catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }else{
                    System.out.println("--> is null");
                    System.out.println("A7a test 2024 - 2 is null");
                    // isInternetAccessible always runs first, closing the wait dialog. The
                    // Firebase read follows only when online and while the fallback has not yet
                    // succeeded.
                    if(isInternetAccessible() && firebaseNotFetchDataRemote) {
                        System.out.println("A7a test 2024 - 3");
                        // Reads the value stored at infoapp/domain in Firebase Realtime Database
                        // once, without listening for changes.
                        FirebaseDatabase.getInstance()
                                .getReference()
                                .child("infoapp")
                                .child("domain")
                                .get()
                                .addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<DataSnapshot> task) {
                                        // On a failed read only the wait dialog is closed. The
                                        // flag stays true, so a later resume or search can try the
                                        // fallback again.
                                        if (!task.isSuccessful()) {
                                            dialogShowAppInfo.dismiss();
                                            System.out.println("--> Error can't get the data");
                                            System.out.println("A7a test 2024 - 4" + task.getException());
                                        } else {
                                            dialogShowAppInfo.dismiss();
                                            // String.valueOf turns a missing value into the text
                                            // null. The result replaces the base URL that
                                            // VolleyRequests uses for its requests.
                                            VolleyRequests.urlSite = String.valueOf(task.getResult().getValue());
                                            System.out.println("A7a test 2024 - 5" + VolleyRequests.urlSite);
                                            System.out.println("--> OK, the code is run good...");
                                            // Cleared before the retry, so a second null reply
                                            // does not start another Firebase read. It also stops
                                            // getStartInfoApp from showing its wait dialog again.
                                            firebaseNotFetchDataRemote = false;
                                            // Retries the app-info request against the new domain,
                                            // which either decodes the credentials or ends without
                                            // further fallback.
                                            getStartInfoApp();
                                        }
                                    }
                                });
                    }

                }



            }
        }).doRequestForGetAppInfo("");

    }




}
