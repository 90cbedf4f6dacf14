/*
 * Message list filled from a JSON array through the shared ModelFactory, then read by iteration or
 * count, or changed by removal.
 */
package com.elririo.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The messages of the inbox, in server order.
 */
class MessageListImpl implements MessageList, Iterable<Message> {

	private final List<Message> messages = new ArrayList<Message>();

	/**
	 * Entries that are not objects are skipped.
	 */
	void loadFromJson(JSONArray json) {
		// Clearing first makes each load replace the list; a null array leaves it empty.
		messages.clear();
		if (json == null) return;
		for (int i = 0; i < json.length(); i++) {
			JSONObject o = json.optJSONObject(i);
			if (o != null) messages.add(ModelFactory.getInstance().parseMessage(o));
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public boolean remove(Message message) {
		// Removes the first element equal to the given message and reports whether one was found.
		return messages.remove(message);
	}

	@Override
	public Iterator<Message> iterator() {
		// Iterates the live list, in the order the array gave.
		return messages.iterator();
	}
}
