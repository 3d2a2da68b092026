/*
 * Stores the name of a HybridJsBridge subclass in the app's private preferences and later
 * recreates an instance of it by reflection. setHybJsObjCModelClass has to run first; until then
 * the lookup finds the empty-string default, Class.forName fails, and getHybJsObjCModel returns
 * null. Each call builds a new bridge bound to the caller's context.
 */
package com.solvelio.HybridCore;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvelio.StringIds;

public class HybJsObjCModelHelper {

    public static HybridJsBridge getHybJsObjCModel(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context
                        .getResources().getString(StringIds.hyb_preferences),
                Context.MODE_PRIVATE);
        String jsObjCName = sp.getString(context.getResources().getString(
                StringIds.hyb_HYBJsObjCModel_Class_Name), "");
        try {
            Class javaScriptObjCModel = Class.forName(jsObjCName);
            // newInstance needs an accessible no-argument constructor; if it is missing, one of
            // the caught exceptions is printed and the method falls through to return null.
            HybridJsBridge jsObjCModel = (HybridJsBridge) javaScriptObjCModel.newInstance();
            jsObjCModel.mContxt = context;
            return jsObjCModel;

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setHybJsObjCModelClass(Context context,
                                              Class javaScriptObjCModel) {
        SharedPreferences sp = context.getSharedPreferences(context
                        .getResources().getString(StringIds.hyb_preferences),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(context.getResources().getString(
                        StringIds.hyb_HYBJsObjCModel_Class_Name),
                javaScriptObjCModel.getName());
        // commit writes synchronously, so a getHybJsObjCModel call right after this sees the new
        // class name.
        editor.commit();
    }

}
