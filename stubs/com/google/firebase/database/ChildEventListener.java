// Stand-in for Firebase's ChildEventListener: the stand-in calls onChildAdded for each child, in key order.
package com.google.firebase.database;

public interface ChildEventListener {
	
	void onChildAdded(DataSnapshot snapshot, String previousChildName);
	
	void onChildChanged(DataSnapshot snapshot, String previousChildName);
	
	void onChildRemoved(DataSnapshot snapshot);
	
	void onChildMoved(DataSnapshot snapshot, String previousChildName);
	
	void onCancelled(DatabaseError error);
}
