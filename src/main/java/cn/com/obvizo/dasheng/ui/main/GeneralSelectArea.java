/*
 * Shows the areas belonging to one city and records the user's pick. The city id, the city name,
 * the province name and a flag come in with the launching intent. The areas are the entries of the
 * stored city list whose parent id matches that city id. Tapping an area writes the province, city
 * and area names into the "SP" preferences and opens the next screen. The flag decides which
 * preference keys are written and which screen opens.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.obvizo.dasheng.model.pojo.City;
import cn.com.obvizo.dasheng.model.pojo.CityList;
import cn.com.obvizo.dasheng.model.pojo.GenaralPCA;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.GenaralProvinceCityAdapter;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;
import java.util.List;

public class GeneralSelectArea extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * The full city list from InfoConfigUtil, set in getDataAndSetAdapter; getAreaList scans it,
     * so it must be loaded before any lookup.
     */
    private List<City> mCitys;
    private String mFlag;
    private Button mBtnBack;
    private ListView mLvCity;
    private GenaralProvinceCityAdapter mAdapter;
    private List<GenaralPCA> mAreaList;
    private Intent intentData;
    private Intent intent;

    private Context context;

    private String mProvinceName;
    private String mCityName;
    private String mCityId;
    private SharedPreferences mSharedPreferences;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.general_select_area);
    }

    @Override
    public void initView() {
        context = this;
        // findWidget creates the adapter and finds the list view, and getDataFromIntent sets
        // mCityId. Both must run before getDataAndSetAdapter, which uses all three.
        findWidget();
        getDataFromIntent();
        getDataAndSetAdapter();
        mBtnBack.setOnClickListener(this);
        mLvCity.setOnItemClickListener(this);

    }

    private void getDataAndSetAdapter() {
        CityList cityList = InfoConfigUtil.ReadCityList();
        mCitys = cityList.getCityList();
        mLvCity.setAdapter(mAdapter);
        // Attaching the adapter before filling it is fine, because notifyDataSetChanged below
        // redraws the list with the new rows.
        mAreaList = getAreaList(mCityId);
        mAdapter.addDataList(mAreaList);
        mAdapter.notifyDataSetChanged();
    }

    private void findWidget() {
        mSharedPreferences = getSharedPreferences(
                "SP", MODE_PRIVATE);
        mLvCity = (ListView) findViewById(R.id.lv_city);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mAdapter = new GenaralProvinceCityAdapter(this);
    }

    private void getDataFromIntent() {
        intentData = getIntent();
        mFlag = intentData.getStringExtra("flag");
        mCityId = intentData.getStringExtra("cityId");
        mCityName = intentData.getStringExtra("cityName");
        mProvinceName = intentData.getStringExtra("provinceName");
    }

    /**
     * Does a linear scan that keeps the cities' order. Each match becomes a GenaralPCA named from
     * getCn with the id from getCi. For example, if two cities have getPci equal to cityId, the
     * result has those two in list order. With no match, the result is an empty list and the
     * screen shows no rows.
     */
    public List<GenaralPCA> getAreaList(String cityId) {
        List<GenaralPCA> areaList = new ArrayList<GenaralPCA>();
        for (City city : mCitys) {

            if (city.getPci().equals(cityId)) {
                GenaralPCA genaralProvince = new GenaralPCA();
                genaralProvince.setName(city.getCn());
                genaralProvince.setId(city.getCi());
                areaList.add(genaralProvince);
            }
        }
        return areaList;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row comes from the adapter, so the position indexes into the list that was built
        // from mAreaList.
        GenaralPCA genaralProvince = (GenaralPCA) parent
                .getItemAtPosition(position);
        String areaName = genaralProvince.getName();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The null check covers an intent without a "flag" extra. A missing flag, or any other
        // value, falls through to the personal message screen.
        if (mFlag != null && mFlag.equals("MyPersonalMessageBillListChangeBill")) {
            intent = new Intent(context, MyPersonalMessageBillListChangeBill.class);
            putDataInSpBill(areaName, editor);
        } else {
            intent = new Intent(context, MyPersonalMessageActivity.class);
            putDataInSp(areaName, editor);
        }
        // The activity does not call finish here, so it stays on the back stack under the screen
        // it opens.
        startActivity(intent);
    }

    /**
     * commit writes synchronously. Because this runs before startActivity, the next screen can
     * read the three values as soon as it starts.
     */
    private void putDataInSp(String areaName, SharedPreferences.Editor editor) {
        editor.putString("provinceName", mProvinceName);
        editor.putString("cityName", mCityName);
        editor.putString("areaName", areaName);
        editor.commit();
    }

    /**
     * These are the same three values under keys ending in "Bill", so the bill screen's selection
     * is stored apart from the personal one.
     */
    private void putDataInSpBill(String areaName, SharedPreferences.Editor editor) {
        editor.putString("provinceNameBill", mProvinceName);
        editor.putString("cityNameBill", mCityName);
        editor.putString("areaNameBill", areaName);
        editor.commit();
    }
}
