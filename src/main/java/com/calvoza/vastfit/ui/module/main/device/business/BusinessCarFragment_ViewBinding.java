/*
 * Wires each of the eight entry views of BusinessCarFragment to its onClick handler, and removes
 * that wiring on unbind. Each view is fetched with a required lookup and stored in its own field.
 * Each gets a DebouncingOnClickListener that forwards the clicked view to target.onClick, so the
 * fragment tells the entries apart by id. The stored references let unbind detach every listener,
 * after which none of the views can call into the fragment. The constructor is marked for the UI
 * thread and expects a layout that contains all eight ids.
 */
package com.calvoza.vastfit.ui.module.main.device.business;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class BusinessCarFragment_ViewBinding implements Unbinder {
    private BusinessCarFragment target;

    /**
     * These fields exist only so unbind can reach each view again to remove its listener.
     */
    private View qqView;
    private View wechatView;
    private View facebookView;
    private View twitterView;
    private View whatsappView;
    private View instagramView;
    private View personageView;
    private View otherView;

    @UiThread
    public BusinessCarFragment_ViewBinding(BusinessCarFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
        qqView = view;
        // The debouncing listener ignores a click that follows another before the UI thread
        // re-enables clicks, so a quick double tap opens one QR page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view itself lets the shared handler branch on its id.
                target.onClick(clicked);
            }
        });
        // The remaining seven entries repeat the same lookup, store and forward steps with their
        // own ids.
        view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_facebook, "method 'onClick'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_twitter, "method 'onClick'");
        twitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_whatsapp, "method 'onClick'");
        whatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onClick'");
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personage, "method 'onClick'");
        personageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other, "method 'onClick'");
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BusinessCarFragment target = this.target;
        // The target is nulled on the first unbind, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed before the references are dropped, so views that outlive the
        // binding no longer call into the fragment.
        qqView.setOnClickListener(null);
        qqView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        twitterView.setOnClickListener(null);
        twitterView = null;
        whatsappView.setOnClickListener(null);
        whatsappView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        personageView.setOnClickListener(null);
        personageView = null;
        otherView.setOnClickListener(null);
        otherView = null;
    }
}
