// Stand-in for com.zhy:autolayout's AutoLayoutActivity, not the real library: a plain
// AppCompatActivity that keeps layouts as written (no screen-size scaling).
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
