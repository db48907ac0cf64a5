package com.calvotro.ibetter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One wheel of a picker: a row of fixed height per item showing its text. The scroll listeners
 * read the selection from the wheel's position and colour the rows; a tapped row scrolls the
 * wheel to it.
 */
public class WheelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A picker entry: the text shown and the value it stands for. */
    public static class WheelItem {

        public final String text;

        public final int value;

        public WheelItem(Object text, int value) {
            this.text = String.valueOf(text);
            this.value = value;
        }
    }

    public final Context context;

    public final int itemHeight;

    public List<WheelItem> items;

    /** Text size in sp; 0 keeps the default. */
    public int textSize;

    public WeakReference<RecyclerView> recyclerViewRef;

    public WheelAdapter(Context context, int itemHeight) {
        this.context = context;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        textView.setGravity(Gravity.CENTER);
        if (textSize > 0) textView.setTextSize(textSize);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).text);
        holder.itemView.setOnClickListener(v -> {
            RecyclerView recyclerView = recyclerViewRef != null ? recyclerViewRef.get() : null;
            if (recyclerView != null) recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
        });
    }
}
