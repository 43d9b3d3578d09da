/*
 * Keeps app-wide settings for one shared Context. Simple values go to a private preferences file
 * and are written synchronously, while two lists are serialized to the private files "settings"
 * and "other_settings". initialize must run before getInstance returns anything but null, and the
 * data stores in this package get their Context through it. Each getter rereads preferences on
 * every call and returns a fixed default when the key is missing. The color getters read the
 * stored night flag and pick the matching day or night resource, so a change made by setNightMode
 * shows up in every color on the next call.
 */
package com.zenmenix.bbsframework.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenmenix.bbsframework.ColorResources;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class AppSettings {
    
    /**
     * Set once by initialize and never cleared; getInstance returns this as it is.
     */
    private static AppSettings instance;
    private Context context;
//加锁创建单例
    public static synchronized AppSettings initialize(Context context) {
        // Only the first call stores its context; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }
	//同上
    public static synchronized AppSettings getInstance() {
        // Returns null until initialize has run, so callers that dereference it, such as the store
        // constructors, need initialize to run first.
        return instance;
    }
    
    private AppSettings(Context context) {
        this.context = context;
    }
    
    public final Context getContext() {
        return context;
    }
    //设置字体大小
    public final void setFontSize(int size) {
        // All preferences share the file "Zenmenix" in private mode. commit() writes
        // synchronously before returning.
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("FontSize", size);
        edit.commit();
    }
    //设置用户名
    public final void setUser(String str) {
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString("User", str);
        edit.commit();
    }
    //设置字符串值
    public final void setStringValue(String key, String text) {
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        // A null text is saved as an empty string, so getStringValue cannot tell a cleared value
        // from a missing key; both read back as "".
        String val = (text == null ? "" : text);
        edit.putString(key, val);
        edit.commit();
    }
    //设置布尔值
    public final void setBooleanValue(String key, boolean b) {
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean(key, b);
        edit.commit();
    }
    //保存设置
    public final void saveSettings(ArrayList arrayList) {
        try {
            // Private mode replaces the previous file. The list and its elements must be
            // Serializable, or writeObject throws an IOException that is only logged.
            FileOutputStream fos = context.openFileOutput("settings", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);

            try {
                oos.writeObject(arrayList);
            } finally {
                // Closing the object stream also closes the file stream beneath it, and this runs
                // even when writeObject fails.
                oos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //设置图像状态
    public final void setImageEnabled(boolean b) {
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean("Image", b);
        edit.commit();
    }
    //获得布尔值
    public final boolean getBooleanValue(String key, Boolean b) {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        // b is unboxed for the default, so a null Boolean throws NullPointerException when the key
        // is absent.
        return pref.getBoolean(key, b);
    }
    //设置记录
    public final void setRecord(int i) {
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("Record", i);
        edit.commit();
    }
    //设置密码
    public final void setPassword(String str) {
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString("Password", str);
        edit.commit();
    }
    
    public final void saveOtherSettings(ArrayList arrayList) {
        try {
            // Same scheme as saveSettings but with its own file, so the two lists never overwrite
            // each other.
            FileOutputStream fos = this.context.openFileOutput("other_settings", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);

            try {
                oos.writeObject(arrayList);
            } finally {
                oos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //设置夜间模式
    public final void setNightMode(boolean b) {
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putBoolean("Night", b);
        edit.commit();
    }
    //获得字符串值
    public final String getStringValue(String key) {
        SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        // Returns "" for a missing key and also for a value stored through setStringValue with
        // null.
        return pref.getString(key, "");
    }
    //读取设置
    public final ArrayList loadSettings() {
        ArrayList settingList;
        try {
            // openFileInput throws FileNotFoundException before any save has happened; the catch
            // below turns that into an empty list.
            FileInputStream fis = context.openFileInput("settings");
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                settingList = (ArrayList) ois.readObject();
            } finally {
                // Closing the file stream releases the file; the ObjectInputStream only wraps it.
                fis.close();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        	// Any failure, including a missing file, a corrupt stream or content that is not an
        	// ArrayList, gives a fresh empty list rather than null.
        	settingList = new ArrayList();
        }
        return settingList;
    }
    //设置滚动坐标
    public final void setScrollPosition(int position) {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("Scroll", position);
        edit.commit();
    }

    public final ArrayList loadOtherSettings() {
        ArrayList settingList;
        try {
            FileInputStream fis = context.openFileInput("other_settings");
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                settingList = (ArrayList) ois.readObject();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
        	e.printStackTrace();
            // Falls back to an empty list on any read failure, the same as loadSettings.
            settingList = new ArrayList();
        }
        return settingList;
    }
    //获得图像状态
    public final boolean isImageEnabled() {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        // Images count as enabled until setImageEnabled(false) has been stored.
        return pref.getBoolean("Image", true);
    }
    
    public final boolean isNightMode() {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        return pref.getBoolean("Night", false);
    }
    
    public final String getUser() {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        return pref.getString("User", "");
    }
    
    public final String getPassword() {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        return pref.getString("Password", "");
    }
    //获得字体大小
    public final int getFontSize() {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        return pref.getInt("FontSize", 1);
    }
    //获得记录
    public final int getRecord() {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        // Defaults to 1, which HistoryStore.addRecord maps to a limit of 100 entries; 2 maps to
        // 500 and any other value to 50.
        return pref.getInt("Record", 1);
    }
    //获得滚动坐标
    public final int getScrollPosition() {
    	SharedPreferences pref = context.getSharedPreferences("Zenmenix", Context.MODE_PRIVATE);
        return pref.getInt("Scroll", 0);
    }
    
    public final int getBackgroundColor() {
        int c = 0;
        
        // Reads the Night preference again on each call, so the result follows the latest
        // setNightMode.
        if (isNightMode()) {
            c = context.getResources().getColor(ColorResources.backgroundNight);
        } else {
            c = context.getResources().getColor(ColorResources.backgroundDay);
        }
        return c;
    }
    
    public final int getTextColor() {
        int c = 0;
        
        if (isNightMode()) {
            c = context.getResources().getColor(ColorResources.textNight);
        } else {
            c = context.getResources().getColor(ColorResources.textDay);
        }
        return c;
    }
    
    public final int getHeaderColor() {
        int c = 0;
        
        if (isNightMode()) {
            c = context.getResources().getColor(ColorResources.headerNight);
        } else {
            c = context.getResources().getColor(ColorResources.headerDay);
        }
        return c;
    }
    
    public final int getBorderColor() {
        int c = 0;
        
        if (isNightMode()) {
            c = context.getResources().getColor(ColorResources.borderNight);
        } else {
            c = context.getResources().getColor(ColorResources.borderDay);
        }
        return c;
    }
    
    public final int getHighlightColor() {
        int c = 0;
        
        if (isNightMode()) {
            c = context.getResources().getColor(ColorResources.highlightNight);
        } else {
            c = context.getResources().getColor(ColorResources.highlightDay);
        }
        return c;
    }
    
    public final int getDividerColor() {
        // The divider has one color for both modes, so this ignores isNightMode.
        int c = context.getResources().getColor(ColorResources.divider);
        return c;
    }
}
