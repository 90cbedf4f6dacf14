/*
 * The store request starts in onActivityCreated, is cancelled in onStop, and is restarted in
 * onStart if it was cut off, so a picker that leaves the screen mid-load loads again on return.
 * Both listener callbacks clear storesRequest and post a StoresLoadedRunnable, which calls
 * showStores on the UI thread; a failure arrives there as null. Taps on the list reach selectStore
 * through StoreSelectListener.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elririo.model.Page;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserStoresService;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.TitleBar;

import java.util.List;

/**
 * Store picker of the native shop (RootCatalogActivity): lists the user's stores
 * (UserStoresService) and hands the chosen one to the host's onFragmentReady as "storeID". A user
 * with a single store gets it at once with "is_only_store", and the picker leaves the back stack.
 */
public class ShopCatalogFragment extends Fragment implements ServiceListener {

    StoreListAdapter adapter;
    EmptyView emptyView;
    private UserStoresService storesRequest;
    private boolean restartStores;

    /**
     * The host activity must implement FragmentCallback, because the cast below has no check.
     */
    void selectStore(Page store, boolean onlyStore) {
        Bundle result = new Bundle();
        result.putString("storeID", store.getId());
        result.putBoolean("is_only_store", onlyStore);
        // The back stack is popped before the host is told, so the automatically picked picker is
        // gone and back does not lead to a one-row list.
        if (onlyStore) {
            getFragmentManager().popBackStack();
        }
        ((FragmentCallback) getActivity()).onFragmentReady(this, result);
    }

    void showStores(List<Page> stores) {
        // Exactly one store skips the list. Null, empty or two or more stores go into the adapter.
        // The "no shops" text is set either way but only appears when the list is empty, because
        // emptyView is the list's empty view.
        if (stores != null && stores.size() == 1) {
            selectStore(stores.get(0), true);
            return;
        }
        adapter.setStores(stores);
        emptyView.showMessage(StringIds.no_shops);
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // Cleared so onStop does not flag a restart for a request that has already ended.
        storesRequest = null;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new StoresLoadedRunnable(this, null));
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        storesRequest = null;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new StoresLoadedRunnable(this, result));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.store_list, container, false);
        if (getArguments() != null) {
            // The title is set only when arguments exist; otherwise the title bar is left
            // untouched.
            new TitleBar(view.findViewById(ViewIds.unify_title_bar)).setTitle(getArguments().getString("title"));
        }
        ListView listView = (ListView) view.findViewById(ViewIds.list);
        emptyView = (EmptyView) view.findViewById(ViewIds.empty_view);
        listView.setEmptyView(emptyView);
        adapter = new StoreListAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StoreSelectListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView.showLoading(StringIds.loading);
        // Reset here so a leftover restart flag does not make onStart, which runs next, start a
        // second request.
        restartStores = false;
        storesRequest = ServiceFactory.getInstance().createUserStoresService();
        storesRequest.setListener(this);
        storesRequest.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (restartStores) {
            restartStores = false;
            storesRequest = ServiceFactory.getInstance().createUserStoresService();
            storesRequest.setListener(this);
            storesRequest.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (storesRequest != null) {
            storesRequest.cancel();
            storesRequest = null;
            // Only a request cut off mid-flight sets the flag, because a finished one has already
            // cleared storesRequest.
            restartStores = true;
        }
    }
}
