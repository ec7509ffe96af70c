package library.common.framework.logic.permissions;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permissions: onGranted at once when all are held, otherwise asks the system (after
 * showing the rationale when the system says so) and calls onGranted only if every one was
 * granted, onDenied otherwise.
 */
public class MPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity activity;

    public MPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public MPermissions(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public void request(String rationale, String[] permissions, PermissionsCallback callback) {
        List<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (showRationale && rationale != null && !rationale.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> launch(asked, callback))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onDenied())
                    .show();
        } else {
            launch(asked, callback);
        }
    }

    private void launch(String[] permissions, PermissionsCallback callback) {
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = registry.register("MPermissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    boolean granted = !result.isEmpty();
                    for (Boolean value : result.values()) {
                        granted &= Boolean.TRUE.equals(value);
                    }
                    if (granted) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                });
        holder[0] = launcher;
        launcher.launch(permissions);
    }

    public interface PermissionsCallback {
        void onGranted();

        void onDenied();
    }
}
