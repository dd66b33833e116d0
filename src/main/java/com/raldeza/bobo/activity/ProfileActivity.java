/*
 * Hosts a DCProfileFragment for the user given by the intent extras and logs how long the screen
 * stays visible. onCreate reads the extras, then either reuses the fragment the fragment manager
 * restored into the container or adds a new one with those extras as arguments. Time between
 * onStart and onStop is logged as "onlineTime", tagged with the user id, or with "0" for the
 * signed-in user's own profile.
 */
package com.raldeza.bobo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raldeza.bobo.R;
import com.raldeza.bobo.fragment.DCProfileFragment;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

public class ProfileActivity extends BaseActivity {
    
    private boolean isMyself = false;  
    private long userId;
    private String headUrl;
    private String nickname;
    private String from= null;
    
    private long startTime = 0;
    private long endTime = 0;
    
    /**
     * The fragment is created along with the activity, or taken from the fragment manager when the
     * activity is recreated, and recycled in onDestroy.
     */
    DCProfileFragment profileFragment = new DCProfileFragment();
    
    FragmentManager fragmentManager = null;
    
    public ProfileActivity(){
        logDebug("recycle", "new ProfileActivity ");
    }
    
    private void showProfileFragment(){
        fragmentManager = getSupportFragmentManager();
        
        Bundle args = new Bundle();
        args.putBoolean("isMyself", isMyself);
        args.putLong("user_id", userId);
        args.putString("nickname", nickname);
        args.putString("head_url", headUrl);
        args.putString("from", from);
        // Arguments are set before the add is committed, under the same keys as the intent extras.
        profileFragment.setArguments(args);
        
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.profile_fragment_container, profileFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void finalize() throws Throwable {
        logDebug("recycle", "ProfileActivity finalize");
        super.finalize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        
        Intent intent = getIntent();
        // A missing "user_id" extra leaves 0.
        userId = intent.getLongExtra("user_id", 0);
        isMyself = intent.getBooleanExtra("isMyself", false);   
        from = intent.getStringExtra("from");
        headUrl = intent.getStringExtra("head_url");
        nickname = intent.getStringExtra("nickname");
        
        
        // After recreation the manager already holds the fragment in the container, and adding
        // another would stack a second copy, so the restored one replaces the instance made by the
        // field initializer.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.profile_fragment_container);
        if (restored instanceof DCProfileFragment) {
            fragmentManager = getSupportFragmentManager();
            profileFragment = (DCProfileFragment) restored;
        } else {
            showProfileFragment();
        }
        
    }

    @Override
    protected void onDestroy() {
        // Runs the fragment's onRecycle before the activity's own teardown.
        profileFragment.onRecycle();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        logDebug("recycle", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        endTime = System.currentTimeMillis();;
        
        // Elapsed milliseconds are narrowed to int; a 90-second visit gives 90000.
        int length = (int) (endTime - startTime);
        // The viewed id is compared with the signed-in user's id, and a match is logged as "0"
        // instead of the number.
        if(userId==SettingManager.getInstance().getUserId()){//我的主页为0
            StatisticsLogUtils.logAction("onlineTime", length, "profile", "0","","","");
        }else{
            StatisticsLogUtils.logAction("onlineTime", length, "profile", String.valueOf(userId),"","","");
        }
    }

}
