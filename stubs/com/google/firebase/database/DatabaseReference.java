// Stand-in for Firebase's DatabaseReference: it reads the node at its path from the JSON file that the
// system property firebase.database names, and calls back on the main thread once the call has returned.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseReference {
	
	private final String path;
	private final ArrayList<ChildEventListener> listeners = new ArrayList<>();
	
	DatabaseReference(String path) {
		this.path = path;
	}
	
	/**
	 * Firebase keeps this listener for later changes; this stub reports the children once and
	 * never calls onChildChanged, onChildRemoved or onChildMoved.
	 */
	public ChildEventListener addChildEventListener(final ChildEventListener listener) {
		listeners.add(listener);
		addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				String previous = null;
				for (DataSnapshot child : snapshot.getChildren()) {
					if (!listeners.contains(listener)) {
						return;
					}
					listener.onChildAdded(child, previous);
					previous = child.getKey();
				}
			}
			
			@Override
			public void onCancelled(DatabaseError error) {
				if (listeners.contains(listener)) {
					listener.onCancelled(error);
				}
			}
		});
		return listener;
	}
	
	// A removed listener gets no more calls, as with Firebase.
	public void removeEventListener(ChildEventListener listener) {
		listeners.remove(listener);
	}
	
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DataSnapshot snapshot;
				try {
					snapshot = read();
				}
				catch (Exception e) {
					listener.onCancelled(new DatabaseError(-1, "Cannot read the database file " + System.getProperty("firebase.database") + ": " + e));
					return;
				}
				listener.onDataChange(snapshot);
			}
		});
	}
	
	// The node at this path in the file; its value is null where there is none.
	private DataSnapshot read() throws Exception {
		Object node = toJava(new JSONTokener(new String(Files.readAllBytes(Paths.get(System.getProperty("firebase.database"))), StandardCharsets.UTF_8)).nextValue());
		String key = null;
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				key = part;
				node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
			}
		}
		return new DataSnapshot(key, node);
	}
	
	private static Object toJava(Object json) throws Exception {
		if (!(json instanceof JSONObject)) {
			return json == JSONObject.NULL ? null : json;
		}
		HashMap<String, Object> map = new HashMap<>();
		JSONObject object = (JSONObject) json;
		for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
			String key = keys.next();
			map.put(key, toJava(object.get(key)));
		}
		return map;
	}
}
