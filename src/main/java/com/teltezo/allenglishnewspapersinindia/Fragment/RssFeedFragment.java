package com.teltezo.allenglishnewspapersinindia.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltezo.allenglishnewspapersinindia.ActivityClass.SmartNewsTabActivity;
import com.teltezo.allenglishnewspapersinindia.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the headlines of the RSS feeds in its arguments: type "tab" reads every feed of
 * "linkArray" into one list, type "innerTab" the one feed of "link". Picking a headline shows its
 * article over this list.
 */
public class RssFeedFragment extends ListFragment {

    ArrayList<String> links=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // The article fragment is added into this id.
        view.setId(R.id.feedFrame);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ArrayList<String> feeds=new ArrayList<>();
        if (getArguments().getString("type").equals("tab")) {
            feeds.addAll(getArguments().getStringArrayList("linkArray"));
        } else {
            feeds.add(getArguments().getString("link"));
        }
        final Activity activity=getActivity();
        // Network reads are not allowed on the UI thread; the list is filled back on it.
        new Thread() {
            @Override
            public void run() {
                final ArrayList<String> titles=new ArrayList<>();
                final ArrayList<String> feedLinks=new ArrayList<>();
                for (String feed : feeds) {
                    try {
                        readFeed(feed, titles, feedLinks);
                    } catch (Exception e) {
                        // A feed that can't be fetched or read adds no headlines.
                        e.printStackTrace();
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        links=feedLinks;
                        setEmptyText(getString(R.string.noNews));
                        setListAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
                    }
                });
            }
        }.start();
    }

    /**
     * Adds the title and link of each item of the feed at the given address.
     */
    static void readFeed(String feed, ArrayList<String> titles, ArrayList<String> links) throws Exception {
        InputStream input=new URL(feed).openStream();
        try {
            XmlPullParser parser=Xml.newPullParser();
            parser.setInput(input, null);
            String title=null;
            String link=null;
            for (int event=parser.next(); event != XmlPullParser.END_DOCUMENT; event=parser.next()) {
                String name=parser.getName();
                if (event == XmlPullParser.START_TAG && name.equals("item")) {
                    title=null;
                    link=null;
                } else if (event == XmlPullParser.START_TAG && name.equals("title")) {
                    title=parser.nextText().trim();
                } else if (event == XmlPullParser.START_TAG && name.equals("link")) {
                    link=parser.nextText().trim();
                } else if (event == XmlPullParser.END_TAG && name.equals("item") && title != null && link != null) {
                    titles.add(title);
                    links.add(link);
                }
            }
        } finally {
            input.close();
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        getChildFragmentManager().beginTransaction()
                .add(R.id.feedFrame, SmartNewsTabActivity.newWebViewInstance(links.get(position)))
                .commit();
    }
}
