package com.calvoza.vastfit.ui.module.main.device.picture.album;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * Empty view, presenter and model roles for the album screen, kept only for the MVP base types.
 */
public interface PhoneAlbumContract {

    interface IPhoneAlbumView extends BaseContract.IBaseView{
    }

    interface IPhoneAlbumPresenter extends BaseContract.IBasePresenter{
    }

    interface IPhoneAlbumModel {
    }
}
