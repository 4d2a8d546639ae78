// Stand-in for Firebase's Realtime Database: it serves the JSON file, as Firebase exports one,
// that the system property firebase.database names.
package com.google.firebase.database;

public class FirebaseDatabase {
	
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	
	public static FirebaseDatabase getInstance() {
		return instance;
	}
	
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(path);
	}
}
