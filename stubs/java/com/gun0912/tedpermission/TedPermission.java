// Stand-in for the TedPermission library: checks runtime permissions and asks Android for the missing ones.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private static final String TAG = "ted_permission";
    private static final int REQUEST_CODE = 42;

    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls onPermissionGranted at once when everything is granted; otherwise a headless fragment
     * asks for the missing permissions and reports the answer.
     */
    public void check() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Empty permissions grant at once here, whereas TedPermission throws
        // IllegalArgumentException when setPermissions or setPermissionListener was never called.
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // The context must be a FragmentActivity here. TedPermission asks from its own transparent
        // activity, so any Context works there.
        PermissionFragment fragment = new PermissionFragment();
        fragment.request = this;
        fragment.missing = missing.toArray(new String[0]);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    private void deliver(List<String> denied) {
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            if (deniedMessage != null) {
                // Shown as a toast here, whereas TedPermission shows the denied message in a
                // dialog that can open the app's settings.
                Toast.makeText(context, deniedMessage, Toast.LENGTH_SHORT).show();
            }
            listener.onPermissionDenied(denied);
        }
    }

    /** Headless fragment that owns one permission request. */
    public static class PermissionFragment extends Fragment {
        TedPermission request;
        String[] missing;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // re-created by the system without its request: nothing to report to
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) return;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < missing.length; i++) {
                boolean granted = false;
                for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                    if (permissions[j].equals(missing[i])) {
                        granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                if (!granted) denied.add(missing[i]);
            }
            TedPermission done = request;
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.deliver(denied);
        }
    }
}
