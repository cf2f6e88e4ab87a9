/*
 * Shows the health_tips_female layout as its whole screen; it keeps no state and reads no intent
 * extras.
 */
package de.zennorel.apps.factory.bmicalculator;

import android.app.Activity;
import android.os.Bundle;

public class HealthTipsFemale extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_tips_female);
    }
}
