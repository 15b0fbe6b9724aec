package com.zentezo.yellowpage.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.yellowpage.adapter.SearchResultListAdapter;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.storage.NumberDao;
import com.zentezo.yellowpage.utils.SearchUtils;

import java.util.ArrayList;

/**
 * Searches the yellow-page numbers by name as the user types ("city" is the city searched in); an empty result
 * shows the empty view.
 */
public class SearchActivity extends CustomActionBarActivity {
	private ArrayList<NumberEntity> numbers;
	private ListView resultView;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_yp_search_layout);
		getCustomActionBar().setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Loaded once. Numbers stored after this screen opens are not searched.
		numbers = NumberDao.getInstance(this).getAll();
		resultView = (ListView) findViewById(R.id.lv_search_result);
		emptyView = (TextView) findViewById(R.id.tv_search_empty);
		EditText input = (EditText) findViewById(R.id.et_search);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so input of only spaces searches with an empty keyword.
				search(s.toString().trim());
			}
		});
	}

	final void search(String keyword) {
		ArrayList<NumberEntity> results = SearchUtils.serchNumber(keyword, numbers);
		// A null result is treated as no results.
		if (results == null) {
			results = new ArrayList<NumberEntity>();
		}
		// A new adapter is built on every change, so the keyword used for display always matches
		// the rows shown.
		resultView.setAdapter(new SearchResultListAdapter(this, results, keyword));
		// An empty box shows neither results nor the empty message. The message appears only when
		// a non-empty keyword finds nothing.
		emptyView.setVisibility(results.isEmpty() && keyword.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
