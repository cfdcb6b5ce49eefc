package com.quarilia.mit_atrade.commons.base.activity;

import android.app.Activity;

/**
 * The app's base Activity.
 */
public class AtyBase extends Activity {
}
