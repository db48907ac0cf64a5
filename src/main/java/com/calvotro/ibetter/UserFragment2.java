package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

/**
 * The profile editor (SettingActivity type 1): avatar, cover, ID, nickname, location, bio and the
 * password page. The edits go into {@link #user}, which the activity's Done sends to the server.
 */
public class UserFragment2 extends BaseFragment3 {
    public static final int[] ITEMS = {100, 101, 103, 102, 104, 105, 107};

    public ListView listView;
    public SettingsAdapter2 adapter;
    public CSUserEntity user;
    public SettingsAdapter2.ItemListener createListener;

    public UserFragment2() {
        layoutId = R.layout.fragment_csuser_setting;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            this.user = (CSUserEntity) args.getSerializable("CS_ARG_USER");
            this.createListener = (SettingsAdapter2.ItemListener) args.getSerializable("CS_ARG_CREATE_LISTENER");
        }
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, ViewGroup root) {
        this.listView = (ListView) root.findViewById(R.id.list_setting);
        this.adapter = new SettingsAdapter2(getActivity()).setUser(user);
        this.adapter.listener = this.createListener;
        this.adapter.itemTypes = ITEMS;
        this.listView.setAdapter(this.adapter);
    }
}
