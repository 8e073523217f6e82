package com.github.dfqin.grantor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Replacement for Grantor's transparent permission activity (see PermissionsUtil for why grantor
 * itself can't be used here). It asks for the permissions, reports to the caller's listener and
 * finishes. When given a tip, a refusal shows the tip dialog: its ensure button opens the app's
 * settings page and the listener gets the state on return; cancel reports the refusal.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_KEY = "key";
    static final String EXTRA_TIP = "tip";
    private static final int REQUEST_PERMISSION = 64;
    private static final int REQUEST_SETTINGS = 65;

    private String[] mPermissions;
    private PermissionListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        mListener = PermissionsUtil.takeListener(getIntent().getStringExtra(EXTRA_KEY));
        if (mListener == null) {
            // Recreated after the process was lost: nobody waits for the answer any more.
            finish();
            return;
        }
        requestPermissions(mPermissions, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionsUtil.hasPermission(this, mPermissions)) {
            report();
        } else if (getIntent().hasExtra(EXTRA_TIP)) {
            showTip();
        } else {
            report();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS) {
            report();
        }
    }

    private void showTip() {
        String[] tip = getIntent().getStringArrayExtra(EXTRA_TIP);
        new AlertDialog.Builder(this)
                .setTitle(tip[0])
                .setMessage(tip[1])
                .setCancelable(false)
                .setNegativeButton(tip[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report();
                    }
                })
                .setPositiveButton(tip[3], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, REQUEST_SETTINGS);
                    }
                })
                .show();
    }

    private void report() {
        if (PermissionsUtil.hasPermission(this, mPermissions)) {
            mListener.permissionGranted(mPermissions);
        } else {
            mListener.permissionDenied(mPermissions);
        }
        finish();
    }
}
