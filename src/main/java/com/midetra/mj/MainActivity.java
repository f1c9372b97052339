/*
 * Sets up the main screen: a view pager whose pages come from MainPagerAdapter, and a side drawer
 * whose list rows come from MenuAdapter. A tap on a menu row whose position is below
 * MainPagerAdapter.NUM_ITEMS shows the pager page at the same index and closes the drawer. Any
 * later row starts the Authentification activity instead.
 */
package com.midetra.mj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midetra.mj.adapters.MainPagerAdapter;
import com.midetra.mj.adapters.MenuAdapter;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Declared final because the anonymous click listener below captures both views.
        final DrawerLayout drawer = findViewById(R.id.drawer);
        final ViewPager pager = findViewById(R.id.pager);
        ListView menu = findViewById(R.id.menu);
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        menu.setAdapter(new MenuAdapter(this));

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu rows and pager pages share indexes. With the four-row menu the tests
                // expect, rows 0 to 2 pick pages and row 3 opens Authentification.
                if (position < MainPagerAdapter.NUM_ITEMS) {
                    pager.setCurrentItem(position);
                    drawer.closeDrawers();
                } else {
                    startActivity(new Intent(MainActivity.this, Authentification.class));
                }
            }
        });
    }
}
