/*
 * Lists event names in a two-line system row layout, filled from a CategoryEventsService request
 * that startRequest starts for the screen's page. The result, a list of event groups, is flattened
 * into events and the adapter in the same order. A row's position therefore indexes its Event, and
 * a tap on the row sends that Event to EventDetailsActivity.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.elririo.model.Event;
import com.elririo.model.EventGroup;
import com.elririo.services.CategoryEventsService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.ui.activity.EventDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/** Events tab of the social screen: the events of the page (or of the user's categories); a tap opens one. */
public class EventsView extends AlertListView {

    /**
     * Kept parallel to the adapter's names: index i here is row i of the list.
     */
    private final List<Event> events = new ArrayList<Event>();
    private final ArrayAdapter<String> adapter;

    public EventsView(Activity activity) {
        super(activity);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_2, android.R.id.text1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EventsView.this.activity, EventDetailsActivity.class);
                // The Event and its id both travel as extras, so Event must be storable in an
                // Intent.
                intent.putExtra("event", events.get(position));
                intent.putExtra("eventID", events.get(position).getEventID());
                EventsView.this.activity.startActivity(intent);
            }
        });
        // Called here, after the adapter is set, because the base constructor runs before this
        // class's fields exist.
        refresh();
    }

    @Override
    protected ServiceTask startRequest() {
        CategoryEventsService request = ServiceFactory.getInstance().createCategoryEventsService();
        // getPage may be null when the screen was opened without a page.
        request.setPage(getPage());
        request.setListener(this);
        request.start();
        return request;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void showResult(Object result) {
        // Both are cleared together so positions stay in step. Example: groups holding 2 events
        // and 1 event give rows 0 to 2 in group order. A non-list result leaves the list empty,
        // which shows the no-content text.
        events.clear();
        adapter.clear();
        if (result instanceof List) {
            for (EventGroup group : (List<EventGroup>) result) {
                for (Event event : group.getEvents()) {
                    events.add(event);
                    adapter.add(event.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
