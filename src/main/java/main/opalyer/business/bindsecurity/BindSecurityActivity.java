/*
 * Hosts the flow for binding or changing a phone, email or security question, as pages in a
 * non-swipeable pager. onCreate reads the bind type, verification flag and security snapshots from
 * the launching intent's extras, then init builds the page list and wires the pager. When
 * verification is required, the identity page comes first and onFollowChanged advances to the bind
 * page and sets the title. The public fields are the shared state that the hosted fragments read.
 */
package main.opalyer.business.bindsecurity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.MyApplication;
import main.opalyer.business.accountsafe.data.DBindStatus;
import main.opalyer.business.accountsafe.data.DUserSecurityInfo;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.bindsecurity.data.BindSecurityConstant;
import main.opalyer.business.bindsecurity.fragments.bind.BindFragment;
import main.opalyer.business.bindsecurity.fragments.identity.IdentityVerifyFragment;

public class BindSecurityActivity extends BaseBusinessActivity{

    /**
     * Verification type taken from the "ver_type" extra; it defaults to 0 when absent.
     */
    public int verType;

    /**
     * Selects the bind target (phone, email or question) and so the title chosen in updateTitle;
     * taken from "bind_type", default 0.
     */
    public  int bindType;

    /**
     * Status codes compared against securityInfo in updateTitle to tell a fresh bind from a
     * rebind.
     */
    public  DBindStatus bindStatus;

    public  DUserSecurityInfo securityInfo;

    private  List<Fragment> fragments;

    private CustViewPager viewPager;

    /**
     * Decides whether an identity-verification page is placed before the bind page.
     */
    private boolean needVerify;

    public String loginName;

    public boolean bindSucceeded;

    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);

        // The layout is inflated into the base class's contentLayout, and the pager is looked up
        // inside the returned bind_security_layout.
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_bind_security,contentLayout).findViewById(R.id.bind_security_layout);
        Bundle bundle = getIntent().getExtras();
        verType= bundle.getInt("ver_type",0);
        bindType=bundle.getInt("bind_type",0);
        needVerify=bundle.getBoolean("needvertify");
        securityInfo = (DUserSecurityInfo) bundle.getSerializable("userinfo");
        bindStatus= (DBindStatus) bundle.getSerializable("bindstatus");
        // Login name is copied from the global user data at creation, not re-read later.
        loginName= MyApplication.userData.loginName;
        // init must run after the extras are read, because it uses needVerify to build the page
        // list.
        init();
    }

    @Override
    protected void findview() {
        super.findview();
         viewPager = (CustViewPager) rootLayout.findViewById(R.id.bind_security_vp);
    }

    @Override
    protected void setListener() {

        super.setListener();
        // Swiping is turned off, so pages change only through setCurrentItem calls such as
        // onFollowChanged.
        viewPager.setScrollble(false);
        // A limit of 2 keeps both possible pages alive, so the identity page is not destroyed once
        // the bind page is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void init() {
        super.init();
        fragments=new ArrayList<>();
        // Page order matters: with verification the identity page is index 0 and the bind page
        // index 1, which is the index onFollowChanged jumps to.
        if (needVerify){
            fragments.add(new IdentityVerifyFragment());
            fragments.add(new BindFragment());
        }else{
            fragments.add(new BindFragment());
        }
        // findview must come before setListener, since setListener uses the viewPager that
        // findview assigns.
        findview();
        setListener();
    }

    @Override
    protected void clickEvent(int clickId) {
        super.clickEvent(clickId);
    }

    public void onFollowChanged(){
        // Animates to page 1, the bind page when verification was required.
        viewPager.setCurrentItem(1,true);
        updateTitle();
    }

    public void updateTitle(){
        switch (bindType){
            case BindSecurityConstant.BIND_TYPE_0:
                // A phone status equal to mobileReBind gives the "change bound phone" title; any
                // other status gives the plain bind title.
                if (securityInfo.mobileStatus==bindStatus.mobileReBind){
                    setTitle(R.string.bind_change_bind_phone);
                }else{
                    setTitle(R.string.accountsafe_bind_phone);
                }
                break;
            case BindSecurityConstant.BIND_TYPE_1:
                if (securityInfo.emailStatus==bindStatus.emailReBind){
                    setTitle(R.string.bind_change_bind_email);
                }else{
                    setTitle(R.string.bind_bind_email);
                }
                break;
            case BindSecurityConstant.BIND_TYPE_2:
                // An empty or null stored question means none is set yet, so the "bind question"
                // title is used instead of "change question".
                if (TextUtils.isEmpty(securityInfo.userquestion)){
                    setTitle(R.string.bind_bind_question);
                }else{
                    setTitle(R.string.bind_change_bind_question);
                }
                break;
        }
    }


    /**
     * Serves pages straight from the fragments list, so its count and order follow what init
     * built.
     */
    public class FragmentAdapter extends FragmentPagerAdapter{

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish() so it replaces the default close
        // transition.
        super.finish();
        //右边淡出
        overridePendingTransition(R.anim.activity_stay,
                R.anim.activity_left_to_right);
    }
}
