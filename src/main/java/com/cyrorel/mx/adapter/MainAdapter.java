/*
 * Supplies the four pages of a fragment pager, with positions 0 to 3 mapped to the order, spit,
 * research and me fragments. Each fragment is created on its first request through its newInstance
 * factory and then kept in a field. Later requests for the same position return that same object.
 */
package com.cyrorel.mx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyrorel.mx.fragment.MeFragment;
import com.cyrorel.mx.fragment.OrderFragment;
import com.cyrorel.mx.fragment.ResearchFragment;
import com.cyrorel.mx.fragment.SpitFragment;

public class MainAdapter extends FragmentPagerAdapter {
    OrderFragment orderFragment;
    SpitFragment spitFragment;
    ResearchFragment researchFragment;
    MeFragment meFragment;

    public MainAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        switch (i) {
            case 0:
                if (orderFragment == null)
                    orderFragment = OrderFragment.newInstance("1", "1");
                fragment = orderFragment;
                break;
            case 1:
                if (spitFragment == null)
                    spitFragment = SpitFragment.newInstance("2", "2");
                fragment = spitFragment;
                break;
            case 2:
                if (researchFragment == null)
                    researchFragment = ResearchFragment.newInstance("3", "4");
                fragment = researchFragment;
                break;
            case 3:
                if (meFragment == null)
                    meFragment = MeFragment.newInstance("4", "4");
                fragment = meFragment;
                break;
        }
        // A position outside 0 to 3 returns null.
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the number of cases in getItem.
        return 4;
    }
}
