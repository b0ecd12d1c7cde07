/*
 * A three-tab privilege screen that swaps fragments inside fl_content. Each tab tap selects its
 * LinearLayout, colours its indicator view #ffa800 and the other two white, then replaces the
 * content with a new fragment. The luck tab gets a LuckFramgent, while the oil and vip tabs both
 * get a NothingFragment. initView clicks the luck tab itself so that it is the first content
 * shown. The HTTP callbacks required by HttpDataResponse have empty bodies.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.obvizo.dasheng.command.HttpDataResponse;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.ui.fragment.LuckFramgent;
import cn.com.obvizo.dasheng.ui.fragment.NothingFragment;
import cn.com.syratia.jiahaoyou.R;

/**
 * 个人中心 我的特权
 */
public class MyPrivilege extends FragmentActivity implements View.OnClickListener, HttpDataResponse
{
    private FragmentManager fragmentManager;
    private Button mBtnBack;
    private LinearLayout mLlOil, mLlVip, mLlLuck;
    private View mVOil, mVVip, mVLuck;
    /**
     * A new transaction is started on every tab tap, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the views inside it.
        setContentLayout();
        initView();
    }

    /**
     * 设置 activity 布局文件
     */
    public void setContentLayout()
    {
        setContentView(R.layout.my_privilege);
    }

    /**
     * 初始化 activity UI
     */
    public void initView()
    {
        fragmentManager = getSupportFragmentManager();
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mLlOil = (LinearLayout) findViewById(R.id.ll_oil);
        mLlVip = (LinearLayout) findViewById(R.id.ll_vip);
        mLlLuck = (LinearLayout) findViewById(R.id.ll_luck);
        mVOil = findViewById(R.id.view_oil);
        mVVip = findViewById(R.id.view_vip);
        mVLuck = findViewById(R.id.view_luck);
        mBtnBack.setOnClickListener(this);
        mLlOil.setOnClickListener(this);
        mLlVip.setOnClickListener(this);
        mLlLuck.setOnClickListener(this);
        // performClick runs onClick at once, so the luck tab is selected and its fragment added
        // while the activity is being created.
        mLlLuck.performClick();
    }

    /**
     * 覆写 onclick 事件
     */
    @Override
    public void onClick(View view)
    {
        // Created on every click, including back and luck, where it goes unused.
        NothingFragment nothingFragment = new NothingFragment();
        switch (view.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_oil:
                mLlOil.setSelected(true);
                mLlLuck.setSelected(false);
                mLlVip.setSelected(false);
                mVOil.setBackgroundColor(Color.parseColor("#ffa800"));
                mVVip.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mVLuck.setBackgroundColor(Color.parseColor("#FFFFFF"));
                fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment fl_content held, so only one tab's content is
                // present at a time.
                fragmentTransaction.replace(R.id.fl_content, nothingFragment);
                fragmentTransaction.commit();
                break;
            case R.id.ll_vip:
                mLlVip.setSelected(true);
                mLlOil.setSelected(false);
                mLlLuck.setSelected(false);
                mVVip.setBackgroundColor(Color.parseColor("#ffa800"));
                mVOil.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mVLuck.setBackgroundColor(Color.parseColor("#FFFFFF"));
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_content, nothingFragment);
                fragmentTransaction.commit();
                break;
            case R.id.ll_luck:
                mLlLuck.setSelected(true);
                mLlOil.setSelected(false);
                mLlVip.setSelected(false);
                mVLuck.setBackgroundColor(Color.parseColor("#ffa800"));
                mVOil.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mVVip.setBackgroundColor(Color.parseColor("#FFFFFF"));
                LuckFramgent luckFragment = new LuckFramgent();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fl_content, luckFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * No requests are started from this activity, so the three callbacks do nothing.
     */
    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result)
    {

    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg)
    {
    }

    @Override
    public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag)
    {

    }
}
