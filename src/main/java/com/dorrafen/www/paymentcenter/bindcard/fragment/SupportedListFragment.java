/*
 * Shows a list of supported banks that can arrive either as a fragment argument or later through
 * setSupportedBanks. Both routes fill the same mSupportedBanks list that the adapter was built on,
 * so every update is an in-place change followed by notifyDataSetChanged.
 */
package com.dorrafen.www.paymentcenter.bindcard.fragment;

import android.os.Bundle;

import com.dorrafen.www.data.model.SupportedBank;
import com.dorrafen.www.paymentcenter.bindcard.adapter.SupportedBankAdapter;
import com.yj.www.frameworks.app.BaseSwipeListFragment;

import java.util.ArrayList;
import java.util.List;

public class SupportedListFragment extends BaseSwipeListFragment {

    public static final String ARGS_SUPPORTED_BANKS = "supportedBanks";
    private List<SupportedBank> mSupportedBanks;

    private SupportedBankAdapter mSupportedAdapter;

    public static SupportedListFragment newInstance(final ArrayList<SupportedBank> supportedBanks) {
        SupportedListFragment fragment = new SupportedListFragment();
        Bundle bundle = new Bundle();

        // Null or empty input stores no key; for example, newInstance(new ArrayList<>()) leaves
        // the bundle without supportedBanks, so the fragment later starts with its list hidden.
        if (supportedBanks != null && !supportedBanks.isEmpty()) {
            bundle.putParcelableArrayList(ARGS_SUPPORTED_BANKS, supportedBanks);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * This must run after onActivityCreated, which creates mSupportedBanks and the adapter; the
     * list is hidden while its contents are swapped and shown afterwards.
     */
    public void setSupportedBanks(final List<SupportedBank> supportedBanks) {
        setListShown(false);
        mSupportedBanks.clear();
        if (supportedBanks != null) {
            mSupportedBanks.addAll(supportedBanks);
        }

        mSupportedAdapter.notifyDataSetChanged();
        setListShown(true);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle bundle = getArguments();
        List<SupportedBank> supportedBanks = null;
        if (bundle != null && bundle.containsKey(ARGS_SUPPORTED_BANKS)) {
            supportedBanks = bundle.getParcelableArrayList(ARGS_SUPPORTED_BANKS);
        }

        mSupportedBanks = new ArrayList<>();
        if (supportedBanks == null) {
            setListShown(false);
        } else {
            mSupportedBanks.addAll(supportedBanks);
        }

        mSupportedAdapter = new SupportedBankAdapter(getContext(), mSupportedBanks);
        setListAdapter(mSupportedAdapter);
    }
}
