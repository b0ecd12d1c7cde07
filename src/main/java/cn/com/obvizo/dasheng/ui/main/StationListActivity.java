/*
 * Shows the gas stations handed over in the launching intent and returns the user's choice to the
 * caller through the activity result. initView reads the list from the "station_list" extra and
 * feeds it to a StationAdapter. Tapping a row puts that station into the "choosen_station" extra
 * and finishes with RESULT_OK. Tapping the title finishes with RESULT_CANCELED and returns no
 * data.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.GasStation;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.StationAdapter;
import cn.com.syratia.jiahaoyou.R;

import java.util.List;

public class StationListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView mTvTitle;
    private ListView mLvStation;
    private StationAdapter mStationAdapter;
    private List<GasStation> mStationList;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.station_list_activity);
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.txt_title_bar);
        mLvStation = findViewById(R.id.lv_station);

        // The activity itself is registered as the title's click listener; onClickEvent is where
        // that tap is handled.
        mTvTitle.setOnClickListener(this);
        mLvStation.setOnItemClickListener(this);

        // The cast is unchecked. If the extra is absent, mStationList is null.
        mStationList = (List<GasStation>) getIntent().getSerializableExtra("station_list");

        mStationAdapter = new StationAdapter(this);
        mLvStation.setAdapter(mStationAdapter);
        mStationAdapter.addDataList(mStationList);
        mStationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mTvTitle) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mStationList directly, so the adapter rows must stay in the same
        // order as this list.
        GasStation station = mStationList.get(position);

        Intent intent = new Intent();
        intent.putExtra("choosen_station", station);

        setResult(RESULT_OK, intent);

        finish();
    }
}
