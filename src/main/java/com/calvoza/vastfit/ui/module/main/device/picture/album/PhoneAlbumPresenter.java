/*
 * Wires a phone album view to its model: the constructor hands the view to the base presenter, and
 * createModel builds a model that holds this presenter.
 */
package com.calvoza.vastfit.ui.module.main.device.picture.album;

import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

public class PhoneAlbumPresenter extends BasePresenter<PhoneAlbumContract.IPhoneAlbumView, PhoneAlbumModel>
        implements PhoneAlbumContract.IPhoneAlbumPresenter {

    public PhoneAlbumPresenter(PhoneAlbumContract.IPhoneAlbumView view) {
        super(view);
    }

    @Override
    public PhoneAlbumModel createModel() {
        return new PhoneAlbumModel(this);
    }
}
