/*
 * Base list adapter that keeps the items in mData, inflates layout mRes for each new row and
 * passes each row to the subclass's getItemView with a ViewHolder that caches child views by ID.
 * The holder rides in the row's tag, so recycled rows skip both inflation and repeated lookups.
 * Each mutator changes mData, then calls notifyDataSetChanged.
 */
package com.solnorix.admin.commons.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有ListView适配器的基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    protected Context mContext;

    protected int mRes;

    public BaseListAdapter(Context context, int res, List<T> data) {
        mContext = context;
        // A non-null list is kept by reference, so caller edits to it change getCount but only
        // redraw after notifyDataSetChanged.
        mData = data == null ? new ArrayList<T>() : data;
        mRes = res;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        return position < mData.size() && position >= 0 ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            try {
                // On inflation failure the data is cleared, an Activity context is finished and an
                // empty View stands in for the row.
                convertView = View.inflate(mContext, mRes, null);
            } catch (Exception ex) {
                removeAll();
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                return new View(mContext);
            }

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return getItemView(position, convertView, holder);
    }

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public class ViewHolder {

        private SparseArray<View> cache = new SparseArray<View>();

        private View root;

        public ViewHolder(View v) {
            this.root = v;
        }

        public <T extends View> T findView(int resId) {
            @SuppressWarnings("unchecked")
            T t = (T) cache.get(resId);
            // A miss is looked up under root and cached; an ID with no view caches null, so it is
            // searched again on every call.
            if (t == null) {
                t = (T) root.findViewById(resId);
                cache.put(resId, t);
            }

            return t;
        }
    }

    public void addAll(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addAll(int index, List<T> data) {
        mData.addAll(index, data);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        mData.remove(t);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Passing mData itself empties it, since clear runs before addAll.
     */
    public void replaceAll(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

}
