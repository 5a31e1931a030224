/*
 * Runs the sign-in screen and the flows that start from it: login, password reset, account
 * activation and session storage. clickLogin checks the email and password locally and confirms a
 * network connection, then calls getDataUserInfo. That method sends the credentials through
 * VolleyRequests and reads the first MLogin record of the reply. Depending on that record, it
 * shows an error, closes the screen, stores the session in the "isLoginRegisterPA" preferences, or
 * asks for an activation code. The stored flag is read again in onCreate, so a signed-in user is
 * sent straight back out of this screen.
 */
package com.renvorio.palestinearchive.LoginFile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yarolegovich.lovelydialog.LovelyProgressDialog;
import com.renvorio.palestinearchive.Control.KeystoreEnc;
import com.renvorio.palestinearchive.Control.VolleyRequests;
import com.renvorio.palestinearchive.Model.MLogin;
import com.renvorio.palestinearchive.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends AppCompatActivity {

    private static String TAG = LoginActivity.class.getSimpleName();

    FloatingActionButton fab;
    private EditText editTextUsername, editTextPassword;
    private boolean firstTimeAccess;
    private final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    private LovelyProgressDialog waitingDialog;
    /**
     * Holds the login reply. The login callback replaces it as a whole, and the activation
     * callback later reads its first element, so both flows share this field.
     */
    ArrayList<MLogin> dataArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference file and the flag key use the same name. The flag becomes true only after
        // getDataUserInfo stores a session.
        SharedPreferences preferences=getSharedPreferences("isLoginRegisterPA",Context.MODE_PRIVATE);
        boolean IsLoginFlag = preferences.getBoolean(
                "isLoginRegisterPA", false);
        // When a session already exists, the layout is never set and the view fields stay null.
        // The activity just shows a notice and finishes.
        if (IsLoginFlag==true){
            Toast.makeText(LoginActivity.this, "لقد قمت بالفعل بتسجيل الدخول.", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            setContentView(R.layout.activity_login);
            fab = findViewById(R.id.fab);
            editTextUsername = findViewById(R.id.et_username);
            editTextPassword = findViewById(R.id.et_password);
            firstTimeAccess = true;
        }
    }

    public void clickRegisterLayout(View view) {
        Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(i);
    }

    /**
     * Reads both fields and validates them. It only goes on when isInternetAccessible reports a
     * connection; otherwise that call has already shown its dialog and nothing else happens here.
     */
    public void clickLogin(View view) {

        String email = editTextUsername.getText().toString();
        String pass = editTextPassword.getText().toString();
        boolean emailValid = VALID_EMAIL_ADDRESS_REGEX.matcher(email).find();
        if (isInternetAccessible() == true) {

            // A password of exactly 6 characters is accepted. The else-if chain then picks one
            // message: both checks failed, only the email failed, or only the password failed. For
            // example, a valid email with "12345" reaches the last branch.
            if (pass.length() >= 6 && emailValid) {
                //Get the data of user
                getDataUserInfo(email, pass);
            } else if (pass.length() < 6 && !emailValid) {
                Toast.makeText(LoginActivity.this,
                        "يوجد خطا في البريد الالكتروني وكلمة السر"
                        , Toast.LENGTH_LONG).show();
            } else if (!emailValid) {
                Toast.makeText(LoginActivity.this,
                        "يوجد خطأ في البريد الالكتروني"
                        , Toast.LENGTH_LONG).show();
            } else if (pass.length() < 6) {
                Toast.makeText(LoginActivity.this,
                        "خطا في كلمة السر يجب ان يكون طول كلمة السر اكثر من 6 خانات...!!!"
                        , Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports a cancelled result to whichever screen started this one, then closes it.
        setResult(RESULT_CANCELED, null);
        this.finish();
    }

    /**
     * Returns true only when the password is non-empty and the email matches the pattern. Any
     * non-empty password already passes the length test, so the ";" comparison never changes the
     * result.
     */
    private boolean validate(String email, String pass) {
        Matcher matcherr = VALID_EMAIL_ADDRESS_REGEX.matcher(email);
        if (pass.length() > 0 || pass.equals(";")) {
            if (matcherr.find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a password-reset request for the email in the username field. Because ";" is passed as
     * the password, validate depends on the email alone here.
     */
    public void clickResetPassword(View view) {
        //re-send password
        String usernameSend = editTextUsername.getText().toString();
        if (!usernameSend.isEmpty()) {
            if (validate(usernameSend, ";") == true) {
                // This progress dialog cannot be cancelled by the user. It is dismissed only
                // inside the callback below.
                final MaterialDialog SendRequest = new MaterialDialog.Builder(this)
                        .title("استعادة كلمة السر")
                        .content("انتظر قليلاً... يتم استعادة كلمة السر.")
                        .iconRes(R.drawable.ic_loop_black_24dp)
                        .cancelable(false)
                        .show();

                new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {

                    @Override
                    public void onDataReceivedA(ArrayList LoginArray) {
                        // Only a non-null reply closes the progress dialog. The reply's first
                        // element is shown as the server's message.
                        if (LoginArray != null) {
                            String MessageR = LoginArray.get(0).toString();
                            SendRequest.dismiss();
                            new MaterialDialog.Builder(LoginActivity.this)
                                    .title("معلومات استعادة كلمة السر")
                                    .content("" + MessageR)
                                    .iconRes(R.drawable.ic_info_about)
                                    .cancelable(true)
                                    .show();
                        }
                    }
                }).doRequestForReSendPasswordUser(usernameSend);
            } else {
                Toast.makeText(this, "البريد الالكتروني غير صحيح", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this,
                    "يجب ادخال البريد الالكتروني في الصندوق العلوي"
                    , Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Get the Parmter of user Login
     **/
    public boolean getDataUserInfo(final String email,final String pass) {
        // Sends the credentials and handles the reply in the callback. Every outcome is reported
        // there through dialogs, toasts or finish(), not through the return value.
        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {

            @Override
            public void onDataReceivedA(ArrayList dataarray) {
                // The empty list made here is replaced at once by the received list. dataArray
                // ends up pointing at the reply itself.
                dataArray = new ArrayList<MLogin>();
                dataArray = dataarray;

                // When both names hold the same placeholder text, the server found no matching
                // account, so the user is told the credentials are wrong.
                if (dataArray.get(0).getFname().equals("لا يوجد بيانات") &&
                        dataArray.get(0).getLname().equals("لا يوجد بيانات")) {

                    try {
                        new MaterialDialog.Builder(LoginActivity.this)
                                .title("معلومات تسجيل الدخول")
                                .content("لقد قمت بادخال بيانات تسجيل دخول خاطئة او هذا الحساب غير موجود.")
                                .iconRes(R.drawable.ic_info_about)
                                .cancelable(true)
                                .show();
                    } catch (Exception e) {
                        Toast.makeText(LoginActivity.this, "حدث خطأ ما يرجى المحاولة مرة اخرى او قم بالتواصل معنا في حالة تكرار ظهور هذه الرسالة.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The checks run in this order: deleted, then blocked, then active. A record
                    // with deleted=1 and active=1 is therefore treated as deleted.
                    if (dataArray.get(0).getDeleted()==1){
                        Toast.makeText(LoginActivity.this, "الحساب محذوف بشكل نهائي ولا يمكن استرجاعه مرة اخرى",
                                Toast.LENGTH_LONG).show();finish();
                    }else if (dataArray.get(0).getBlock()==1){
                        Toast.makeText(LoginActivity.this, "تم حظرك لمدة شهر بسبب انتهاك سياسة الاستخدام"
                                , Toast.LENGTH_LONG).show();finish();
                    }else if(dataArray.get(0).getActive()==1){
                        // Saves the session. commit() writes synchronously, so the flag is stored
                        // before finish() returns to the previous screen.
                        SharedPreferences.Editor editor = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE).edit();
                        editor.putBoolean("isLoginRegisterPA", true);
                        editor.putString("emailPA", dataArray.get(0).getEmail());
                        // The password is stored only after passing through KeystoreEnc.encrypt,
                        // never as the raw text entered.
                        editor.putString("passPA", KeystoreEnc.encrypt(pass));
                        editor.putString("fNamePA", dataArray.get(0).getFname());
                        editor.putString("lNamePA", dataArray.get(0).getLname());
                        editor.putInt("activePA", dataArray.get(0).getActive());
                        editor.putInt("blockPA", dataArray.get(0).getBlock());
                        editor.putInt("deletedAccountPA", dataArray.get(0).getDeleted());
                        editor.commit();
                        System.out.println("The Data user is2: "+dataArray.get(0).toString());
                        Toast.makeText(LoginActivity.this, "تم تسجيل الدخول بنجاح.", Toast.LENGTH_SHORT).show();
                       finish();
                    } else{

                    // The account is neither deleted, blocked nor active, so the user is asked for
                    // the emailed activation code. Because the dialog cannot be cancelled, only
                    // its two buttons close it.
                    LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View mView = layoutInflaterAndroid.inflate(R.layout.dialog_activity, null);
                    final EditText inputCode = mView.findViewById(R.id.textCodeZip);
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(LoginActivity.this);
                    alertDialogBuilderUserInput.setIcon(R.drawable.ic_info_about)
                            .setTitle("ادخال رمز تفعيل الحساب")
                            .setMessage("*قم بادخال رمز التفعيل الذي قمنا بارسالة الى بريدك الالكتروني...في حال لم تجد الرسالة في البريد الوارد ابحث عنها في الرسائل الغير مرغوب بها.")
                            .setView(mView)
                            .setCancelable(false)
                            .setPositiveButton("ارسال", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String codeActv = inputCode.getText().toString();
                                    // An empty code shows a toast and sends no request.
                                    if (!codeActv.isEmpty()) {
                                        new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                                            @Override
                                            public void onDataReceivedA(ArrayList activationArray) {
                                                if (activationArray!=null){
                                                    String lastBtnA=activationArray.get(0).toString();
                                                    // Success is detected by the reply text containing
                                                    // the word for "successfully". Any other reply text
                                                    // is shown to the user in a dialog.
                                                    if (lastBtnA.contains("بنجاح")){
                                                        // Writes the same keys as the active branch. The
                                                        // values come from the login reply received before
                                                        // activation, so activePA stores the value that
                                                        // reply carried.
                                                        SharedPreferences.Editor editor = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE).edit();
                                                        editor.putBoolean("isLoginRegisterPA", true);
                                                        editor.putString("emailPA", dataArray.get(0).getEmail());
                                                        editor.putString("passPA", KeystoreEnc.encrypt(pass));
                                                        editor.putString("fNamePA", dataArray.get(0).getFname());
                                                        editor.putString("lNamePA", dataArray.get(0).getLname());
                                                        editor.putInt("activePA", dataArray.get(0).getActive());
                                                        editor.putInt("blockPA", dataArray.get(0).getBlock());
                                                        editor.putInt("deletedAccountPA", dataArray.get(0).getDeleted());
                                                        editor.commit();
                                                        System.out.println("The Data user is3: "+dataArray.get(0).toString());
                                                        Toast.makeText(LoginActivity.this, "تم تفعيل الحساب وتسجيل الدخول بنجاح", Toast.LENGTH_SHORT).show();
                                                        finish();
                                                    }else {
                                                        new MaterialDialog.Builder(LoginActivity.this)
                                                                .title("معلومات تفعيل الحساب")
                                                                .content("" + lastBtnA)
                                                                .iconRes(R.drawable.ic_info_about)
                                                                .cancelable(true)
                                                                .show();
                                                    }
                                                }
                                            }//end method
                                        }).doRequestForSendActivityAccount(email, codeActv);

                                    } else {
                                        Toast.makeText(LoginActivity.this, "قم بادخال رمز التفعيل بشكل صحيح", Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNegativeButton("اغلاق", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                }

            }
        }).doRequestForGetLoginUser(email, pass);
        // Checks the field at the moment doRequestForGetLoginUser returns, not the result handled
        // later in the callback.
        return dataArray != null;
    }

    /**
     * Switches the password field between hidden and visible text and swaps the eye icon to match.
     * Only the exact hidden-password type counts as hidden, so any other type is switched to
     * hidden.
     */
    public void ShowPassword(View view) {
        EditText password = findViewById(R.id.et_password);
        ImageView passwordreg = findViewById(R.id.img_Login_pass);
        if (password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordreg.setBackgroundResource(R.drawable.ic_hide_pass);
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordreg.setBackgroundResource(R.drawable.ic_show_pass);
        }
    }

    /**
     * Connect to internet Availability
     */


    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Needs a network that is active, available and connected at the same time. A missing
        // active network counts as offline.
        return activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected() && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Shows a cancellable dialog when there is no connection, and returns false so the caller
     * stops.
     */
    public boolean isInternetAccessible() {
        if (!isNetworkAvailable()) {

            new MaterialDialog.Builder(this)
                    .title("No Connection ...")
                    .content("No Internet Connection or Internet connection is weak...Try again")
                    .iconRes(R.drawable.ic_wifi)
                    .cancelable(true)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Counts taps for hotimagenc. It is never reset while this activity lives.
     */
    int hotimg = 0;

    /**
     * The check runs before the increment. Calls 1 to 20 only raise the count from 0 to 20, so the
     * 21st call is the first to open createNewEnc and close this screen.
     */
    public void hotimagenc(View view) {
        if (hotimg >= 20) {
            Intent i = new Intent(this, createNewEnc.class);
            startActivity(i);
            finish();
        }
        hotimg++;
    }

}
