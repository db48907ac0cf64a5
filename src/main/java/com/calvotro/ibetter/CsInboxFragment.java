/*
 * Fragment that shows an inbox list. onCreate may take an item action listener from its arguments,
 * and initView creates the adapter, gives it that listener and attaches it to the list view. The
 * adapter gets a listener only if onCreate has set createListener before initView runs; otherwise
 * it gets null.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.CSInboxEntity;

import java.util.List;

public class CsInboxFragment extends BaseFragment3 {

    public ListView listView;
    public InboxAdapter adapter;
    public List<CSInboxEntity.EntriesEntity> entries;
    public InboxAdapter.ItemActionListener createListener;

    /**
     * The layout resource is fixed in the constructor, before any lifecycle method is called.
     */
    public CsInboxFragment() {
        layoutId = R.layout.fragment_csuser_inbox;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The listener is read from the arguments under CS_ARG_CREATE_LISTENER. It stays null
        // without arguments.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.createListener = (InboxAdapter.ItemActionListener) bundle2.getSerializable("CS_ARG_CREATE_LISTENER");
        }
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, ViewGroup viewGroup2) {
        // The list is looked up inside the third argument, viewGroup2, not inside the second.
        this.listView = (ListView) viewGroup2.findViewById(R.id.list_setting);
        this.adapter = new InboxAdapter(getContext());
        this.adapter.listener = this.createListener;
        this.listView.setAdapter(this.adapter);
    }
}
