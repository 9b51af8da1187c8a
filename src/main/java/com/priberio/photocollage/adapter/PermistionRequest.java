/*
 * Checks the external-storage write and read permissions for an activity and asks the system, in a
 * single request, for whichever of them are not yet granted.
 */
package com.priberio.photocollage.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermistionRequest {
    public static boolean checkAndRequestPermissions(Activity context) {

        final String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        boolean  value = false;

        List<String> listPermissionsNeeded = new ArrayList<>();
        for(String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
                value = false;
            }else{
                value = true;
            }
        }

        // Only the missing permissions are requested, together, with request code 1; the user's
        // answer arrives later in the activity's onRequestPermissionsResult, so the flag returned
        // here cannot reflect it.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }

        return value;
    }
}
