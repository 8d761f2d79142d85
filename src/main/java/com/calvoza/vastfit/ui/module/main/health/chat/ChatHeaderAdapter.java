/*
 * Supplies a RecyclerView with one fixed row built from the chat_header layout, and puts no data
 * into it, so everything the header shows comes from the layout resource itself.
 */
package com.calvoza.vastfit.ui.module.main.health.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;

/**
 * 聊天界面头部Adapter
 */

public class ChatHeaderAdapter extends RecyclerView.Adapter<ChatHeaderAdapter.HeaderViewHolder> {

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Left empty because the header row has no per-position content to fill in.
     */
    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at 1, so the header shows even when there are no chat messages.
        return 1;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
