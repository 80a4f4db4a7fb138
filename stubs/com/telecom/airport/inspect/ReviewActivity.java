// Stand-in for the toilet-inspection module's review screen (com.telecom.airport.inspect), a separate
// module of the host: it opens in the orientation asked for and shows the inspector it was started
// for (extras "inspector_username", "inspector_account", "inspector_phone", "orientation").
package com.telecom.airport.inspect;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

public class ReviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        TextView inspector = new TextView(this);
        inspector.setText(getIntent().getStringExtra("inspector_username") + "\n"
                + getIntent().getStringExtra("inspector_account") + "\n"
                + getIntent().getStringExtra("inspector_phone"));
        setContentView(inspector);
    }
}
