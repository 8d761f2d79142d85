package com.calvoza.vastfit.ui.module.main.camera;

public final class CameraConstants {
}
