/*
 * Lists the cities of one province, received as an ArrayList of GenaralPCA under the cityList
 * extra, and on a tap opens GeneralSelectArea for the chosen city. The flag and provinceName
 * extras are passed through unchanged, so the later screen keeps the caller's context.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.obvizo.dasheng.model.pojo.GenaralPCA;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.GenaralProvinceCityAdapter;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;

public class GenaralSelectCity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GenaralProvinceCityAdapter mAdapter;
    private Intent intent;
    private Intent intentData;
    private Button mBtnBack;
    private ListView mlvCity;
    private Context context;
    private String mFlag;// 标识
    private String mProvinceName;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.general_select_city);
    }

    @Override
    public void initView() {
        context = this;
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mAdapter = new GenaralProvinceCityAdapter(this);
        intentData = getIntent();
        // The extra is cast back to ArrayList because GenaralSelectProvince stores the ArrayList
        // built by its getCityList.
        @SuppressWarnings("unchecked")
        ArrayList<GenaralPCA> cityList = (ArrayList<GenaralPCA>) intentData.getSerializableExtra("cityList");
        mFlag = intentData.getStringExtra("flag");
        mProvinceName = intentData.getStringExtra("provinceName");

        mlvCity = (ListView) findViewById(R.id.lv_city);
        mlvCity.setAdapter(mAdapter);
        mAdapter.addDataList(cityList);
        mAdapter.notifyDataSetChanged();
        mBtnBack.setOnClickListener(this);
        mlvCity.setOnItemClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Builds the next intent from the tapped item's id and name plus the stored flag and province
     * name. This screen is not finished, so backing out of the area screen returns here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GenaralPCA mGenaralProvince = (GenaralPCA) parent.getItemAtPosition(position);
        String cityId = mGenaralProvince.getId();
        String cityName = mGenaralProvince.getName();
        intent = new Intent(context, GeneralSelectArea.class);
        intent.putExtra("flag", mFlag);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("provinceName", mProvinceName);
        startActivity(intent);

    }

}
