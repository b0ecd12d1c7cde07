package cn.com.obvizo.dasheng.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in mDataList. Subclasses set mContext in their
 * constructor and bind rows in getView.
 */
public abstract class AbsListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    /**
     * Never null, so getCount works before any data is set.
     */
    protected List<T> mDataList = new ArrayList<T>();

    protected ListView mListView;

    /**
     * Replaces the rows with a copy of the list (null empties it). Callers pass their whole list
     * again after each change, so the rows are not appended here.
     */
    public void addDataList(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the list to the rows (the next page).
     */
    public void addMoreDataList(List<T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearAdapterListData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
