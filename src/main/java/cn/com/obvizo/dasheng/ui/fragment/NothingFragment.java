package cn.com.obvizo.dasheng.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syratia.jiahaoyou.R;

/**
 * Placeholder tab content for features that are not available yet. It only shows the fixed text of
 * its layout and sends no requests.
 */
public class NothingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.general_nothing_fragment, container, false);
    }
}
