/*
 * Shows one publisher's news as a row of tabs, one feed page per section, chosen by the "newsName"
 * extra. onCreate reads the name, uses it as the action-bar title, builds the pages in
 * setupViewPager and hands the pager to the tabs fragment in the layout. Each page is a feed
 * fragment made by newInstance with one feed URL and its tab index. A second static factory builds
 * web-view fragments and keeps the latest one in a static field.
 */
package com.teltezo.allenglishnewspapersinindia.ActivityClass;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teltezo.allenglishnewspapersinindia.AdapterClass.SmartNewsViewPagerAdapter;
import com.teltezo.allenglishnewspapersinindia.Fragment.RssFeedFragment;
import com.teltezo.allenglishnewspapersinindia.Fragment.TabsFragment;
import com.teltezo.allenglishnewspapersinindia.Fragment.WebViewFragment;
import com.teltezo.allenglishnewspapersinindia.R;

public class SmartNewsTabActivity extends AppCompatActivity {


    TabLayout tabLayout;
    ViewPager viewPager;
    String newsName;
    LinearLayout linearLayout=null;
    /**
     * Static, so it is shared by every instance of this activity and overwritten by each
     * newWebViewInstance call.
     */
    static WebViewFragment webViewFragment;
    private void bindId() {

        tabLayout=findViewById(R.id.tabs);
        viewPager=findViewById(R.id.viewpager);

    }

    /**
     * Builds the feed page for one section. "link" holds the feed URL, "position" holds the tab
     * index, and "type" is "innerTab", which sets it apart from the main screen's multi-link "tab"
     * page.
     */
    public static RssFeedFragment newInstance(String link, int pos) {

        RssFeedFragment rssFeedFragment=new RssFeedFragment();

        //data you pass into the fragement
        Bundle args = new Bundle();

        args.putString("link", link);
        args.putInt("position",pos);
        args.putString("type","innerTab");

        rssFeedFragment.setArguments(args);
        return rssFeedFragment;
    }
    /**
     * Creates a web-view fragment with the given "url" argument and stores it in the static field
     * before returning it, so the field refers to the most recently created one.
     */
    public static WebViewFragment newWebViewInstance(String url) {
        webViewFragment=new WebViewFragment();

        //data you pass into the fragement
        Bundle args = new Bundle();

        args.putString("url", url);
        webViewFragment.setArguments(args);
        return webViewFragment;

    }


    /**
     * Adds pages in tab order, so each position argument equals that page's index in the adapter.
     * The three accepted names, in the order they are tested, get 14, 13 and 12 pages.
     */
    private void setupViewPager(ViewPager viewPager) {

        SmartNewsViewPagerAdapter adapter = new SmartNewsViewPagerAdapter(getSupportFragmentManager(),this);

        // Names are compared ignoring case. A name that matches none of the three branches adds no
        // pages.
        if(newsName.equalsIgnoreCase("times of india"))
        {
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeedstopstories.cms",0),"Top Stories");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/1221656.cms",1),"Most Recent");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/-2128936835.cms",2),"India");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/296589292.cms",3),"World");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/1081479906.cms",4),"Entertainment");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/1898055.cms",5),"Business");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/4719161.cms",6),"Cricket");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/4719148.cms",7),"Sports");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/3908999.cms",8),"Health");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/-2128672765.cms",9),"Science");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/2647163.cms",10),"Environment");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/5880659.cms",11),"Tech");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/913168846.cms",12),"Education");
            adapter.addFragment(newInstance("https://timesofindia.indiatimes.com/rssfeeds/2886704.cms",13),"Life & Style");

        }
        else if(newsName.equalsIgnoreCase("economic times"))
        {
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/rssfeedsdefault.cms",0),"ET Home");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/rssfeedstopstories.cms",1),"Top Stories");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/markets/rssfeeds/1977021501.cms",2),"Markets");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/news/rssfeeds/1715249553.cms",3),"News");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/industry/rssfeeds/13352306.cms",4),"Industry");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/small-biz/rssfeeds/5575607.cms",5),"Small Biz");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/wealth/rssfeeds/837555174.cms",6),"Wealth");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/mf/rssfeeds/359241701.cms",7),"MF");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/tech/rssfeeds/13357270.cms",8),"Tech");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/jobs/rssfeeds/107115.cms",9),"Jobs");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/opinion/rssfeeds/897228639.cms",10),"Opinion");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/magazines/rssfeeds/1466318837.cms",11),"Magazines");
            adapter.addFragment(newInstance("https://economictimes.indiatimes.com/slideshows/rssfeeds/17385924.cms",12),"Slideshowse");
        }
        else if(newsName.equalsIgnoreCase("hindustan times"))
        {
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/topnews/rssfeed.xml",0),"Top Stories");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/india/rssfeed.xml",1),"India");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/world/rssfeed.xml",2),"World");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/analysis/rssfeed.xml",3),"Analysis");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/sports/rssfeed.xml",4),"Sports");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/cricket/rssfeed.xml",5),"Cricket");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/entertainment/rssfeed.xml",6),"Entertainment");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/movie-reviews/rssfeed.xml",7),"Movie Reviews");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/bollywood/rssfeed.xml",8),"Bollywood");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/lifestyle/rssfeed.xml",9),"Lifestyle");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/tech/rssfeed.xml",10),"Tech");
            adapter.addFragment(newInstance("https://www.hindustantimes.com/rss/business/rssfeed.xml",11),"Business");
        }


        // The adapter is set even when no branch matched, which leaves the pager empty.
        viewPager.setAdapter(adapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smat_news_tab);
        // getExtras() is null without extras and getString returns null for a missing key, so the
        // launching intent must carry "newsName" or the comparisons in setupViewPager throw.
        newsName=getIntent().getExtras().getString("newsName");
        // getSupportActionBar() is non-null only when the theme supplies an action bar, because
        // this screen installs no toolbar of its own.
        getSupportActionBar().setTitle(newsName);
        /*FOR BACK CLICK*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Uses the same status-bar tint as the main screen, which needs API 21 for
        // setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        TabsFragment fragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // Same order as the main screen: the adapter is in place before the pager goes to the tabs
        // fragment, here with 1 as the second argument.
        fragment.setViewPager(viewPager,1);
    }


}
