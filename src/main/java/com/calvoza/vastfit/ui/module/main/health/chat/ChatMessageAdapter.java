/*
 * Shows a list of ChatMessageInfo entries in rows that each hold both a sent layout and a received
 * layout, making one visible and hiding the other by message type. Avatars are read as URIs from
 * preferences and loaded with Glide, with bundled icons as the fallback. Sent messages also get a
 * time line whose format and visibility depend on the row position, whether the message is from
 * today, and the gap since the previous message. The list is shared by reference with the caller,
 * and addMessage, replaceMessage and setMessages change it and then notify the RecyclerView.
 */
package com.calvoza.vastfit.ui.module.main.health.chat;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.PrefUtil;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder> {

    /**
     * Used for Glide requests and for reading the avatar URIs from preferences on every bind.
     */
    private Context context;
    /**
     * Not copied: the caller's list is used directly, so changes made through this adapter are
     * seen by the caller too, and the reverse also holds.
     */
    private List<ChatMessageInfo> messageList;

    public ChatMessageAdapter(Context context, List<ChatMessageInfo> messageList) {
        this.context = context;
        this.messageList = messageList;
    }


    /**
     * Appends to the end of the list and gets the row position to announce by looking the message
     * up in the list, rather than by taking the new size.
     */
    public void addMessage(ChatMessageInfo message){
        this.messageList.add(message);
        notifyItemInserted(this.messageList.indexOf(message));
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, final int position) {
        // The position indexes straight into messageList, so the list must not change without a
        // matching notify call.
        ChatMessageInfo message = messageList.get(position);
        int type = message.getType();
        //设置聊天内容、用户头像
        switch (type) {
            // Type 16 is the sent branch, and it is the only branch that goes on to the time logic
            // below the switch.
            case 16:        //发送的消息
                holder.tvSendContent.setText(message.getContent());

                // An empty string stands for no saved avatar and selects the default icon.
                // Otherwise the placeholder shows while Glide loads the URI.
                String uriStr = PrefUtil.getString(context, "user_avatar_uri", "");
                if(!uriStr.isEmpty()){
                    Glide.with(context)
                            .load(Uri.parse(uriStr))
                            .placeholder(R.mipmap.ic_logo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .into(holder.ivSendPicture);
                }else{
                    // Set explicitly so that a recycled row does not keep an avatar that was
                    // loaded for another message.
                    holder.ivSendPicture.setImageResource(R.mipmap.ic_logo);
                }

                //采用多状态布局的方式，利用View.setVisiable来控制窗口内容的展示
                holder.rlSend.setVisibility(View.VISIBLE);
                holder.rlReceived.setVisibility(View.GONE);
                break;
            // Type 17 is the received branch. It returns early, so received rows never run the
            // time logic and always hide the time line.
            case 17:        //接收的消息，不显示时间
                holder.tvReceiveContent.setText(message.getContent());

                String uriStr2 = PrefUtil.getString(context, "robot_avatar_uri", "");
                if(!uriStr2.isEmpty()){
                    Glide.with(context)
                            .load(Uri.parse(uriStr2))
                            .placeholder(R.mipmap.ic_chat_logo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .into(holder.ivReceivePicture);
                }else{
                    holder.ivReceivePicture.setImageResource(R.mipmap.ic_chat_logo);
                }

                holder.tvChatTime.setVisibility(View.GONE);
                holder.rlSend.setVisibility(View.GONE);
                holder.rlReceived.setVisibility(View.VISIBLE);
                return;
            // Any other type returns without touching the row's views.
            default:
                return;
        }

        /**
         * 根据聊天时间来是否显示
         */
        // 显示时间
        if (position > 1) {

            //判断是否是今天
            String date1 = DateUtils.formatDate(messageList.get(position).getTimestamp(), "yyyy-MM-dd");
            // Both dates are formatted as yyyy-MM-dd and compared as strings, so a message counts
            // as from today only if its calendar date matches the current date exactly.
            String date = DateUtils.getCurrentDate("yyyy-MM-dd");
            if(!date.equals(date1)){
                //不是今天

                if (isTimeGapExceeded(messageList.get(position - 1).getTimestamp(), messageList.get(position).getTimestamp())) {
                    // For a message from another day, the time shown includes the date. For
                    // example, a message 10 minutes after the previous one on an earlier day shows
                    // as yyyy-MM-dd HH:mm.
                    String time = DateUtils.formatDate(messageList.get(position).getTimestamp(), "yyyy-MM-dd HH:mm");
                    holder.tvChatTime.setText(time);
                    holder.tvChatTime.setVisibility(View.VISIBLE);
                } else        //未超过规定时间
                    holder.tvChatTime.setVisibility(View.GONE);

            } else {

                // The previous row is used whatever its type, so the gap can be measured from a
                // received message.
                if (isTimeGapExceeded(messageList.get(position - 1).getTimestamp(), messageList.get(position).getTimestamp())) {
                    String time = DateUtils.formatDate(messageList.get(position).getTimestamp(), "HH:mm");
                    holder.tvChatTime.setText(time);
                    holder.tvChatTime.setVisibility(View.VISIBLE);
                } else        //未超过规定时间
                    holder.tvChatTime.setVisibility(View.GONE);
            }

        } else {                //前两条消息
            // Positions 0 and 1 always show the time as HH:mm, with no gap check and no date.
            String time = DateUtils.formatDate(messageList.get(position).getTimestamp(), "HH:mm");
            holder.tvChatTime.setText(time);
            holder.tvChatTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断消息时间是否超过规定范围
     * */
    public final boolean isTimeGapExceeded(long beforeTime,long currentTime){
        // The test is strictly greater than 300000. A difference of exactly 300000 returns false,
        // and a negative difference (the previous message is later) also returns false. For
        // example, 10:00 followed by 10:06 gives 360000 and shows the time, while 10:00 followed
        // by 10:05 does not.
        return currentTime-beforeTime>5*60*1000;    //前后消息相隔5分钟以上，返回true
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list was last given to the adapter, either the one from the
        // constructor or the one from setMessages.
        return messageList.size();
    }

    public void replaceMessage(int index, ChatMessageInfo message) {
        // The index counts back from the end: with 5 messages, index 1 replaces position 4, the
        // last one. Index 0 or an index greater than the size falls outside the list and throws.
        messageList.set(messageList.size() - index, message);
        notifyItemChanged(messageList.indexOf(message));
    }

    /**
     * Each holder keeps references to both the sent views and the received views, because
     * onBindViewHolder chooses which group to show on every bind.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder{

        TextView tvChatTime;

        RelativeLayout rlSend;

        ImageView ivSendPicture;

        TextView tvSendContent;

        RelativeLayout rlReceived;

        ImageView ivReceivePicture;

        TextView tvReceiveContent;

        /**
         * The lookups run once per holder, so binding only sets text, images and visibility.
         */
        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);

            tvChatTime = itemView.findViewById(R.id.tv_chat_time);
            rlSend = itemView.findViewById(R.id.rl_send);
            ivSendPicture = itemView.findViewById(R.id.iv_send_picture);
            tvSendContent = itemView.findViewById(R.id.tv_send_content);
            rlReceived = itemView.findViewById(R.id.rl_received);
            ivReceivePicture = itemView.findViewById(R.id.iv_receive_picture);
            tvReceiveContent = itemView.findViewById(R.id.tv_receive_content);
        }
    }

    /**
     * Replaces the list reference instead of copying it. After this call, addMessage and
     * replaceMessage change the list passed in here, not the one given to the constructor.
     */
    public void setMessages(List<ChatMessageInfo> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }
}
