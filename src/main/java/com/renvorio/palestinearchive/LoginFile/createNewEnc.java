/*
 * Encrypts a username and password with a key typed on screen and shows the two results in output
 * fields. Each button click reads the three inputs and stops with a toast if any is empty.
 * Otherwise it sets the key on Encdec and then encrypts both values.
 */
package com.renvorio.palestinearchive.LoginFile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvorio.palestinearchive.Control.Encdec;
import com.renvorio.palestinearchive.R;

public class createNewEnc extends AppCompatActivity {
    EditText k,eu,ep,tu,tp;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_enc);


        k=(EditText) findViewById(R.id.et_k);
        eu=(EditText) findViewById(R.id.et_u);
        ep=(EditText) findViewById(R.id.et_p);
        tu=(EditText) (findViewById(R.id.tv_u));
        tp=(EditText) (findViewById(R.id.tv_p));

        Button but=(Button) (findViewById(R.id.but_enc_go));

        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key=k.getText().toString();
                String encu=eu.getText().toString();
                String encp=ep.getText().toString();

                // Any empty input stops here, so this screen never calls Encdec with a blank key.
                if(key.isEmpty() || encu.isEmpty() || encp.isEmpty() ){
                    Toast.makeText(createNewEnc.this,"Go Out..Who are you?!!!",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // AESSalt is static, so the key assigned below stays in force for every later
                    // Encdec call in the process, not just these two.
                    String encryptedU="";
                    String encryptedP="";
                    // the entered key becomes the salt used by Encdec
                    Encdec.AESSalt=key;
                    // Both values are encrypted before either field is written, so if encrypt
                    // throws, the outputs keep their earlier text and the error is only printed.
                    try {
                        encryptedU= Encdec.encrypt(encu);
                        encryptedP= Encdec.encrypt(encp);

                        tu.setText(encryptedU);
                        tp.setText(encryptedP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }
}
