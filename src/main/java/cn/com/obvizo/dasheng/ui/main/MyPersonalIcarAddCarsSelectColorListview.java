/*
 * Picker that shows one list of strings and returns the tapped one to the caller as the "result"
 * extra with RESULT_OK. The list comes from the first key that is set, checking "colors",
 * "brands", "modeCodeList" and "mOils" in that order. The add-car screen sets exactly one of these
 * keys per launch.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.CarsColorAdapter;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;

public class MyPersonalIcarAddCarsSelectColorListview extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mListview;
	private CarsColorAdapter mAdapter;
	private String[] mColors;
	private String[] mBrands;
	private String[] mModeCodeList;
	private String[] mOils;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.my_personal_icar_add_cars_select_color_listview);
	}

	@Override
	public void initView() {
		mListview = (ListView) findViewById(R.id.listview);
		mAdapter = new CarsColorAdapter(this);
		Intent intent = getIntent();
		// Assumes extras are present; the add-car screen always attaches a bundle, even when the
		// array in it is null.
		Bundle mBundle = intent.getExtras();
		mColors = mBundle.getStringArray("colors");
		mBrands = mBundle.getStringArray("brands");
		mModeCodeList = mBundle.getStringArray("modeCodeList");
		mOils = mBundle.getStringArray("mOils");

		// Only the first non-null array is added; if all four are null, no data is added to the
		// adapter.
		if (mColors != null) {
			ArrayList<String> mColorList = new ArrayList<String>();
			for (int i = 0; i < mColors.length; i++) {
				mColorList.add(mColors[i]);
			}
			mAdapter.addDataList(mColorList);
			mAdapter.notifyDataSetChanged();
		} else if (mBrands != null) {
			ArrayList<String> mBrandList = new ArrayList<String>();
			for (int i = 0; i < mBrands.length; i++) {
				mBrandList.add(mBrands[i]);
			}
			mAdapter.addDataList(mBrandList);
			mAdapter.notifyDataSetChanged();
		} else if (mModeCodeList != null) {
			
			ArrayList<String> mTypeList = new ArrayList<String> ();
			for (int i = 0; i < mModeCodeList.length; i++) {
				mTypeList .add(mModeCodeList [i]);
			}
			mAdapter.addDataList(mTypeList );
			mAdapter.notifyDataSetChanged();
		} else if (mOils != null) {
			ArrayList<String> mOilList = new ArrayList<String>();
			for (int i = 0; i < mOils.length; i++) {
				mOilList.add(mOils[i]);
			}
			mAdapter.addDataList(mOilList);
			mAdapter.notifyDataSetChanged();
		}
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);
	}

	/**
	 * No view here is given a click listener; rows are handled by onItemClick instead.
	 */
	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String mString = (String) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("result", mString);
		// Setting the result before finish lets the caller's onActivityResult receive it under the
		// request code it used.
		setResult(RESULT_OK, intent);
		finish();
	}
}
