/*
 * Hosts two channel pages in a pager: HomeGuide at index 0 and AllChannelFragment at index 1.
 * loadData reads the last chosen index from preferences, builds both pages and opens the saved
 * one. Tapping the mode label flips between the pages, reloads the newly shown page's near
 * channels, swaps the labels, saves the choice and reports a page view.
 */
package main.opalyer.homepager.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.PrefsHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.homepager.guide.allchannel.AllChannelFragment;
import main.opalyer.homepager.guide.simplechannel.HomeGuide;

public class HomeChannelFragment extends BaseV4Fragment implements View.OnClickListener {

    TextView titleText;
    TextView modeText;
    CustViewPager channelPager;
    private List<Fragment> pages;
    public PrefsHelper pageStore;
    /**
     * 0 for the HomeGuide page and 1 for AllChannelFragment; this is both the pages list index and
     * the value saved under pageSelect.
     */
    private int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_home_channel,null);
    }

    private void initViews(){
        titleText = (TextView) rootView.findViewById(R.id.textView_content_title);
        modeText = (TextView) rootView.findViewById(R.id.textView_mode_channel);
        channelPager = (CustViewPager) rootView.findViewById(R.id.viewPager_select_channel);

        // The saved choice lives in the nearChannel preferences under pageSelect; the default of 0
        // opens the HomeGuide page first.
        pageStore = new PrefsHelper(MyApplication.appContext,"nearChannel") ;
        pageIndex = pageStore.getInt("pageSelect",0) ;
        // The mode label names the page not shown and the title names the page shown; a stored
        // value other than 0 or 1 leaves both labels unset.
        if(pageIndex==0){
            modeText.setText(ResourceHelper.getString2(R.string.all_category));
            titleText.setText(ResourceHelper.getString2(R.string.hot_category));

        }else if(pageIndex==1){
            modeText.setText(ResourceHelper.getString2(R.string.hot_category));
            titleText.setText(ResourceHelper.getString2(R.string.all_category));
        }
    }

    @Override
    protected void loadData() {
        // Order matters: initPager needs the views and pageIndex from initViews and the list from
        // initPages.
        initViews();
        initPages();
        initPager();
    }

    private void initPages(){
        pages = new ArrayList<>() ;

        // Index order must match pageIndex, because onClick casts pages by index.
        for (int i = 0;i<2;i++){
            if(i==0){
                HomeGuide simpleChannel = new HomeGuide() ;
                pages.add(simpleChannel.setPageInfo(i,ResourceHelper.getString2(R.string.hot_category))) ;

            }else if(i==1){
                AllChannelFragment all = new AllChannelFragment();
                pages.add(all.setPageInfo(i,ResourceHelper.getString2(R.string.all_category))) ;
            }
        }
    }

    private void initPager(){
        modeText.setOnClickListener(this);
        FragmentManager fragmentManager = getChildFragmentManager() ;
        ChannelPagerAdapter pagerAdapter = new ChannelPagerAdapter(fragmentManager);
        channelPager.setScrollble(false);
        channelPager.setAdapter(pagerAdapter);
        // With a limit of 2 and two pages, both stay alive, so switching back does not recreate
        // them.
        channelPager.setOffscreenPageLimit(2);
        channelPager.setCurrentItem(pageIndex);

    }

    public class ChannelPagerAdapter extends FragmentPagerAdapter {

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances; FragmentPagerAdapter calls this only when no
            // fragment is already attached for the position.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.textView_mode_channel:
                // Worked flip from 0: the index becomes 1, the pager moves, AllChannelFragment
                // reloads, the labels swap and 1 is saved, so the next launch opens on that page.
                if(pageIndex==0){
                    pageIndex = 1 ;
                    channelPager.setCurrentItem(pageIndex);
                    ((AllChannelFragment)pages.get(pageIndex)).loadNearChannels();
                    modeText.setText(ResourceHelper.getString2(R.string.hot_category));
                    titleText.setText(ResourceHelper.getString2(R.string.all_category));
                   pageStore.putInt("pageSelect",1);

                }else if(pageIndex==1){
                    pageIndex = 0 ;
                    channelPager.setCurrentItem(pageIndex);
                    ((HomeGuide)pages.get(pageIndex)).loadNearChannels();
                    modeText.setText(ResourceHelper.getString2(R.string.all_category));
                    titleText.setText(ResourceHelper.getString2(R.string.hot_category));
                    pageStore.putInt("pageSelect",0);
                }
                onPageResume();
                break;
        }
        // Analytics click tracking runs for every clicked view, not just the mode label.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    @Override
    public void onPageResume() {
        if (channelPager != null){
            int index = channelPager.getCurrentItem();
            // Guards calls made before loadData has built the pager and the pages.
            if (pages != null && index < pages.size()){
                Fragment fragment = pages.get(index);
                // Only the two known page types report a page view; other fragments are ignored.
                if (fragment instanceof HomeGuide){
                    ((HomeGuide) fragment).trackPageView();
                }else if (fragment instanceof AllChannelFragment){
                    ((AllChannelFragment) fragment).trackPageView();
                }
            }
        }


    }
}
