package com.ellelix.collaboration.activity.oa;

import android.app.Activity;

/**
 * 打卡页面: only started from the 打卡 entry of SignInHistoryFragment's add menu, which the menu never offers.
 */
public class SignInActivity extends Activity {
}
