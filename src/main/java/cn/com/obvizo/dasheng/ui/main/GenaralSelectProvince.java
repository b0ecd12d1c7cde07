/*
 * Lets the user pick a province as the first step of a province, city and area chain. It loads the
 * city table from InfoConfigUtil, or from TempManager's default copy, which it then saves, and
 * lists the entries whose pci is "-1". The header shows the current province, city and area: from
 * the intent when flag is MyPersonalMessageBillListChangeBill, otherwise from the logged-in
 * member. Tapping a province collects the entries whose pci equals its ci and passes them, with
 * the flag and province name, to GenaralSelectCity.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.City;
import cn.com.obvizo.dasheng.model.pojo.CityList;
import cn.com.obvizo.dasheng.model.pojo.GenaralPCA;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.MemberInfo;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.GenaralProvinceCityAdapter;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.TempManager;
import cn.com.syratia.jiahaoyou.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用选择城市
 */
public class GenaralSelectProvince extends BaseActivity implements AdapterView.OnItemClickListener {

    private Intent intent;
    private ListView mLvCity;// 通用选择地点
    private Intent intentData;
    private Button mBtnBack;
    private List<City> mCitys;
    private GenaralProvinceCityAdapter mAdapter;
    private Context context;
    private String mFlag;// 跳转入该页面的标识
    private String mCityName;// 市
    private String mProvinceId;
    private String mProvinceName;// 省名
    private String mAreaName;// 县名
    private TextView mTvProvince;
    private TextView mTvCity;
    private TextView mTvArea;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.general_select_province);
    }

    /**
     * Intent extras are read first because judgeWhoSelectArea tests mFlag. Widgets are found
     * before listeners and labels are set. getDataAndSetAdapter fills mCitys, which getCityList
     * needs on every tap.
     */
    @Override
    public void initView() {
        context = this;
        getDataFromIntent();
        mAdapter = new GenaralProvinceCityAdapter(this);
        findWidget();
        mLvCity.setOnItemClickListener(this);
        mBtnBack.setOnClickListener(this);
        getDataAndSetAdapter();
        judgeWhoSelectArea();
    }

    /**
     * Any other flag value, including a missing flag, falls back to the stored login info.
     */
    private void judgeWhoSelectArea() {
        if (mFlag != null) {
            if (mFlag.equals("MyPersonalMessageBillListChangeBill")) {
                mTvProvince.setText(mProvinceName);
                mTvCity.setText(mCityName);
                mTvArea.setText(mAreaName);
            } else {
                getDataFromDb();
            }
        } else {
            getDataFromDb();
        }
    }

    private void getDataFromIntent() {
        intentData = getIntent();
        mFlag = intentData.getStringExtra("flag");
        mProvinceName = intentData.getStringExtra("provinceName");
        mCityName = intentData.getStringExtra("cityName");
        mAreaName = intentData.getStringExtra("areaName");
    }

    /**
     * When no login info is stored, the three labels keep their layout text.
     */
    private void getDataFromDb() {
        // 使用UserDbHelper
        UserDBHelper userDBHelper = UserDBHelper.getInstance();
        LoginInfo loginInfo = userDBHelper.getLoginInfo();
        // 判断是否有登录信息
        if (loginInfo != null) {
            MemberInfo memberInfo = loginInfo.getMember();
            // 取省市区
            String province = memberInfo.getProvince();
            String city = memberInfo.getCity();
            String area = memberInfo.getDistrict();
            mTvProvince.setText(province);
            mTvCity.setText(city);
            mTvArea.setText(area);
        }
    }

    private void getDataAndSetAdapter() {
        // 读取保存的城市列表
        CityList cityList = InfoConfigUtil.ReadCityList();
        // 没有保存的城市列表时取默认列表并保存
        if (cityList == null) {
            // The default list is written back so later visits find it through InfoConfigUtil.
            cityList = TempManager.getManager().getCityList(this);
            InfoConfigUtil.WriteCityList(cityList);
            mCitys = cityList.getCityList();
        } else {
            mCitys = cityList.getCityList();
        }
        // 取给适配器赋值的数据
        List<GenaralPCA> prilist = new ArrayList<GenaralPCA>();// 精简了City，便于适配器使用
        // Keeps only each province's name and id. For example, an entry with pci "-1" and ci "10"
        // becomes an item with id "10".
        for (City temCity : mCitys) {
            if (temCity.getPci().equals("-1")) {// pci=-1的为省
                GenaralPCA mGenaralProvince = new GenaralPCA();
                mGenaralProvince.setName(temCity.getCn());
                mGenaralProvince.setId(temCity.getCi());
                prilist.add(mGenaralProvince);
            }
        }
        mAdapter.addDataList(prilist);
        mAdapter.notifyDataSetChanged();
        mLvCity.setAdapter(mAdapter);
    }

    private void findWidget() {
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvProvince = (TextView) findViewById(R.id.tv_province);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mLvCity = (ListView) findViewById(R.id.lv_city);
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
     * Matches each entry's parent id pci against the given province id. For example, province id
     * "10" collects every entry with pci "10", and an id with no matches gives an empty list.
     */
    public List<GenaralPCA> getCityList(String provinceId) {
        List<GenaralPCA> cityList = new ArrayList<GenaralPCA>();
        for (City temCity : mCitys) {
            if (temCity.getPci().equals(provinceId)) {
                GenaralPCA mGenraCity = new GenaralPCA();
                mGenraCity.setName(temCity.getCn());
                mGenraCity.setId(temCity.getCi());
                cityList.add(mGenraCity);
            }
        }
        return cityList;
    }

    /**
     * The tapped province's id is kept in mProvinceId. The city list is cast to Serializable,
     * which holds because getCityList returns an ArrayList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GenaralPCA mGenaralProvince = (GenaralPCA) parent.getItemAtPosition(position);
        mProvinceId = mGenaralProvince.getId();
        String provinceName = mGenaralProvince.getName();
        List<GenaralPCA> cityList = getCityList(mProvinceId);
        intent = new Intent(context, GenaralSelectCity.class);
        intent.putExtra("cityList", (Serializable) cityList);
        intent.putExtra("flag", mFlag);
        intent.putExtra("provinceName", provinceName);
        startActivity(intent);
    }

}
