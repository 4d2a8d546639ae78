// Stand-in for Firebase's FirebaseApp: the app only asks it to start; the stand-in's database needs no setup.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	
	public static FirebaseApp initializeApp(Context context) {
		return new FirebaseApp();
	}
}
