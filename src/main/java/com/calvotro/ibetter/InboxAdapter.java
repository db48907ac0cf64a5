/*
 * Backs a list of inbox entries, reusing row views through a holder kept in each view's tag. Each
 * bind fills the texts, date and unread badge. Avatar loading and click handling are handed to an
 * optional listener.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.clover_cloud.models.CSInboxEntity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class InboxAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0.
     */
    public List<CSInboxEntity.EntriesEntity> entries;

    /**
     * Optional; when null, avatars are not loaded and clicks do nothing.
     */
    public ItemActionListener listener;

    public Context context;

    public InboxAdapter(Context context) {
        this.context = context;
    }

    public InboxAdapter setEntries(List<CSInboxEntity.EntriesEntity> entries) {
        this.entries = entries;
        return this;
    }

    @Override
    public android.view.View getView(int i, android.view.View convertView, android.view.ViewGroup viewGroup) {
        // With no entries set, the recycled view is returned as is, which may be null.
        if (entries == null) {
            return convertView;
        }

        ViewHolder viewHolder = null;

        // A fresh row is inflated and its child views looked up once and cached in the tag.
        // Recycled rows reuse that cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(com.calvotro.clover_cloud.R.layout.cs_item_inbox, null);
            viewHolder.nicknameView = (TextView) convertView.findViewById(com.calvotro.clover_cloud.R.id.text_nickname);
            viewHolder.usernameView = (TextView) convertView.findViewById(com.calvotro.clover_cloud.R.id.text_username);
            viewHolder.timeView = (TextView) convertView.findViewById(com.calvotro.clover_cloud.R.id.text_time);
            viewHolder.newBadgeView = (TextView) convertView.findViewById(com.calvotro.clover_cloud.R.id.text_new);
            viewHolder.titleView = (TextView) convertView.findViewById(com.calvotro.clover_cloud.R.id.text_title);
            viewHolder.summaryView = (TextView) convertView.findViewById(com.calvotro.clover_cloud.R.id.text_summary);
            viewHolder.avatarView = (ImageView) convertView.findViewById(com.calvotro.clover_cloud.R.id.image_avatar);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CSInboxEntity.EntriesEntity entriesEntity = entries.get(i);
        viewHolder.nicknameView.setText(entriesEntity.getUser_nickname());
        viewHolder.usernameView.setText(entriesEntity.getUser_username());
        // Title and summary are hidden when null, so a recycled row never shows text left from a
        // previous entry.
        if (entriesEntity.getTitle() != null) {
            viewHolder.titleView.setVisibility(android.view.View.VISIBLE);
            viewHolder.titleView.setText(entriesEntity.getTitle());
        } else {
            viewHolder.titleView.setVisibility(android.view.View.GONE);
        }
        if (entriesEntity.getSummary() != null) {
            viewHolder.summaryView.setVisibility(android.view.View.VISIBLE);
            viewHolder.summaryView.setText(entriesEntity.getSummary());
        } else {
            viewHolder.summaryView.setVisibility(android.view.View.GONE);
        }
        Calendar cal = Calendar.getInstance();
        // published_at is in seconds; multiplying by 1000L in long math gives milliseconds, e.g.
        // 1500000000 becomes 1500000000000 without int overflow.
        cal.setTimeInMillis(entriesEntity.getPublished_at() * 1000L);
        // Date is formatted in the device's default time zone, so the same timestamp can show a
        // different day on different devices.
        viewHolder.timeView.setText(android.text.format.DateFormat.format("yyyy-MM-dd", cal.getTime()).toString());

        // Read entries hide the new badge and unread ones show it. Both branches are set because
        // rows are recycled.
        if (entriesEntity.isRead()) {
            viewHolder.newBadgeView.setVisibility(android.view.View.GONE);
        } else {
            viewHolder.newBadgeView.setVisibility(android.view.View.VISIBLE);
        }

        //load avatar
        if (listener != null) {
            listener.loadAvatar(viewHolder.avatarView, entriesEntity.getUser_avatar_url());
        }

        // A new listener is set on each bind, so it always reports the entry bound at this
        // position rather than one from an earlier use of the view. The 800 value is passed to
        // DebouncedClickListener2.
        convertView.setOnClickListener(new DebouncedClickListener2(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The listener is checked at click time, not at bind time, so one set after
                // binding still receives clicks.
                if (listener != null)
                    listener.onItemClick(context, view, entriesEntity);
            }
        }, 800));

        return convertView;
    }

    @Override
    public int getCount() {
        if (entries != null)
            return entries.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed here; the entry reaches callers through onItemClick instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView nicknameView;
        public TextView usernameView;
        public TextView timeView;
        public TextView newBadgeView;
        public TextView titleView;
        public TextView summaryView;
        public ImageView avatarView;
    }

    /**
     * Serializable, so an implementation can be stored where serializable values are required.
     */
    public interface ItemActionListener extends Serializable {
        void loadAvatar(ImageView avatarView, String url);

        void onItemClick(Context context, android.view.View view, CSInboxEntity.EntriesEntity entriesEntity);

    }
}
