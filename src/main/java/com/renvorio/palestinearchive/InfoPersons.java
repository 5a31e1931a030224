/*
 * Shows person records from a remote archive for the search the launching intent picks, and lets
 * the user attach a face photo to one of them. onCreate requests two lookup tables, provinces and
 * areas, and fills two maps from them. After 300 ms it reads the "numberBut_1" extra and calls one
 * of the getDataPerson* methods. Each of those shows a progress dialog and sends a VolleyRequests
 * query; its callback builds a new InfoPersonsAdapter over the result and both maps, then shows
 * the result count. Code "17" skips the network and shows a favorites list passed in the intent. A
 * gallery pick returning to onActivityResult is resized and checked for a face, then uploaded for
 * the id held in the static idNumberPersonForImage. On success, matching rows in
 * InfoPersonsAdapter.dataItem get the new local image path.
 */
package com.renvorio.palestinearchive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.renvorio.palestinearchive.Control.VolleyRequests;
import com.renvorio.palestinearchive.Model.MAreas;
import com.renvorio.palestinearchive.Model.MMohafzat;
import com.renvorio.palestinearchive.Model.MPsInof;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search methods and the upload callback share dataArray, mAdapter and materialDialog. Each
 * search callback installs a fresh adapter, so the upload callback's notifyDataSetChanged reaches
 * whichever adapter was set last.
 */
