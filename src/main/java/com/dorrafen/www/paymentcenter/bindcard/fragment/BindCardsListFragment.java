/*
 * Shows the user's bound cards in a swipeable list. Tapping a row asks the server to make that
 * card the default, and a swipe action unbinds non-default cards. On creation it reads the partner
 * user id and default pact number from its arguments, then fills the list from the cached card
 * list referenced by "r_bind_cards" if that list is non-empty, and otherwise queries the server.
 * setCardList is the one place that replaces the list contents. It also writes the list, the
 * default pact number, the default card and the user details back to the runtime and object caches
 * that the forget-password screen reads. mBindCards is the adapter's backing list, so after
 * creation it is only changed in place and followed by notifyDataSetChanged.
 */
package com.dorrafen.www.paymentcenter.bindcard.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.SwipeMenu;
import com.handmark.pulltorefresh.library.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.SwipeMenuItem;
import com.handmark.pulltorefresh.library.SwipeMenuListView;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.model.BaseResponseModel;
import com.dorrafen.www.data.framework.model.ResultCodeEnum;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStartListener;
import com.dorrafen.www.data.framework.request.DefaultOnRequestStopListener;
import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.data.model.QueryBindCardsResponseModel;
import com.dorrafen.www.data.request.QueryBindCardsRequest;
import com.dorrafen.www.data.request.SetDefaultCardRequest;
import com.dorrafen.www.data.request.UnSignRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.bindcard.adapter.BindCardsAdapter;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.dorrafen.www.paymentcenter.util.BindCardUtil;
import com.yj.www.frameworks.app.BaseSwipeListFragment;
import com.yj.www.frameworks.network.OnRequestStartListener;
import com.yj.www.frameworks.network.OnRequestStopListener;
import com.yj.www.frameworks.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑卡列表
 *
 */
public class BindCardsListFragment extends BaseSwipeListFragment {
    /**
     * Backing list handed to the adapter, so changes here show up after notifyDataSetChanged.
     */
    private List<BindCard> mBindCards;

    private BindCardsAdapter mBindCardsAdapter;

    /**
     * 会员编号
     * <br> 所属参数：Args
     */
    public static final String ARGS_PARTNER_USER_ID = "partnerUserId";
    /**
     * 默认银行卡协议号
     * <br> 所属参数：Args
     */
    public static final String ARGS_DEFAULT_PACT_NO = "defaultPactNo";

    /**
     * One field per request kind, so loadData, unsignCard and setDefault each cancel only their
     * own previous request.
     */
    private QueryBindCardsRequest mQueryBindCardsRequest;
    private SetDefaultCardRequest mSetDefaultCardRequest;
    private UnSignRequest mUnSignRequest;

    private String mPartnerUserId;
    private String mDefaultPactNo;

    private SwipeMenuCreator mMenuCreator;

    /**
     * Upper bound in pixels for the list height used by updateListViewHeight. A value of 0 or less
     * means the list takes the full height of all rows.
     */
    private int maxHeight;

    /**
     * Both values travel in the fragment arguments, and onActivityCreated reads each one only if
     * its key is present.
     */
    public static BindCardsListFragment newInstance(String partnerUserId, String defaultCardPactNo){
        BindCardsListFragment fragment = new BindCardsListFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_DEFAULT_PACT_NO, defaultCardPactNo);
        args.putString(ARGS_PARTNER_USER_ID, partnerUserId);

