/*
 * Shows the About screen by inflating the activity_about layout when the activity is created; it
 * has no state or behaviour beyond that.
 */
package de.obreria.eightqueens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the About text; MainActivity's options menu starts it.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
