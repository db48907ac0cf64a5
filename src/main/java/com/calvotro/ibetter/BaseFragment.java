package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A page that inflates layoutId, binds its views, then runs the hooks below on the new root.
 */
public class BaseFragment extends BaseFragment2 {
    public int layoutId;
    public View rootView;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /** The host activity, with its realm. */
    public BaseActivity2 getBaseActivity() {
        return (BaseActivity2) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(layoutId, container, false);
        rootView = root;
        ButterKnife.bind(this, root);
        onCreateView(inflater, container, root);
        onViewCreated(inflater, container, root);
        setupView(inflater, container, root);
        onCreateContentView(inflater, container);
        checkAchievements(inflater, container);
        return root;
    }

    public void onCreateView(LayoutInflater inflater, ViewGroup container, ViewGroup root) {
    }

    public void onViewCreated(LayoutInflater inflater, ViewGroup container, ViewGroup root) {
    }

    public void setupView(LayoutInflater inflater, ViewGroup container, ViewGroup root) {
    }

    public void onCreateContentView(LayoutInflater inflater, ViewGroup container) {
    }

    public void checkAchievements(LayoutInflater inflater, ViewGroup container) {
    }
}
