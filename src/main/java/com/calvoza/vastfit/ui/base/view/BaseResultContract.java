/*
 * Starts a fixed activity class with a Bundle as its extras, and returns the extras of the result
 * Intent as a Bundle.
 */
package com.calvoza.vastfit.ui.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseResultContract extends ActivityResultContract<Bundle, Bundle> {

    private BaseActivity baseActivity;

    private Class activityClass;

    public BaseResultContract(BaseActivity baseActivity, Class activityClass) {
        this.baseActivity = baseActivity;
        this.activityClass = activityClass;
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Bundle input) {
        // Builds the Intent from the stored activity rather than the context passed in.
        Intent intent=new Intent(baseActivity, activityClass);
        intent.putExtras(input);
        return intent;
    }

    @Override
    public Bundle parseResult(int resultCode, @Nullable Intent intent) {
        // resultCode is not checked, so a cancelled result that still carries data returns its
        // extras. Only a null Intent gives null.
        if (intent!=null) {
            Bundle extras=intent.getExtras();
            return extras;
        }
        return null;
    }
}
