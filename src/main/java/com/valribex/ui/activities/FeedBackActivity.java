/*
 * Collects free-text feedback and sends it to the server. A click on the send button reads the
 * text box and rejects empty input with an inline error. Otherwise it posts the text through
 * HttpApi and closes the screen once the request reports success.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.Utils;

public class FeedBackActivity extends BaseActionBarActivity implements View.OnClickListener {

    private static final String TAG = "FeedBackActivity";
    EditText etFeedback;
    View mBtnSend; //发送按钮
    Context mCtx;
    TextView mTitle;//dialog title

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mCtx keeps the activity so the anonymous callback in sendFeedBack can show a tip and
        // cast it back to finish the screen.
        mCtx = this;
        setContentView(R.layout.activity_feedback);
        mTitle = (TextView) findViewById(R.id.dlg_title);
        mTitle.setText(getString(R.string.dlg_title_feedback));
        mBtnSend = findViewById(R.id.send);
        mBtnSend.setOnClickListener(this);
        etFeedback = (EditText) findViewById(R.id.et_feedback);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.send == id) {
            String feedback = etFeedback.getText().toString();
            // Only the exact empty string is rejected; whitespace-only text such as "  " is still
            // sent.
            if (feedback.isEmpty()) {
                etFeedback.setError(getString(R.string.tip_feedback));
                return;
            }
            sendFeedBack(feedback);
    }
    }

    void sendFeedBack(String feedback) {
        HttpApi.httpFeedBack(mCtx, feedback, new IHttpCallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                Utils.showTip(mCtx, getString(R.string.tip_send_success), true);
                ((FeedBackActivity) mCtx).finish();
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
