/*
 * Shows a user's bound cards as a single-line list and forwards taps to an outside listener. On
 * activity creation it reads the partner user ID argument and binds the adapter to the mBindCards
 * list. It then fills that list from the bind-card-list file cache, or from a
 * QueryBindCardsRequest when the cache returns nothing. A successful load on either path ends in
 * setCardList, which changes mBindCards in place and notifies the adapter, so the adapter and this
 * fragment must keep pointing at the same list object.
 */
package com.dorrafen.www.paymentcenter.bindcard.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.dorrafen.www.data.framework.exception.RequestNetworkException;
import com.dorrafen.www.data.framework.request.DefaultErrorListener;
import com.dorrafen.www.data.model.BindCard;
import com.dorrafen.www.data.model.QueryBindCardsResponseModel;
import com.dorrafen.www.data.request.QueryBindCardsRequest;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.bindcard.adapter.BindCardsSingleLineAdapter;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.yj.www.frameworks.app.BaseSwipeListFragment;
import com.yj.www.frameworks.network.OnRequestStartListener;
import com.yj.www.frameworks.network.OnRequestStopListener;

import java.util.ArrayList;
import java.util.List;

public class BindCardsSingleLineListFragment extends BaseSwipeListFragment {

    /**
     * Bundle key written by newInstance and read back in onActivityCreated; both sides must use
     * this exact constant.
     */
    public static final String ARGS_PARTNER_USER_ID = "partnerUserId";

    /**
     * Backing list that this fragment owns and hands to the adapter; it is only cleared and
     * refilled, never replaced, so the adapter keeps seeing the current cards. It stays null until
     * onActivityCreated runs, so setCardList cannot be called before then.
     */
    private List<BindCard> mBindCards;
    private BindCardsSingleLineAdapter mBindCardsAdapter;
    /**
     * Optional callback; while it is null, taps on rows are ignored.
     */
    private OnItemClickListener onItemClickListener;
    private String mPartnerUserId;

    /**
     * Request in flight, kept so a new load can cancel it before starting another.
     */
    private QueryBindCardsRequest mQueryBindCardsRequest;

    public static BindCardsSingleLineListFragment newInstance(final String partnerUserId) {
        BindCardsSingleLineListFragment fragment = new BindCardsSingleLineListFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARGS_PARTNER_USER_ID, partnerUserId);
        fragment.setArguments(bundle);

        return fragment;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        BindCardsSingleLineListFragment.this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle bundle = getArguments();
        // A missing argument leaves mPartnerUserId null, and that null is passed on to the
        // request.
        if (bundle != null && bundle.containsKey(ARGS_PARTNER_USER_ID)) {
            mPartnerUserId = bundle.getString(ARGS_PARTNER_USER_ID);
        }

        mBindCards = new ArrayList<>();
        mBindCardsAdapter = new BindCardsSingleLineAdapter(getContext(), mBindCards);

        setListShown(false);
        setListAdapter(mBindCardsAdapter);
        // The position maps straight to an index in mBindCards, which holds because the adapter
        // was built on that same list.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                if (onItemClickListener != null) {
                    final BindCard bindCard = mBindCards.get(position);
                    onItemClickListener.onItemClick(bindCard);
                }
            }
        });

        // cache
        final String bindCardListKey = (String) AppContext.getFromRuntimeCache("r_bind_cards");
        // The key comes from the runtime cache, and a null result from the file cache sends the
        // fragment to the network instead; the entry's age is not checked here.
        final List<BindCard> bindCardList = CacheManager.getBindCardListCache().get(bindCardListKey);
        if (bindCardList == null) {
            loadData(mPartnerUserId);
        } else {
            setCardList(bindCardList);
        }
    }

    /**
     * 设置绑卡列表，同时更新UI，只在主线程中使用
     */
    public void setCardList(final List<BindCard> cardList) {
        // The list is cleared and refilled rather than reassigned, so the adapter's reference
        // stays valid; a null argument leaves the list empty.
        mBindCards.clear();
        if (cardList != null) {
            mBindCards.addAll(cardList);
        }
        mBindCardsAdapter.notifyDataSetChanged();
    }

    private void loadData(final String partnerUserId) {
        // Cancelling the old request first stops a late response from an earlier load from
        // overwriting the newer one.
        if (mQueryBindCardsRequest != null) {
            mQueryBindCardsRequest.cancel();
            mQueryBindCardsRequest = null;
        }

        try {
            mQueryBindCardsRequest = QueryBindCardsRequest.create(partnerUserId,
                    new Response.Listener<QueryBindCardsResponseModel>() {
                        @Override
                        public void onResponse(final QueryBindCardsResponseModel queryBindCardsResponseModel) {
                            setCardList(queryBindCardsResponseModel.getCardList());
                        }
                    }, new DefaultErrorListener(getContext()));
            // The start and stop listeners toggle visibility, so the list stays hidden while the
            // request runs.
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
            // If the request cannot be created, the list is shown again rather than left hidden.
            log.w(e);
            setListShown(true);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(final BindCard bindCard);
    }
}
