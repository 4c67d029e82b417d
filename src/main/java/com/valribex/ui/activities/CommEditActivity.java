/*
 * Single-field edit screen. Pressing save returns the typed text, together with the edit id from
 * the intent, under result code 9999 and closes the screen. Unlike the address screen, an empty
 * value is accepted and returned.
 */
package com.valribex.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.valribex.R;
import com.valribex.config.Constants;
import com.valribex.utils.MyLog;

public class CommEditActivity extends SaveButtonActionBarActivity {
	
	private static final String TAG = "ProfileNameActivity";
	EditText etItem;
	int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_edit);
		etItem = (EditText)findViewById(R.id.et_item);
		
		// Defaults to 0 and is passed back unchanged, so the caller can match the result to the
		// field it opened.
		id = getIntent().getIntExtra(Constants.KEY_EDIT_ID, 0);
		
		setOnSaveListener(new IOnSaveClickListener() {
			
			@Override
			public void OnSave() {
				MyLog.d(TAG,"name="+etItem.getText().toString());
				Intent data = new Intent();
                data.putExtra(Constants.KEY_EDIT_ID, id);
                data.putExtra(Constants.KEY_EDIT_VALUE, etItem.getText().toString());
                setResult(9999, data);
                finish();
			}
		});
	}
}
