/*
 * Fills a plain text list from the newsNames string array once the host activity exists. A tapped
 * row starts SmartNewsTabActivity, passing that row's text as the "newsName" extra, and that extra
 * is how the tab screen learns which paper to show.
 */
package com.teltezo.allenglishnewspapersinindia.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltezo.allenglishnewspapersinindia.ActivityClass.SmartNewsTabActivity;
import com.teltezo.allenglishnewspapersinindia.R;

/**
 * The "All News" tab: the papers that SmartNewsTabActivity has feeds for.
 */
public class AllNewsListFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.newsNames, android.R.layout.simple_list_item_1));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Intent intent=new Intent(getActivity(), SmartNewsTabActivity.class);
        // The row's shown text is passed, not its position.
        intent.putExtra("newsName", listView.getItemAtPosition(position).toString());
        startActivity(intent);
    }
}
