package com.calvotro.ibetter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.kndfdxg.dfdgjg.R;

import java.util.List;

/**
 * The icon chooser's grid: one cell per icon of the icon set, the checked one selected.
 */
public class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String iconName);
    }

    public final Context context;

    public final List<String> iconNames;

    public int checkedPosition = -1;

    public OnItemClickListener onItemClickListener;

    public IconAdapter(Context context) {
        this.context = context;
        this.iconNames = AppUtils.getIconSetNames(context);
    }

    @Override
    public int getItemCount() {
        return iconNames != null ? iconNames.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final String name = iconNames.get(position);
        AppUtils.loadIconImage(context, (ImageView) holder.itemView.findViewById(R.id.image_icon), name);
        holder.itemView.setSelected(position == checkedPosition);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition(), name);
        });
    }
}
