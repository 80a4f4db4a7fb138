// Stand-in for the AutoLayout library's AutoLayoutActivity (com.zhy.autolayout): the AppCompat
// activity base that the app's BaseActivity extends.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
