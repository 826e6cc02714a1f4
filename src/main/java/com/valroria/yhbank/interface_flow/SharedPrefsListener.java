/*
 * Redeclares the change callback of SharedPreferences.OnSharedPreferenceChangeListener, so
 * implementers receive the changed preferences object and its key.
 */
package com.valroria.yhbank.interface_flow;

import android.content.SharedPreferences;

/**
 * <p/>
 * SharedPreferences接口
 */
public interface SharedPrefsListener extends SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);
}
