/*
 * Collects one person's details on a form and submits them through VolleyRequests, either as a new
 * record (typeRequest 1) or as an edit of an existing one (typeRequest 2), with the mode and
 * starting data taken from the launching intent. onCreate binds the views and then requests the
 * governorate list. Its callback fills hashMapMohafzaName and the MohafzaName adapter, and only
 * after that calls setValueInBoxs, so any prefilling waits for that list. The birth, sex, status
 * and governorate dialogs store the user's choices in shared fields. SendInfoNewPerson checks the
 * required fields and connectivity, sends everything, shows the first returned item and closes the
 * activity when that dialog is dismissed.
 */
package com.renvorio.palestinearchive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvorio.palestinearchive.Control.VolleyRequests;
import com.renvorio.palestinearchive.Model.MMohafzat;
import com.renvorio.palestinearchive.Model.MPsInof;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.InputMismatchException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AddNewPerson extends AppCompatActivity {

    TextView tbirthPerson, tsexPerson, tstatusPerson, noteTextTop, emohafzacodePerson;
    EditText eIdPerson, enamePerson, efatherPerson, egfatherPerson, efamilyPerson, emotherPerson,
            ehaePerson, eareaPerson, enumHomePerson;
    Button butt;

    /**
     * Chosen sex, marital status and governorate code. They stay empty until their dialogs confirm
     * a choice; in edit mode setValueInBoxs fills isCodeMohafaza from the record instead.
     */
    String isSex = "", isStatus = "", isCodeMohafaza = "";
    String email = "example@gmail.com";
    String motherPerson, mohafzacodePerson, haePerson, areaPerson, numHomePerson = "";

    /**
     * Stays -1 until onCreate reads the intent; any value other than 1 or 2 makes
     * SendInfoNewPerson show only an error toast.
     */
    int typeRequest = -1;

    /**
     * Holds the record passed in for edit mode; only element 0 is ever read.
     */
    ArrayList<MPsInof> dataArray = new ArrayList<>();
    ArrayAdapter<String> MohafzaName;
    /**
     * Keys are governorate codes (nummohafza) and values are their names, which lets a name picked
     * in the dialog be turned back into a code.
     */
    HashMap<String, String> hashMapMohafzaName = new HashMap<>();//Mohafaza
    /**
     * Birth date as year-month-day, set by the birth dialog or, in edit mode, copied from the
     * record. It stays empty if neither happens, and it is sent as-is.
     */
    String dateFinal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_person);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        toolbar.setTitle("ادخال المعلومات");

        eIdPerson = (EditText) findViewById(R.id.et_IdPerson);
        enamePerson = (EditText) findViewById(R.id.et_namePerson);
        efatherPerson = (EditText) findViewById(R.id.et_fatherPerson);
        egfatherPerson = (EditText) findViewById(R.id.et_gfatherPerson);
        efamilyPerson = (EditText) findViewById(R.id.et_familyPerson);
        emotherPerson = (EditText) findViewById(R.id.et_motherPerson);
        emohafzacodePerson = (TextView) findViewById(R.id.et_mohafzacodePerson);
        ehaePerson = (EditText) findViewById(R.id.et_haePerson);
        eareaPerson = (EditText) findViewById(R.id.et_areaPerson);
        enumHomePerson = (EditText) findViewById(R.id.et_numHomePerson);
        tbirthPerson = (TextView) findViewById(R.id.et_birthPerson);
        tsexPerson = (TextView) findViewById(R.id.et_sexPerson);
        tstatusPerson = (TextView) findViewById(R.id.et_statusPerson);
        noteTextTop = (TextView) findViewById(R.id.NoteTextTop);
        butt = (Button) findViewById(R.id.SendInfoNewPersin);

        // The ID field is read-only; its text comes only from setValueInBoxs, from the intent
        // extra or the edited record.
        eIdPerson.setEnabled(false);


        Bundle extras = getIntent().getExtras();
        typeRequest = extras.getInt("typeRequest"); //1> mean new person and 2> mean edit old person


        // The callback treats each list element as an MMohafzat. setValueInBoxs runs in both
        // branches, so the form is prefilled even when no list arrives. In that case the
        // governorate label in edit mode finds no name.
        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
            @Override
            public void onDataReceivedA(ArrayList list) {
                // A fresh adapter is built on every callback, so mohafzacodebut stays blocked by
                // its null check until the first reply arrives.
                MohafzaName = new ArrayAdapter<>(AddNewPerson.this, android.R.layout.select_dialog_singlechoice);


                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // A duplicate code keeps the name it was put with last, but the adapter
                        // still gets one entry per element.
                        hashMapMohafzaName.put(((MMohafzat) list.get(i)).nummohafza, ((MMohafzat) list.get(i)).namemohafza);
                        MohafzaName.add(((MMohafzat) list.get(i)).namemohafza);
                    }
                    setValueInBoxs();
                } else
                    setValueInBoxs();
            }
        }).doRequestForGetMohafzatName("OK");


        // Replaces the placeholder email. If the stored key is missing, email becomes an empty
        // string, and that is what gets sent.
        SharedPreferences SharedPreferencesSignUpFrom = getSharedPreferences("isLoginRegisterPA", Context.MODE_PRIVATE);
        email = SharedPreferencesSignUpFrom.getString("emailPA", "");

    }


    /**
     * Opens a dialog with year, month and day spinners and, on confirm, builds dateFinal from the
     * three selected items.
     */
    public void birthPerson(View v) {

        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflaterAndroid.inflate(R.layout.pop_birthday, null);

        final Spinner date_year = (Spinner) view.findViewById(R.id.date_Year);
        final Spinner date_month = (Spinner) view.findViewById(R.id.date_Month);
        final Spinner date_day = (Spinner) view.findViewById(R.id.date_Day);
        TextView tittleBirthDay = (TextView) view.findViewById(R.id.titleBirthDay);
        tittleBirthDay.setText("ادخل تاريخ الميلاد");

        List<String> date_Year_Array = new ArrayList<>();
        List<String> date_day_Array = new ArrayList<>();
        final String date_Month_Array[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};


        Calendar a = Calendar.getInstance();
        // The year list runs from the current year down to 1900, so position 0 (the spinner's
        // default) is the current year.
        int yearConst = a.get(Calendar.YEAR);

        for (int j = yearConst; j >= 1900; j--) {
            date_Year_Array.add(Integer.toString(j));
        }


        // Days are zero-padded to two digits (1 becomes "01") so the joined date always has the
        // form YYYY-MM-DD. The list always holds 31 days whatever month is chosen.
        for (int i = 1; i <= 31; i++) {
            if (i <= 9) {
                date_day_Array.add("0" + i);
            } else {
                date_day_Array.add("" + i);
            }

        }

        final ArrayAdapter<String> adapter2date_year = new ArrayAdapter<String>(AddNewPerson.this, android.R.layout.simple_spinner_dropdown_item, date_Year_Array);
        final ArrayAdapter<String> adapter2date_month = new ArrayAdapter<String>(AddNewPerson.this, android.R.layout.simple_spinner_dropdown_item, date_Month_Array);
        final ArrayAdapter<String> adapter2date_day = new ArrayAdapter<String>(AddNewPerson.this, android.R.layout.simple_spinner_dropdown_item, date_day_Array);


        date_year.setAdapter(adapter2date_year);
        date_month.setAdapter(adapter2date_month);
        date_day.setAdapter(adapter2date_day);


        new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("تم", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {

                            // Each part is the adapter item at the spinner's selected position.
                            // For example, picking "1990", "03" and "07" gives "1990-03-07".
                            dateFinal = adapter2date_year.getItem(date_year.getSelectedItemPosition()) + "-" + adapter2date_month.getItem(date_month.getSelectedItemPosition()) + "-" + adapter2date_day.getItem(date_day.getSelectedItemPosition());
                            tbirthPerson.setText("تاريخ الميلاد : " + dateFinal);

                        } catch (InputMismatchException e) {
                            Toast.makeText(AddNewPerson.this, "لقد قمت بادخال خاطئ ,يجب ان تكون البيانات المدخلة ارقام فقط.", Toast.LENGTH_LONG).show();

                        }
                    }
                })
                .setNegativeButton("اغلاق", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();


    }


    /**
     * Lets the user pick one of two sex options. The choice is read from the dialog's list only
     * when the confirm button is pressed.
     */
    public void sexPerson(View v) {
        ArrayAdapter<String> sexArray = new ArrayAdapter<>(AddNewPerson.this, android.R.layout.select_dialog_singlechoice);

        sexArray.add("ذكر");
        sexArray.add("انثى");


        new AlertDialog.Builder(this)
                .setTitle("اختيار الجنس")
                .setIcon(R.drawable.ic_info_about)

                .setSingleChoiceItems(sexArray, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("تم", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked position is read straight from the dialog's ListView.
                        // Position 0 or 1 sets both the label and isSex; pressing close leaves the
                        // previous value in place.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();


                        if (selectedPosition == 0) {
                            tsexPerson.setText("الجنس : ذكر");
                            isSex = "ذكر";
                        } else if (selectedPosition == 1) {
                            tsexPerson.setText("الجنس : انثى");
                            isSex = "انثى";
                        }

                    }
                })
                .setNegativeButton("اغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }


    /**
     * Works like sexPerson, but with five status options, where positions 0 to 4 map one-to-one to
     * the labels added below.
     */
    public void statusPerson(View v) {
        ArrayAdapter<String> statusArray = new ArrayAdapter<>(AddNewPerson.this, android.R.layout.select_dialog_singlechoice);

        statusArray.add("اعزب");
        statusArray.add("متزوج");
        statusArray.add("متوفي");
        statusArray.add("شهيد");
        statusArray.add("غير معروف");


        new AlertDialog.Builder(this)
                .setTitle("اختيار الحالة الاجتماعية")
                .setIcon(R.drawable.ic_info_about)

                .setSingleChoiceItems(statusArray, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("تم", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position-to-text branches must follow the order of the
                        // statusArray.add calls above; reordering one without the other would
                        // store the wrong status.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                        if (selectedPosition == 0) {
                            tstatusPerson.setText("الحالة الاجتماعية : اعزب");
                            isStatus = "اعزب";
                        } else if (selectedPosition == 1) {
                            tstatusPerson.setText("الحالة الاجتماعية : متزوج");
                            isStatus = "متزوج";
                        } else if (selectedPosition == 2) {
                            tstatusPerson.setText("الحالة الاجتماعية : متوفي");
                            isStatus = "متوفي";
                        } else if (selectedPosition == 3) {
                            tstatusPerson.setText("الحالة الاجتماعية : شهيد");
                            isStatus = "شهيد";
                        } else if (selectedPosition == 4) {
                            tstatusPerson.setText("الحالة الاجتماعية : غير معروف");
                            isStatus = "غير معروف";
                        }

                    }
                })
                .setNegativeButton("اغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }


    /**
     * Opens a single-choice list of governorate names. On confirm it stores the matching code, not
     * the name, in isCodeMohafaza.
     */
    public void mohafzacodebut(View v) {
        // The adapter is null before the list request has answered, and empty when the answer was
        // null or had no items; in both cases no dialog opens.
        if (MohafzaName == null || MohafzaName.isEmpty()) {
            Toast.makeText(this, "لم يتم تحميل المحافظات بعد...تاكد من اتصالك بالانترنت وحاول مرة اخرى.", Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("اختيار المحافظة")
                .setIcon(R.drawable.ic_info_about)

                .setSingleChoiceItems(MohafzaName, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("تم", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                        emohafzacodePerson.setText("المحافظة : " + MohafzaName.getItem(selectedPosition));
                        // The code is found by reverse lookup of the chosen name. If two codes
                        // share a name, the one returned is whichever the HashMap iterates first.
                        isCodeMohafaza = getKeyByValue(hashMapMohafzaName, MohafzaName.getItem(selectedPosition));

                    }
                })
                .setNegativeButton("اغلاق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    // Returns the first key mapped to the given value, or null if none.
    public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        // This scans every entry, so the cost grows with the map size, and the result is only well
        // defined when values are unique.
        for (Map.Entry<T, E> entry : map.entrySet()) {
            // Objects.equals makes a null value match an entry whose value is null rather than
            // throwing.
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }


    /**
     * Handles the send button. It copies the optional text fields into fields, validates according
     * to typeRequest, and sends the full set of values through VolleyRequests.
     */
    public void SendInfoNewPerson(View v) {

        motherPerson = emotherPerson.getText().toString();
        mohafzacodePerson = emohafzacodePerson.getText().toString();
        haePerson = ehaePerson.getText().toString();
        areaPerson = eareaPerson.getText().toString();

        numHomePerson = enumHomePerson.getText().toString();


        if (typeRequest == 1) {
            // New-record mode requires ID, name, father, grandfather, family and a governorate
            // picked in the dialog. Mother, district, area, house number, sex, status and date may
            // be empty.
            if (eIdPerson.getText().toString().length() > 0 && enamePerson.getText().toString().length() > 0 && egfatherPerson.getText().toString().length() > 0 && efamilyPerson.getText().toString().length() > 0 && efatherPerson.getText().toString().length() > 0 && isCodeMohafaza.length() > 0) {


                // When there is no usable network, isInternetAccessible has already shown a
                // dialog, so nothing is sent and no toast is added here.
                if (isInternetAccessible()) {

                    new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                        @Override
                        public void onDataReceivedA(ArrayList list) {
                            ArrayList<String> retrivedData = new ArrayList<>();

                            // A null reply produces no dialog, so the activity stays open.
                            // Otherwise the first list item is shown as the message.
                            if (list != null) {
                                retrivedData.addAll(list);

                                new MaterialDialog.Builder(AddNewPerson.this)
                                        .title("معلومات اضافة شخص جديد")
                                        .content("" + retrivedData.get(0).toString())
                                        .iconRes(R.drawable.ic_info_about)

                                        .cancelable(true)
                                        .show()
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                                // The activity closes on any dismissal of the result
                                                // dialog, whether by tapping outside or by the back
                                                // key.
                                                AddNewPerson.this.finish();

                                            }
                                        });

                            }
                        }
                    }).doRequestForSendNewInfoPerson(eIdPerson.getText().toString(), enamePerson.getText().toString(), efatherPerson.getText().toString(), egfatherPerson.getText().toString(), efamilyPerson.getText().toString(), motherPerson, haePerson, isCodeMohafaza, areaPerson, numHomePerson, isSex, isStatus, email, dateFinal);
                }
            } else
                Toast.makeText(this, "يجب تعبئة اول 5 حقول باللإضافة للمحافظة.", Toast.LENGTH_LONG).show();

        } else if (typeRequest == 2) {
            // Edit mode checks the same five fields but not the governorate, because
            // setValueInBoxs has already copied the record's code into isCodeMohafaza.
            if (eIdPerson.getText().toString().length() > 0 && enamePerson.getText().toString().length() > 0 && egfatherPerson.getText().toString().length() > 0 && efamilyPerson.getText().toString().length() > 0 && efatherPerson.getText().toString().length() > 0) {

                if (isInternetAccessible()) {
                    new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                        @Override
                        public void onDataReceivedA(ArrayList list) {
                            // This follows the same flow as new-record mode: no dialog on a null
                            // reply, and the activity finishes when the dialog is dismissed.
                            ArrayList<String> retrivedData = new ArrayList<>();

                            if (list != null) {
                                retrivedData.addAll(list);

                                new MaterialDialog.Builder(AddNewPerson.this)
                                        .title("معلومات تعديل بيانات شخص")
                                        .content("" + retrivedData.get(0).toString())
                                        .iconRes(R.drawable.ic_info_about)

                                        .cancelable(true)
                                        .show()
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                                AddNewPerson.this.finish();

                                            }
                                        });

                            }
                        }
                    }).doRequestForEditOldPerson(eIdPerson.getText().toString(), enamePerson.getText().toString(), efatherPerson.getText().toString(), egfatherPerson.getText().toString(), efamilyPerson.getText().toString(), motherPerson, haePerson, isCodeMohafaza, areaPerson, numHomePerson, isSex, isStatus, email, dateFinal);
                }

            } else {
                Toast.makeText(this, "يجب تعبئة اول 5 حقول.", Toast.LENGTH_LONG).show();
            }

        } else Toast.makeText(this, "هناك خطا في الطلب.", Toast.LENGTH_LONG).show();

    }

    /**
     * Returns true only when there is an active network and it reports itself available and
     * connected. This checks local network state only, not whether the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected() && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Shows a "No Connection" dialog as a side effect whenever it returns false, so callers must
     * not show their own message too.
     */
    public boolean isInternetAccessible() {
        if (isNetworkAvailable() == false) {
            new MaterialDialog.Builder(this).title("No Connection ...")
                    .content("No Internet Connection or Internet connection is weak...Try again")
                    .iconRes(R.drawable.ic_wifi)
                    .cancelable(true)
                    .show();
            return false;
        } else return true;
    }


    /**
     * Prefills the form for the current mode. It is called only from the governorate-list
     * callback, so hashMapMohafzaName is already filled when the edit-mode label is built.
     */
    public void setValueInBoxs() {
        if (typeRequest == 1) {

            butt.setText("ارسال البيانات");
            Bundle extras = getIntent().getExtras();
            // If the extra is missing, the string concatenation below puts the text "null" into
            // the ID field.
            String addNewPersonIDNum = extras.getString("addNewPersonIDNum");


            eIdPerson.setText("" + addNewPersonIDNum);

        } else if (typeRequest == 2) {
            // Only element 0 of the serialized list is used to fill the form.
            dataArray = (ArrayList<MPsInof>) getIntent().getExtras().getSerializable("AllInfoPerson");
            butt.setText("اعتماد البيانات");


            eIdPerson.setText("" + dataArray.get(0).getId());
            enamePerson.setText("" + dataArray.get(0).getName());
            efatherPerson.setText("" + dataArray.get(0).getFather());
            egfatherPerson.setText("" + dataArray.get(0).getGfather());
            efamilyPerson.setText("" + dataArray.get(0).getFamily());
            emotherPerson.setText("" + dataArray.get(0).getMother());

            // The code is turned into a string to match the map's keys. A code with no entry in
            // the map shows "null" after the prefix.
            emohafzacodePerson.setText("المحافظة : " + hashMapMohafzaName.get("" + dataArray.get(0).getMohafzacode()));
            // Copying the record's code here lets an edit be sent without reopening the
            // governorate dialog.
            isCodeMohafaza = "" + dataArray.get(0).getMohafzacode();

            ehaePerson.setText("" + dataArray.get(0).getHae());


            // Missing area or house-number values leave the field empty and show a hint instead of
            // putting "null" into the text.
            if (dataArray.get(0).getAreacode() != null) {
                eareaPerson.setText("" + dataArray.get(0).getAreacode());
            } else eareaPerson.setHint("غير مدخل");


            if (dataArray.get(0).getNumhome() != null) {
                enumHomePerson.setText("" + dataArray.get(0).getNumhome());
            } else
                enumHomePerson.setHint("غير مدخل");

            tbirthPerson.setText("تاريخ الميلاد : " + dataArray.get(0).getBirth());

            // This keeps the record's existing birth date for the edit request unless the user
            // picks a new one in birthPerson.
            dateFinal = dataArray.get(0).getBirth();
            noteTextTop.setText("تستطيع الان تعديل بيانات الشخص وسوف نقوم بمراجعة البيانات التي قمت بإدخالها  للتحقق من صحتها.");

        }
    }

}
