/*
 * Opens the URL given in the "play" extra in a web view with JavaScript and zoom enabled.
 */
package com.lanvodor;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class ViewActivity extends AppCompatActivity {
	
	private WebView webview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.view);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		webview1 = (WebView) findViewById(R.id.webview1);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
	}
	
	private void initializeLogic() {
		// The URL comes only from the starting Intent and is loaded once, when the screen is
		// created.
		webview1.loadUrl(getIntent().getStringExtra("play"));
	}
}
