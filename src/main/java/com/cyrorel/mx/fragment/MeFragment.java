/*
 * Shows the current user's icon, nickname and phone from AppConfig.user, and opens one of four
 * screens from its rows. onCreateView inflates the layout and binds views and click listeners; the
 * values are written in onResume instead, so coming back from a screen that changed the user shows
 * the new ones. All four rows share the one onClick, which picks the target screen by view id.
 */
package com.cyrorel.mx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.R;
import com.cyrorel.mx.activity.CardAuthActivity;
import com.cyrorel.mx.activity.ProfileActivity;
import com.cyrorel.mx.activity.SetTimeActivity;
import com.cyrorel.mx.activity.SettingActivity;
import com.cyrorel.mx.interf.BaseFragmentInterface;
import com.cyrorel.mx.util.Tool;
import com.cyrorel.mx.widget.CircleImageView;

import org.kymjs.kjframe.KJBitmap;

/**
 * The user's icon, nickname and phone (shown again on every resume, since the profile may have
 * changed them), and rows to the profile, free time, identity and settings screens.
 */
public class MeFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {

    CircleImageView icon;
    TextView nickname;
    TextView phone;
    KJBitmap kjBitmap;

    /**
     * Putting the strings in the argument bundle, not in fields, keeps them when the system
     * re-creates the fragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        // Made here so it exists before the first onResume, which always follows onCreateView,
        // calls initData.
        kjBitmap = new KJBitmap();
        icon = view.findViewById(R.id.icon);
        nickname = view.findViewById(R.id.nickname);
        phone = view.findViewById(R.id.phone);
        view.findViewById(R.id.ly_profile).setOnClickListener(this);
        view.findViewById(R.id.ly_time).setOnClickListener(this);
        view.findViewById(R.id.ly_auth).setOnClickListener(this);
        view.findViewById(R.id.ly_setting).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initData() {
        // AppConfig.user must be set before this fragment resumes; the icon string goes through
        // Tool.getImgThumb before it is loaded.
        kjBitmap.display(icon, Tool.getImgThumb(AppConfig.user.getIcon()));
        nickname.setText(AppConfig.user.getNickname());
        phone.setText(AppConfig.user.getPhone());
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.ly_profile:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
            case R.id.ly_time:
                startActivity(new Intent(getActivity(), SetTimeActivity.class));
                break;
            case R.id.ly_auth:
                startActivity(new Intent(getActivity(), CardAuthActivity.class));
                break;
            case R.id.ly_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
