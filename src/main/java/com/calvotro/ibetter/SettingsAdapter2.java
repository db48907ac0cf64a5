/*
 * ListView adapter for a user profile settings screen, where each entry of itemTypes is a row id
 * that picks both the row's layout and its content. getItemViewType groups the ids into three view
 * types. getView inflates the matching layout once, caches its views in a ViewHolder, and on every
 * bind first clears what a recycled row may still hold. Content comes from user, image loading and
 * password clicks go to listener, and the avatar and cover rows start an image picker on activity.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

import java.io.Serializable;

public class SettingsAdapter2 extends BaseAdapter {
    /**
     * View type values must stay between 0 and getViewTypeCount() minus one, because ListView uses
     * them as indexes into its recycler.
     */
    private static final int TYPE_BASE = 0;
    private static final int TYPE_INPUT = 1;
    private static final int TYPE_GRID = 2;

    /**
     * The adapter casts this listener to SettingsItemHandler, so an assigned listener must also
     * implement that type.
     */
    public static interface ItemListener extends Serializable {


    }

    public LayoutInflater inflater;
    public ItemListener listener;
    public Activity activity;
    public CSUserEntity user;
    /**
     * Row ids in display order; null means an empty list.
     */
    public int[] itemTypes;


    public SettingsAdapter2(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns this for chaining. It does not refresh the list, so rows already shown keep old
     * values until the adapter is notified.
     */
    public SettingsAdapter2 setUser(CSUserEntity user) {
        this.user = user;
        return this;
    }

    @Override
    public int getCount() {
        return itemTypes != null ? itemTypes.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Ids 102, 104 and 105 are edit rows and 200 is a line row; any other id, such as 103 or
        // 107, uses the base layout.
        switch (itemTypes[position]) {
            case 102:
            case 104:
            case 105:
                return TYPE_INPUT;
            case 200:
                return TYPE_GRID;
            default:
                return TYPE_BASE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int LAYOUT;
        ViewHolder holder;
        View layout = null;
        // getCount is 0 when itemTypes is null, so a ListView does not ask for rows in that state.
        if(itemTypes==null){
            return null;
        }
        if(convertView == null) {
            holder = new ViewHolder();
            switch (getItemViewType(position)) {
                case TYPE_INPUT:
                    LAYOUT = R.layout.cs_item_setting_edit;
                    // Inflating with a null parent drops the layout parameters set on the XML
                    // root.
                    layout = inflater.inflate(LAYOUT, null);
                    // Each layout is searched for the same four ids, and an id the layout lacks
                    // comes back null, which is why the summary and widget frame are null-checked
                    // later.
                    holder.titleView = (TextView) layout.findViewById(R.id.title);
                    holder.summaryView = (TextView) layout.findViewById(R.id.summary);
                    holder.widgetFrame = (LinearLayout) layout.findViewById(R.id.widget_frame);
                    holder.editInput = (EditText) layout.findViewById(R.id.edit_input);
                    break;
                case TYPE_GRID:
                    LAYOUT = R.layout.cs_item_line;
                    layout = inflater.inflate(LAYOUT, null);
                    holder.titleView = (TextView) layout.findViewById(R.id.title);
                    holder.summaryView = (TextView) layout.findViewById(R.id.summary);
                    holder.widgetFrame = (LinearLayout) layout.findViewById(R.id.widget_frame);
                    holder.editInput = (EditText) layout.findViewById(R.id.edit_input);
                    break;
                case TYPE_BASE:
                    LAYOUT = R.layout.cs_item_setting_base;
                    layout = inflater.inflate(LAYOUT, null);
                    holder.titleView = (TextView) layout.findViewById(R.id.title);
                    holder.summaryView = (TextView) layout.findViewById(R.id.summary);
                    holder.widgetFrame = (LinearLayout) layout.findViewById(R.id.widget_frame);
                    holder.editInput = (EditText) layout.findViewById(R.id.edit_input);
                    break;

            }
            layout.setTag(holder);
        } else {
            layout = convertView;
            // ListView passes back a view of the same view type, so the cached holder fits this
            // row's layout.
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click lambdas below can capture it.
        final int id = itemTypes[position];
        // Clears what the recycled row showed before: added widgets, click handler and summary
        // text.
        if(holder.widgetFrame!=null)
            holder.widgetFrame.removeAllViews();
        layout.setOnClickListener(null);
        if(holder.summaryView != null)
            holder.summaryView.setText(null);
        // The old watcher is detached before setText below; otherwise the new text would be
        // reported to the previous row's watcher.
        if(holder.watcher != null) {
            holder.editInput.removeTextChangedListener(holder.watcher);
            holder.watcher = null;
        }
        switch (id) {
            case 100:
                holder.titleView.setText(R.string.cs_user_setting_avatar);
                // Opens the system content picker for images, with request code 11 telling this
                // result apart from the cover row's 12.
                layout.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(intent, 11);
                });
                // The dimension is truncated to whole pixels for a square icon with an 8 dp right
                // margin.
                int iconSize = (int) activity.getResources().getDimension(R.dimen.user_icon_width);
                ImageView imageView = new ImageView(activity);
                if(listener != null) {
                    ((SettingsItemHandler) listener).loadImage(imageView, id);
                }
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(iconSize, iconSize);
                llp.rightMargin = AppUtils.dpToPxInt(8.0F);
                holder.widgetFrame.addView(imageView, llp);

                break;
            case 101:
                holder.titleView.setText(R.string.cs_user_setting_cover);
                layout.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(intent, 12);
                });
                iconSize = (int) activity.getResources().getDimension(R.dimen.user_icon_width);
                imageView = new ImageView(activity);
                if(listener != null)
                    ((SettingsItemHandler) listener).loadImage(imageView, id);
                llp = new LinearLayout.LayoutParams(iconSize, iconSize);
                llp.rightMargin = AppUtils.dpToPxInt(8.0F);
                holder.widgetFrame.addView(imageView, llp);

                break;
            case 103:
                // titleView and summaryView are used here without null checks, so the base layout
                // must contain both ids.
                holder.titleView.setText("iCity ID");
                if(user != null)
                    holder.summaryView.setText(user.getUsername());
                break;
            case 102:
                holder.titleView.setText(R.string.cs_user_setting_name);
                holder.editInput.setHint(R.string.cs_user_setting_name_hint);
                // Text is set before the watcher is attached, so filling the field does not
                // trigger it.
                if(user != null)
                    holder.editInput.setText(user.getNickname());
                // Keeping the watcher in the holder lets the next bind of this view remove it.
                holder.editInput.addTextChangedListener(holder.watcher = new NameTextWatcher2(this));
                break;
            case 104:
                holder.titleView.setText(R.string.cs_user_setting_location);
                holder.editInput.setHint(R.string.cs_user_setting_location_hint);
                if(user != null && user.getInfo() != null)
                    holder.editInput.setText(user.getInfo().getLocation());
                holder.editInput.addTextChangedListener(holder.watcher = new LocationTextWatcher(this));
                break;
            case 105:
                holder.titleView.setText(R.string.cs_user_setting_about);
                holder.editInput.setHint(R.string.cs_user_setting_about_hint);
                holder.editInput.setMaxLines(5);
                if(user != null && user.getInfo() != null)
                    holder.editInput.setText(user.getInfo().getBio());
                holder.editInput.addTextChangedListener(holder.watcher = new BioTextWatcher(this));
                break;
            case 107:
                holder.titleView.setText(R.string.cs_user_setting_password);
                layout.setOnClickListener(v -> {
                    // listener is read at click time rather than at bind time, so a listener set
                    // later still receives the click.
                    if(listener != null)
                        ((SettingsItemHandler) listener).onItemClick(activity, v, id);
                });
                break;


        }
        return layout;
    }
    /**
     * Per-row cache of the looked-up views plus the currently attached text watcher.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView summaryView;
        public EditText editInput;
        public LinearLayout widgetFrame;
        public TextWatcher watcher;
    }


}
