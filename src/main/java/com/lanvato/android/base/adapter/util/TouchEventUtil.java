/*
 * Maps an integer touch action code to a readable name for logging; codes 0 to 4 follow the
 * Android MotionEvent ACTION_ constants.
 */
package com.lanvato.android.base.adapter.util;

public class TouchEventUtil {

    /**
     *
     * ACTION_DOWN 手接点按下屏幕
     ACTION_UP 手指离开屏幕
     ACTION_MOVE 手指在屏幕上移动(类似拖拽事件)
     ACTION_CANCEL 取消 触摸动作
     ACTION_OUTSIDE 超出边界
     */
    public static String getTouchAction(int id){
        // The initial value is always replaced, since the switch has a default branch.
        String action="ACTION_DOWN";
        switch (id){
            case 0:
                action="ACTION_DOWN";
                break;
            case 1:
                action="ACTION_UP";
                break;
            case 2:
                action="ACTION_MOVE";
                break;
            case 3:
                action="ACTION_CANCEL";
                break;
            case 4:
                action="ACTION_OUTSIDE";
                break;
            default:
                // Any other code is echoed back, so 5 gives "Unknow:id=5".
                action="Unknow:id="+id;
                break;

        }
        return action;
    }
}
