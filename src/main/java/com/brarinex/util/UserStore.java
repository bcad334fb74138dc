/*
 * Keeps the signed-in user in the user_config preferences and mirrors it in a static field that
 * getUser and saveUser share.
 */
package com.brarinex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarinex.dajiazhuan.domain.User;

public class UserStore {
    private static User cachedUser;
    private static String PREF_NAME="user_config" ;
    private static String KEY_QID="qid" ;
    private static String KEY_TOKEN="token" ;
    private static String KEY_EMAIL="email" ;
    private static String KEY_HAS_REFER="hasRefer" ;
    private static String KEY_WITH_MOBILE = "withMobile";
    public static User getUser(Context context){
        SharedPreferences sp=context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String qid=sp.getString(KEY_QID, null);
        String token=sp.getString(KEY_TOKEN, null);
        String email=sp.getString(KEY_EMAIL, null);
        boolean hasRefer = sp.getBoolean(KEY_HAS_REFER, false);
        boolean withMobile = sp.getBoolean(KEY_WITH_MOBILE,false);
        // A user is rebuilt only when both qid and token are stored. Otherwise the earlier cached
        // user is returned unchanged, or null if there is none.
        if(qid!=null&&token!=null){
            cachedUser=new User();
            cachedUser.setQid(qid);
            cachedUser.setToken(token);
            cachedUser.setHasRefer(hasRefer);
            cachedUser.setHasMobile(withMobile);
            cachedUser.setEmail(email);
        }
        return cachedUser;
    }

    public static void saveUser(User user,Context context){
        // user must not be null: it becomes the cache, which is then read for every stored field.
        cachedUser=user;
        SharedPreferences sp=context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sp.edit();
        editor.putString(KEY_QID, cachedUser.getQid());
        editor.putString(KEY_TOKEN, cachedUser.getToken());
        editor.putBoolean(KEY_HAS_REFER, cachedUser.getHasRefer());
        editor.putBoolean(KEY_WITH_MOBILE, cachedUser.getHasMobile());
        editor.putString(KEY_EMAIL,cachedUser.getEmail());
        // commit writes synchronously, so the values are on disk before this returns.
        editor.commit();
    }
}