        fragment.setArguments(args);
        return fragment;
    }
    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(ARGS_PARTNER_USER_ID)){
            mPartnerUserId = bundle.getString(ARGS_PARTNER_USER_ID);
        }
        if(bundle != null && bundle.containsKey(ARGS_DEFAULT_PACT_NO)){
            mDefaultPactNo = bundle.getString(ARGS_DEFAULT_PACT_NO);
        }

        mBindCards = new ArrayList<>();
        // The argument's default pact number is only a starting value that setCardList replaces.
        mBindCardsAdapter = new BindCardsAdapter(getContext(), mDefaultPactNo, mBindCards);

        setListShown(false);
        setListAdapter(mBindCardsAdapter);

        // Any row, including the current default, sends a set-default request. The highlight moves
        // only after the server reports success.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BindCard bindCard = mBindCards.get(position);
                setDefault(bindCard);
            }
        });

        mMenuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // view type 1 is the default card, which gets no unbind item
                if(1 != menu.getViewType()){
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    // The button width is 90dp converted to pixels for the screen density.
                    deleteItem.setWidth(DensityUtil.dip2px(getActivity(), 90));
                    deleteItem.setTitle("解绑");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };

        getListView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Checked again here so that the default card, view type 1, is never unbound from
                // a menu click.
                if(1 != menu.getViewType()){
                    BindCard bindCard = mBindCardsAdapter.getItem(position);
                    unsignCard(mPartnerUserId, bindCard);
                }
                return true;
            }
        });



        // Cache first: the runtime cache holds a list cache id, and the runtime-cached default
        // pact number overrides the argument one unless it is empty. Name, mobile and certificate
        // are passed as null so setCardList keeps their cached values.
        String cardsKey = (String)AppContext.getFromRuntimeCache("r_bind_cards");
        List<BindCard> cards = CacheManager.getBindCardListCache().get(cardsKey);

        String defaultCardsPactNo = (String)AppContext.getFromRuntimeCache("r_bind_card_default");
        if(TextUtils.isEmpty(defaultCardsPactNo)){
            defaultCardsPactNo = mDefaultPactNo;
        }

        if(cards != null && !cards.isEmpty()){
            setCardList(cards, defaultCardsPactNo, null, null, null);
        }else{
            loadData(mPartnerUserId);
        }
    }

    public void updateListViewHeight() {
        // Keeps the height to whole rows. For example, an item height of 100, 5 cards and a
        // maxHeight of 350 go 500, 400, 300, so the list is 300 pixels tall.
        int maxLength = mBindCardsAdapter.getItemHeight() * mBindCardsAdapter.getCount();

        if(maxHeight > 0) {
            while (maxLength > maxHeight) {
                maxLength -= mBindCardsAdapter.getItemHeight();
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, maxLength);
        getListView().setLayoutParams(params);
    }

    /**
     * 设置银行卡列表数据
     * @param cardList
     * @param defaultPactNo
     */
    public void setCardList(List<BindCard> cardList, String defaultPactNo, String realName, String mobileNo, String certNo) {
        // Clearing and refilling keeps the same list object the adapter holds. A null cardList
        // leaves the list empty.
        mBindCards.clear();
        if(cardList != null){
            mBindCards.addAll(cardList);
        }

        // The swipe menu is set only when there are at least two cards, so a single remaining card
        // cannot be unbound from this list.
        if(mBindCards.size() <= 1){
            getListView().setMenuCreator(null);
        }else if(mBindCards.size() > 1){
            getListView().setMenuCreator(mMenuCreator);
        }

        // The default is set before notifying, so redrawn rows get the new view types and badge.
        mBindCardsAdapter.setDefaultPactNo(defaultPactNo);
        mBindCardsAdapter.notifyDataSetChanged();

        updateListViewHeight();

        // The list passed in, which may be null, is cached and its id is stored under
        // "r_bind_cards" for the next onActivityCreated.
        AppContext.putRuntimeCache("r_bind_cards", CacheManager.getBindCardListCache().getId(cardList));
        CacheManager.getBindCardListCache().put(cardList);

        AppContext.putRuntimeCache("r_bind_card_default", defaultPactNo);
        // The default card is cached only when BindCardUtil finds it in the list. Otherwise the
        // previous "r_bind_card" entry stays.
        BindCard defaultCard = BindCardUtil.getDefaultBindCard(defaultPactNo, cardList);
        if(defaultCard != null){
            AppContext.putRuntimeCache("r_bind_card", CacheManager.getBindCardCache().getId(defaultCard));
            CacheManager.getBindCardCache().put(defaultCard);
        }

        // Empty values are not written, so earlier cached name, mobile and certificate stay in
        // place, as on the cache path, which passes nulls.
        if(!TextUtils.isEmpty(realName)){
            AppContext.putRuntimeCache("r_real_name", realName);
        }
        if(!TextUtils.isEmpty(mobileNo)){
            AppContext.putRuntimeCache("r_mobile", mobileNo);
        }
        if(!TextUtils.isEmpty(certNo)){
            AppContext.putRuntimeCache("r_cert_no", certNo);
        }

    }

    /**
     * 查询绑卡列表
     * @param partnerUserId 会员编号
     */
    public void loadData(String partnerUserId){
        if(mQueryBindCardsRequest != null){
            mQueryBindCardsRequest.cancel();
            mQueryBindCardsRequest = null;
        }

        try {
            mQueryBindCardsRequest = QueryBindCardsRequest.create(
                    partnerUserId,
                    new Response.Listener<QueryBindCardsResponseModel>() {
                        @Override
                        public void onResponse(QueryBindCardsResponseModel queryBindCardsResponseModel) {

                            // A null or non-success response leaves the list and caches untouched.
                            if(queryBindCardsResponseModel == null || !ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(queryBindCardsResponseModel.getResultCode())){
                                return;
                            }
                            List<BindCard> cardList = queryBindCardsResponseModel.getCardList();
                            String defaultCardPactNo = queryBindCardsResponseModel.getDefaultPactNo();

                            String realName = queryBindCardsResponseModel.getRealName();
                            String mobileNo = queryBindCardsResponseModel.getMobileNo();
                            String rawCertNo = queryBindCardsResponseModel.getCertNo();
                            // A non-empty raw certificate number is prefixed with a fixed run of
                            // asterisks, so "1234" is cached as those asterisks followed by
                            // "1234". An empty one becomes null so setCardList keeps the cached
                            // value.
                            String certNo = TextUtils.isEmpty(rawCertNo) ? null : "***********" + rawCertNo;

                            setCardList(cardList, defaultCardPactNo, realName, mobileNo, certNo);
                        }
                    },
                    new DefaultErrorListener(getContext())
            );
            // Instead of the default dialog listeners, the list is hidden while the query runs and
            // shown again when it stops.
            mQueryBindCardsRequest.setOnRequestStartListener(new OnRequestStartListener() {
                @Override
                public void onRequestStart() {
                    setListShown(false);
                }
            });
            mQueryBindCardsRequest.setOnRequestStopListener(new OnRequestStopListener() {
                @Override
                public void onRequestStop() {
                    setListShown(true);
                }
            });
            executeRequest(mQueryBindCardsRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
            // If the request could not be created, the list is shown again so it does not stay
            // hidden.
            setListShown(true);
        }
    }

    private void unsignCard(String partnerUserId, final BindCard card){
        if(mUnSignRequest != null){
            mUnSignRequest.cancel();
            mUnSignRequest = null;
        }
        try {
            mUnSignRequest = UnSignRequest.create(partnerUserId,
                    card.getPactNo(),
                    new Response.Listener<BaseResponseModel>() {
                        @Override
                        public void onResponse(BaseResponseModel baseResponseModel) {


                            if(baseResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())){
                                // Removes the first card whose pact number matches and then breaks
                                // right away, because continuing a for-each after removing from
                                // the list would make the iterator fail.
                                for(BindCard bindCard : mBindCards){
                                    if(bindCard != null && card.getPactNo().equals(bindCard.getPactNo())){
                                        mBindCards.remove(bindCard);

                                        // The cache now holds mBindCards itself, replacing the id
                                        // stored under "r_bind_cards".
                                        AppContext.putRuntimeCache("r_bind_cards", CacheManager.getBindCardListCache().getId(mBindCards));
                                        CacheManager.getBindCardListCache().put(mBindCards);

                                        // The height is recomputed with one fewer row before the
                                        // redraw.
                                        updateListViewHeight();
                                        mBindCardsAdapter.notifyDataSetChanged();

                                        break;
                                    }
                                }
                            }else{
                                // Failure of any kind, including a null response, shows the same
                                // unbind-failed toast.
                                toast("解绑失败");
                            }

                        }
                    },
                    new DefaultErrorListener(getContext())
            );
            mUnSignRequest.setOnRequestStartListener(new DefaultOnRequestStartListener(getContext()));
            mUnSignRequest.setOnRequestStopListener(new DefaultOnRequestStopListener(getContext()));
            executeRequest(mUnSignRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }

    /**
     * 设置默认银行卡
     * @param bindCard 绑卡信息
     */
    public void setDefault(final BindCard bindCard){
        if(mSetDefaultCardRequest != null){
            mSetDefaultCardRequest.cancel();
            mSetDefaultCardRequest = null;
        }
        try {
            // The arguments are the card's pact number first, then the partner user id, unlike the
            // order unsignCard uses.
            mSetDefaultCardRequest = SetDefaultCardRequest.create(
                    bindCard.getPactNo(),
                    mPartnerUserId,
                    new Response.Listener<BaseResponseModel>() {
                        @Override
                        public void onResponse(BaseResponseModel baseResponseModel) {

                            if(baseResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())){
                                // The adapter and caches change only after the server reports
                                // success, so a failed request leaves the old default in place.
                                mBindCardsAdapter.setDefaultPactNo(bindCard.getPactNo());
                                mBindCardsAdapter.notifyDataSetChanged();


                                // Keeps "r_bind_card_default" and "r_bind_card" in step with the
                                // new default, for this fragment's next start and for the
                                // forget-password screen.
                                AppContext.putRuntimeCache("r_bind_card_default", bindCard.getPactNo());

                                AppContext.putRuntimeCache("r_bind_card", CacheManager.getBindCardCache().getId(bindCard));
                                CacheManager.getBindCardCache().put(bindCard);
                            }

                        }
                    },
                    new DefaultErrorListener(getContext())
            );
            // No start or stop listeners are set, so no progress is shown while this request runs.
            executeRequest(mSetDefaultCardRequest);
        } catch (RequestNetworkException e) {
            log.w(e);
        }
    }
}