public class InfoPersons extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private InfoPersonsAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the list on screen. Every search callback points it at the received list, and
     * favorites points it at the list from the intent; the new ArrayList made just before is
     * overwritten at once.
     */
    ArrayList<MPsInof> dataArray = new ArrayList<>();
    ArrayList<MPsInof> dataItem = new ArrayList<>();
    ArrayList<MPsInof> dataTest;
    /**
     * Progress dialog of the most recent search. Callbacks dismiss whatever this field refers to
     * when they run, not the dialog their own search opened.
     */
    MaterialDialog materialDialog;
    /**
     * All fifteen fields hold the same placeholder text. Every search callback detects "no
     * results" by comparing the first item's name with this text. The favorites path appends this
     * object when its list starts with that placeholder.
     */
    MPsInof mp_info = new MPsInof(
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات",
            "لا يوجد بيانات");
    /**
     * Upload progress dialog. Its dismiss listener, attached in onActivityResult, shows
     * msgUploadImage, so the message must be set before dismiss is called.
     */
    ProgressDialog pd;
    /**
     * Local path of the resized, compressed copy of the picked image. The upload success callback
     * reads it later to set the image of matching rows, so a second pick before that callback
     * would change which path they get.
     */
    public String urlNewLocation;
    boolean isconn;
    boolean isRun = true;
    /**
     * Static, so any static access sees the view found by the most recently created instance of
     * this activity.
     */
    static EditText search;
    ArrayList<MPsInof> dataLoad = new ArrayList<>();
    public static int positionPerson = -1 ;
    /**
     * Area code to area name, filled asynchronously in onCreate and passed to every adapter. If a
     * search result arrives before the area response, the map is still empty when the adapter is
     * built.
     */
    HashMap<String,String> hashMapAreasName = new HashMap<String, String>();
    /**
     * Province number to province name, filled the same way as the area map and passed alongside
     * it to every adapter.
     */
    HashMap<String,String> hashMapMohafzaName = new HashMap<String, String>();
    /**
     * Result count label, static like search. Each search callback writes either the list size or
     * 0 into it.
     */
    static TextView numOfResult ;
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Id of the person the next uploaded image belongs to. The upload request and the row-matching
     * loop both read it, so it must be set before the gallery result comes back; with the initial
     * empty string, rows match only if their id is empty too.
     */
    public static String idNumberPersonForImage ="";
    /**
     * Starts as a connection-problem message. Upload success, server failure and the no-face check
     * each overwrite it, and the pd dismiss listener shows whatever value it holds at that moment.
     */
    public static String msgUploadImage = "يوجد مشكلة في اتصال الانترنت الرجاء التحقق منه ومحاولة رفع الصورة مرة اخرى.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_persons);
        // Locks the screen to portrait, so no rotation recreates the activity while a request or
        // upload is in flight.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mRecyclerView = findViewById(R.id.InfoPerson_recyclerView);
        numOfResult = findViewById(R.id.numOfResult);
        search = findViewById(R.id.search);

        /// code adMob
        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after layout, so getAdSize can read the container's
        // measured width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        /// end code AdMob

        /* get محافظات بالعربية */
        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                // Runs when the province list arrives. A null list leaves the map empty; otherwise
                // the raw ArrayList is treated as MMohafzat items without a check.
                ArrayList<MMohafzat> dataMohafza = new ArrayList<>();
                if (dataReceived != null) {
                    dataMohafza = dataReceived;
                    for (int index = 0; index < dataMohafza.size(); index++) {
                        // Keyed by nummohafza. A repeated key keeps the last name received.
                        hashMapMohafzaName.put(dataMohafza.get(index).nummohafza, dataMohafza.get(index).namemohafza);
                    }
                }
            }
        }).doRequestForGetMohafzatName("OK");

        /* get Areas بالعربية */
        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                // Same pattern as the province lookup, but with MAreas items keyed by areacode.
                ArrayList<MAreas> dataAreas = new ArrayList<>();
                if (dataReceived != null) {
                    dataAreas = dataReceived;
                    for (int index = 0; index < dataAreas.size(); index++) {
                        // Duplicate area codes keep the last name received.
                        hashMapAreasName.put(dataAreas.get(index).areacode, dataAreas.get(index).areaname);
                    }
                }
            }
        }).doRequestForGetAreasName("OK");

        // The 300 ms delay gives the two lookup requests a head start, but nothing waits for their
        // responses. A fast search reply can still build its adapter before the maps are filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                if(getIntent().getExtras() != null) {
                    // The dispatch code is compared as a string ignoring case, so "1" through "17"
                    // must arrive exactly as digits.
                    String numberBut = getIntent().getExtras().getString("numberBut_1");
                    // Favorites come first because they need no network. Every other code passes
                    // through the connectivity check.
                    if(numberBut.equalsIgnoreCase("17")){
                        // All Favorites persons
                        ArrayList<MPsInof> PSfavoritesData = (ArrayList<MPsInof>) getIntent().getSerializableExtra("PSfavoritesdata");
                        // The favorites list arrives as a Serializable extra under
                        // "PSfavoritesdata" and is used as is.
                        getDataPersonFavorites_(PSfavoritesData);
                        setTitle("المفضلة");
                    }else if(isInternetAccessible()) {
                        // Each code reads its own extras keys and forwards them unchanged to one
                        // search method, then sets the title to match.
                        if (numberBut.equalsIgnoreCase("1")) {
                            // 1 الاسم واسم العائلة
                            String nameP1 = getIntent().getExtras().getString("nameP1");
                            String familyP1 = getIntent().getExtras().getString("familyP1");
                            // Code 1: the "nameP1" and "familyP1" extras go to getDataPersonPFam.
                            getDataPersonPFam(nameP1, familyP1);
                            setTitle("البحث باسم الشخص واسم العائلة");
                        } else if (numberBut.equalsIgnoreCase("2")) {
                            // 2 الاسم واسم الأب
                            String nameP2 = getIntent().getExtras().getString("nameP2");
                            String familyP2 = getIntent().getExtras().getString("familyP2");
                            // Code 2: "nameP2" and "familyP2" go to getDataPersonPFth.
                            getDataPersonPFth(nameP2, familyP2);
                            setTitle("البحث باسم الشخص واسم الاب");

                        } else if (numberBut.equalsIgnoreCase("3")) {
                            // 3 اسم الأب واسم العائلة
                            String nameP3 = getIntent().getExtras().getString("nameP3");
                            String familyP3 = getIntent().getExtras().getString("familyP3");
                            // Code 3: "nameP3" and "familyP3" become the father and family
                            // arguments of getDataPersonFF.
                            getDataPersonFF(nameP3, familyP3);
                            setTitle("البحث باسم الاب واسم العائلة");
                        } else if (numberBut.equalsIgnoreCase("4")) {
                            // 4 الاسم واسم الأب واسم الجد و اسم العائلة
                            String nameP4 = getIntent().getExtras().getString("nameP4");
                            String fatherP4 = getIntent().getExtras().getString("fatherP4");
                            String gfP4 = getIntent().getExtras().getString("gfatherP4");
                            String familyP4 = getIntent().getExtras().getString("familyP4");
                            // Code 4 is the only one with four values, read from four distinct
                            // keys.
                            getDataPersonPFGF(nameP4, fatherP4, gfP4, familyP4);
                            setTitle("البحث بالاسم والاب والجد والعائلة");
                        } else if (numberBut.equalsIgnoreCase("5")) {
                            // 5 اسم العائلة
                            String familyP5 = getIntent().getExtras().getString("familyP5");
                            getDataPersonFam(familyP5);
                            setTitle("البحث باسم العائلة");
                        } else if (numberBut.equalsIgnoreCase("6")) {
                            // 6 رقم الهوية
                            String idPP6 = getIntent().getExtras().getString("idPP6");
                            // Code 6 passes a single id. getDataPersonIdP adds a fixed second
                            // argument "1" to the request.
                            getDataPersonIdP(idPP6);
                            setTitle("البحث برقم الهوية");
                        } else if (numberBut.equalsIgnoreCase("7")) {
                            // 7 اسم الأب وجد واسم العائلة
                            String fatherP7 = getIntent().getExtras().getString("fatherP7");
                            String gfP7 = getIntent().getExtras().getString("gfatherP7");
                            String familyP7 = getIntent().getExtras().getString("familyP7");
                            // Code 7 reads fatherP7, gfatherP7 and familyP7, and codes 15 and 16
                            // reuse exactly these keys.
                            getDataPersonFGF(fatherP7, gfP7, familyP7);
                            setTitle("البحث باسم الاب والجد والعائلة");
                        } else if (numberBut.equalsIgnoreCase("8")) {
                            // 8 تاريخ الميلاد
                            String dateFinal = getIntent().getExtras().getString("dateFinal");
                            // Code 8 sends the date string exactly as the launching screen built
                            // it.
                            getDataPersonBirthDay(dateFinal);
                            setTitle("البحث بتاريخ الميلاد");
                        } else if (numberBut.equalsIgnoreCase("9")) {
                            // 9 اسم الجد واسم العائلة
                            String fTextView = getIntent().getExtras().getString("fTextView");
                            String sTextView = getIntent().getExtras().getString("sTextView");
                            // Codes 9 to 14 all read the same two keys, "fTextView" and
                            // "sTextView". Which fields those values mean depends only on the
                            // code, and so on the method called.
                            getDataPersongFF(fTextView, sTextView);
                            setTitle("البحث باسم الجد واسم العائلة");
                        } else if (numberBut.equalsIgnoreCase("10")) {
                            // 10 اسم الأب و اسم الجد
                            String fTextView = getIntent().getExtras().getString("fTextView");
                            String sTextView = getIntent().getExtras().getString("sTextView");
                            // Code 10: the first value goes in as the father name and the second
                            // as the grandfather name.
                            getDataPersongnFGF(fTextView, sTextView);
                            setTitle("البحث باسم الاب واسم الجد");
                        } else if (numberBut.equalsIgnoreCase("11")) {
                            // 11 اسم الاب و اسم الأم
                            String fTextView = getIntent().getExtras().getString("fTextView");
                            String sTextView = getIntent().getExtras().getString("sTextView");
                            // Code 11: the first value is the father name, the second the mother
                            // name.
                            getDataPersongnnFM(fTextView, sTextView);
                            setTitle("البحث باسم الاب واسم الام");
                        } else if (numberBut.equalsIgnoreCase("12")) {
                            // 12 الاسم واسم الأم
                            String fTextView = getIntent().getExtras().getString("fTextView");
                            String sTextView = getIntent().getExtras().getString("sTextView");
                            // Code 12: the first value is the person's name, the second the
                            // mother's name.
                            getDataPersongnnnPM(fTextView, sTextView);
                            setTitle("البحث باسم الشخص واسم الام");
                        } else if (numberBut.equalsIgnoreCase("13")) {
                            // 13 الاسم واسم الجد
                            String fTextView = getIntent().getExtras().getString("fTextView");
                            String sTextView = getIntent().getExtras().getString("sTextView");
                            // Code 13: the first value is the person's name, the second the
                            // grandfather's name.
                            getDataPersongnnnPGF(fTextView, sTextView);
                            setTitle("البحث باسم الشخص واسم الجد");
                        } else if (numberBut.equalsIgnoreCase("14")) {
                            // 14 اسم الأم و اسم العائلة
                            String fTextView = getIntent().getExtras().getString("fTextView");
                            String sTextView = getIntent().getExtras().getString("sTextView");
                            // Code 14: the first value is the mother's name, the second the family
                            // name.
                            getDataPersongnnnMF(fTextView, sTextView);
                            setTitle("البحث باسم الام واسم العائلة");
                        } else if (numberBut.equalsIgnoreCase("15")) {
                            // 15 الاسم واسم الأب و اسم العائلة
                            String fatherP7 = getIntent().getExtras().getString("fatherP7");
                            String gfP7 = getIntent().getExtras().getString("gfatherP7");
                            String familyP7 = getIntent().getExtras().getString("familyP7");
                            // Code 15 reads the keys named fatherP7, gfatherP7 and familyP7.
                            // getDataPersonPFF receives them as name, father and family, in that
                            // order.
                            getDataPersonPFF(fatherP7, gfP7, familyP7);
                            setTitle("البحث باسم الشخص واسم الاب واسم العائلة");
                        } else if (numberBut.equalsIgnoreCase("16")) {
                            // 16 الاسم واسم الجد و اسم العائلة
                            String fatherP7 = getIntent().getExtras().getString("fatherP7");
                            String gfP7 = getIntent().getExtras().getString("gfatherP7");
                            String familyP7 = getIntent().getExtras().getString("familyP7");
                            // Code 16 reads the same three keys as code 15 and passes them to
                            // getDataPersonPGFF as name, father and family.
                            getDataPersonPGFF(fatherP7, gfP7, familyP7);
                            setTitle("البحث باسم الشخص واسم الجد واسم العائلة");
                        }
                    }

                }
            }
        }, 300);
    }  /* end oncreate  */


    /// Load Baner Code AdMob
    private void loadBanner() {
        // [START create_ad_view]
        // Create a new ad view.
        adView = new AdView(this);
        // The unit id must be set before the view is added and loaded.
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first keeps it at one ad view even if loadBanner runs more than
        // once.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // [END create_ad_view]

        // [START configure_ad_view]
        // Request an anchored adaptive banner with a width of the device.
        AdSize adSize = getAdSize();
        // The adaptive size depends on the container width measured after layout, which is why
        // loadBanner is posted.
        adView.setAdSize(adSize);
        // [END configure_ad_view]

        // [START load_ad]
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. The container stays empty until the ad arrives, and nothing
        // here handles a failed load.
        adView.loadAd(adRequest);
        // [END load_ad]
    }

    // [START get_ad_size]
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Container width in pixels. It is 0 if layout has not happened yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Falls back to the full screen width when the container has no width yet.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, which the int
        // cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);
        // Asks for an anchored adaptive banner height for that dp width in the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    // Check data
    public boolean getDataPersonPFam(String name,String family) {
        // Each search opens a progress dialog stored in materialDialog, and only the request
        // callback dismisses it. If no callback ever arrives, the dialog stays up.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        // Name-and-family search. The callback below is the shared pattern that every network
        // search method repeats with a different request.
        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                // dataArray now refers to the received list itself, not a copy. The new ArrayList
                // on the line above is discarded.
                dataArray = dataReceived;
                // Only the first item is inspected. A result whose first name equals the
                // placeholder text counts as no data, whatever follows it.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    // The layout manager is set again on every success, so the first successful
                    // search works even if no earlier one set it.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    // Mode "1" and both lookup maps go to the adapter. The favorites path uses an
                    // extra "favorites" argument to select a different constructor.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    // The count is the full list size. For example, a reply of 12 records shows
                    // 12.
                    numOfResult.setText(" النتائج : " + dataArray.size());


                } else {
                    // The same toast covers both a weak connection and a search with no matches,
                    // because both arrive here as a placeholder first item.
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    // The adapter is still rebuilt over the placeholder list, so the previous
                    // results are replaced by the placeholder row rather than left on screen.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    // Shows 0 even though the list holds the placeholder item.
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetNFPsArchive(name, family);
        // Evaluated right after the request is queued, before the callback runs. It therefore
        // reports on the list from before this search, which starts as a non-null empty list.
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonPFth(String name,String family) {
        // Code 2 flow. The parameter named family carries the value read from the "familyP2"
        // extra, and the pair goes to doRequestForGetPFthArchive.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                // Same aliasing as in getDataPersonPFam: the received list becomes dataArray
                // directly.
                dataArray = dataReceived;
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    // No-data branch. It keeps the placeholder row on screen and shows a zero
                    // count.
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetPFthArchive(name, family);
        // Like every search method, this returns before the response arrives.
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonFF(String father,String family) {
        // Father-and-family search through doRequestForGetFFArchive, with the same callback shape.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // The placeholder check decides between showing the count and showing 0.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());
                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // This no-data branch does not set a layout manager. It relies on the one set
                    // by an earlier successful search in this activity.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetFFArchive(father, family);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonPFGF(String name,String father,String grandFather,String family) {
        // Four-part name search through doRequestForGetPFGFArchive. The four arguments keep the
        // order name, father, grandfather, family.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Sentinel check on the first item's name, as in the other searches.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // The no-data path builds the adapter over the placeholder list without
                    // resetting the layout manager.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetPFGFArchive(name, father, grandFather, family);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonFam(String family) {
        // Family-only search through doRequestForGetFamArchive, taking one value.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // A family search can return many rows. The success branch shows them all and
                // reports their count.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // Here too the no-data branch keeps the existing layout manager.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetFamArchive(family);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonIdP(String id) {
        // Id search. The request carries the id plus a fixed "1" as its second argument.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // The result is checked the same way as the name searches, by its first item's
                // name.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());
                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // No-data branch: placeholder row, toast and zero count.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetIdPArchive(id, "1");
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonFGF(String father,String gFather,String family) {
        // Father, grandfather and family search through doRequestForGetFGFArchive, fed from the
        // fatherP7, gfatherP7 and familyP7 extras.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Success path: new layout manager, new adapter, dialog dismissed, count shown.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // No-data branch without a layout manager reset.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetFGFArchive(father, gFather, family);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonBirthDay(String dateFinal) {
        // Birth-date search. The date string goes to doRequestForGetDateBirthDrchive exactly as
        // received from the intent.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Sentinel check on the first returned record.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // A date with no matches, or a failed request, ends here with a zero count.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetDateBirthDrchive(dateFinal);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersongFF(String grandfather, String gmotherFamily) {
        // Code 9. The two "fTextView"/"sTextView" values go to doRequestForGetgFFArchive as
        // grandfather and family.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // The same first-item check as every other search.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // No-data branch: the adapter shows the placeholder list.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetgFFArchive(grandfather, gmotherFamily);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersongnFGF(String fatherName, String nfGrandfather) {

        // Code 10. The father and grandfather names go to doRequestForGetgFnFathArchive.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Success is decided by the first item's name only.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // Placeholder list shown and count set to 0.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetgFnFathArchive(fatherName, nfGrandfather);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersongnnFM(String fatherName, String motherName) {

        // Code 11. The father and mother names go to doRequestForGetNFNMArchive.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Sentinel comparison against the placeholder text.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // No-data handling, the same as the other searches.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetNFNMArchive(fatherName, motherName);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersongnnnPM(String nmfFName, String fnfMName) {

        // Code 12. The person and mother names go to doRequestForGetNPNMrchive.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // The first item decides the branch.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());
                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // Placeholder row and zero count on no data.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetNPNMrchive(nmfFName, fnfMName);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersongnnnPGF(String nmfFName, String fnfGfName) {

        // Code 13. The person and grandfather names go to doRequestForGetNPNgFrchive.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Same sentinel check.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());
                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // No-data branch rebuilds the adapter over the placeholder list.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetNPNgFrchive(nmfFName, fnfGfName);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersongnnnMF(String nmfFName, String fnfMName) {

        // Code 14. The mother and family names go to doRequestForGetNMNFrchive.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Sentinel check on the first record.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // Zero-count branch.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetNMNFrchive(nmfFName, fnfMName);
        return dataArray != null;
    }

    private boolean isNetworkAvailable() {
        // Local check only. It looks at the device's active network and sends no traffic.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the next line treats
        // as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // All four conditions must hold. isConnected already implies isConnectedOrConnecting, so
        // the last term adds nothing once isConnected is true.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected() && activeNetworkInfo.isConnectedOrConnecting();
    }

    public boolean isInternetAccessible() {
        // When no network is active, the user gets a cancelable dialog before false is returned,
        // so callers need not show their own message.
        if (!isNetworkAvailable()) {
            new MaterialDialog.Builder(this)
                    .title("No Connection ...")
                    .content("No Internet Connection or Internet connection is weak...Try again")
                    .iconRes(R.drawable.ic_wifi)
                    .cancelable(true)
                    .show();
            return false;
        }
        // True only means a network is attached. The archive server may still be unreachable, and
        // that shows up later as the placeholder result.
        return true;
    }

    // Check data
    public boolean getDataPersonPFF(String name,String father,String family) {
        // Code 15. The three values read from the fatherP7, gfatherP7 and familyP7 keys arrive
        // here as name, father and family, and go to doRequestForGetPFFArchive.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Same first-item sentinel check.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // No-data branch shared with the other searches.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetPFFArchive(name, father, family);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonPGFF(String name, String father, String family) {
        // Code 16. It takes the same three keys as code 15, sent through
        // doRequestForGetPfFFArchive instead.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList dataReceived) {
                dataArray = new ArrayList<>();
                dataArray = dataReceived;
                // Sentinel check.
                if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : " + dataArray.size());

                } else {
                    Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
                    // Placeholder list and zero count on no data.
                    mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                            hashMapMohafzaName, hashMapAreasName);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    materialDialog.dismiss();
                    numOfResult.setText(" النتائج : 0");
                }
            }
        }).doRequestForGetPfFFArchive(name, father, family);
        return dataArray != null;
    }

    // Check data
    public boolean getDataPersonFavorites_(ArrayList<MPsInof> PSfavoritesData_) {
        // The progress dialog is shown and dismissed within this same call, because the favorites
        // data is already in hand and no request is made.
        materialDialog = new MaterialDialog.Builder(this)
                .title("انتظر قليلاً")
                .content("جاري البحث عن البيانات...")
                .progress(true, 0)
                .iconRes(R.drawable.ic_serch_item)
                .show();

        // dataArray aliases the list from the intent, so later changes, such as the add below,
        // change that list object.
        dataArray = PSfavoritesData_;
        // Calls get(0), so the caller must pass at least one item. The sender marks an empty
        // favorites list with a placeholder record.
        if (!dataArray.get(0).getName().equalsIgnoreCase("لا يوجد بيانات")) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(InfoPersons.this));
            // The trailing "favorites" argument picks the adapter's favorites constructor, unlike
            // the search results, which use the five-argument one.
            mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                    hashMapMohafzaName, hashMapAreasName,"favorites");
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            materialDialog.dismiss();
            numOfResult.setText(" النتائج : " + dataArray.size());
        } else {
            Toast.makeText(InfoPersons.this, "الانترنت ضعيف اولا يوجد بيانات", Toast.LENGTH_LONG).show();
            // Appends mp_info to the received list. For example, a list holding one placeholder
            // record now holds two rows, both showing the placeholder text.
            dataArray.add(mp_info);
            mAdapter = new InfoPersonsAdapter(dataArray, InfoPersons.this, "1",
                    hashMapMohafzaName, hashMapAreasName,"favorites");
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            materialDialog.dismiss();
            // Shows 0 regardless of how many placeholder rows the list now has.
            numOfResult.setText(" النتائج : 0");
        }
        return dataArray != null;
    }

    /* two methods to upload image*/

    public String getRealPathFromURI(Uri contentUri) {
        // Stays null unless the content provider exposes a file path column for this Uri.
        String result = null;
        // Queries the content resolver for the picked Uri with no projection, so all columns come
        // back.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndex returns -1 when the provider has no DATA column. That leaves result
            // null.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (idx != -1) result = cursor.getString(idx);
        }
        // Closed whether or not a row was read.
        if (cursor != null) cursor.close();
        // The final path comes from UploadImageToServer.pickedImagePath, which receives both the
        // Uri and the possibly null column value.
        return UploadImageToServer.pickedImagePath(this, contentUri, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every RESULT_OK is treated as an image pick, whatever the requestCode, so any other
        // activity started for a result from here would also go through this upload path.
        super.onActivityResult(requestCode, resultCode, data);
        // detect when user clicked from images gallery a specify image
        if (resultCode == RESULT_OK) {
            // The picked image's Uri comes from the returned intent.
            Uri returnUri = data.getData();

            // Wraps the resolved path so its full path and file name can be passed to the resize
            // step.
            File myFile = new File(getRealPathFromURI(returnUri));

            // The dialog cannot be cancelled. It closes only through the dismiss calls in the
            // branches below.
            pd = new ProgressDialog(this);
            pd.setTitle("رفع الصورة");
            pd.setMessage("انتظر قليلاً... يتم الأن رفع الصورة قد يستغرق الأمر بعض الوقت حسب سرعة الانترنت الخاصة بك.");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();


            // The email saved under "emailPA" goes with the upload. It defaults to an empty string
            // when nothing is stored.
            SharedPreferences sharPrf = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE);
            String emailPA = sharPrf.getString("emailPA", "");

            // Resizes and compresses the picked file and returns the new file's path. Detection,
            // encoding and the stored row image all use this copy, not the original.
            urlNewLocation = UploadImageToServer.resizeAndCompressImageBeforeSend(this,myFile.getPath(),myFile.getName());

            // Tracking is off because only a single still frame is checked. Landmark detection is
            // enabled but only the face count is used.
            FaceDetector faceDetector = new
                    FaceDetector.Builder(this).setTrackingEnabled(false)
                        .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .build();
            // Decodes the compressed copy for face detection.
            Bitmap myBitmap = BitmapFactory.decodeFile(urlNewLocation);


            Frame frame = new Frame.Builder().setBitmap(myBitmap).build();
            // Returns the detected faces keyed by id. Only their count matters here.
            SparseArray<Face> sparseArray = faceDetector.detect(frame);
            // Releases the detector's native resources right after the one detection it is used
            // for.
            faceDetector.release();

            // The base64 text of the compressed file is the upload payload.
            String encodeImage = UploadImageToServer.getBase64String(urlNewLocation);

            // At least one detected face is required before anything is sent. A picture with no
            // face never reaches the server.
            if (sparseArray.size() > 0) {

                // count > 0 this mean that is a real human picture
                new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                    @Override
                    public void onDataReceivedA(ArrayList receivedData) {
                        // A non-null reply counts as success. Its contents are not inspected.
                        if (receivedData != null) {
                            // Set before dismiss, so the dismiss listener attached below shows the
                            // success text. The callback runs after that listener is in place
                            // because the request is asynchronous.
                            msgUploadImage = "تمت عملية رفع الصورة بنجاح.";
                            pd.dismiss();
                            // if received images
                            for (int index = 0; index < InfoPersonsAdapter.dataItem.size(); index++) {
                                // Every row whose id equals idNumberPersonForImage, ignoring case,
                                // is updated. Duplicate ids all get the new image.
                                if (InfoPersonsAdapter.dataItem.get(index).getId().equalsIgnoreCase(idNumberPersonForImage)) {
                                    // Stores the local compressed file path, not a server address,
                                    // as the row's image.
                                    InfoPersonsAdapter.dataItem.get(index).setImage(urlNewLocation);
                                }
                            }
                            // Refreshes the adapter currently held in mAdapter so the updated rows
                            // redraw.
                            mAdapter.notifyDataSetChanged();
                        }
                        else {
                            // Set before dismiss so the listener shows the failure text. The toast
                            // appears as well.
                            msgUploadImage = "فشلت عملية رفع الصورة يرجى المحاولة مرة اخرى.";
                            pd.dismiss();
                            Toast.makeText(InfoPersons.this, "حدث خطا ما...لم يتم رفع الصورة يرجى المحاولة مرة اخرى.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).doRequestForUploadImageToServer(encodeImage, idNumberPersonForImage, emailPA);
            } else {
                // The no-face path sets its own message and closes the progress dialog at once.
                msgUploadImage =  "فشلت عملية رفع الصورة...\n" +
                        "الصورة التي تحاول رفعها غير صالحة يرجى اختيار صورة تحتوي بداخلها على صورة شخص حقيقي ثم المحاولة مرة اخرى.";
                // This dismiss happens before the listener below is attached. So only the explicit
                // dialog that follows shows the message, not a second one from the listener.
                pd.dismiss();

                // التنبيه اذا كانت الصورة غير شخصية

              new MaterialDialog.Builder(this)
                        .title("رفع الصورة")
                        .content(msgUploadImage+"")
                        .iconRes(R.drawable.ic_info_about)
                        .cancelable(true)
                        .show();

            }
            // Attached after the upload request is queued. Every later dismiss of pd, from the
            // success or failure callback, then shows msgUploadImage in a dialog.
            pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    new MaterialDialog.Builder(InfoPersons.this)
                            .title("رفع الصورة")
                            .content(msgUploadImage+"")
                            .iconRes(R.drawable.ic_info_about)
                            .cancelable(true)
                            .show();
                }
            });
        }
    }


    /**
     * Probes a public website in the background and warns the user when a network is attached but
     * the probe fails.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * Set from the response code in the background method and read again in onPostExecute on
         * the main thread.
         */
        boolean hasInternetAccessible = false;

        @Override
        protected String doInBackground(String... params) {
            try {
                // Opens a plain HTTP connection to the public site used as the probe target.
                HttpURLConnection urlc = (HttpURLConnection)
                        (new URL("http://www.google.com").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                // Asks the server to close the connection after the reply.
                urlc.setRequestProperty("Connection", "close");
                // Only the connect step has the 500 ms limit. Reading the response has no timeout
                // set here.
                urlc.setConnectTimeout(500);
                urlc.connect();
                // Only an HTTP 200 reply counts as reachable. A redirect or any other status
                // leaves the flag false.
                hasInternetAccessible = (urlc.getResponseCode() == 200);
            } catch (IOException e) {
                // Any I/O failure, including the 500 ms connect timeout, leaves the flag false.
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Without an active network, isInternetAccessible shows its own dialog and this branch
            // only clears the flag, so the user never sees both dialogs.
            if (isInternetAccessible()) {
                if (hasInternetAccessible) {
                    hasInternetAccessible = true;
                } else {
                    // A network is attached but the probe failed, so the same "No Connection"
                    // dialog text is shown here.
                    hasInternetAccessible = false;
                    new MaterialDialog.Builder(InfoPersons.this)
                            .title("No Connection ...")
                            .content("No Internet Connection or Internet connection is weak...Try again")
                            .iconRes(R.drawable.ic_wifi)
                            .cancelable(true)
                            .show();
                }
            } else hasInternetAccessible = false;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
