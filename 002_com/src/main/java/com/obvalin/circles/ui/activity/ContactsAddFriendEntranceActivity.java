package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvalin.circles.R;

/**
 * The ways to find friends: by phone number or name, among the people circles recommends, and
 * among new faces.
 */
public class ContactsAddFriendEntranceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_add_friend_entrance);
        finishActivity(findViewById(R.id.add_friend_entrance_back));
        // All three entries share this listener, and onClick tells them apart by id.
        findViewById(R.id.add_friend_entrance_search).setOnClickListener(this);
        findViewById(R.id.add_friend_entrance_recommend).setOnClickListener(this);
        findViewById(R.id.add_friend_entrance_new_face).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on any other view opens nothing.
        if (id == R.id.add_friend_entrance_search) {
            startActivity(new Intent(this, Contacts4AddNewFriendActivity.class));
        } else if (id == R.id.add_friend_entrance_recommend) {
            startActivity(new Intent(this, Contacts4RecommendActivity.class));
        } else if (id == R.id.add_friend_entrance_new_face) {
            startActivity(new Intent(this, SeekNewFaceActivity.class));
        }
    }
}
