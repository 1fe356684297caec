/*
 * Builds the About screen: onCreateView inflates the layout once and passes it to initViews, which
 * sets up the title bar and the version line. When SettingsManager.debugLog() is on, it also shows
 * a block of channel and configuration values read from ConfigurationManager. When
 * FeatureSwitches.enabled is set and the layout has a logo, a long press on the logo collects
 * device and memory details, plus account details for a logged-in user, into a OneButtonPopup. The
 * title-bar return icon and the back key both reach goBack, which finishes the hosting activity
 * with a slide-out animation.
 */
package com.sina.sinaraider.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.overlay.manager.SettingsManager;
import com.sina.sinaraider.constant.FeatureSwitches;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ConfigurationManager;
import com.sina.sinaraider.usercredit.OneButtonPopup;
import com.sina.sinaraider.usercredit.StatisticsManager;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.TitleBarUtil;

public final class AboutFragment extends AskBaseFragment implements View.OnClickListener {
    
    private View titleLayout; // 标题layout
    private TextView versionText; // 版本号
    private ImageView backButton; // 返回按钮
    /**
     * Logo image; it may be absent from the layout, so initViews checks it before attaching the
     * long-press listener.
     */
    private ImageView logoView;
    /**
     * Holds the configuration dump when debug logging is on; otherwise it is set to GONE so it
     * takes no space.
     */
    private TextView messagesText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needsCreate() returns false, the view built on an earlier call is returned
        // unchanged, so initViews and its listeners are not set up a second time.
        if (!needsCreate()) {
            return this.rootView;
        }
        
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the returned view itself.
        this.rootView = inflater.inflate(R.layout.about_fragment, container, false);
        initViews(this.rootView);
        return this.rootView;
    }
    
    private void initViews(View view) {
        // The title bar is set up first, and its return icon reports clicks to this fragment's
        // onClick.
        initTitleBar(view);
        versionText = (TextView) view.findViewById(R.id.tv_ver);
        String versionName = AppUtil.getVersionName(getActivity());
        versionText.setText("当前版本" + versionName);

        messagesText  = (TextView) view.findViewById(R.id.tv_messages);

        // Each value is read from the ConfigurationManager singleton and placed on its own line as
        // a name and value pair.
        if(SettingsManager.debugLog()) {
            messagesText.setVisibility(View.VISIBLE);
            messagesText.setText("cid: " + ConfigurationManager.getInstance().getChannelId()
                + "\nswitchchannels : " + ConfigurationManager.getInstance().getSwitchChannelid()
                + "\ntd_appid: " + ConfigurationManager.getInstance().getTDAppId()
                + "\numeng_debug: " + ConfigurationManager.getInstance().getUmDebug()
                + "\npartner_id : " + ConfigurationManager.getInstance().getPartnerId()
                + "\nsingle_game: " + ConfigurationManager.getInstance().isSingleGame()
                + "\nsingle_game_id: " + ConfigurationManager.getInstance().getSingleGameId()
                + "\nis_debug: " + ConfigurationManager.getInstance().isDebug()
                + "\nmi_app_id: " + ConfigurationManager.getInstance().getMiAppId()
                + "\nmi_app_key: " + ConfigurationManager.getInstance().getMiAppKey()
                + "\nis_mi_channel: " + ConfigurationManager.getInstance().isMiChannel()
                + "\nis_baidu_channel: " + ConfigurationManager.getInstance().isBaiduChannel()
                + "\npay_enable: " + ConfigurationManager.getInstance().isPayEnable());
        } else {
            messagesText.setVisibility(View.GONE);
        }
        logoView=(ImageView) view.findViewById(R.id.logo);
        // The listener is attached only when the feature switch is on and the layout has a logo;
        // otherwise a long press does nothing here.
        if(FeatureSwitches.enabled&&logoView!=null)
            logoView.setOnLongClickListener(new DebugInfoLongClickListener());
    }
    
    // Long-pressing the logo shows device, memory and login diagnostics in a popup
    class DebugInfoLongClickListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View arg0)
        {
            // Lines are appended in a fixed order: device ID, low-RAM flag, launch state and
            // times, memory figures, then account fields.
            StringBuilder sb = new StringBuilder();
            sb.append("设备ID:" + StatisticsManager.getInstance().getDeviceId()+"\n");
            
            // ActivityManager.isLowRamDevice exists only from API 19, so on older devices this
            // line is left out instead of calling a method that is not there.
            if(android.os.Build.VERSION.SDK_INT >= 19)
            {
                sb.append("是否为低内存设备(4.4以上可检)："+ ((ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice()+"\n");
            }
            
            sb.append("初次启动状态:" + StatisticsManager.getInstance().isDeviceFirstLaunch()+"\n");
            sb.append("初次使用时间："+ StatisticsManager.getInstance().getDeviceFirstLaunchTime()+"\n");
            sb.append("上次使用时间："+ StatisticsManager.getInstance().getDeviceLastLaunchTime()+"\n");
            
            sb.append("设备可分配单元内存："+ StatisticsManager.getInstance().getDeviceMaxMemory()+"\n");
            // The peak and average figures get an Mb suffix; the maximum memory line above has
            // none.
            sb.append("应用运行内存峰值："+ StatisticsManager.getInstance().getPeakMemory()+"Mb\n");
            sb.append("应用平均耗费内存值："+ StatisticsManager.getInstance().getAverageMemory()+"Mb\n");
            
            
            // Account lines are added only for a logged-in user; otherwise the text ends after the
            // memory lines.
            if(UserManager.getInstance().isLogin())
            {
                sb.append("用户guid:" + UserManager.getInstance().getCurrentGuid()+"\n");
                sb.append("用户token:" + UserManager.getInstance().getCurrentGtoken()+"\n");
                sb.append("用户deadline:" + UserManager.getInstance().getCurrentDeadLine()+"\n");
                sb.append("用户nickname:" + UserManager.getInstance().getCurrentNickName()+"\n");
                sb.append("用户登陆方式:" + UserManager.getInstance().getCurrentProtocol()+"\n");
                sb.append("用户平台ID:" + UserManager.getInstance().getCurrentPlatformAccount()+"\n");
                
            }
            String result=sb.toString();
            if(TextUtils.isEmpty(result))
            {
                result="无";
            }
            // The assembled text becomes the popup's message, and the popup is shown at once.
            OneButtonPopup m=(new ActivityDialog(this,getActivity()));
            m.setMessage(result);
            m.show();
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
    
    private void initTitleBar(View view) {
        titleLayout = view.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, "关于");
        // Colors are read through the activity's resources, so this needs the fragment to be
        // attached.
        TitleBarUtil.setTitleBackgroundColor(titleLayout, getActivity().getResources().getColor(R.color.title_bar_bg_color));
        TitleBarUtil.setTitleColor(titleLayout, getActivity().getResources().getColor(R.color.white));
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.back_meun);
        backButton = (ImageView)view.findViewById(R.id.title_turn_return);
        backButton.setOnClickListener(this);
    }
    
    /**
     * Only the back key triggers goBack, but true is returned for every key code.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The id check means a click from any other view registered here does not close the
        // screen.
        if (v.getId() == R.id.title_turn_return) {
            goBack();
        }
        
    }
    
    protected void goBack() {
        // The transition is overridden right after finish, so the incoming screen uses push_still
        // and the closing one uses push_right_out.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }

}
