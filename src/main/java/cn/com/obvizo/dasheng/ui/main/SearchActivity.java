/*
 * Searches gas stations by name around the user's coordinates and returns the chosen ones to the
 * caller under "choosen_station". While the input field has focus the keyword history list is
 * shown; once a search starts, the result list is shown instead. A search from the button or from
 * a history row clears old results and sends one request. On a non-empty reply, onHttpRecvOK
 * returns the whole list at once; otherwise it shows the "station_list" passed in, with a
 * no-result tip. History is read and written through InfoConfigUtil, newest first, and the history
 * list's footer row clears it.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch.HttpTag;
import cn.com.obvizo.dasheng.http.HttpEngine.HttpCode;
import cn.com.obvizo.dasheng.model.pojo.HistoryKeyword;
import cn.com.obvizo.dasheng.model.pojo.NearData;
import cn.com.obvizo.dasheng.model.pojo.NearGasStation;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.HistoryKeywordAdapter;
import cn.com.obvizo.dasheng.ui.adapter.NearStationAdapter;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.InfoConfigUtil;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnItemClickListener, OnFocusChangeListener, OnKeyListener {

    /**
     * Stations from the latest non-empty reply; onHttpRecvOK refills it and goMapView passes it
     * back whole.
     */
    private List<NearGasStation> mGasStationList;
    private NearData mNearData;
    /**
     * Stations passed in by the caller, shown only as a fallback when a search finds nothing; null
     * if the extra is absent.
     */
    private List<NearGasStation> mNearGasStationList;

    // 需传递的参数
    private double mUserLongitude; // 经度，用户所在位置
    private double mUserLatitude; // 纬度，用户所在位置

    private RelativeLayout mRlBack;
    private EditText mEtStationName;
    private Button mBtnSearch;
    private TextView mTvNoResultTips;
    private ListView mLvSearchResult;
    private ListView mLvHistoryKeyword;
    private NearStationAdapter mNearStationAdapter;
    private HistoryKeywordAdapter mHistoryKeywordAdapter;

    private HistoryKeyword mHistoryKeyword;
    /**
     * Footer row of the history list. It always sits last, which lets onItemClick tell a clear
     * request from a keyword tap.
     */
    private View mHistoryFooterView;

    private LoadingDialog mLoadingDialog;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.near_search_activity);
    }

    @Override
    public void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mEtStationName = (EditText) findViewById(R.id.et_keyword_input);
        mBtnSearch = (Button) findViewById(R.id.btn_search_keyword);
        mTvNoResultTips = (TextView) findViewById(R.id.tv_no_result_tips);
        mLvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        mLvHistoryKeyword = (ListView) findViewById(R.id.lv_history_search);
        mHistoryFooterView = LayoutInflater.from(this).inflate(R.layout.clear_keyword_item, null);
        mNearGasStationList = (List<NearGasStation>) getIntent().getSerializableExtra("station_list");
        mGasStationList = new ArrayList<NearGasStation>();
        mLoadingDialog = new LoadingDialog(this);

        mNearStationAdapter = new NearStationAdapter(this);
        mLvSearchResult.setAdapter(mNearStationAdapter);

        mHistoryKeywordAdapter = new HistoryKeywordAdapter(this);
        mLvHistoryKeyword.setAdapter(mHistoryKeywordAdapter);

        // Both coordinates default to 0 when the extras are missing, and the search is then
        // centred there.
        mUserLongitude = getIntent().getDoubleExtra("user_longitude", 0);
        mUserLatitude = getIntent().getDoubleExtra("user_latitude", 0);

        initListener();
        // Fills the history list at start, before the field has taken focus.
        initHistoryKeyword();
    }

    private void initListener() {
        mRlBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mEtStationName.setOnKeyListener(this);
        mLvHistoryKeyword.setOnItemClickListener(this);
        // A tapped result is returned as a one-element list, so the caller reads the same key and
        // type as for a full search result.
        mLvSearchResult.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<NearGasStation> selGasStationList = new ArrayList<NearGasStation>();
                selGasStationList.add((NearGasStation) mNearStationAdapter.getItem(position));
                Intent addIntent = new Intent();
                addIntent.putExtra("choosen_station", (Serializable) selGasStationList);
                setResult(Activity.RESULT_OK, addIntent);
                finish();
            }
        });
        mEtStationName.setOnFocusChangeListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mRlBack) {
            quitActivity(true);
        } else if (v == mBtnSearch) {
            // An empty or blank keyword stops here with a tip, so nothing is stored or requested.
            String keyword = mEtStationName.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                TipsToast.getInstance().showTipsError(getString(R.string.near_input_name_tips));
            } else {
                // Saved before the request, so the keyword stays in history even if the search
                // fails.
                saveHistoryKeyword(keyword);
                MobileUtil.hideKeyboard(this);
                toReqData(keyword);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer is added after all keyword rows, so the last position is the clear row. Any
        // other row searches its keyword directly without saving it again.
        if (position == mLvHistoryKeyword.getCount() - 1) {
            clearHistoryKeyword();
        } else {
            // Switches to the result list before searching, so the reply appears in the visible
            // list.
            changeListStatus(false);
            toReqData(mHistoryKeywordAdapter.getItem(position).toString());
        }
    }

    private void toReqData(String keyword) {
        // The no-result tip is hidden and the result adapter emptied before each request, so stale
        // rows can't show beside the new reply.
        mTvNoResultTips.setVisibility(View.GONE);
        // Dropping focus fires onFocusChange with false, which also keeps the result list in view.
        mEtStationName.clearFocus();
        mNearStationAdapter.clearAdapterListData();
        mNearStationAdapter.notifyDataSetInvalidated();
        reqStationData(keyword);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil.i("search_debug", "onFocusChange hasFocus: " + hasFocus);
        // Focus decides which list shows: gaining it shows the history and reloads it, and losing
        // it shows the results.
        changeListStatus(hasFocus);
        if (hasFocus) {
            initHistoryKeyword();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back pressed while the field holds focus only drops that focus, which swaps to the
        // result list instead of leaving. Returning true consumes the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mEtStationName.clearFocus();
            return true;
        }
        return false;
    }

    /**
     * 改变List View的展示状态，是展示历史搜索，还是展示搜索结果
     *
     * @param isDisplayHistory 是否显示历史搜索 true：显示历史搜索 false：显示搜索结果
     */
    private void changeListStatus(boolean isDisplayHistory) {
        if (isDisplayHistory) {
            mLvHistoryKeyword.setVisibility(View.VISIBLE);
            mLvSearchResult.setVisibility(View.GONE);
        } else {
            mLvHistoryKeyword.setVisibility(View.GONE);
            mLvSearchResult.setVisibility(View.VISIBLE);
        }
    }

    private void reqStationData(String stationName) {
        LogUtil.i("search_debug", "reqStationData name: " + stationName);
        showLoading();
        // Only the first page within radius 10 is requested, so stations beyond that never reach
        // the list.
        int radius = 10;
        int page = 1;
        // 不过滤，设为默认值
        String gasType = "";
        HttpDataRequest httpDataRequest = DaShengGas.getInstance().getGasStationCoordList(mUserLongitude, mUserLatitude, radius, page, stationName, gasType);
        TaskManager.startHttpDataRequset(httpDataRequest, this);
    }

    private void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.showDlg(getString(R.string.dialog_loading_msg));
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.closeDlg();
        }
    }

    private void goMapView() {
        Intent addIntent = new Intent();
        addIntent.putExtra("choosen_station", (Serializable) mGasStationList);
        setResult(Activity.RESULT_OK, addIntent);
        finish();
    }

    private void initNoResultList() {
        // Does nothing when no fallback list was passed, leaving the result list empty and the tip
        // hidden.
        if (mNearGasStationList != null && mNearGasStationList.size() > 0) {
            mTvNoResultTips.setVisibility(View.VISIBLE);
            mNearStationAdapter.addDataList(mNearGasStationList);
            mNearStationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化历史记录
     */
    private void initHistoryKeyword() {
        // Reloads from storage each time focus returns, so keywords saved since the last load
        // appear.
        mHistoryKeyword = InfoConfigUtil.ReadHistoryKeyword();
        if (mHistoryKeyword != null && mHistoryKeyword.getKeywordList() != null && mHistoryKeyword.getKeywordList().size() > 0) {
            mHistoryKeywordAdapter.addDataList(mHistoryKeyword.getKeywordList());
            mHistoryKeywordAdapter.notifyDataSetChanged();
            // Removed before being added, so the footer appears once however often this runs.
            mLvHistoryKeyword.removeFooterView(mHistoryFooterView);
            mLvHistoryKeyword.addFooterView(mHistoryFooterView);
        }
    }

    /**
     * 保存历史记录
     *
     * @param keyword
     */
    private void saveHistoryKeyword(String keyword) {
        HistoryKeyword keywordTemp = InfoConfigUtil.ReadHistoryKeyword();
        // With no stored list, or an empty one, a new list holding just this keyword is written.
        if (keywordTemp == null || keywordTemp.getKeywordList() == null || keywordTemp.getKeywordList().size() <= 0) {
            HistoryKeyword historyKeyword = new HistoryKeyword();
            List<String> keywordList = new ArrayList<String>();
            keywordList.add(0, keyword);
            historyKeyword.setKeywordList(keywordList);
            InfoConfigUtil.WriteHistoryKeyword(historyKeyword);
        } else {
            List<String> keywordList = keywordTemp.getKeywordList();
            boolean isHaveKeyword = false;
            // Checks every stored keyword. A match leaves the list and its order untouched; for
            // example, searching "A" with stored ["B","A"] writes nothing.
            for (int i = 0; i < keywordList.size(); i++) {
                String keywordTempStr = keywordList.get(i);
                if (!TextUtils.isEmpty(keywordTempStr) && keywordTempStr.equals(keyword)) {
                    isHaveKeyword = true;
                }
            }
            if (!isHaveKeyword) {
                // A new keyword goes to the front, so ["B","A"] plus "C" becomes ["C","B","A"]. No
                // size limit is applied here.
                keywordList.add(0, keyword);
                InfoConfigUtil.WriteHistoryKeyword(keywordTemp);
            }
        }
    }

    /**
     * 清除历史信息
     */
    private void clearHistoryKeyword() {
        // Writing null clears the stored history. The next saveHistoryKeyword call then starts a
        // fresh list, because it treats a null read as empty.
        InfoConfigUtil.WriteHistoryKeyword(null);
        mHistoryKeywordAdapter.clearAdapterListData();
        mHistoryKeywordAdapter.notifyDataSetInvalidated();
        mLvHistoryKeyword.removeFooterView(mHistoryFooterView);
    }

    @Override
    public void onHttpRecvOK(HttpTag tag, Object extraInfo, Object resultObj) {
        dismissLoading();
        if (HttpTag.NEAR_STATION.equals(tag)) {
            mNearData = (NearData) resultObj;
            // Only msgcode 100 with a non-empty list returns to the caller, and 100 with no
            // stations shows the fallback list. Any other code shows the server message, and a
            // null reply does nothing beyond closing the dialog.
            if (mNearData != null && mNearData.getMsgcode() == 100) {
                if (mNearData.getGasStationList() != null && mNearData.getGasStationList().size() > 0) {
                    // Cleared first, so a repeated search replaces the previous reply instead of
                    // appending to it.
                    mGasStationList.clear();
                    mGasStationList.addAll(mNearData.getGasStationList());
                    goMapView();
                } else {
                    initNoResultList();
                }
            } else if (mNearData != null) {
                TipsToast.getInstance().showTipsError(mNearData.getMsg());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTag tag, HttpCode httpCode, String errMessage) {
        dismissLoading();
        if (HttpTag.NEAR_STATION.equals(tag)) {
            // A no-connection code gets its own tip, and any other failure gets the generic
            // network tip.
            TipsToast.getInstance().showTipsError(getString(HttpCode.ERROR_NO_CONNECT.equals(httpCode) ? R.string.tips_no_network : R.string.tips_network_error));
        }
    }

    private void quitActivity(boolean isCancel) {
        if (isCancel) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        quitActivity(true);
    }
}
