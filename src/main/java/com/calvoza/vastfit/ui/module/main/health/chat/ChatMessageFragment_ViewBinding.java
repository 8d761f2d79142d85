/*
 * Binds ChatMessageFragment's annotated fields to the views in a given layout with Butter Knife.
 * It sends clicks on the four clickable views to onViewClicked, and unbind undoes all of this.
 */
package com.calvoza.vastfit.ui.module.main.health.chat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.MyEditText;

public class ChatMessageFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ChatMessageFragment target;

    /**
     * Kept so that unbind can remove this view's click listener even after the fragment field has
     * been set to null.
     */
    private View viewChatTextMode;

    private View viewChatAudioStart;

    private View viewChatAudioStop;

    private View viewChatSend;

    /**
     * Every lookup is required, so a missing id or a view of the wrong type throws at once, before
     * any field is used.
     */
    @UiThread
    public ChatMessageFragment_ViewBinding(final ChatMessageFragment target, View source) {
        this.target = target;

        // Views without click handling are found and cast in a single step.
        target.llChatHeader = Utils.findRequiredViewAsType(source, R.id.ll_chat_header, "field 'llChatHeader'", LinearLayout.class);
        target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
        target.rlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
        View view;
        // The description string names both the field and the handler, so a failure message says
        // which binding needed the view.
        view = Utils.findRequiredView(source, R.id.iv_chat_text_mode, "field 'ivChatTextMode' and method 'onViewClicked'");
        target.ivChatTextMode = Utils.castView(view, R.id.iv_chat_text_mode, "field 'ivChatTextMode'", ImageView.class);
        viewChatTextMode = view;
        // A debouncing listener drops a repeat click that comes before the previous click has been
        // handled, and forwards the rest to the fragment's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat_audio_start, "field 'btnChatAudioStart' and method 'onViewClicked'");
        target.btnChatAudioStart = Utils.castView(view, R.id.btn_chat_audio_start, "field 'btnChatAudioStart'", Button.class);
        viewChatAudioStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat_audio_stop, "field 'btnChatAudioStop' and method 'onViewClicked'");
        target.btnChatAudioStop = Utils.castView(view, R.id.btn_chat_audio_stop, "field 'btnChatAudioStop'", Button.class);
        viewChatAudioStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
        target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_chat_send, "field 'ivChatSend' and method 'onViewClicked'");
        target.ivChatSend = Utils.castView(view, R.id.iv_chat_send, "field 'ivChatSend'", ImageView.class);
        viewChatSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last lookup. After this every field the fragment reads has been assigned.
        target.etChatContent = Utils.findRequiredViewAsType(source, R.id.et_chat_content, "field 'etChatContent'", MyEditText.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local variable first, so the fields can still be cleared after
        // this.target is set to null.
        ChatMessageFragment target = this.target;
        // Throws on a second call instead of ignoring it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so any later unbind call fails at the check above.
            this.target = null;

            target.llChatHeader = null;
            target.rvChat = null;
            target.rlAudio = null;
            target.ivChatTextMode = null;
            target.btnChatAudioStart = null;
            target.btnChatAudioStop = null;
            target.rlInput = null;
            target.llText = null;
            target.ivChatSend = null;
            target.etChatContent = null;

            // The listeners are removed from the views themselves, so the views no longer point
            // back to the fragment after unbinding.
            this.viewChatTextMode.setOnClickListener((null));
            this.viewChatTextMode = null;
            this.viewChatAudioStart.setOnClickListener((null));
            this.viewChatAudioStart = null;
            this.viewChatAudioStop.setOnClickListener((null));
            this.viewChatAudioStop = null;
            this.viewChatSend.setOnClickListener((null));
            this.viewChatSend = null;
        }
    }
}
