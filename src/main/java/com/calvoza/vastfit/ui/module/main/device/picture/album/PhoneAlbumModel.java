package com.calvoza.vastfit.ui.module.main.device.picture.album;

import com.calvoza.vastfit.ui.base.model.BaseModel;

/**
 * Album model with no behavior of its own; BaseModel is given the presenter.
 */
public class PhoneAlbumModel extends BaseModel<PhoneAlbumContract.IPhoneAlbumPresenter> implements PhoneAlbumContract.IPhoneAlbumModel {
    public PhoneAlbumModel(PhoneAlbumContract.IPhoneAlbumPresenter p) {
        super(p);
    }
}
