/*
 * Shows the detail screen for one channel. The images, name and description come from the intent
 * extras. Four database nodes (K, Ka, B and N) are each turned into a list of maps, and each list
 * feeds a ListView plus a one-row GridView inside its own horizontal strip. onCreate binds the
 * views and attaches the listeners through initialize, then calls initializeLogic once storage
 * permission is held or the permission prompt returns. initializeLogic picks the visible strip
 * from the 'mode' extra and the colours from the 'mode' preference. The shared Intent i carries a
 * tapped row's fields to a new instance of this screen, and also drives the home, viewer and back
 * navigation.
 */
package com.lanvodor;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class OpenActivity extends AppCompatActivity {
	
	/**
	 * One Timer serves both delayed tasks on this screen. Its tasks run on a background thread, so
	 * each one posts back to the UI thread before it touches views or starts an activity.
	 */
	private Timer _timer = new Timer();
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private ScrollView vscroll1;
	private LinearLayout linear55;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private ImageView imageview13;
	private ImageView imageview18;
	private TextView textview3;
	private LinearLayout linear11;
	private LinearLayout linear111;
	private LinearLayout linear37;
	private LinearLayout linear;
	private LinearLayout linear226;
	private ScrollView vscroll2;
	private LinearLayout linear222;
	private ImageView imageview14;
	private LinearLayout linear22;
	private ImageView p2;
	private HorizontalScrollView hscroll3;
	private LinearLayout linear223;
	private TextView textview6;
	private LinearLayout linear52;
	private LinearLayout linear53;
	private ImageView imageview16;
	private TextView textview2;
	private ImageView imageview17;
	private TextView textview8;
	private HorizontalScrollView hscroll_k;
	private HorizontalScrollView hscroll_ka;
	private HorizontalScrollView hscroll_b;
	private HorizontalScrollView hscroll_n;
	private LinearLayout k_linear;
	private ListView listview2;
	private LinearLayout linear_ka;
	private ListView listview3;
	private LinearLayout linear_b;
	private ListView listview4;
	private LinearLayout linear_n;
	private ListView listview5;
	private TextView textview5;
	private TextView textview1;
	private LinearLayout linear54;
	
	
	private SharedPreferences lan;
	/**
	 * Preference file whose key 'mode' selects the colour set. A stored 'White' or 'Black' is
	 * checked in initializeLogic, in the four grid builders and in the four adapters. Any other
	 * value, or none, gets the light colours.
	 */
	private SharedPreferences mode;
	/**
	 * Runs the connectivity check started in initializeLogic. Only its error callback does
	 * anything; a successful response is ignored.
	 */
	private RequestNetwork id_2;
	/**
	 * Loading dialog. It is created lazily by the first _updatifyCore(true) and reused after that,
	 * so a hide before any show finds it null and does nothing.
	 */
	private ProgressDialog coreprog;
	
	private String rating = "";
	private String Rating = "";
	/**
	 * Text sent by the share button. It starts empty and is overwritten by the 'Link' field of
	 * each child added under 'message', so with several children the last one delivered is the one
	 * shared.
	 */
	private String message_ = "";
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> k = new ArrayList<>();
	/**
	 * Rows of node K. Each refresh replaces the whole list, and Listview2Adapter reads this field
	 * directly by position when drawing and handling clicks.
	 */
	private ArrayList<HashMap<String, Object>> k_listmap = new ArrayList<>();
	/**
	 * Rows of node Ka, rebuilt the same way and read by Listview3Adapter.
	 */
	private ArrayList<HashMap<String, Object>> list_ka = new ArrayList<>();
	/**
	 * Rows of node B, rebuilt the same way and read by Listview4Adapter.
	 */
	private ArrayList<HashMap<String, Object>> B_listmap = new ArrayList<>();
	/**
	 * Rows of node N, rebuilt the same way and read by Listview5Adapter.
	 */
	private ArrayList<HashMap<String, Object>> N_listmap = new ArrayList<>();
	
	/**
	 * One Intent is reused for every navigation on this screen. Extras and the action put on it
	 * stay on it, so a later startActivity also carries whatever earlier taps added. For example,
	 * after a row tap, a back press sends that row's name and links along to HomeActivity.
	 */
	private Intent i = new Intent();
	/**
	 * Animator for the forward-button slide. It is reconfigured on every click, so repeated taps
	 * restart it with the same values.
	 */
	private ObjectAnimator obj = new ObjectAnimator();
	private ObjectAnimator oa_d = new ObjectAnimator();
	/**
	 * Database references at the roots message, K, Ka, B and N. Each one gets a child listener in
	 * initialize, and onDestroy removes it again.
	 */
	private DatabaseReference message = _firebase.getReference("message");
	private ChildEventListener _message_child_listener;
	private DatabaseReference K = _firebase.getReference("K");
	private ChildEventListener _K_child_listener;
	private DatabaseReference Ka = _firebase.getReference("Ka");
	private ChildEventListener _Ka_child_listener;
	private DatabaseReference B = _firebase.getReference("B");
	private ChildEventListener _B_child_listener;
	private DatabaseReference N = _firebase.getReference("N");
	private ChildEventListener _N_child_listener;
	/**
	 * Delayed task that opens the home screen once the slide has had its 500 ms.
	 */
	private TimerTask t;
	/**
	 * Delayed task that hides the loading dialog 1000 ms after initializeLogic starts.
	 */
	private TimerTask timer;
	/**
	 * Context kept so _DG_Download can reach the content resolver.
	 */
	final Context This = this;
	
	/**
	 * The order matters. The layout is set first so the findViewById calls in initialize find
	 * their views, then the app is initialised, then the views and listeners are wired.
	 * initializeLogic runs immediately only when both storage permissions are already held;
	 * otherwise it waits for the answer to request code 1000.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.open);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		
		// If either permission is missing, a single request asks for both at once.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) 
		!= PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) 
		!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] 
			{
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	/**
	 * Continues with initializeLogic for request code 1000 whether the user granted or denied
	 * access. Because onCreate takes only one of its two paths, initializeLogic runs once per
	 * creation of this screen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Looks up every view from R.layout.open, opens the two preference files, sets the click
	 * handlers and attaches the five database listeners. The preference file 'mode' is opened
	 * before the listeners are attached, because the grids and adapters those listeners build read
	 * it. Data can arrive while the loading dialog is still showing, since attaching happens
	 * before initializeLogic.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		linear55 = (LinearLayout) findViewById(R.id.linear55);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		imageview13 = (ImageView) findViewById(R.id.imageview13);
		textview1 = (TextView) findViewById(R.id.textview1);
		imageview18 = (ImageView) findViewById(R.id.imageview18);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear37 = (LinearLayout) findViewById(R.id.linear37);
		linear111 = (LinearLayout) findViewById(R.id.linear111);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear = (LinearLayout) findViewById(R.id.linear);
		linear226 = (LinearLayout) findViewById(R.id.linear226);
		vscroll2 = (ScrollView) findViewById(R.id.vscroll2);
		linear222 = (LinearLayout) findViewById(R.id.linear222);
		imageview14 = (ImageView) findViewById(R.id.imageview14);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		p2 = (ImageView) findViewById(R.id.p2);
		hscroll3 = (HorizontalScrollView) findViewById(R.id.hscroll3);
		linear223 = (LinearLayout) findViewById(R.id.linear223);
		textview6 = (TextView) findViewById(R.id.textview6);
		linear52 = (LinearLayout) findViewById(R.id.linear52);
		linear53 = (LinearLayout) findViewById(R.id.linear53);
		imageview16 = (ImageView) findViewById(R.id.imageview16);
		textview2 = (TextView) findViewById(R.id.textview2);
		imageview17 = (ImageView) findViewById(R.id.imageview17);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview8 = (TextView) findViewById(R.id.textview8);
		hscroll_k = (HorizontalScrollView) findViewById(R.id.hscroll_k);
		hscroll_ka = (HorizontalScrollView) findViewById(R.id.hscroll_ka);
		hscroll_b = (HorizontalScrollView) findViewById(R.id.hscroll_b);
		hscroll_n = (HorizontalScrollView) findViewById(R.id.hscroll_n);
		k_linear = (LinearLayout) findViewById(R.id.k_linear);
		listview2 = (ListView) findViewById(R.id.listview2);
		linear_ka = (LinearLayout) findViewById(R.id.linear_ka);
		listview3 = (ListView) findViewById(R.id.listview3);
		linear_b = (LinearLayout) findViewById(R.id.linear_b);
		listview4 = (ListView) findViewById(R.id.listview4);
		linear_n = (LinearLayout) findViewById(R.id.linear_n);
		listview5 = (ListView) findViewById(R.id.listview5);
		linear54 = (LinearLayout) findViewById(R.id.linear54);
		textview5 = (TextView) findViewById(R.id.textview5);
		id_2 = new RequestNetwork(this);
		lan = getSharedPreferences("lan", Activity.MODE_PRIVATE);
		mode = getSharedPreferences("mode", Activity.MODE_PRIVATE);
		
		// The forward arrow animates linear2's translationX from the offset returned by the
		// display-height helper back to 0, moving linearly over 500 ms. It then schedules the move
		// to HomeActivity after the same 500 ms, so navigation happens as the slide ends.
		imageview13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				obj.setTarget(linear2);
				obj.setPropertyName("translationX");
				obj.setFloatValues((float)((SketchwareUtil.getDisplayHeightPixels(getApplicationContext())) + 0), (float)0);
				obj.setDuration((int)(500));
				obj.setInterpolator(new LinearInterpolator());
				obj.start();
				// The delay is a separate timer rather than an animation end listener. The
				// TimerTask runs off the main thread, so the activity start is posted to the UI
				// thread.
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								i.setAction(Intent.ACTION_VIEW);
								i.setClass(getApplicationContext(), HomeActivity.class);
								startActivity(i);
							}
						});
					}
				};
				_timer.schedule(t, (int)(500));
			}
		});
		
		// Opens the system share chooser with message_. Before any 'message' child has arrived,
		// this shares the empty initial string.
		imageview18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_shareText(message_);
			}
		});
		
		// Opens ViewActivity and passes on this screen's own 'watch link' extra under the key
		// 'play'. The shared intent i also keeps any action and extras set earlier.
		linear52.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.putExtra("play", getIntent().getStringExtra("watch link"));
				i.setClass(getApplicationContext(), ViewActivity.class);
				startActivity(i);
			}
		});
		
		// Queues a download of this screen's 'download link' extra into a fixed subfolder of
		// Downloads; see _DG_Download for the path rules.
		linear53.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_DG_Download(getIntent().getStringExtra("download link"), "Islamic Channel");
			}
		});
		
		// Only failures lead anywhere. On an error response the action bar is hidden and a custom
		// dialog is shown whose single button leads home; a successful response leaves the screen
		// as it is.
		_id_2_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				getSupportActionBar().hide();
				// The dialog is built from R.layout.success_dialog with no title and a transparent
				// window, so only the rounded layout inside is visible.
				final AlertDialog success_dialog = new AlertDialog.Builder(OpenActivity.this).create();
				LayoutInflater layoutInflater = OpenActivity.this.getLayoutInflater();
				View view = layoutInflater.inflate(R.layout.success_dialog, null);
				success_dialog.setView(view);
				success_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				success_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear_bg);
				LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear2);
				Button okay = (Button) view.findViewById(R.id.okay_button);
				ImageView img_msg = (ImageView) view.findViewById(R.id.img_header);
				TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
				TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);
				
				// Colours and radii are applied through _setBgCorners: a white body with radius 8,
				// a blue button with radius 18 and a blue header strip with radius 8.
				_setBgCorners(linear1, 8, "#FFFFFF");
				_setBgCorners(okay, 18, "#304FFE");
				_setBgCorners(linear2, 8, "#304FFE");
				img_msg.setElevation(7);
				// The button closes the dialog before leaving, then reuses the shared intent to
				// open HomeActivity.
				okay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						success_dialog.dismiss();
						i.setAction(Intent.ACTION_VIEW);
						i.setClass(getApplicationContext(), HomeActivity.class);
						startActivity(i);
					}
				});
				success_dialog.show();
			}
		};
		
		// Keeps message_ in step with the 'message' node. Each child must be a map with a 'Link'
		// field, because its value is turned into text with toString().
		_message_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				message_ = _childValue.get("Link").toString();
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		message.addChildEventListener(_message_child_listener);
		
		// Any child added, changed or removed under K triggers a fresh one-time read of the whole
		// K node, instead of patching the list by key. When the listener is first attached, every
		// existing child is reported as added. A node with 10 children therefore causes 10 full
		// reads and 10 rebuilds of the list, list view and grid.
		_K_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				K.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						// A new list is built on every read. The adapter and grid created below
						// receive this new object, and the field now points to it.
						k_listmap = new ArrayList<>();
						// A child that cannot be decoded as a map ends the loop early. The rows
						// collected before it are kept and still shown.
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								k_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						// The ListView and the grid hold this same list object, and
						// _Collectio_Reverse then reverses it in place. Both views therefore show
						// the snapshot order reversed when they next draw: children a, b, c become
						// rows c, b, a.
						listview2.setAdapter(new Listview2Adapter(k_listmap));
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
						_kgirdview(k_listmap);
						_Collectio_Reverse(k_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				K.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						k_listmap = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								k_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview2.setAdapter(new Listview2Adapter(k_listmap));
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
						_kgirdview(k_listmap);
						_Collectio_Reverse(k_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				K.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						k_listmap = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								k_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview2.setAdapter(new Listview2Adapter(k_listmap));
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
						_kgirdview(k_listmap);
						_Collectio_Reverse(k_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		K.addChildEventListener(_K_child_listener);
		
		// Follows the K listener pattern for node Ka, filling list_ka for listview3 and for the
		// grid in linear_ka.
		_Ka_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				Ka.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						list_ka = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								list_ka.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview3.setAdapter(new Listview3Adapter(list_ka));
						((BaseAdapter)listview3.getAdapter()).notifyDataSetChanged();
						// Here the reversal runs before the grid is built, whereas for K it runs
						// after. Both views hold the same list, so either order produces the same
						// reversed rows.
						_Collectio_Reverse(list_ka);
						_ka_girdview(list_ka);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				Ka.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						list_ka = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								list_ka.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview3.setAdapter(new Listview3Adapter(list_ka));
						((BaseAdapter)listview3.getAdapter()).notifyDataSetChanged();
						_Collectio_Reverse(list_ka);
						_ka_girdview(list_ka);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				Ka.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						list_ka = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								list_ka.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview3.setAdapter(new Listview3Adapter(list_ka));
						((BaseAdapter)listview3.getAdapter()).notifyDataSetChanged();
						_Collectio_Reverse(list_ka);
						_ka_girdview(list_ka);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		Ka.addChildEventListener(_Ka_child_listener);
		
		// Follows the K listener pattern for node B, filling B_listmap for listview4 and for the
		// grid in linear_b.
		_B_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				B.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						B_listmap = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								B_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview4.setAdapter(new Listview4Adapter(B_listmap));
						((BaseAdapter)listview4.getAdapter()).notifyDataSetChanged();
						_Collectio_Reverse(B_listmap);
						_B_girdview(B_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				B.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						B_listmap = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								B_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview4.setAdapter(new Listview4Adapter(B_listmap));
						((BaseAdapter)listview4.getAdapter()).notifyDataSetChanged();
						_Collectio_Reverse(B_listmap);
						_B_girdview(B_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				B.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						B_listmap = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								B_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview4.setAdapter(new Listview4Adapter(B_listmap));
						((BaseAdapter)listview4.getAdapter()).notifyDataSetChanged();
						_Collectio_Reverse(B_listmap);
						_B_girdview(B_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		B.addChildEventListener(_B_child_listener);
		
		// Follows the K listener pattern for node N, filling N_listmap for listview5 and for the
		// grid in linear_n.
		_N_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				N.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						N_listmap = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								N_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview5.setAdapter(new Listview5Adapter(N_listmap));
						((BaseAdapter)listview5.getAdapter()).notifyDataSetChanged();
						_Collectio_Reverse(N_listmap);
						_N_girdview(N_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				N.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						N_listmap = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								N_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview5.setAdapter(new Listview5Adapter(N_listmap));
						((BaseAdapter)listview5.getAdapter()).notifyDataSetChanged();
						_Collectio_Reverse(N_listmap);
						_N_girdview(N_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				N.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						N_listmap = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								N_listmap.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						listview5.setAdapter(new Listview5Adapter(N_listmap));
						((BaseAdapter)listview5.getAdapter()).notifyDataSetChanged();
						_Collectio_Reverse(N_listmap);
						_N_girdview(N_listmap);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		N.addChildEventListener(_N_child_listener);
	}
	
	/**
	 * Runs once permissions are settled. It picks the visible strip, shows the loading dialog and
	 * schedules its dismissal after 1000 ms whether or not any data has loaded. It then starts the
	 * connectivity check, fills the header from the intent extras and applies the colour set.
	 */
	private void initializeLogic() {
		_mode_();
		// White fill, corner radius 100 and a fully transparent stroke of width 0, so the loading
		// box has no border.
		_updatifyCore(true, "#FFFFFF", 100, "#00000000", 0);
		timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_updatifyCore(false, "#FFFFFF", 100, "#00000000", 0);
					}
				});
			}
		};
		_timer.schedule(timer, (int)(1000));
		// Sends a GET request to a fixed public address. Only the error callback of
		// _id_2_request_listener reacts, by showing the dialog that leads home.
		id_2.startRequestNetwork("GET", "https://www.google.com", "net", _id_2_request_listener);
		// The extras 'p1' and 'p2' are image addresses loaded with Glide. Both must be present,
		// because Uri.parse throws on a null string.
		Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("p1"))).into(imageview14);
		Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("p2"))).into(p2);
		textview6.setText(getIntent().getStringExtra("name"));
		_load();
		textview5.setText(getIntent().getStringExtra("about"));
		// A stored 'White' gets light backgrounds, purple titles and rounded grey buttons. Any
		// other value, or none, takes the else branch, which produces nearly the same light look.
		// A stored 'Black' passes through the else branch first and then into the next if, whose
		// dark colours overwrite the ones just set.
		if (mode.getString("mode", "").equals("White")) {
			vscroll1.setBackgroundColor(0xFFFFFFFF);
			linear55.setBackgroundColor(0xFFFFFFFF);
			linear37.setBackgroundColor(0xFFFFFFFF);
			imageview13.setImageResource(R.drawable.ic_arrow_forward_grey);
			// A stroke width of 0 means the 'red' stroke colour is parsed but draws no border;
			// only the #ECEFF1 fill with 20 px corners shows.
			_round_stock(20, 20, 20, 20, "#ECEFF1", linear2, 0, "red");
			_round_stock(20, 20, 20, 20, "#ECEFF1", linear52, 0, "red");
			_round_stock(20, 20, 20, 20, "#ECEFF1", linear53, 0, "red");
			textview2.setTextColor(0xFF9C27B0);
			textview3.setTextColor(0xFF9C27B0);
			textview5.setTextColor(0xFF607D8B);
			textview1.setTextColor(0xFF607D8B);
			imageview18.setImageResource(R.drawable.ic_share_grey);
			// Wraps linear22 in a new red rounded CardView. linear22 is detached from its current
			// parent, linear11 is emptied and given the card, and linear22 becomes the card's
			// child. The detach has to come first, because Android refuses to add a view that
			// still has a parent.
			CardView cardx = new CardView(OpenActivity.this);
			ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
			cardx.setLayoutParams(_xcard);
			cardx.setCardBackgroundColor(0xFFFF0000);
			cardx.setRadius((float)15);
			cardx.setCardElevation((float)8);
			cardx.setMaxCardElevation((float)12);
			cardx.setPreventCornerOverlap(true);
			((ViewGroup)linear22.getParent()).removeView(linear22);
			linear11.removeAllViews();
			linear11.addView(cardx);
			cardx.addView(linear22);
			textview6.setTextColor(0xFFFFFFFF);
			textview8.setTextColor(0xFF9C27B0);
		}
		 else {
			vscroll1.setBackgroundColor(0xFFFFFFFF);
			textview2.setTextColor(0xFF9C27B0);
			textview3.setTextColor(0xFF9C27B0);
			linear55.setBackgroundColor(0xFFFFFFFF);
			linear37.setBackgroundColor(0xFFFFFFFF);
			textview5.setTextColor(0xFF607D8B);
			textview1.setTextColor(0xFF607D8B);
			linear2.setBackgroundColor(0xFFECEFF1);
			imageview13.setImageResource(R.drawable.ic_arrow_forward_grey);
			_round_stock(20, 20, 20, 20, "#ECEFF1", linear52, 0, "red");
			_round_stock(20, 20, 20, 20, "#ECEFF1", linear53, 0, "red");
			_round_stock(20, 20, 20, 20, "#ECEFF1", linear2, 0, "red");
			imageview18.setImageResource(R.drawable.ic_share_grey);
			textview6.setTextColor(0xFFFFFFFF);
			textview8.setTextColor(0xFF9C27B0);
			CardView cardx = new CardView(OpenActivity.this);
			ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
			cardx.setLayoutParams(_xcard);
			cardx.setCardBackgroundColor(0xFFFF0000);
			cardx.setRadius((float)15);
			cardx.setCardElevation((float)8);
			cardx.setMaxCardElevation((float)12);
			cardx.setPreventCornerOverlap(true);
			((ViewGroup)linear22.getParent()).removeView(linear22);
			linear11.removeAllViews();
			linear11.addView(cardx);
			cardx.addView(linear22);
		}
		// For 'Black' this block runs after the else branch has already wrapped linear22 in a
		// card. linear22 is detached from that first card, linear11 drops the card, and a new one
		// takes its place, so only one card remains.
		if (mode.getString("mode", "").equals("Black")) {
			imageview18.setImageResource(R.drawable.ic_share_white);
			vscroll1.setBackgroundColor(0xFF000000);
			linear55.setBackgroundColor(0xFF000000);
			linear37.setBackgroundColor(0xFF000000);
			textview5.setTextColor(0xFFFFFFFF);
			textview1.setTextColor(0xFFFFFFFF);
			linear2.setBackgroundColor(0xFF37474F);
			textview2.setTextColor(0xFFF3E5F5);
			textview3.setTextColor(0xFFF3E5F5);
			// Dark grey #37474F replaces the light #ECEFF1 on the two buttons and the slide panel.
			// The same zero-width stroke means no border is drawn.
			_round_stock(20, 20, 20, 20, "#37474F", linear52, 0, "red");
			_round_stock(20, 20, 20, 20, "#37474F", linear53, 0, "red");
			_round_stock(20, 20, 20, 20, "#37474F", linear2, 0, "red");
			imageview13.setImageResource(R.drawable.ic_arrow_forward_white);
			CardView cardx = new CardView(OpenActivity.this);
			ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
			cardx.setLayoutParams(_xcard);
			cardx.setCardBackgroundColor(0xFFFF0000);
			cardx.setRadius((float)15);
			cardx.setCardElevation((float)8);
			cardx.setMaxCardElevation((float)12);
			cardx.setPreventCornerOverlap(true);
			((ViewGroup)linear22.getParent()).removeView(linear22);
			linear11.removeAllViews();
			linear11.addView(cardx);
			cardx.addView(linear22);
			textview6.setTextColor(0xFFFFFFFF);
			textview8.setTextColor(0xFFF3E5F5);
		}
	}
	/**
	 * Assigned in initialize before initializeLogic uses it, so the connectivity check started
	 * there always has a listener.
	 */
	private RequestNetwork.RequestListener _id_2_request_listener;
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			
			default:
			break;
		}
	}
	
	/**
	 * Back does not call super, so this screen is not finished here. Instead it opens HomeActivity
	 * with the shared intent, which still carries any extras and action set by earlier taps.
	 */
	@Override
	public void onBackPressed() {
		i.setAction(Intent.ACTION_VIEW);
		i.setClass(getApplicationContext(), HomeActivity.class);
		startActivity(i);
	}
	
	/**
	 * Removes the five child listeners, so database events stop calling into this destroyed
	 * screen. The single-value reads need no removal, because each detaches itself after
	 * delivering one snapshot.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		message.removeEventListener(_message_child_listener);
		K.removeEventListener(_K_child_listener);
		Ka.removeEventListener(_Ka_child_listener);
		B.removeEventListener(_B_child_listener);
		N.removeEventListener(_N_child_listener);
	}
	
	
	/**
	 * Gives _view a rounded rectangle fill. The radii array holds x/y pairs in the order top-left,
	 * top-right, bottom-right, bottom-left, so _round maps to top-left, _round3 to top-right,
	 * _round4 to bottom-right and _round2 to bottom-left. Both colour strings go through
	 * Color.parseColor, so they must be a form it accepts, such as '#ECEFF1' or 'red'; otherwise
	 * it throws IllegalArgumentException.
	 */
	private void _round_stock (final double _round, final double _round3, final double _round4, final double _round2, final String _color, final View _view, final double _stock, final String _stockcolor) {
		android.graphics.drawable.GradientDrawable sd = new android.graphics.drawable.GradientDrawable();
		sd.setShape(GradientDrawable.RECTANGLE);
		sd.setCornerRadii(new float[]{(float)_round,(float)_round,(float)_round3,(float)_round3,(float)_round4,(float)_round4,(float)_round2,(float)_round2});
		sd.setColor(Color.parseColor(_color));
		_view.setBackground(sd);
		// The stroke is set after the drawable is attached. It still takes effect, because the
		// view holds this same drawable object rather than a copy.
		sd.setStroke((int)_stock,Color.parseColor(_stockcolor));
	}
	
	
	private void _load() {
	}
	
	
	/**
	 * Paints _view with a single-radius rounded fill. The colour is normalised by stripping every
	 * '#' and adding one back in front, so '304FFE' and '#304FFE' both become '#304FFE'. The
	 * radius is cut to int, so 18.7 becomes 18 px. The white stroke has width 0 and draws no
	 * border.
	 */
	private void _setBgCorners(final View _view, final double _rad, final String _color) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor("#".concat(_color.replace("#", ""))));
		gd.setCornerRadius((int) _rad);
		gd.setStroke((int)0, (int)Color.WHITE);
		_view.setBackground(gd);
	}
	
	
	private void _ratingg() {
	}
	
	
	/**
	 * Wraps the text in an ACTION_SEND intent of type text/plain and shows the system chooser with
	 * no title, leaving the choice of app to the user.
	 */
	private void _shareText(final String _message) {
		Intent intent = new Intent(); 
		intent.setAction(Intent.ACTION_SEND); 
		intent.putExtra(Intent.EXTRA_TEXT, _message); 
		intent.setType("text/plain"); 
		startActivity(Intent.createChooser(intent,null));
	}
	
	
	/**
	 * Rounds an image's corners by 25 px. The rounded background gives the view its outline, and
	 * setClipToOutline then clips the drawn image to that outline.
	 */
	private void _reimage(final ImageView _image) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(android.R.color.transparent);
		gd.setCornerRadius(25);
		_image.setClipToOutline(true);
		_image.setBackground(gd);
	}
	
	
	/**
	 * Queues _link with the system DownloadManager, sends along any cookies the shared
	 * CookieManager stores for that URL, and asks for a notification that stays after completion.
	 * The file name comes from URLUtil.guessFileName on the URL alone: a link ending in /clip.mp4
	 * gives clip.mp4, saved as Downloads/<_folder>/clip.mp4, or directly in Downloads when _folder
	 * is empty. Any exception, such as a null link or a scheme DownloadManager.Request rejects, is
	 * caught and shown as a toast.
	 */
	private void _DG_Download(final String _link, final String _folder) {
		try {
			
			Uri urlx = Uri.parse(_link);
			DownloadManager.Request request = new DownloadManager.Request(urlx);
			request.setMimeType(This.getContentResolver().getType(Uri.parse(_link)));
			request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(_link));
			request.setDescription("Downloading file...");
			request.setTitle(URLUtil.guessFileName(_link, "", ""));
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, (_folder.equals("") ? "" : _folder + "/") + URLUtil.guessFileName(_link, "", ""));
			DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			manager.enqueue(request);
			// The toast appears as soon as the request is queued, before any data has been
			// fetched.
			Toast.makeText(getApplicationContext(), "Downloading Video",Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			showMessage(e.toString());
		}
	}
	
	
	void nothing() {
	}
	
	
	/**
	 * Shows or hides the one shared loading dialog. With true it creates the dialog once (not
	 * cancelable, untitled, transparent window), shows it, and then installs R.layout.loading_log.
	 * Setting the content after show() lets the custom layout replace the one ProgressDialog
	 * builds when it is first shown. The 'background' view is then painted with colours normalised
	 * as in _setBgCorners.
	 */
	private void _updatifyCore(final boolean _begin_done, final String _background_color, final double _background_corner, final String _stroke_color, final double _stroke) {
		if(_begin_done){
			if(coreprog==null){
				coreprog = new ProgressDialog(this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			coreprog.show();
			coreprog.setContentView(R.layout.loading_log);
			LinearLayout linear = (LinearLayout) coreprog.findViewById(R.id.background);
			android.graphics.drawable.GradientDrawable backg = new android.graphics.drawable.GradientDrawable();
			backg.setColor(Color.parseColor("#".concat(_background_color.replace("#", ""))));
			backg.setCornerRadius((int) _background_corner);
			backg.setStroke((int)_stroke,Color.parseColor("#".concat(_stroke_color.replace("#", ""))));
			linear.setBackground(backg);
		}
		else{
			// With false the dialog is dismissed only if it was ever created, so hiding it before
			// it has been shown does nothing.
			if(coreprog!=null){
				coreprog.dismiss();
			}
		}
	}
	
	
	/**
	 * Builds a one-row GridView of the K rows and puts it in k_linear in place of the previous
	 * grid. The width is one 120 dp column per row. For example, 120 dp at density 2.625 is 315.0,
	 * cut to 315 px, so 4 rows give 1260 px, which lets the enclosing horizontal scroll view
	 * scroll. numColumns equals the row count, so every item sits in the same row; an empty list
	 * gives zero width.
	 */
	private void _kgirdview(final ArrayList<HashMap<String, Object>> _listmap) {
		// 'White' and every other value take one of the first two branches and get a white
		// background. 'Black' then rebuilds the grid a second time with a black background,
		// replacing the one just added to k_linear.
		if (mode.getString("mode", "").equals("White")) {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.WHITE);
			gview.setNumColumns((int)_listmap.size());
			// The requested column width is the MATCH_PARENT constant. With STRETCH_COLUMN_WIDTH
			// and a fixed total width, GridView spreads the leftover space over the columns, so
			// each column ends up close to an even share of the width, about 120 dp.
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			// The grid reuses the K list's adapter class, so grid cells get the same card layout
			// and the same click behaviour as list rows.
			gview.setAdapter(new Listview2Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			k_linear.removeAllViews();
			k_linear.addView(gview);
		}
		else {
			
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.WHITE);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			gview.setAdapter(new Listview2Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			k_linear.removeAllViews();
			k_linear.addView(gview);
		}
		if (mode.getString("mode", "").equals("Black")) {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.BLACK);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			gview.setAdapter(new Listview2Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			k_linear.removeAllViews();
			k_linear.addView(gview);
		}
	}
	
	
	/**
	 * Same one-row grid construction for the Ka rows, placed in linear_ka with Listview3Adapter.
	 * For 'Black' it is again built twice, and the black one wins.
	 */
	private void _ka_girdview(final ArrayList<HashMap<String, Object>> _listmap) {
		if (mode.getString("mode", "").equals("White")) {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.WHITE);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			// Listview3Adapter reads list_ka by position, which is the list passed in by every
			// caller here.
			gview.invalidateViews();
			gview.setAdapter(new Listview3Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_ka.removeAllViews();
			linear_ka.addView(gview);
		}
		else {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.WHITE);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			gview.setAdapter(new Listview3Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_ka.removeAllViews();
			linear_ka.addView(gview);
		}
		if (mode.getString("mode", "").equals("Black")) {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.BLACK);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			gview.setAdapter(new Listview3Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_ka.removeAllViews();
			linear_ka.addView(gview);
		}
	}
	
	
	/**
	 * Same one-row grid construction for the B rows, placed in linear_b with Listview4Adapter. For
	 * 'Black' it is built twice, and the black one wins.
	 */
	private void _B_girdview(final ArrayList<HashMap<String, Object>> _listmap) {
		if (mode.getString("mode", "").equals("White")) {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.WHITE);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			// Listview4Adapter reads B_listmap by position, which is the list passed in by every
			// caller here.
			gview.invalidateViews();
			gview.setAdapter(new Listview4Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_b.removeAllViews();
			linear_b.addView(gview);
		}
		else {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.WHITE);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			gview.setAdapter(new Listview4Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_b.removeAllViews();
			linear_b.addView(gview);
		}
		if (mode.getString("mode", "").equals("Black")) {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.BLACK);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			gview.setAdapter(new Listview4Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_b.removeAllViews();
			linear_b.addView(gview);
		}
	}
	
	
	/**
	 * Same one-row grid construction for the N rows, placed in linear_n with Listview5Adapter. For
	 * 'Black' it is built twice, and the black one wins.
	 */
	private void _N_girdview(final ArrayList<HashMap<String, Object>> _listmap) {
		if (mode.getString("mode", "").equals("White")) {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.WHITE);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			// Listview5Adapter reads N_listmap by position, which is the list passed in by every
			// caller here.
			gview.invalidateViews();
			gview.setAdapter(new Listview5Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_n.removeAllViews();
			linear_n.addView(gview);
		}
		else {
			
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.WHITE);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			gview.setAdapter(new Listview5Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_n.removeAllViews();
			linear_n.addView(gview);
		}
		if (mode.getString("mode", "").equals("Black")) {
			GridView gview = new GridView(this);
			gview.setLayoutParams (new AbsListView.LayoutParams((int)(_listmap.size())*((int)getDip(120)), (int)(AbsListView.LayoutParams.WRAP_CONTENT)));
			gview.setBackgroundColor (Color.BLACK);
			gview.setNumColumns((int)_listmap.size());
			gview.setColumnWidth (AbsListView.LayoutParams.MATCH_PARENT);
			gview.setVerticalSpacing ((int)0);
			gview.setHorizontalSpacing ((int)0);
			gview.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);
			gview.invalidateViews();
			gview.setAdapter(new Listview5Adapter(_listmap));
			((BaseAdapter)gview.getAdapter()).notifyDataSetChanged();
			linear_n.removeAllViews();
			linear_n.addView(gview);
		}
	}
	
	
	/**
	 * Reverses the list in place rather than returning a copy, so every adapter holding this list
	 * object sees the new order on its next redraw. [a, b, c] becomes [c, b, a], and an empty list
	 * stays empty.
	 */
	private void _Collectio_Reverse(final ArrayList<HashMap<String, Object>> _list) {
		 Collections.reverse(_list);
	}
	
	
	/**
	 * Shows exactly one of the four horizontal strips, according to the 'mode' extra: 'K', 'ka',
	 * 'b' or 'n', matched case-sensitively. Any other value leaves the layout's own visibility
	 * settings. The extra must be present, since equals is called on it directly. Every row click
	 * handler in this class supplies it.
	 */
	private void _mode_() {
		if (getIntent().getStringExtra("mode").equals("K")) {
			hscroll_k.setVisibility(View.VISIBLE);
			hscroll_ka.setVisibility(View.GONE);
			hscroll_b.setVisibility(View.GONE);
			hscroll_n.setVisibility(View.GONE);
		}
		if (getIntent().getStringExtra("mode").equals("ka")) {
			hscroll_k.setVisibility(View.GONE);
			hscroll_ka.setVisibility(View.VISIBLE);
			hscroll_b.setVisibility(View.GONE);
			hscroll_n.setVisibility(View.GONE);
		}
		if (getIntent().getStringExtra("mode").equals("b")) {
			hscroll_k.setVisibility(View.GONE);
			hscroll_ka.setVisibility(View.GONE);
			hscroll_b.setVisibility(View.VISIBLE);
			hscroll_n.setVisibility(View.GONE);
		}
		if (getIntent().getStringExtra("mode").equals("n")) {
			hscroll_k.setVisibility(View.GONE);
			hscroll_ka.setVisibility(View.GONE);
			hscroll_b.setVisibility(View.GONE);
			hscroll_n.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Short toast, used by _DG_Download to report the text of any exception it catches.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the x of the view's top-left corner in window coordinates, which differ from screen
	 * coordinates when the window does not start at the screen's origin.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	/**
	 * Returns the y of the view's top-left corner in window coordinates, which include any offset
	 * of the window's own content, such as a status bar drawn inside it.
	 */
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Returns a value between _min and _max, both inclusive. With 1 and 6, nextInt(6) gives 0 to
	 * 5, and adding 1 gives 1 to 6. If _max is below _min, the bound passed to nextInt is zero or
	 * negative and Random throws IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects the positions marked true in the list's checked-state array, as doubles. For
	 * example, {0: true, 3: false, 5: true} gives [0.0, 5.0]. Positions that were checked and then
	 * unchecked stay in the array as false and are skipped.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels using the current display density. 120 dp at density 2.0 gives 240.0;
	 * the grid builders cut the result to int.
	 */
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Width in pixels from the current display metrics, which follow the screen's orientation at
	 * the time of the call.
	 */
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Height in pixels from the current display metrics, which follow the screen's orientation at
	 * the time of the call.
	 */
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Adapter for the K rows, used by listview2 and by the K grid. getCount and getItem use the
	 * list passed in, while getView and the click handler read the activity field k_listmap by
	 * position. The two must therefore be the same list for the rows to match; every caller here
	 * passes k_listmap.
	 */
	public class Listview2Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		/**
		 * Keeps the caller's list rather than a copy, so in-place changes such as the reversal
		 * appear on the next redraw.
		 */
		public Listview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// The id is just the position, so it changes whenever the list is rebuilt or reversed.
			return _index;
		}
		
		/**
		 * Reuses _v when one is given, otherwise inflates R.layout.aaa without a parent. It then
		 * fills the name, loads the 'p2' image with Glide, wraps the row in a card and sets its
		 * click handler. Each row map must hold 'name' and 'p2', since both are read with
		 * toString().
		 */
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.aaa, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final ImageView imageview7 = (ImageView) _view.findViewById(R.id.imageview7);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			textview2.setText(k_listmap.get((int)_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(k_listmap.get((int)_position).get("p2").toString())).into(imageview7);
			// Every colour mode ends with white text on a red card. For 'Black' both the else
			// branch and the block after it run, so the card is built twice and the second one
			// replaces the first.
			if (mode.getString("mode", "").equals("White")) {
				
				// On a recycled row, linear2's parent is the card from the previous bind. Removing
				// linear2 from there and clearing linear1 discards that old card, so a row never
				// holds more than one card.
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)15);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
				textview2.setTextColor(0xFFFFFFFF);
			}
			 else {
				textview2.setTextColor(0xFFFFFFFF);
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)15);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			if (mode.getString("mode", "").equals("Black")) {
				
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)15);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
				textview2.setTextColor(0xFFFFFFFF);
			}
			
			// Opens a new instance of this screen for the tapped row, passing mode 'K' so the K
			// strip is the one shown there, along with every field the header and buttons read.
			// The row must hold p1, p2, name, about, watch link and download link. A new listener
			// is set on every bind, replacing the one left over from the row's previous position.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					i.putExtra("mode", "K");
					i.putExtra("p1", k_listmap.get((int)_position).get("p1").toString());
					i.putExtra("p2", k_listmap.get((int)_position).get("p2").toString());
					i.putExtra("name", k_listmap.get((int)_position).get("name").toString());
					i.putExtra("about", k_listmap.get((int)_position).get("about").toString());
					i.putExtra("watch link", k_listmap.get((int)_position).get("watch link").toString());
					i.putExtra("download link", k_listmap.get((int)_position).get("download link").toString());
					i.setClass(getApplicationContext(), OpenActivity.class);
					startActivity(i);
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Adapter for the Ka rows, used by listview3 and the Ka grid. Like the K adapter, it counts
	 * the list passed in but draws and handles clicks from the field list_ka.
	 */
	public class Listview3Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview3Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.aaa, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final ImageView imageview7 = (ImageView) _view.findViewById(R.id.imageview7);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			// Name and image come from list_ka at this position; the row needs 'name' and 'p2'.
			textview2.setText(list_ka.get((int)_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(list_ka.get((int)_position).get("p2").toString())).into(imageview7);
			// Text is white and the card red with radius 15 in every mode. 'Black' builds the card
			// twice, and the second card is the one that stays in linear1.
			if (mode.getString("mode", "").equals("White")) {
				textview2.setTextColor(0xFFFFFFFF);
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)15);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			 else {
				
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)15);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
				textview2.setTextColor(0xFFFFFFFF);
			}
			if (mode.getString("mode", "").equals("Black")) {
				textview2.setTextColor(0xFFFFFFFF);
				
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)15);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			
			// Opens a new instance of this screen for the tapped Ka row with mode 'ka', so that
			// screen shows the Ka strip; all six fields must be present in the row.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					i.putExtra("mode", "ka");
					i.putExtra("p1", list_ka.get((int)_position).get("p1").toString());
					i.putExtra("p2", list_ka.get((int)_position).get("p2").toString());
					i.putExtra("name", list_ka.get((int)_position).get("name").toString());
					i.putExtra("about", list_ka.get((int)_position).get("about").toString());
					i.putExtra("watch link", list_ka.get((int)_position).get("watch link").toString());
					i.putExtra("download link", list_ka.get((int)_position).get("download link").toString());
					i.setClass(getApplicationContext(), OpenActivity.class);
					startActivity(i);
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Adapter for the B rows, used by listview4 and the B grid. It draws and handles clicks from
	 * the field B_listmap, and its cards have radius 30 instead of 15.
	 */
	public class Listview4Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview4Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.aaa, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final ImageView imageview7 = (ImageView) _view.findViewById(R.id.imageview7);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			// Name and image come from B_listmap at this position; the row needs 'name' and 'p2'.
			textview2.setText(B_listmap.get((int)_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(B_listmap.get((int)_position).get("p2").toString())).into(imageview7);
			if (mode.getString("mode", "").equals("White")) {
				textview2.setTextColor(0xFFFFFFFF);
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)30);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			 else {
				textview2.setTextColor(0xFFFFFFFF);
				
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)30);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			// For 'Black' the card built by the else branch is replaced by this one; linear2 is
			// detached from the first card before moving into the second.
			if (mode.getString("mode", "").equals("Black")) {
				textview2.setTextColor(0xFFFFFFFF);
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)30);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			
			// Opens a new instance of this screen for the tapped B row with mode 'b', so that
			// screen shows the B strip; all six fields must be present in the row.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					i.putExtra("mode", "b");
					i.putExtra("p1", B_listmap.get((int)_position).get("p1").toString());
					i.putExtra("p2", B_listmap.get((int)_position).get("p2").toString());
					i.putExtra("name", B_listmap.get((int)_position).get("name").toString());
					i.putExtra("about", B_listmap.get((int)_position).get("about").toString());
					i.putExtra("watch link", B_listmap.get((int)_position).get("watch link").toString());
					i.putExtra("download link", B_listmap.get((int)_position).get("download link").toString());
					i.setClass(getApplicationContext(), OpenActivity.class);
					startActivity(i);
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Adapter for the N rows, used by listview5 and the N grid. It draws and handles clicks from
	 * the field N_listmap, and its cards use radius 30 like the B adapter.
	 */
	public class Listview5Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview5Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.aaa, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final ImageView imageview7 = (ImageView) _view.findViewById(R.id.imageview7);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			// Name and image come from N_listmap at this position; the row needs 'name' and 'p2'.
			textview2.setText(N_listmap.get((int)_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(N_listmap.get((int)_position).get("p2").toString())).into(imageview7);
			if (mode.getString("mode", "").equals("White")) {
				textview2.setTextColor(0xFFFFFFFF);
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)30);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			 else {
				textview2.setTextColor(0xFFFFFFFF);
				
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)30);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			// For 'Black' the card built by the else branch is replaced by this one, leaving one
			// red card with white text.
			if (mode.getString("mode", "").equals("Black")) {
				textview2.setTextColor(0xFFFFFFFF);
				
				CardView cardx = new CardView(OpenActivity.this);
				ViewGroup.LayoutParams _xcard = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				((LinearLayout.LayoutParams)_xcard).setMargins(8,8,8,8);
				cardx.setLayoutParams(_xcard);
				cardx.setCardBackgroundColor(0xFFFF0000);
				cardx.setRadius((float)30);
				cardx.setCardElevation((float)8);
				cardx.setMaxCardElevation((float)12);
				cardx.setPreventCornerOverlap(true);
				((ViewGroup)linear2.getParent()).removeView(linear2);
				linear1.removeAllViews();
				linear1.addView(cardx);
				cardx.addView(linear2);
			}
			
			// Opens a new instance of this screen for the tapped N row with mode 'n', so that
			// screen shows the N strip; all six fields must be present in the row.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					i.putExtra("mode", "n");
					i.putExtra("p1", N_listmap.get((int)_position).get("p1").toString());
					i.putExtra("p2", N_listmap.get((int)_position).get("p2").toString());
					i.putExtra("name", N_listmap.get((int)_position).get("name").toString());
					i.putExtra("about", N_listmap.get((int)_position).get("about").toString());
					i.putExtra("watch link", N_listmap.get((int)_position).get("watch link").toString());
					i.putExtra("download link", N_listmap.get((int)_position).get("download link").toString());
					i.setClass(getApplicationContext(), OpenActivity.class);
					startActivity(i);
				}
			});
			
			return _view;
		}
	}
	
}
