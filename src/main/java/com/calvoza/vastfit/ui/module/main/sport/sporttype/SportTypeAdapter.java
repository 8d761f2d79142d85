/*
 * Shows sport types as a grid of items, each with an icon, a name and one action button, for
 * either the chosen list or the list still open to choose. Each item is a 1-based type number that
 * indexes both the SportType string array and the icon table at type minus 1. The list comes in
 * through setListSportType as given, or through filterSportTypes, which first drops types that
 * have no icon; both refresh the whole grid. A tap on the action button passes that item's type
 * number to the listener.
 */
package com.calvoza.vastfit.ui.module.main.sport.sporttype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SportTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Mode flag: 1 shows the delete button, and any other value shows the add button.
     */
    private int type;
    /**
     * Starts empty, so getItemCount returns 0 until a list is set.
     */
    private List<Integer> listSportType = new ArrayList<>();
    private String[] arraySportType;
    private int[] arrayIcon;

    public SportTypeAdapter(Context context, int type) {
        this.context = context;
        arraySportType = context.getResources().getStringArray(R.array.SportType);
        // One icon per type, at index type minus 1; an entry of 0 means the type has no icon, and
        // filterSportTypes hides it. For example, type 2 reads index 1, the outdoor cycling icon,
        // while type 1 reads index 0 and is dropped.
        arrayIcon = new int[]{0,
                R.mipmap.ic_sport_type_outdoor_cycling,
                0,
                R.mipmap.ic_sport_type_indoor_running,
                R.mipmap.ic_sport_type_outdoor_running,
                R.mipmap.ic_sport_type_swim,
                R.mipmap.ic_sport_type_walk,
                R.mipmap.ic_sport_type_weightlifting,
                R.mipmap.ic_sport_type_yoga,
                R.mipmap.ic_sport_type_badminton,
                R.mipmap.ic_sport_type_basketball,
                R.mipmap.ic_sport_type_jump_rope,
                R.mipmap.ic_sport_type_free_exercise,
                R.mipmap.ic_sport_type_football,
                R.mipmap.ic_sport_type_mountaineering,
                R.mipmap.ic_sport_type_pingpong,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
        };

        this.type = type;
    }

    public void setListSportType(List<Integer> listSportType) {
        // Keeps the caller's list object itself, with no copy and no icon check.
        this.listSportType = listSportType;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Builds a new list in the given order that holds only the types whose icon entry is non-zero;
     * every type must lie between 1 and the icon table length.
     */
    public void filterSportTypes(List<Integer> listAllSportType) {
        List<Integer> listChangeTemp = new ArrayList<>();
        for (int i = 0; i < listAllSportType.size(); i++) {
            Logger.d("可选" + listAllSportType.get(i));
            if (arrayIcon[listAllSportType.get(i) - 1] != 0) {
                listChangeTemp.add(listAllSportType.get(i));
            }
        }
        listSportType = listChangeTemp;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return listSportType.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SportTypeViewHolder holder = (SportTypeViewHolder) viewHolder;
        // Icon and name use the same type minus 1 index, so both arrays must cover every type
        // shown.
        holder.iv_type_icon.setImageResource(arrayIcon[listSportType.get(position) - 1]);
        holder.tv_type_name.setText(arraySportType[listSportType.get(position) - 1]);
        if (type == 1) {
            holder.iv_type_operate.setBackgroundResource(R.mipmap.delete_sport_type);
        } else {
            holder.iv_type_operate.setBackgroundResource(R.mipmap.add_sport_type);
        }
        // A new listener is set on each bind and reads the holder's adapter position at tap time,
        // so it reports the item now at that position and not the one from an older bind.
        holder.iv_type_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onItemOperate(listSportType.get(holder.getAdapterPosition()));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sport_type_update, viewGroup, false);
        return new SportTypeViewHolder(view);
    }

    public class SportTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_icon;
        TextView tv_type_name;
        ImageView iv_type_operate;

        public SportTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            iv_type_operate = itemView.findViewById(R.id.iv_type_operate);

        }
    }

    // 定义一个接口
    public interface OnClickListener {
        /**
         * Receives the type number of the tapped item; the same callback serves both add and
         * delete, and the receiver decides what to do.
         */
        public void onItemOperate(int type);

    }

    /**
     * Must be set before any action button is tapped, because the tap handler calls it without a
     * null check.
     */
    private OnClickListener mOnClickListener;
}
