/*
 * Shows a single name field whose save button only logs the entered text and closes the screen.
 * The value is not stored.
 */
package com.valribex.ui.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.valribex.R;
import com.valribex.utils.MyLog;

/** 名称编辑 */
public class ProfileNameActivity extends SaveButtonActionBarActivity
{
    private static final String TAG = "ProfileNameActivity";
    EditText etName;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_name);
        etName = (EditText)findViewById(R.id.et_name);
        setOnSaveListener(new IOnSaveClickListener()
        {
            
            @Override
            public void OnSave()
            {
                // Nothing is passed back through setResult, so the caller receives no name from
                // this screen.
                MyLog.d(TAG, "name=" + etName.getText().toString());
                finish();
            }
        });
    }
}
