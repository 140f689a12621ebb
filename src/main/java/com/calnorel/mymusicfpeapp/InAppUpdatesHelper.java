/*
 * Wraps the Play in-app update API around one update mode chosen at construction. getAppUpdateInfo
 * asks the store for update info and, when an update is available and the chosen mode is allowed,
 * starts the update flow through the caller's launcher. resumeUpdate repeats the query later to
 * install a download that already finished or to reopen an update flow still in progress. In
 * flexible mode getAppUpdateInfo also registers a listener that installs the update once its
 * download completes, so unregisterListener should be called afterwards to remove it. All three
 * methods and the listener share the one AppUpdateManager.
 */
package com.calnorel.mymusicfpeapp;

import android.content.Context;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdatesHelper {
    /**
     * Created once per helper and used by every method and by the listener, so the listener is
     * registered and removed on the same manager instance.
     */
    private final AppUpdateManager appUpdateManager;
    /**
     * Expected to equal AppUpdateType.FLEXIBLE or AppUpdateType.IMMEDIATE; for any other value
     * getAppUpdateInfo never starts a flow, resumeUpdate does nothing and no listener is
     * registered.
     */
    private int updateType;

    public InAppUpdatesHelper(Context context, int updateType) {
        appUpdateManager = AppUpdateManagerFactory.create(context);
        this.updateType = updateType;
    }

    public void getAppUpdateInfo(ActivityResultLauncher<IntentSenderRequest> activityResultLauncher) {
        // The listener is registered before the query so that install-state changes from a
        // flexible download are seen; it stays registered until unregisterListener is called.
        if (updateType == AppUpdateType.FLEXIBLE) {
            appUpdateManager.registerListener(installStateUpdatedListener);
        }
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Runs asynchronously once the store answers, so this method returns before any flow
        // starts.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            boolean canUpdateApp = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
            boolean triggerUpdate = false;
            if (updateType == AppUpdateType.FLEXIBLE) {
                triggerUpdate = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);
            } else if (updateType == AppUpdateType.IMMEDIATE) {
                triggerUpdate = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
            }

            // Both checks must pass: for example, an update that is available but allows only the
            // flexible mode while this helper is in immediate mode starts nothing.
            if (canUpdateApp && triggerUpdate)
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(updateType).build());
        });
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed query is only logged; no flow starts and nothing is retried.
                Log.e("123", e.getMessage());
            }
        });
    }
    /**
     * Resumes an update the app had already started, for example after the user left the flow: a
     * flexible download that finished meanwhile is installed, and an update still in progress is
     * shown again.
     */
    public void resumeUpdate(ActivityResultLauncher<IntentSenderRequest> activityResultLauncher) {
        // Only the two known modes re-query the store; other values skip the call entirely.
        if (this.updateType == AppUpdateType.FLEXIBLE || this.updateType == AppUpdateType.IMMEDIATE) {
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                // A finished download is checked first so it is installed instead of the update
                // flow being opened again.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.completeUpdate();
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(updateType).build());
                }
            });
        }
    }
    /**
     * Only flexible mode registered the listener in getAppUpdateInfo, so only that mode removes
     * it.
     */
    public void unregisterListener() {
        if (this.updateType == AppUpdateType.FLEXIBLE) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * The callback reads appUpdateManager when a state update arrives, not when this field is
     * initialized, so it sees the manager assigned in the constructor.
     */
    private final InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate();
            }
        }
    };


}
