package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page that inflates layoutId and hands the root to initView and setupViews; its animations are
 * cancelled when its view goes.
 */
public class BaseFragment3 extends BaseFragment2 {
    public int layoutId;

    public void setContentLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(layoutId, container, false);
        initView(inflater, container, root);
        setupViews(inflater, container, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        cancelAnimations();
        super.onDestroyView();
    }

    public void initView(LayoutInflater inflater, ViewGroup container, ViewGroup root) {
    }

    public void setupViews(LayoutInflater inflater, ViewGroup container, ViewGroup root) {
    }

    public void cancelAnimations() {
    }
}
