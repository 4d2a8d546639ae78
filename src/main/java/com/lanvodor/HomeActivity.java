/*
 * Shows four lists, each filled once from its own database path when the screen is created. Each
 * load reads the path's children as maps, reverses their order, and hands them with a mode string
 * to an adapter that shows a name and an image per row. Tapping a row copies the mode and six
 * fields of that row into one shared Intent and opens OpenActivity with it.
 */
package com.lanvodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class HomeActivity extends AppCompatActivity {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private ListView listview1;
	private ListView listview2;
	private ListView listview3;
	private ListView listview4;
	
	/**
	 * One Intent is reused by every row click, and each click puts the same keys again, so values
	 * from an earlier click are replaced.
	 */
	private Intent i = new Intent();
	private DatabaseReference K = _firebase.getReference("K");
	private DatabaseReference Ka = _firebase.getReference("Ka");
	private DatabaseReference B = _firebase.getReference("B");
	private DatabaseReference N = _firebase.getReference("N");
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		listview1 = (ListView) findViewById(R.id.listview1);
		listview2 = (ListView) findViewById(R.id.listview2);
		listview3 = (ListView) findViewById(R.id.listview3);
		listview4 = (ListView) findViewById(R.id.listview4);
	}
	
	private void initializeLogic() {
		// Each list gets its own reference and mode string, and the mode is passed on unchanged to
		// OpenActivity as the "mode" extra.
		_load(K, listview1, "K");
		_load(Ka, listview2, "ka");
		_load(B, listview3, "b");
		_load(N, listview4, "n");
	}
	
	private void _load(final DatabaseReference _ref, final ListView _listview, final String _mode) {
		// A single-value listener reads the path once, so later changes to the data do not refresh
		// the list.
		_ref.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				ArrayList<HashMap<String, Object>> _listmap = new ArrayList<>();
				// The try wraps the whole loop, so if one child fails to convert, the children
				// read before it are kept and the adapter is still set.
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					for (DataSnapshot _data : _dataSnapshot.getChildren()) {
						HashMap<String, Object> _map = _data.getValue(_ind);
						_listmap.add(_map);
					}
				}
				catch (Exception _e) {
					_e.printStackTrace();
				}
				// Children come in key order, so reversing shows the last key first: keys a, b, c
				// appear as c, b, a.
				Collections.reverse(_listmap);
				_listview.setAdapter(new Listview1Adapter(_listmap, _mode));
			}
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
	
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		String _mode;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr, String _mode) {
			_data = _arr;
			this._mode = _mode;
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
				// A recycled row view is reused, and the row layout is inflated only when none is
				// given.
				_view = _inflater.inflate(R.layout.aaa, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview7 = (ImageView) _view.findViewById(R.id.imageview7);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			
			// Every row map must hold "name" and "p2", and the click needs all six keys, since
			// toString is called on each value.
			textview2.setText(_data.get((int)_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get((int)_position).get("p2").toString())).into(imageview7);
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					i.putExtra("mode", _mode);
					for (String _key : new String[] {"p1", "p2", "name", "about", "watch link", "download link"}) {
						i.putExtra(_key, _data.get((int)_position).get(_key).toString());
					}
					i.setClass(getApplicationContext(), OpenActivity.class);
					startActivity(i);
				}
			});
			
			return _view;
		}
	}
}
