/*
 * Reads the new version name, the app link and the open flag from the PsVersionNameCode
 * preferences, which it never writes. When open is 1 it shows an update message naming that
 * version, with a button that opens the link. Any other value shows a maintenance message and
 * hides the button.
 */
package com.renvorio.palestinearchive.Control;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvorio.palestinearchive.R;

// shown when the installed version is too old or the app is under maintenance
public class UpdateScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_screen);

        SharedPreferences pr = getSharedPreferences("PsVersionNameCode", MODE_PRIVATE);
        String newVersion = pr.getString("PsVersionNameCode", "");
        final String urlLinkApp = pr.getString("PsUrlLinkApp", "");
        // Defaults to 1, so a missing flag leads to the update message rather than to maintenance.
        int open = pr.getInt("PsStuatsAppOPEN", 1);

        TextView updateMessage = findViewById(R.id.updateMessage);
        Button updateButton = findViewById(R.id.updateButton);

        if (open == 1) {
            updateMessage.setText("يجب تحديث التطبيق الى الاصدار " + newVersion + " حتى تتمكن من استخدامه.");
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = urlLinkApp;
                    // A stored value that is not a URL, such as a bare package name, is turned
                    // into a Play Store details link; an empty value gives a link with an empty
                    // id.
                    if (!URLUtil.isValidUrl(url)) {
                        url = "https://play.google.com/store/apps/details?id=" + url;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(UpdateScreen.this, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            updateMessage.setText("التطبيق تحت الصيانة... يرجى المحاولة لاحقاً.");
            updateButton.setVisibility(View.GONE);
        }
    }
}
