/*
 * Generic RecyclerView adapter whose view types are layout ids. getItemViewType reads the id from
 * each ListItem, onCreateViewHolder inflates it through the shared InflaterHolder, and
 * onBindViewHolder passes the item to the holder's bindTo. BaseViewHolder caches the views it
 * looks up and offers chainable setters that skip ids missing from the layout.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.models.CSBackupListItem;

import java.util.List;

public class ItemListAdapter<T extends ItemListAdapter.ListItem> extends RecyclerView.Adapter {
    /**
     * A null list counts as empty in getItemCount; otherwise it must cover every position that the
     * RecyclerView binds.
     */
    public List<? extends ListItem> items;

    /**
     * Must be a BackupFragment.AdapterDependencies whenever onCreateViewHolder runs, because it is
     * cast to that type there.
     */
    public InflaterHolder inflaterHolder;

    public static abstract class BaseViewHolder<T extends ListItem> extends RecyclerView.ViewHolder {

        // Cache of looked-up child views by id.
        public final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View view) {
            super(view);
        }

        public abstract void bindTo(T item);

        public <E extends View> E getView(int viewId) {
            // SparseArray.get returns null both for an unknown id and for a stored null, so an id
            // missing from the layout is searched for again on every call.
            View resultView = this.views.get(viewId);
            if (resultView == null) {
                resultView = this.itemView.findViewById(viewId);
                this.views.put(viewId, resultView);
            }
            // The cast is unchecked, so a wrong E type only fails where the caller uses the
            // result.
            return (E) resultView;
        }

        /**
         * This setter and the two below do nothing when the id is not found, and each returns the
         * holder so calls can be chained.
         */
        public BaseViewHolder setImageUri(int id, Uri uri) {
            ImageView imageView = (ImageView) getView(id);
            if (imageView != null) {
                imageView.setImageURI(uri);
            }
            return this;
        }

        public BaseViewHolder setText(int viewId, CharSequence charSequence) {
            TextView textView = (TextView) getView(viewId);
            if (textView != null) {
                textView.setText(charSequence);
            }
            return this;
        }

        public BaseViewHolder setVisible(int viewId, boolean z) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(z ? View.VISIBLE : View.GONE);
            }
            return this;
        }
    }

    public static abstract class InflaterHolder {

        public LayoutInflater inflater;

        public InflaterHolder(Context context) {
            this.inflater = LayoutInflater.from(context);
        }
    }

    public static abstract class ListItem {
        /**
         * Set while ListItem's constructor runs, before any subclass field is assigned, so
         * getLayoutId must not depend on subclass state; the value then stays fixed for the item's
         * lifetime.
         */
        public int layoutId = getLayoutId();

        public int getItemViewType() {
            return this.layoutId;
        }

        public abstract int getLayoutId();
    }

    public ItemListAdapter(Context context, InflaterHolder inflaterHolder) {
        this.inflaterHolder = inflaterHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<? extends ListItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return this.items.get(position).getItemViewType();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.bindTo(this.items.get(index));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InflaterHolder inflaterHolder = this.inflaterHolder;
        // viewType is a layout id as ListItem reports it, so it is inflated directly; attachToRoot
        // is false because RecyclerView adds the view itself.
        View inflate = inflaterHolder.inflater.inflate(viewType, parent, false);
        BackupFragment.AdapterDependencies adapterDependencies = (BackupFragment.AdapterDependencies) inflaterHolder;
        // Only the CSBackupListItem view type gets a holder; every other type is still inflated
        // and then returns null.
        if (viewType == CSBackupListItem.VIEW_TYPE) {
            return new CSBackupListItem.BaseCategoryViewHolder(inflate, adapterDependencies.firstDependency, adapterDependencies.secondDependency);
        }
        return null;
    }
}
