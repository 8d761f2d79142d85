/*
 * Declares the sport screen's contract. The view must start locating, move the map to coordinates
 * and take location fixes; the model and presenter add no methods.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.location.Location;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface SportContract {

    interface ISportModel {

    }

    interface ISportView extends BaseContract.IBaseView {

        void startLocating();

        void moveMapTo(double latitude, double longitude);

        void onLocationReceived(Location location);
    }

    interface ISportPresenter extends BaseContract.IBasePresenter {

    }


}
