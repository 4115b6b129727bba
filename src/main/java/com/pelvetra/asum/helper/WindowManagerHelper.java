package com.pelvetra.asum.helper;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Static cache of a single WindowManager shared across the process.
 */
public class WindowManagerHelper {
    public static WindowManager manager;
    /**
     * Default private constructor
     */
    private WindowManagerHelper(){}

    /**
     * Initializes the shared WindowManager instance if it is not set yet.
     * @param context - context
     */
    public static void initWindowManager(Context context){
        // Only the first context passed is used. Later calls keep the existing manager.
        if(manager == null){
            manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * Get manager instance.
     * @return - the shared WindowManager, or null if not initialized
     */
    public static WindowManager getWindowManager(){
        return manager;

    }
    /**
     * Get manager instance. Create one if not initialized yet.
     * @param context - context
     * @return - the shared WindowManager
     */
    public static WindowManager getWindowManager(Context context){
        if(manager == null){
            manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return manager;

    }
    /**
     * Removes the view from the WindowManager if it is shown.
     * @return true if the view was removed
     */
    public static boolean removeView(View view){
        // A view that is attached but not shown, or any view when no manager is set, is left in
        // place and false is returned.
        if(manager != null && (view != null && view.isShown())) {
            manager.removeView(view);
            return true;
        }else{
            return false ;
        }
    }

    /**
     * Behaves the same as removeView.
     */
    public static boolean removeViewFormWindowManager(View view){

        if(manager != null && (view != null && view.isShown())) {
            manager.removeView(view);
            return true;

        }else{
            return false ;
        }
    }

}
