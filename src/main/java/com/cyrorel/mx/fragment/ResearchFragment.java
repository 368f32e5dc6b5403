/*
 * Inflates fragment_research and shows it unchanged: onCreateView calls initView and then
 * initData, as the other fragments do, but both are empty, so the page holds only what its layout
 * declares. newInstance stores its two strings under "param1" and "param2" in the argument bundle.
 */
package com.cyrorel.mx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.mx.R;
import com.cyrorel.mx.interf.BaseFragmentInterface;

/**
 * A plain page of its own; it has nothing to load.
 */
public class ResearchFragment extends Fragment implements BaseFragmentInterface {

    public static ResearchFragment newInstance(String param1, String param2) {
        ResearchFragment fragment = new ResearchFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_research, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }
}
