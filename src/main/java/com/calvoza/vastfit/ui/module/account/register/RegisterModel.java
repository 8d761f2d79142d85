/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.calvoza.vastfit.ui.module.account.register;

public class RegisterModel {
}
