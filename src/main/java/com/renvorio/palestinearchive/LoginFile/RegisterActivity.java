/*
 * Collects first name, last name, email and password for a new account, checks them locally and
 * sends them to a server through VolleyRequests. A register click first needs a usable network. It
 * then validates the fields and shows one toast for the first problem found. Otherwise it shows a
 * blocking wait dialog and sends the request. The callback swaps that dialog for one holding the
 * server's first reply item; dismissing it after a success reply closes the screen and opens
 * ActivityNewAccount with the entered values. Back presses and the floating button both leave
 * through animateRevealClose.
 */
package com.renvorio.palestinearchive.LoginFile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvorio.palestinearchive.Control.VolleyRequests;
import com.renvorio.palestinearchive.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends AppCompatActivity {

    public static String STR_EXTRA_ACTION_REGISTER = "register";
    private final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    private EditText editTextFristname, editTextLastname, editTextUsername, editTextPassword;
    FloatingActionButton fab;
    CardView cvAdd;

    /**
     * Holds the latest server reply so the dismiss listener, set up later in the same callback,
     * can test it.
     */
    String msg="";

    boolean isSuccess=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        cvAdd =(CardView) findViewById(R.id.cv_add);
        editTextFristname = (EditText)findViewById(R.id.et_Fname);
        editTextLastname = (EditText)findViewById(R.id.et_Lname);
        editTextUsername = (EditText) findViewById(R.id.et_Rusername);
        editTextPassword = (EditText) findViewById(R.id.et_Rpassword);


        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                animateRevealClose();
            }
        });

    }


    private void ShowEnterAnimation() {

        animateRevealShow();
    }

    public void animateRevealShow() {
        cvAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the button icon and then runs the default back behavior through super, which bypasses
     * the overridden onBackPressed below and so cannot loop back here.
     */
    public void animateRevealClose() {
        fab.setImageResource(R.drawable.ic_signup);
        super.onBackPressed();

    }


    @Override
    public void onBackPressed() {


        // Routing back presses here gives the floating button and the system back key the same
        // exit path.
        animateRevealClose();

    }


    public void clickRegister(View view)
    {



        String firstname = editTextFristname.getText().toString();
        String lastname = editTextLastname.getText().toString();
        String username = editTextUsername.getText().toString();
        String password = editTextPassword.getText().toString();

         // Because the pattern is anchored with ^ and $, find() still needs the whole text to
         // match, so spaces around the address make it invalid.
         boolean isValidMail =VALID_EMAIL_ADDRESS_REGEX.matcher(username).find();

        // With no network, isInternetAccessible has already shown its own dialog and nothing else
        // happens.
        if (isInternetAccessible()) {
            if (password.length()< 6 || password.isEmpty() ||!isValidMail || firstname.isEmpty() || lastname.isEmpty()){
                if( (firstname.isEmpty() || lastname.isEmpty())){
                    Toast.makeText(RegisterActivity.this,"يجب ملئ  جميع الفراغات", Toast.LENGTH_LONG).show();
                }
                else if( (password.length()< 6 ) && !isValidMail){
                    Toast.makeText(RegisterActivity.this,"يوجد خطا في البريد الالكتروني وكلمة السر", Toast.LENGTH_LONG).show();
                }
                else if (!isValidMail){
                    Toast.makeText(RegisterActivity.this,"يوجد خطأ في البريد الالكتروني", Toast.LENGTH_LONG).show();
                }
                else if (password.length()<6){
                    Toast.makeText(RegisterActivity.this, "خطا في كلمة السر يجب ان يكون طول كلمة السر اكثر من 6 خانات...!!!", Toast.LENGTH_LONG).show();
                }
            }
            else{

                // Not cancelable, so the user cannot return to the form until the reply callback
                // dismisses it.
                final MaterialDialog SendRequest = new MaterialDialog.Builder(this)
                        .title("انشاء الحساب")
                        .content("انتظر قليلاً... يتم انشاء الحساب.")
                        .iconRes(R.drawable.ic_loop_black_24dp)
                        .cancelable(false)
                        .show();
                // The listener is attached on the same object before the request is sent through
                // the chained doRequestForSendUserInfo call.
                new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                    @Override
                    public void onDataReceivedA(ArrayList items) {
                        if (items!=null)
                        {
                            // Only the first item of the reply is used, as the message text.
                            msg=items.get(0).toString();

                            MaterialDialog showinfo = new MaterialDialog.Builder(RegisterActivity.this)
                                    .title("معلومات انشاء الحساب الجديد")
                                    .content(""+msg)
                                    .iconRes(R.drawable.ic_info_about)
                                    .cancelable(true)
                                    .show();

                            SendRequest.dismiss();

                            showinfo.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                   // Success is recognized only by this word appearing in the
                                   // server message; any other reply leaves the user on the form
                                   // to correct and resend.
                                   if(msg.contains("بنجاح"))
                                   {


                                       animateRevealClose();
                                       // Passes the entered email, password and names under the
                                       // Intent...PA keys, which the receiving activity has to
                                       // read with the same names.
                                       Intent intentNewUserInfo = new Intent(RegisterActivity.this, ActivityNewAccount.class);
                                       intentNewUserInfo.putExtra("IntentemailPA",editTextUsername.getText().toString());
                                       intentNewUserInfo.putExtra("IntentpassPA",editTextPassword.getText().toString());
                                       intentNewUserInfo.putExtra("IntentfNamePA",editTextFristname.getText().toString());
                                       intentNewUserInfo.putExtra("IntentlNamePA",editTextLastname.getText().toString());
                                       startActivity(intentNewUserInfo);

                                       isSuccess=true;
                                   }


                                }
                            });
                        }
                    }
                }).doRequestForSendUserInfo(firstname,lastname,username,password);

            }
        }



    }

    private int validate(String emailStr, String pass) {
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);

        if (pass.length() >= 6) {
            return 1;
        } else {
            if (matcher.find()) {
                return 2;
            } else if (pass.length() >= 6 && matcher.find()) {
                return 3;
            } else {
                return 4;
            }
        }

    }


    /**
     * Toggles the password field between hidden and visible text and swaps the eye icon to match.
     * Only the exact combination of text class and password variation counts as hidden; any other
     * input type, such as one with extra flags, falls to the else branch and becomes hidden.
     */
    public void showOrhidePass(View view) {

        EditText hidePass = (EditText) findViewById(R.id.et_Rpassword);
        ImageView eye = (ImageView) findViewById(R.id.img_RsnigUp);

        if (hidePass.getInputType() == (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {

            hidePass.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            eye.setBackgroundResource(R.drawable.ic_hide_pass);

        } else {

            hidePass.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            eye.setBackgroundResource(R.drawable.ic_show_pass);



        }
    }

    //check if there is internet connection or not
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Needs an active network that reports itself available and connected; a null result, as
        // when no network is active, gives false.
        return activeNetworkInfo !=null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnected() && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Shows a cancelable dialog when there is no network, so callers only need to check the
     * returned flag.
     */
    public boolean isInternetAccessible() {
        if (!isNetworkAvailable()) {
            new MaterialDialog.Builder(this)
                    .title("No Connection ...")
                    .content("No Internet Connection or Internet connection is weak...Try again")
                    .iconRes(R.drawable.ic_wifi)
                    .cancelable(true).show();

            return false;
        }else{
            return true;
        }
    }

}
