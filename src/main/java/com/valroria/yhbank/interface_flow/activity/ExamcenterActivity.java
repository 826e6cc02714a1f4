/*
 * Plain Activity subclass that adds no members, so it shows nothing itself.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;

public class ExamcenterActivity extends Activity {
}
