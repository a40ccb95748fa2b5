// Stand-in for the barcode scanner library's portrait capture screen (no camera here): the code is
// typed in and sent back as the scan's result (SCAN_RESULT), as a scan would.
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.scan.BarcodeScanIntegrator;

public class CaptureActivityPortrait extends Activity {
    public EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra(BarcodeScanIntegrator.SCAN_RESULT, codeInput.getText().toString()));
            finish();
        });
        root.addView(codeInput);
        root.addView(done);
        setContentView(root);
    }
}
