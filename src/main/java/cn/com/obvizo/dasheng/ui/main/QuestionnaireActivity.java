/*
 * Loads the logged-in member's questionnaires from the server and lists them, switching between
 * the list and a loading view that shows loading, error or no-connection states. reqQuestion runs
 * on start and again from the retry button. The HTTP callbacks decide which view state to show and
 * fill the adapter with the returned list. Tapping a questionnaire that is not yet answered opens
 * the question screen with that item and remembers its row in mCurrIndex. When that screen returns
 * RESULT_OK, the remembered row is marked answered and the list is redrawn.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.QuestionnaireInfo;
import cn.com.obvizo.dasheng.model.pojo.QuestionnaireList;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.QuestionnaireAdapter;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.LoadingView;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.syratia.jiahaoyou.R;

import java.util.List;

/*
 * 交互－问卷调查
 * */
public class QuestionnaireActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code checked in onActivityResult to mark the opened questionnaire as answered.
     */
    private static final int REQ_QUESTION = 201;

    private TextView mTvTitle;
    private ListView mLvQuestion;
    private LoadingView mLoadingView;

    private QuestionnaireAdapter mAdapter;

    /**
     * Set only by a successful list response; row positions in the ListView index into it.
     */
    private List<QuestionnaireInfo> mInfoList;
    /**
     * Row of the questionnaire last opened, read back when the question screen returns.
     */
    private int mCurrIndex;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.interact_question);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mLvQuestion = (ListView) findViewById(R.id.lv_question_naire);
        mLoadingView = (LoadingView) findViewById(R.id.loading_layout);

        mAdapter = new QuestionnaireAdapter(this);
        mLvQuestion.setAdapter(mAdapter);

        initListener();

        reqQuestion();
    }

    private void initListener() {
        mTvTitle.setOnClickListener(this);
        mLvQuestion.setOnItemClickListener(this);

        mLoadingView.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqQuestion();
            }
        });
    }

    private void initData() {
        // Fills the adapter with the list from the last successful response.
        mAdapter.addDataList(mInfoList);
        mAdapter.notifyDataSetChanged();
    }

    // 0: finished, 1: error, 2: no connection, 3: loading
    private void changeLoadingView(int state) {
        // Only state 0 shows the list; states 1 to 3 hide it behind the loading view, and only
        // state 2 also marks the error as no connection.
        switch (state) {
            case 0:
                mLvQuestion.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mLoadingView.showState(0);
                break;
            case 1:
                mLvQuestion.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(1);
                break;
            case 2:
                mLvQuestion.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(2);
                mLoadingView.setErrorState(HttpEngine.HttpCode.ERROR_NO_CONNECT);
                break;
            case 3:
                mLvQuestion.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showState(3);
                break;
            default:
                break;
        }
    }

    private void reqQuestion() {
        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        // Without a stored login no request is sent and the error state is shown at once; the
        // retry button runs this check again.
        if (loginInfo == null) {
            changeLoadingView(1);
        } else {
            changeLoadingView(3);

            HttpDataRequest request = DaShengGas.getInstance().getQuestionNaire(loginInfo.getMemberid());
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mTvTitle) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuestionnaireInfo info = mInfoList.get(position);
        // Items whose answered flag is 1 ignore taps; any other value, or a null item, opens the
        // question screen.
        if (info == null || info.getIsAnswer() != 1) {
            mCurrIndex = position;

            Intent intent = new Intent(this, QuestionActivity.class);
            // The key matches the extra that QuestionActivity reads in initData.
            intent.putExtra("choosen_questionnaire", mInfoList.get(position));
            startActivityForResult(intent, REQ_QUESTION);
        }
    }

    /**
     * Both buttons close the dialog and this screen, so the message ends the visit either way.
     */
    public void showMsgDialog(String msg) {
        final AlertDialog dlg = new AlertDialog(this);
        dlg.setMessage(msg);
        dlg.setOkBtn(getString(R.string.dialog_btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.closeDlg();
                finish();
            }
        });
        dlg.setCancelBtn(getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.closeDlg();
                finish();
            }
        });
        dlg.show();
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);

        if (HttpTagDispatch.HttpTag.QUESTION_NAIRE.equals(tag)) {
            QuestionnaireList list = (QuestionnaireList) result;
            // Success needs a response, message code 100 and a non-null list; anything else shows
            // the error state.
            if (list != null && list.getMsgcode() == 100 && list.getQuestionList() != null) {
                changeLoadingView(0);

                mInfoList = list.getQuestionList();
                initData();
            } else {
                changeLoadingView(1);

                if (list != null) {
                    // Code 104 shows its message in a dialog that closes the screen; other codes
                    // only toast the message, and a null result shows no message at all.
                    if (list.getMsgcode() == 104) {
                        showMsgDialog(list.getMsg());
                    } else {
                        TipsToast.getInstance().showTipsError(list.getMsg());
                    }
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        if (HttpTagDispatch.HttpTag.QUESTION_NAIRE.equals(tag)) {
            // A no-connection error gets its own state; every other error shows the generic error
            // view with retry.
            if (HttpEngine.HttpCode.ERROR_NO_CONNECT.equals(retCode)) {
                changeLoadingView(2);
            } else {
                changeLoadingView(1);
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
        // A cancelled request also falls back to the error view, so the user can retry.
        if (HttpTagDispatch.HttpTag.QUESTION_NAIRE.equals(tag)) {
            changeLoadingView(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_QUESTION:
                if (resultCode == RESULT_OK) {
                    // Marks the row opened in onItemClick as answered, so later taps on it are
                    // ignored.
                    mInfoList.get(mCurrIndex).setIsAnswer(1);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
