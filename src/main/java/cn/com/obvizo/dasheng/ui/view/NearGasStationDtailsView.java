/*
 * Shows one nearby gas station's name, distance, address and partner badge, and reports taps on
 * four regions through one callback. Construction inflates the layout and routes every region's
 * click to onClick. onClick maps the tapped view to a *_CLICK code and passes it, with the station
 * from the last refresh, to the registered listener. Until refresh is called, the listener
 * receives a null station.
 */
package cn.com.obvizo.dasheng.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.model.pojo.NearGasStation;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

/**
 * 地图加油站详情
 */
public class NearGasStationDtailsView extends LinearLayout implements View.OnClickListener{

    /**
     * Codes sent as whichItem, one per tappable region.
     */
    public static final int CONTENT_CLICK = 0;
    public static final int NAVIGATION_CLICK = 1;
    public static final int COMMENT_CLICK = 2;
    public static final int PREFERENTIAL_CLICK = 3;

    private Context mContext;
    private OnStationItemClickListener mListener;

    /**
     * Set only by refresh and sent with every click.
     */
    private NearGasStation mNearGasStation;

    private RelativeLayout mRlGasStationContent;
    private RelativeLayout mRlNavigation;
    private RelativeLayout mRlComment;

    private LinearLayout mLlPartnerSign;
    private RelativeLayout mRlPreferential;

    private TextView mTvStationName;
    private TextView mTvDistance;
    private TextView mTvAddress;


    public NearGasStationDtailsView(Context context) {
        super(context);
        init(context);
    }

    public NearGasStationDtailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout attaches to this view, so every lookup searches its own children. Each id must
     * exist in the layout, or initListener fails on a null view.
     */
    private void init(Context context) {

        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.layout_map_station_details, this, true);

        this.mRlGasStationContent = (RelativeLayout) findViewById(R.id.rl_station_content);

        this.mRlNavigation = (RelativeLayout) findViewById(R.id.rl_navigation);
        this.mRlComment = (RelativeLayout) findViewById(R.id.rl_comment);

        this.mLlPartnerSign = (LinearLayout) findViewById(R.id.ll_partner_sign);
        this.mRlPreferential = (RelativeLayout) findViewById(R.id.rl_preferential);

        this.mTvStationName = (TextView)findViewById(R.id.tv_station_name);
        this.mTvDistance = (TextView) findViewById(R.id.tv_distance);
        this.mTvAddress = (TextView) findViewById(R.id.tv_address);

        initListener();
    }

    private void initListener(){
        this.mRlGasStationContent.setOnClickListener(this);
        this.mRlNavigation.setOnClickListener(this);
        this.mRlComment.setOnClickListener(this);
        this.mRlPreferential.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the four stored regions. A click from any other
        // view falls through and is ignored.
        if(v == mRlGasStationContent){
            dispatchClick(CONTENT_CLICK);
        }else if(v == mRlNavigation){
            dispatchClick(NAVIGATION_CLICK);
        }else if(v == mRlComment){
            dispatchClick(COMMENT_CLICK);
        }else if(v == mRlPreferential){
            dispatchClick(PREFERENTIAL_CLICK);
        }
    }

    private void dispatchClick(int item){
        // With no listener registered, the click is dropped.
        if(mListener != null){
            mListener.onStationItemClick(mNearGasStation, item);
        }
    }

    public void setOnStationItemClickListener(OnStationItemClickListener listener){
        this.mListener = listener;
    }

    /**
     * station must be non-null because getConsociation is read on it directly. The badge shows
     * only when that value is 1; for example, 0 hides it with GONE, so it takes no space.
     */
    public void refresh(NearGasStation station){
        mNearGasStation = station;

        mLlPartnerSign.setVisibility(station.getConsociation() == 1 ? VISIBLE : GONE);
        mTvStationName.setText(mNearGasStation.getStationName());
        mTvDistance.setText(StringUtil.mToKm(mNearGasStation.getDistance()));
        mTvAddress.setText(mNearGasStation.getGasStationAddress());
    }


    /**
     * Receives the station and one of the *_CLICK codes.
     */
    public interface OnStationItemClickListener{

        /**
         * @param whichItem 点击的哪个点
         */
        public void onStationItemClick(NearGasStation station, int whichItem);
    }
}
