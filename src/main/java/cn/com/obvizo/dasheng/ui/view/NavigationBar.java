package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syratia.jiahaoyou.R;

/**
 * 首页导航栏
 */
public class NavigationBar extends LinearLayout implements View.OnClickListener {

    private Button mMainBtn;
    private Button mSearchBtn;
    private Button mGroupBtn;
    private Button mMineBtn;

    private TextView mTvUnread;

    private View mSelectedView = null;

    private NavigationListener navigateListener;

    private Context mContext;

    /**
     * 当前选中的item下标
     */
    private static int mSelected = 0;

    public NavigationBar(Context context) {
        super(context);
        init(context);
    }


    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.layout_navigation_bar, this, true);

        this.mMainBtn = (Button) findViewById(R.id.btn_home);
        mMainBtn.setTag(0);
        mMainBtn.setOnClickListener(this);

        this.mSearchBtn = (Button) findViewById(R.id.btn_near);
        this.mSearchBtn.setTag(1);
        this.mSearchBtn.setOnClickListener(this);

        this.mGroupBtn = (Button) findViewById(R.id.btn_interact);
        this.mGroupBtn.setTag(2);
        this.mGroupBtn.setOnClickListener(this);

        this.mMineBtn = (Button) findViewById(R.id.btn_mine);
        this.mMineBtn.setTag(3);
        this.mMineBtn.setOnClickListener(this);

        this.mTvUnread = (TextView)findViewById(R.id.tv_unread);

        mMainBtn.setSelected(true);
        mSelectedView = mMainBtn;
    }

    @Override
    public void onClick(View v) {
        if(v != null) {
            mSelectedView.setSelected(false);
            v.setSelected(true);
            mSelectedView = v;
            if(navigateListener != null) {
                int nIndex = (Integer) mSelectedView.getTag();
                mSelected = nIndex;
                navigateListener.onOnNavigationBarClick(nIndex);
            }
        }
    }


    /**
     * 设置选中的item
     * @param nIndex
     */
    public void setDefault(int nIndex) {
        if(nIndex >= 0 && nIndex < 4) {
            mSelectedView.setSelected(false);
            switch (nIndex) {
                case 0:
                    mMainBtn.setSelected(true);
                    mSelectedView = mMainBtn;
                    break;
                case 1:
                    mSearchBtn.setSelected(true);
                    mSelectedView = mSearchBtn;
                    break;
                case 2:
                    mGroupBtn.setSelected(true);
                    mSelectedView = mGroupBtn;
                    break;
                case 3:
                    mMineBtn.setSelected(true);
                    mSelectedView = mMineBtn;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 设置未读数量
     * @param num
     */
    public void setUnreadNum(int num){
        if(num > 0){
            mTvUnread.setVisibility(View.VISIBLE);
            mTvUnread.setText(num < 99 ? (num+"") : "99+");
        }else{
            mTvUnread.setVisibility(View.GONE);
        }
    }

    /**
     * 注册导航监听
     * @param onNavigationTabListener
     */
    public void setOnNavigationListener(NavigationListener onNavigationTabListener) {
        this.navigateListener = onNavigationTabListener;
    }

    /**
     * 监听接口
     */
    public interface NavigationListener {

        public void onOnNavigationBarClick(int index);
    }

    public static int getSelected(){
        return mSelected;
    }
}
