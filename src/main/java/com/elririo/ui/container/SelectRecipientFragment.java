/*
 * Starts a FriendsTask in onCreateView whose success and failure are posted to the UI thread as
 * FriendsLoadedRunnable and SearchFailRunnable, and builds the grouped rows in showFriends.
 * friendsTask stays set while a request is pending, so onDestroy cancels only a request still
 * running. Header rows share the Friend type with real friends and are told apart by class when
 * tapped.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elririo.model.store.Friend;
import com.elririo.services.FriendsTask;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.SearchQueryListener;
import com.elririo.ui.view.SearchView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick the recipient of a gift among the friends the server knows, grouped under
 * their initial and searchable by name. The picked friend goes to the host
 * ({@link FragmentCallback}) in the arguments' "friend".
 */
public class SelectRecipientFragment extends Fragment implements ServiceListener, AdapterView.OnItemClickListener {
	RecipientAdapter adapter;
	List<Friend> allFriends = new ArrayList<Friend>();
	ListView listView;
	View emptyView;
	View noFriendsView;
	int topSplitVisibility = View.GONE;
	private FriendsTask friendsTask;

	/** A group header of the list: the initial its friends' names start with. */
	public static class FriendGroup implements Friend {
		private static final long serialVersionUID = 1L;
		private final String name;

		public FriendGroup(String name) {
			this.name = name;
		}

		@Override
		public String getId() {
			return null;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getUserId() {
			return null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_select_recipient, container, false);
		TitleBar titleBar = new TitleBar(view.findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.select_recipient));
		titleBar.setBackListener(new BackPressClickListener(this));
		SearchView searchView = (SearchView) view.findViewById(ViewIds.search_view);
		// Hidden until the title-bar search button toggles it; each keystroke and each submit
		// refilter the adapter with the current text.
		searchView.setVisibility(View.GONE);
		searchView.setOnQueryTextListener(new SearchQueryListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				adapter.getFilter().filter(newText);
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				adapter.getFilter().filter(query);
				return true;
			}
		});
		titleBar.addButton(getActivity(), StringUtils.getString(StringIds.search), 0, new SearchToggleClickListener(this, searchView), 3, false);

		adapter = new RecipientAdapter(this, getActivity());
		listView = (ListView) view.findViewById(ViewIds.recipient_list);
		emptyView = view.findViewById(ViewIds.empty_view);
		noFriendsView = view.findViewById(ViewIds.empty_block);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		noFriendsView.setVisibility(View.GONE);

		// Started only after the adapter exists, because the loaded friends are written into it.
		friendsTask = new FriendsTask();
		friendsTask.setListener(this);
		friendsTask.start();
		return view;
	}

	/** Sorts the friends by name and puts a group header before each new initial. */
	void showFriends(List<Friend> friends) {
		// A fresh list on each call, so a reload replaces the previous groups instead of adding to
		// them; null input leaves the list empty.
		allFriends = new ArrayList<Friend>();
		if (friends != null) {
			List<Friend> sorted = new ArrayList<Friend>(friends);
			// The grouping below depends on this order: a header is added only when a friend's
			// initial differs from the previous friend's, so unsorted names would repeat headers.
			Collections.sort(sorted, new FriendNameComparator(this));
			String initial = null;
			for (Friend friend : sorted) {
				String name = StringUtils.emptyIfNull(friend.getName());
				// The initial is the first character upper-cased; a null or empty name gives "",
				// which forms its own group. Example: if the sorted names are "Anna", "alice",
				// "Bob", the rows are A, Anna, alice, B, Bob.
				String first = name.length() > 0 ? name.substring(0, 1).toUpperCase() : "";
				if (!first.equals(initial)) {
					initial = first;
					allFriends.add(new FriendGroup(first));
				}
				allFriends.add(friend);
			}
		}
		// The adapter gets a copy, so filtering it never changes allFriends.
		adapter.setData(new ArrayList<Friend>(allFriends));
		adapter.notifyDataSetChanged();
	}

	/** The list is complete: the task is done. */
	void onFriendsLoaded() {
		friendsTask = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend friend = adapter.getFriend(position);
		// A header row, or a host that is not a FragmentCallback (including no host), ends the
		// click with no effect.
		if (friend instanceof FriendGroup || !(getActivity() instanceof FragmentCallback)) {
			return;
		}
		Bundle args = new Bundle();
		// putSerializable accepts the friend because Friend is Serializable; the host reads it
		// back under "friend".
		args.putSerializable("friend", friend);
		((FragmentCallback) getActivity()).onFragmentReady(this, args);
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Cleared so onDestroy does not cancel a task that has already ended.
		friendsTask = null;
		// The fragment may already be detached when the task reports; then nothing is shown.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new SearchFailRunnable(this));
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new FriendsLoadedRunnable(this, result));
		}
	}

	@Override
	public void onDestroy() {
		if (friendsTask != null) {
			friendsTask.cancel();
		}
		super.onDestroy();
	}
}
