/*
 * Shows a questionnaire passed in the intent one question at a time, turns each tapped option into
 * a letter, and collects the choices into one answer string that is submitted to the server after
 * the last question. initView builds the views and then reads the intent, so mInfoList and
 * mNaireId are set before any tap is handled. The current question index drives the progress text,
 * the option list and the answer builder. On a successful submit, the reward from the server is
 * added to the stored gold count and the success screen opens. When that screen returns RESULT_OK,
 * this screen returns RESULT_OK to its caller and closes.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.QuestionItem;
import cn.com.obvizo.dasheng.model.pojo.QuestionnaireInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.adapter.QuestionAdapter;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.syratia.jiahaoyou.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 问卷调查详情页
 * */
public class QuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = QuestionActivity.class.getSimpleName();

    /**
     * Request code for the success screen; onActivityResult only reacts to this code.
     */
    private static final int REQ_SUCCESS = 201;

    private TextView mTvTitle;
    private TextView mTvIndex;
    private TextView mTvQuestionTips;
    private TextView mTvAlreadyNum;
    private TextView mTvQuestionTitle;
    private ListView mQuestionList;

    private QuestionAdapter mAdapter;

    private LoadingDialog mLoadingDialog;

    /**
     * Zero-based index of the question on screen; it reaches mInfoList.size() once the last
     * question has been answered and submitted.
     */
    private int mCurrQuestionIndex;
    private String mNaireId;
    private List<QuestionItem> mInfoList;
    /**
     * Option texts of the current question, cleared and refilled for each question and handed to
     * the adapter.
     */
    private List<String> mAnswerList;
    /**
     * Answer built as "number:letter" pairs, each followed by ';' except the last, e.g.
     * "1:A;2:C;3:B" for three questions.
     */
    private StringBuilder mAnswer;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.interact_question_item);
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.txt_title_bar);
        mTvIndex = (TextView) findViewById(R.id.tv_question_num);
        mTvQuestionTips = (TextView) findViewById(R.id.tv_rward_tip);
        mTvAlreadyNum = (TextView) findViewById(R.id.tv_already_num);
        mTvQuestionTitle = (TextView) findViewById(R.id.tv_question_title);
        mQuestionList = (ListView) findViewById(R.id.lv_question_naire);

        mAdapter = new QuestionAdapter(this);
        mQuestionList.setAdapter(mAdapter);

        mAnswerList = new ArrayList<>();
        mAnswer = new StringBuilder();

        mLoadingDialog = new LoadingDialog(this);

        initListener();

        initData();
    }

    private void initListener() {
        mTvTitle.setOnClickListener(this);
        mQuestionList.setOnItemClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra is the QuestionnaireInfo that the list screen puts under the same key; without
        // it no question is shown.
        QuestionnaireInfo info = (QuestionnaireInfo) intent.getSerializableExtra("choosen_questionnaire");
        if (info != null) {
            mNaireId = info.getPSQID();
            mInfoList = info.getQA();

            initTextData();
            initListData();
        }
    }

    private void initTextData() {
        // The position is shown 1-based in red over the total, e.g. "2/5" while the second of five
        // questions is on screen.
        String str = "<font color=\"#ff0100\">" + (mCurrQuestionIndex + 1) + "</font>/" + mInfoList.size();
        mTvIndex.setText(Html.fromHtml(str));

        // The reward tip is always formatted with the fixed value 5.
        mTvQuestionTips.setText(getString(R.string.question_reward_tips, Integer.valueOf(5)));
        // The answered count equals the zero-based index, since every earlier question already has
        // an answer.
        mTvAlreadyNum.setText(mCurrQuestionIndex + "");
    }

    private void initListData() {
        QuestionItem item = mInfoList.get(mCurrQuestionIndex);
        if (item != null) {
            mTvQuestionTitle.setText(item.getQuestion());

            // Options arrive as one ';'-separated string; list position 0 becomes answer letter A,
            // position 1 becomes B, and so on.
            String[] answer = item.getAnswer().split(";");
            mAnswerList.clear();
            for (String answerText : answer) {
                mAnswerList.add(answerText);
            }

            mAdapter.addDataList(mAnswerList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showLoading() {
        // The isShowing check keeps a repeated call from opening the dialog a second time.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.closeDlg();
        }
    }

    /**
     * Confirmation shown when leaving after at least one answer; OK closes the screen and drops
     * the collected answers, while Cancel only closes the dialog.
     */
    private void showDialog() {
        final AlertDialog dlg = new AlertDialog(this);
        dlg.setMessage(getString(R.string.question_back_tips));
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
            }
        });
        dlg.show();
    }

    private void commitAnswer() {
        // Without stored login info nothing is sent and no loading dialog shows; the index stays
        // at the end, so the next tap goes through the resend branch in onItemClick.
        LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
        if (info != null) {
            showLoading();
            HttpDataRequest request = DaShengGas.getInstance().saveNaireAnswer(info.getMemberid(), mAnswer.toString(), mNaireId);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case  R.id.txt_title_bar:
                // On the first question nothing has been answered yet, so the screen closes
                // without asking.
                if (mCurrQuestionIndex == 0) {
                    finish();
                } else {
                    showDialog();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // After a failed submit the last question is still shown: its new answer replaces the
        // one sent.
        if (mCurrQuestionIndex == mInfoList.size()) {
            mCurrQuestionIndex--;
            // Cutting after the last ';' drops only the final pair, e.g. "1:A;2:B;3:C" becomes
            // "1:A;2:B;" before the new pair is added.
            mAnswer.setLength(mAnswer.lastIndexOf(";") + 1);
        }
        // The number written before each letter is the index after this increment, i.e. the
        // 1-based number of the question just answered.
        mCurrQuestionIndex++;

        // 65 is the character code of 'A'; position 2, for example, gives 'C'.
        char answer = (char) (65 + position);
        if (mCurrQuestionIndex < mInfoList.size()) {
            mAnswer.append(mCurrQuestionIndex + ":" + answer + ";");

            initTextData();
            initListData();
        } else {
            // The last pair gets no trailing ';', which is what lets the resend branch find where
            // that pair begins.
            mAnswer.append(mCurrQuestionIndex + ":" + answer);

            commitAnswer();
        }

        LogUtil.i(TAG, "onItemClick answer: " + mAnswer);
    }

    private void toSuccess(String gold) {
        Intent intent = new Intent(this, QuestionnaireSuccessActivity.class);
        intent.putExtra("questionnaire_gold", gold);
        startActivityForResult(intent, REQ_SUCCESS);
    }

    private void updateUGold(String gold) {
        LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
        if (info != null) {
            long goldNum = info.getuGoldNum();
            try {
                // A gold value that does not parse as a number throws here and leaves the stored
                // count unchanged, but the login info is still saved.
                info.setuGoldNum(Long.valueOf(gold) + goldNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            UserDBHelper.getInstance().saveUserInfo(info);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        dismissLoading();

        super.onHttpRecvOK(tag, extraInfo, result);

        if (HttpTagDispatch.HttpTag.SAVE_ANSWER.equals(tag)) {
            ResponseRet re = (ResponseRet) result;
            // Message code 100 marks success, and then the message text carries the gold reward;
            // "20", for example, adds 20 to the stored gold and is shown on the success screen.
            if (re.getMsgcode() == 100) {
                updateUGold(re.getMsg());
                toSuccess(re.getMsg());
            } else {
                TipsToast.getInstance().showTipsError(re.getMsg());
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        dismissLoading();

        if (HttpTagDispatch.HttpTag.SAVE_ANSWER.equals(tag)) {
            // A transport error only shows a toast; the index stays at the end, so tapping an
            // option resends with that choice as the last answer.
            TipsToast.getInstance().showTipsError(getString(R.string.question_commit_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_SUCCESS:
                if (resultCode == RESULT_OK) {
                    // The success screen sets RESULT_OK on each of its exits; passing it on lets
                    // the questionnaire list mark this questionnaire as answered.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title bar: leave directly on the first question, otherwise ask for
        // confirmation.
        if (mCurrQuestionIndex == 0) {
            finish();
        } else {
            showDialog();
        }
    }
}
