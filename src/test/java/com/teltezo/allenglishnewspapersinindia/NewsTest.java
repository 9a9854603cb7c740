/*
 * Tests the feed screens under Robolectric against the served feed files. The main screen's All
 * News list starts the tab activity for a paper, and Top News merges three feeds. Each paper has
 * its own set of tabs, a picked headline opens its article, and a missing feed ends in an
 * empty-list message. Pages are reached through the pager's adapter, and list contents are checked
 * only after loaded has waited for the background read to fill them.
 */
package com.teltezo.allenglishnewspapersinindia;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.teltezo.allenglishnewspapersinindia.ActivityClass.MainActivity;
import com.teltezo.allenglishnewspapersinindia.ActivityClass.SmartNewsTabActivity;
import com.teltezo.allenglishnewspapersinindia.AdapterClass.SmartNewsViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTest {

    private static ListFragment page(ViewPager viewPager, int position) {
        // getItem returns the instance the adapter holds, so this is the page the pager shows.
        return (ListFragment) ((SmartNewsViewPagerAdapter) viewPager.getAdapter()).getItem(position);
    }

    private static ArrayList<String> items(ListAdapter adapter) {
        ArrayList<String> items=new ArrayList<>();
        for (int i=0; i < adapter.getCount(); i++) {
            // toString on each item matches the text that a simple_list_item_1 row displays.
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    private static SmartNewsTabActivity paper(String name) {
        return Robolectric.buildActivity(SmartNewsTabActivity.class, new Intent().putExtra("newsName", name)).setup().get();
    }

    @Test
    public void allNewsOpensThePickedPaper() {
        MainActivity main=launchMain("0");
        ListFragment allNews=page(main.findViewById(R.id.viewpager), 0);
        assertEquals(Arrays.asList("Times of India", "Economic Times", "Hindustan Times"), items(allNews.getListAdapter()));
        // In performItemClick(view, position, id), position 1 is the second row, Economic Times.
        allNews.getListView().performItemClick(null, 1, 1);
        Intent intent=shadowOf(main).getNextStartedActivity();
        assertEquals(SmartNewsTabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Economic Times", intent.getStringExtra("newsName"));
    }

    @Test
    public void topNewsListsTheHeadlinesOfAllThreeFeeds() throws Exception {
        MainActivity main=launchMain("0");
        // Index 1 is the Top News tab. The expected order follows from the feeds being read one
        // after another, each feed's items added in document order.
        ListFragment topNews=loaded(page(main.findViewById(R.id.viewpager), 1));
        assertEquals(Arrays.asList("Monsoon reaches Kerala early", "City metro adds new line",
                "Markets close higher on bank gains", "Rupee steady against dollar",
                "Cricket team named for tour", "Heatwave warning for north India"), items(topNews.getListAdapter()));
    }

    @Test
    public void aPaperGetsOneTabPerFeedAndAnUnknownNameNone() {
        SmartNewsTabActivity economicTimes=paper("Economic Times");
        assertEquals("Economic Times", economicTimes.getSupportActionBar().getTitle());
        TabLayout tabs=economicTimes.findViewById(R.id.tabs);
        ArrayList<String> titles=new ArrayList<>();
        for (int i=0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
            // Each page's "position" argument equals its tab index.
            assertEquals(i, page(economicTimes.findViewById(R.id.viewpager), i).getArguments().getInt("position"));
        }
        assertEquals(Arrays.asList("ET Home", "Top Stories", "Markets", "News", "Industry", "Small Biz", "Wealth",
                "MF", "Tech", "Jobs", "Opinion", "Magazines", "Slideshowse"), titles);
        // A paper's tabs scroll, unlike the two fixed tabs on the main screen.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        // A lower-case name still finds Times of India, which has 14 tabs; an unknown paper gets
        // no tabs at all.
        assertEquals(14, ((TabLayout) paper("times of india").findViewById(R.id.tabs)).getTabCount());
        assertEquals(12, ((TabLayout) paper("Hindustan Times").findViewById(R.id.tabs)).getTabCount());
        assertEquals(0, ((TabLayout) paper("Daily Planet").findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void pickingAHeadlineLoadsItsArticle() throws Exception {
        SmartNewsTabActivity timesOfIndia=paper("Times of India");
        ListFragment topStories=loaded(page(timesOfIndia.findViewById(R.id.viewpager), 0));
        // Row 1 is the second headline. The click adds a child fragment, and
        // executePendingTransactions runs it at once so its view can be read.
        topStories.getListView().performItemClick(null, 1, 1);
        topStories.getChildFragmentManager().executePendingTransactions();
        WebView webView=(WebView) topStories.getChildFragmentManager().getFragments().get(0).getView();
        // The article's WebView sits inside the list fragment's own view, whose id is the
        // container the transaction targets.
        assertSame(topStories.getView(), webView.getParent());
        assertEquals("https://timesofindia.indiatimes.com/city/metro.cms", shadowOf(webView).getLastLoadedUrl());
        // A WebViewClient must be set so that links followed from the article stay in this view.
        assertNotNull(shadowOf(webView).getWebViewClient());
    }

    @Test
    public void aMissingFeedLeavesAnEmptyListWithAMessage() throws Exception {
        SmartNewsTabActivity economicTimes=paper("Economic Times");
        ListFragment home=loaded(page(economicTimes.findViewById(R.id.viewpager), 0));
        // The home feed cannot be read, so readFeed adds no headlines, and the list is set empty
        // with the noNews text as its empty view.
        assertEquals(0, home.getListAdapter().getCount());
        assertEquals(economicTimes.getString(R.string.noNews), ((TextView) home.getListView().getEmptyView()).getText());
    }
}
