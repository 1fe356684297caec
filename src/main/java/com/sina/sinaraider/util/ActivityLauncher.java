/*
 * Opens user-related screens and in-app web pages. Each user method asks UserManager for the
 * current user's guid and compares it with the given one. A match opens the owner's version of the
 * screen with no extras. Any other guid opens the other-user version and passes the guid as the
 * "user_gid" extra.
 */
package com.sina.sinaraider.util;

import android.content.Context;
import android.content.Intent;

import com.sina.sinaraider.activity.MyAttendUserActivity;
import com.sina.sinaraider.activity.MyFansActivity;
import com.sina.sinaraider.activity.OtherAttendUserActivity;
import com.sina.sinaraider.activity.OtherFansUserActivity;
import com.sina.sinaraider.activity.OtherUserActivity;
import com.sina.sinaraider.activity.OwnerUserActivity;
import com.sina.sinaraider.activity.WebBrowserActivity;
import com.sina.sinaraider.activity.WebDetailActivity;
import com.sina.sinaraider.sharesdk.UserManager;

public class ActivityLauncher {
	
	/**
	 * guid must be non-null because equals is called on it. A null current guid makes every call
	 * take the other-user branch.
	 */
	public static void openUserPage(String guid,Context context){
		Intent intent = new Intent();
		
		String curuserid = UserManager.getInstance().getCurrentGuid();
		
		if(guid.equals(curuserid)){//我的主页
			intent.setClass(context, OwnerUserActivity.class);
			context.startActivity(intent);			
		}else{//非我的主页
			intent.setClass(context, OtherUserActivity.class);
			intent.putExtra("user_gid",guid);
			context.startActivity(intent);			
		}
	}
	
	public static void openFansPage(String guid,Context context){
		Intent intent = new Intent();
		
		String curuserid = UserManager.getInstance().getCurrentGuid();

		// Same owner-or-other split as openUserPage, here choosing between the two fans screens.
		if(guid.equals(curuserid)){//我的粉丝
			intent.setClass(context, MyFansActivity.class);
			context.startActivity(intent);
		}else{//非我的粉丝
			intent.setClass(context, OtherFansUserActivity.class);
			intent.putExtra("user_gid",guid);
			context.startActivity(intent);			
		}
	}
	
	public static void openAttendPage(String guid,Context context){
		Intent intent = new Intent();
		
		String curuserid = UserManager.getInstance().getCurrentGuid();

		// Same owner-or-other split as openUserPage, here choosing between the two followed-users
		// screens.
		if(guid.equals(curuserid)){//我关注的人
			intent.setClass(context, MyAttendUserActivity.class);
			context.startActivity(intent);
		}else{//非我关注的人
			intent.setClass(context, OtherAttendUserActivity.class);
			intent.putExtra("user_gid",guid);
			context.startActivity(intent);				
		}
	}
	
	/***
	 * web页面
	 */
	public static void openWebPage(Context context,String title,String url,boolean external){
		
		Intent intent;
		// When external is true, WebBrowserActivity opens with its bottom bar turned off.
		// Otherwise WebDetailActivity opens, and no bottom-bar extra is set.
		if(external)
		{
		    intent = new Intent(context, WebBrowserActivity.class);
		    intent.putExtra("web_bottom_bar", false);
		}
		else
		{
	        intent = new Intent(context, WebDetailActivity.class);
		}
		
        // Both screens receive the same title, url, padding and title-bar color extras. The
        // padding goes in as the string "10", not as an int.
        intent.putExtra("web_title",title);
        intent.putExtra("web_url",url);
        intent.putExtra("web_padding","10");
        intent.putExtra("web_title_bar_color","white");
        
        context.startActivity(intent);
	}
	
}
