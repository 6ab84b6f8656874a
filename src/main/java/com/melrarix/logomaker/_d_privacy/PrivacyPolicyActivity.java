/*
 * Activity that only inflates the privacy policy layout on creation; the shown content comes from
 * that layout.
 */
package com.melrarix.logomaker._d_privacy;

import android.os.Bundle;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.baseclass.BaseActivity;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
