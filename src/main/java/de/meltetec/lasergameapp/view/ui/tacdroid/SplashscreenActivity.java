/*
 * Shows the splash layout for three seconds, then opens MainActivity and finishes itself.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;

/**
 * SplashscreenActivity
 * einfacher Code für den Splashscreen
 */
public class SplashscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        setTitle("");

        // The Handler posts on the main thread's looper. finish() removes the splash from the back
        // stack, so Back in MainActivity does not return here.
        new Handler().postDelayed(()->{
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                , 3000L);
    }
}
