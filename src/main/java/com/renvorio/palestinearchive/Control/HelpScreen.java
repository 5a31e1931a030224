package com.renvorio.palestinearchive.Control;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvorio.palestinearchive.R;

// how to use the app (options menu -> help)
public class HelpScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);
    }
}
