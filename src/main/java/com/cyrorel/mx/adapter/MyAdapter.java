package com.cyrorel.mx.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own items; subclasses build the rows in getRealView and report row
 * actions through the handler. add and remove do not redraw: call notifyDataSetChanged.
 */
public abstract class MyAdapter<T> extends BaseAdapter {
    protected Context context;
    protected Handler handler;
    protected List<T> data = new ArrayList<T>();

    public MyAdapter(Context context) {
        this.context = context;
    }

    public MyAdapter(Context context, Handler handler) {
        this(context);
        this.handler = handler;
    }

    public void add(T item) {
        data.add(item);
    }

    public void remove(int position) {
        data.remove(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    public abstract View getRealView(int position, View convertView, ViewGroup parent);
}
