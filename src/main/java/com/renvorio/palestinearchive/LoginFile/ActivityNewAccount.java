/*
 * Reads the registration details from the starting intent and sends the typed activation code with
 * the email to the server through VolleyRequests. On a success reply it writes the signed-in state
 * to the "isLoginRegisterPA" preferences and closes; the password is stored only in KeystoreEnc's
 * encrypted form. Any other reply is shown unchanged in a dialog, and the screen stays open for
 * another try.
 */
package com.renvorio.palestinearchive.LoginFile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvorio.palestinearchive.Control.KeystoreEnc;
import com.renvorio.palestinearchive.Control.VolleyRequests;
import com.renvorio.palestinearchive.R;

import java.util.ArrayList;

// after registering: the activation code mailed to the user activates the account and signs in
public class ActivityNewAccount extends AppCompatActivity {

    /**
     * These fields keep the intent extras for the screen's whole life, because the server callback
     * still needs them after onCreate returns.
     */
    EditText editTextCode;
    String emailPA, passPA, fNamePA, lNamePA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);

        // A missing extra leaves its field null. A null password then makes KeystoreEnc.encrypt
        // fail, so "" is stored for it.
        emailPA = getIntent().getStringExtra("IntentemailPA");
        passPA = getIntent().getStringExtra("IntentpassPA");
        fNamePA = getIntent().getStringExtra("IntentfNamePA");
        lNamePA = getIntent().getStringExtra("IntentlNamePA");

        editTextCode = findViewById(R.id.et_activationCode);
        Button but = findViewById(R.id.but_activation);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeActv = editTextCode.getText().toString();
                // Only an empty code is rejected here; whether the code is correct is left to the
                // server's reply.
                if (codeActv.isEmpty()) {
                    Toast.makeText(ActivityNewAccount.this, "قم بادخال رمز التفعيل بشكل صحيح", Toast.LENGTH_LONG).show();
                } else {
                    // Each click builds a fresh VolleyRequests. The reply listener is attached in
                    // the same chain before the request is sent.
                    new VolleyRequests().setIReceiveDataA(new VolleyRequests.IReceiveDataA() {
                        @Override
                        public void onDataReceivedA(ArrayList activationArray) {
                            // A null list shows nothing and leaves the screen waiting for another
                            // attempt.
                            if (activationArray != null) {
                                // Only the first element of the reply is read, and its text
                                // decides the outcome by whether it contains "بنجاح".
                                String lastBtnA = activationArray.get(0).toString();
                                if (lastBtnA.contains("بنجاح")) {
                                    // These keys and values are the same ones
                                    // ArchiveTestBase.signIn writes for a completed sign-in:
                                    // active 1, block 0, deleted 0.
                                    SharedPreferences.Editor editor = getSharedPreferences("isLoginRegisterPA", MODE_PRIVATE).edit();
                                    editor.putBoolean("isLoginRegisterPA", true);
                                    editor.putString("emailPA", emailPA);
                                    editor.putString("passPA", KeystoreEnc.encrypt(passPA));
                                    editor.putString("fNamePA", fNamePA);
                                    editor.putString("lNamePA", lNamePA);
                                    editor.putInt("activePA", 1);
                                    editor.putInt("blockPA", 0);
                                    editor.putInt("deletedAccountPA", 0);
                                    // commit writes synchronously, so the state is stored before
                                    // finish closes the screen.
                                    editor.commit();
                                    Toast.makeText(ActivityNewAccount.this, "تم تفعيل الحساب وتسجيل الدخول بنجاح", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    // Any other server text, such as a refusal of the code, is
                                    // shown as-is in a cancelable dialog.
                                    new MaterialDialog.Builder(ActivityNewAccount.this)
                                            .title("معلومات تفعيل الحساب")
                                            .content("" + lastBtnA)
                                            .iconRes(R.drawable.ic_info_about)
                                            .cancelable(true)
                                            .show();
                                }
                            }
                        }
                    }).doRequestForSendActivityAccount(emailPA, codeActv);
                }
            }
        });
    }
}
